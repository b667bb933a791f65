/*
 * Builds and drives the drawing activity's on-screen menus, keeping all state in a MenuDraw object
 * that createBitmaps creates and the other methods read or update. createBitmaps sizes everything
 * from the screen's shorter side. It then loads the buttons, palette and submenu for the screen
 * chosen by frame_actual (0 to 3). The detected* methods hit-test touch points against item
 * rectangles, and most come in pairs: the Previo variant records the touched id or color on first
 * touch, and the plain variant acts only when that same entry is touched again. The rest build
 * four-item carousels for the lists, page through them, load saved drawings, backgrounds and
 * stories, and turn distances into per-step animation offsets.
 */
package com.garderen.drawmestory.MenuService;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.AccesoriosService.AssetsService.AccesorioService;
import com.garderen.drawmestory.AudioService.RecordService;
import com.garderen.drawmestory.BotonService.IconService;
import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.Entities.NodoDibujoEntity;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.EventService.EventManager;
import com.garderen.drawmestory.PremiumService.GetPremiumService;
import com.garderen.drawmestory.PublicidadService.PublicidadManager;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.dao.ManagerDao;
import com.garderen.drawmestory.model.Accesorio;
import com.garderen.drawmestory.model.Animation;
import com.garderen.drawmestory.model.Carrusel;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.ItemColor;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.service.AnimationPlusService;
import com.garderen.drawmestory.service.AnimationService;
import com.garderen.drawmestory.service.EfectoService;
import com.garderen.drawmestory.service.EstadoEsqueletoService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Has only static members; apart from the two static fields, every method works on the MenuDraw it
 * is given.
 */
public class MenuService {

    //region Atributos
    public static float DP_MARGEN = 30;
    static int indice;

    //endregion

    //region Creacion de Bitmaps

    public static MenuDraw createBitmaps(Context context, int screen_size_x, int screen_size_y, long frame_actual, String id_dibujo, int tipo_esqueleto) {

        //region Logica de bitmaps
        //La resolucion en X debe ser la mayor de las dos medidas de la pantalla
        int resolucion_x = screen_size_x;
        int resolucion_y = screen_size_y;

        // Swaps the axes so resolucion_x is always the longer side. A 1080x2340 portrait screen
        // becomes 2340x1080, so the layout is computed as landscape whichever way the caller
        // reports the screen.
        if (resolucion_x < resolucion_y) {
            resolucion_x = screen_size_y;
            resolucion_y = screen_size_x;
        }
        // A fresh MenuDraw is built on every call, so nothing carries over from one built earlier.
        MenuDraw menuDraw = new MenuDraw();
        menuDraw.context = context;
        menuDraw.SCREEN_WIDTH = resolucion_x;
        // SIZE_MENU, one sixth of the short side, is the unit every other size derives from, using
        // integer division. Example with resolucion_y 1080: SIZE_MENU 180, item 360x90, color
        // swatch 162, spacing 18, MARGEN_PLUS 45, MARGEN_LISTA 36 and TAMANIO_ITEM 2*180+18 = 378.
        menuDraw.SIZE_MENU = resolucion_y / 6;
        menuDraw.SIZE_ITEM_MENU_WIDTH = menuDraw.SIZE_MENU * 2;
        menuDraw.SIZE_ITEM_MENU_HEIGHT = menuDraw.SIZE_MENU / 2;
        menuDraw.SIZE_MENU_COLOR = (int) (menuDraw.SIZE_MENU * 0.9);
        int espacio_colores = menuDraw.SIZE_MENU / 10;
        menuDraw.MARGEN_PLUS = menuDraw.SIZE_MENU / 4;
        menuDraw.MARGEN_LISTA = menuDraw.SIZE_MENU / 5;
        menuDraw.TAMANIO_ITEM = menuDraw.SIZE_MENU * 2 + espacio_colores;

        // Computes the shown and hidden y of the three palette rows. Shown rows stack upward from
        // the bottom edge with row 3 lowest, and hidden rows sit below the bottom edge so they can
        // slide in. With the numbers above: shown row 3 = 1080-162-18-45 = 855, row 2 = 855-180 =
        // 675, row 1 = 495; hidden row 1 = 1080+18+45 = 1143, row 2 = 1080+162+36+45 = 1323, row 3
        // = 1080+324+54+45 = 1503.
        menuDraw.EFECT_SHOW_COLOR_FILA_3_Y = resolucion_y - menuDraw.SIZE_MENU_COLOR - espacio_colores - menuDraw.MARGEN_PLUS;
        menuDraw.EFECT_HIDE_COLOR_FILA_3_Y = resolucion_y + (menuDraw.SIZE_MENU_COLOR * 2) + (espacio_colores * 3) + menuDraw.MARGEN_PLUS;
        menuDraw.EFECT_SHOW_COLOR_FILA_2_Y = menuDraw.EFECT_SHOW_COLOR_FILA_3_Y - menuDraw.SIZE_MENU_COLOR - espacio_colores;
        menuDraw.EFECT_HIDE_COLOR_FILA_2_Y = resolucion_y + (menuDraw.SIZE_MENU_COLOR) + (espacio_colores * 2) + menuDraw.MARGEN_PLUS;
        menuDraw.EFECT_SHOW_COLOR_FILA_1_Y = menuDraw.EFECT_SHOW_COLOR_FILA_2_Y - menuDraw.SIZE_MENU_COLOR - espacio_colores;
        menuDraw.EFECT_HIDE_COLOR_FILA_1_Y = resolucion_y + espacio_colores + menuDraw.MARGEN_PLUS;
        menuDraw.screen_size_x = resolucion_x;
        menuDraw.screen_size_y = resolucion_y;

        // These resize thresholds come from AnimationPlusService.convertDpToPixel, which takes no
        // Context, unlike convertDpToPixel in this class.
        menuDraw.PIXEL_DETECT_RESIZE = AnimationPlusService.convertDpToPixel(20);
        menuDraw.PIXEL_MINIMOS_RESIZE = AnimationPlusService.convertDpToPixel(10);
        menuDraw.COEFICIENTE_RESIZE_MATRIX = AnimationPlusService.convertDpToPixel(0.0025f);

        //endregion

        if (frame_actual == 1) {
            // The menu slides a third of SIZE_MENU on screens 1 and 2 and a tenth on screens 0 and
            // 3.
            menuDraw.MOV_X_EFECT_MENU = menuDraw.SIZE_MENU / 3;
            // margen_rotation is the 30 dp tolerance used by detectedTouchArticulaciones. Only
            // screens 1 and 3 set it.
            menuDraw.margen_rotation = convertDpToPixel(DP_MARGEN, context);
            // createBits has to run before any Esqueleto is built, because every Esqueleto
            // constructor here receives menuDraw.bits.
            createBits(menuDraw, context);
            // With a saved drawing id, createDibujo loads it, and if no entity exists for that id,
            // esqueleto_selected is left unset. Without an id, an empty skeleton of type
            // tipo_esqueleto is created with EsqueletoService.ID_DIBUJO_EMPTY.
            if (id_dibujo != null) {
                createDibujo(menuDraw, context, id_dibujo);
            } else {
                menuDraw.esqueleto_selected = new Esqueleto(menuDraw, tipo_esqueleto, EsqueletoService.ID_DIBUJO_EMPTY, resolucion_x, resolucion_y, menuDraw.bits, null,false);
            }

            //region Btn Draw Dibujo
            DrawMenuService.createBotonesDrawDibujo(menuDraw, resolucion_x, resolucion_y, context);
            //endregion
            //region Configuracion de colores de la paleta

            createPaletaColores(menuDraw, resolucion_x, espacio_colores, context);
            //endregion
            calcularDesplazamamientoEfectoDibujos(menuDraw);
            // The effect-offset call just above reads level_ball_icon's two cotas, set by the
            // button set-up, and fondo_paleta, set by createPaletaColores. Both calls therefore
            // have to come before it.
            menuDraw.margen_limite_recize = AnimationPlusService.convertDpToPixel(20);

            ((DrawActivity) menuDraw.context).premiumService = new GetPremiumService(((DrawActivity) menuDraw.context),1L);

        } else if (frame_actual == 2) {
            // Screen 2 uses the same menu slide as screen 1 but does not set margen_rotation.
            menuDraw.MOV_X_EFECT_MENU = menuDraw.SIZE_MENU / 3;

            // Fills menuDraw.bits the same way as createBits, before the background canvas is
            // created below.
            createBitsBack(menuDraw, context);

            //region Btn Draw Backs
            DrawMenuService.createBotonesDraw(menuDraw, resolucion_x, resolucion_y, context);
            //endregion

            //region Configuracion de colores de la paleta

            createPaletaColores(menuDraw, resolucion_x, espacio_colores, context);
            //endregion

            EsqueletoService.createCanvasBackground(menuDraw, resolucion_x, resolucion_y);

            // Runs after the buttons and palette for the same reason as on screen 1: it reads
            // level_ball_icon and fondo_paleta.
            calcularDesplazamamientoEfectoDibujos(menuDraw);

            ((DrawActivity) menuDraw.context).premiumService = new GetPremiumService(((DrawActivity) menuDraw.context),2L);

        } else if (frame_actual == 3) {
            // The animation screen needs margen_rotation because joint hit-testing also works
            // here.
            menuDraw.margen_rotation = convertDpToPixel(DP_MARGEN, context);
            menuDraw.MOV_X_EFECT_MENU = menuDraw.SIZE_MENU / 10;
            createBits(menuDraw, context);

            //region Btns Animation
            AnimationMenuService.createBotonoesAnimation(menuDraw, resolucion_y, context);
            // endregion

        } else if (frame_actual == 0) {
            // The initial screen gets only its own buttons. The frame_actual != 0 block below
            // skips it, so it has no submenu, list buttons or carousel bound.
            menuDraw.MOV_X_EFECT_MENU = menuDraw.SIZE_MENU / 10;
            //region Btns Init
            InitMenuService.createBotonoesInit(menuDraw, resolucion_x, resolucion_y, context);
            // endregion

        }

        // Order matters here. createSubMenu2 creates item_izq and item_der, configLista creates
        // next_lista, and calcularDesplazamientosEfectos reads item_der and next_lista. The last
        // call also reads fondo_menu_izq, which the button set-up above provides.
        if (frame_actual != 0) {
            createSubMenu2(menuDraw, context, frame_actual);
            configLista(menuDraw, resolucion_x, context);
            calcularDesplazamientosEfectos(menuDraw);
            // cota_lista is the x a carousel slides to when createNuevaCotaPagina pages the list.
            menuDraw.cota_lista = EfectoService.calcularCotaCarrusel(resolucion_x, menuDraw.TAMANIO_ITEM);
        }

        // frame_actual is stored last. detectedItemListAccesorios, detectedItemListDibujos and
        // createListaImagen branch on it later.
        menuDraw.frame_actual = frame_actual;

        return menuDraw;
    }

    /**
     * Hit-tests against the item's drawn rectangle as read from its matrix. Translation gives the
     * top-left, and MSCALE_X scales both width and height, so this expects uniform scale and no
     * rotation; edges are exclusive. Example: translate (100,50), scale 2 and a 40x20 bitmap give
     * x 100..180 and y 50..90.
     */
    public static boolean detectedTouchItem(ItemMenu item, float x, float y) {
        boolean isPulsado = false;

        float[] m = new float[9];
        item.matrix.getValues(m);

        float x_item = m[2];
        float y_item = m[5];
        float ancho = item.bitmap.getWidth() * m[0];
        float alto = item.bitmap.getHeight() * m[0];

        if (x > x_item && x < x_item + ancho && y > y_item && y < y_item + alto) {
            isPulsado = true;
        }
        return isPulsado;
    }

    /**
     * Uses item.pos and the unscaled bitmap size instead of the matrix. Returns false when pos is
     * null.
     */
    public static boolean detectedTouchItemByPosicion(ItemMenu item, float x, float y) {
        boolean isPulsado = false;


        if (item.pos != null && x > item.pos.getX() && x < item.pos.getX() + item.bitmap.getWidth() && y > item.pos.getY() && y < item.pos.getY() + item.bitmap.getHeight()) {
            isPulsado = true;
        }
        return isPulsado;
    }

    /**
     * Scans the actions in order and stores the first hit in anim.action_selected. When an
     * action's own rectangle is missed but it is an accessory submenu, its bitsNodos children are
     * tested too, and the first child hit returns at once. An action hit directly wins over its
     * children, and overlapping actions resolve to the earliest in the list.
     */
    public static boolean detectedTouchItemByPosicionList(Animation anim, float x, float y) {
        boolean isPulsado = false;
        for (ItemMenu item : anim.actions) {

            if (item.pos != null && x > item.pos.getX() && x < item.pos.getX() + item.bitmap.getWidth() && y > item.pos.getY() && y < item.pos.getY() + item.bitmap.getHeight()) {

                anim.action_selected = item;
                isPulsado = true;
                break;
            } else if (item.is_accesorio_sub_menu && item.bitsNodos != null && !item.bitsNodos.isEmpty()) {
                for (ItemMenu item_sub_menu : item.bitsNodos) {
                    if (item_sub_menu.pos != null && x > item_sub_menu.pos.getX() && x < item_sub_menu.pos.getX() + item_sub_menu.bitmap.getWidth() && y > item_sub_menu.pos.getY() && y < item_sub_menu.pos.getY() + item_sub_menu.bitmap.getHeight()) {

                        anim.action_selected = item_sub_menu;
                        return true;
                    }

                }
            }
        }


        return isPulsado;
    }

