package com.garderen.drawmestory.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.garderen.drawmestory.AudioService.AudioService;
import com.garderen.drawmestory.AudioService.RecordService;
import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.service.AnimationPlusService;
import com.garderen.drawmestory.service.FrameService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clase MenuDraw
 * Esta clase en espacial es para configurar todas los valores un reportorio de valores ue se cargan
 * desde codigo, por lo general, se crea un objeto de esta clase con variables globales que se le asignan los valores
 */
public class MenuDraw {

    /**
     * Drawing-mode codes. No constant takes the value 1, so a mode value of 1 matches none of
     * them.
     */
    public final static int DRAW_LAPIZ = 0;
    public final static int DRAW_BORRAR = 2;
    public final static int DRAW_QUAD = 3;
    public final static int DRAW_OVAL = 4;
    public final static int DRAW_RECT = 5;

    /**
     * This is a resource id from R.color, not an ARGB color. It has to be resolved through the
     * Context resources before it can be given to a Paint.
     */
    public final int color_borrar = R.color.colorBorrar;
    /**
     * Starts at -1, unlike the other size fields, which start at 0.
     */
    public int SIZE_MENU = -1;
    /**
     * These are upper-case like constants, but they are public, non-final and per instance. They
     * stay 0 until some holder assigns them, and any holder may reassign them later.
     */
    public int SCREEN_WIDTH;
    public int SIZE_MENU_COLOR;
    public int MARGEN_PLUS;
    public int MARGEN_LISTA;
    public int LIMITE_FINAL_LISTAS;
    public int EFECT_HIDE_COLOR_FILA_1_Y;
    public int EFECT_HIDE_COLOR_FILA_2_Y;
    public int EFECT_HIDE_COLOR_FILA_3_Y;
    public int EFECT_SHOW_COLOR_FILA_1_Y;
    public int EFECT_SHOW_COLOR_FILA_2_Y;
    public int EFECT_SHOW_COLOR_FILA_3_Y;

    public Init init;
    public DisenioParametros disenioParametros;
    public int screen_size_x;  // ANCHO dispositivo
    public int screen_size_y;  // ALTO dispositivo
    public ItemMenu scroll;

    public int tipoDraw;

    public Context context;

    public Modal modal;
    public MoveCursor moveCursor;
    public ItemMenu cancel;
    public ItemMenu confirm;
    public float margen_limite_recize;
    public LimiteCortar limite_cortar;
    public ItemMenu action_icon;
    public boolean touch_action_icon;
    public ItemMenu remove_icon;
    public ItemMenu level_icon;
    public boolean is_invert_icon_show;
    public boolean touch_inverted_icon;
    public boolean is_rotation_event;
    public float margen_rotation;
    public ItemMenu inverse_icon;
    public boolean is_action_icon_show;
    public ItemMenu reorder_icon;
    public boolean is_reorder_icon_touch;
    public boolean is_move_icon_touch;
    public boolean is_reorder_icon_show;
    public ItemMenu move_icon;
    public boolean is_move_icon_show;
    public float level_ball_lapiz_cord_x;
    public float level_ball_borrar_cord_x;
    public float max_valor_ball;
    public boolean touch_ball_level;
    public ItemMenu level_ball_icon;
    public float trazo_actual_lapiz;
    public float trazo_actual_goma;
    public boolean is_selected_icon_show;
    public boolean is_remove_icon_show;
    public ColorSelectedIcon colorSelectedIcon;
    public boolean is_record_icon_show;
    public ItemMenu record_icon;
    public boolean is_resize_icon_show;
    public ItemMenu resize_icon;
    public boolean is_resize_icon_touch;
    public ItemMenu selected_icon;
    public NodoSelectedIcons nodoSelectedIcons;
    public boolean touch_remove_icon;
    public boolean touch_selected_icon;
    public boolean touch_record_icon;
    public ItemMenu cortar_ok;
    public ItemMenu move_cortar;
    public ItemMenu item_tercero;
    public boolean touch_sub_menu_tercero;
    public EstadoEsqueleto estadoEsqueletoExpand;
    public EstadoEsqueleto estadoEsqueletoCambiarOrden;
    public ItemMenu esqueleto_move_same_carrusel;
    public ItemMenu esqueleto_next_move;
    public ItemMenu item_der;
    public ItemMenu item_izq;
    public ItemMenu itemMenuSelected;
    public boolean touch_lista_next;
    public boolean touch_prev_lista;
    public boolean touch_sub_menu_der;
    public boolean touch_sub_menu_izq;
    public String nombre_file;
    public String tipo_archivo;
    public int distancia_recorre_items_views;
    public ItemMenu btn_get_historia;
    public ItemMenu btn_create_video;
    public ItemMenu btn_file;
    public Tamanio tam_frame;
    public ItemMenu btn_delete_record;
    public ItemMenu btn_record;
    public RecordService recordService;
    public ItemMenu btn_get_object;
    public boolean touch_record;
    public boolean touch_record_delete;
    public AudioService audioService;
    public FrameService frameService;
    public boolean touch_accesorio;
    public ItemMenu btn_articula;
    public boolean touch_articula;
    public boolean is_articulacion_active;
    public ItemMenu btn_menu_video;
    public boolean touch_menu_video;
    public ItemMenu prev_frame;
    public ItemMenu next_frame;
    public ItemMenu prev_draw;
    public ItemMenu next_draw;
    public ItemMenu remove_frame;
    public boolean touch_remove_frame;
    public ItemMenu next_lista;
    public ItemMenu prev_lista;
    public boolean is_for_wait_init;


