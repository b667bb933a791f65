/*
 * Holds the program's shared named values as static fields of one class: message and request keys,
 * numeric type codes for skeletons, backgrounds and accessories, node indices for each skeleton,
 * drawing and video settings, and a file name prefix. The class declares only static fields, so
 * each value is reached through the class name and no instance is needed. Fields marked final and
 * set from a literal are compile-time constants that Java copies into every class reading them, so
 * a changed value only reaches those classes once they are recompiled. Fields left without final
 * are ordinary shared static variables: any code may reassign them at run time, and every reader
 * then sees the new value.
 */
package com.garderen.drawmestory.model;

/**
 * There is no explicit constructor, so Java supplies a public no-argument one; an instance can be
 * created but carries no state, since every field is static.
 */
public class Constantes{

    // Mensajes
    public static final String MENSAJE_OK = "MENSAJE_OK";
    /**
     * The message keys, like MENSAJE_OK above, each hold their own field name as text, so distinct
     * field names give distinct values and two keys never compare equal by accident.
     */
    public static final String MENSAJE_ERROR = "MENSAJE_ERROR";
    public static final String MENSAJE_SAVE_DIBUJO = "MENSAJE_SAVE_DIBUJO";
    public static final String MENSAJE_UPDATE_DIBUJO_MODIFICADO = "MENSAJE_UPDATE_DIBUJO_MODIFICADO";
    public static final String NOT_UPDATE = "NOT_UPDATE";

    /**
     * TIPO_BACKGROUND is -1, below the delete codes 1 to 3 listed next, so it never equals any of
     * them.
     */
    public static final int TIPO_BACKGROUND = -1;

    // Tipos de borrado
    public static  final int TIPO_DELETE_IMAGEN = 1;
    /**
     * Delete kinds are numbered 1, 2 and 3 with no zero, so an int field left at its default 0
     * matches none of them.
     */
    public static final int TIPO_DELETE_DIBUJO_ANIMACION = 2;
    public static  final int TIPO_DELETE_NODO_BACKGROUND = 3;

    // SubMenu
    public static final long TIPO_SUBMENU_CREATE_VIDEOS = 2;

    // Archivos
    public static final String TIPO_ARCHIVO="TIPO_ARCHIVO";
    /**
     * TIPO_ARCHIVO and TIPO_ERROR_VIDEO hold their own names as text, while the two fields after
     * them hold lowercase extension text with no leading dot; for example CONTEXT_NOMBRE_FILE +
     * "1" + "." + TIPO_ARCHIVO_VIDEO yields "DRAW_MY_STORY_1.mp4".
     */
    public static final String TIPO_ERROR_VIDEO ="TIPO_ERROR_VIDEO";
    public static final String TIPO_ARCHIVO_VIDEO = "mp4";
    public static final String TIPO_ARCHIVO_GIF = "gif";


    // Modos de reproduccion de animaciones
    public static int TIPO_ANIMACION_PAUSADO = 0;
    /**
     * These play modes, with TIPO_ANIMACION_PAUSADO above, are not final, so they are not
     * compile-time constants and cannot be used as case labels in a switch; their values 0, 1 and
     * 3 leave 2 unassigned.
     */
    public static int TIPO_ANIMACION_CONTINUA = 1;
    public static int TIPO_ANIMACION_INANIMADO = 3;

    /**
     * Loop counts are 20 for the normal case and 3 for the short case; both are final literals, so
     * a new value reaches other classes only after they are recompiled.
     */
    public static final int CANT_LOOP_ANIMATION = 20;
    public static final int CANT_LOOP_ANIMATION_SHORT = 3;

    //Variables para sber desde donde se iniciaron los botones com el record
    public static long BOTON_RECORD_ORIGEN_PERSONAJE = 1;
    /**
     * The record-button origins are long and not final, like BOTON_RECORD_ORIGEN_PERSONAJE above;
     * their values 1 and 2 equal ORIGEN_DIBUJO and ORIGEN_BACKGROUND further down, so a long
     * holding 1 does not show by itself which group it belongs to.
     */
    public static long BOTON_RECORD_ORIGEN_BACK = 2;

    /**
     * Unit kinds are numbered from 0 (TRAZO 0, RECT 1, OVAL 2); unlike the delete kinds, 0 is a
     * real value here, so an int field left at its default already equals TIPO_UNIDAD_TRAZO.
     */
    public static final int TIPO_UNIDAD_TRAZO = 0;
    public static final int TIPO_UNIDAD_RECT = 1;
    public static final int TIPO_UNIDAD_OVAL = 2;

