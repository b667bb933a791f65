/*
 * Builds the drawing screen's menu state. Two entry points cast the context to DrawActivity, ask
 * MenuService.createBitmaps for a new menu, store it in the activity's v.menu and flag it for its
 * opening animation; the gallery entry also fits a supplied bitmap and attaches it as the image
 * being configured. The two builder methods fill a given MenuDraw in place: they decode drawables,
 * scale them to sizes derived from SIZE_MENU, and place items by setting matrix translations and,
 * for some, pos and cota fields. Both builders start the side panels and their buttons off screen
 * and reset lists, modal and stroke-width state. Later steps read the sizes of bitmaps built
 * earlier, so the order of the steps matters.
 */
package com.garderen.drawmestory.MenuService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garderen.drawmestory.BotonService.IconService;
import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.LimiteCortar;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Modal;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.NodoSelectedIcons;
import com.garderen.drawmestory.model.Tamanio;

import java.util.ArrayList;

/**
 * Holds only static helpers and no state of its own; each method writes its results into the
 * MenuDraw or DrawActivity it is handed.
 */
public class DrawMenuService {


    /**
     * The context must be a DrawActivity, otherwise the cast throws ClassCastException. It
     * replaces the activity's menu with a fresh one from MenuService, passing no drawing path and
     * origin 19, then raises the two animation flags on that new menu. No image is attached on
     * this path, unlike goDrawSurfaceFromGallery.
     */
    public static void goDrawSurface(int width, int height, Context context, long tipo_draw) {
        DrawActivity vista = (DrawActivity) context;
        vista.v.menu = MenuService.createBitmaps(context, width, height, tipo_draw, null, 19);
        vista.v.menu.isAnimationMenuInit = true;
        vista.v.menu.is_block_for_animation = true;
    }

    /**
     * Builds the menu the same way as goDrawSurface, but passes the drawing's path and origin
     * through to MenuService and then attaches dibujo as the image being configured. dibujo must
     * not be null, because both branches below scale it or read its size. The Nodo stored in
     * nodo_imagen_config holds the image's top-left position and size, in the same units as width
     * and height.
     */
    public static void goDrawSurfaceFromGallery(int width, int height, Context context, long tipo_draw, final Bitmap dibujo, String ruta_dibujo, int origen_dibujo) {
        DrawActivity vista = (DrawActivity) context;
        vista.v.menu = MenuService.createBitmaps(context, width, height, tipo_draw, ruta_dibujo, origen_dibujo);
        // image starts as the caller's own bitmap. Only the tipo_draw 2 branch replaces it with a
        // scaled copy, so in the other branch the node ends up holding the caller's bitmap object
        // itself.
        Bitmap image = dibujo;

        // Width taken by the two side menus. height / 6 is integer division done before the 1.1
        // factor. Example: height 1080 gives 180 * 1.1 = 198 per side, so with width 1920 the free
        // width between the menus is 1920 - 396 = 1524.
        int size_btn_usado = (int) ((height / 6) * 1.1);
        int fondo_size_libre = width - (size_btn_usado * 2);
        // For tipo_draw 2 the image is stretched to 90% of the free width and 90% of the height,
        // without keeping its own aspect ratio. Any other value keeps the bitmap at its original
        // size.
        if (tipo_draw == 2) {
            int width_image = (int) (fondo_size_libre * 0.9);
            int height_image = (int) (height * 0.9);
            Tamanio novo_tamanio = new Tamanio(width_image, height_image);
            // Centered horizontally, but placed a quarter of the leftover height from the top
            // rather than half. Continuing the example, the image is 1371 x 972, so x = (1920 -
            // 1371) / 2 = 274 after integer division and y = (1080 - 972) / 4 = 27.
            float pos_x = (width - novo_tamanio.getWidth()) / 2;
            float pos_y = (height - novo_tamanio.getHeigth()) / 4;
            // The false argument turns bilinear filtering off for this resize.
            image = Bitmap.createScaledBitmap(image, novo_tamanio.getWidth(), novo_tamanio.getHeigth(), false);
            vista.v.menu.nodo_imagen_config = new Nodo(1, new Coordenada(pos_x, pos_y), novo_tamanio);
        } else {
            int width_image = image.getWidth();
            int height_image = image.getHeight();
            Tamanio novo_tamanio = new Tamanio(width_image, height_image);
            // Centers the unscaled bitmap using integer halves. Example: width 1920 and an
            // 800-pixel-wide image give x = 960 - 400 = 560. A bitmap larger than the screen gets
            // a negative offset and extends past both edges.
            float pos_x = (width / 2) - (novo_tamanio.getWidth() / 2);
            float pos_y = (height / 2) - (novo_tamanio.getHeigth() / 2);
            vista.v.menu.nodo_imagen_config = new Nodo(1, new Coordenada(pos_x, pos_y), novo_tamanio);
        }

        // nodo_imagen_config was assigned in whichever branch ran, so the node already exists when
        // it is given its bitmap here.
        vista.v.menu.is_imagen_config = true;
        vista.v.menu.nodo_imagen_config.setBitDibujo(image);

        // Raises the same two animation flags as goDrawSurface, and additionally clears
        // is_prev_imagen_config.
        vista.v.menu.isAnimationMenuInit = true;
        vista.v.menu.is_block_for_animation = true;
        vista.v.menu.is_prev_imagen_config = false;
    }

