/*
 * Builds and lays out the animation editor's menu and keeps the drawn states of the current frame
 * consistent. When the animation surface opens, the whole menu is rebuilt through MenuService and
 * marked as starting up. The setup method decodes every button bitmap, scales it from the menu
 * size, places it at its start position, and resets the editor flags, frame size and empty
 * animation on the shared MenuDraw. The other two methods read the current frame's states and its
 * draw order: one marks overlapping drawings and fades the lower one, the other returns the
 * enabled states in draw order for rendering.
 */
package com.garderen.drawmestory.MenuService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garderen.drawmestory.AudioService.RecordService;
import com.garderen.drawmestory.BotonService.IconService;
import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Animation;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Modal;
import com.garderen.drawmestory.model.Tamanio;
import com.garderen.drawmestory.service.AnimationPlusService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless helpers: every method works only on the MenuDraw passed in, or on the one held by the
 * DrawActivity.
 */
public class AnimationMenuService {

    /**
     * The context must be a DrawActivity, or the cast throws ClassCastException. The new menu
     * replaces the activity's current one, so earlier menu state is not kept. Both flags are set
     * on the new menu after it is built, so it starts blocked and in its init phase.
     */
    public static void goAnimationSurface(MenuDraw v, Context context, long idAnimation) {
        DrawActivity d = (DrawActivity) context;
        d.v.menu = MenuService.createBitmaps(context, v.screen_size_x, v.screen_size_y,idAnimation,null,19);
        d.v.menu.isAnimationMenuInit = true;
        d.v.menu.is_block_for_animation = true;
    }
    /**
     * Must run before the menu is drawn or touched, because it creates every ItemMenu, list and
     * flag those paths read. Sizes come from the menu size. For example, with SIZE_MENU 100 each
     * side background is 110 wide and each icon is (int)(110 * 0.9) = 99 pixels square.
     */
    public static void createBotonoesAnimation(MenuDraw v, int SIZE_MENU, Context context) {
        Bitmap fondo_animation_menu_der = BitmapFactory.decodeResource(context.getResources(), R.drawable.fondo_menu);
        // The width uses the field v.SIZE_MENU and the height uses the parameter SIZE_MENU. The
        // two sides match only when both hold the same value.
        fondo_animation_menu_der = Bitmap.createScaledBitmap(fondo_animation_menu_der, (int)(v.SIZE_MENU * 1.1), SIZE_MENU, false);
        v.fondo_menu_der = new ItemMenu(fondo_animation_menu_der,1);

        Bitmap fondo_animation_menu_izq = BitmapFactory.decodeResource(context.getResources(), R.drawable.fondo_menu);
        fondo_animation_menu_izq = Bitmap.createScaledBitmap(fondo_animation_menu_izq, (int)(v.SIZE_MENU * 1.1), SIZE_MENU, false);
        v.fondo_menu_izq = new ItemMenu(fondo_animation_menu_izq,1);

        // Every later icon size derives from this value, so changing the background scale resizes
        // the whole menu.
        int ICON_DIMENSION = (int) (v.fondo_menu_der.bitmap.getWidth() * 0.9);

        Bitmap file = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_file);
        file = Bitmap.createScaledBitmap(file, ICON_DIMENSION, ICON_DIMENSION, false);
        v.btn_file = new ItemMenu(file,1.3f);

        Bitmap get_object = BitmapFactory.decodeResource(context.getResources(), R.drawable.submenu_fondo_dibujo);
        get_object = Bitmap.createScaledBitmap(get_object, ICON_DIMENSION, ICON_DIMENSION, false);
        v.btn_get_object = new ItemMenu(get_object,1.3f);