    // Accesorios
    public static String TIPO_ACCESORIO_ASSETS = "TIPO_ACCESORIO_ASSETS";
    /**
     * The accessory keys from TIPO_ACCESORIO_ASSETS above through ENTER_ACCESORIO_PIRATA_MARINERO
     * are not final, unlike the block starting at ENTER_ACCESORIO_PELO_CHICA; each still holds its
     * own field name as text, but any code may reassign one at run time.
     */
    public static String ENTER_ACCESORIO_BOCA = "ENTER_ACCESORIO_BOCA";
    public static String ENTER_ACCESORIO_OJOS = "ENTER_ACCESORIO_OJOS";
    public static String ENTER_ACCESORIO_TRAJE = "ENTER_ACCESORIO_TRAJE";
    public static String ENTER_ACCESORIO_CHICA = "ENTER_ACCESORIO_CHICA";
    public static String ENTER_ACCESORIO_CHICO = "ENTER_ACCESORIO_CHICO";
    public static String ENTER_ACCESORIO_CHICA_INDI = "ENTER_ACCESORIO_CHICA_INDI";
    public static String ENTER_ACCESORIO_CHICO_INDI = "ENTER_ACCESORIO_CHICO_INDI";
    public static String ENTER_ACCESORIO_ROBOT = "ENTER_ACCESORIO_ROBOT";
    public static String ENTER_ACCESORIO_CABALLERO = "ENTER_ACCESORIO_CABALLERO";
    public static String ENTER_ACCESORIO_CALABAZA = "ENTER_ACCESORIO_CALABAZA";
    public static String ENTER_ACCESORIO_PAPA_NOEL = "ENTER_ACCESORIO_PAPA_NOEL";
    public static String ENTER_ACCESORIO_PIRATA_CAPITAN = "ENTER_ACCESORIO_PIRATA_CAPITAN";
    public static String ENTER_ACCESORIO_PIRATA_CHICA = "ENTER_ACCESORIO_PIRATA_CHICA";
    public static String ENTER_ACCESORIO_PIRATA_MARINERO = "ENTER_ACCESORIO_PIRATA_MARINERO";
    /**
     * From here down to ENTER_ACCESORIO_BARBA_NEGRO, each key has a numeric partner among the
     * ID_ACCESORIO fields with the same suffix, for example ENTER_ACCESORIO_PELO_1 and
     * ID_ACCESORIO_PELO_1 = 72; the pairing rests on names alone, since nothing in this class
     * links them.
     */
    public static final String ENTER_ACCESORIO_PELO_CHICA = "ENTER_ACCESORIO_PELO_CHICA";
    public static final String ENTER_ACCESORIO_PELO_INDIAN = "ENTER_ACCESORIO_PELO_INDIAN";
    public static final String ENTER_ACCESORIO_PELO_1 = "ENTER_ACCESORIO_PELO_1";
    public static final String ENTER_ACCESORIO_PELO_2 = "ENTER_ACCESORIO_PELO_2";
    public static final String ENTER_ACCESORIO_PELO_3 = "ENTER_ACCESORIO_PELO_3";
    /**
     * ENTER_ACCESORIO_SOMBRERO_BOINA sits among the hair keys, matching
     * ID_ACCESORIO_SOMBRERO_BOINA = 75, which lies between ID_ACCESORIO_PELO_3 = 74 and
     * ID_ACCESORIO_PELO_4 = 76.
     */
    public static final String ENTER_ACCESORIO_SOMBRERO_BOINA = "ENTER_ACCESORIO_SOMBRERO_BOINA";
    public static final String ENTER_ACCESORIO_PELO_4 = "ENTER_ACCESORIO_PELO_4";
    public static final String ENTER_ACCESORIO_PELO_5 = "ENTER_ACCESORIO_PELO_5";
    public static final String ENTER_ACCESORIO_PELO_6 = "ENTER_ACCESORIO_PELO_6";
    public static final String ENTER_ACCESORIO_PELO_7 = "ENTER_ACCESORIO_PELO_7";
    public static final String ENTER_ACCESORIO_PELO_8 = "ENTER_ACCESORIO_PELO_8";
    public static final String ENTER_ACCESORIO_PELO_9 = "ENTER_ACCESORIO_PELO_9";
    public static final String ENTER_ACCESORIO_PELO_10 = "ENTER_ACCESORIO_PELO_10";
    public static final String ENTER_ACCESORIO_PELO_11 = "ENTER_ACCESORIO_PELO_11";
    public static final String ENTER_ACCESORIO_PELO_12 = "ENTER_ACCESORIO_PELO_12";
    public static final String ENTER_ACCESORIO_PELO_13 = "ENTER_ACCESORIO_PELO_13";
    public static final String ENTER_ACCESORIO_SOMBRERO_GORRA = "ENTER_ACCESORIO_SOMBRERO_GORRA";
    public static final String ENTER_ACCESORIO_SOMBRERO_VAQUERO_CLARO = "ENTER_ACCESORIO_SOMBRERO_VAQUERO_CLARO";
    public static final String ENTER_ACCESORIO_SOMBRERO_CACEROLA = "ENTER_ACCESORIO_SOMBRERO_CACEROLA";
    public static final String ENTER_ACCESORIO_SOMBRERO_VAQUERO_OSCURO = "ENTER_ACCESORIO_SOMBRERO_VAQUERO_OSCURO";
    public static final String ENTER_ACCESORIO_SOMBRERO_POLICIA = "ENTER_ACCESORIO_SOMBRERO_POLICIA";
    public static final String ENTER_ACCESORIO_SOMBRERO_CABALLERO = "ENTER_ACCESORIO_SOMBRERO_CABALLERO";
    public static final String ENTER_ACCESORIO_SOMBRERO_CASCO = "ENTER_ACCESORIO_SOMBRERO_CASCO";
    public static final String ENTER_ACCESORIO_SOMBRERO_SANTA = "ENTER_ACCESORIO_SOMBRERO_SANTA";
    public static final String ENTER_ACCESORIO_SOMBRERO_PIRATA_CAPITAN = "ENTER_ACCESORIO_SOMBRERO_PIRATA_CAPITAN";
    public static final String ENTER_ACCESORIO_SOMBRERO_PIRATA_QUARTER = "ENTER_ACCESORIO_SOMBRERO_PIRATA_QUARTER";
    public static final String ENTER_ACCESORIO_SOMBRERO_PIRATA_TRIPULANTE = "ENTER_ACCESORIO_SOMBRERO_PIRATA_TRIPULANTE";
    public static final String ENTER_ACCESORIO_CARA = "ENTER_ACCESORIO_CARA";
    public static final String ENTER_ACCESORIO_NARIZ_1 = "ENTER_ACCESORIO_NARIZ_1";
    public static final String ENTER_ACCESORIO_NARIZ_PIRATA= "ENTER_ACCESORIO_NARIZ_PIRATA";
    public static final String ENTER_ACCESORIO_NARIZ_SANTA = "ENTER_ACCESORIO_NARIZ_SANTA";
    public static final String ENTER_ACCESORIO_NARIZ_RUBIA= "ENTER_ACCESORIO_NARIZ_RUBIA";
    public static final String ENTER_ACCESORIO_NARIZ_NEGRO = "ENTER_ACCESORIO_NARIZ_NEGRO";
    public static final String ENTER_ACCESORIO_BARBA_PIRATA = "ENTER_ACCESORIO_BARBA_PIRATA";
    public static final String ENTER_ACCESORIO_BARBA_SANTA = "ENTER_ACCESORIO_BARBA_SANTA";
    public static final String ENTER_ACCESORIO_BARBA_RUBIA = "ENTER_ACCESORIO_BARBA_RUBIA";
    public static final String ENTER_ACCESORIO_BARBA_NEGRO = "ENTER_ACCESORIO_BARBA_NEGRO";