    public Nodo nodo;
    public String accesorio_selected;
    public String esqueleto_selected_id;
    public int SIZE_ITEM_MENU_HEIGHT;
    public int SIZE_ITEM_MENU_WIDTH;
    public int TAMANIO_ITEM;
    public Esqueleto esqueleto_selected;
    public boolean is_next_frame_in_progress;
    public EstadoEsqueleto estadoEsqueletoSelected;
    public List<Esqueleto> esqueletos_dibujados;
    public long tipo_sub_menu;
    public boolean exit_for_submenu;
    public boolean touch_color_move_icon;
    public boolean touch_sub_menu_accesorio;
    public ItemText text_mensaje;
    public ItemMenu cartel_mensaje;
    public ItemColor color_selected;
    public ItemColor color_fondo_selected;
    public int color_fondo_actual;
    public List<ItemColor> colores;

    public boolean is_prev_imagen_config;
    public boolean is_cartel_mensaje_for_open;
    public boolean multifinger_move_active;
    public Coordenada multi_dedos_centro; // centro entre los 2 dedos en pantalla multitouch
    public Coordenada multi_dedos_init_ant; // para guardar el coordeada de inicio capturada de los dos ultimos dedos con la pantalla multitouch
    public Coordenada multi_dedos_end_ant; // para guardar el coordeada de final capturada de los dos ultimos dedos con la pantalla multitouch

    public int color_selected_actual; // color seleccionado para crear el trazo
    public ItemColor color_guardado;
    public int tipo_trazo_guardado;
    public boolean touch_color;
    public boolean touch_color_left_icon;
    public boolean touch_color_right_icon;
    public boolean touch_color_top_icon;
    public boolean touch_color_bottom_icon;
    public boolean touch_nodo_left_icon;
    public boolean touch_nodo_right_icon;
    public boolean touch_nodo_top_icon;
    public boolean touch_nodo_bottom_icon;
    public boolean touch_nodo_move_icon;
    public boolean touch_nodo_move_active_icon;
    public boolean touch_exit_lista;
    public int video_width_frame;