        Bitmap create_video = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_tutorial);
        create_video = Bitmap.createScaledBitmap(create_video, ICON_DIMENSION, ICON_DIMENSION, false);
        v.btn_create_video = new ItemMenu(create_video,1.3f);

        Bitmap get_historia = BitmapFactory.decodeResource(context.getResources(), R.drawable.submenu_historias);
        get_historia = Bitmap.createScaledBitmap(get_historia, ICON_DIMENSION, ICON_DIMENSION, false);
        v.btn_get_historia = new ItemMenu(get_historia,1.3f);


        Bitmap menu_video = BitmapFactory.decodeResource(context.getResources(), R.drawable.save_video);
        menu_video = Bitmap.createScaledBitmap(menu_video, ICON_DIMENSION, ICON_DIMENSION, false);
        v.btn_menu_video = new ItemMenu(menu_video,1.3f);

        Bitmap prev_frame = BitmapFactory.decodeResource(context.getResources(), R.drawable.prev_frame_icon);
        prev_frame = Bitmap.createScaledBitmap(prev_frame, ICON_DIMENSION, ICON_DIMENSION, false);
        v.prev_frame = new ItemMenu(prev_frame,1);

        Bitmap next_frame = BitmapFactory.decodeResource(context.getResources(), R.drawable.next_frame_icon);
        next_frame = Bitmap.createScaledBitmap(next_frame, ICON_DIMENSION, ICON_DIMENSION, false);
        v.next_frame = new ItemMenu(next_frame,1);

        // All three microphone bitmaps are kept. The record button switches between them through
        // bitmap_disabled, bitmap_enabled and bitmap_wait, and starts on the red one.
        Bitmap micro_red = BitmapFactory.decodeResource(context.getResources(), R.drawable.micro_red_icon);
        micro_red = Bitmap.createScaledBitmap(micro_red, ICON_DIMENSION, ICON_DIMENSION, false);
        Bitmap micro_stop = BitmapFactory.decodeResource(context.getResources(), R.drawable.micro_stop_icon);
        micro_stop = Bitmap.createScaledBitmap(micro_stop, ICON_DIMENSION, ICON_DIMENSION, false);
        Bitmap micro_wait = BitmapFactory.decodeResource(context.getResources(), R.drawable.micro_wait_icon);
        micro_wait = Bitmap.createScaledBitmap(micro_wait, ICON_DIMENSION, ICON_DIMENSION, false);
        v.btn_record = new ItemMenu(micro_red, 1.3f);


        Bitmap delete_record_img = BitmapFactory.decodeResource(context.getResources(), R.drawable.remove_icon);
        delete_record_img = Bitmap.createScaledBitmap(delete_record_img, ICON_DIMENSION /2, ICON_DIMENSION /2, false);
        v.btn_delete_record = new ItemMenu(delete_record_img, 1);

        v.btn_record.bitmap_disabled = micro_red;
        v.btn_record.bitmap_enabled = micro_stop;
        v.btn_record.bitmap_wait = micro_wait;

        // ICON_DIMENSION / 2 is integer division before the cast. With a 110 wide background and
        // 99 pixel icons this gives 121 + 49 = 170.
        v.limit_cord_x = ((float)v.fondo_menu_izq.bitmap.getWidth() * 1.1f) + (float) (ICON_DIMENSION / 2);
        v.limit_cord_y = (v.MOV_X_EFECT_MENU) + (float) (ICON_DIMENSION / 2);

        v.btn_record.isEnabled = false;
        v.btn_delete_record.isEnabled = false;

        Bitmap remove_frame_img = BitmapFactory.decodeResource(context.getResources(), R.drawable.remove_icon);
        remove_frame_img = Bitmap.createScaledBitmap(remove_frame_img, (int) (ICON_DIMENSION * 0.6), (int) (ICON_DIMENSION * 0.6), false);
        v.remove_frame = new ItemMenu(remove_frame_img, 1);
        v.remove_frame.isEnabled = false;
        // The right background's cota is the x at which its left edge meets the screen's right
        // edge.
        v.fondo_menu_der.cota = v.SCREEN_WIDTH - v.fondo_menu_der.bitmap.getWidth();
        v.dibujos = new ArrayList<>();
        v.backgrounds = new ArrayList<>();

        // Runs after the menu lists exist and before the positions below are set.
        IconService.instanceIcons(v, true);

        // Both backgrounds start off screen, the left one two widths to the left and the right one
        // past the right edge. Their matrices get the same translation, so the stored pos and the
        // drawn position agree.
        v.fondo_menu_izq.pos = new Coordenada(-(v.fondo_menu_izq.bitmap.getWidth() * 2), 0);
        v.fondo_menu_der.pos = new Coordenada(v.SCREEN_WIDTH + v.fondo_menu_der.bitmap.getWidth(), 0);

        v.fondo_menu_izq.matrix.setTranslate(-(v.fondo_menu_izq.bitmap.getWidth() * 2), 0);
        v.fondo_menu_der.matrix.setTranslate(v.SCREEN_WIDTH + v.fondo_menu_der.bitmap.getWidth(), 0);

        // The five left buttons stack in one column at the hidden left x. Button k sits at y =
        // MOV_X_EFECT_MENU * k + iconHeight * (k - 1). With a gap of 20 and 99 pixel icons that
        // gives 20, 139, 258, 377 and 496.
        v.btn_get_historia.matrix.setTranslate((v.fondo_menu_izq.pos.getX()), v.MOV_X_EFECT_MENU);
        v.btn_get_object.matrix.setTranslate((v.fondo_menu_izq.pos.getX()), (v.MOV_X_EFECT_MENU * 2) + (v.btn_file.bitmap.getHeight()));
        v.btn_file.matrix.setTranslate((v.fondo_menu_izq.pos.getX()), (v.MOV_X_EFECT_MENU * 3) + (v.btn_file.bitmap.getHeight() * 2));
        v.btn_create_video.matrix.setTranslate((v.fondo_menu_izq.pos.getX()), (v.MOV_X_EFECT_MENU * 4) + (v.btn_file.bitmap.getHeight() * 3));
        v.btn_menu_video.matrix.setTranslate((v.fondo_menu_izq.pos.getX()), (v.MOV_X_EFECT_MENU * 5) + (v.btn_file.bitmap.getHeight() * 4));

        Bitmap btn_back_recize_img = BitmapFactory.decodeResource(context.getResources(), R.drawable.resize_back);
        btn_back_recize_img = Bitmap.createScaledBitmap(btn_back_recize_img, Math.round(v.SIZE_MENU), Math.round(v.SIZE_MENU), false);
        v.btn_back_recize = new ItemMenu(btn_back_recize_img, 1.3f);

        // The horizontal slack between the right background and a frame icon, for example 110 - 99
        // = 11. It offsets prev_frame and next_frame inside the right background.
        int margin = v.fondo_menu_der.bitmap.getWidth() - v.next_frame.bitmap.getWidth();


        v.remove_frame.pos = new Coordenada((v.SCREEN_WIDTH - v.fondo_menu_der.bitmap.getWidth()) - margin - v.remove_frame.bitmap.getWidth(), v.MOV_X_EFECT_MENU);
        v.prev_frame.pos = new Coordenada(v.fondo_menu_der.pos.getX() + margin, v.MOV_X_EFECT_MENU);
        // next_frame uses the same y as the fifth left button, so the two columns end level.
        v.next_frame.pos = new Coordenada(v.fondo_menu_der.pos.getX() + margin, (v.MOV_X_EFECT_MENU * 5) + (v.next_frame.bitmap.getHeight() * 4));


        v.prev_frame.matrix.setTranslate(v.fondo_menu_der.pos.getX() + margin, v.MOV_X_EFECT_MENU);
        v.next_frame.matrix.setTranslate(v.fondo_menu_der.pos.getX() + margin, (v.MOV_X_EFECT_MENU * 5) + (v.next_frame.bitmap.getHeight() * 4));


        Bitmap scroll_frame = BitmapFactory.decodeResource(context.getResources(), R.drawable.scroll_frame);
        // The scroll bar is one tenth of the frame icon's width. Its height fills the space from
        // 1.2 times prev_frame's bottom edge down to next_frame's top. If that space is zero or
        // negative, createScaledBitmap throws.
        v.scroll = new ItemMenu(Bitmap.createScaledBitmap(scroll_frame, (int)(v.prev_frame.bitmap.getWidth() * 0.1), (int)( v.next_frame.pos.getY() - ((v.prev_frame.pos.getY() + v.prev_frame.bitmap.getHeight()) * 1.2)), false), 1);

        Bitmap level_ball_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.setting_bola_icon);
        // The level ball is a square four times the scroll bar's width.
        v.level_ball_icon = new ItemMenu(Bitmap.createScaledBitmap(level_ball_icon, v.scroll.bitmap.getWidth() * 4, v.scroll.bitmap.getWidth() * 4, false), 1);

        // The scroll bar is centred on prev_frame's column and starts at 1.1 times prev_frame's
        // bottom y. pos and matrix receive the same values.
        v.scroll.pos = new Coordenada(v.prev_frame.pos.getX() + v.prev_frame.bitmap.getWidth()/2 - v.scroll.bitmap.getWidth()/2, (v.prev_frame.pos.getY() + v.prev_frame.bitmap.getHeight()) * 1.1f);
        v.scroll.matrix.setTranslate(v.prev_frame.pos.getX() + v.prev_frame.bitmap.getWidth()/2 - v.scroll.bitmap.getWidth()/2, (v.prev_frame.pos.getY() + v.prev_frame.bitmap.getHeight()) * 1.1f);

        // Needs the scroll and frame positions set above.
        RecordService.btnPosition(v);

        // The ball starts centred on the scroll bar with its bottom on the scroll bar's bottom.
        v.level_ball_icon.pos = new Coordenada(v.scroll.pos.getX() + v.scroll.bitmap.getWidth()/2 - v.level_ball_icon.bitmap.getWidth()/2, v.scroll.pos.getY() + v.scroll.bitmap.getHeight() -  v.level_ball_icon.bitmap.getHeight());

        v.btn_back_recize.pos = new Coordenada((v.SCREEN_WIDTH  - v.fondo_menu_der.bitmap.getWidth()) - (v.btn_back_recize.bitmap.getWidth() * 1.1f), (v.MOV_X_EFECT_MENU * 5) + (v.next_frame.bitmap.getHeight() * 4));
        v.btn_back_recize.matrix.setTranslate((v.SCREEN_WIDTH  - v.fondo_menu_der.bitmap.getWidth()) - (v.btn_back_recize.bitmap.getWidth() * 1.1f), (v.MOV_X_EFECT_MENU * 5) + (v.next_frame.bitmap.getHeight() * 4));

        // The frame width leaves a margin of screen height / 6, times 1.1, on each side. Both
        // sides are then cut to 90% and rounded up to an even number. With a 1920x1080 screen:
        // 1920 - 198 * 2 = 1524, then 1371, then 1372 wide. The height is 972, which is already
        // even.
        int MARGEN_FRAME_W = (v.screen_size_y / 6);
        int TAM_FRAME_W = v.screen_size_x - (int) ((MARGEN_FRAME_W * 1.1)) * 2;
        int TAM_FRAME_H = v.screen_size_y;

        TAM_FRAME_W = (int) (TAM_FRAME_W * 0.9);
        TAM_FRAME_H = (int) (TAM_FRAME_H * 0.9);

        if ((TAM_FRAME_W) % 2 != 0) {
            TAM_FRAME_W += 1;
        }

        if ((TAM_FRAME_H) % 2 != 0) {
            TAM_FRAME_H += 1;
        }

        Tamanio tam_frame = new Tamanio(TAM_FRAME_W, TAM_FRAME_H);

        // Centres the frame on screen. For the 1372x972 frame above this gives (274, 54).
        int CENTER_X = (v.screen_size_x - tam_frame.getWidth()) / 2;
        int CENTER_Y = (v.screen_size_y - tam_frame.getHeigth()) / 2;

        // The default background is scaled to exactly the frame size, so it fills the frame area
        // centred above.
        v.fondo_default = BitmapFactory.decodeResource(context.getResources(), R.drawable.fondo_default);
        v.fondo_default = Bitmap.createScaledBitmap(v.fondo_default,  tam_frame.getWidth(),  tam_frame.getHeigth(), false);
        v.tam_frame = tam_frame;

        v.btn_back_recize.isEnabled = false;
        v.touch_ball_level = false;

        // Left-column items get cota 0. Each frame button's cota is the screen width minus the
        // other button's width, which are the same when both icons are ICON_DIMENSION wide.
        v.btn_get_object.cota = 0;
        v.btn_file.cota = 0;
        v.btn_create_video.cota = 0;
        v.btn_get_historia.cota = 0;
        v.btn_menu_video.cota = 0;
        v.fondo_menu_izq.cota = 0;
        v.prev_frame.cota = v.SCREEN_WIDTH - v.next_frame.bitmap.getWidth();
        v.next_frame.cota =  v.SCREEN_WIDTH - v.prev_frame.bitmap.getWidth();
        // List items start just past the right screen edge, with both margins added. Their end
        // limit lies one item width plus margin to the left of x = 0.
        v.INIT_COTA_LISTAS =  (v.SCREEN_WIDTH + v.MARGEN_LISTA + v.MARGEN_PLUS);
        v.LIMITE_FINAL_LISTAS = -(v.TAMANIO_ITEM + v.MARGEN_PLUS);
        // A new Animation is created on each call, so any earlier frames and states held in
        // v.animation are dropped.
        v.animation = new Animation();
        v.coordenada_fondo_default_init = new Coordenada(CENTER_X, CENTER_Y);

        // Runs after coordenada_fondo_default_init and fondo_default are set.
        AnimationPlusService.createMatrixFondoDefault(v);

        v.is_move_icon_touch = false;
        v.is_resize_icon_touch = false;
        v.is_selected_icon_show = true;

        v.animation.nro_frame = 0;
        v.is_rotation_event = false;
        v.is_menu_for_open = false;

        v.is_block_for_animation = true;
        v.is_for_wait_init = true;

        //AnimationMatrix
        v.esqueletos_dibujados = new ArrayList<>();
        // Frame 0 gets an empty state list, so the frame-0 lookups in checkSuperposicionEvent and
        // depurarlistaRenderEstados find a list instead of null.
        v.animation.estados.put(0, new ArrayList<>());

         //creacion de modal
        int font_size = context.getResources().getDimensionPixelSize(R.dimen.dmhFontSize);
        // The modal starts hidden and spans the whole screen. Its text size comes from the
        // dmhFontSize dimension.
        v.modal = new Modal(false, v.screen_size_x, v.screen_size_y,font_size, context);
    }

    /**
     * Works only on the current frame and does nothing if its state list is null or empty. Flags
     * are reset first, then every pair of enabled, selectable states is tested. The state later in
     * the frame's draw order is marked isSuperpuesto. When both drawings allow transparency, that
     * later state is faded to alpha 200 and the earlier one stays opaque.
     */
    public static void checkSuperposicionEvent(MenuDraw v){
        boolean existe_nuevodraw_en_extra_draw = false;
        if(v.animation.estados.get(v.animation.nro_frame) != null && v.animation.estados.get(v.animation.nro_frame).size() != 0) {
            for (EstadoEsqueleto en : v.animation.estados.get(v.animation.nro_frame)) {
                if (en.isEnabled) {
                    en.isSuperpuesto = false;
                }
            }

            // For the last index the inner loop starts at 0. The last state is then compared with
            // every other state, while index x is compared only with the states after it.
            for (int x = 0; x < v.animation.estados.get(v.animation.nro_frame).size();x++) { //recorriendo mis estados
                EstadoEsqueleto currentEn = v.animation.estados.get(v.animation.nro_frame).get(x);
                if(currentEn.isEnabled && currentEn.dibujo.is_selectable) {
                    int indiceItem = x == v.animation.estados.get(v.animation.nro_frame).size() - 1 ? 0 : x + 1;
                    // The position of state x in the frame's draw order list. The inner loop looks
                    // up its partner the same way, and the two positions decide which drawing is
                    // on top.
                    int indexCurrentEn = v.animation.ordenEstadoEsqueletoByFrame.get(v.animation.nro_frame).indexOf(x);
                    while (indiceItem < v.animation.estados.get(v.animation.nro_frame).size()) {
                        EstadoEsqueleto nextEn = v.animation.estados.get(v.animation.nro_frame).get(indiceItem);
                        // una esquina de uno de los dos rectangulos cae dentro del otro
                        if (nextEn.isEnabled && nextEn.dibujo.is_selectable && !currentEn.equals(nextEn) &&
                                (((currentEn.pos.getX() > nextEn.pos.getX() && currentEn.pos.getX() < (nextEn.pos.getX() + nextEn.tamanio.getWidth()))
                                        && (currentEn.pos.getY() > nextEn.pos.getY() && currentEn.pos.getY() < (nextEn.pos.getY() + nextEn.tamanio.getHeigth())))
                                        || (((currentEn.pos.getX() + currentEn.tamanio.getWidth()) > nextEn.pos.getX()) && (currentEn.pos.getX() + currentEn.tamanio.getWidth()) < (nextEn.pos.getX() + nextEn.tamanio.getWidth())
                                        && (currentEn.pos.getY() > nextEn.pos.getY()) && currentEn.pos.getY() < (nextEn.pos.getY() + nextEn.tamanio.getHeigth()))
                                        || ((currentEn.pos.getX() + currentEn.tamanio.getWidth()) > nextEn.pos.getX() && (currentEn.pos.getX() + currentEn.tamanio.getWidth()) < (nextEn.pos.getX() + nextEn.tamanio.getWidth())
                                        && (currentEn.pos.getY() + currentEn.tamanio.getHeigth()) > nextEn.pos.getY() && (currentEn.pos.getY() + currentEn.tamanio.getHeigth()) < (nextEn.pos.getY() + nextEn.tamanio.getHeigth()))
                                        || ((currentEn.pos.getX() > nextEn.pos.getX() && currentEn.pos.getX() < (nextEn.pos.getX() + nextEn.tamanio.getWidth()))
                                        && ((currentEn.pos.getY() + currentEn.tamanio.getHeigth()) > nextEn.pos.getY() && (currentEn.pos.getY() + currentEn.tamanio.getHeigth()) < (nextEn.pos.getY() + nextEn.tamanio.getHeigth()))
                                ) ||
                                        ((nextEn.pos.getX() > currentEn.pos.getX() && nextEn.pos.getX() < (currentEn.pos.getX() + currentEn.tamanio.getWidth()))
                                                && (nextEn.pos.getY() > currentEn.pos.getY() && nextEn.pos.getY() < (currentEn.pos.getY() + currentEn.tamanio.getHeigth())))
                                        || (((nextEn.pos.getX() + nextEn.tamanio.getWidth()) > currentEn.pos.getX()) && (nextEn.pos.getX() + nextEn.tamanio.getWidth()) < (currentEn.pos.getX() + currentEn.tamanio.getWidth())
                                        && (nextEn.pos.getY() > currentEn.pos.getY()) && nextEn.pos.getY() < (currentEn.pos.getY() + currentEn.tamanio.getHeigth()))
                                        || ((nextEn.pos.getX() + nextEn.tamanio.getWidth()) > currentEn.pos.getX() && (nextEn.pos.getX() + nextEn.tamanio.getWidth()) < (currentEn.pos.getX() + currentEn.tamanio.getWidth())
                                        && (nextEn.pos.getY() + nextEn.tamanio.getHeigth()) > currentEn.pos.getY() && (nextEn.pos.getY() + nextEn.tamanio.getHeigth()) < (currentEn.pos.getY() + currentEn.tamanio.getHeigth()))
                                        || ((nextEn.pos.getX() > currentEn.pos.getX() && nextEn.pos.getX() < (currentEn.pos.getX() + currentEn.tamanio.getWidth()))
                                        && ((nextEn.pos.getY() + nextEn.tamanio.getHeigth()) > currentEn.pos.getY() && (nextEn.pos.getY() + nextEn.tamanio.getHeigth()) < (currentEn.pos.getY() + currentEn.tamanio.getHeigth()))
                                )))
                        {

                            //ojo en que momento se selecciono el item.
                            if(v.estadoEsqueletoSelected != null){
                                // The reorder target is the partner of the selected state,
                                // whichever side of the pair it is on. With several overlaps, the
                                // last match found wins.
                                if(v.estadoEsqueletoSelected.equals(currentEn)) {
                                    v.estadoEsqueletoCambiarOrden = nextEn;
                                    existe_nuevodraw_en_extra_draw = true;
                                }else if(v.estadoEsqueletoSelected.equals(nextEn)) {
                                    v.estadoEsqueletoCambiarOrden = currentEn;
                                    existe_nuevodraw_en_extra_draw = true;
                                }
                            }

                            int indiceNextItem = v.animation.ordenEstadoEsqueletoByFrame.get(v.animation.nro_frame).indexOf(indiceItem);
                            // A larger index in ordenEstadoEsqueletoByFrame means later in the
                            // draw order. The later state is the one marked superpuesto.
                            if(indiceNextItem > indexCurrentEn)
                            {
                                if(currentEn.dibujo.is_be_transparente && nextEn.dibujo.is_be_transparente)
                                {
                                    nextEn.paint.setAlpha(200);
                                    currentEn.paint.setAlpha(255);
                                }
                                nextEn.isSuperpuesto = true;
                            }
                            else
                            {
                                if(currentEn.dibujo.is_be_transparente && nextEn.dibujo.is_be_transparente)
                                {
                                    currentEn.paint.setAlpha(200);
                                    nextEn.paint.setAlpha(255);
                                }
                                currentEn.isSuperpuesto = true;
                            }
                        }
                        indiceItem++;
                    }
                }
            }
            // Enabled states that ended up with no overlap get full opacity back, which undoes
            // fading left over from earlier calls.
            for (EstadoEsqueleto en : v.animation.estados.get(v.animation.nro_frame)) {
                if(en.isEnabled){
                    if(!en.isSuperpuesto){
                        en.paint.setAlpha(255);
                    }
                }
            }

            // existe_nuevodraw_en_extra_draw is true only after a match against
            // estadoEsqueletoSelected, so the selected state is non-null here. For a selected
            // background accessory, the reorder icon flags are left as they were.
            if(existe_nuevodraw_en_extra_draw){
                //si no es un accesorio de fondo
                if(!v.estadoEsqueletoSelected.dibujo.is_accesorio_fondo){
                    // The reorder icon goes halfway between the inverse and remove icons, on the
                    // remove icon's row. For example, with inverse at x = 100 and remove at x =
                    // 300 it lands at x = 200.
                    float Xreorder = v.inverse_icon.pos.getX() + ((v.remove_icon.pos.getX() - v.inverse_icon.pos.getX()) / 2.0f);
                    v.reorder_icon.pos = new Coordenada(Xreorder, v.remove_icon.pos.getY());
                    v.is_reorder_icon_show = true;
                    v.reorder_icon.isEnabled = true;
                }
            }else{
                v.is_reorder_icon_show = false;
                v.reorder_icon.isEnabled = false;
            }
        }
    }

    /**
     * Returns a new list of the frame's enabled states, in the frame's draw order. Both the order
     * list and the state list for nro_frame must exist, and every index in the order list must be
     * valid for the state list. The returned list is new, but it holds the same EstadoEsqueleto
     * objects, not copies.
     */
    public static List<EstadoEsqueleto> depurarlistaRenderEstados(MenuDraw v, int nro_frame) {
        List<EstadoEsqueleto> listaRender  = new ArrayList<>();
        int cont = 0;
        for (Integer i: v.animation.ordenEstadoEsqueletoByFrame.get(nro_frame)){ //recorro el orden de animación
            EstadoEsqueleto currentEstado = v.animation.estados.get(nro_frame).get(i.intValue());
            if(currentEstado.isEnabled){
                // cont always equals the list's current size, so each add appends at the end.
                listaRender.add(cont, currentEstado);
                cont++;
            }
        }
        for (EstadoEsqueleto currentEstado: listaRender){
        }
        return listaRender;
    }
}