    /**
     * Builds the three-slot bits list handed to every Esqueleto. Slots 0 and 1 are null and slot 2
     * holds the joint bitmap, so code reading by index must keep that layout. Each call decodes
     * and assigns a new list.
     */
    public static void createBits(MenuDraw menuDraw, Context context) {
        Bitmap bitmapTri = BitmapFactory.decodeResource(context.getResources(), R.drawable.esq_articulacion);
        List<Bitmap> bitsNullAll = new ArrayList<>();
        bitsNullAll.add(0, null);
        bitsNullAll.add(1, null);
        bitsNullAll.add(2, bitmapTri);
        menuDraw.bits = bitsNullAll;
    }

    /**
     * Fills menuDraw.bits with the same three-slot layout as createBits, for the backgrounds
     * screen.
     */
    public static void createBitsBack(MenuDraw menuDraw, Context context) {
        Bitmap bitmapTri = BitmapFactory.decodeResource(context.getResources(), R.drawable.esq_articulacion);
        List<Bitmap> bitsNullAll = new ArrayList<>();
        bitsNullAll.add(0, null);
        bitsNullAll.add(1, null);
        bitsNullAll.add(2, bitmapTri);
        menuDraw.bits = bitsNullAll;
    }

    /**
     * Loads the localized text images and the submenu icons for screen 1, screen 2, or any other
     * value. It stores them in menuDraw and lays out the submenu ItemMenus hidden at
     * EFECT_HIDE_COLOR_FILA_1_Y, ready to slide up to their cota.
     */
    private static void createSubMenu2(MenuDraw menuDraw, Context context, long frame_actual) {
        // Only the exact language code "es" picks the Spanish images. Every other locale gets the
        // English ones, including the text_new_cartoon and text_my_cartoons defaults below.
        String iso = Locale.getDefault().getLanguage();
        int texto_izq = R.drawable.text_new_cartoon;
        int texto_der = R.drawable.text_my_cartoons;
        int txt_3;
        int txt_4;
        int txt_fotos;
        int txt_galeria;

        //todos los textos se escalan con la proporcion de text_new_cartoon
        Bitmap txt_base = BitmapFactory.decodeResource(context.getResources(), R.drawable.text_new_cartoon);
        // txt_h is passed as the width and txt_w as the height in every createScaledBitmap call
        // below. The width is 80% of TAMANIO_ITEM, and the height keeps text_new_cartoon's aspect
        // ratio in integer math. Example: TAMANIO_ITEM 378 gives width 302, and a 600x150 base
        // gives height 150*302/600 = 75.
        int txt_h = (int) (menuDraw.TAMANIO_ITEM * 0.8);
        int txt_w = txt_base.getHeight() * txt_h / txt_base.getWidth();

        Bitmap anim_dib_iz;
        Bitmap anim_dib_der;
        Bitmap anim_txt_3;
        Bitmap anim_txt_4;

        // Screen 1 labels: drawings, design, accessories, photo and gallery. The two main labels
        // stay English unless the language is Spanish.
        if (frame_actual == 1) {
            if (iso.equals("es")) {
                texto_izq = R.drawable.text_nuevo_dibujo;
                texto_der = R.drawable.text_mis_dibujos;
                txt_3 = R.drawable.text_nuevo_disenio;
                txt_fotos = R.drawable.text_foto;
                txt_galeria = R.drawable.text_galeria;
                txt_4 = R.drawable.text_accesorios;
            } else {
                txt_3 = R.drawable.text_new_design;
                txt_fotos = R.drawable.text_photo;
                txt_galeria = R.drawable.text_gallery;
                txt_4 = R.drawable.text_accessories;
            }
            anim_dib_iz = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), texto_izq), txt_h, txt_w, false);
            anim_dib_der = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), texto_der), txt_h, txt_w, false);
            anim_txt_3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), txt_3), txt_h, txt_w, false);
            anim_txt_4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), txt_4), txt_h, txt_w, false);
            menuDraw.text_fotos = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), txt_fotos), txt_h, txt_w, false);
            menuDraw.text_galeria = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), txt_galeria), txt_h, txt_w, false);
            menuDraw.text_anim_new_dibujo = anim_dib_iz;
            menuDraw.text_anim_dibujos = anim_dib_der;
        } else if (frame_actual == 2) {
            if (iso.equals("es")) {
                texto_der = R.drawable.text_mis_fondos;
                txt_galeria = R.drawable.text_galeria;
                txt_3 = R.drawable.text_nuevo_disenio;
                txt_4 = R.drawable.text_accesorios;
                txt_fotos = R.drawable.text_foto;
                texto_izq = R.drawable.text_nuevo_fondo;
            } else {
                texto_der = R.drawable.text_my_backgrounds;
                txt_galeria = R.drawable.text_gallery;
                txt_3 = R.drawable.text_new_design;
                txt_4 = R.drawable.text_accessories;
                txt_fotos = R.drawable.text_photo;
                texto_izq = R.drawable.text_new_background;
            }
            anim_dib_iz = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), texto_izq), txt_h, txt_w, false);
            anim_dib_der = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), texto_der), txt_h, txt_w, false);
            anim_txt_3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), txt_3), txt_h, txt_w, false);
            anim_txt_4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), txt_4), txt_h, txt_w, false);
            menuDraw.text_fotos = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), txt_fotos), txt_h, txt_w, false);
            menuDraw.text_galeria = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), txt_galeria), txt_h, txt_w, false);
            menuDraw.text_anim_new_back = anim_dib_iz;
            menuDraw.text_draw_backs = anim_dib_der;

        } else {
            // Any other screen uses stories and backgrounds labels. In English, texto_der keeps
            // its text_my_cartoons default.
            if (iso.equals("es")) {
                texto_der = R.drawable.text_mis_dibujos;
                txt_3 = R.drawable.text_nueva_historia;
                txt_4 = R.drawable.text_mis_historias;
                texto_izq = R.drawable.text_mis_fondos;

            } else {
                txt_3 = R.drawable.text_new_story;
                txt_4 = R.drawable.text_my_stories;
                texto_izq = R.drawable.text_my_backgrounds;

            }
            anim_dib_iz = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), texto_izq), txt_h, txt_w, false);
            anim_dib_der = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), texto_der), txt_h, txt_w, false);
            menuDraw.text_anim_backs = anim_dib_iz;
            menuDraw.text_anim_dibujos = anim_dib_der;
            menuDraw.text_anim_histories = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), txt_4), txt_h, txt_w, false);
            menuDraw.text_anim_new_story = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), txt_3), txt_h, txt_w, false);
            // With no third or fourth label, item_tercero and item_accesorios_draw are not created
            // for this screen.
            anim_txt_3 = null;
            anim_txt_4 = null;

        }

        Bitmap icon_new_esqueleto = null;

        Bitmap icon_new_back = null;
        Bitmap icon_dibujo = null;
        Bitmap icon_back = null;
        Bitmap icon_camera = null;
        Bitmap icon_image = null;
        Bitmap icon_new_accesorio = null;

        // Screen 1 submenu: skeleton, design and accessory items. Each pairs a TAMANIO_ITEM square
        // icon with its text image and passes 1.3 to ItemMenu. Each icon is also kept in its own
        // submenu_* field.
        if (frame_actual == 1) {

            icon_new_esqueleto = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_submenu_esqueleto), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);
            menuDraw.submenu_new_dibujo = icon_new_esqueleto;
            menuDraw.item_izq = new ItemMenu(icon_new_esqueleto, anim_dib_iz, 1.3f);

            icon_new_back = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.disenio_icon), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);
            menuDraw.submenu_new_disenio = icon_new_back;
            menuDraw.item_tercero = new ItemMenu(icon_new_back, anim_txt_3, 1.3f);

            icon_new_accesorio = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sub_menu_animaciones), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);
            menuDraw.submenu_new_accesorio = icon_new_accesorio;
            menuDraw.item_accesorios_draw = new ItemMenu(icon_new_accesorio, anim_txt_4, 1.3f);

        } else if (frame_actual == 2) {

            // On screen 2 the left item is the new-background icon.
            icon_new_back = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.new_back_icon), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);
            menuDraw.submenu_new_back = icon_new_back;
            menuDraw.item_izq = new ItemMenu(icon_new_back, anim_dib_iz, 1.3f);

            // icon_new_back is reused for the design icon. The earlier bitmap is already held by
            // submenu_new_back and item_izq, so nothing is lost.
            icon_new_back = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.backs_disenio_icon), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);

            menuDraw.submenu_new_disenio = icon_new_back;
            menuDraw.item_tercero = new ItemMenu(icon_new_back, anim_txt_3, 1.3f);

            icon_new_accesorio = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.backs_accesorio_icon), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);
            menuDraw.submenu_new_accesorio = icon_new_accesorio;
            menuDraw.item_accesorios_draw = new ItemMenu(icon_new_accesorio, anim_txt_4, 1.3f);

        } else {
            icon_back = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.backs_icon), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);

            menuDraw.item_izq = new ItemMenu(icon_back, anim_dib_iz, 1.3f);
        }

        // Lays out four items in a row starting at mov_x_neg, spaced 1.1 item widths apart, in the
        // order tercero, accesorios, izq, der, all at the hidden row-1 height. Example: screen
        // 2340 and item 378 give mov_x_neg = 1170 - 831 = 339 and x values 339, 754, 1170 and
        // 1586, roughly centred on 1170.
        if (frame_actual == 1) {
            icon_dibujo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.dibujos_icon), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);
            menuDraw.submenu_dibujos = icon_dibujo;
            menuDraw.item_der = new ItemMenu(icon_dibujo, anim_dib_der, 1.3f);
            // item_der.pos is set apart from its matrix, and the by-position hit tests read pos,
            // not the matrix.
            menuDraw.item_der.pos = new Coordenada((menuDraw.screen_size_x / 2) + (int) (menuDraw.item_izq.bitmap.getWidth() * 0.5), menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);

            int mov_x_neg = (int) ((menuDraw.screen_size_x / 2) - (int) (menuDraw.item_izq.bitmap.getWidth() * 1.1 * 2f));

            menuDraw.item_tercero.matrix.setTranslate(mov_x_neg, menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);
            menuDraw.item_accesorios_draw.matrix.setTranslate(mov_x_neg + (int) (menuDraw.item_izq.bitmap.getWidth() * 1.1), menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);
            menuDraw.item_izq.matrix.setTranslate(mov_x_neg + (int) (menuDraw.item_izq.bitmap.getWidth() * 2.2), menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);
            menuDraw.item_der.matrix.setTranslate(mov_x_neg + (int) (menuDraw.item_izq.bitmap.getWidth() * 3.3), menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);
            icon_image = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.image_icon), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);
            menuDraw.submenu_galeria = icon_image;
            icon_camera = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_camera), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);
            menuDraw.submenu_fotos = icon_camera;
            // Screen 1 also keeps the left and right label images as text_anim_backs and
            // text_anim_dibujos, decoded again from the ids chosen above.
            menuDraw.text_anim_backs = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), texto_izq), txt_h, txt_w, false);
            menuDraw.text_anim_dibujos = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), texto_der), txt_h, txt_w, false);

        } else if (frame_actual == 2) {
            // Screen 2 uses the same four-item row as screen 1, with the backgrounds icon on the
            // right.
            icon_dibujo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.backs_icon), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);
            menuDraw.submenu_backs = icon_dibujo;
            menuDraw.item_der = new ItemMenu(icon_dibujo, anim_dib_der, 1.3f);
            menuDraw.item_der.pos = new Coordenada((menuDraw.screen_size_x / 2) + (int) (menuDraw.item_izq.bitmap.getWidth() * 0.5), menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);

            int mov_x_neg = (int) ((menuDraw.screen_size_x / 2) - (int) (menuDraw.item_izq.bitmap.getWidth() * 1.1 * 2f));

            menuDraw.item_tercero.matrix.setTranslate(mov_x_neg, menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);
            menuDraw.item_accesorios_draw.matrix.setTranslate(mov_x_neg + (int) (menuDraw.item_izq.bitmap.getWidth() * 1.1), menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);
            menuDraw.item_izq.matrix.setTranslate(mov_x_neg + (int) (menuDraw.item_izq.bitmap.getWidth() * 2.2), menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);
            menuDraw.item_der.matrix.setTranslate(mov_x_neg + (int) (menuDraw.item_izq.bitmap.getWidth() * 3.3), menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);

            icon_image = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.image_icon), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);
            menuDraw.submenu_galeria = icon_image;
            icon_camera = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_camera), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);
            menuDraw.submenu_fotos = icon_camera;

            menuDraw.text_anim_backs = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), texto_izq), txt_h, txt_w, false);
            menuDraw.text_anim_dibujos = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), texto_der), txt_h, txt_w, false);

        } else {
            // Other screens get two items placed around the centre. izq starts 1.5 item widths
            // left of centre and der 0.5 widths right, which leaves one width free between them.
            // Example: 2340 wide with 378 items puts izq at 603 and der at 1359.
            menuDraw.item_izq.matrix.setTranslate((menuDraw.screen_size_x / 2) - (int) (menuDraw.item_izq.bitmap.getWidth() * 1.5), menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);

            icon_dibujo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.dibujos_icon), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);
            menuDraw.item_der = new ItemMenu(icon_dibujo, anim_dib_der, 1.3f);
            menuDraw.item_der.matrix.setTranslate((menuDraw.screen_size_x / 2) + (int) (menuDraw.item_izq.bitmap.getWidth() * 0.5), menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);

            // These submenu fields share the bitmaps held by the two items rather than decoding
            // them again.
            menuDraw.submenu_anim_backs = menuDraw.item_izq.bitmap;
            menuDraw.submenu_anim_dibujos = menuDraw.item_der.bitmap;

            // icon_camera is reused as a scratch variable for four icons, and each one is stored
            // in its submenu field before the next load.
            icon_camera = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.historias), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);

            menuDraw.submenu_anim_historias = icon_camera;

            icon_camera = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.gif_icon), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);

            menuDraw.submenu_gif = icon_camera;

            icon_camera = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.new_historia), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);

            menuDraw.submenu_new_historia = icon_camera;

            icon_camera = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.play_icon), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);

            menuDraw.submenu_video = icon_camera;
        }

        //region Cargar matrices para dibujar nombres
        float[] m = new float[9];
        // Places each item's label just below its icon: x is 5% of TAMANIO_ITEM right of the
        // matrix translation, and y is 105% of the icon height below it. Example: an icon at (339,
        // 1143) with size 378 gets its label at (357.9, 1539.9). The same m array is reused for
        // each item.
        menuDraw.item_izq.matrix.getValues(m);
        menuDraw.item_izq.matrix_dibujo.setTranslate(m[2] + menuDraw.TAMANIO_ITEM * 0.05f, m[5] + menuDraw.item_izq.bitmap.getHeight() * 1.05f);
        menuDraw.item_der.matrix.getValues(m);
        menuDraw.item_der.matrix_dibujo.setTranslate(m[2] + menuDraw.TAMANIO_ITEM * 0.05f, m[5] + menuDraw.item_der.bitmap.getHeight() * 1.05f);

        // cota is the y the items slide up to, twice the swatch size (324 for a 162 swatch).
        // calcularDesplazamientosEfectos uses the gap between it and the hidden y, and
        // createListaImagen puts carousel rows at item_izq.cota.
        menuDraw.item_izq.cota = menuDraw.SIZE_MENU_COLOR * 2;
        menuDraw.item_der.cota = menuDraw.SIZE_MENU_COLOR * 2;


        // Only screens 1 and 2 create these two items, so other screens skip their label
        // placement.
        if (menuDraw.item_tercero != null) {
            menuDraw.item_tercero.matrix.getValues(m);
            menuDraw.item_tercero.matrix_dibujo.setTranslate(m[2] + menuDraw.TAMANIO_ITEM * 0.05f, m[5] + menuDraw.item_tercero.bitmap.getHeight() * 1.05f);
            menuDraw.item_tercero.cota = menuDraw.SIZE_MENU_COLOR * 2;
        }


        if (menuDraw.item_accesorios_draw != null) {
            menuDraw.item_accesorios_draw.matrix.getValues(m);
            menuDraw.item_accesorios_draw.matrix_dibujo.setTranslate(m[2] + menuDraw.TAMANIO_ITEM * 0.05f, m[5] + menuDraw.item_accesorios_draw.bitmap.getHeight() * 1.05f);
            menuDraw.item_accesorios_draw.cota = menuDraw.SIZE_MENU_COLOR * 2;

        }

        //endregion

    }

    /**
     * Creates the exit, next and prev list buttons at SIZE_MENU square. It also sets the paging
     * distances and loads the frame, delete, lock and premium icons the lists draw.
     */
    private static void configLista(MenuDraw menuDraw, int screen_size_x, Context context) {
        Bitmap icon_exit = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.exit_icon), menuDraw.SIZE_MENU, menuDraw.SIZE_MENU, false);
        menuDraw.exit_lista = new ItemMenu(icon_exit, 1.0f);

        // All three buttons share 4.2 SIZE_MENU as their shown y in cota (756 for SIZE_MENU 180)
        // and start at row 1's hidden y.
        menuDraw.exit_lista.cota = menuDraw.SIZE_MENU * 4.2f;
        // Centres exit on the screen. With 2340 wide and 180 icons it sits at 1080, next at 1170 +
        // 360 = 1530, and prev at 1170 - 540 = 630.
        menuDraw.exit_lista.pos = new Coordenada((screen_size_x / 2) - (menuDraw.exit_lista.bitmap.getWidth() / 2), menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);

        Bitmap icon_arrow_left = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_left_icon), menuDraw.SIZE_MENU, menuDraw.SIZE_MENU, false);
        menuDraw.next_lista = new ItemMenu(icon_arrow_left, 1.0f);
        menuDraw.next_lista.cota = menuDraw.SIZE_MENU * 4.2f;
        menuDraw.next_lista.pos = new Coordenada(((screen_size_x / 2) + (menuDraw.next_lista.bitmap.getWidth() * 2)), menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);
        // cota_2 keeps next_lista's hidden y next to the shown y held in cota.
        menuDraw.next_lista.cota_2 = menuDraw.EFECT_HIDE_COLOR_FILA_1_Y;

        Bitmap icon_arrow_rigth = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_rigth_icon), menuDraw.SIZE_MENU, menuDraw.SIZE_MENU, false);

        menuDraw.prev_lista = new ItemMenu(icon_arrow_rigth, 1.0f);
        menuDraw.prev_lista.cota = menuDraw.SIZE_MENU * 4.2f;
        menuDraw.prev_lista.pos = new Coordenada(((screen_size_x / 2) - (menuDraw.prev_lista.bitmap.getWidth() * 3)), menuDraw.EFECT_HIDE_COLOR_FILA_1_Y);
        // prev starts disabled because the list opens on its first page. Each loadCarrusel* method
        // disables it again when it picks carousel 0.
        menuDraw.prev_lista.isEnabled = false;
        // Both values come from TAMANIO_ITEM. The distance covers five items with their gaps, and
        // COTA_LISTA is the left margin that centres four items.
        menuDraw.distancia_recorre_items_views = distanciaRecorreLista(menuDraw.TAMANIO_ITEM);
        menuDraw.COTA_LISTA = calcularCotaLista(screen_size_x, menuDraw.TAMANIO_ITEM);

        menuDraw.frameLista = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.cartel_vista_prev), menuDraw.TAMANIO_ITEM, menuDraw.TAMANIO_ITEM, false);
        // The three small icons are 20% of TAMANIO_ITEM, 75 px for 378. icon_candado is decoded
        // from watch_video_icon and icon_premium from candado_cerrado. createListaImagen attaches
        // one of them, or icon_delete, to each list item.
        menuDraw.icon_delete=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.remove_icon), (int) (menuDraw.TAMANIO_ITEM * 0.2), (int) (menuDraw.TAMANIO_ITEM * 0.2), false);
        menuDraw.icon_candado=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.watch_video_icon), (int) (menuDraw.TAMANIO_ITEM * 0.2), (int) (menuDraw.TAMANIO_ITEM * 0.2), false);
        menuDraw.icon_premium=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.candado_cerrado), (int) (menuDraw.TAMANIO_ITEM * 0.2), (int) (menuDraw.TAMANIO_ITEM * 0.2), false);

    }

    /**
     * Per-step offsets for three slides, all over a duration of 400: the left menu panel from its
     * x to 0, the submenu items from their hidden y to cota, and the list buttons from hidden to
     * shown. Example: item_der at y 1143 with cota 324 gives 20*819/400 = 40 per step.
     */
    private static void calcularDesplazamientosEfectos(MenuDraw menuDraw) {
        float[] m = new float[9];
        menuDraw.item_der.matrix.getValues(m);

        // The panel's x is negated to get a positive distance. A panel at -300 gives 300, which is
        // 15 per step.
        menuDraw.desplazamiento_menu_open = calcularVariacionAnimacion((int) ((menuDraw.fondo_menu_izq.pos.getX()) * -1), 400);
        menuDraw.desplazamiento_item_menu = calcularVariacionAnimacion((int) (m[5] - menuDraw.item_der.cota), 400);

        menuDraw.desplazamiento_next_prev_exit = calcularVariacionAnimacion((int) (menuDraw.next_lista.pos.getY() - menuDraw.next_lista.cota), 400);

    }

    /**
     * Per-step offsets for the brush-level ball, from the difference of its two cotas, and for the
     * palette, from the distance between fondo_paleta's two cotas.
     */
    private static void calcularDesplazamamientoEfectoDibujos(MenuDraw menuDraw) {
        menuDraw.desplazamiento_menu_arriba = calcularVariacionAnimacion((int) ((menuDraw.level_ball_icon.cota - menuDraw.level_ball_icon.cota_2)), 400);
        menuDraw.desplazamiento_colores = calcularVariacionAnimacion(menuDraw.fondo_paleta.cotaInferior - menuDraw.fondo_paleta.cotaSuperior, 400);
    }

    /**
     * Resets the color state and builds the palette. The stroke color selected and saved is black,
     * and the background fill color is light green. It then builds the palette background and one
     * ItemColor per entry of COLORES_CODIGOS, each placed at its row's hidden y with its shown y
     * stored for the slide-in.
     */
    private static void createPaletaColores(MenuDraw menuDraw, int resolucion_x, int espacio_colores, Context context) {
        menuDraw.colores = new ArrayList<>();
        menuDraw.color_guardado = new ItemColor();
        menuDraw.color_selected = new ItemColor();
        menuDraw.color_selected_prev = new ItemColor();
        menuDraw.color_fondo_guardado = new ItemColor();
        menuDraw.color_fondo_selected=new ItemColor();
        menuDraw.color_fondo_selected.codigo=R.color.colorVerdeClaro;
        menuDraw.color_selected.codigo = R.color.colorNegro;
        menuDraw.color_guardado.codigo = R.color.colorNegro;
        Bitmap fondo = BitmapFactory.decodeResource(context.getResources(), R.drawable.paleta_fondo_icon);
        // The background spans the full width, and its height is row 1's shown y plus one swatch,
        // 495+162 = 657 in the example. It starts at row 1's hidden y minus half a swatch (1143-81
        // = 1062) and ends at the shown y minus half a swatch (414).
        menuDraw.fondo_paleta = new ItemColor(0, Bitmap.createScaledBitmap(fondo, resolucion_x, Math.round(menuDraw.EFECT_SHOW_COLOR_FILA_1_Y + menuDraw.SIZE_MENU_COLOR), false), new Coordenada(0, menuDraw.EFECT_HIDE_COLOR_FILA_1_Y - menuDraw.SIZE_MENU_COLOR / 2), menuDraw.EFECT_HIDE_COLOR_FILA_1_Y - menuDraw.SIZE_MENU_COLOR / 2, menuDraw.EFECT_SHOW_COLOR_FILA_1_Y - menuDraw.SIZE_MENU_COLOR / 2);

        float pos_x_color = 0;
        int pos_y_color_oculto = 0;
        int pos_y_color_mostrado = 0;
        // Rows start at indexes 0, 6 and 13, so row 1 holds indexes 0-5 and row 2 holds 6-12. Each
        // row's first x moves half a swatch plus half a gap further left, so each row is centred
        // for one more swatch. Example with 2340 wide, swatch 162 and gap 18: the rows start at
        // 639, 549 and 459, each next swatch adds 180, and row 1 spans 639..1701, centred on 1170.
        for (int i = 0; i < menuDraw.COLORES_CODIGOS.length; i++) {

            if (i == 0) {
                pos_x_color = (resolucion_x / 2) - (menuDraw.SIZE_MENU_COLOR * 3) - (espacio_colores * 2.5f);
                pos_y_color_oculto = menuDraw.EFECT_HIDE_COLOR_FILA_1_Y;
                pos_y_color_mostrado = menuDraw.EFECT_SHOW_COLOR_FILA_1_Y;
            } else if (i == 6) {
                pos_x_color = (resolucion_x / 2) - (menuDraw.SIZE_MENU_COLOR * 3.5f) - (espacio_colores * 3);
                pos_y_color_oculto = menuDraw.EFECT_HIDE_COLOR_FILA_2_Y;
                pos_y_color_mostrado = menuDraw.EFECT_SHOW_COLOR_FILA_2_Y;
            } else if (i == 13) {
                pos_x_color = (resolucion_x / 2) - (menuDraw.SIZE_MENU_COLOR * 4) - (espacio_colores * 3.5f);
                pos_y_color_oculto = menuDraw.EFECT_HIDE_COLOR_FILA_3_Y;
                pos_y_color_mostrado = menuDraw.EFECT_SHOW_COLOR_FILA_3_Y;
            } else {
                pos_x_color = pos_x_color + menuDraw.SIZE_MENU_COLOR + espacio_colores;
            }
            // COLORES_DRAWABLES is indexed in step with COLORES_CODIGOS and must be at least as
            // long.
            Bitmap itemBit = BitmapFactory.decodeResource(context.getResources(), menuDraw.COLORES_DRAWABLES[i]);

            ItemColor item = new ItemColor(menuDraw.COLORES_CODIGOS[i], Bitmap.createScaledBitmap(itemBit, Math.round(menuDraw.SIZE_MENU_COLOR), Math.round(menuDraw.SIZE_MENU_COLOR), false), new Coordenada(pos_x_color, pos_y_color_oculto), pos_y_color_oculto, pos_y_color_mostrado);

            // The list index matches the code index. detectedTouchColorPrevio treats entry 0
            // differently from the others.
            menuDraw.colores.add(i, item);
        }

    }

    //endregion

    //region Acciones sobre items list
    public static boolean detectedItemListEsqueleto(MenuDraw menuDraw, float x, float y) {
        // Second step of a skeleton pick. It acts only while the skeleton list is open and only on
        // the item whose id equals esqueleto_selected_id, which the Previo step records, so that
        // field must be non-null here. It then replaces esqueleto_selected with a new empty
        // skeleton of that type. A hit on an item with another id does not stop the scan.
        boolean isDetected = false;

        if (menuDraw.is_lista_esqueletos_for_open) {
            for (ItemMenu menu : menuDraw.esqueletos) {
                if (x > menu.pos.getX() && x < menu.pos.getX() + menu.bitmap.getWidth() && y > menu.pos.getY() && y < menu.pos.getY() + menu.bitmap.getHeight()) {
                    if (menuDraw.esqueleto_selected_id.equals(String.valueOf(menu.id_text))) {
                        // id_text is parsed as the skeleton type, so skeleton list ids must be
                        // numeric strings.
                        menuDraw.esqueleto_selected = new Esqueleto(menuDraw, Integer.parseInt(menu.id_text), EsqueletoService.ID_DIBUJO_EMPTY, menuDraw.screen_size_x, menuDraw.screen_size_y, menuDraw.bits, null,false);
                        isDetected = true;
                        break;
                    }
                }
            }
        }

        return isDetected;
    }

    public static boolean detectedItemListDisenio(MenuDraw menuDraw, float x, float y) {
        // Same two-step pick for designs, but also gated by PublicidadManager.checkBlockState.
        // When that check refuses, the loop still breaks and false is returned: the touch ends the
        // scan without loading the design.
        boolean isDetected = false;
        if (menuDraw.is_lista_disenio_for_open) {
            for (ItemMenu menu : menuDraw.disenios) {
                if (x > menu.pos.getX() && x < menu.pos.getX() + menu.bitmap.getWidth() && y > menu.pos.getY() && y < menu.pos.getY() + menu.bitmap.getHeight()) {
                    if (menuDraw.esqueleto_selected_id.equals(String.valueOf(menu.id_text))) {
                        if (PublicidadManager.checkBlockState(menuDraw,menu.id_text, menu, Constantes.TIPO_ACCESORIO_DISENIO)) {
                            AccesorioManager.getDisenio(menuDraw, menu);
                            isDetected = true;
                        }
                        break;
                    }
                }
            }
        }

        return isDetected;
    }

    public static boolean detectedItemListAccesorios(MenuDraw menuDraw, float x, float y) {
        // Two-step pick for accessories. The block check uses the bonus id from
        // AccesorioManager.getIdElementoBonificado rather than the item id. On screen 1 the
        // accessory is added as a node of the selected skeleton, and on other screens it goes to
        // EventManager as a background accessory. A refused check breaks with false, as for
        // designs.
        boolean isDetected = false;
        if (menuDraw.is_lista_accesorios_for_open) {
            for (ItemMenu menu : menuDraw.accesorios) {
                if (x > menu.pos.getX() && x < menu.pos.getX() + menu.bitmap.getWidth() && y > menu.pos.getY() && y < menu.pos.getY() + menu.bitmap.getHeight()) {
                    if (menuDraw.esqueleto_selected_id.equals(String.valueOf(menu.id_text))) {

                        // Integer.valueOf parses id_text, so accessory ids must be numeric
                        // strings.
                        int idAccesorio=Integer.valueOf(menu.id_text);

                        if (PublicidadManager.checkBlockState(menuDraw,AccesorioManager.getIdElementoBonificado(idAccesorio), menu, Constantes.TIPO_ACCESORIO_ASSETS)) {

                            if (menuDraw.frame_actual == 1) {
                                AccesorioManager.addNodo(menuDraw.esqueleto_selected.getNodos(), menuDraw, idAccesorio);
                            } else {
                                EventManager.getAccesorioFondo(menuDraw, idAccesorio);
                            }
                            isDetected = true;
                        }
                        break;
                    }
                }
            }
        }

        return isDetected;
    }

    /**
     * Closes the accessory list. It drops the pending pick, prepares the active accessory carousel
     * to disappear, and raises the exit and button animations with isForOpen false. It sets
     * is_block_for_animation and re-enables the two drawing buttons.
     */
    public static void hideSubmenuAccesorio(MenuDraw menuDraw) {
        menuDraw.esqueleto_selected_id = null;
        menuDraw.cleanBitmapList();

        EfectoService.preparedesaparecerLoteLista(menuDraw.carrusel_activo_accesorio);
        menuDraw.isAminationExitLista = true;
        menuDraw.isAminationApareceNextPrevExit = true;
        menuDraw.isForOpen = false;
        menuDraw.is_block_for_animation = true;
        menuDraw.touch_accesorio = false;
        menuDraw.btn_esq_dib.isEnabled = true;
        menuDraw.btn_image.isEnabled = true;
    }

    public static boolean detectedItemListEsqueletoPrevio(MenuDraw menuDraw, float x, float y) {
        // First step of a skeleton pick: records the id of the first item hit while the list is
        // open. Nothing is loaded until detectedItemListEsqueleto sees the same id again.
        boolean isDetected = false;

        if (menuDraw.is_lista_esqueletos_for_open) {
            for (ItemMenu menu : menuDraw.esqueletos) {
                if (x > menu.pos.getX() && x < menu.pos.getX() + menu.bitmap.getWidth() && y > menu.pos.getY() && y < menu.pos.getY() + menu.bitmap.getHeight()) {
                    menuDraw.esqueleto_selected_id = String.valueOf(menu.id_text);
                    isDetected = true;
                    break;
                }
            }
        }

        return isDetected;
    }

    public static boolean detectedItemListDisenioPrevio(MenuDraw menuDraw, float x, float y) {
        // First step of a design pick; same rule as for skeletons, on the designs list.
        boolean isDetected = false;
        if (menuDraw.is_lista_disenio_for_open) {
            for (ItemMenu menu : menuDraw.disenios) {
                if (x > menu.pos.getX() && x < menu.pos.getX() + menu.bitmap.getWidth() && y > menu.pos.getY() && y < menu.pos.getY() + menu.bitmap.getHeight()) {
                    menuDraw.esqueleto_selected_id = String.valueOf(menu.id_text);
                    isDetected = true;
                    break;
                }
            }
        }

        return isDetected;
    }

    public static boolean detectedItemListAccesorioPrevio(MenuDraw menuDraw, float x, float y) {
        // First step of an accessory pick; same rule, on the accessories list.
        boolean isDetected = false;
        if (menuDraw.is_lista_accesorios_for_open) {
            for (ItemMenu menu : menuDraw.accesorios) {
                if (x > menu.pos.getX() && x < menu.pos.getX() + menu.bitmap.getWidth() && y > menu.pos.getY() && y < menu.pos.getY() + menu.bitmap.getHeight()) {
                    menuDraw.esqueleto_selected_id = String.valueOf(menu.id_text);
                    isDetected = true;
                    break;
                }
            }
        }

        return isDetected;
    }

    public static boolean detectedItemListDibujos(MenuDraw menuDraw, float x, float y, Context context) {
        // Disabled items are ignored. Outside screen 3, a hit on an item's delete icon sets
        // esqueleto_deleted_id and returns true before its body is checked. A body hit loads the
        // drawing only when its id equals the one the Previo step recorded. Otherwise the scan
        // continues.
        boolean isDetected = false;
        if (menuDraw.is_lista_dibujos_for_open) {
            for (ItemMenu menu : menuDraw.dibujos) {
                if(menuDraw.frame_actual!=3 && menu.isEnabled && x > menu.icon.pos.getX() && x < menu.icon.pos.getX() + menu.icon.bitmap.getWidth() && y > menu.icon.pos.getY() && y < menu.icon.pos.getY() + menu.icon.bitmap.getHeight()){
                    isDetected = true;
                    menuDraw.esqueleto_deleted_id = menu.id_text;

                    break;
                }
                else if (menu.isEnabled && x > menu.pos.getX() && x < menu.pos.getX() + menu.bitmap.getWidth() && y > menu.pos.getY() && y < menu.pos.getY() + menu.bitmap.getHeight()) {

                    // Outside screen 3, createDibujo replaces esqueleto_selected with the saved
                    // drawing.
                    if(menuDraw.frame_actual!=3 && menuDraw.esqueleto_selected_id!=null  && menuDraw.esqueleto_selected_id.equals(menu.id_text)){
                        createDibujo(menuDraw, context, menu.id_text);
                        isDetected = true;
                        break;
                    }
                   else if (menuDraw.frame_actual==3 && menuDraw.esqueleto_selected_id!=null  && menuDraw.esqueleto_selected_id.equals(menu.id_text)) {

                       // On screen 3, an already loaded skeleton with this drawing id is reused.
                       // Otherwise the drawing is loaded and appended to esqueletos_dibujados,
                       // which is created on first use. Recording is enabled on both paths.
                       Esqueleto e=checkExistListEsqueletosDibujados(menuDraw,menu.id_text);
                        if(e==null){
                            createDibujo(menuDraw, context, menu.id_text);
                            if (menuDraw.esqueleto_selected != null) {
                                if (menuDraw.esqueletos_dibujados == null) {
                                    menuDraw.esqueletos_dibujados = new ArrayList<>();
                                }
                                menuDraw.esqueletos_dibujados.add(menuDraw.esqueleto_selected);
                            }
                                 }
                        else {
                            menuDraw.esqueleto_selected =e;
                        }
                        RecordService.enable(menuDraw);

                        isDetected = true;
                        break;
                        }

                }
            }
        }

        return isDetected;
    }

    public static boolean detectedItemListDibujosPrevio(MenuDraw menuDraw, float x, float y) {
        // First step for drawings. A delete-icon hit (outside screen 3) records
        // esqueleto_deleted_id, and a body hit records esqueleto_selected_id; the first enabled
        // item hit wins.
        boolean isDetected = false;
        if (menuDraw.is_lista_dibujos_for_open) {
            for (ItemMenu menu : menuDraw.dibujos) {
                if (menuDraw.frame_actual != 3 && menu.isEnabled && x > menu.icon.pos.getX() && x < menu.icon.pos.getX() + menu.icon.bitmap.getWidth() && y > menu.icon.pos.getY() && y < menu.icon.pos.getY() + menu.icon.bitmap.getHeight()) {
                    isDetected = true;
                    menuDraw.esqueleto_deleted_id = menu.id_text;
                    break;
                } else if (menu.isEnabled && x > menu.pos.getX() && x < menu.pos.getX() + menu.bitmap.getWidth() && y > menu.pos.getY() && y < menu.pos.getY() + menu.bitmap.getHeight()) {
                    isDetected = true;
                    menuDraw.esqueleto_selected_id = menu.id_text;
                    break;
                }
            }
        }

        return isDetected;
    }

    public static boolean detectedItemListBacks(MenuDraw menuDraw, float x, float y, Context context) {
        // Backgrounds use the same is_lista_dibujos_for_open flag as the drawings list. A
        // confirmed hit passes the background to createBack and then enables recording. This list
        // has no delete-icon check.
        boolean isDetected = false;
        if (menuDraw.is_lista_dibujos_for_open) {
            for (ItemMenu menu : menuDraw.backgrounds) {
                if (menu.isEnabled && x > menu.pos.getX() && x < menu.pos.getX() + menu.bitmap.getWidth() && y > menu.pos.getY() && y < menu.pos.getY() + menu.bitmap.getHeight()) {
                    if (menuDraw.esqueleto_selected_id.equals(menu.id_text)) {
                        createBack(menuDraw, context, menu.id_text);
                        RecordService.enable(menuDraw);
                        isDetected = true;
                        break;
                    }
                }
            }
        }

        return isDetected;
    }

    public static boolean detectedItemListHistoria(MenuDraw menuDraw, float x, float y, Context context) {
        // The delete-icon check for stories runs on every screen, unlike the drawings list. On a
        // confirmed body hit, temporary audios are removed before the saved story is loaded, and
        // recording is enabled afterwards.
        boolean isDetected = false;
        if (menuDraw.is_lista_dibujos_for_open) {
            for (ItemMenu menu : menuDraw.historias) {
                if (menu.isEnabled && x > menu.icon.pos.getX() && x < menu.icon.pos.getX() + menu.icon.bitmap.getWidth() && y > menu.icon.pos.getY() && y < menu.icon.pos.getY() + menu.icon.bitmap.getHeight()) {
                    isDetected = true;
                    menuDraw.esqueleto_deleted_id = menu.id_text;
                    break;
                } else if (menu.isEnabled && x > menu.pos.getX() && x < menu.pos.getX() + menu.bitmap.getWidth() && y > menu.pos.getY() && y < menu.pos.getY() + menu.bitmap.getHeight()) {
                    if (menuDraw.esqueleto_selected_id.equals(menu.id_text)) {
                        RecordService.removeAllTempAudios(menuDraw);
                        createHistoria(menuDraw, context, menu.id_text);
                        RecordService.enable(menuDraw);
                        isDetected = true;

                        break;
                    }
                }
            }
        }

        return isDetected;
    }

    public static boolean detectedItemListBacksPrevio(MenuDraw menuDraw, float x, float y) {
        // First step for backgrounds: records the id of the first enabled item hit.
        boolean isDetected = false;
        if (menuDraw.is_lista_dibujos_for_open) {
            for (ItemMenu menu : menuDraw.backgrounds) {
                if (menu.isEnabled && x > menu.pos.getX() && x < menu.pos.getX() + menu.bitmap.getWidth() && y > menu.pos.getY() && y < menu.pos.getY() + menu.bitmap.getHeight()) {
                    menuDraw.esqueleto_selected_id = menu.id_text;
                    isDetected = true;
                    break;
                }
            }
        }

        return isDetected;
    }

    public static boolean detectedItemListHistoriasPrevio(MenuDraw menuDraw, float x, float y) {
        // First step for stories: a delete-icon hit records esqueleto_deleted_id, and a body hit
        // records esqueleto_selected_id.
        boolean isDetected = false;
        if (menuDraw.is_lista_dibujos_for_open) {
            for (ItemMenu menu : menuDraw.historias) {
                if (menu.isEnabled && x > menu.icon.pos.getX() && x < menu.icon.pos.getX() + menu.icon.bitmap.getWidth() && y > menu.icon.pos.getY() && y < menu.icon.pos.getY() + menu.icon.bitmap.getHeight()) {
                    isDetected = true;
                    menuDraw.esqueleto_deleted_id = menu.id_text;
                    break;
                } else if (menu.isEnabled && x > menu.pos.getX() && x < menu.pos.getX() + menu.bitmap.getWidth() && y > menu.pos.getY() && y < menu.pos.getY() + menu.bitmap.getHeight()) {
                    menuDraw.esqueleto_selected_id = menu.id_text;
                    isDetected = true;
                    break;
                }
            }
        }

        return isDetected;
    }
    //endregion

    //region Acciones sobre colores
    public static boolean detectedTouchColor(MenuDraw menuDraw, float x, float y) {
        // Applies a color only when the touched swatch's code equals the one
        // detectedTouchColorPrevio recorded and is not 0. With is_fondo_color_activado the code
        // becomes the fill color and changes colorSelectedIcon's fill; otherwise it becomes the
        // stroke color. Any swatch hit returns true, applied or not.
        boolean isDetected = false;
        if (menuDraw.is_colores_for_open) {
            for (ItemColor color : menuDraw.colores) {
                if (x > color.pos.getX() && x < color.pos.getX() + color.bitmap.getWidth() && y > color.pos.getY() && y < color.pos.getY() + color.bitmap.getHeight()) {
                    if (menuDraw.color_selected_prev.codigo == color.codigo && color.codigo != 0) {
                        //SI ESTA ACTIVA LA COLORIZACION DE FONDOS
                        if(menuDraw.is_fondo_color_activado){
                            // The selected and saved fields always receive the same code, so both
                            // hold the last applied color.
                            menuDraw.color_fondo_selected.codigo = color.codigo;
                            menuDraw.color_fondo_guardado.codigo = color.codigo;
                            // codigo holds a color resource id such as R.color.colorNegro;
                            // ContextCompat.getColor resolves it to the ARGB value the icon needs.
                            menuDraw.colorSelectedIcon.changeColorFill(ContextCompat.getColor(menuDraw.context, color.codigo));
                        }
                        else {
                            menuDraw.color_selected.codigo = color.codigo;
                            menuDraw.color_guardado.codigo = color.codigo;
                            menuDraw.colorSelectedIcon.changeColor(ContextCompat.getColor(menuDraw.context, color.codigo));

                        }

                    }
                    isDetected = true;
                    break;
                }
            }
        }
        return isDetected;
    }

    public static boolean detectedTouchColorPrevio(MenuDraw menuDraw, float x, float y) {
        // Records the touched swatch's code for the second step. A swatch equal to the first entry
        // of colores returns true but leaves the earlier record in place.
        boolean isDetected = false;
        if (menuDraw.is_colores_for_open) {
            for (ItemColor color : menuDraw.colores) {
                if (x > color.pos.getX() && x < color.pos.getX() + color.bitmap.getWidth() && y > color.pos.getY() && y < color.pos.getY() + color.bitmap.getHeight()) {
                    isDetected = true;
                    if(!menuDraw.colores.get(0).equals(color)){
                        menuDraw.color_selected_prev.codigo = color.codigo;
                    }
                    break;

                }
            }
        }
        return isDetected;
    }
    //endregion

    //mueve la bolita para ajustar el grosor del pincel o goma
    public static void moveLevelBall(MenuDraw menuDraw, float x) {
        // Centres the ball on the finger, then clamps it to the bar: from level_icon's x up to the
        // bar's right edge minus the ball width. Example: with the bar at 100, 400 wide, and a 40
        // ball, x 20 clamps to 100 and x 600 gives 580, clamped to 460.
        float pos_x_guardado = x - (menuDraw.level_ball_icon.bitmap.getWidth() / 2);
        if (pos_x_guardado > menuDraw.level_icon.pos.getX() + menuDraw.level_icon.bitmap.getWidth() - menuDraw.level_ball_icon.bitmap.getWidth()) {
            pos_x_guardado = menuDraw.level_icon.pos.getX() + menuDraw.level_icon.bitmap.getWidth() - menuDraw.level_ball_icon.bitmap.getWidth();
        } else if (pos_x_guardado < menuDraw.level_icon.pos.getX()) {
            pos_x_guardado = menuDraw.level_icon.pos.getX();
        }

        // tipoDraw 2 sets the eraser width; any other value sets the pencil width. At the left end
        // the width is 5; elsewhere it is max_valor_ball * offset / (bar width - ball width).
        // Example: max 50, bar at 100 and 400 wide, 40-wide ball at 300: 50 * 200 / 360 = 27.7.
        if (menuDraw.tipoDraw == 2) {
            if (pos_x_guardado <= menuDraw.level_icon.pos.getX()) {
                menuDraw.trazo_actual_goma = 5;
            } else {

                menuDraw.trazo_actual_goma = (menuDraw.max_valor_ball * (pos_x_guardado - menuDraw.level_icon.pos.getX()) / (menuDraw.level_icon.bitmap.getWidth() - menuDraw.level_ball_icon.bitmap.getWidth()));
            }
            // Each tool keeps its own ball x, while the single level_ball_icon position below
            // follows whichever tool is being changed.
            menuDraw.level_ball_borrar_cord_x = pos_x_guardado;
        } else {
            if (pos_x_guardado <= menuDraw.level_icon.pos.getX()) {
                menuDraw.trazo_actual_lapiz = 5;
            } else {

                menuDraw.trazo_actual_lapiz = (menuDraw.max_valor_ball * (pos_x_guardado - menuDraw.level_icon.pos.getX()) / (menuDraw.level_icon.bitmap.getWidth() - menuDraw.level_ball_icon.bitmap.getWidth()));
            }
            menuDraw.level_ball_lapiz_cord_x = pos_x_guardado;
        }

        menuDraw.level_ball_icon.pos.setX(pos_x_guardado);

    }

    //region Acciones sobre dibujos
    public static boolean detectedTouchDibujoPrevio(MenuDraw menuDraw, float x, float y) {
        // Looks only at the current frame's states that are enabled, selectable and not already
        // selected, using IconService.detectedSelectedTouch. Returns on the first hit without
        // changing the selection. A frame with no entry returns false.
        boolean isDetected = false;
        if (menuDraw.animation.estados.get(menuDraw.animation.nro_frame) != null) {
            for (EstadoEsqueleto estado : menuDraw.animation.estados.get(menuDraw.animation.nro_frame)) {
                if (estado.isEnabled && estado.dibujo.is_selectable && (menuDraw.estadoEsqueletoSelected == null || !menuDraw.estadoEsqueletoSelected.equals(estado)) && estado.dibujo.is_selectable) {
                    if (IconService.detectedSelectedTouch(estado, (int) x, (int) y)) {
                        isDetected = true;
                        break;
                    }


                }
            }
        }

        return isDetected;

    }

    public static boolean detectedTouchDibujo(MenuDraw menuDraw, float x, float y) {
        // Same filter as the Previo step, but it hit-tests with
        // detectedSelectedTouchWithRegionCalculada. On a hit, the state and its skeleton become
        // selected and nodo_selected is cleared, so no node stays selected across skeletons.
        boolean isDetected = false;
        if (menuDraw.animation.estados.get(menuDraw.animation.nro_frame) != null) {
            for (EstadoEsqueleto estado : menuDraw.animation.estados.get(menuDraw.animation.nro_frame)) {
                if (estado.isEnabled && estado.dibujo.is_selectable && (menuDraw.estadoEsqueletoSelected == null || !menuDraw.estadoEsqueletoSelected.equals(estado))) {
                    if (IconService.detectedSelectedTouchWithRegionCalculada(estado, (int) x, (int) y)) {
                        menuDraw.estadoEsqueletoSelected = estado;
                        menuDraw.esqueleto_selected = menuDraw.estadoEsqueletoSelected.dibujo;
                        menuDraw.nodo_selected = null;
                        isDetected = true;
                        break;
                    }

                }
            }
        }

        return isDetected;

    }
    //endregion

    //region Acciones sobre nodos

    public static boolean detectedTouchArticulaciones(MenuDraw menuDraw, float x, float y) {

        // Finds the node whose joint segment lies closest to the touch. Each segment runs from the
        // joint matrix's translation (ex, ey) to a point one articulation-bitmap height away,
        // scaled by l along the adjusted angle. radio starts at five times margen_rotation and
        // only shrinks, so the closest candidate wins.
        float[] m = new float[9];
        boolean isDetect = false;
        float radio = menuDraw.margen_rotation * 5;
        Nodo n = null;

        // Skeletons flagged is_accesorio_fondo never report a joint hit.
        if (menuDraw.esqueleto_selected.is_accesorio_fondo) {
            return false;
        }

        // Walks indexes from the length of orden_render_nodo down to 0 and uses each one directly
        // in estados_nodos. That list must therefore have at least as many entries. On equal
        // distances, the higher index, found first, is kept because the comparison is strict.
        for (int i = menuDraw.esqueleto_selected.orden_render_nodo.length - 1; i >= 0; i--) {
            int pos = i;
            EstadoNodo estado = menuDraw.estadoEsqueletoSelected.estados_nodos.get(pos);
            estado.matrix_articulacion.getValues(m);
            // l is the matrix's x scale with rotation removed. For a 30 degree rotation at scale
            // 2, MSCALE_X is 1.732 and MSKEW_Y is 1, giving l = 2.
            float l = (float) (Math.sqrt(m[Matrix.MSCALE_X] * m[Matrix.MSCALE_X] + m[Matrix.MSKEW_Y] * m[Matrix.MSKEW_Y]));
            // For Android's matrix layout, atan2(MSKEW_X, MSCALE_X) gives the negated rotation, so
            // a 30 degree rotation reads -30, rounded to whole degrees.
            float rotacionArr = Math.round(Math.atan2(m[Matrix.MSKEW_X], m[Matrix.MSCALE_X]) * (180 / Math.PI));

            // Inverted states subtract 90 for joint types 1 to 4. Non-inverted states map the
            // angle r to 90 - r for those types, and other types keep r. Example: r = -30 on a
            // non-inverted type 1 joint becomes 120.
            if (menuDraw.estadoEsqueletoSelected.isInverted) {
                if (estado.tipo_articulacion == 3 || estado.tipo_articulacion == 4 || estado.tipo_articulacion == 1 || estado.tipo_articulacion == 2) {
                    rotacionArr = rotacionArr - 90;
                }
            } else if (estado.tipo_articulacion == 3 || estado.tipo_articulacion == 4) {
                rotacionArr = -(rotacionArr - 90);

            } else if (estado.tipo_articulacion == 1 || estado.tipo_articulacion == 2) {
                rotacionArr = 90 - rotacionArr;
            }

            double anguloRadianes = Math.toRadians(rotacionArr);

            // The far end is e + height * l * (cos a, sin a). A height of 100, l of 2 and a = 90
            // put it at (ex, ey + 200).
            float sy = (float) (Math.sin(anguloRadianes) * estado.nodo.articulacion.getHeight() * l) + m[Matrix.MTRANS_Y];
            float sx = (float) (Math.cos(anguloRadianes) * estado.nodo.articulacion.getHeight() * l) + m[Matrix.MTRANS_X];
            float ey = m[Matrix.MTRANS_Y];
            float ex = m[Matrix.MTRANS_X];

            // A nearly vertical segment, with a horizontal extent under the margin, cannot use the
            // slope form below, which divides by ex - sx. For such a segment, the touch must be
            // within the margin in x of either end and within the segment's y span. A match skips
            // the general test for this node; a touch outside the span falls through to it.
            if (Math.abs(ex - sx) < menuDraw.margen_rotation && (Math.abs(x - ex) < menuDraw.margen_rotation || Math.abs(x - sx) < menuDraw.margen_rotation)) {


                if ((ey > sy && y <= ey && y >= sy) ||
                        (ey < sy && y >= ey && y <= sy)) {

                    // The distance used is the x gap to whichever end is nearer the touch.
                    if (Math.abs(x - ex) < Math.abs(x - sx)) {
                        if (radio > Math.abs(x - ex)) {
                            radio = Math.abs(x - ex);
                            isDetect = true;
                            n = menuDraw.esqueleto_selected.getNodos().get(menuDraw.estadoEsqueletoSelected.estados_nodos.indexOf(estado));
                        }
                    } else {
                        if (radio > Math.abs(x - sx)) {
                            radio = Math.abs(x - sx);
                            isDetect = true;
                            n = menuDraw.esqueleto_selected.getNodos().get(menuDraw.estadoEsqueletoSelected.estados_nodos.indexOf(estado));
                        }
                    }
                    continue;
                }
            }

            // The general test runs only when the touch x lies between the two ends' x values.
            if (ex > sx && x <= ex && x >= sx || ex < sx && x >= ex && x <= sx) {

                // Chooses the axis to measure along. parOImpar is true when the angle, rounded to
                // the nearest quarter turn, is an even number of quarter turns, meaning the
                // segment is closer to horizontal. Example: 30 gives 0.33 and 150 gives 1.67
                // (true); 60 gives 0.67 (false).
                int div = (int) Math.abs(rotacionArr / 90);
                double resto = Math.abs(rotacionArr / 90) % 1;


                boolean parOImpar = div % 2 == 0 ? resto <= 0.5 : resto > 0.5;


                if (parOImpar) {
                    // Vertical gap between the line at the touch x and the touch y. Example: e
                    // (0,0), s (100,50) and a touch at (40,25) give 0.5*40 - 25 = -5, so a
                    // distance of 5.
                    float resultadoEcuacion = (ey - sy) / (ex - sx) * (x - ex) + ey - y;

                    if (Math.abs(resultadoEcuacion) < menuDraw.margen_rotation && radio > Math.abs(resultadoEcuacion)) {
                        radio = Math.abs(resultadoEcuacion);
                        isDetect = true;
                        n = menuDraw.esqueleto_selected.getNodos().get(menuDraw.estadoEsqueletoSelected.estados_nodos.indexOf(estado));
                    }
                } else {
                    // Horizontal gap between the line at the touch y and the touch x, used for
                    // steep segments.
                    float resultadoEcuacion = (sx - ex) / (sy - ey) * (y - ey) + ex - x;

                    if (Math.abs(resultadoEcuacion) < menuDraw.margen_rotation && radio > Math.abs(resultadoEcuacion)) {
                        radio = Math.abs(resultadoEcuacion);
                        isDetect = true;
                        n = menuDraw.esqueleto_selected.getNodos().get(menuDraw.estadoEsqueletoSelected.estados_nodos.indexOf(estado));
                    }
                }

            }
        }

        // nodo_selected changes only on success. Otherwise it keeps its previous value and false
        // is returned.
        if (n != null && radio <= menuDraw.margen_rotation) {
            menuDraw.nodo_selected = n;
        } else {
            isDetect = false;
        }
        return isDetect;

    }
    //endregion

    //region Acciones sobre la lista
    //region Muestra los iconos para la muestra de la lista de dibujos para agregar al frame
    public static void viewListaAccesorios(MenuDraw menuDraw) {
        // Switches the open list to accessories. It clears the skeleton and design flags, sets the
        // accessory flags, and starts the submenu-out and buttons-in animations with isForOpen
        // true.
        menuDraw.isAminationListaDibujo = false;
        menuDraw.is_lista_esqueletos_for_open = false;
        menuDraw.is_lista_disenio_for_open = false;
        menuDraw.is_lista_accesorios_for_open = true;
        menuDraw.isAminationListaAccesorio = true;
        menuDraw.isAminationDesapareceItemsSubMenu = true;
        menuDraw.isAminationApareceNextPrevExit = true;
        menuDraw.isForOpen = true;
    }

    public static void viewLista(MenuDraw menuDraw, boolean isEsqueleto, boolean isAminationLista, boolean isDisenio) {

        // With isEsqueleto and isDisenio, the design list is opened whatever isAminationLista is;
        // with isEsqueleto alone, the skeleton list follows isAminationLista. Without isEsqueleto,
        // only the drawings list flags change and the design and accessory flags are left alone.
        // In every case the submenu, button and isForOpen flags follow isAminationLista.
        if (isEsqueleto) {
            if (isDisenio) {
                menuDraw.isAminationListaDibujo = true;
                menuDraw.is_lista_esqueletos_for_open = false;
                menuDraw.is_lista_disenio_for_open = true;
                menuDraw.is_lista_accesorios_for_open = false;
                menuDraw.isAminationListaAccesorio = false;
            } else {
                menuDraw.isAminationListaDibujo = isAminationLista;
                menuDraw.is_lista_disenio_for_open = false;
                menuDraw.is_lista_esqueletos_for_open = isAminationLista;
                menuDraw.isAminationListaAccesorio = false;
                menuDraw.is_lista_accesorios_for_open = false;
            }

            menuDraw.isAminationDesapareceItemsSubMenu = isAminationLista;
            menuDraw.isAminationApareceNextPrevExit = isAminationLista;
            menuDraw.isForOpen = isAminationLista;
        } else {
            menuDraw.is_lista_dibujos_for_open = isAminationLista;
            menuDraw.isAminationListaDibujo = isAminationLista;
            menuDraw.isAminationDesapareceItemsSubMenu = isAminationLista;
            menuDraw.isAminationApareceNextPrevExit = isAminationLista;
            menuDraw.isForOpen = isAminationLista;

        }
    }
    //endregion

    public static Bitmap getImagen(Context context, String id_imagen) {

        // Reads <id>.png from the private directory that getDir names Dibujos, creating the
        // directory when it is missing. Whatever ManagerDao returns for the path is passed
        // through.
        Bitmap bitmap = null;
        ContextWrapper cw = new ContextWrapper(context);
        File imageDir = cw.getDir("Dibujos", Context.MODE_PRIVATE);

        String path = imageDir + "/" + id_imagen + ".png";
        bitmap = ManagerDao.getDibujosGuardados(path);
        return bitmap;
    }

    public static Esqueleto getDibujo(MenuDraw menuDraw, int resolucion_x, int resolucion_y, String id, int esqueleto_selected_id, List<Bitmap> bits, DibujoEntity dibujoEntity, boolean is_file_esqueleto) {

        // Builds the skeleton, then loads a saved image into each node from the Dibujos directory.
        // Accessory nodes are skipped, so they keep whatever the constructor gave them.
        ContextWrapper cw = new ContextWrapper(menuDraw.context);
        File dirFiles = cw.getDir("Dibujos", Context.MODE_PRIVATE);
        Esqueleto e = new Esqueleto(menuDraw, esqueleto_selected_id, id, resolucion_x, resolucion_y, bits, dibujoEntity,is_file_esqueleto);

        for (Nodo nodo : e.getNodos()) {
            if (!nodo.is_accesorio) {
                cargarImagenToNodo(nodo, dirFiles,id);
            }
        }

        return e;
    }

    public static void cargarImagenToNodo(Nodo nodo,File dirFiles,String id){
        // The file name is <id>-<key>.png, where key is end_path when set and otherwise the node
        // id. The key is padded with one leading zero when shorter than two characters. Example:
        // id abc gives abc-07.png for node 7 and abc-12.png for node 12.
        String id_temp = nodo.end_path!=null?nodo.end_path:String.valueOf(nodo.getId());
        id_temp = id_temp.length() < 2 ? "0" + id_temp : id_temp;
        String id_file = id + "-" + id_temp;
        nodo.setBitDibujo(ManagerDao.getDibujosGuardados(dirFiles + "/" + id_file + ".png"));
    }

    public static Coordenada calculaPosicionDibujoEnLista(int nro_tile_lista, float item_x, float item_y, int tamaño_item_menu) {
        Coordenada coordenada = null;
        // Tile 1 shifts x by 30% of the item size, tiles 2, 3, 4, 8, 19 and -1 shift both axes
        // by 10%, and tiles 5 to 12 fill the item from its corner. Any other tile returns null.
        // Example: size 378 gives offsets 113 and 37.
        switch (nro_tile_lista) {
            case 1:
                // The offset is truncated to a whole pixel before it is added, so item_x keeps its
                // own fraction.
                float pot_x = item_x + ((int) (tamaño_item_menu * 0.3));
                coordenada = new Coordenada(pot_x, item_y);
                break;
            case 2:
            case 3:
            case 4:
            case 8:
            case 19:
                float pot_x2 = item_x + ((int) (tamaño_item_menu * 0.1));
                float pot_y2 = item_y + ((int) (tamaño_item_menu * 0.1));

                coordenada = new Coordenada(pot_x2, pot_y2);
                break;
            case -1:
                float pot_x1 = item_x + ((int) (tamaño_item_menu * 0.1));
                float pot_y1 = item_y + ((int) (tamaño_item_menu * 0.1));

                coordenada = new Coordenada(pot_x1, pot_y1);
                break;
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
                coordenada = new Coordenada(item_x, item_y);
                break;
            default:
                break;
        }

        return coordenada;
    }

    private static int setTextSizeForWidth(Paint paint, float tamaño,
                                           float desiredWidth, String text) {

        // Measures the text at tamaño, then scales the paint size linearly so the text width
        // becomes desiredWidth. Example: 200 px wide at size 40 with 300 desired gives size 60.
        // The height returned is the one measured at the trial size, not at the final size.
        paint.setTextSize(tamaño);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Calculate the desired size as a proportion of our testTextSize.
        float desiredTextSize = tamaño * desiredWidth / bounds.width();

        // Set the paint for that size.
        paint.setTextSize(desiredTextSize);

        return bounds.height();
    }

    public static void getMetricaPantalla(DisplayMetrics dm, Context context) {
        if (dm == null) {
            // dm obtiene metricas de la pantalla actual
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);

        }
    }

    //region Cálculo para el movimiento de la lista item x item al presionar la flecha izquierda y derecha
    //recorre items
    private static int distanciaRecorreLista(float tamaño) {
        // Five item widths plus five tenth-item gaps. For an item of 378: 1890 + 189 = 2079.
        return (int) (((tamaño * 5) + ((tamaño * 0.1) * 5)));
    }

    //cota limite de scrool laterafl de la lista
    private static int calcularCotaLista(float screen_size_x, int tamaño_item) {
        // Left margin that centres four items with three tenth-item gaps. The difference is
        // truncated to int before the integer halving. For a screen of 2340 and an item of 378:
        // (int)(2340 - 1625.4) = 714, halved to 357.
        return (int) ((screen_size_x - ((tamaño_item * 4) + (tamaño_item * 0.1) * 3))) / 2;
    }
    //endregion

    public static void showBtnBackRecize(MenuDraw menuDraw) {
        menuDraw.btn_back_recize.isEnabled = true;
    }

    public static void hideBtnBackRecize(MenuDraw menuDraw) {
        menuDraw.btn_back_recize.isEnabled = false;

    }

    /**
     * Re-lays out carousels from INIT_COTA_LISTAS with the same spacing createListaImagen uses,
     * changing only x. Each carousel is its width plus 1.2 items further right than the one
     * before; for an item of 378 that is 1625 + 378 + 75.6 = 2078.6. Within a carousel, column c
     * sits at c item widths plus (c - 1) tenth gaps: -37.8, 378, 793.8 and 1209.6.
     */
    public static void calcularPosicionInicialListaDibujo(MenuDraw menuDraw, List<Carrusel> carruseles) {
        for (Carrusel carrusel : carruseles) {
            // The carousel's index comes from indexOf, so the list should not hold the same
            // carousel twice.
            int pos_carrusel = carruseles.indexOf(carrusel);
            double cantidad = carrusel.width + menuDraw.TAMANIO_ITEM;
            carrusel.pos.setX((float) (menuDraw.INIT_COTA_LISTAS + ((cantidad + (menuDraw.TAMANIO_ITEM * 0.2)) * pos_carrusel)));

            int nro_item = 0;

            for (ItemMenu menuList : carrusel.items) {
                // Equivalent to nro_item % 4, the column within the carousel.
                int pos_item = (int) (nro_item - (nro_item / 4) * 4);
                double cantPot = (float) (carrusel.pos.getX() + (menuDraw.TAMANIO_ITEM * pos_item));
                double margenPot = (menuDraw.TAMANIO_ITEM * 0.1) * (pos_item - 1);

                float cantPotf = (float) (cantPot + margenPot);
                menuList.pos.setX(cantPotf);
                if (menuList.icon != null) {
                    // The delete icon's left edge sits one and a half icon widths in from the
                    // cell's right edge. With a 75 icon, half is 37 by integer division, so the
                    // icon is at cell x + 378 - 75 - 37 = x + 266.
                    float cantPotIcono = menuDraw.icon_delete.getWidth() / 2;
                    menuList.icon.pos.setX(cantPotf + menuDraw.TAMANIO_ITEM - menuDraw.icon_delete.getWidth() - cantPotIcono);
                }
                // The image is inset 10% of an item from the cell's left edge.
                float pos_x_img = cantPotf + menuDraw.TAMANIO_ITEM * 0.1f;
                menuList.pos_imagen.setX(pos_x_img);

                nro_item++;

            }
        }
    }

    public static void updateDibujoItem(List<ItemMenu> dibujos, String id_dibujo, Bitmap bitmap) {

        // Every item with a matching id gets the bitmap, not only the first. Each item's id_text
        // must be non-null.
        for (ItemMenu dib : dibujos) {
            if (dib.id_text.equals(id_dibujo)) {
                dib.bitmap_dibujo = bitmap;
            }
        }

    }

    private static Bitmap getEsqueletoItemImagen(Context context, String id_text, int tamaño_item_menu) {
        Bitmap bit_init = null;

        // Maps an id string to its icon, scaled to a square of tamaño_item_menu. Branches are
        // tried in order until one matches, ids are compared as exact strings so "01" matches
        // nothing, and an id without a branch returns null.
        if (id_text.equals(String.valueOf(1))) {
            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_hombre_perfil), tamaño_item_menu, tamaño_item_menu, false);
        } else if (id_text.equals(String.valueOf(2)) || id_text.equals(String.valueOf(19))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_hombre_frente), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(19))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_hombre_frente), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(5))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_pajaro), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(3))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_perro), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(9))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_tiburon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(10))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_arania), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(11))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_gusano), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(4))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_uninodal), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(7))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_dino_rex), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(8))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_dino_grande), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(6))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_avestruz), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(12))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_caracol), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(17))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.boca_init_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(18))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_init_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(20))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.caballero_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(21))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.indi_man_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(22))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.indi_girl_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(23))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.robot_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(24))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.traje_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(25))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.flat_boy_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(26))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.cute_girl_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(27))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.calabaza_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(28))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.noel_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(29))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pirata_capitan_icon), tamaño_item_menu, tamaño_item_menu, false);

        }  else if (id_text.equals(String.valueOf(30))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pirata_mujer_icon), tamaño_item_menu, tamaño_item_menu, false);

        }  else if (id_text.equals(String.valueOf(31))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pirata_marinero_icon), tamaño_item_menu, tamaño_item_menu, false);

        }  else if (id_text.equals(String.valueOf(32))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.fondo_western), tamaño_item_menu, tamaño_item_menu, false);

        }  else if (id_text.equals(String.valueOf(33))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.fondo_medioevo_icon), tamaño_item_menu, tamaño_item_menu, false);

        }  else if (id_text.equals(String.valueOf(34))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.castillo_fondo_icon), tamaño_item_menu, tamaño_item_menu, false);

        }  else if (id_text.equals(String.valueOf(35))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pirata_fondo_icon), tamaño_item_menu, tamaño_item_menu, false);

        }  else if (id_text.equals(String.valueOf(44))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.casa_1), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(45))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.casa_2), tamaño_item_menu, tamaño_item_menu, false);

        }else if (id_text.equals(String.valueOf(46))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.casa_3), tamaño_item_menu, tamaño_item_menu, false);

        }else if (id_text.equals(String.valueOf(47))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.casa_4), tamaño_item_menu, tamaño_item_menu, false);

        }else if (id_text.equals(String.valueOf(52))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.candelabro_1), tamaño_item_menu, tamaño_item_menu, false);

        }else if (id_text.equals(String.valueOf(53))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.chanda_1), tamaño_item_menu, tamaño_item_menu, false);

        }else if (id_text.equals(String.valueOf(54))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.luz_1), tamaño_item_menu, tamaño_item_menu, false);

        }else if (id_text.equals(String.valueOf(55))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.antorcha_1), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(36))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.planta_1), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(37))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.planta_2), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(38))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.planta_3), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(39))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.planta_4), tamaño_item_menu, tamaño_item_menu, false);

        }else if (id_text.equals(String.valueOf(48))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_1), tamaño_item_menu, tamaño_item_menu, false);

        }else if (id_text.equals(String.valueOf(49))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_b_1), tamaño_item_menu, tamaño_item_menu, false);

        }else if (id_text.equals(String.valueOf(50))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.wood_door_1), tamaño_item_menu, tamaño_item_menu, false);

        }else if (id_text.equals(String.valueOf(51))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_hierro_1), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(40))) {

        bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.barril), tamaño_item_menu, tamaño_item_menu, false);

    } else if (id_text.equals(String.valueOf(41))) {

        bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.caja), tamaño_item_menu, tamaño_item_menu, false);

    } else if (id_text.equals(String.valueOf(42))) {

        bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hueso), tamaño_item_menu, tamaño_item_menu, false);

    }
        else if (id_text.equals(String.valueOf(43))) {

        bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.piedra), tamaño_item_menu, tamaño_item_menu, false);

    }



        else if (id_text.equals(String.valueOf(60))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.cara_fondo_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(61))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.nariz_1_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(62))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.nariz_pirata), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(63))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.nariz_santa), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(64))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.nariz_3_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(65))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.nariz_2_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(66))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bear_pirate_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(67))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bear_santa_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(68))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bear_yellow), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(69))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bear_brown), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(70))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_chica_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(71))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_marron_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(72))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_1), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(73))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_2), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(74))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_3), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(76))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_4), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(77))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_5), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(78))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_6), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(79))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_7), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(80))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_8), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(81))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_9), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(82))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_10), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(83))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_11), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(84))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_12), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(85))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_13), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(75))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_1_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(86))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_3_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(87))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_4_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(88))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_7_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(89))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_indi_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else  if (id_text.equals(String.valueOf(90))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_6_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(91))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_caballero_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(92))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_2_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(93))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_santa_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(94))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_5_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(95))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_quarter_icon), tamaño_item_menu, tamaño_item_menu, false);

        } else if (id_text.equals(String.valueOf(96))) {

            bit_init = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_tripulante_icon), tamaño_item_menu, tamaño_item_menu, false);

        }

        return bit_init;
    }

    public static void createListaImagen(MenuDraw menuDraw, Context context, List<String> imagenes, List<Carrusel> carruseles, List<ItemMenu> items, int tipo) {
        // Turns a list of ids into ItemMenus grouped four to a carousel and adds each to items and
        // to its carousel. tipo 1, 2 and 3 use saved images with a delete icon, and other tipos
        // use bundled icons with a lock or premium badge. items.add(i, ...) requires items to hold
        // exactly the earlier entries, normally starting empty.
        Carrusel carrusel = null;

        for (int i = 0; i < imagenes.size(); i++) {

            String id_text = imagenes.get(i);

            // i % 4 == 0 already covers i == 0, so a new carousel starts at every fourth id.
            if (i == 0 || i%4==0) {
                carrusel = new Carrusel();
                carrusel.items = new ArrayList<>();
                // The width is four items plus three tenth gaps, as in
                // calcularPosicionInicialListaDibujo, so a later re-layout keeps the same
                // positions. The row's y is item_izq.cota.
                carrusel.width = (int) ((menuDraw.TAMANIO_ITEM * 4) + (menuDraw.TAMANIO_ITEM * 3) * 0.10);
                double cantidad = carrusel.width + menuDraw.TAMANIO_ITEM;
                carrusel.pos = new Coordenada((float) (menuDraw.INIT_COTA_LISTAS + ((cantidad + (menuDraw.TAMANIO_ITEM * 0.2)) * (i / 4))), menuDraw.item_izq.cota);

                carruseles.add(carruseles.size(), carrusel);
            }

            int pos_x = (int) (i - (i / 4) * 4);
            // Column x is the carousel x plus column widths plus (column - 1) tenth gaps. Column 0
            // therefore starts a tenth of an item left of the carousel x.
            float pot_x = (float) ((double) (carrusel.pos.getX() + menuDraw.TAMANIO_ITEM * pos_x) + (menuDraw.TAMANIO_ITEM * 0.10) * (pos_x - 1));

            // Thumbnails are 70% of a cell: 264 for 378.
            int tamaño_item_menu = (int) (menuDraw.TAMANIO_ITEM * 0.7);
            Bitmap bit_init = null;
            ItemMenu item = null;
            if (tipo == 1 || tipo == 2 || tipo == 3) {

                bit_init = getImagen(context, id_text);
                // The delete icon goes at the cell's top-right corner, half an icon in from both
                // the right edge and the top.
                Coordenada posIcon = new Coordenada((float) (pot_x + menuDraw.TAMANIO_ITEM - menuDraw.icon_delete.getWidth()-(menuDraw.icon_delete.getWidth()/2)), (float) ((menuDraw.item_izq.cota+ (menuDraw.icon_delete.getWidth()/2))));

                item = new ItemMenu(menuDraw.icon_delete, posIcon);


            } else {
                String id_in_paquete = id_text;

                // For tipo 5 with a selected skeleton whose id is not -1, the lock check uses the
                // bonus id rather than the list id.
                if (tipo == 5  && menuDraw.esqueleto_selected != null && menuDraw.esqueleto_selected.id != -1) {
                    id_in_paquete = AccesorioManager.getIdElementoBonificado(Integer.valueOf(id_text));
                }

                // Requires menuDraw.context to be a DrawActivity whose premiumService is set, as
                // createBitmaps does for screens 1 and 2.
                boolean isPremiumActivated=((DrawActivity)((DrawActivity) menuDraw.context).premiumService.activity).TIPO_APP.equals("TIPO_PREMIUM");
                float centroCandado= menuDraw.icon_candado.getWidth()/2;
                Coordenada posIcon = new Coordenada((float) (pot_x + menuDraw.TAMANIO_ITEM - menuDraw.icon_candado.getWidth()-centroCandado), (float) ((menuDraw.item_izq.cota+ (centroCandado))));

                // When AccesorioService flags the id, the badge is icon_premium and the flag is
                // used as is. Otherwise the badge is icon_candado and the flag comes from
                // checkIsBlockAccesorio. The badge's isEnabled is then false for premium users and
                // equal to the flag for everyone else.
                boolean isEnabled=AccesorioService.checkIsOnlyPremium(id_text);

                if(isEnabled){
                    item = new ItemMenu(menuDraw.icon_premium, posIcon);

                }
                else {
                    isEnabled =AccesorioManager.checkIsBlockAccesorio(menuDraw.context, id_in_paquete);
                    item = new ItemMenu(menuDraw.icon_candado, posIcon);
                }


                if(isPremiumActivated){
                    item.isEnabled=false;
                }

                else if (isEnabled) {

                    item.isEnabled=true;

                }
                else item.isEnabled=false;

                bit_init = getEsqueletoItemImagen(context, id_text, tamaño_item_menu);


            }
            // Centres the image in the cell: a 264 image in a 378 cell is offset 57 on each axis.
            // With no image, the position falls back to the cell's corner.
            Coordenada coordenada = bit_init != null ? new Coordenada((float) (pot_x + ((menuDraw.TAMANIO_ITEM - bit_init.getWidth()) / 2)), (float) (menuDraw.item_izq.cota + ((menuDraw.TAMANIO_ITEM - bit_init.getHeight()) / 2))) : new Coordenada(pot_x, menuDraw.item_izq.cota);

            ItemMenu menuItem = new ItemMenu(id_text, menuDraw.frameLista, bit_init, new Coordenada(pot_x, menuDraw.item_izq.cota), coordenada, item,1.0f);


            // On the backgrounds screen, accessory items also get their sprite frames and
            // animation type. An item keeps no Accesorio when no sprites exist.
            if(tipo == 5 && menuDraw.frame_actual==2){
                List <Bitmap> spriteAnimation=AccesorioManager.getAccesorioSpriteAnimationForItems(context,Integer.parseInt(id_text),tamaño_item_menu);
                if(spriteAnimation!=null){
                    int id=Integer.parseInt(id_text);
                    menuItem.accesorio=new Accesorio(id,spriteAnimation);
                    menuItem.accesorio.tipo_animacion=AccesorioManager.getTipoAnimacionItem(id);
                }
            }


            // Each item gets its own Paint, so changes to one item's paint do not affect the
            // others.
            menuItem.paint = new Paint();

            items.add(i, menuItem);
            carrusel.items.add(carrusel.items.size(), menuItem);
        }

        // next is enabled only when a second page exists.
        if (carruseles.size() > 1) {
            menuDraw.next_lista.isEnabled = true;
        } else {
            menuDraw.next_lista.isEnabled = false;
        }
    }

    public static void createDibujo(MenuDraw menuDraw, Context context, String id) {

        // Does nothing when no entity exists for the id, leaving esqueleto_selected unchanged. For
        // modified drawings, each saved node's joint position is restored by node number, and
        // numbers outside the node list are skipped. Type-3 joints keep their current y and take
        // only the saved x.
        DibujoEntity de = ManagerDao.getDibujo(context, id);

        if (de != null) {
            menuDraw.esqueleto_selected = getDibujo(menuDraw, menuDraw.screen_size_x, menuDraw.screen_size_y, de.getId(), de.getTipo_esqueleto(), menuDraw.bits, de,de.isModificado());
            menuDraw.esqueleto_selected.isTemporal=de.isTemporal();
            menuDraw.esqueleto_selected.isModificado=de.isModificado();
            menuDraw.is_esqueleto_pre_disenio=de.isPredisenio();
            if (de.isModificado()) {
                for (NodoDibujoEntity ndE : de.getNodos()) {

                    if (menuDraw.esqueleto_selected.getNodos().size() > ndE.getNro_nodo() && menuDraw.esqueleto_selected.getNodos().get(ndE.getNro_nodo())!=null) {
                        Nodo n = menuDraw.esqueleto_selected.getNodos().get(ndE.getNro_nodo());
                        float cord_y=n.tipo_articulacion==3? n.posicionArticulacion.getY():ndE.getGrav_y();
                        n.posicionArticulacion.setCord(ndE.getGrav_x(),cord_y);
                    }

                }

            }
        }

    }

    public static Esqueleto createDibujoBis(MenuDraw menuDraw, Context context, String id) {

        // Builds the skeleton like createDibujo but returns it without touching menuDraw's
        // selection. Returns null when no entity exists.
        DibujoEntity de = ManagerDao.getDibujo(context, id);
        if (de == null) return null;
        return getDibujo(menuDraw, menuDraw.screen_size_x, menuDraw.screen_size_y, de.getId(), de.getTipo_esqueleto(), menuDraw.bits, de,de.isModificado());

    }

    public static Esqueleto checkExistListEsqueletosDibujados(MenuDraw menuDraw,String id_dibujo){
        // Returns the first loaded skeleton with that drawing id, or null when none matches or the
        // list was never created.
        Esqueleto esqueleto=null;

                if(menuDraw.esqueletos_dibujados!=null){
                    for(Esqueleto e:menuDraw.esqueletos_dibujados){
                        if(e.id_dibujo.equals(id_dibujo)){
                            esqueleto = e;
                            break;
                        }

                    }

                }
            return esqueleto;
    }

    public static List<Esqueleto> checkExistListEsqueletosDibujadoslist(MenuDraw menuDraw,String id_dibujo){
        // Returns every loaded skeleton with that drawing id. The result is empty, never null,
        // when none matches.
        List<Esqueleto> esqueletos=new ArrayList<>();

        if(menuDraw.esqueletos_dibujados!=null){
            for(Esqueleto e:menuDraw.esqueletos_dibujados){
                if(e.id_dibujo.equals(id_dibujo)){
                    esqueletos.add(e);
                }
            }

        }
        return esqueletos;
    }


    public static void createBack(MenuDraw menuDraw, Context context, String id) {


        // Looks for the last enabled background state (tipo_esqueleto -1) in the current frame. If
        // it shows another drawing, every state in the frame is disabled and the new background is
        // added, reusing loaded skeletons with that id when any exist. With no background at all
        // it is loaded and added directly, and if the same id is already shown nothing happens.
        EstadoEsqueleto copy=null;

        if(menuDraw.animation.estados!=null && menuDraw.animation.estados.get(menuDraw.animation.nro_frame)!=null && !menuDraw.animation.estados.get(menuDraw.animation.nro_frame).isEmpty()) {


                    for (EstadoEsqueleto esq : menuDraw.animation.estados.get(menuDraw.animation.nro_frame)) {
                        if (esq.isEnabled && esq.tipo_esqueleto == -1) {

                            copy = esq;
                        }
                    }

        }

        if(copy!=null && copy.isEnabled && !copy.dibujo.id_dibujo.equals(id)) {

            List<Esqueleto> esqueletos=checkExistListEsqueletosDibujadoslist(menuDraw,id);

            if(esqueletos==null || esqueletos.isEmpty()){
                EstadoEsqueletoService.disabledAllEstadoEsqueleto(menuDraw.animation.estados, menuDraw.animation.nro_frame,menuDraw.esqueletos_dibujados);
                EstadoEsqueletoService.estadoEsqueletoSelectedDisabled(menuDraw);
                DibujoEntity de = ManagerDao.getDibujo(context, id);
                Esqueleto e = getDibujo(menuDraw, menuDraw.screen_size_x, menuDraw.screen_size_y, de.getId(), de.getTipo_esqueleto(), menuDraw.bits, de,de.isModificado());
                AnimationService.addFondoToFrame(menuDraw, menuDraw.animation, menuDraw.animation.nro_frame, e, null);

            }
            else {
                EstadoEsqueletoService.disabledAllEstadoEsqueleto(menuDraw.animation.estados, menuDraw.animation.nro_frame,menuDraw.esqueletos_dibujados);
                EstadoEsqueletoService.estadoEsqueletoSelectedDisabled(menuDraw);
                AnimationService.addFondoToFrameListEsqueletos(menuDraw, menuDraw.animation, menuDraw.animation.nro_frame, esqueletos);
            }

        }
        else  if(copy==null) {
            DibujoEntity de = ManagerDao.getDibujo(context, id);
            Esqueleto e = getDibujo(menuDraw, menuDraw.screen_size_x, menuDraw.screen_size_y, de.getId(), de.getTipo_esqueleto(), menuDraw.bits, de,de.isModificado());
            AnimationService.addFondoToFrame(menuDraw, menuDraw.animation, menuDraw.animation.nro_frame, e, null);

        }

    }

    public static void createHistoria(MenuDraw menuDraw, Context context, String id) {

        // Stories are loaded entirely by AnimationService into menuDraw.
        AnimationService.getHistoriaGuardada(context, menuDraw, id);

    }

    public static void loadCarruselActivo(MenuDraw menuDraw) {
        // The first call picks carousel 0 and disables prev. Each later call moves one carousel
        // forward and remembers the one left behind. get throws past the last carousel;
        // createNuevaCotaPagina disables next_lista when it pages to the last one.
        if (menuDraw.carrusel_activo == null) {
            menuDraw.carrusel_activo = menuDraw.carrusel_dib.get(0);
            menuDraw.carrusel_anterior = null;
            menuDraw.prev_lista.isEnabled = false;


        } else {
            menuDraw.carrusel_anterior = menuDraw.carrusel_activo;
            int nro_carrusel_siguiente = menuDraw.carrusel_dib.indexOf(menuDraw.carrusel_activo) + 1;
            menuDraw.carrusel_activo = menuDraw.carrusel_dib.get(nro_carrusel_siguiente);

        }
    }

    public static void loadCarruselBacksActivo(MenuDraw menuDraw) {
        // Same paging as loadCarruselActivo, over the backgrounds carousels.
        if (menuDraw.carrusel_activo_backs == null) {
            menuDraw.carrusel_activo_backs = menuDraw.carrusel_backs.get(0);
            menuDraw.carrusel_anterior_backs = null;
            menuDraw.prev_lista.isEnabled = false;


        } else {
            menuDraw.carrusel_anterior_backs = menuDraw.carrusel_activo_backs;
            int nro_carrusel_siguiente = menuDraw.carrusel_backs.indexOf(menuDraw.carrusel_activo_backs) + 1;
            menuDraw.carrusel_activo_backs = menuDraw.carrusel_backs.get(nro_carrusel_siguiente);

        }
    }

    public static void loadCarruselHistoriaActivo(MenuDraw menuDraw) {
        // Same paging as loadCarruselActivo, over the stories carousels.
        if (menuDraw.carrusel_activo_historia == null) {
            menuDraw.carrusel_activo_historia = menuDraw.carrusel_historias.get(0);
            menuDraw.carrusel_anterior_historias = null;
            menuDraw.prev_lista.isEnabled = false;


        } else {
            menuDraw.carrusel_anterior_historias = menuDraw.carrusel_activo_historia;
            int nro_carrusel_siguiente = menuDraw.carrusel_historias.indexOf(menuDraw.carrusel_activo_historia) + 1;
            menuDraw.carrusel_activo_historia = menuDraw.carrusel_historias.get(nro_carrusel_siguiente);

        }
    }

    public static void loadCarruselEsqueletoActivo(MenuDraw menuDraw) {
        // Same paging as loadCarruselActivo, over the skeleton carousels.
        if (menuDraw.carrusel_activo_esqueleto == null) {
            menuDraw.carrusel_activo_esqueleto = menuDraw.carrusel_esqueletos.get(0);
            menuDraw.carrusel_anterior_esqueletos = null;
            menuDraw.prev_lista.isEnabled = false;

        } else {
            menuDraw.carrusel_anterior_esqueletos = menuDraw.carrusel_activo_esqueleto;
            int nro_carrusel_siguiente = menuDraw.carrusel_esqueletos.indexOf(menuDraw.carrusel_activo_esqueleto) + 1;
            menuDraw.carrusel_activo_esqueleto = menuDraw.carrusel_esqueletos.get(nro_carrusel_siguiente);

        }
    }

    public static void loadCarruselDisenioActivo(MenuDraw menuDraw) {
        // Same paging as loadCarruselActivo, over the design carousels, with the previous one kept
        // in getCarrusel_anterior_disenio.
        if (menuDraw.carrusel_activo_disenio == null) {
            menuDraw.carrusel_activo_disenio = menuDraw.carrusel_disenios.get(0);
            menuDraw.getCarrusel_anterior_disenio = null;
            menuDraw.prev_lista.isEnabled = false;
        } else {
            menuDraw.getCarrusel_anterior_disenio = menuDraw.carrusel_activo_disenio;
            int nro_carrusel_siguiente = menuDraw.carrusel_disenios.indexOf(menuDraw.carrusel_activo_disenio) + 1;
            menuDraw.carrusel_activo_disenio = menuDraw.carrusel_disenios.get(nro_carrusel_siguiente);

        }
    }

    public static void loadCarruselAccesorioActivo(MenuDraw menuDraw) {
        // Same paging as loadCarruselActivo, over the accessory carousels, with the previous one
        // kept in getCarrusel_anterior_accesorio.
        if (menuDraw.carrusel_activo_accesorio == null) {

            menuDraw.carrusel_activo_accesorio = menuDraw.carrusel_accesorios.get(0);
            menuDraw.getCarrusel_anterior_accesorio = null;

            menuDraw.prev_lista.isEnabled = false;


        } else {
            menuDraw.getCarrusel_anterior_accesorio = menuDraw.carrusel_activo_accesorio;
            int nro_carrusel_siguiente = menuDraw.carrusel_accesorios.indexOf(menuDraw.carrusel_activo_accesorio) + 1;
            menuDraw.carrusel_activo_accesorio = menuDraw.carrusel_accesorios.get(nro_carrusel_siguiente);

        }
    }

    public static void createNuevaCotaPagina(MenuDraw menuDraw, Carrusel carrusel, List<Carrusel> carruseles) {
        // Marks the carousel and its items as moving, then stores the distance from its x to
        // cota_lista and the per-step amount. Example: a carousel at 2435 with cota_lista 357
        // moves 2078 at 20*2078/400 = 103 per step. next stays enabled only if a later carousel
        // exists.
        for (ItemMenu itemMenu : carrusel.items) {
            itemMenu.moving = true;
        }
        carrusel.isMoving = true;


        carrusel.distancia_mover = (int) (carrusel.pos.getX() - menuDraw.cota_lista);
        menuDraw.desplazamiento_lista_dibujos = calcularVariacionAnimacion(carrusel.distancia_mover, 400);
        int pos_carrusel_siguiente = carruseles.indexOf(carrusel);

        if (carruseles.size() > pos_carrusel_siguiente + 1) {
            menuDraw.next_lista.isEnabled = true;
        } else {

            menuDraw.next_lista.isEnabled = false;
        }
    }


    public static void calculateAnimacionExit(MenuDraw menuDraw,boolean isExit){

        // The per-step amount covers the distance from the exit button's current y to the shown y
        // held in next_lista.cota.
        if(isExit){
            menuDraw.desplazamiento_exit = calcularVariacionAnimacion((int) (menuDraw.exit_lista.pos.getY() - menuDraw.next_lista.cota), 400);
        }

        else {
            menuDraw.desplazamiento_exit = calcularVariacionAnimacion((int) (menuDraw.exit_lista.pos.getY() - menuDraw.next_lista.cota), 400);

        }
    }

    public static int calcularVariacionAnimacion(int cota, int duracion) {
        // Turns a total distance into a per-step amount, 20 * cota / duracion in integer math,
        // truncated toward zero. With a duracion of 400 this is cota / 20: 819 gives 40 and -300
        // gives -15. The product overflows int once cota passes about 107 million.
        int variacion = (darYFotogramas() * cota) / duracion;
        return variacion;
    }

    private static int darYFotogramas() {

        return 10 * 2;
    }

    //convierte dp a pixeles calculados de la pantalla del usuario
    public static float convertDpToPixel(float dp, Context context){
        // Scales by densityDpi / 160: on a 480 dpi screen, 30 dp becomes 90 px.
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float calcularVariacionExpand(float cota, int duracion){
        // Float version of calcularVariacionAnimacion with no truncation: 150.5 over 400 gives
        // 7.525.
        float variacion = (darYFotogramas() * cota) / duracion;
        return variacion;
    }

    public static boolean checkTouchSombraExpand(float center_x,float center_y, float medida,float x,float y){

        // True inside a square of half-side medida around the centre, with exclusive edges. A
        // centre of (100,100) with medida 20 accepts x and y strictly between 80 and 120.
        return (x>center_x-medida && x<center_x+medida && y>center_y-medida && y<center_y+medida);
    }

    //endregion
}