    public Matrix matrix_fondo_default;
    public Bitmap fondo_default;
    public String esqueleto_deleted_id;
    public String tipo_accesorio_selected;
    public boolean is_lista_disenio_for_open;
    public Coordenada coordenada_fondo_default_init;
    public Esqueleto fondo_selected;
    public boolean move_color_figura;
    public Carrusel carrusel_activo_esqueleto;
    public Carrusel carrusel_activo_disenio;
    public boolean is_esqueleto_pre_disenio;
    public Nodo nodo_selected;
    public boolean touch_disenio;
    public boolean touch_dibujo;
    public boolean touch_esqueleto;
    public ItemMenu fondo_menu_tipo_trazo; // referente al icono de trazo del menu inferior izquierdo
    public ItemMenu fondo_menu_der; // fondo del menu inferior derecho
    public ItemMenu fondo_menu_izq; // fondo del menu inferior izquierdo
    public ItemMenu item_accesorios_draw;
    public ItemColor fondo_paleta; // fondo de icono paleta del menu de dibujo del menu inferior izquierdo
    public boolean touch_paleta;
    public boolean touch_prox_path;
    public boolean touch_prev_path;
    public ItemMenu exit_lista;
    /**
     * Package-private, unlike the fields around it, so only classes in
     * com.garderen.drawmestory.model can reach it.
     */
    List<Bitmap> accesorios_list; // lista auxiliar para crear las listas del carrusel
    public List<Bitmap> bits;
    public List<Carrusel> carrusel_disenios;
    public List<Carrusel> carrusel_accesorios; // sus unidades van a tener id de accesosrio
    public List<Carrusel> carrusel_dib;
    public Carrusel carrusel_activo_accesorio; // indica el indice del carrusel adel accsorio q en este momento se esta mostrando
    public Carrusel getCarrusel_anterior_accesorio;
    public Carrusel getCarrusel_anterior_disenio;
    /**
     * Created together with the object, so it is never null on a new MenuDraw. Most other object
     * fields stay null until assigned.
     */
    public AccesorioManagerModel accesorioManager = new AccesorioManagerModel();
    public boolean is_lista_accesorios_for_open; // para cuando se quiere abrir la lista de accesorios asociado al accesorio del menu derecho
    public List<Nodo> nodosDisenio; // almacena la referencia de todos losn ordos del disenio actual.
    public List<ItemMenu> disenios;
    public boolean touch_rotar;
    public boolean touch_cortar;
    public boolean touch_cortar_move;
    public boolean touch_invertir;
    public boolean touch_esq_dib;
    public boolean touch_recize;
    public boolean touch_save;
    public boolean touch_menu_down;
    public float limit_cord_x = 0.0F;
    public float limit_cord_y = 0.0F;
    public boolean is_colores_for_open; // para abrir la lsita de colores peridas con el icon paleta del menu de dibujo
    public ItemMenu btn_pintura;
    public ItemMenu btn_lapiz;
    public ItemMenu btn_borrar;
    public ItemMenu btn_colores;
    public ItemMenu btn_cortar;
    public ItemMenu btn_rotar;
    public ItemMenu btn_invertir;
    public ItemMenu btn_esq_dib;
    public ItemMenu btn_trazo_libre;
    public ItemMenu btn_trazo_libre_relleno;
    public ItemMenu btn_trazo_oval;
    public ItemMenu btn_trazo_oval_relleno;
    public ItemMenu btn_trazo_rectangular;
    public ItemMenu btn_trazo_rectangular_relleno;
    public ItemMenu btn_trazo_rectangular_relleno_round;
    public ItemMenu btn_trazo_rectangular_round;
    public ItemMenu btn_trazo_recto;
    public boolean touch_pintar;
    public float cord_y1;
    public int cota_lista; // indica cuantos elementos se pueden ver simultaneamente. (para el carrusel de la lista de accesorios).
    public boolean is_item_menu_for_open; // para abrir un item del menu sub_menu (arriba)
    public int INIT_COTA_LISTAS; // cota default de las listas.
    public float PIXEL_MINIMOS_RESIZE;
    public List<ItemMenu> accesorios;