    /**
     * The PUERTA, CASA, LUZ, PLANTA and VARIO keys, and the PUERTA_FONDO keys below, share
     * suffixes with the TIPO_FONDO_ACCESORIO codes, for example ENTER_ACCESORIO_PLANTA_1 and
     * TIPO_FONDO_ACCESORIO_PLANTA_1 = 36.
     */
    public static final String ENTER_ACCESORIO_PUERTA_1 = "ENTER_ACCESORIO_PUERTA_1";
    public static final String ENTER_ACCESORIO_PUERTA_2 = "ENTER_ACCESORIO_PUERTA_2";
    public static final String ENTER_ACCESORIO_PUERTA_3 = "ENTER_ACCESORIO_PUERTA_3";
    public static final String ENTER_ACCESORIO_PUERTA_4 = "ENTER_ACCESORIO_PUERTA_4";
    public static final String ENTER_ACCESORIO_CASA_1 = "ENTER_ACCESORIO_CASA_1";
    public static final String ENTER_ACCESORIO_CASA_2 = "ENTER_ACCESORIO_CASA_2";
    public static final String ENTER_ACCESORIO_CASA_3 = "ENTER_ACCESORIO_CASA_3";
    public static final String ENTER_ACCESORIO_CASA_4 = "ENTER_ACCESORIO_CASA_4";
    public static final String ENTER_ACCESORIO_LUZ_1 = "ENTER_ACCESORIO_LUZ_1";
    public static final String ENTER_ACCESORIO_LUZ_2 = "ENTER_ACCESORIO_LUZ_2";
    public static final String ENTER_ACCESORIO_LUZ_3 = "ENTER_ACCESORIO_LUZ_3";
    public static final String ENTER_ACCESORIO_LUZ_4 = "ENTER_ACCESORIO_LUZ_4";
    public static final String ENTER_ACCESORIO_PLANTA_1 = "ENTER_ACCESORIO_PLANTA_1";
    public static final String ENTER_ACCESORIO_PLANTA_2 = "ENTER_ACCESORIO_PLANTA_2";
    public static final String ENTER_ACCESORIO_PLANTA_3 = "ENTER_ACCESORIO_PLANTA_3";
    public static final String ENTER_ACCESORIO_PLANTA_4 = "ENTER_ACCESORIO_PLANTA_4";
    public static final String ENTER_ACCESORIO_VARIO_1 = "ENTER_ACCESORIO_VARIO_1";
    public static final String ENTER_ACCESORIO_VARIO_2 = "ENTER_ACCESORIO_VARIO_2";
    public static final String ENTER_ACCESORIO_VARIO_3 = "ENTER_ACCESORIO_VARIO_3";
    public static final String ENTER_ACCESORIO_VARIO_4 = "ENTER_ACCESORIO_VARIO_4";

    public static final String ENTER_ACCESORIO_PUERTA_FONDO_1 = "ENTER_ACCESORIO_PUERTA_FONDO_1";
    public static final String ENTER_ACCESORIO_PUERTA_FONDO_2 = "ENTER_ACCESORIO_PUERTA_FONDO_2";
    public static final String ENTER_ACCESORIO_PUERTA_FONDO_3 = "ENTER_ACCESORIO_PUERTA_FONDO_3";
    public static final String ENTER_ACCESORIO_PUERTA_FONDO_4 = "ENTER_ACCESORIO_PUERTA_FONDO_4";

    /**
     * The ENTER_FONDO keys match the TIPO_FONDO codes 32 to 35 by suffix, in the same order:
     * WESTERN, MEDIOEVO, CASTILLO, BARCO.
     */
    public static final String ENTER_FONDO_WESTERN = "ENTER_FONDO_WESTERN";
    public static final String ENTER_FONDO_MEDIOEVO = "ENTER_FONDO_MEDIOEVO";
    public static final String ENTER_FONDO_CASTILLO = "ENTER_FONDO_CASTILLO";
    public static final String ENTER_FONDO_BARCO = "ENTER_FONDO_BARCO";


    public static final String ENTER_IMAGEN_BACK = "ENTER_IMAGEN_BACK";
    public static final String ENTER_IMAGEN_DIBUJO = "ENTER_IMAGEN_DIBUJO";

    // Estilos para la aplicacion Drawmestory
    public static float MOVE_CAMINAR_DPI = 20.0f;
    /**
     * In this style group, only MOVE_CAMINAR_DPI above is non-final; the stroke widths and move
     * margin are final floats of 3, 2 and 5, and the two rounding values are final ints of 10 and
     * 80.
     */
    public static final float STROKE_ARTICULACION_DPI = 3f;
    public static final float STROKE_AREA_DPI = 2f;
    public static final float MARGEN_MOVE_DPI = 5f;
    public static final int ROUND_RECT = 10;
    public static final int ROUND_RECT_TRAZO = 80;
    /**
     * COLOR_FONDO_EMPTY is -1, the same number as TIPO_BACKGROUND and FRAME_VACIO, so a bare -1
     * does not tell which of these meanings applies.
     */
    public static final int COLOR_FONDO_EMPTY=-1;
    /**
     * TIPO_ACCESORIO_DISENIO is a non-final String holding its own name; it shares the
     * TIPO_ACCESORIO prefix with TIPO_ACCESORIO_ASSETS, though it is declared among the style
     * values.
     */
    public static String TIPO_ACCESORIO_DISENIO = "TIPO_ACCESORIO_DISENIO";

