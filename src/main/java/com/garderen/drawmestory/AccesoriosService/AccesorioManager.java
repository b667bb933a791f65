/*
 * Static helpers for the accessories placed on characters and backdrops of a frame-based animation
 * editor. They work on state held in MenuDraw, Nodo, Accesorio and Animation rather than in this
 * class. Touch handling picks an accessory node, per-tick counters step sprite frames for nodes,
 * menu items and per-frame node states, and matrix calls scale or mirror a node. For each frame,
 * backdrop accessories are wrapped in one-node skeletons; each EstadoEsqueleto is appended to
 * animation.estados and its index is inserted into ordenEstadoEsqueletoByFrame, and ids 48–51 also
 * get a companion state with id 56–59 that shares grupo_accesorio and copies the matrix. Mouth
 * accessories follow RecordData entries appended by configAnimationAudio, which keep the mouth's
 * original state so setCaraOriginalPorFrame can restore it.
 */
package com.garderen.drawmestory.AccesoriosService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.garderen.drawmestory.AccesoriosService.AssetsService.AccesorioBocaService;
import com.garderen.drawmestory.AccesoriosService.AssetsService.AccesorioOjosService;
import com.garderen.drawmestory.AccesoriosService.AssetsService.AccesorioService;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.DisenioService;
import com.garderen.drawmestory.AccesoriosService.FondoService.AccesorioFondoService;
import com.garderen.drawmestory.AccesoriosService.FondoService.AccesorioFondoWesternService;
import com.garderen.drawmestory.AccesoriosService.FondoService.FondoService;
import com.garderen.drawmestory.BotonService.IconManager;
import com.garderen.drawmestory.Entities.EstadoEsqueletoEntity;
import com.garderen.drawmestory.Entities.EstadoNodoEntity;
import com.garderen.drawmestory.EventService.EventManager;
import com.garderen.drawmestory.EventService.EventService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.PublicidadService.PublicidadManager;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Accesorio;
import com.garderen.drawmestory.model.AccesorioManagerModel;
import com.garderen.drawmestory.model.Animation;
import com.garderen.drawmestory.model.Carrusel;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.CotaAudio;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.RecordData;
import com.garderen.drawmestory.model.Tamanio;
import com.garderen.drawmestory.service.EfectoService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds no instance state: every member is static, and apart from f and rd all mutable state
 * arrives through the arguments.
 */
public class AccesorioManager {
    //ultimo subframe calculado en changeTalkForVideo (nro_frame * 10 + posicion)
    public static int f = 0;
    /**
     * Carries the RecordData chosen in animacionCaraContinuaConFramesExistentes. It is cleared
     * only after it has been applied, so a record that did not match is still here on the next
     * call and is used again if no new source replaces it.
     */
    static RecordData rd;

    /**
     * Adds accessory id with nodos.get(7) as parent, so the list needs at least eight entries or
     * get throws. The resize state is reset before creation and the back-resize button is shown
     * after it, then the selected skeleton is flagged as modified.
     */
    public static void addNodo(List<Nodo> nodos, MenuDraw menuDraw, int id) {
        EventService.recizeBack(menuDraw);

        AccesorioService.createNodoAccesorio(nodos,menuDraw,nodos.get(7),id);

        MenuService.showBtnBackRecize(menuDraw);

        menuDraw.esqueleto_selected.isModificado = true;
    }

    /**
     * Only pause-type accessories are re-armed here. makeAnimation then plays them once and clears
     * is_enabled at the end, while continuous background accessories loop without reading this
     * flag.
     */
    public static void animateManager(Nodo nodo) {
        if(nodo.accesorio.tipo_animacion == Constantes.TIPO_ANIMACION_PAUSADO){
            nodo.accesorio.is_enabled = true;
        }
    }

    /**
     * Scales the node's matrix along one axis to reach a new size, then lets moveOtherNodos shift
     * the rest by the same factor. The factor is the new size over the current one: a width of 200
     * with nuevo_alto 300 gives sx 1.5. A zero current size yields an infinite or NaN factor,
     * since float division does not throw.
     */
    public static void recizeBitmapAccesorio(List<Nodo> nodos, Nodo nodo, float nuevo_alto, float posicion_x_inicial, float posicion_y_inicial, int estado, int nro_inicial) {
        float sx;
        // For estado 1 or 2 the horizontal axis changes; any other estado scales vertically.
        if(estado == 1 || estado == 2) {
            //en este caso nuevo_alto es el ancho nuevo
            sx = nuevo_alto / (float)nodo.getTamanio().getWidth();

            // A factor of exactly 1 leaves the matrix untouched. Otherwise the pivot
            // (posicion_x_inicial, posicion_y_inicial) stays fixed while the node stretches away
            // from it.
            if(sx != 1 ){
                nodo.matrixFondo.postScale(sx, 1, posicion_x_inicial, posicion_y_inicial);
            }

        }else{
            sx = nuevo_alto / (float)nodo.getTamanio().getHeigth();

            if(sx != 1){
                nodo.matrixFondo.postScale(1, sx, posicion_x_inicial, posicion_y_inicial);
            }
        }

        // Runs even when sx is 1, so the other nodes are passed to moveOtherNodos on every call.
        AccesorioService.moveOtherNodos(nodo,nodos, estado, sx, nro_inicial);
    }