    public List<ItemMenu> dibujos; // donde se guardan los dibujos de los personajes, actualizar cada vez que se guarda o consulta a DB.
    public boolean is_lista_dibujos_for_open;
    public boolean actualizar_lista_items; // para saber cuando se debe de actualizar la lista de items de los dibujos, accesorios, diseños, etc.
    public int desplazamiento_lista_dibujos;
    public List<DibujoEntity> paths_dibujos; // lista de paths de los dibujos cargados desde la DB local.
    public long frame_actual; // guarda el frame actual
    public int desplazamiento_exit; // para el caso en lo no solo se desliza sino que se libera para salir de la vista.
    public boolean is_menu_for_open;
    public float COEFICIENTE_RESIZE_MATRIX;
    public float PIXEL_DETECT_RESIZE; // en pixeles. que tiene q estar cerca del lugar de un vertice para detectar el event. de recize
    public ItemColor color_fondo_guardado;
    public ItemColor color_selected_prev;
    public boolean is_fondo_color_activado = false; // color de fondo activado seleccionado en el menu
    public float margenMove = 0.0F;
    public boolean is_block_for_video_local; // indica si no se puede moverse desde una lsita de video, x ej. para restaurar antes de navegar en otra lsita sobre el mismo draw, mapehar correctamente el desplazamiento de las lsitas
    public boolean is_record_audio_from_back;
    public boolean is_imagen_config;
    public boolean touch_lapiz;
    public boolean touch_borrar;
    public boolean is_relleno_activo = false;
    public boolean touch_trazo_cuadrado;
    public boolean touch_trazo_oval;
    public boolean touch_trazo_libre;
    public boolean touch_trazo_libre_relleno;
    public boolean touch_trazo_recta;
    public boolean touch_trazo_cuadrado_round;
    public boolean isTouch_trazo_cuadrado_relleno;
    public boolean isTouch_trazo_cuadrado_relleno_round;
    public boolean isTouch_trazo_oval_relleno;
    public boolean isTouch_trazo_recta_relleno;
    /**
     * Created empty with the object. The keys are Integer, so a long such as frame_actual has to
     * be narrowed to int before a lookup. A boxed Long never equals an Integer key, so get would
     * return null.
     */
    public Map<Integer, EstadoDibujoSelected> nro_dibujo_selected_by_frame = new HashMap<>(); // mapa de el nro de esqueleto selected por frames.
    public int tipoAnimacionCarrucel;
    public float cord_x1 = 0.0F; // cota de cuando se sale de la lsita cercano al borde.
    public boolean isAnimationRemoveEfect = false; // cuando se reordena el frame o da el efect de desaparicion
    public boolean isAnimationDesaparicion = false; // cuando se retrae el menu principal con sus submenues (todo este efecto)
    public boolean isAnimationAparicion = false;    // cuando se abre el menu principal con todos sus items incluyendo sus sub menes (todo este efect)
    public boolean isAminationListaDibujo = false;    // animacion del efecto del video, de mover la lista de dibujos mientras el usuario mueve el scrooll
    public boolean isAminationListaAccesorio = false;    // animacion del efecto del video, de mover la lista de dibujos mientras el usuario mueve el scrooll
    public boolean isFinisHideMenuIzquierdo;
    public boolean isAnimationHideMenuIzquierdaConfigImagen;
    public boolean isAnimationHideTrazo;
    public boolean isAnimationShowTrazo;
    public boolean isAnimationMenuInit;
    public boolean isAminationDesapareceItemsSubMenu = false;
    public boolean isAminationAapareceItemsSubMenu = false;
    public boolean isAminationApareceNextPrevExit = false;
    public boolean isAminationApareceNextPrevExitFull = false; // indica si tiene que darse el efect completo o solo de recompasision del trigger de next en caso de ser necesario
    public float desplazamiento_item_menu;
    public float desplazamiento_menu_open;
    public int desplazamiento_cartel;
    public int desplazamiento_next_prev_exit;
    public boolean isForOpen;
    public float desplazamiento_menu_arriba;
    /**
     * This is the only animation flag that starts true. A new MenuDraw therefore begins with the
     * upper-menu appear animation flagged.
     */
    public boolean isAnimationApareceMenuArriba = true;
    public boolean isAnimationHideMenuArriba = false;
    public boolean isAnimationApareceColores = false;
    public boolean isAnimationHideColores = false;
    public float desplazamiento_colores;
    public Bitmap submenu_dibujos;
    public Bitmap submenu_video;
    public Bitmap submenu_fotos;
    public Bitmap submenu_galeria;
    public Bitmap submenu_backs;
    public Bitmap submenu_gif;
    public Bitmap text_galeria;
    public Bitmap text_fotos;
    public boolean touch_cartel_ok;
    public boolean touch_cartel_cancel;
    public boolean isAnimationHideCartel = false;
    public boolean isAnimationApareceCartel = false;
    public ItemMenu btn_image;
    public ItemMenu btn_image_cancel;
    public boolean touch_image_cancel;
    public ItemMenu btn_image_ok;
    public boolean touch_image_ok;
    public boolean touch_image;
    public Bitmap text_draw_backs;
    public boolean is_lista_fondos_for_open; // para saber si se tiene que mostart o no el carrusel de fondos, (en funcion de si se ealizo algo en el eusuario o no.)