    // Carrucel
    public static final int CARRUCEL_TIPO_DIBUJOS = 1;
    /**
     * Carousel kinds run without gaps from CARRUCEL_TIPO_DIBUJOS = 1 above to
     * CARRUCEL_TIPO_ESQUELETOS = 6; 0 is not one of them.
     */
    public static final int CARRUCEL_TIPO_BACKS = 2;
    public static final int CARRUCEL_TIPO_HISTORIAS = 3;
    public static final int CARRUCEL_TIPO_DISENIOS = 4;
    public static final int CARRUCEL_TIPO_ACCESORIOS = 5;
    public static final int CARRUCEL_TIPO_ESQUELETOS = 6;

    // Menu
    public static final long TIPO_SUBMENU_DIBUJOS = 1;
    /**
     * Together with TIPO_SUBMENU_CREATE_VIDEOS = 2 near the top, the sub-menu codes DIBUJOS 1,
     * HISTORIA 3 and IMAGENES 4 cover 1 to 4 once each, so a new sub-menu code must also avoid 2
     * even though 2 is not listed in this group.
     */
    public static final long TIPO_SUBMENU_HISTORIA = 3;
    public static final long TIPO_SUBMENU_IMAGENES = 4;


    // Origen
    public static final long ORIGEN_INIT = 0;
    /**
     * Origin codes are long values 0 to 4, with ORIGEN_INIT at 0 above, so a long field left at
     * its default already equals ORIGEN_INIT.
     */
    public static final long ORIGEN_DIBUJO = 1;
    public static final long ORIGEN_BACKGROUND = 2;
    public static final long ORIGEN_ANIMACION = 3;
    public static final long ORIGEN_TUTORIAL = 4;

    // Video States
    public static final int STATE_CREATE_VIDEO_OK = 0;
    /**
     * Video creation states are 0 for STATE_CREATE_VIDEO_OK and 1 for
     * STATE_CREATE_VIDEO_BREAK_DEQUE_INPUT; an int state field never written reads 0, the same as
     * the OK state.
     */
    public static final int STATE_CREATE_VIDEO_BREAK_DEQUE_INPUT = 1;

    //Idioma español
    public static final String IDIOMA_ESPANIOL = "es";

    // TEMPORAL
    public static final String KEY_TEMPORAL_ORIGEN = "KEY_TEMPORAL_ORIGEN";
    public static final String KEY_TEMPORAL_TIPO = "KEY_TEMPORAL_TIPO";
    public static final String KEY_TEMPORAL_TIPO_ESQUELETO =  "KEY_TEMPORAL_TIPO_ESQUELETO ";

    // Gratis o Premium
    public static final String TIPO_PREMIUM = "TIPO_PREMIUM";
    /**
     * TIPO_PREMIUM and TIPO_FREE are Strings equal to their names; compare them with equals,
     * because Java guarantees == identity only between literals and constant expressions, not for
     * text read or built at run time.
     */
    public static final String TIPO_FREE = "TIPO_FREE";

    //Distintos publicidad
    public static String SIN_PUBLI = "_SIN_PUBLI";
    /**
     * SIN_PUBLI above and CON_PUBLI are non-final, and their text starts with an underscore, so
     * appending one to another string, such as "x" + CON_PUBLI, gives "x_CON_PUBLI".
     */
    public static String CON_PUBLI = "_CON_PUBLI";

    // Tipo de esqueletos
    public static final String TIPO_ESQUELETO = "TIPO_ESQUELETO";

    // ID's de pelo y sombrero
    public static final int ID_ACCESORIO_PELO_CHICA = 70;
    /**
     * The hair and hat IDs run from ID_ACCESORIO_PELO_CHICA = 70 above to 96 without gaps or
     * repeats, and follow the face ID 60, nose IDs 61 to 65 and beard IDs 66 to 69 below, so these
     * IDs together fill 60 to 96.
     */
    public static final int ID_ACCESORIO_PELO_INDIAN = 71;
    public static final int ID_ACCESORIO_PELO_1 = 72;
    public static final int ID_ACCESORIO_PELO_2 = 73;
    public static final int ID_ACCESORIO_PELO_3 = 74;
    public static final int ID_ACCESORIO_SOMBRERO_BOINA = 75;
    public static final int ID_ACCESORIO_PELO_4 = 76;
    public static final int ID_ACCESORIO_PELO_5 = 77;
    public static final int ID_ACCESORIO_PELO_6 = 78;
    public static final int ID_ACCESORIO_PELO_7 = 79;
    public static final int ID_ACCESORIO_PELO_8 = 80;
    public static final int ID_ACCESORIO_PELO_9 = 81;
    public static final int ID_ACCESORIO_PELO_10 = 82;
    public static final int ID_ACCESORIO_PELO_11 = 83;
    public static final int ID_ACCESORIO_PELO_12 = 84;
    public static final int ID_ACCESORIO_PELO_13 = 85;
    public static final int ID_ACCESORIO_SOMBRERO_GORRA = 86;
    public static final int ID_ACCESORIO_SOMBRERO_VAQUERO_CLARO = 87;
    public static final int ID_ACCESORIO_SOMBRERO_CACEROLA = 88;
    public static final int ID_ACCESORIO_SOMBRERO_VAQUERO_OSCURO = 89;
    public static final int ID_ACCESORIO_SOMBRERO_POLICIA = 90;
    public static final int ID_ACCESORIO_SOMBRERO_CABALLERO = 91;
    public static final int ID_ACCESORIO_SOMBRERO_CASCO = 92;
    public static final int ID_ACCESORIO_SOMBRERO_SANTA = 93;
    public static final int ID_ACCESORIO_SOMBRERO_PIRATA_CAPITAN = 94;
    public static final int ID_ACCESORIO_SOMBRERO_PIRATA_QUARTER = 95;
    public static final int ID_ACCESORIO_SOMBRERO_PIRATA_TRIPULANTE = 96;