    // Crea y coloca los botones del menu de dibujo
    public static void createBotonesDraw(MenuDraw drawSurface, int width, int height, Context contexto) {
        // Each bitmap below is decoded at full resource size into aux and then replaced by a
        // scaled copy. The second ItemMenu argument is 1.3 for most icons, and 1 for the panel
        // backgrounds, the prev/next arrows and the half-size stroke icons.
        Bitmap scaledBit;

        Bitmap aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.resize_back);
        scaledBit = Bitmap.createScaledBitmap(aux, drawSurface.SIZE_MENU, drawSurface.SIZE_MENU, false);
        drawSurface.btn_back_recize = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.level_icon);
        // The level bar is twice SIZE_MENU wide and a sixth of SIZE_MENU tall. For example,
        // SIZE_MENU 100 gives 200 x 16, with the height truncated by integer division.
        scaledBit = Bitmap.createScaledBitmap(aux, drawSurface.SIZE_MENU * 2, drawSurface.SIZE_MENU / 6, false);
        drawSurface.level_icon = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.setting_bola_icon);
        // The ball is sized from the bar built just above, at three times its height, so
        // level_icon must exist first. A 16-pixel bar gives a 48 x 48 ball.
        scaledBit = Bitmap.createScaledBitmap(aux, drawSurface.level_icon.bitmap.getHeight() * 3, drawSurface.level_icon.bitmap.getHeight() * 3, false);
        drawSurface.level_ball_icon = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_next_draw);
        scaledBit = Bitmap.createScaledBitmap(aux, drawSurface.SIZE_MENU / 2, drawSurface.SIZE_MENU / 2, false);
        drawSurface.next_draw = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_back_draw);
        scaledBit = Bitmap.createScaledBitmap(aux, drawSurface.SIZE_MENU / 2, drawSurface.SIZE_MENU / 2, false);
        drawSurface.prev_draw = new ItemMenu(scaledBit, 1f);
        // The previous-drawing arrow starts disabled. The next arrow keeps whatever enabled state
        // ItemMenu gives it by default.
        drawSurface.prev_draw.isEnabled = false;

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.fondo_menu);
        // Both side panels are 1.1 x SIZE_MENU wide and span the full height passed in. Left and
        // right are separate ItemMenu objects, so each has its own position and matrix.
        scaledBit = Bitmap.createScaledBitmap(aux, (int) (drawSurface.SIZE_MENU * 1.1), height, false);
        drawSurface.fondo_menu_der = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.fondo_menu);
        scaledBit = Bitmap.createScaledBitmap(aux, (int) (drawSurface.SIZE_MENU * 1.1), height, false);
        drawSurface.fondo_menu_izq = new ItemMenu(scaledBit, 1f);


        // Main buttons are 90% of the panel width, so they fit inside a panel with a small gap.
        // With SIZE_MENU 100, the panel is (int) 110.0 = 110 wide and a button is (int) 99.0 = 99.
        int size_btn_rediseable = (int) (drawSurface.fondo_menu_der.bitmap.getWidth() * 0.9);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_file);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_file = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.btn_image_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_image = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.image_ok);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_image_ok = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.remove_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_image_cancel = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.fondo_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_esq_dib = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.cut_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_cortar = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.invert_cortar);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_invertir = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.rotation_cortar_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_rotar = new ItemMenu(scaledBit, 1.3f);

        // The crop frame gets the main button size and the surface's own context field rather than
        // the contexto parameter.
        drawSurface.limite_cortar = new LimiteCortar(size_btn_rediseable, drawSurface.context);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.move_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.move_cortar = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.cortar_ok_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.cortar_ok = new ItemMenu(scaledBit, 1.3f);


        // Only some items get an explicit isEnabled here. btn_esq_dib, btn_colores, btn_image and
        // level_ball_icon are turned on. prev_draw, the stroke panel, btn_back_recize, the crop
        // frame, cortar_ok and move_cortar are turned off. All others keep ItemMenu's default.
        drawSurface.btn_esq_dib.isEnabled = true;

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_paleta_color_lapiz);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_colores = new ItemMenu(scaledBit, 1.3f);
        drawSurface.btn_colores.isEnabled = true;

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_borrar);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_borrar = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_pencil);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_lapiz = new ItemMenu(scaledBit, 1.3f);


        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_trazo_libre);
        // Stroke-type icons are half the main button size, 99 / 2 = 49 in the running example.
        // There are plain, relleno and round variants, and they are laid out later in two columns
        // on the stroke panel.
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_libre = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_cuadrado);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_rectangular = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_oval);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_oval = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_recta);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_recto = new ItemMenu(scaledBit, 1f);


        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_trazo_libre_relleno);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_libre_relleno = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_cuadrado_relleno);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_rectangular_relleno = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_oval_relleno);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_oval_relleno = new ItemMenu(scaledBit, 1f);


        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_cuadrado_round);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_rectangular_round = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_cuadrado_relleno_round);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_rectangular_relleno_round = new ItemMenu(scaledBit, 1f);


        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_paleta_color_pintura);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        // The paint button keeps two images. The enabled one is set aside in decodeFile_one, and
        // scaledBit is then reloaded with the disabled one.
        Bitmap decodeFile_one = scaledBit;

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_paleta_color_pintura_disabled);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);

        // The button is constructed with the disabled image, and both variants are stored on it so
        // either can be shown later without decoding again.
        drawSurface.btn_pintura = new ItemMenu(scaledBit, 1.3f);
        drawSurface.btn_pintura.bitmap_disabled = scaledBit;
        drawSurface.btn_pintura.bitmap_enabled = decodeFile_one;


        // Los fondos de menu arrancan fuera de la pantalla
        drawSurface.fondo_menu_izq.pos = new Coordenada(-(drawSurface.fondo_menu_izq.bitmap.getWidth() * 2), 0);
        // With a 110-pixel panel and SCREEN_WIDTH 1920, the right panel starts at x = 2030 and the
        // left one at x = -220. pos and matrix get the same translation.
        drawSurface.fondo_menu_der.pos = new Coordenada(drawSurface.SCREEN_WIDTH + drawSurface.fondo_menu_der.bitmap.getWidth(), 0);
        drawSurface.fondo_menu_izq.matrix.setTranslate(-(drawSurface.fondo_menu_izq.bitmap.getWidth() * 2), 0);
        drawSurface.fondo_menu_der.matrix.setTranslate(drawSurface.SCREEN_WIDTH + drawSurface.fondo_menu_der.bitmap.getWidth(), 0);

        // Inner margin for the panel columns, equal to panel width minus button width: 110 - 99 =
        // 11. It needs btn_file to be scaled already.
        int margen_cx_menu = drawSurface.fondo_menu_der.bitmap.getWidth() - drawSurface.btn_file.bitmap.getWidth();

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.fondo_menu);
        // The stroke panel is 1.5 x SIZE_MENU wide. Its height fits six rows of half-size icons
        // plus six margins: (99 / 2) * 6 + 11 * 6 = 294 + 66 = 360 in the example. Its first
        // column below uses five of those rows.
        scaledBit = Bitmap.createScaledBitmap(aux, (int) (drawSurface.SIZE_MENU * 1.5),
                (int) (size_btn_rediseable / 2) * 6 + (margen_cx_menu * 6), false);
        drawSurface.fondo_menu_tipo_trazo = new ItemMenu(scaledBit, 1f);

        drawSurface.fondo_menu_tipo_trazo.isEnabled = false;

        // Right-column buttons use the right panel's current off-screen x plus the margin, so
        // fondo_menu_der.pos must be set above first. Row k sits at y = MOV_X_EFECT_MENU * k +
        // buttonHeight * (k - 1). With MOV_X_EFECT_MENU 20 and 99-pixel buttons, the rows are at
        // 20, 139 and 258, and the paint button below at 377.
        drawSurface.btn_lapiz.matrix.setTranslate(drawSurface.fondo_menu_der.pos.getX() + margen_cx_menu, drawSurface.MOV_X_EFECT_MENU);
        drawSurface.btn_colores.matrix.setTranslate(drawSurface.fondo_menu_der.pos.getX() + margen_cx_menu, (drawSurface.MOV_X_EFECT_MENU * 2) + drawSurface.btn_lapiz.bitmap.getHeight());
        drawSurface.btn_borrar.matrix.setTranslate(drawSurface.fondo_menu_der.pos.getX() + margen_cx_menu, (drawSurface.MOV_X_EFECT_MENU * 3) + (drawSurface.btn_lapiz.bitmap.getHeight() * 2));


        Coordenada pintura_cord = new Coordenada(drawSurface.fondo_menu_der.pos.getX() + margen_cx_menu, (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));
        drawSurface.btn_pintura.matrix.setTranslate(pintura_cord.getX(), pintura_cord.getY());

        // The left column starts at the left panel's off-screen x, which was set on the panel's
        // pos above.
        Coordenada btn_esq_dib_cord = new Coordenada(drawSurface.fondo_menu_izq.pos.getX(), drawSurface.MOV_X_EFECT_MENU);
        drawSurface.btn_esq_dib.matrix.setTranslate(btn_esq_dib_cord.getX(), btn_esq_dib_cord.getY());

        // btn_image sits halfway between the top slot of btn_esq_dib and the bottom slot of
        // btn_file: 2.5 x MOV_X_EFECT_MENU + 1.5 button heights, 198.5 in the example. btn_file is
        // also shifted right by the margin.
        drawSurface.btn_image.matrix.setTranslate(drawSurface.fondo_menu_izq.pos.getX(), (drawSurface.MOV_X_EFECT_MENU * 2.5f) + (drawSurface.btn_lapiz.bitmap.getHeight() * 1.5f));

        drawSurface.btn_file.matrix.setTranslate(drawSurface.fondo_menu_izq.pos.getX() + margen_cx_menu, (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));

        drawSurface.btn_image.isEnabled = true;

        // The crop controls reuse the same three left-column slots as btn_esq_dib, btn_image and
        // btn_file, so the two sets of buttons occupy the same places. The crop frame, the confirm
        // item and the move item start disabled.
        drawSurface.btn_cortar.matrix.setTranslate(btn_esq_dib_cord.getX(), drawSurface.MOV_X_EFECT_MENU);
        drawSurface.btn_invertir.matrix.setTranslate(btn_esq_dib_cord.getX(), (drawSurface.MOV_X_EFECT_MENU * 2.5f) + (drawSurface.btn_lapiz.bitmap.getHeight() * 1.5f));
        drawSurface.btn_rotar.matrix.setTranslate(drawSurface.fondo_menu_izq.pos.getX() + margen_cx_menu, (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));
        drawSurface.limite_cortar.enabled = false;
        drawSurface.cortar_ok.isEnabled = false;
        drawSurface.move_cortar.isEnabled = false;

        // Confirm and cancel for image placement sit on the bottom button row at fixed positions
        // that do not depend on the panels. Confirm is two panel widths left of screen_size_x, and
        // cancel is one panel width from the left edge. Both matrix and pos are set.
        drawSurface.btn_image_ok.matrix.setTranslate(drawSurface.screen_size_x - (drawSurface.fondo_menu_izq.bitmap.getWidth() * 2), (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));
        drawSurface.btn_image_cancel.matrix.setTranslate(drawSurface.fondo_menu_izq.bitmap.getWidth(), (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));

        drawSurface.btn_image_ok.pos = new Coordenada(drawSurface.screen_size_x - (drawSurface.fondo_menu_izq.bitmap.getWidth() * 2), (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));
        drawSurface.btn_image_cancel.pos = new Coordenada(drawSurface.fondo_menu_izq.bitmap.getWidth(), (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));

        // Margin of 10% of the panel width, 11 in the example.
        int mod_margen = (int) (drawSurface.fondo_menu_izq.bitmap.getWidth() * 0.1);

        // The level bar sits just right of the left panel's width plus the margin, and starts
        // above the top edge at minus three bar heights: (121, -48) in the example.
        drawSurface.level_icon.pos = new Coordenada(drawSurface.fondo_menu_izq.bitmap.getWidth() + mod_margen, -(drawSurface.level_icon.bitmap.getHeight() * 3));

        // The ball is centered on the bar horizontally and raised by a third of its own height: x
        // = 200/2 - 48/2 + 121 = 197 and y = -48 - 16 = -64. This needs level_icon.pos from the
        // line above.
        Coordenada level_ball_cord = new Coordenada(drawSurface.level_icon.bitmap.getWidth() / 2 - (drawSurface.level_ball_icon.bitmap.getWidth() / 2) + drawSurface.level_icon.pos.getX(), drawSurface.level_icon.pos.getY() - (drawSurface.level_ball_icon.bitmap.getHeight() / 3));
        drawSurface.level_ball_icon.pos = level_ball_cord;


        // prev_draw sits left of the right panel's open edge by 1.3 times its own width, at the
        // ball's y, so the ball must be positioned first. Example: 1920 - 110 - 50 * 1.3 = 1745.
        drawSurface.prev_draw.pos = new Coordenada((drawSurface.SCREEN_WIDTH - drawSurface.fondo_menu_der.bitmap.getWidth()) - (drawSurface.prev_draw.bitmap.getWidth() * 1.3f), drawSurface.level_ball_icon.pos.getY());

        // These are two separate fields, and both start at the ball's initial x, 197 in the
        // example.
        drawSurface.level_ball_borrar_cord_x = drawSurface.level_ball_icon.pos.getX();
        drawSurface.level_ball_lapiz_cord_x = drawSurface.level_ball_icon.pos.getX();

        // btn_back_recize sits left of the right panel's open edge by 1.3 times its own size, on
        // the bottom button row. It starts disabled.
        drawSurface.btn_back_recize.pos = new Coordenada((drawSurface.SCREEN_WIDTH - drawSurface.fondo_menu_der.bitmap.getWidth()) - (drawSurface.btn_back_recize.bitmap.getWidth() * 1.3f), (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));
        drawSurface.btn_back_recize.isEnabled = false;

        // The cota values differ by item. They are 0 for the right-column buttons and the left
        // panel, SCREEN_WIDTH minus a button width for btn_file and btn_esq_dib, and SCREEN_WIDTH
        // minus the panel width for the right panel. That last value is the x that puts the right
        // panel flush with the right edge, 1810 in the example.
        drawSurface.btn_lapiz.cota = 0;
        drawSurface.btn_borrar.cota = 0;
        drawSurface.btn_colores.cota = 0;
        drawSurface.btn_pintura.cota = 0;
        drawSurface.fondo_menu_izq.cota = 0;
        // For the left panel, cota_2 repeats its starting x of minus two widths (-220), while cota
        // is 0, the x that lines the panel up with the left edge.
        drawSurface.fondo_menu_izq.cota_2 = -(drawSurface.fondo_menu_izq.bitmap.getWidth() * 2);

        // The ball's cota_2 keeps its starting y (-64), and its cota holds the small margin (11).
        drawSurface.level_ball_icon.cota_2 = drawSurface.level_ball_icon.pos.getY();
        drawSurface.level_ball_icon.cota = mod_margen;

        drawSurface.btn_file.cota = drawSurface.SCREEN_WIDTH - (drawSurface.btn_lapiz.bitmap.getWidth());
        drawSurface.btn_esq_dib.cota = drawSurface.SCREEN_WIDTH - (drawSurface.btn_lapiz.bitmap.getWidth());

        drawSurface.fondo_menu_der.cota = drawSurface.SCREEN_WIDTH - (drawSurface.fondo_menu_der.bitmap.getWidth());

        // The stroke panel's cota is the x just left of the open right panel (1810 - 150 = 1660).
        // Its cota_2 is the open right panel's own x (1810), and the panel starts translated to
        // that cota_2 value.
        drawSurface.fondo_menu_tipo_trazo.cota = drawSurface.SCREEN_WIDTH - (drawSurface.fondo_menu_der.bitmap.getWidth()) - drawSurface.fondo_menu_tipo_trazo.bitmap.getWidth();
        drawSurface.fondo_menu_tipo_trazo.cota_2 = drawSurface.SCREEN_WIDTH - (drawSurface.fondo_menu_der.bitmap.getWidth());

        drawSurface.fondo_menu_tipo_trazo.matrix.setTranslate(drawSurface.fondo_menu_tipo_trazo.cota_2, 0);

        // Stroke icons use a smaller gap of MOV_X_EFECT_MENU / 1.5, about 13.3 for 20. Row k sits
        // at k icon heights plus (k + 1) gaps, giving 13.3, 75.7, 138, 200.3 and 262.7 for
        // 49-pixel icons.
        float alturaIcon = drawSurface.MOV_X_EFECT_MENU / 1.5f;

        drawSurface.btn_trazo_libre.matrix.setTranslate(drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_cx_menu, alturaIcon);
        drawSurface.btn_trazo_rectangular.matrix.setTranslate(drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_cx_menu, drawSurface.btn_trazo_libre.bitmap.getHeight() + (alturaIcon * 2));
        drawSurface.btn_trazo_oval.matrix.setTranslate(drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_cx_menu, (drawSurface.btn_trazo_libre.bitmap.getHeight() * 2) + (alturaIcon * 3));
        drawSurface.btn_trazo_rectangular_round.matrix.setTranslate(drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_cx_menu, (drawSurface.btn_trazo_libre.bitmap.getHeight() * 3) + (alturaIcon * 4));
        drawSurface.btn_trazo_recto.matrix.setTranslate(drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_cx_menu, (drawSurface.btn_trazo_libre.bitmap.getHeight() * 4) + (alturaIcon * 5));

        // The relleno column starts four margins plus one icon width right of cota_2: 1810 + 44 +
        // 49 = 1903 in the example. It has four rows, and btn_trazo_recto has no relleno
        // counterpart.
        int margen_tipo_trazo = margen_cx_menu * 4;
        drawSurface.btn_trazo_libre_relleno.matrix.setTranslate((drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_tipo_trazo) + drawSurface.btn_trazo_libre.bitmap.getWidth(), alturaIcon);
        drawSurface.btn_trazo_rectangular_relleno.matrix.setTranslate((drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_tipo_trazo) + drawSurface.btn_trazo_libre.bitmap.getWidth(), drawSurface.btn_trazo_libre.bitmap.getHeight() + (alturaIcon * 2));
        drawSurface.btn_trazo_oval_relleno.matrix.setTranslate((drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_tipo_trazo) + drawSurface.btn_trazo_libre.bitmap.getWidth(), (drawSurface.btn_trazo_libre.bitmap.getHeight() * 2) + (alturaIcon * 3));
        drawSurface.btn_trazo_rectangular_relleno_round.matrix.setTranslate((drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_tipo_trazo) + drawSurface.btn_trazo_libre.bitmap.getWidth(), (drawSurface.btn_trazo_libre.bitmap.getHeight() * 3) + (alturaIcon * 4));


        // Sub-menu flags start closed. New empty lists replace esqueletos and dibujos, so calling
        // this again on the same surface drops anything collected before.
        drawSurface.is_colores_for_open = false;
        drawSurface.is_item_menu_for_open = false;

        drawSurface.esqueletos = new ArrayList<>();
        drawSurface.dibujos = new ArrayList<>();

        // INIT_COTA_LISTAS lies past the right edge by MARGEN_LISTA + MARGEN_PLUS.
        // LIMITE_FINAL_LISTAS lies one TAMANIO_ITEM plus MARGEN_PLUS to the left of 0.
        drawSurface.INIT_COTA_LISTAS = drawSurface.SCREEN_WIDTH + drawSurface.MARGEN_LISTA + drawSurface.MARGEN_PLUS;
        drawSurface.LIMITE_FINAL_LISTAS = -(drawSurface.TAMANIO_ITEM + drawSurface.MARGEN_PLUS);


        // The modal is built with false as its first argument and the full screen_size_x by
        // screen_size_y area.
        drawSurface.modal = new Modal(false, drawSurface.screen_size_x, drawSurface.screen_size_y, 0, contexto);

        drawSurface.is_menu_for_open = false;

        drawSurface.is_block_for_animation = true;
        drawSurface.is_for_wait_init = true;
        drawSurface.tipoDraw = 0;
        // The stroke limits scale 64 by the vertical density over the 160 dpi baseline. ydpi 320
        // gives round(128.0) = 128 as max_valor_ball and 128 / 4 = 32 for both trazo_actual_lapiz
        // and trazo_actual_goma; ydpi 420 gives 168 and 42. Math.round on a float returns an int,
        // so the division by 4 truncates.
        drawSurface.max_valor_ball = Math.round(contexto.getResources().getDisplayMetrics().ydpi / 160 * 64);
        drawSurface.trazo_actual_lapiz = Math.round(contexto.getResources().getDisplayMetrics().ydpi / 160 * 64) / 4;
        drawSurface.trazo_actual_goma = Math.round(contexto.getResources().getDisplayMetrics().ydpi / 160 * 64) / 4;
        drawSurface.level_ball_icon.isEnabled = true;

        drawSurface.tipo_sub_menu = 1;

        // The selected-icon marker is sized from SIZE_MENU and uses the surface's own context
        // field.
        drawSurface.nodoSelectedIcons = new NodoSelectedIcons(drawSurface.SIZE_MENU, drawSurface.context);

        // Only this builder calls IconService.instanceIcons, passing false;
        // createBotonesDrawDibujo ends without this call.
        IconService.instanceIcons(drawSurface, false);

    }


    /**
     * Does the same build as createBotonesDraw but with a different left column. btn_esq_dib uses
     * another drawable, an extra btn_articula button is added, and btn_image, btn_articula and
     * btn_file sit on four evenly spaced rows instead of three slots. btn_file and the stroke
     * panel are built before the other main buttons, and IconService is not called at the end.
     */
    public static void createBotonesDrawDibujo(MenuDraw drawSurface, int width, int height, Context contexto) {
        Bitmap scaledBit;

        Bitmap aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.resize_back);
        scaledBit = Bitmap.createScaledBitmap(aux, drawSurface.SIZE_MENU, drawSurface.SIZE_MENU, false);
        drawSurface.btn_back_recize = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.level_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, drawSurface.SIZE_MENU * 2, drawSurface.SIZE_MENU / 6, false);
        drawSurface.level_icon = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.setting_bola_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, drawSurface.level_icon.bitmap.getHeight() * 3, drawSurface.level_icon.bitmap.getHeight() * 3, false);
        drawSurface.level_ball_icon = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_next_draw);
        scaledBit = Bitmap.createScaledBitmap(aux, drawSurface.SIZE_MENU / 2, drawSurface.SIZE_MENU / 2, false);
        drawSurface.next_draw = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_back_draw);
        scaledBit = Bitmap.createScaledBitmap(aux, drawSurface.SIZE_MENU / 2, drawSurface.SIZE_MENU / 2, false);
        drawSurface.prev_draw = new ItemMenu(scaledBit, 1f);
        drawSurface.prev_draw.isEnabled = false;

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.fondo_menu);
        scaledBit = Bitmap.createScaledBitmap(aux, (int) (drawSurface.SIZE_MENU * 1.1), height, false);
        drawSurface.fondo_menu_der = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.fondo_menu);
        scaledBit = Bitmap.createScaledBitmap(aux, (int) (drawSurface.SIZE_MENU * 1.1), height, false);
        drawSurface.fondo_menu_izq = new ItemMenu(scaledBit, 1f);


        // Same size chain as the other builder: with SIZE_MENU 100, the panel is 110 wide, buttons
        // are 99 and the margin is 11.
        int size_btn_rediseable = (int) (drawSurface.fondo_menu_der.bitmap.getWidth() * 0.9);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_file);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_file = new ItemMenu(scaledBit, 1.3f);

        // Computed right after btn_file because the stroke panel's height, built next, depends on
        // it.
        int margen_cx_menu = drawSurface.fondo_menu_der.bitmap.getWidth() - drawSurface.btn_file.bitmap.getWidth();

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.fondo_menu);
        scaledBit = Bitmap.createScaledBitmap(aux, (int) (drawSurface.SIZE_MENU * 1.5),
                (int) (size_btn_rediseable / 2) * 6 + (margen_cx_menu * 6), false);
        drawSurface.fondo_menu_tipo_trazo = new ItemMenu(scaledBit, 1f);
        drawSurface.fondo_menu_tipo_trazo.isEnabled = false;


        // An extra left-column button that only this builder creates. Later its cota is set to
        // SCREEN_WIDTH minus a button width, the same as btn_file and btn_esq_dib.
        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_esqueleto);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_articula = new ItemMenu(scaledBit, 1.3f);


        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.btn_image_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_image = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.image_ok);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_image_ok = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.remove_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_image_cancel = new ItemMenu(scaledBit, 1.3f);

        // Here btn_esq_dib uses disenio_icon instead of the fondo_icon drawable used by
        // createBotonesDraw.
        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.disenio_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_esq_dib = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.cut_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_cortar = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.invert_cortar);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_invertir = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.rotation_cortar_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_rotar = new ItemMenu(scaledBit, 1.3f);

        drawSurface.limite_cortar = new LimiteCortar(size_btn_rediseable, drawSurface.context);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.move_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.move_cortar = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.cortar_ok_icon);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.cortar_ok = new ItemMenu(scaledBit, 1.3f);


        drawSurface.btn_esq_dib.isEnabled = true;

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_paleta_color_lapiz);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_colores = new ItemMenu(scaledBit, 1.3f);
        drawSurface.btn_colores.isEnabled = true;

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_borrar);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_borrar = new ItemMenu(scaledBit, 1.3f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_pencil);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        drawSurface.btn_lapiz = new ItemMenu(scaledBit, 1.3f);


        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_trazo_libre);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_libre = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_cuadrado);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_rectangular = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_cuadrado_round);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_rectangular_round = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_oval);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_oval = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_recta);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_recto = new ItemMenu(scaledBit, 1f);


        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_trazo_libre_relleno);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_libre_relleno = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_cuadrado_relleno);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_rectangular_relleno = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_cuadrado_relleno_round);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_rectangular_relleno_round = new ItemMenu(scaledBit, 1f);

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_oval_relleno);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable / 2, size_btn_rediseable / 2, false);
        drawSurface.btn_trazo_oval_relleno = new ItemMenu(scaledBit, 1f);


        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_paleta_color_pintura);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);
        Bitmap decodeFile_one = scaledBit;

        aux = BitmapFactory.decodeResource(contexto.getResources(), R.drawable.icon_paleta_color_pintura_disabled);
        scaledBit = Bitmap.createScaledBitmap(aux, size_btn_rediseable, size_btn_rediseable, false);

        // As in the other builder, the button is constructed with the disabled image, and the
        // enabled image is stored alongside it.
        drawSurface.btn_pintura = new ItemMenu(scaledBit, 1.3f);
        drawSurface.btn_pintura.bitmap_disabled = scaledBit;
        drawSurface.btn_pintura.bitmap_enabled = decodeFile_one;


        drawSurface.fondo_menu_izq.pos = new Coordenada(-(drawSurface.fondo_menu_izq.bitmap.getWidth() * 2), 0);
        drawSurface.fondo_menu_der.pos = new Coordenada(drawSurface.SCREEN_WIDTH + drawSurface.fondo_menu_der.bitmap.getWidth(), 0);
        drawSurface.fondo_menu_izq.matrix.setTranslate(-(drawSurface.fondo_menu_izq.bitmap.getWidth() * 2), 0);
        drawSurface.fondo_menu_der.matrix.setTranslate(drawSurface.SCREEN_WIDTH + drawSurface.fondo_menu_der.bitmap.getWidth(), 0);

        // posIniciNovo supplies only the x of the first right-column button; its y is passed again
        // directly. The right column uses the same rows as before: 20, 139, 258 and 377 with
        // MOV_X_EFECT_MENU 20 and 99-pixel buttons.
        Coordenada posIniciNovo = new Coordenada(drawSurface.fondo_menu_der.pos.getX() + margen_cx_menu, drawSurface.MOV_X_EFECT_MENU);
        drawSurface.btn_lapiz.matrix.setTranslate(posIniciNovo.getX(), drawSurface.MOV_X_EFECT_MENU);
        drawSurface.btn_colores.matrix.setTranslate(drawSurface.fondo_menu_der.pos.getX() + margen_cx_menu, (drawSurface.MOV_X_EFECT_MENU * 2) + drawSurface.btn_lapiz.bitmap.getHeight());
        drawSurface.btn_borrar.matrix.setTranslate(drawSurface.fondo_menu_der.pos.getX() + margen_cx_menu, (drawSurface.MOV_X_EFECT_MENU * 3) + (drawSurface.btn_lapiz.bitmap.getHeight() * 2));


        Coordenada pintura_cord = new Coordenada(drawSurface.fondo_menu_der.pos.getX() + margen_cx_menu, (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));
        drawSurface.btn_pintura.matrix.setTranslate(pintura_cord.getX(), pintura_cord.getY());

        Coordenada btn_esq_dib_cord = new Coordenada(drawSurface.fondo_menu_izq.pos.getX(), drawSurface.MOV_X_EFECT_MENU);
        drawSurface.btn_esq_dib.matrix.setTranslate(btn_esq_dib_cord.getX(), btn_esq_dib_cord.getY());

        // The left column uses four even rows at the left panel's off-screen x with no margin: y =
        // 139 for btn_image, 258 for btn_articula and 377 for btn_file in the example.
        drawSurface.btn_image.matrix.setTranslate(drawSurface.fondo_menu_izq.pos.getX(), (drawSurface.MOV_X_EFECT_MENU * 2) + (drawSurface.btn_lapiz.bitmap.getHeight() * 1));

        drawSurface.btn_articula.matrix.setTranslate(drawSurface.fondo_menu_izq.pos.getX(), (drawSurface.MOV_X_EFECT_MENU * 3) + (drawSurface.btn_lapiz.bitmap.getHeight() * 2));


        drawSurface.btn_file.matrix.setTranslate(drawSurface.fondo_menu_izq.pos.getX(), (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));

        drawSurface.btn_image.isEnabled = true;

        // The crop controls keep the three-slot layout of createBotonesDraw. Here that puts
        // btn_invertir at 198.5, between btn_image and btn_articula, and btn_rotar on btn_file's
        // row but shifted right by the margin.
        drawSurface.btn_cortar.matrix.setTranslate(btn_esq_dib_cord.getX(), drawSurface.MOV_X_EFECT_MENU);
        drawSurface.btn_invertir.matrix.setTranslate(btn_esq_dib_cord.getX(), (drawSurface.MOV_X_EFECT_MENU * 2.5f) + (drawSurface.btn_lapiz.bitmap.getHeight() * 1.5f));
        drawSurface.btn_rotar.matrix.setTranslate(drawSurface.fondo_menu_izq.pos.getX() + margen_cx_menu, (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));
        drawSurface.limite_cortar.enabled = false;
        drawSurface.cortar_ok.isEnabled = false;
        drawSurface.move_cortar.isEnabled = false;

        drawSurface.btn_image_ok.matrix.setTranslate(drawSurface.screen_size_x - (drawSurface.fondo_menu_izq.bitmap.getWidth() * 2), (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));
        drawSurface.btn_image_cancel.matrix.setTranslate(drawSurface.fondo_menu_izq.bitmap.getWidth(), (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));

        drawSurface.btn_image_ok.pos = new Coordenada(drawSurface.screen_size_x - (drawSurface.fondo_menu_izq.bitmap.getWidth() * 2), (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));
        drawSurface.btn_image_cancel.pos = new Coordenada(drawSurface.fondo_menu_izq.bitmap.getWidth(), (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));

        // From here to the end, the layout of the level bar, ball, arrows, back-resize button,
        // cota values and stroke panel matches createBotonesDraw, giving the same numbers for the
        // same SIZE_MENU and screen size.
        int mod_margen = (int) (drawSurface.fondo_menu_izq.bitmap.getWidth() * 0.1);

        drawSurface.level_icon.pos = new Coordenada(drawSurface.fondo_menu_izq.bitmap.getWidth() + mod_margen, -(drawSurface.level_icon.bitmap.getHeight() * 3));

        Coordenada level_ball_cord = new Coordenada(drawSurface.level_icon.bitmap.getWidth() / 2 - (drawSurface.level_ball_icon.bitmap.getWidth() / 2) + drawSurface.level_icon.pos.getX(), drawSurface.level_icon.pos.getY() - (drawSurface.level_ball_icon.bitmap.getHeight() / 3));
        drawSurface.level_ball_icon.pos = level_ball_cord;


        drawSurface.prev_draw.pos = new Coordenada((drawSurface.SCREEN_WIDTH - drawSurface.fondo_menu_der.bitmap.getWidth()) - (drawSurface.prev_draw.bitmap.getWidth() * 1.3f), drawSurface.level_ball_icon.pos.getY());

        drawSurface.level_ball_borrar_cord_x = drawSurface.level_ball_icon.pos.getX();
        drawSurface.level_ball_lapiz_cord_x = drawSurface.level_ball_icon.pos.getX();

        drawSurface.btn_back_recize.pos = new Coordenada((drawSurface.SCREEN_WIDTH - drawSurface.fondo_menu_der.bitmap.getWidth()) - (drawSurface.btn_back_recize.bitmap.getWidth() * 1.3f), (drawSurface.MOV_X_EFECT_MENU * 4) + (drawSurface.btn_lapiz.bitmap.getHeight() * 3));
        drawSurface.btn_back_recize.isEnabled = false;

        drawSurface.btn_lapiz.cota = 0;
        drawSurface.btn_borrar.cota = 0;
        drawSurface.btn_colores.cota = 0;
        drawSurface.btn_pintura.cota = 0;
        drawSurface.fondo_menu_izq.cota = 0;
        drawSurface.fondo_menu_izq.cota_2 = -(drawSurface.fondo_menu_izq.bitmap.getWidth() * 2);

        drawSurface.level_ball_icon.cota_2 = drawSurface.level_ball_icon.pos.getY();
        drawSurface.level_ball_icon.cota = mod_margen;

        drawSurface.btn_file.cota = drawSurface.SCREEN_WIDTH - (drawSurface.btn_lapiz.bitmap.getWidth());
        // btn_articula gets the same cota as btn_file and btn_esq_dib.
        drawSurface.btn_articula.cota = drawSurface.SCREEN_WIDTH - (drawSurface.btn_lapiz.bitmap.getWidth());
        drawSurface.btn_esq_dib.cota = drawSurface.SCREEN_WIDTH - (drawSurface.btn_lapiz.bitmap.getWidth());

        drawSurface.fondo_menu_der.cota = drawSurface.SCREEN_WIDTH - (drawSurface.fondo_menu_der.bitmap.getWidth());


        drawSurface.fondo_menu_tipo_trazo.cota = drawSurface.SCREEN_WIDTH - (drawSurface.fondo_menu_der.bitmap.getWidth()) - (drawSurface.fondo_menu_tipo_trazo.bitmap.getWidth());
        drawSurface.fondo_menu_tipo_trazo.cota_2 = drawSurface.SCREEN_WIDTH - (drawSurface.fondo_menu_der.bitmap.getWidth());

        drawSurface.fondo_menu_tipo_trazo.matrix.setTranslate(drawSurface.fondo_menu_tipo_trazo.cota_2, 0);


        float alturaIcon = drawSurface.MOV_X_EFECT_MENU / 1.5f;

        // The stroke icon rows use the same positions as the other builder: plain shapes in the
        // first column, with the round rectangle fourth and btn_trazo_recto fifth.
        drawSurface.btn_trazo_libre.matrix.setTranslate(drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_cx_menu, alturaIcon);
        drawSurface.btn_trazo_rectangular.matrix.setTranslate(drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_cx_menu, drawSurface.btn_trazo_libre.bitmap.getHeight() + (alturaIcon * 2));
        drawSurface.btn_trazo_oval.matrix.setTranslate(drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_cx_menu, (drawSurface.btn_trazo_libre.bitmap.getHeight() * 2) + (alturaIcon * 3));
        drawSurface.btn_trazo_rectangular_round.matrix.setTranslate(drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_cx_menu, (drawSurface.btn_trazo_libre.bitmap.getHeight() * 3) + (alturaIcon * 4));
        drawSurface.btn_trazo_recto.matrix.setTranslate(drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_cx_menu, (drawSurface.btn_trazo_libre.bitmap.getHeight() * 4) + (alturaIcon * 5));

        int margen_tipo_trazo = margen_cx_menu * 4;
        drawSurface.btn_trazo_libre_relleno.matrix.setTranslate((drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_tipo_trazo) + drawSurface.btn_trazo_libre.bitmap.getWidth(), alturaIcon);
        drawSurface.btn_trazo_rectangular_relleno.matrix.setTranslate((drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_tipo_trazo) + drawSurface.btn_trazo_libre.bitmap.getWidth(), drawSurface.btn_trazo_libre.bitmap.getHeight() + (alturaIcon * 2));
        drawSurface.btn_trazo_oval_relleno.matrix.setTranslate((drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_tipo_trazo) + drawSurface.btn_trazo_libre.bitmap.getWidth(), (drawSurface.btn_trazo_libre.bitmap.getHeight() * 2) + (alturaIcon * 3));
        drawSurface.btn_trazo_rectangular_relleno_round.matrix.setTranslate((drawSurface.fondo_menu_tipo_trazo.cota_2 + margen_tipo_trazo) + drawSurface.btn_trazo_libre.bitmap.getWidth(), (drawSurface.btn_trazo_libre.bitmap.getHeight() * 3) + (alturaIcon * 4));


        drawSurface.is_colores_for_open = false;
        drawSurface.is_item_menu_for_open = false;

        drawSurface.esqueletos = new ArrayList<>();
        drawSurface.dibujos = new ArrayList<>();

        drawSurface.INIT_COTA_LISTAS = drawSurface.SCREEN_WIDTH + drawSurface.MARGEN_LISTA + drawSurface.MARGEN_PLUS;
        drawSurface.LIMITE_FINAL_LISTAS = -(drawSurface.TAMANIO_ITEM + drawSurface.MARGEN_PLUS);


        drawSurface.modal = new Modal(false, drawSurface.screen_size_x, drawSurface.screen_size_y, 0, contexto);

        drawSurface.is_menu_for_open = false;

        drawSurface.is_block_for_animation = true;
        drawSurface.is_for_wait_init = true;
        drawSurface.tipoDraw = 0;
        // Same density-scaled stroke limits as the other builder. This method stops after the
        // selected-icon marker and never reaches an IconService call.
        drawSurface.max_valor_ball = Math.round(contexto.getResources().getDisplayMetrics().ydpi / 160 * 64);
        drawSurface.trazo_actual_lapiz = Math.round(contexto.getResources().getDisplayMetrics().ydpi / 160 * 64) / 4;
        drawSurface.trazo_actual_goma = Math.round(contexto.getResources().getDisplayMetrics().ydpi / 160 * 64) / 4;
        drawSurface.level_ball_icon.isEnabled = true;

        drawSurface.tipo_sub_menu = 1;

        drawSurface.nodoSelectedIcons = new NodoSelectedIcons(drawSurface.SIZE_MENU, drawSurface.context);


    }

}