    public Nodo nodo_imagen_config;
    public Nodo nodo_pre_imagen; // nodo d looq ue sera el esqueleto pre diseno, no necesariamente esa en el carrusel de esqueletos

    public Carrusel carrusel_activo;
    public Carrusel carrusel_anterior;
    public List<Carrusel> carrusel_esqueletos;
    public Carrusel carrusel_anterior_esqueletos;
    public List<ItemMenu> esqueletos;
    public Animation animation;
    public boolean is_block_for_animation;
    public List<ItemMenu> historias;
    public Carrusel carrusel_activo_historia;
    public Carrusel carrusel_anterior_historias;
    public List<Carrusel> carrusel_historias;
    public Bitmap text_anim_dibujos;
    public Bitmap text_anim_histories;
    public Bitmap submenu_anim_dibujos;
    public Bitmap submenu_anim_historias;

    public float MOV_X_EFECT_MENU;
    public float COTA_LISTA;

    public ItemMenu btn_back_recize; // tecla atras para salir de la configuracion de la imagen
    public List<ItemMenu> backgrounds;
    public List<Carrusel> carrusel_backs;
    public Carrusel carrusel_activo_backs;
    public Carrusel carrusel_anterior_backs;
    public boolean is_lista_esqueletos_for_open; // para indicar si se usa o no la lista de esqueletos
    public Bitmap text_anim_backs;
    public Bitmap text_anim_new_story;
    public Bitmap text_anim_new_back;
    public Bitmap text_anim_new_dibujo;
    public Bitmap submenu_anim_backs;
    public Bitmap submenu_new_historia;
    public Bitmap submenu_new_accesorio;
    public Bitmap submenu_new_back;
    public Bitmap submenu_new_disenio;
    public Bitmap submenu_new_dibujo;
    public Bitmap icon_premium;
    public Bitmap icon_delete;
    public Bitmap icon_candado;

    /**
     * Starts as an empty list, so callers can add to it without a null check.
     */
    public List<EstadoEsqueletoAgregado> id_dibujo_next_frames_add = new ArrayList<>();
    public Bitmap frameLista;

    public UnidadBitmap bitmap_anterior;
    public boolean isAminationExitLista = false;
    public boolean touch_clear;
    public boolean touch_cursor_move;
    public boolean touch_cursor_cancel;
    public boolean touch_cursor_confirm;
    public boolean desactivar_artiulaciones;