    // ID de la cara
    public static final int ID_ACCESORIO_CARA= 60;

    // ID's de nariz
    public static final int ID_ACCESORIO_NARIZ_1 = 61;
    /**
     * Nose IDs start at 61, right after ID_ACCESORIO_CARA = 60, and the beard IDs continue the run
     * at 66 to 69.
     */
    public static final int ID_ACCESORIO_NARIZ_PIRATA = 62;
    public static final int ID_ACCESORIO_NARIZ_SANTA = 63;
    public static final int ID_ACCESORIO_NARIZ_RUBIA = 64;
    public static final int ID_ACCESORIO_NARIZ_NEGRO = 65;

    public static final int ID_ACCESORIO_BARBA_PIRATA = 66;
    public static final int ID_ACCESORIO_BARBA_SANTA = 67;
    public static final int ID_ACCESORIO_BARBA_RUBIA = 68;
    public static final int ID_ACCESORIO_BARBA_NEGRO = 69;

    // ID's de boca y ojos
    public static final int ID_ACCESORIO_BOCA = 17;
    /**
     * Mouth and eye IDs use 17 to 20, well below the 60 to 96 block; the eyes have one combined ID
     * at 18 plus separate left and right IDs at 19 and 20.
     */
    public static final int ID_ACCESORIO_OJOS = 18;
    public static final int ID_ACCESORIO_OJO_IZQUIERDO = 19;
    public static final int ID_ACCESORIO_OJO_DERECHO = 20;

    // Acciones de la boca
    public static final int ID_ACCESORIO_BOCA_ACTIO_INIT = 0;
    /**
     * Mouth actions count from INIT = 0 to MIEDO = 5 without gaps, so there are six actions and a
     * value v is one of them exactly when 0 <= v <= 5.
     */
    public static final int ID_ACCESORIO_BOCA_ACTIO_RISA = 1;
    public static final int ID_ACCESORIO_BOCA_ACTIO_TRISTE = 2;
    public static final int ID_ACCESORIO_BOCA_ACTIO_ASOMBRO = 3;
    public static final int ID_ACCESORIO_BOCA_ACTIO_ENOJO = 4;
    public static final int ID_ACCESORIO_BOCA_ACTIO_MIEDO = 5;

    // Tipos de animaciones para los frames
    public static final int FRAME_VACIO = -1;
    /**
     * FRAME_VACIO is -1, outside the action ranges; the initial eye action is 1, while the initial
     * mouth action above is 0, so the two INIT values cannot be swapped for each other.
     */
    public static final int ID_ACCESORIO_OJOS_ACTION_INIT = 1;

    // Cuadrantes
    public static final int CUADRANTE_SUP_IZQ = 1;
    /**
     * Quadrants are numbered 1 to 4 in the order SUP_IZQ, SUP_DER, INF_DER, INF_IZQ, going round
     * the rectangle; 0 is not a quadrant.
     */
    public static final int CUADRANTE_SUP_DER = 2;
    public static final int CUADRANTE_INF_DER = 3;
    public static final int CUADRANTE_INF_IZQ = 4;

    // Articulaciones
    public static final int LEFT = 1;
    /**
     * These side codes put LEFT at 1 and RIGHT at 2, while NODO_PADRE_DERECHA below is 1,
     * NODO_PADRE_IZQUIERDA is 2 and ARTICULACION_DESDE_IZQUIERDA is 2; the groups give the same
     * side different numbers, so a value from one group cannot stand in for another.
     */
    public static final int RIGHT = 2;
    public static final int TOP = 3;
    public static final int BOTOM = 4;

    /**
     * Joint directions run 1 to 5, with ARTICULACION_DESDE_CENTRO at 5 as the only one that does
     * not name a side.
     */
    public static final int ARTICULACION_DESDE_ARRIBA = 1;
    public static final int ARTICULACION_DESDE_IZQUIERDA = 2;
    public static final int ARTICULACION_DESDE_ABAJO = 3;
    public static final int ARTICULACION_DESDE_DERECHA = 4;
    public static final int ARTICULACION_DESDE_CENTRO = 5;

    // Prioridad de Acces
    public static int PRIORIDAD_ACCESORIO_OJOS = 2;
    /**
     * Accessory priorities are non-final ints covering 0 to 6 once each; sorted by value they run
     * CARA 0, BARBA 1, OJOS 2, BOCA 3, NARIZ 4, PELO 5, SOMBRERO 6. A reassignment at run time
     * changes that order for every reader and can create a tie.
     */
    public static int PRIORIDAD_ACCESORIO_CARA = 0;
    public static int PRIORIDAD_ACCESORIO_BOCA= 3;
    public static int PRIORIDAD_ACCESORIO_NARIZ = 4;
    public static int PRIORIDAD_ACCESORIO_BARBA = 1;
    public static int PRIORIDAD_ACCESORIO_SOMBRERO = 6;
    public static int PRIORIDAD_ACCESORIO_PELO = 5;


    /**
     * The named qualities rise from LOW 640 through MEDIUM 896 to HIGHT 1152, in steps of 256;
     * VIDEO_480_QUALITY and VIDEO_176_QUALITY are smaller still, and VIDEO_NOT_QUALITY = -1 is
     * below them all, so ordering by value ranks every one.
     */
    public static final int VIDEO_MEDIUM_QUALITY = 896;
    public static final int VIDEO_HIGHT_QUALITY = 1152;
    public static final int VIDEO_LOW_QUALITY = 640;
    public static final int VIDEO_NOT_QUALITY = -1;
    public static final int VIDEO_480_QUALITY = 480;
    public static final int VIDEO_176_QUALITY = 176;