    /**
     * Hit-tests only the nodes at indices at or past orden_render_nodo.length, walking back from
     * the last one. Two passes make any other enabled, drawable accessory win a tap over hair or
     * hat accessories covering the same point; hair and hats are tried only when the first pass
     * finds nothing. When no node contains the point, menuDraw.nodo keeps its previous value.
     * Nothing is scanned when the list has no entries beyond the render order.
     */
    public static void checkEventTouchNodo(MenuDraw menuDraw, MotionEvent event) {
        if(menuDraw.esqueleto_selected.getNodos().size() > menuDraw.esqueleto_selected.orden_render_nodo.length) {
            boolean is_find = false;
            for(int i = menuDraw.esqueleto_selected.getNodos().size() -1; i >= menuDraw.esqueleto_selected.orden_render_nodo.length ; i--){
                Nodo nodo = menuDraw.esqueleto_selected.getNodos().get(i);
                if(nodo.accesorio.prioridad !=Constantes.PRIORIDAD_ACCESORIO_PELO && nodo.accesorio.prioridad !=Constantes.PRIORIDAD_ACCESORIO_SOMBRERO ){
                    if(nodo.isEnabled && nodo.is_enabled_to_draw){
                        if(nodo.controlDibujoDentroArea(event.getX(), event.getY(), nodo.rectas)){
                            menuDraw.nodo = nodo;
                            is_find = true;
                            break;
                        }
                    }
                }
            }

            if(!is_find){
                for(int i = menuDraw.esqueleto_selected.getNodos().size() -1; i >= menuDraw.esqueleto_selected.orden_render_nodo.length ; i--){
                    Nodo nodo = menuDraw.esqueleto_selected.getNodos().get(i);
                    if(nodo.accesorio.prioridad ==Constantes.PRIORIDAD_ACCESORIO_PELO || nodo.accesorio.prioridad ==Constantes.PRIORIDAD_ACCESORIO_SOMBRERO ){
                        if(nodo.isEnabled && nodo.is_enabled_to_draw){
                            if(nodo.controlDibujoDentroArea(event.getX(), event.getY(), nodo.rectas)){
                                menuDraw.nodo = nodo;
                                break;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Advances one tick of a node's sprite animation. An enabled non-background node with two or
     * more sprites flips once: from count 0 the first tick sets 1, the second shows sprite 1,
     * counts then climb to 20, and the 21st tick restores sprite 0, disables the node and resets
     * the count, so sprite 1 stays up for 19 ticks. Background nodes step one sprite every fourth
     * tick, as the count runs 0, 1, 2, 3 and resets on the step.
     */
    public static void makeAnimation(Nodo nodo) {
        if(nodo.accesorio != null && nodo.accesorio.is_enabled && !nodo.is_accesorio_fondo){
            if(nodo.accesorio.sprite_animation.size() > 1) {
                if (nodo.accesorio.count_animation == 1) {
                    nodo.setBitDibujo(nodo.accesorio.sprite_animation.get(1));
                    nodo.accesorio.count_animation = nodo.accesorio.count_animation + 1;
                } else if (nodo.accesorio.count_animation < 20) {
                    nodo.accesorio.count_animation = nodo.accesorio.count_animation + 1;
                } else {
                    nodo.setBitDibujo(nodo.accesorio.sprite_animation.get(0));
                    nodo.accesorio.is_enabled = false;
                    nodo.accesorio.count_animation = 0;
                }
            }

        } else if(nodo.is_accesorio_fondo && nodo.accesorio != null && nodo.accesorio.is_enabled
                && nodo.accesorio.sprite_animation.size() > 1 && nodo.accesorio.tipo_animacion == Constantes.TIPO_ANIMACION_PAUSADO){
            // Pause-type background: plays the sprites once, then returns to sprite 0 and disables
            // itself until animateManager re-enables it. With three sprites the shown index goes
            // 0, 1, 2, 0 and then stops.
            if(nodo.accesorio.count_animation == 3){
                if(nodo.accesorio.nro_sprite_actual + 1 < nodo.accesorio.sprite_animation.size()){
                    nodo.accesorio.nro_sprite_actual = nodo.accesorio.nro_sprite_actual + 1;
                }else{
                    nodo.setBitDibujo(nodo.accesorio.sprite_animation.get(0));
                    nodo.accesorio.is_enabled = false;
                    nodo.accesorio.nro_sprite_actual = 0;
                }

                // Runs on both paths, so after the wrap it sets sprite 0 a second time. The count
                // restarts at 0 for the next four-tick wait.
                nodo.setBitDibujo(nodo.accesorio.sprite_animation.get(nodo.accesorio.nro_sprite_actual));
                nodo.accesorio.count_animation = 0;

            } else if (nodo.accesorio.count_animation < 3){
                nodo.accesorio.count_animation = nodo.accesorio.count_animation + 1;
            }
        }else if(nodo.is_accesorio_fondo && nodo.accesorio != null
                && nodo.accesorio.sprite_animation.size() > 1 && nodo.accesorio.tipo_animacion == Constantes.TIPO_ANIMACION_CONTINUA){
            // Continuous background: loops without checking is_enabled and wraps from the last
            // sprite back to 0, for example 0, 1, 2, 0, 1 with three sprites.
            if(nodo.accesorio.count_animation == 3){
                if(nodo.accesorio.nro_sprite_actual + 1 < nodo.accesorio.sprite_animation.size()){
                    nodo.accesorio.nro_sprite_actual = nodo.accesorio.nro_sprite_actual + 1;
                }else{
                    nodo.accesorio.nro_sprite_actual = 0;
                }

                nodo.setBitDibujo(nodo.accesorio.sprite_animation.get(nodo.accesorio.nro_sprite_actual));
                nodo.accesorio.count_animation = 0;

            } else if(nodo.accesorio.count_animation < 3){
                nodo.accesorio.count_animation = nodo.accesorio.count_animation + 1;
            }
        }
    }

    /**
     * Attaches cached icon-sized Accesorio objects to carousel items whose numeric id_text is 18
     * or 17. Each object is created once per AccesorioManagerModel and shared by all matching
     * items, so their animation counters are shared too. The icon sprites are built at the size of
     * the first matching item's bitmap. A non-numeric id_text makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static void getsubBitmapsSubMenu(MenuDraw menuDraw, Carrusel carrusel){
        List<Bitmap> sub_bitmaps ;
        // Created lazily, so the null checks on the two icon fields below work as the cache.
        if(menuDraw.accesorioManager == null){
            menuDraw.accesorioManager = new AccesorioManagerModel();
        }

        for(ItemMenu item : carrusel.items){
            // Id 18 takes sprites from AccesorioOjosService with the OJOS priority; 17 takes them
            // from AccesorioBocaService with the BOCA priority. Other ids are left as they are.
            if(Integer.valueOf(item.id_text) == 18){
                if(menuDraw.accesorioManager.accesorio_ojos_icon == null){
                    sub_bitmaps = AccesorioOjosService.createBitmapsIconsIcon(menuDraw.context,item.bitmap_dibujo.getWidth(), item.bitmap_dibujo.getHeight());
                    menuDraw.accesorioManager.accesorio_ojos_icon = new Accesorio(20,1,sub_bitmaps, Constantes.PRIORIDAD_ACCESORIO_OJOS);
                }
                item.accesorio = menuDraw.accesorioManager.accesorio_ojos_icon;
            }else if(Integer.valueOf(item.id_text) == 17){
                //para boca
                if(menuDraw.accesorioManager.accesorio_boca_icon == null){
                    sub_bitmaps = AccesorioBocaService.createBitmapsIcon(menuDraw.context,item.bitmap_dibujo.getWidth(), item.bitmap_dibujo.getHeight());
                    menuDraw.accesorioManager.accesorio_boca_icon = new Accesorio(17,1,sub_bitmaps, Constantes.PRIORIDAD_ACCESORIO_BOCA);
                }
                item.accesorio = menuDraw.accesorioManager.accesorio_boca_icon;
            }
        }
    }

    /**
     * Runs one menu tick for an item's accessory, gated by sleep: each call below 100 only
     * increments it. The continuous and pause types never reset sleep, so once it reaches 100 they
     * run on every call. The remaining type resets sleep to 0 after each cycle and waits another
     * 100 calls.
     */
    public static void animationSubMenu(boolean is_animation_menu, ItemMenu item) {
        if(is_animation_menu && item.accesorio != null) {
            if (item.accesorio.sleep == 100) {
                if (item.accesorio.tipo_animacion == Constantes.TIPO_ANIMACION_CONTINUA) {
                    // Steps one sprite every fourth call. At the end it shows sprite 0, clears
                    // is_enabled and restarts, and because this branch ignores is_enabled it keeps
                    // looping.
                    if (item.accesorio.count_animation == 3) {
                        if (item.accesorio.nro_sprite_actual + 1 < item.accesorio.sprite_animation.size()) {
                            item.accesorio.nro_sprite_actual = item.accesorio.nro_sprite_actual + 1;
                        } else {
                            item.bitmap_dibujo = item.accesorio.sprite_animation.get(0);
                            item.accesorio.is_enabled = false;
                            item.accesorio.nro_sprite_actual = 0;
                        }

                        item.bitmap_dibujo = item.accesorio.sprite_animation.get(item.accesorio.nro_sprite_actual);
                        item.accesorio.count_animation = 0;
                    } else if (item.accesorio.count_animation < 3) {
                        item.accesorio.count_animation = item.accesorio.count_animation + 1;
                    }
                } else if (item.accesorio.tipo_animacion == Constantes.TIPO_ANIMACION_PAUSADO) {
                    // While enabled it plays through once at the same four-call cadence and
                    // disables itself on wrapping.
                    if (item.accesorio.is_enabled) {
                        if (item.accesorio.count_animation == 3) {
                            if (item.accesorio.nro_sprite_actual + 1 < item.accesorio.sprite_animation.size()) {
                                item.accesorio.nro_sprite_actual = item.accesorio.nro_sprite_actual + 1;
                            } else {
                                item.bitmap_dibujo = item.accesorio.sprite_animation.get(0);
                                item.accesorio.is_enabled = false;
                                item.accesorio.nro_sprite_actual = 0;
                            }

                            item.bitmap_dibujo = item.accesorio.sprite_animation.get(item.accesorio.nro_sprite_actual);
                            item.accesorio.count_animation = 0;
                        } else if (item.accesorio.count_animation < 3) {
                            item.accesorio.count_animation = item.accesorio.count_animation + 1;
                        }
                    } else {
                        // While disabled it counts idle calls from the 0 left by the wrap; the
                        // 100th call re-enables it, so plays are 100 calls apart.
                        item.accesorio.count_animation = item.accesorio.count_animation + 1;
                        if (item.accesorio.count_animation == 100) {
                            item.accesorio.count_animation = 0;
                            item.accesorio.is_enabled = true;
                        }
                    }
                } else {
                    // Any other type shows one sprite per cycle, chosen by tipo_movimiento, which
                    // then advances and wraps after the last index; with three sprites the cycles
                    // show 0, 1, 2, 0. From count 0 the next call moves the count to 1, the sprite
                    // appears on the call after, and it holds until the count reaches 20.
                    if (item.accesorio.count_animation == 1) {
                        item.bitmap_dibujo = item.accesorio.sprite_animation.get(item.accesorio.tipo_movimiento);
                        item.accesorio.count_animation = item.accesorio.count_animation + 1;
                        //en normal va en -1 porque arranca desde 0
                        if (item.accesorio.tipo_movimiento == item.accesorio.sprite_animation.size() - 1) {
                            item.accesorio.tipo_movimiento = 0;

                        } else {
                            item.accesorio.tipo_movimiento = item.accesorio.tipo_movimiento + 1;
                        }
                    } else if (item.accesorio.count_animation < 20) {
                        item.accesorio.count_animation = item.accesorio.count_animation + 1;
                    } else {
                        // Ends the cycle: restores sprite 0 and resets sleep, so the next cycle
                        // waits another 100 calls.
                        item.bitmap_dibujo = item.accesorio.sprite_animation.get(0);
                        item.accesorio.count_animation = 0;
                        item.accesorio.sleep = 0;
                    }
                }
            } else {
                item.accesorio.sleep = item.accesorio.sleep + 1;
            }
        }
    }

    /**
     * True when index 7 of estados_nodos is non-null and its node has a non-null child list; an
     * empty child list still counts. Fewer than eight entries makes get throw.
     */
    public static boolean checkHasNodoAccesorio(EstadoEsqueleto e) {
        if(e.estados_nodos.get(7) != null && e.estados_nodos.get(7).nodo.nodos_hijos != null){
            return true;
        }
        return false;
    }

    /**
     * Forwards the state unchanged to AccesorioService.
     */
    public static void createChildEstadoNodoHombreFrenteCabeza(EstadoEsqueleto es) {
        AccesorioService.createChildEstadoNodoHombreFrenteCabeza(es);
    }

    /**
     * Forwards all arguments unchanged to AccesorioService.
     */
    public static void createNodoAccesorioSaves(List<Nodo> nodos, MenuDraw  menuDraw, Nodo padre, int id_accesorio, float init_x, float init_y, int id_blank_accesorio, int id_blank) {
        AccesorioService.createNodoAccesorioSaves(nodos,menuDraw,padre,id_accesorio,init_x, init_y, id_blank_accesorio, id_blank);

    }

    /**
     * Returns whatever PublicidadManager reports as the block state for idEntrada.
     */
    public static boolean checkIsBlockAccesorio(Context context, String idEntrada) {
        return PublicidadManager.checkIsBlockObject(context, idEntrada);
    }

    /**
     * Applies the pending itemMenuSelected, which must be non-null, as must
     * tipo_accesorio_selected. Design types go through getDisenio then posGetDisenio. Asset types
     * on frame_actual 2 add a background accessory by numeric id. Everything else adds a node to
     * the selected skeleton, including asset types on other frames. Afterwards the lock markers on
     * both lists are hidden and the selection is cleared.
     */
    public static void PremiumFromAccesorio(MenuDraw menuDraw) {

            if(menuDraw.tipo_accesorio_selected.equals(Constantes.TIPO_ACCESORIO_DISENIO)){
                AccesorioManager.getDisenio(menuDraw, menuDraw.itemMenuSelected);
                AccesorioManager.posGetDisenio(menuDraw);

            }else if(menuDraw.tipo_accesorio_selected.equals(Constantes.TIPO_ACCESORIO_ASSETS) && menuDraw.frame_actual == 2L){
                // Integer.valueOf throws NumberFormatException when id_text is not numeric.
                EventManager.getAccesorioFondo(menuDraw,Integer.valueOf(menuDraw.itemMenuSelected.id_text));
                // Only the two non-design routes hide the accessory submenu.
                MenuService.hideSubmenuAccesorio(menuDraw);

            }else {
                addNodo(menuDraw.esqueleto_selected.getNodos(), menuDraw, Integer.valueOf(menuDraw.itemMenuSelected.id_text));
                MenuService.hideSubmenuAccesorio(menuDraw);
            }
        AccesorioService.hideCandados(menuDraw.accesorios);
        AccesorioService.hideCandados(menuDraw.disenios);
        menuDraw.itemMenuSelected =  null;
    }

    /**
     * Maps a numeric accessory id to its entry key string. 17, 18 and 20–31 use Constantes values,
     * 32–96 use literal keys, and any other id returns null. 75 sits among the PELO ids in the
     * listing but yields a SOMBRERO key.
     */
    public static String getTipoAccesorio(int tipo_accesorio){
        switch (tipo_accesorio){
            case 18: return Constantes.ENTER_ACCESORIO_OJOS;
            case 17: return Constantes.ENTER_ACCESORIO_BOCA;
            case 20: return Constantes.ENTER_ACCESORIO_CABALLERO;
            case 22: return Constantes.ENTER_ACCESORIO_CHICA_INDI;
            case 21: return Constantes.ENTER_ACCESORIO_CHICO_INDI;
            case 23: return Constantes.ENTER_ACCESORIO_ROBOT;
            case 24: return Constantes.ENTER_ACCESORIO_TRAJE;
            case 25: return Constantes.ENTER_ACCESORIO_CHICO;
            case 26: return Constantes.ENTER_ACCESORIO_CHICA;
            case 27: return Constantes.ENTER_ACCESORIO_CALABAZA;
            case 28: return Constantes.ENTER_ACCESORIO_PAPA_NOEL;
            case 29: return Constantes.ENTER_ACCESORIO_PIRATA_CAPITAN;
            case 30: return Constantes.ENTER_ACCESORIO_PIRATA_CHICA;
            case 31: return Constantes.ENTER_ACCESORIO_PIRATA_MARINERO;

            case 32: return "ENTER_FONDO_WESTERN";
            case 33: return "ENTER_FONDO_MEDIOEVO";
            case 34: return "ENTER_FONDO_CASTILLO";
            case 35: return "ENTER_FONDO_BARCO";

            case 36: return "ENTER_ACCESORIO_PLANTA_1";
            case 37: return "ENTER_ACCESORIO_PLANTA_2";
            case 38: return "ENTER_ACCESORIO_PLANTA_3";
            case 39: return "ENTER_ACCESORIO_PLANTA_4";

            case 40: return "ENTER_ACCESORIO_VARIO_1";
            case 41: return "ENTER_ACCESORIO_VARIO_2";
            case 42: return "ENTER_ACCESORIO_VARIO_3";
            case 43: return "ENTER_ACCESORIO_VARIO_4";

            case 44: return "ENTER_ACCESORIO_CASA_1";
            case 45: return "ENTER_ACCESORIO_CASA_2";
            case 46: return "ENTER_ACCESORIO_CASA_3";
            case 47: return "ENTER_ACCESORIO_CASA_4";

            case 48: return "ENTER_ACCESORIO_PUERTA_1";
            case 49: return "ENTER_ACCESORIO_PUERTA_2";
            case 50: return "ENTER_ACCESORIO_PUERTA_3";
            case 51: return "ENTER_ACCESORIO_PUERTA_4";

            case 52: return "ENTER_ACCESORIO_LUZ_1";
            case 53: return "ENTER_ACCESORIO_LUZ_2";
            case 54: return "ENTER_ACCESORIO_LUZ_3";
            case 55: return "ENTER_ACCESORIO_LUZ_4";

            case 56: return "ENTER_ACCESORIO_PUERTA_FONDO_1";
            case 57: return "ENTER_ACCESORIO_PUERTA_FONDO_2";
            case 58: return "ENTER_ACCESORIO_PUERTA_FONDO_3";
            case 59: return "ENTER_ACCESORIO_PUERTA_FONDO_4";

            case 60: return "ENTER_ACCESORIO_CARA";
            case 61: return "ENTER_ACCESORIO_NARIZ_1";
            case 62: return "ENTER_ACCESORIO_NARIZ_PIRATA";
            case 63: return "ENTER_ACCESORIO_NARIZ_SANTA";
            case 64: return "ENTER_ACCESORIO_NARIZ_RUBIA";
            case 65: return "ENTER_ACCESORIO_NARIZ_NEGRO";

            case 66: return "ENTER_ACCESORIO_BARBA_PIRATA";
            case 67: return "ENTER_ACCESORIO_BARBA_SANTA";
            case 68: return "ENTER_ACCESORIO_BARBA_RUBIA";
            case 69: return "ENTER_ACCESORIO_BARBA_NEGRO";

            case 70: return "ENTER_ACCESORIO_PELO_CHICA";
            case 71: return "ENTER_ACCESORIO_PELO_INDIAN";
            case 72: return "ENTER_ACCESORIO_PELO_1";
            case 73: return "ENTER_ACCESORIO_PELO_2";
            case 74: return "ENTER_ACCESORIO_PELO_3";
            case 76: return "ENTER_ACCESORIO_PELO_4";
            case 77: return "ENTER_ACCESORIO_PELO_5";
            case 78: return "ENTER_ACCESORIO_PELO_6";
            case 79: return "ENTER_ACCESORIO_PELO_7";
            case 80: return "ENTER_ACCESORIO_PELO_8";
            case 81: return "ENTER_ACCESORIO_PELO_9";
            case 82: return "ENTER_ACCESORIO_PELO_10";
            case 83: return "ENTER_ACCESORIO_PELO_11";
            case 84: return "ENTER_ACCESORIO_PELO_12";
            case 85: return "ENTER_ACCESORIO_PELO_13";
            case 75: return "ENTER_ACCESORIO_SOMBRERO_BOINA";

            case 86: return "ENTER_ACCESORIO_SOMBRERO_GORRA";
            case 87: return "ENTER_ACCESORIO_SOMBRERO_VAQUERO_CLARO";
            case 88: return "ENTER_ACCESORIO_SOMBRERO_CACEROLA";
            case 89: return "ENTER_ACCESORIO_SOMBRERO_VAQUERO_OSCURO";
            case 90: return "ENTER_ACCESORIO_SOMBRERO_POLICIA";
            case 91: return "ENTER_ACCESORIO_SOMBRERO_CABALLERO";
            case 92: return "ENTER_ACCESORIO_SOMBRERO_CASCO";
            case 93: return "ENTER_ACCESORIO_SOMBRERO_SANTA";
            case 94: return "ENTER_ACCESORIO_SOMBRERO_PIRATA_CAPITAN";
            case 95: return "ENTER_ACCESORIO_SOMBRERO_PIRATA_QUARTER";
            case 96: return "ENTER_ACCESORIO_SOMBRERO_PIRATA_TRIPULANTE";

            default: return null;
        }
    }

    /**
     * 18 and 17 get fixed keys; any other number uses its decimal text, so 48 gives "48".
     */
    public static String getIdElementoBonificado(int nro) {
        String id;
        switch (nro){
            case 18: id = "ID_ELEMENTO_BONIFICADO_OJOS";break;
            case 17: id = "ID_ELEMENTO_BONIFICADO_BOCA";break;
            default: id = String.valueOf(nro);
        }
        return id;
    }

    /**
     * A frame_actual of 1 uses DisenioService; any other value uses FondoService.
     */
    public static void getDisenio(MenuDraw menuDraw, ItemMenu item) {
        if(menuDraw.frame_actual == 1L){
            DisenioService.getDisenio(menuDraw, item);
        }else{
            FondoService.getDisenio(menuDraw, item);
        }

    }

    /**
     * Resets the editor after a design is applied. It clears the selected skeleton id, both node
     * references and the bitmap list, and starts the exit effect on the active design carousel
     * together with the flags that drive it. It also sets is_block_for_animation and re-enables
     * the two buttons.
     */
    public static void posGetDisenio(MenuDraw menuDraw) {
        menuDraw.esqueleto_selected_id = null;
        menuDraw.nodo = null;
        menuDraw.nodo_selected = null;
        menuDraw.cleanBitmapList();

        EfectoService.preparedesaparecerLoteLista(menuDraw.carrusel_activo_disenio);

        menuDraw.isAminationExitLista = true;
        menuDraw.isAminationApareceNextPrevExit = true;
        menuDraw.isForOpen = false;
        menuDraw.is_block_for_animation = true;
        menuDraw.touch_disenio = false;
        menuDraw.btn_esq_dib.isEnabled = true;
        menuDraw.btn_image.isEnabled = true;
        menuDraw.is_esqueleto_pre_disenio = true;
    }

    /**
     * Forwards to FondoService for the given frame.
     */
    public static void getFondoDisenio(MenuDraw menuDraw, Esqueleto es, int nro_frame) {
        FondoService.createFondoDisenio(menuDraw,es, nro_frame);
    }

    /**
     * Passes node 0 of the selected skeleton as parent, along with two nulls and true, so the
     * skeleton needs at least one node.
     */
    public static void getFondoAccesorio(MenuDraw menuDraw,int id) {
        AccesorioFondoWesternService.getAccesorioFondo(id, menuDraw, menuDraw.esqueleto_selected.getNodos(), menuDraw.esqueleto_selected.getNodos().get(0),null,null,true);
    }

    /**
     * The translation is applied only while is_move_icon_touch is set; otherwise the call has no
     * effect.
     */
    public static void calcularTranslateMatrixInit(MenuDraw menuDraw, float x, float y) {
        if(menuDraw.is_move_icon_touch) {
            FondoService.calcularTranslateNodo(menuDraw, x, y);
        }
    }

    /**
     * Forwards the starting size to FondoService.
     */
    public static void calcularRecizeNodoMatrix(MenuDraw menuDraw, float size_init) {
        FondoService.calcularRecizeMatrix(menuDraw, size_init);
    }

    /**
     * Clears every node icon flag before the selected drawing is deleted, then resets
     * touch_remove_icon.
     */
    public static void deleteNodo(MenuDraw menuDraw) {
        IconManager.setFalseAllIconNodo(menuDraw);
        FondoService.deleteSelectedDibujo(menuDraw);
        menuDraw.touch_remove_icon = false;
    }

    /**
     * Toggles isInverted and post-multiplies a horizontal mirror about the node's centre, so a
     * point at x 130 with centre x 100 moves to 70. Calling it twice restores both the flag and
     * the matrix.
     */
    public static void invertirNodo(Nodo nodo) {
        nodo.isInverted = !nodo.isInverted;
        Coordenada centro_nodo = FondoService.calcularCentroNodo(nodo);
        nodo.matrixFondo.postScale(-1,1,centro_nodo.getX(),centro_nodo.getY());
    }

    /**
     * Replaces disenios and carrusel_disenios with new empty lists before filling them, so any
     * previous carousel content is dropped. The value 4 is passed through to createListaImagen.
     */
    public static void createCarruselDisenio(MenuDraw menuDraw) {
        List<String> id_disenios = DisenioService.createIdsDisenios();
        menuDraw.disenios = new ArrayList<>();
        menuDraw.carrusel_disenios = new ArrayList<>();
        MenuService.createListaImagen(menuDraw, menuDraw.context,id_disenios,menuDraw.carrusel_disenios , menuDraw.disenios, 4);
    }

    /**
     * Works like createCarruselDisenio but is fed FondoService ids and writes the same two fields,
     * so it replaces whichever carousel was built last.
     */
    public static void createCarruselFondo(MenuDraw menuDraw) {
        List<String> ids = FondoService.createIdsDisenios();
        menuDraw.disenios = new ArrayList<>();
        menuDraw.carrusel_disenios = new ArrayList<>();
        MenuService.createListaImagen(menuDraw, menuDraw.context,ids,menuDraw.carrusel_disenios , menuDraw.disenios, 4);
    }

    /**
     * 48–51 are pause type, 52–55 are continuous, and any other id is inanimate; tipoAnimation
     * returns the same mapping.
     */
    public static int getTipoAnimacionItem(int nro_accesorio) {
        switch (nro_accesorio){
            case 48: return Constantes.TIPO_ANIMACION_PAUSADO;
            case 49: return Constantes.TIPO_ANIMACION_PAUSADO;
            case 50: return Constantes.TIPO_ANIMACION_PAUSADO;
            case 51: return Constantes.TIPO_ANIMACION_PAUSADO;

            case 52: return Constantes.TIPO_ANIMACION_CONTINUA;
            case 53: return Constantes.TIPO_ANIMACION_CONTINUA;
            case 54: return Constantes.TIPO_ANIMACION_CONTINUA;
            case 55: return Constantes.TIPO_ANIMACION_CONTINUA;

            default: return Constantes.TIPO_ANIMACION_INANIMADO;
        }
    }

    /**
     * Loads sprites only for ids 48–55, each through AccesorioFondoWesternService with false.
     * Other ids, or a null result from the service, return null. Each frame is then scaled to a
     * square of with by with pixels.
     */
    public static List<Bitmap> getAccesorioSpriteAnimationForItems(Context context, int nro_accesorio, int with) {
        List<Bitmap> bitmaps = null;
        switch (nro_accesorio){
            case 48: bitmaps = AccesorioFondoWesternService.getAccesorioImagen(context, nro_accesorio, false);break;
            case 49: bitmaps = AccesorioFondoWesternService.getAccesorioImagen(context, nro_accesorio, false);break;
            case 50: bitmaps = AccesorioFondoWesternService.getAccesorioImagen(context, nro_accesorio, false);break;
            case 51: bitmaps = AccesorioFondoWesternService.getAccesorioImagen(context, nro_accesorio, false);break;

            case 52: bitmaps = AccesorioFondoWesternService.getAccesorioImagen(context, nro_accesorio, false);break;
            case 53: bitmaps = AccesorioFondoWesternService.getAccesorioImagen(context, nro_accesorio, false);break;
            case 54: bitmaps = AccesorioFondoWesternService.getAccesorioImagen(context, nro_accesorio, false);break;
            case 55: bitmaps = AccesorioFondoWesternService.getAccesorioImagen(context, nro_accesorio, false);break;

            default: return null;
        }
        if(bitmaps != null) {
            return reduceSizeItems(bitmaps, with);
        }

        return null;
    }

    /**
     * Builds new scaled copies with filtering off and ignores the aspect ratio, so a 200×100 frame
     * with a with of 50 becomes 50×50. The source bitmaps are not changed here.
     */
    private static List<Bitmap> reduceSizeItems(List<Bitmap> bitmaps, int with) {
        List<Bitmap> conversion = new ArrayList<>();
        for(Bitmap b: bitmaps){
            conversion.add(Bitmap.createScaledBitmap(b, with, with, false));
        }
        return conversion;
    }

    /**
     * Steps a per-frame node state's sprite index, for continuous accessories only. Three calls
     * raise count_animation_sleep to 3, and the fourth advances estado_accesorio, or wraps it to
     * 0, and resets the count. Other animation types are left unchanged.
     */
    public static void checkEstadoAccesorio(EstadoNodo e) {
        if(e.nodo.accesorio.tipo_animacion == Constantes.TIPO_ANIMACION_CONTINUA){
            if(e.count_animation_sleep < 3){
                e.count_animation_sleep++;
            }else{
                if(e.estado_accesorio + 1 < e.nodo.accesorio.sprite_animation.size()){
                    e.estado_accesorio++;
                    e.count_animation_sleep = 0;
                }else{
                    e.estado_accesorio = 0;
                    e.count_animation_sleep  = 0;
                }
            }
        }
    }

    /**
     * Dispatches by animation type; inanimate accessories are left untouched.
     */
    public static void changeEstadoNodoAccesorioForVideo(EstadoNodo e, int nro_frame ) {
        if(e.nodo.accesorio.tipo_animacion == Constantes.TIPO_ANIMACION_CONTINUA){
            AccesorioFondoService.changeEstadoAccesorioVideoContinuo(e, nro_frame);
        }else if(e.nodo.accesorio.tipo_animacion == Constantes.TIPO_ANIMACION_PAUSADO){
            AccesorioFondoService.changeEstadoAccesorioVideo(e, nro_frame);
        }
    }

    /**
     * Decodes a fresh bitmap from resources on each call, with no caching. Only ids 48–51 have
     * one; any other id returns null.
     */
    public static Bitmap getFondoPuerta(Context context, int nro_accesorio) {
        switch (nro_accesorio){
            case 48: return BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_fondo);
            case 49: return BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_b_fondo);
            case 50: return BitmapFactory.decodeResource(context.getResources(), R.drawable.wood_door_fondo);
            case 51: return BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_hierro_fondo);
            default: return null;
        }
    }

    /**
     * Wraps a single node, at index 0, in a non-selectable, non-transparent background skeleton
     * with id 4.
     */
    public static Esqueleto createEsqueletoAccesorioFondo(String id_dibujo, Nodo nodo) {
        Esqueleto esqueleto = new Esqueleto();
        esqueleto.id = 4;
        esqueleto.id_dibujo = id_dibujo;
        esqueleto.is_accesorio_fondo = true;
        esqueleto.nodos = new ArrayList<>();
        esqueleto.is_selectable = false;
        esqueleto.is_be_transparente = false;
        esqueleto.nodos.add(0,nodo);

        return esqueleto;

    }

    /**
     * Same mapping as getTipoAnimacionItem.
     */
    public static int tipoAnimation(int id) {
        if(id == 52 || id == 53
                || id == 54 || id == 55){
            return Constantes.TIPO_ANIMACION_CONTINUA;
        }else if(id == 48 || id == 49
                || id == 50 || id == 51){
            return Constantes.TIPO_ANIMACION_PAUSADO;
        }
        return Constantes.TIPO_ANIMACION_INANIMADO;
    }

    /**
     * Builds the per-frame state for a one-node skeleton at nodo.init, with its centre half a size
     * further on: init (10, 20) and size 100×60 give centre (60, 50), with scale 1. The state is
     * appended to the frame's list, and its index is inserted at position orden of the frame's
     * order list, so orden must not exceed that list's size. With saved entities, the last one
     * matching this node id and frame restores grupo, grupo_accesorio, the sprite index and the
     * drawing matrix.
     */
    public static EstadoEsqueleto createEstadoEsqueleto(Nodo nodo, Esqueleto esqueleto, int nro_frame, Animation animation, int orden, List<EstadoEsqueletoEntity> list) {
        EstadoEsqueleto estado;

        // A fresh random group per call, replaced by the saved one when a saved entity matches.
        String grupo = UUID.randomUUID().toString();

        float init_x = nodo.init.getX();
        float init_y = nodo.init.getY();
        float centro_x = nodo.init.getX() + nodo.getTamanio().getWidth()/2;
        float centro_y = nodo.init.getY() + nodo.getTamanio().getHeigth()/2;

        estado = new EstadoEsqueleto(
                init_x, init_y, centro_x,centro_y,
                1.0F, esqueleto.id, esqueleto.id_dibujo, nodo.getTamanio(),true,esqueleto, false,grupo
        );

        EstadoNodo estado_nodo = new EstadoNodo(
                nodo.posicion.getX(), nodo.posicion.getY(), nodo.getPosicionArticulacion().getX(), nodo.getPosicionArticulacion().getY(),
                new Tamanio(nodo.getTamanio().getWidth(), nodo.getTamanio().getHeigth()),-1,0,nodo.tipo_articulacion,nodo.margen_articulacion,1.0F, 0,nodo
        );

        // Read before the add, so it equals the index the new state receives.
        int nro_esqueleto = animation.estados.get(nro_frame).size();
        if(list == null) {
            // Without saved data only the original node id is recorded; the random grupo and the
            // default matrix stay.
            estado.id_nodo_fondo_original = nodo.getId();
        }else{
            for(EstadoEsqueletoEntity e: list){
                if(e.getId_nodo_fondo_original() == nodo.getId() && e.getNro_frame() == nro_frame){
                    estado.id_nodo_fondo_original = nodo.getId();
                    estado.grupo = e.getGrupo();
                    estado_nodo.estado_accesorio  = e.getNodoEntities().get(0).getEstado_accesorio();
                    estado.grupo_accesorio = e.getGrupo_accesorio();

                    // The saved matrix comes from the entity's first node entry.
                    float[] floats = getMatrixValues(e.getNodoEntities().get(0));
                    estado_nodo.matrixDibujo.setValues(floats);
                }
            }
        }

        estado.estados_nodos = new ArrayList<>();
        estado.estados_nodos.add(0,estado_nodo);
        animation.estados.get(nro_frame).add(nro_esqueleto,estado);
        animation.ordenEstadoEsqueletoByFrame.get(nro_frame).add(orden,nro_esqueleto);
        estado_nodo.is_accesorio = true;

        return estado;
    }

    /**
     * Copies the nine saved values in order m0 to m8, the row-major layout that
     * android.graphics.Matrix.setValues reads.
     */
    public static float[] getMatrixValues(EstadoNodoEntity estadoNodoEntity) {
        float[] floats = new float[9];
        floats[0] = estadoNodoEntity.getM0();
        floats[1] = estadoNodoEntity.getM1();
        floats[2] = estadoNodoEntity.getM2();
        floats[3] = estadoNodoEntity.getM3();
        floats[4] = estadoNodoEntity.getM4();
        floats[5] = estadoNodoEntity.getM5();
        floats[6] = estadoNodoEntity.getM6();
        floats[7] = estadoNodoEntity.getM7();
        floats[8] = estadoNodoEntity.getM8();

        return floats;
    }

    /**
     * Creates a skeleton and a frame state for each node of esqueleto_original except the one at
     * index 0. Because i also counts the skipped node, nodes [fondo, a, b] give a order 1 and b
     * order 2. For ids 48–51 a companion node with id 56–59 and the decoded resource bitmap is
     * added as an inanimate skeleton, and its state is inserted at order position 1.
     */
    public static void createEsqueletosBackground(MenuDraw menuDraw, Animation animation,Esqueleto esqueleto_original, String id_dibujo, int nro_frame, List<EstadoEsqueletoEntity> list) {
        int  i = 0;
        for(Nodo nodo: esqueleto_original.nodos){
            if(i != 0) {
                Esqueleto esqueleto = new Esqueleto();
                esqueleto.id = 4;
                esqueleto.id_dibujo = id_dibujo;
                esqueleto.is_accesorio_fondo = true;
                esqueleto.nodos = new ArrayList<>();
                esqueleto.nodos.add(0, nodo);
                esqueleto.is_be_transparente = false;

                // Continuous and inanimate accessories are not selectable; any other type, such as
                // pause, is.
                if(nodo.accesorio.tipo_animacion == Constantes.TIPO_ANIMACION_CONTINUA ||
                        nodo.accesorio.tipo_animacion == Constantes.TIPO_ANIMACION_INANIMADO){
                    esqueleto.is_selectable = false;
                }else {
                    esqueleto.is_selectable = true;
                }
                menuDraw.esqueletos_dibujados.add(esqueleto);
                // Called before i is incremented, so orden is this node's position in
                // esqueleto_original.
                EstadoEsqueleto estado = createEstadoEsqueleto(nodo,esqueleto,nro_frame, animation, i, list);
                i++;

                if (checkAccesorioFondoGetFondo(nodo.accesorio.id)) {
                    Bitmap bitmap_puerta = getFondoPuerta(menuDraw.context, nodo.accesorio.id);
                    // The companion is built from the accessory node's own position, joint and
                    // size objects.
                    Nodo nodo_puerta = new Nodo(0,nodo.posicion,nodo.posicionArticulacion,nodo.getTamanio(),nodo.tipo_articulacion, nodo.margen_articulacion, null);
                    List<Bitmap>  bitmaps = new ArrayList<>();
                    bitmaps.add(0,bitmap_puerta);
                    int id_accesorio_puerta = getIdAccesorioFondoPuerta(nodo.accesorio.id);
                    nodo_puerta.accesorio = new Accesorio(id_accesorio_puerta,bitmaps);
                    nodo_puerta.accesorio.tipo_animacion = Constantes.TIPO_ANIMACION_INANIMADO;
                    Esqueleto esqueletoFondo = createEsqueletoAccesorioFondo(id_dibujo, nodo_puerta);
                    String grupo_accesorio;
                    // Reuses a grupo_accesorio restored from saved data; otherwise it creates one
                    // and writes it back onto the accessory's state, so both states end up in the
                    // same group.
                    if(estado.grupo_accesorio == null) {
                        grupo_accesorio = UUID.randomUUID().toString();
                        estado.grupo_accesorio = grupo_accesorio;
                    }else{
                        grupo_accesorio = estado.grupo_accesorio;
                    }

                    EstadoEsqueleto estadoFondo = new EstadoEsqueleto(nodo_puerta.init.getX(), nodo_puerta.init.getY(), nodo_puerta.init.getX()+nodo_puerta.getTamanio().getWidth()/2,
                            nodo_puerta.init.getY()+nodo_puerta.getTamanio().getHeigth()/2, 1.0F, esqueleto.id, esqueleto.id_dibujo, nodo_puerta.getTamanio(),
                            true,esqueletoFondo,false,grupo_accesorio);

                    EstadoNodo estadoNodoFondo = new EstadoNodo(nodo_puerta.posicion.getX(), nodo_puerta.posicion.getY(), nodo_puerta.getPosicionArticulacion().getX(),
                            nodo_puerta.getPosicionArticulacion().getY(), new Tamanio(nodo_puerta.getTamanio().getWidth(), nodo_puerta.getTamanio().getHeigth()),
                            -1,0,nodo_puerta.tipo_articulacion,nodo_puerta.margen_articulacion,0,nodo_puerta.getId(),nodo_puerta);
                    // The companion has a single bitmap, so its sprite index is 0.
                    estadoNodoFondo.estado_accesorio = 0;

                    estadoFondo.estados_nodos = new ArrayList<>();
                    estadoFondo.estados_nodos.add(0,estadoNodoFondo);

                    // Copies the accessory's current matrix, which may be a restored one, so the
                    // companion starts in the same place.
                    float[] values = new float[9];
                    estado.estados_nodos.get(0).matrixDibujo.getValues(values);
                    estadoNodoFondo.matrixDibujo.setValues(values);

                    menuDraw.esqueletos_dibujados.add(esqueletoFondo);
                    int nro = animation.estados.get(nro_frame).size();
                    animation.estados.get(nro_frame).add(nro, estadoFondo);
                    // Inserted at position 1, which requires the order list to already hold at
                    // least one index.
                    animation.ordenEstadoEsqueletoByFrame.get(nro_frame).add(1, nro);
                    estadoNodoFondo.is_accesorio = true;
                }
            } else {
                //el primer nodo es el fondo y se saltea
                i++;
            }
        }
    }

    /**
     * Creates the frame state for an existing one-node background skeleton. For ids 48–51 it then
     * adds the companion state, whose skeleton is looked up in esqueletos_dibujados and is
     * expected to be there.
     */
    public static void createEstadosEsqueletosBackground(Esqueleto esqueleto,MenuDraw menuDraw,Animation animation,  int nro_frame, int orden, List<EstadoEsqueletoEntity> list) {
        EstadoEsqueleto estado = createEstadoEsqueleto(esqueleto.getNodos().get(0),esqueleto,nro_frame, animation, orden, list);
        if (checkAccesorioFondoGetFondo(esqueleto.getNodos().get(0).accesorio.id)) {
            createFondoEstadoEsqueleto(animation, getEsqueletoFondo(menuDraw.esqueletos_dibujados,esqueleto),esqueleto,  estado, nro_frame, list);
        }
    }

    /**
     * Maps the skeleton's accessory id 48–51 to 56–59, and anything else to -10. It returns the
     * first drawn skeleton whose node 0 carries that accessory id, or null. Each skeleton checked
     * must have a node 0.
     */
    public static Esqueleto getEsqueletoFondo(List<Esqueleto> esqueletos, Esqueleto esqueleto_original) {
        int id_esqueleto;
        if(esqueleto_original.getNodos().get(0).accesorio .id == 48){
            id_esqueleto = 56;
        }else if(esqueleto_original.getNodos().get(0).accesorio .id == 49){
            id_esqueleto = 57;
        }else if(esqueleto_original.getNodos().get(0).accesorio .id == 50){
            id_esqueleto = 58;
        }else if(esqueleto_original.getNodos().get(0).accesorio .id == 51){
            id_esqueleto = 59;
        }else{
            id_esqueleto = -10;
        }

        for(Esqueleto esqueleto_fondo: esqueletos){
            if(esqueleto_fondo.getNodos().get(0).accesorio != null &&  esqueleto_fondo.getNodos().get(0).accesorio.id == id_esqueleto){
                return esqueleto_fondo;
            }
        }
        return null;
    }

    /**
     * Builds the companion state for esqueleto_fondo the same way as the inline block in
     * createEsqueletosBackground, but takes id and id_dibujo from esqueleto_original. The shared
     * grupo_accesorio is reused from estado_puerta, or created and written back to it, and the
     * matrix is copied from estado_puerta's first node state.
     */
    public static void createFondoEstadoEsqueleto(Animation animation, Esqueleto esqueleto_fondo, Esqueleto esqueleto_original, EstadoEsqueleto estado_puerta, int nro_frame, List<EstadoEsqueletoEntity> list) {
        String grupo_accesorio;
        if(estado_puerta.grupo_accesorio != null) {
            grupo_accesorio = estado_puerta.grupo_accesorio;

        }else {
            grupo_accesorio = UUID.randomUUID().toString();
            estado_puerta.grupo_accesorio = grupo_accesorio;
        }

        float init_x = esqueleto_fondo.getNodos().get(0).init.getX();
        float init_y = esqueleto_fondo.getNodos().get(0).init.getY();
        float centro_x = esqueleto_fondo.getNodos().get(0).init.getX() + esqueleto_fondo.getNodos().get(0).getTamanio().getWidth()/2;
        float centro_y = esqueleto_fondo.getNodos().get(0).init.getY() + esqueleto_fondo.getNodos().get(0).getTamanio().getHeigth()/2;

        EstadoEsqueleto estadoFondo = new EstadoEsqueleto(init_x, init_y, centro_x, centro_y,
                1.0F, esqueleto_original.id, esqueleto_original.id_dibujo, esqueleto_fondo.getNodos().get(0).getTamanio(),
                true, esqueleto_fondo, false, grupo_accesorio);

        EstadoNodo estadoNodoFondo = new EstadoNodo(esqueleto_fondo.getNodos().get(0).posicion.getX(), esqueleto_fondo.getNodos().get(0).posicion.getY(),
                esqueleto_fondo.getNodos().get(0).getPosicionArticulacion().getX(), esqueleto_fondo.getNodos().get(0).getPosicionArticulacion().getY(),
                new Tamanio(esqueleto_fondo.getNodos().get(0).getTamanio().getWidth(), esqueleto_fondo.getNodos().get(0).getTamanio().getHeigth()),
                -1,0,esqueleto_fondo.getNodos().get(0).tipo_articulacion, esqueleto_fondo.getNodos().get(0).margen_articulacion, 0,
                esqueleto_fondo.getNodos().get(0).getId(), esqueleto_fondo.getNodos().get(0) );

        estadoNodoFondo.estado_accesorio = 0;

        estadoFondo.estados_nodos = new ArrayList<>();
        estadoFondo.estados_nodos.add(0,estadoNodoFondo);

        float[] matriz = new float[9];
        estado_puerta.estados_nodos.get(0).matrixDibujo.getValues(matriz);
        estadoNodoFondo.matrixDibujo.setValues(matriz);

        int nro = animation.estados.get(nro_frame).size();
        animation.estados.get(nro_frame).add(nro, estadoFondo);
        animation.ordenEstadoEsqueletoByFrame.get(nro_frame).add(1, nro);
        estadoNodoFondo.is_accesorio = true;
    }

    public static void createNodoAccesorioFondoSaves() {
    }

    /**
     * Returns estado_accesorio_for_video from the first enabled state in frame nro_frame whose
     * grupo equals estadoEsqueleto's. It returns 0 when nro_frame is below 0, the frame is empty,
     * or no grupo matches.
     */
    public static int getEstadoAccesorioVideoFrameAnterior(Animation animation, int nro_frame ,EstadoEsqueleto estadoEsqueleto) {
        if(nro_frame > -1 && !animation.estados.get(nro_frame).isEmpty()) {
            for (EstadoEsqueleto e : animation.estados.get(nro_frame)) {
                if (e.isEnabled) {
                    if(e.grupo != null && estadoEsqueleto.grupo != null && estadoEsqueleto.grupo.equals(e.grupo)){

                        return e.estados_nodos.get(0).estado_accesorio_for_video;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Same lookup as getEstadoAccesorioVideoFrameAnterior, but returns estado_accesorio.
     */
    public static int getEstadoAccesorioFrameAnterior(Animation animation, int nro_frame, EstadoEsqueleto estadoEsqueleto) {
        if(nro_frame > -1 && !animation.estados.get(nro_frame).isEmpty()) {
            for (EstadoEsqueleto e : animation.estados.get(nro_frame)) {
                if (e.isEnabled) {
                    if(e.grupo != null && estadoEsqueleto.grupo != null && estadoEsqueleto.grupo.equals(e.grupo)){
                        return e.estados_nodos.get(0).estado_accesorio;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Acts only while recording and with is_block_for_video_local off. The mouth accessory then
     * follows the newest RecordData, such as one appended by configAnimationAudio, provided it is
     * a character record for this skeleton's grupo. The record list must not be empty while
     * recording.
     */
    public static void animacionCaraContinua(MenuDraw menuDraw, EstadoNodo estadoNodo, EstadoEsqueleto estadoEsqueleto) {
        if(menuDraw.recordService != null && menuDraw.recordService.is_recording && !menuDraw.is_block_for_video_local){
            if(estadoNodo.nodo.accesorio.id == Constantes.ID_ACCESORIO_BOCA){
                // This local shadows the static rd, so the field is left unchanged here.
                RecordData rd = menuDraw.animation.recordData.get(menuDraw.animation.recordData.size()-1);
                if(rd.tipo_record == Constantes.BOTON_RECORD_ORIGEN_PERSONAJE && rd.grupo_original.equals(estadoEsqueleto.grupo)){
                    AccesorioBocaService.cambioBocaAnimacion(estadoNodo, rd);
                }
            }
        }
    }

    /**
     * The counterpart for when is_block_for_video_local is set. The record comes from the newest
     * entry while recording, otherwise from audioService.rd_activo, and it changes the mouth only
     * for a character record of the same grupo.
     */
    public static void animacionCaraContinuaConFramesExistentes(MenuDraw menuDraw, EstadoNodo estadoNodo, EstadoEsqueleto estadoEsqueleto) {
        if(menuDraw.is_block_for_video_local){
            if(estadoNodo.nodo.accesorio != null && estadoNodo.nodo.accesorio.id == Constantes.ID_ACCESORIO_BOCA){
                if(menuDraw.recordService != null && menuDraw.recordService.is_recording) {
                    rd = menuDraw.animation.recordData.get(menuDraw.animation.recordData.size() - 1);

                }else if(menuDraw.audioService != null && menuDraw.audioService.rd_activo != null){
                    rd = menuDraw.audioService.rd_activo;
                }if( rd != null && rd.tipo_record == Constantes.BOTON_RECORD_ORIGEN_PERSONAJE && rd.grupo_original.equals(estadoEsqueleto.grupo)) {
                    AccesorioBocaService.cambioBocaAnimacion(estadoNodo, rd);
                    rd = null;
                }
            }
        }
    }

    /**
     * Restores the mouth for each character record. It sets etapa_estado_accesorio to 1 and, for
     * each frame from min_frame to max_frame inclusive (3 and 5 give frames 3, 4 and 5), writes
     * estado_accesorio_original into each mouth node of the enabled states in the record's grupo.
     */
    public static void setCaraOriginalPorFrame(MenuDraw menuDraw ) {
        if(menuDraw.animation.recordData != null){
            for(RecordData rd: menuDraw.animation.recordData){
                if(rd.tipo_record == Constantes.BOTON_RECORD_ORIGEN_PERSONAJE){
                    rd.etapa_estado_accesorio = 1;
                    for(int i = 0; i < menuDraw.animation.estados.size(); i++){
                        if(rd.cotaAudio.min_frame <= i && rd.cotaAudio.max_frame >= i){
                            for(EstadoEsqueleto esqueleto: menuDraw.animation.estados.get(i)){
                                if(esqueleto.isEnabled && rd.grupo_original.equals(esqueleto.grupo)){
                                    for(EstadoNodo estadoNodo: esqueleto.estados_nodos){
                                        if(estadoNodo.nodo.accesorio != null && estadoNodo.nodo.accesorio.id == Constantes.ID_ACCESORIO_BOCA){
                                            estadoNodo.estado_accesorio = rd.estado_accesorio_original;
                                        }
                                    }
                                }

                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * Appends a back-type record whose CotaAudio starts at the given frame, creating the list on
     * first use.
     */
    public static void configAnimationAudioBack(MenuDraw menuDraw,int nro_frame_actual) {
        RecordData r = new RecordData();
        r.cotaAudio = new CotaAudio(nro_frame_actual);
        r.tipo_record = Constantes.BOTON_RECORD_ORIGEN_BACK;

        if(menuDraw.animation.recordData == null){
            menuDraw.animation.recordData = new ArrayList<>();
        }
        menuDraw.animation.recordData.add(r);
    }

    /**
     * Snapshots the first mouth node of the state into a new character record: its sprite index as
     * both original and auxiliary value, the grupo, and the node's index. It returns true after
     * one record, so further mouth nodes are ignored, and false when the state has no mouth node.
     */
    public static boolean configAnimationAudio(MenuDraw menuDraw, EstadoEsqueleto estadoEsqueleto, int nro_frame_actual) {
        for(EstadoNodo estadoNodo: estadoEsqueleto.estados_nodos){
            if(estadoNodo.nodo.accesorio != null){
                if(estadoNodo.nodo.accesorio.id == Constantes.ID_ACCESORIO_BOCA){
                    RecordData r = new RecordData();
                    r.cotaAudio = new CotaAudio(nro_frame_actual);
                    r.estado_accesorio_original = estadoNodo.estado_accesorio;
                    r.estado_accesorio_auxiliar = estadoNodo.estado_accesorio;
                    r.grupo_original = estadoEsqueleto.grupo;
                    r.nro_estado_nodo = estadoEsqueleto.estados_nodos.indexOf(estadoNodo);
                    r.tipo_record = Constantes.BOTON_RECORD_ORIGEN_PERSONAJE;

                    if(menuDraw.animation.recordData == null){
                        menuDraw.animation.recordData = new ArrayList<>();
                    }
                    menuDraw.animation.recordData.add(r);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For each character record of this enabled skeleton's grupo, changes the mouth from the video
     * at subframes 0, 3, 6 and 9. This happens while the frame is at or past min_frame and
     * max_frame_con_submatrix is strictly above f. f encodes the subframe as nro_frame * 10 +
     * position_recor, so frame 4 at position 6 gives 46; it is written for every record, matching
     * or not, and keeps the last value.
     */
    public static void changeTalkForVideo(MenuDraw menuDraw, EstadoEsqueleto estadoEsqueleto, int nro_frame, int position_recor, EstadoNodo estadoNodo) {
        if(menuDraw.animation.recordData != null){
            for(RecordData rd: menuDraw.animation.recordData){
                f = nro_frame * 10 + position_recor;
                if(rd.tipo_record == Constantes.BOTON_RECORD_ORIGEN_PERSONAJE && estadoEsqueleto.isEnabled
                        && estadoEsqueleto.grupo.equals(rd.grupo_original)){
                    if( rd.cotaAudio.min_frame <= nro_frame  && rd.cotaAudio.max_frame_con_submatrix >= f){
                        if(estadoNodo.nodo.accesorio.id == Constantes.ID_ACCESORIO_BOCA) {
                            if(rd.cotaAudio.max_frame_con_submatrix > f){
                                if(position_recor == 3 || position_recor == 6 || position_recor == 0 || position_recor == 9){
                                    AccesorioBocaService.cambioBocaByVideo(estadoNodo, rd);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the sprite index of each mouth node in the state to the given value; other nodes are
     * untouched.
     */
    public static void fixFaceLastFrameOriginal(EstadoEsqueleto estadoEsqueleto, int etapa_estado_accesorio) {
        for(EstadoNodo estadoNodo: estadoEsqueleto.estados_nodos){
            if(estadoNodo.nodo.accesorio != null && estadoNodo.nodo.accesorio.id == Constantes.ID_ACCESORIO_BOCA){
                estadoNodo.estado_accesorio = etapa_estado_accesorio;
            }
        }
    }

    /**
     * True only for ids 56 to 59, the companion ids that getIdAccesorioFondoPuerta produces.
     */
    public static boolean checkAccesorioIsFondoPuerta(int id) {
        if(id == 56 || id == 57
                || id == 58 || id == 59){
            return true;
        }
        return false;
    }

    /**
     * True only for ids 48 to 51, the ones that get a companion backdrop state.
     */
    public static boolean checkAccesorioFondoGetFondo(int id) {
        if(id == 48 || id == 49
                || id == 50 || id == 51){

            return true;
        }
        return false;
    }

    /**
     * Maps 48–51 one to one onto 56–59 (for example 50 to 58) and any other id to -10;
     * getEsqueletoFondo repeats the same mapping.
     */
    public static int getIdAccesorioFondoPuerta(int id) {
        int id_esqueleto;
        if(id == 48){
            id_esqueleto = 56;
        }else if(id == 49){
            id_esqueleto = 57;
        }else if(id == 50){
            id_esqueleto = 58;
        }else if(id == 51){
            id_esqueleto = 59;
        }else{
            id_esqueleto = -10;
        }
        return id_esqueleto;
    }
}