    /**
     * COLORES_CODIGOS and COLORES_DRAWABLES are index-aligned: 21 entries each, and entry i of one
     * pairs with entry i of the other. Slot 0 holds 0, which is no color resource. It pairs with
     * R.drawable.flechita, so slot 0 must never be resolved as a color. A new color needs an entry
     * at the same index in both arrays.
     */
    public final int[] COLORES_CODIGOS
            = new int[]{0,
            R.color.colorRosa,
            R.color.colorRojoClaro,
            R.color.colorRojoOscuro,
            R.color.colorAmarilloClaro,
            R.color.colorNaranjaClaro,
            R.color.colorNaranjaOscuro,
            R.color.colorMarron,
            R.color.colorAmarilloOscuro,
            R.color.colorVerdeClaro,
            R.color.colorVerdeOscuro,
            R.color.colorCelesteClaro,
            R.color.colorCelesteOscuro,
            R.color.colorAzulClaro,
            R.color.colorAzulOscuro,
            R.color.colorVioleta,
            R.color.colorLila,
            R.color.colorNegro,
            R.color.colorGrisClaro,
            R.color.colorGrisOscuro,
            R.color.colorBlanco
    };

    /**
     * The order here must stay identical to COLORES_CODIGOS, since lookups share one index across
     * both arrays.
     */
    public final int[] COLORES_DRAWABLES
            = new int[]{
            R.drawable.flechita,
            R.drawable.paleta_rosa_icon,
            R.drawable.paleta_rojo_claro_icon,
            R.drawable.paleta_rojo_oscuro_icon,
            R.drawable.paleta_amarillo_claro_icon,
            R.drawable.paleta_naranja_claro_icon,
            R.drawable.paleta_naranja_oscuro_icon,
            R.drawable.paleta_marron_icon,
            R.drawable.paleta_amarillo_oscuro_icon,
            R.drawable.paleta_verde_claro_icon,
            R.drawable.paleta_verde_oscuro_icon,
            R.drawable.paleta_celeste_claro_icon,
            R.drawable.paleta_celeste_oscuro_icon,
            R.drawable.paleta_azul_claro_icon,
            R.drawable.paleta_azul_oscuro_icon,
            R.drawable.paleta_violeta_icon,
            R.drawable.paleta_lila_icon,
            R.drawable.paleta_negro_icon,
            R.drawable.paleta_gris_claro_icon,
            R.drawable.paleta_gris_oscuro_icon,
            R.drawable.paleta_blanco_icon
    };


    /**
     * Drops every entry's bitmap reference and then swaps in a new empty synchronized list. Anyone
     * still holding the old list keeps its entries, but their bitmaps are now null. An empty list
     * just gets replaced.
     */
    public void cleanBitmapList() {
        for (UnidadBitmap bitmap : unidadBitmaps) {
            if (bitmap.bitmap != null) {
                bitmap.bitmap = null;
            }
        }
        // A fresh list is assigned rather than calling clear on the old one. So the old list and
        // the new one never share entries after this call.
        unidadBitmaps = Collections.synchronizedList(new ArrayList<UnidadBitmap>());
    }

    /**
     * Computed lazily on the first call, from AnimationPlusService.convertDpToPixel(5f), and
     * cached in margenMove. Code that reads the margenMove field directly before any call to this
     * getter sees 0.
     */
    public float getMargenMove() {
        // 0 marks the value as not yet computed. If the conversion itself returns 0, the
        // conversion runs again on every call.
        if (margenMove == 0) {
            this.margenMove = AnimationPlusService.convertDpToPixel(5f);
        }
        return margenMove;
    }

    /**
     * This is a field initializer, so it runs on construction even though it sits after the
     * methods. The list is never null on a new MenuDraw. With Collections.synchronizedList, each
     * single call locks on the list. Walking it with a for-each holds no lock unless the walk is
     * wrapped in synchronized on this list.
     */
    public List<UnidadBitmap> unidadBitmaps = Collections.synchronizedList(new ArrayList<UnidadBitmap>());


}