    /**
     * The bonus element keys hold their own names as text, one each for video, eyes and mouth.
     */
    public static final String ID_ELEMENTO_BONIFICADO_VIDEO = "ID_ELEMENTO_BONIFICADO_VIDEO";
    public static final String ID_ELEMENTO_BONIFICADO_OJOS = "ID_ELEMENTO_BONIFICADO_OJOS";
    public static final String ID_ELEMENTO_BONIFICADO_BOCA = "ID_ELEMENTO_BONIFICADO_BOCA";


    // Variables para identificacion de articulaciones
    public static final int NODO_PADRE_DERECHA = 1;
    /**
     * Parent-node sides run 1 to 4 as DERECHA, IZQUIERDA, ARRIBA, ABAJO; ARRIBA 3 and ABAJO 4
     * equal TOP and BOTOM, but the first two are reversed against LEFT and RIGHT.
     */
    public static final int NODO_PADRE_IZQUIERDA = 2;
    public static final int NODO_PADRE_ARRIBA = 3;
    public static final int NODO_PADRE_ABAJO = 4;

    // Nodos gusano
    public static final int NODO_GUSANO_CABEZA = 0;
    /**
     * Each skeleton's node group numbers its nodes from 0 with no gaps or repeats, so every value
     * is a valid index into an array sized to that group: GUSANO and PEZ use 0 to 3, CARACOL 0 to
     * 2, PAJARO 0 to 5, AVESTRUZ 0 to 8.
     */
    public static final int NODO_GUSANO_MEDIO_DELANTERO = 1;
    public static final int NODO_GUSANO_MEDIO_TRASERO = 2;
    public static final int NODO_GUSANO_TRASERO = 3;

    // Nodos Pez
    public static final int NODO_PEZ_TRASERO = 0;
    public static final int NODO_PEZ_MEDIO = 1;
    public static final int NODO_PEZ_BOCA = 2;
    public static final int NODO_PEZ_CABEZA = 3;

    // Nodos caracol
    public static final int NODO_CARACOL_CUELLO = 0;
    public static final int NODO_CARACOL_CABEZA = 1;
    public static final int NODO_CARACOL_CASA = 2;

    // Nodos pajaro
    public static final int NODO_PAJARO_PATA_INFERIOR = 0;
    public static final int NODO_PAJARO_TORSO = 1;
    public static final int NODO_PAJARO_PICO = 2;
    public static final int NODO_PAJARO_CABEZA = 3;
    public static final int NODO_PAJARO_PATA_SUPERIOR = 4;
    public static final int NODO_PAJARO_ALA = 5;


    // AVESTRUZ
    public static final int NODO_AVESTRUZ_PANTORRILLA_INFERIOR = 0;
    public static final int NODO_AVESTRUZ_PATA_INFERIOR = 1;
    public static final int NODO_AVESTRUZ_TORSO = 2;
    public static final int NODO_AVESTRUZ_CUELLO = 3;
    public static final int NODO_AVESTRUZ_PICO = 4;
    public static final int NODO_AVESTRUZ_CABEZA = 5;
    public static final int NODO_AVESTRUZ_PANTORRILLA_SUPERIOR = 6;
    public static final int NODO_AVESTRUZ_PATA_SUPERIOR = 7;
    public static final int NODO_AVESTRUZ_ALA = 8;


    // Cuadruedo
    public static final int NODO_CUADRUPEDO_PIERNA_INFERIOR_DELANTERA = 0;
    /**
     * The CUADRUPEDO indices are not in declaration order: PIERNA_INFERIOR 0 and 1, COLA 2, CUELLO
     * 3, LOMO 4, BOCA 5, CABEZA 6, PIERNA_SUP 7 and 8, which together cover 0 to 8 once each.
     */
    public static final int NODO_CUADRUPEDO_PIERNA_INFERIOR_TRASERA = 1;
    public static final int NODO_CUADRUPEDO_PIERNA_SUP_DELANTERA = 7;
    public static final int NODO_CUADRUPEDO_PIERNA_SUP_TRASERA = 8;
    public static final int NODO_CUADRUPEDO_COLA = 2;
    public static final int NODO_CUADRUPEDO_BOCA = 5;
    public static final int NODO_CUADRUPEDO_LOMO = 4;
    public static final int NODO_CUADRUPEDO_CUELLO = 3;
    public static final int NODO_CUADRUPEDO_CABEZA = 6;

    // Nodos rex
    public static final int NODO_REX_ANTE_BRAZO_IZQUIERDO = 0;
    /**
     * REX nodes fill 0 to 12: the left arm and leg, COLA, CUELLO, TRONCO, BOCA and CABEZA take 0
     * to 8, and the right arm and leg take 9 to 12.
     */
    public static final int NODO_REX_BRAZO_IZQUIERDO = 1;
    public static final int NODO_REX_PANTORRILLA_IZQUIERDA = 2;
    public static final int NODO_REX_PIERNA_IZQUIERDA = 3;
    public static final int NODO_REX_COLA = 4;
    public static final int NODO_REX_CUELLO = 5;
    public static final int NODO_REX_TRONCO = 6;
    public static final int NODO_REX_BOCA = 7;
    public static final int NODO_REX_CABEZA = 8;
    public static final int NODO_REX_ANTE_BRAZO_DERECHO = 9;
    public static final int NODO_REX_BRAZO_DERECHO = 10;
    public static final int NODO_REX_PANTORRILLA_DERECHA = 11;
    public static final int NODO_REX_PIERNA_DERECHA = 12;



    // Hombre de frente
    public static final int NODO_HOMBRE_FRENTE_ANTE_BRAZO_IZQUIERDO = 0;
    /**
     * HOMBRE_FRENTE nodes fill 0 to 9, with TRONCO at 6 and CABEZA at 7.
     */
    public static final int NODO_HOMBRE_FRENTE_BRAZO_IZQUIERDO = 1;
    public static final int NODO_HOMBRE_FRENTE_PANTORRILLA_IZQUIERDA = 2;
    public static final int NODO_HOMBRE_FRENTE_PIERNA_IZQUIERDA = 3;
    public static final int NODO_HOMBRE_FRENTE_PANTORRILLA_DERECHA = 4;
    public static final int NODO_HOMBRE_FRENTE_PIERNA_DERECHA = 5;
    public static final int NODO_HOMBRE_FRENTE_TRONCO = 6;
    public static final int NODO_HOMBRE_FRENTE_CABEZA = 7;
    public static final int NODO_HOMBRE_FRENTE_ANTE_BRAZO_DERECHO = 8;
    public static final int NODO_HOMBRE_FRENTE_BRAZO_DERECHO = 9;

    // Hombre de frente New
    public static final int NODO_HOMBRE_FRENTE_NEW_ANTE_BRAZO_IZQUIERDO = 1;
    /**
     * The NEW layout keeps TRONCO 6 and CABEZA 7 but swaps each arm pair and leg pair against
     * HOMBRE_FRENTE: ANTE_BRAZO_IZQUIERDO is 1 here but 0 there, and PANTORRILLA_DERECHA is 5 here
     * but 4 there, so an index from one layout picks a different part in the other.
     */
    public static final int NODO_HOMBRE_FRENTE_NEW_BRAZO_IZQUIERDO = 0;
    public static final int NODO_HOMBRE_FRENTE_NEW_PIERNA_IZQUIERDA = 2;
    public static final int NODO_HOMBRE_FRENTE_NEW_PANTORRILLA_IZQUIERDA = 3;
    public static final int NODO_HOMBRE_FRENTE_NEW_PANTORRILLA_DERECHA = 5;
    public static final int NODO_HOMBRE_FRENTE_NEW_PIERNA_DERECHA = 4;
    public static final int NODO_HOMBRE_FRENTE_NEW_CABEZA = 7;
    public static final int NODO_HOMBRE_FRENTE_NEW_TRONCO = 6;
    public static final int NODO_HOMBRE_FRENTE_NEW_ANTE_BRAZO_DERECHO = 9;
    public static final int NODO_HOMBRE_FRENTE_NEW_BRAZO_DERECHO = 8;

    // Hombre perfil
    public static final int NODO_HOMBRE_PERFIL_ANTE_BRAZO_IZQUIERDO = 0;
    /**
     * HOMBRE_PERFIL nodes also fill 0 to 9, but put TRONCO at 4 and CABEZA at 5, ahead of the
     * right leg, so its indices differ from both front layouts.
     */
    public static final int NODO_HOMBRE_PERFIL_BRAZO_IZQUIERDO = 1;
    public static final int NODO_HOMBRE_PERFIL_PANTORRILLA_IZQUIERDA = 2;
    public static final int NODO_HOMBRE_PERFIL_PIERNA_IZQUIERDA = 3;
    public static final int NODO_HOMBRE_PERFIL_TRONCO = 4;
    public static final int NODO_HOMBRE_PERFIL_CABEZA = 5;
    public static final int NODO_HOMBRE_PERFIL_PANTORRILLA_DERECHA= 6;
    public static final int NODO_HOMBRE_PERFIL_PIERNA_DERECHA= 7;
    public static final int NODO_HOMBRE_PERFIL_ANTE_BRAZO_DERECHO = 8;
    public static final int NODO_HOMBRE_PERFIL_BRAZO_DERECHO = 9;



    // Nodos bicho
    public static final int NODO_BICHO_PANTORRILLA_1 = 0;
    /**
     * BICHO has six PANTORRILLA nodes at 0 to 5, six PATA nodes at 6 to 11 and TORSO at 12; PATA_n
     * equals PANTORRILLA_n + 6, for example PATA_3 = 8 = 2 + 6.
     */
    public static final int NODO_BICHO_PANTORRILLA_2 = 1;
    public static final int NODO_BICHO_PANTORRILLA_3 = 2;
    public static final int NODO_BICHO_PANTORRILLA_4 = 3;
    public static final int NODO_BICHO_PANTORRILLA_5 = 4;
    public static final int NODO_BICHO_PANTORRILLA_6 = 5;

    public static final int NODO_BICHO_PATA_1 = 6;
    public static final int NODO_BICHO_PATA_2 = 7;
    public static final int NODO_BICHO_PATA_3 = 8;
    public static final int NODO_BICHO_PATA_4 = 9;
    public static final int NODO_BICHO_PATA_5 = 10;
    public static final int NODO_BICHO_PATA_6 = 11;

    public static final int NODO_BICHO_TORSO = 12;

    // Esqueletos varios
    public static final int                                TIPO_ESQUELETO_UNI_NODAL            = 4;
    /**
     * The skeleton type codes are unique and cover 1 to 16 and 19 to 31, declared out of numeric
     * order; 17 and 18 are not used by any of them, and the TIPO_FONDO codes continue the
     * numbering at 32.
     */
    public static final int                                TIPO_ESQUELETO_PAJARO               = 5;
    public static final int                                TIPO_ESQUELETO_AVESTRUZ             = 6;
    public static final int                                TIPO_ESQUELETO_CUADRUPEDO           = 3;
    public static final int                                TIPO_ESQUELETO_GUSANO               = 11;
    public static final int                                TIPO_ESQUELETO_BICHO                = 10;
    public static final int                                TIPO_ESQUELETO_CARACOL              = 12;
    public static final int                                TIPO_ESQUELETO_PEZ                  = 9;
    public static final int                                TIPO_ESQUELETO_DINO_DIPLO           = 8;
    public static final int                                TIPO_ESQUELETO_DINO_REX             = 7;
    public static final int                                TIPO_ESQUELETO_HOMBRE_PERFIL        = 1;
    public static final int                                TIPO_ESQUELETO_HOMBRE_FRENTE        = 2;
    public static final int                                TIPO_ESQUELETO_SUIT_HOMBRE          = 13;
    public static final int                                TIPO_ESQUELETO_CHICA                = 26;
    public static final int                                TIPO_ESQUELETO_CHICO                = 25;
    public static final int                                TIPO_ESQUELETO_HOMBRE               = 24;
    public static final int                                TIPO_ESQUELETO_ROBOT                = 23;
    public static final int                                TIPO_ESQUELETO_CHICA_INDY           = 22;
    public static final int                                TIPO_ESQUELETO_CHICO_INDY           = 21;
    public static final int                                TIPO_ESQUELETO_CABALLERO            = 20;
    public static final int                                TIPO_ESQUELETO_HOMBRE_FRENTE_NEW    = 19;
    public static final int                                TIPO_ESQUELETO_CALABAZA             = 27;
    public static final int                                TIPO_ESQUELETO_PAPA_NOEL            = 28;
    public static final int                                TIPO_ESQUELETO_PIRATA_CAPITAN       = 29;
    public static final int                                TIPO_ESQUELETO_PIRATA_MUJER         = 30;
    public static final int                                TIPO_ESQUELETO_PIRATA_MARINERO      = 31;


    /**
     * INDI, FARMER and HEREO take 14 to 16, filling the run between TIPO_ESQUELETO_SUIT_HOMBRE at
     * 13 and the codes starting at 19.
     */
    public static final int                                TIPO_ESQUELETO_INDI                 = 14;
    public static final int                                TIPO_ESQUELETO_FARMER               = 15;
    public static final int                                TIPO_ESQUELETO_HEREO                = 16;

    // Fondos de escena
    public static final int                                TIPO_FONDO_WESTERN                  = 32;
    /**
     * Scene backgrounds take 32 to 35, and the background accessories take 36 to 59 in blocks of
     * four: PLANTA 36 to 39, VARIO 40 to 43, CASA 44 to 47, PUERTA 48 to 51, LUZ 52 to 55,
     * PUERTA_FONDO 56 to 59, ending one below ID_ACCESORIO_CARA = 60.
     */
    public static final int                                TIPO_FONDO_MEDIOEVO                 = 33;
    public static final int                                TIPO_FONDO_CASTILLO                 = 34;
    public static final int                                TIPO_FONDO_BARCO                    = 35;

    // Fondo accesorios casa
    public static final int                                TIPO_FONDO_ACCESORIO_PLANTA_1       = 36;
    public static final int                                TIPO_FONDO_ACCESORIO_PLANTA_2       = 37;
    public static final int                                TIPO_FONDO_ACCESORIO_PLANTA_3       = 38;
    public static final int                                TIPO_FONDO_ACCESORIO_PLANTA_4       = 39;

    public static final int                                TIPO_FONDO_ACCESORIO_VARIO_1        = 40;
    public static final int                                TIPO_FONDO_ACCESORIO_VARIO_2        = 41;
    public static final int                                TIPO_FONDO_ACCESORIO_VARIO_3        = 42;
    public static final int                                TIPO_FONDO_ACCESORIO_VARIO_4        = 43;

    public static final int                                TIPO_FONDO_ACCESORIO_CASA_1         = 44;
    public static final int                                TIPO_FONDO_ACCESORIO_CASA_2         = 45;
    public static final int                                TIPO_FONDO_ACCESORIO_CASA_3         = 46;
    public static final int                                TIPO_FONDO_ACCESORIO_CASA_4         = 47;

    public static final int                                TIPO_FONDO_ACCESORIO_PUERTA_1       = 48;
    public static final int                                TIPO_FONDO_ACCESORIO_PUERTA_2       = 49;
    public static final int                                TIPO_FONDO_ACCESORIO_PUERTA_3       = 50;
    public static final int                                TIPO_FONDO_ACCESORIO_PUERTA_4       = 51;

    public static final int                                TIPO_FONDO_ACCESORIO_LUZ_1          = 52;
    public static final int                                TIPO_FONDO_ACCESORIO_LUZ_2          = 53;
    public static final int                                TIPO_FONDO_ACCESORIO_LUZ_3          = 54;
    public static final int                                TIPO_FONDO_ACCESORIO_LUZ_4          = 55;

    public static final int                                TIPO_FONDO_ACCESORIO_PUERTA_FONDO_1 = 56;
    public static final int                                TIPO_FONDO_ACCESORIO_PUERTA_FONDO_2 = 57;
    public static final int                                TIPO_FONDO_ACCESORIO_PUERTA_FONDO_3 = 58;
    public static final int                                TIPO_FONDO_ACCESORIO_PUERTA_FONDO_4 = 59;


    // Configuraciones varios

    public static int                                      COUNT_SHOW_MSJ_LIMIT                = 60;
    public static final float                              LIMITE_RECIZE                       = 20f;

    public static final int                                MAX_NUMERO_SUB_MATRIX               = 10;
    /**
     * SLEEP_FOR_ANIMATION is 100, a quarter of the 400 used by each list animation duration below.
     */
    public static final int                                SLEEP_FOR_ANIMATION                 = 100;
    public static long                                     LIMITE_SEGUNDOS_DURATION            = 30;


    // Grosor de lineas
    public static final float trazo_coeficiente = 64.0f;
    public static final int  grosor_linea_move = 5;

    /**
     * Both list animation durations are separate final fields of 400, so changing one leaves the
     * other as it is.
     */
    public static final int                                TIEMPO_DURACION_ANIMACION_LISTA     = 400;
    public static final int                                TIEMPO_DURACION_ANIMACION_SUB_ITEMS = 400;

    // Prefijo del nombre de archivo
    public static final String                             CONTEXT_NOMBRE_FILE                 = "DRAW_MY_STORY_";


}
