/*
 * Drives the menu's frame-by-frame effects: slides, fades and carousel scrolling. Every method
 * works by mutating positions, Matrix translations or Paint alphas held on one shared MenuDraw.
 * The step methods do not loop. Each call moves by one increment toward a target stored in a cota,
 * cota_2 or cotaSuperior/cotaInferior field, clamps the final step onto it, and then clears the
 * matching isAnimation/isAmination flag or returns true, so they progress only when called
 * repeatedly. removeHistoria and removeDibujo delete files and records, regroup the four-item
 * carousels, and set the flags that efectoDeleteItemMenu then plays out: fade the deleted item,
 * slide its followers, and fade in the item pulled from the next carousel. checkEfectOpen sets the
 * flags that start closing whatever panel is open.
 */
package com.garderen.drawmestory.service;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.garderen.drawmestory.AudioService.RecordService;
import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.Entities.NodoDibujoEntity;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.dao.ManagerDao;
import com.garderen.drawmestory.model.Carrusel;
import com.garderen.drawmestory.model.ColorSelectedIcon;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.ItemColor;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EfectoService {
    /**
     * Alpha change per call of animationAparicionDesaparicion. A full fade takes 26 calls each
     * way: 255 drops to 5 after 25 calls, and the 26th gives -5, which is clamped to 0. Rising
     * from 0, 25 calls reach 250 and the 26th gives 260, which is clamped to 255.
     */
    static final int VARIACION_APARICION = 10;

    /**
     * Advances the delete effect by one frame in up to three overlapping phases, chained through
     * MenuDraw flags. Fade-out runs while isAnimationDesaparicion is set, the slide runs while
     * isAminationListaDibujo is set, and the fade-in runs while isAnimationAparicion is set. When
     * all three flags are false, the deleted item is disabled and the effect state is cleared.
     * removeHistoria and removeDibujo set up this state beforehand.
     */
    public static void efectoDeleteItemMenu(MenuDraw menuDraw,List<ItemMenu> lista,Carrusel carrusel,List<Carrusel> carruseles){
        ItemMenu item_borrado = null;

        if(menuDraw.isAnimationDesaparicion){

            // The deleted id must match an item in lista, because item_borrado is dereferenced
            // below without a null check.
            for(ItemMenu item: lista){
                if(item.id_text.equals(menuDraw.esqueleto_deleted_id)){
                    item_borrado = item;
                    break;
                }
            }
            animationAparicionDesaparicion(item_borrado,false);

            // The checkpoint at exactly 75 only triggers because removeHistoria and removeDibujo
            // start the alpha at 255 and the steps are exact tens. That gives 255, 245, …, 75
            // after 18 calls. A start value that skips 75 would never launch the slide or fade-in
            // phases.
            if(item_borrado.paint.getAlpha() == 75){
                // A slide is needed only when some item follows the deleted one in lista. When the
                // deleted item is last, the others stay where they are.
                if(lista.size() > lista.indexOf(item_borrado) + 1){
                    menuDraw.isAminationListaDibujo = true;
                }else{
                    menuDraw.isAminationListaDibujo = false;
                }

                // esqueleto_next_move is set only when the remove method pulled the first item of
                // a following carousel. It starts at alpha 0 and is faded in here.
                if(menuDraw.esqueleto_next_move != null){
                    menuDraw.isAnimationAparicion = true;
                }else{
                    menuDraw.isAnimationAparicion = false;
                }
            }else if(item_borrado.paint.getAlpha() <= 0){
                menuDraw.isAnimationDesaparicion = false;
            }
        }


        // Once started, the slide runs on every call, alongside the rest of the fade-out, until
        // the anchor item reaches its cota.
        if(menuDraw.isAminationListaDibujo){
            animactionCorreListaByDelete(menuDraw,carrusel);
        }

        if(menuDraw.isAnimationAparicion){
            animationAparicionDesaparicion(menuDraw.esqueleto_next_move,true);

            // The fade-in needs 26 calls from 0. Its end does not depend on the other phases.
            if(menuDraw.esqueleto_next_move.paint.getAlpha() >= 255){
                menuDraw.isAnimationAparicion = false;
            }

        }

        // Final frame. The deleted item is only marked disabled and is left in lista, so code that
        // iterates lists must keep skipping disabled items.
        if(!menuDraw.isAnimationDesaparicion && !menuDraw.isAminationListaDibujo && !menuDraw.isAnimationAparicion){

            for(ItemMenu item: lista){
                if(item.id_text.equals(menuDraw.esqueleto_deleted_id)){
                    item.isEnabled = false;
                }
            }

            menuDraw.esqueleto_next_move = null;
            menuDraw.isAnimationRemoveEfect = false;
            menuDraw.esqueleto_deleted_id = null;

            // An emptied active carousel closes the drawing list and asks for the list items to be
            // rebuilt.
            if(carrusel.items.isEmpty()){
                menuDraw.is_lista_dibujos_for_open = false;
                menuDraw.actualizar_lista_items = true;
            }

            return;

        }

    }

    /**
     * Moves the enabled items of dibujos so the first enabled one lands on INIT_COTA_LISTAS. Every
     * later enabled item, its delete icon and its node thumbnails shift by the same delta, so the
     * spacing is kept. For example, with the first item at 500 and INIT at 100, the delta is -400,
     * so an item at 620 moves to 220. Disabled items are not moved, and enabled ones must already
     * have a Paint.
     */
    public static void posicionarListaEnInit(MenuDraw menuDraw){

        boolean is_first = true;
        float desp_x = 0;

        for(ItemMenu item: menuDraw.dibujos){
            if(item.isEnabled){
                if(is_first){
                    // The delta is taken from the first enabled item before its x is overwritten.
                    // All later items reuse it.
                    desp_x = menuDraw.INIT_COTA_LISTAS - item.pos.getX();
                    item.pos.setX(menuDraw.INIT_COTA_LISTAS);
                    is_first = false;
                }else{
                    item.pos.setX(item.pos.getX() + desp_x);
                }
                // The icon moves for every enabled item, including the first, because the delta
                // was computed first.
                item.icon.pos.setX(item.icon.pos.getX() + desp_x);
                for(ItemMenu icon: item.bitsNodos){
                    icon.pos.setX(icon.pos.getX() + desp_x);
                }
                item.paint.setAlpha(255);
            }
        }

    }

    /**
     * Gives each enabled item that has no Paint an opaque one, so desaparecerLoteLista can fade
     * it. Items that already have a Paint keep their current alpha.
     */
    public static void preparedesaparecerLoteLista(Carrusel carrusel){
            for(ItemMenu item : carrusel.items){
                if(item.isEnabled && item.paint == null){
                    item.paint = new Paint();
                    item.paint.setAlpha(255);
                }
            }
    }

    /**
     * Fades every item with a Paint and a non-zero alpha by one step. It returns true while any
     * item was faded on this call. The call after all items reach 0 returns false: it restores
     * opacity, drops every active and previous carousel reference, and clears the open flags of
     * each list. Because of the restore loop, every item of the carousel must have a Paint by
     * then.
     */
    public static boolean desaparecerLoteLista(MenuDraw menuDraw,Carrusel carrusel){
        boolean is_alpha = false;

        for(ItemMenu item : carrusel.items){
            if(item.paint != null && item.paint.getAlpha()  > 0){
                animationAparicionDesaparicion(item,false);
                is_alpha = true;
            }
        }

        if(!is_alpha){
            menuDraw.isAminationExitLista = false;
            menuDraw.is_lista_dibujos_for_open = false;

            for(ItemMenu item : carrusel.items){
                // Resets the items to opaque so a later show of this carousel does not start
                // invisible.
                item.paint.setAlpha(255);
            }

            // Clearing all carousel references makes the next open of any list start with no
            // active or previous carousel.
            menuDraw.carrusel_anterior_backs = null;
            menuDraw.carrusel_anterior = null;
            menuDraw.carrusel_activo_backs = null;
            menuDraw.carrusel_activo = null;
            menuDraw.carrusel_anterior_historias = null;
            menuDraw.carrusel_activo_historia = null;
            menuDraw.carrusel_activo_esqueleto = null;
            menuDraw.carrusel_anterior_esqueletos = null;
            menuDraw.carrusel_activo_disenio = null;
            menuDraw.carrusel_activo_accesorio = null;
            menuDraw.getCarrusel_anterior_disenio = null;

            if(menuDraw.is_lista_esqueletos_for_open){
                menuDraw.is_lista_esqueletos_for_open = false;
            }

            if(menuDraw.is_lista_disenio_for_open){
                menuDraw.is_lista_disenio_for_open = false;
            }

            if(menuDraw.is_lista_accesorios_for_open){
                menuDraw.is_lista_accesorios_for_open = false;
            }


        }

        return is_alpha;
    }

    /**
     * Adds or subtracts VARIACION_APARICION and clamps the result to 0..255, the range
     * Paint.setAlpha accepts. For example, alpha 5 with a decrease gives -5, which is stored as 0.
     * item.paint must be non-null.
     */
    public static void animationAparicionDesaparicion(ItemMenu item,boolean apareciendo){
        int alpha;
        if(apareciendo){ //Apareciendo dibujo
            alpha = item.paint.getAlpha() + VARIACION_APARICION;
        }else{ //Desapareciendo dibujo
            alpha = item.paint.getAlpha() - VARIACION_APARICION;
        }

        if(alpha < 0){
            alpha = 0;
        }else if(alpha > 255){
            alpha = 255;
        }
        item.paint.setAlpha(alpha);
    }



    /**
     * Slides the items flagged as moving to the left by desplazamiento_lista_dibujos per call,
     * until the anchor item, the first one after the deleted item, reaches its cota, which is the
     * deleted item's old x. For example, with the anchor at 400, cota 250 and step 60: 400 goes to
     * 340, then 280. Next, 280-60=220 is at or below 250, so the step shrinks to 30 and the anchor
     * lands on 250.
     */
    public static void animactionCorreListaByDelete(MenuDraw menuDraw,Carrusel carrusel){
        boolean is_stop = false;
        float desplazamiento = menuDraw.desplazamiento_lista_dibujos;

        // No anchor means the deleted item was last in its carousel, so there is nothing to close
        // up and the phase ends at once.
        if(menuDraw.esqueleto_move_same_carrusel == null){
            menuDraw.isAminationListaDibujo = false;
            return;
        }

        // The comparison uses <=, so an exact landing is also treated as the last step. For
        // example, 310-60=250 keeps the step at 60 and stops.
        if(menuDraw.esqueleto_move_same_carrusel.pos.getX() - menuDraw.desplazamiento_lista_dibujos <= menuDraw.esqueleto_move_same_carrusel.cota){
            desplazamiento = menuDraw.esqueleto_move_same_carrusel.pos.getX() - menuDraw.esqueleto_move_same_carrusel.cota;
            is_stop = true;
        }


        for(ItemMenu item: carrusel.items){
            if(item.isEnabled && item.moving){

                item.pos.setX(item.pos.getX() - desplazamiento);
                item.icon.pos.setX(item.icon.pos.getX() - desplazamiento);
                item.pos_imagen.setX(item.pos_imagen.getX() - desplazamiento);

            }
            // On the last step moving is cleared on every item, including disabled ones, so a
            // later slide must set it again.
            if(is_stop){
                item.moving = false;
            }
        }


        if(is_stop){
            menuDraw.isAminationListaDibujo = false;
        }

    }

    /**
     * Scrolls the active carousel, and the previous one when there is one, by
     * desplazamiento_lista_dibujos per call toward cota_lista. With isPrev the step is negative.
     * The last step is clamped onto cota_lista. When the active carousel arrives, every other
     * carousel jumps by distancia_mover in the same direction in one step, and its isMoving flag
     * is cleared.
     */
    public static void animationListaDibujos(MenuDraw menuDraw,boolean isPrev,Carrusel carrusel,Carrusel carrusel_anterior,List<Carrusel> carruseles){

        float desplazamiento = isPrev ? -menuDraw.desplazamiento_lista_dibujos : menuDraw.desplazamiento_lista_dibujos;

        // && binds tighter than ||, so this reads (overshoot && isPrev) || (overshoot && !isPrev).
        // Each side checks the overshoot for its own direction. For example, at x=150 with cota
        // 100 and step -80, the clamped step becomes -50.
        if(carrusel.pos.getX() + desplazamiento < menuDraw.cota_lista && isPrev || carrusel.pos.getX() + desplazamiento > menuDraw.cota_lista && !isPrev){
            desplazamiento = menuDraw.cota_lista - carrusel.pos.getX();
        }

        carrusel.pos.setX(carrusel.pos.getX() + desplazamiento);
        if(carrusel_anterior != null){
            carrusel_anterior.pos.setX(carrusel_anterior.pos.getX() + desplazamiento);
        }

        for(ItemMenu item: carrusel.items){
            if(item.isEnabled && item.moving){
                item.pos.setX(item.pos.getX() + desplazamiento);
                // The icon moves only when (frame_actual is not 3 and the skeleton list is not
                // open) or tipoAnimacionCarrucel is 3. Otherwise it stays put while the item
                // slides.
                if(menuDraw.frame_actual != 3 && !menuDraw.is_lista_esqueletos_for_open || menuDraw.tipoAnimacionCarrucel == 3){
                    if(item.icon != null){
                        item.icon.pos.setX(item.icon.pos.getX() + desplazamiento);
                    }
                }

                if(item.pos_imagen != null){
                    item.pos_imagen.setX(item.pos_imagen.getX() + desplazamiento);
                }
            }
        }

        if(carrusel_anterior != null){
            for(ItemMenu item: carrusel_anterior.items) {
                if (item.isEnabled) {
                    item.pos.setX(item.pos.getX() + desplazamiento);
                    // The previous carousel uses a looser test than the active one, with no
                    // skeleton-list check. It also moves pos_imagen without a null check, so its
                    // items need one.
                    if(menuDraw.frame_actual != 3 || menuDraw.tipoAnimacionCarrucel == 3) {
                        if (item.icon != null) {
                            item.icon.pos.setX(item.icon.pos.getX() + desplazamiento);
                        }
                    }
                    item.pos_imagen.setX(item.pos_imagen.getX() + desplazamiento);
                }
            }
        }


        // The end check uses the position after this frame's move, so the clamped frame is also
        // the one that finishes.
        if((carrusel.pos.getX() <= menuDraw.cota_lista && isPrev || carrusel.pos.getX() >= menuDraw.cota_lista && !isPrev)){
            menuDraw.isAminationListaDibujo = false;
            menuDraw.isAminationListaAccesorio = false;
            // Positive when moving forward and negative with isPrev, so the carousels not being
            // animated keep their spacing relative to the active one.
            int despl_extra = !isPrev ? carrusel.distancia_mover : -carrusel.distancia_mover;
            int pos_carrusel_activo = carruseles.indexOf(carrusel);

            for(Carrusel carr: carruseles){
                // indexOf relies on equals. The active carousel and the previous one were already
                // moved above and are skipped here.
                if(carruseles.indexOf(carr) == pos_carrusel_activo){
                    continue;
                }

                if(carrusel_anterior != null && carr.equals(carrusel_anterior)){
                    continue;
                }

                carr.pos.setX(carr.pos.getX() + despl_extra);

                for(ItemMenu item:carr.items){
                    item.pos.setX(item.pos.getX() + despl_extra);
                    if(item.icon != null){
                        item.icon.pos.setX(item.icon.pos.getX() + despl_extra);
                    }

                    item.pos_imagen.setX(item.pos_imagen.getX() + despl_extra);

                }

                carr.isMoving = false;

            }

        }

    }

    /**
     * Moves the next and prev buttons one step toward their shown position (Y decreasing to
     * next_lista.cota) or their hidden position (Y increasing to cota_2). The hiding direction
     * also moves exit_lista. On arrival every moved button snaps to next_lista's target and
     * isAminationApareceNextPrevExit is cleared.
     */
    public static void animationBotonesListas(MenuDraw menuDraw,boolean directionApareciendo){

        if(directionApareciendo){
            // The strict > against cota+step makes the last frame a snap. For example, with cota
            // 800, step 20 and y 860: 860 goes to 840, then 820. At 820 the test fails, so the
            // snap to 800 ends the animation.
            if(menuDraw.next_lista.pos.getY() > menuDraw.next_lista.cota + menuDraw.desplazamiento_next_prev_exit){
                menuDraw.next_lista.pos.setY(menuDraw.next_lista.pos.getY() - menuDraw.desplazamiento_next_prev_exit);
                menuDraw.prev_lista.pos.setY(menuDraw.prev_lista.pos.getY() - menuDraw.desplazamiento_next_prev_exit);
            }else{
                menuDraw.next_lista.pos.setY(menuDraw.next_lista.cota);
                menuDraw.prev_lista.pos.setY(menuDraw.next_lista.cota);
                menuDraw.isAminationApareceNextPrevExit = false;
            }
        }else{
            // The hiding direction tests exit_lista's Y rather than next_lista's. Its snap also
            // sets prev and exit to next_lista.cota_2.
            if(menuDraw.exit_lista.pos.getY() < menuDraw.next_lista.cota_2 - menuDraw.desplazamiento_next_prev_exit){
                menuDraw.next_lista.pos.setY(menuDraw.next_lista.pos.getY() + menuDraw.desplazamiento_next_prev_exit);
                menuDraw.prev_lista.pos.setY(menuDraw.prev_lista.pos.getY() + menuDraw.desplazamiento_next_prev_exit);
                menuDraw.exit_lista.pos.setY(menuDraw.exit_lista.pos.getY() + menuDraw.desplazamiento_next_prev_exit);

            }else{
                menuDraw.next_lista.pos.setY(menuDraw.next_lista.cota_2);
                menuDraw.prev_lista.pos.setY(menuDraw.next_lista.cota_2);
                menuDraw.exit_lista.pos.setY(menuDraw.next_lista.cota_2);
                menuDraw.isAminationApareceNextPrevExit = false;
            }

        }
    }

    /**
     * Same stepping as animationBotonesListas, but it uses desplazamiento_exit, moves exit_lista
     * in both directions and clears isAminationApareceNextPrevExitFull. Both directions test
     * next_lista's Y.
     */
    public static void animationBotonesListasconExit(MenuDraw menuDraw,boolean directionApareciendo){

        if(directionApareciendo){
            if(menuDraw.next_lista.pos.getY() > menuDraw.next_lista.cota + menuDraw.desplazamiento_exit){
                menuDraw.next_lista.pos.setY(menuDraw.next_lista.pos.getY() - menuDraw.desplazamiento_exit);
                menuDraw.prev_lista.pos.setY(menuDraw.prev_lista.pos.getY() - menuDraw.desplazamiento_exit);
                menuDraw.exit_lista.pos.setY(menuDraw.exit_lista.pos.getY() - menuDraw.desplazamiento_exit);
            }else{
                menuDraw.next_lista.pos.setY(menuDraw.next_lista.cota);
                menuDraw.prev_lista.pos.setY(menuDraw.next_lista.cota);
                menuDraw.exit_lista.pos.setY(menuDraw.next_lista.cota);
                menuDraw.isAminationApareceNextPrevExitFull = false;
            }
        }else{
            if(menuDraw.next_lista.pos.getY() < menuDraw.next_lista.cota_2 - menuDraw.desplazamiento_exit){
                menuDraw.next_lista.pos.setY(menuDraw.next_lista.pos.getY() + menuDraw.desplazamiento_exit);
                menuDraw.prev_lista.pos.setY(menuDraw.prev_lista.pos.getY() + menuDraw.desplazamiento_exit);
                menuDraw.exit_lista.pos.setY(menuDraw.exit_lista.pos.getY() + menuDraw.desplazamiento_exit);

            }else{
                menuDraw.next_lista.pos.setY(menuDraw.next_lista.cota_2);
                menuDraw.prev_lista.pos.setY(menuDraw.next_lista.cota_2);
                menuDraw.exit_lista.pos.setY(menuDraw.next_lista.cota_2);
                menuDraw.isAminationApareceNextPrevExitFull = false;
            }

        }
    }

    /**
     * Returns a left x for the carousel: half of the screen width minus four item sizes minus a
     * tenth of one size. The cast truncates the double before the integer halving. For example,
     * 1080 and 200 give (1080-800-20)/2 = 130. 1080 and 205 give (int)239.5 = 239, and 239/2 =
     * 119.
     */
    public static int calcularCotaCarrusel(int screen_size_x,int size){
        return( (int) ( ( screen_size_x - (size * 4) ) - (size * 0.1) ) / 2 );
    }

    /**
     * Only the first enabled drawing gets the cota INIT_COTA_LISTAS.
     */
    public static void prepareForExitLista(MenuDraw menuDraw){

        for(ItemMenu item: menuDraw.dibujos){
            if(item.isEnabled){
                item.cota = menuDraw.INIT_COTA_LISTAS;
                break;
            }
        }
    }

    /**
     * Steps the drawing list back by one carousel and marks the new active carousel and its items
     * as moving, ready for animationListaDibujos. With more than one carousel, the current one
     * becomes carrusel_anterior. In that case the active carousel must not be the first, since
     * index -1 would make get throw. With a single carousel, index 0 is kept and next is disabled.
     */
    public static void prepareForPrevLista(MenuDraw menuDraw){
        int pos_carrusel = 0;

        if(menuDraw.carrusel_dib.size() > 1){
            menuDraw.next_lista.isEnabled = true;
            menuDraw.carrusel_anterior = menuDraw.carrusel_activo;
            pos_carrusel = menuDraw.carrusel_dib.indexOf(menuDraw.carrusel_activo) - 1;
            menuDraw.carrusel_activo = menuDraw.carrusel_dib.get(pos_carrusel);
        }else{
            menuDraw.next_lista.isEnabled = false;
            menuDraw.carrusel_activo = menuDraw.carrusel_dib.get(0);
        }
        menuDraw.carrusel_activo.isMoving = true;
        for(ItemMenu item: menuDraw.carrusel_activo.items){
            item.moving = true;
        }

        // pos_carrusel is 0 both when the list steps onto the first carousel and when there is
        // only one carousel. Either way, prev is disabled.
        if(pos_carrusel == 0){
            menuDraw.prev_lista.isEnabled = false;
        }

    }

    /**
     * Same stepping as prepareForPrevLista, applied to carrusel_esqueletos,
     * carrusel_activo_esqueleto and carrusel_anterior_esqueletos.
     */
    public static void prepareForPrevListaEsqueletos(MenuDraw menuDraw){
        int pos_carrusel = 0;

        if(menuDraw.carrusel_esqueletos.size() > 1){
            menuDraw.next_lista.isEnabled = true;
            menuDraw.carrusel_anterior_esqueletos = menuDraw.carrusel_activo_esqueleto;
            pos_carrusel = menuDraw.carrusel_esqueletos.indexOf(menuDraw.carrusel_activo_esqueleto) - 1;
            menuDraw.carrusel_activo_esqueleto = menuDraw.carrusel_esqueletos.get(pos_carrusel);
        }else{
            menuDraw.next_lista.isEnabled = false;
            menuDraw.carrusel_activo_esqueleto = menuDraw.carrusel_esqueletos.get(0);
        }
        menuDraw.carrusel_activo_esqueleto.isMoving = true;
        for(ItemMenu item: menuDraw.carrusel_activo_esqueleto.items){
            item.moving = true;
        }

        if(pos_carrusel == 0){
            menuDraw.prev_lista.isEnabled = false;
        }

    }

    /**
     * Same stepping as prepareForPrevLista for the design list. Here the previous carousel is
     * stored in getCarrusel_anterior_disenio.
     */
    public static void prepareForPrevListaDisenios(MenuDraw menuDraw){
        int pos_carrusel = 0;

        if(menuDraw.carrusel_disenios.size() > 1){
            menuDraw.next_lista.isEnabled = true;
            menuDraw.getCarrusel_anterior_disenio = menuDraw.carrusel_activo_disenio;
            pos_carrusel = menuDraw.carrusel_disenios.indexOf(menuDraw.carrusel_activo_disenio) - 1;
            menuDraw.carrusel_activo_disenio = menuDraw.carrusel_disenios.get(pos_carrusel);
        }else{
            menuDraw.next_lista.isEnabled = false;
            menuDraw.carrusel_activo_disenio = menuDraw.carrusel_disenios.get(0);
        }
        menuDraw.carrusel_activo_disenio.isMoving = true;
        for(ItemMenu item: menuDraw.carrusel_activo_disenio.items){
            item.moving = true;
        }

        if(pos_carrusel == 0){
            menuDraw.prev_lista.isEnabled = false;
        }

    }

    /**
     * Same stepping as prepareForPrevLista for the accessory list. The previous carousel is stored
     * in getCarrusel_anterior_accesorio.
     */
    public static void prepareForPrevListaAccesorios(MenuDraw menuDraw){
        int pos_carrusel = 0;

        if(menuDraw.carrusel_accesorios.size() > 1){
            menuDraw.next_lista.isEnabled = true;
            menuDraw.getCarrusel_anterior_accesorio = menuDraw.carrusel_activo_accesorio;
            pos_carrusel = menuDraw.carrusel_accesorios.indexOf(menuDraw.carrusel_activo_accesorio) - 1;
            menuDraw.carrusel_activo_accesorio = menuDraw.carrusel_accesorios.get(pos_carrusel);
        }else{
            menuDraw.next_lista.isEnabled = false;
            menuDraw.carrusel_activo_accesorio = menuDraw.carrusel_accesorios.get(0);
        }
        menuDraw.carrusel_activo_accesorio.isMoving = true;
        for(ItemMenu item: menuDraw.carrusel_activo_accesorio.items){
            item.moving = true;
        }

        if(pos_carrusel == 0){
            menuDraw.prev_lista.isEnabled = false;
        }

    }

    /**
     * Same stepping as prepareForPrevLista for the backgrounds list, using carrusel_activo_backs
     * and carrusel_anterior_backs.
     */
    public static void prepareForPrevListaBacks(MenuDraw menuDraw){
        int pos_carrusel = 0;
        if(menuDraw.carrusel_backs.size() > 1){
            menuDraw.next_lista.isEnabled = true;
            menuDraw.carrusel_anterior_backs = menuDraw.carrusel_activo_backs;
            pos_carrusel = menuDraw.carrusel_backs.indexOf(menuDraw.carrusel_activo_backs) - 1;
            menuDraw.carrusel_activo_backs = menuDraw.carrusel_backs.get(pos_carrusel);
        }else{
            menuDraw.next_lista.isEnabled = false;
            menuDraw.carrusel_activo_backs = menuDraw.carrusel_backs.get(0);
        }
        menuDraw.carrusel_activo_backs.isMoving = true;
        for(ItemMenu item: menuDraw.carrusel_activo_backs.items){
            item.moving = true;
        }

        if(pos_carrusel == 0){
            menuDraw.prev_lista.isEnabled = false;
        }

    }


    /**
     * Same stepping as prepareForPrevLista for the story list, using carrusel_activo_historia and
     * carrusel_anterior_historias.
     */
    public static void prepareForPrevListaHistorias(MenuDraw menuDraw){
        int pos_carrusel = 0;

        if(menuDraw.carrusel_historias.size() > 1){
            menuDraw.next_lista.isEnabled = true;
            menuDraw.carrusel_anterior_historias = menuDraw.carrusel_activo_historia;
            pos_carrusel = menuDraw.carrusel_historias.indexOf(menuDraw.carrusel_activo_historia) - 1;
            menuDraw.carrusel_activo_historia = menuDraw.carrusel_historias.get(pos_carrusel);
        }else{
            menuDraw.next_lista.isEnabled = false;
            menuDraw.carrusel_activo_historia = menuDraw.carrusel_historias.get(0);
        }
        menuDraw.carrusel_activo_historia.isMoving = true;
        for(ItemMenu item: menuDraw.carrusel_activo_historia.items){
            item.moving = true;
        }

        if(pos_carrusel == 0){
            menuDraw.prev_lista.isEnabled = false;
        }

    }

    /**
     * Deletes the story named by esqueleto_deleted_id: its image file, its audios and its database
     * record. It then regroups the story carousels so every carousel except the last stays full.
     * Items after the removed one in the active carousel are marked to slide left. Each following
     * carousel hands its first item to the carousel before it and shifts the rest one slot left.
     * The flags set at the end hand the visual part to efectoDeleteItemMenu.
     */
    public static void removeHistoria(Context context,MenuDraw menuDraw){
        File directory;
        ItemMenu item_remove = null;
        float pos_cota = 0;
        boolean isRemove = false;

        // The image is stored as <id>.png in the app-private directory "Dibujos", which is the
        // same directory removeDibujo uses.
        directory = new ContextWrapper(context).getDir("Dibujos", Context.MODE_PRIVATE);
        File file_borrar = new File(directory, menuDraw.esqueleto_deleted_id + ".png");
        file_borrar.delete();

        // The story is read here, before deleteHistoria below removes its record.
        RecordService.removeAudiosFromStory(ManagerDao.getHistoria(menuDraw.context, menuDraw.esqueleto_deleted_id));
        // Temporary audios are also removed when the deleted story is the one the current
        // animation uses.
        if(menuDraw.esqueleto_deleted_id.equals(menuDraw.animation.id_story)){
            RecordService.removeAllTempAudios(menuDraw);
        }
        ManagerDao.deleteHistoria(context,menuDraw.esqueleto_deleted_id);

        int pos_carrusel_activo = menuDraw.carrusel_historias.indexOf(menuDraw.carrusel_activo_historia);

        for(ItemMenu item: menuDraw.historias){
            if(item.id_text.equals(menuDraw.esqueleto_deleted_id)){
                item_remove = item;
                break;
            }
        }

        // By this point the file, the audios and the record are already gone. Returning here skips
        // only the in-memory list update.
        if(item_remove == null){
            Toast.makeText(menuDraw.context,R.string.story_ready_remove,Toast.LENGTH_LONG).show();
            return;
        }


        int pos_item = menuDraw.carrusel_activo_historia.items.indexOf(item_remove);
        if(pos_item == -1){
            Toast.makeText(menuDraw.context,R.string.story_ready_remove,Toast.LENGTH_LONG).show();
            return;
        }


        // A fresh opaque Paint makes the fade-out start at 255, which the 75 checkpoint in
        // efectoDeleteItemMenu depends on.
        item_remove.paint = new Paint();
        item_remove.paint.setAlpha(255);
        isRemove = false;

        // Items after the removed one are marked as moving. The first of them becomes the anchor,
        // and its cota is set to the removed item's x, so the slide stops when it fills that slot.
        // Items before the removed one stay still.
        for(ItemMenu item:menuDraw.carrusel_activo_historia.items){

            if(menuDraw.carrusel_activo_historia.items.indexOf(item) > pos_item){
                if(!isRemove){
                    menuDraw.esqueleto_move_same_carrusel = item;
                    item.cota = item_remove.pos.getX();
                    isRemove = true;
                }
                item.moving = true;
            }else{
                item.moving = false;
            }

        }

        // The removal happens after the loop so the indexOf comparisons inside it still line up
        // with pos_item.
        menuDraw.carrusel_activo_historia.items.remove(pos_item);

        //Vamos a comenzar a acomodar los demas carruseles.
        boolean first = true;
        // This loop removes from carrusel_historias while iterating over it. The break straight
        // after the removal keeps the for-each from continuing over a modified list.
        for(Carrusel carrusel: menuDraw.carrusel_historias){
            int pos_carrusel = menuDraw.carrusel_historias.indexOf(carrusel);
            if(pos_carrusel > pos_carrusel_activo){
                ItemMenu item_delete = null;
                boolean isFirstItem = true;

                for(ItemMenu item: carrusel.items){

                    // first is shared across carousels, so only the very first item pulled forward
                    // starts invisible and is faded in by efectoDeleteItemMenu.
                    if(first){
                        item.paint = new Paint();
                        item.paint.setAlpha(0);
                        menuDraw.esqueleto_next_move = item;
                        first = false;
                    }

                    if(isFirstItem){
                        // The pulled item is appended to the previous carousel and placed in its
                        // fourth slot at carX + 3T + 0.2T. For example, with T=200 and carX=130,
                        // the item goes to 770. With a 40 px delete icon, the icon sits at
                        // 770+200-40-20 = 910, and the image at 790.
                        menuDraw.carrusel_historias.get(pos_carrusel - 1).items.add(item);

                        pos_cota = (float) (menuDraw.carrusel_historias.get(pos_carrusel - 1).pos.getX() + menuDraw.TAMANIO_ITEM * (4 - 1) + menuDraw.TAMANIO_ITEM * 0.1 * (4 - 2));
                        item.pos.setX(pos_cota);
                        item.moving = false;

                        int midleHalf = menuDraw.icon_delete.getWidth() / 2;
                        item.icon.pos.setX(item.pos.getX() + menuDraw.TAMANIO_ITEM - menuDraw.icon_delete.getWidth() - midleHalf);
                        item.pos_imagen.setX(item.pos.getX() + menuDraw.TAMANIO_ITEM * 0.1f);

                        item_delete = item;
                        isFirstItem = false;
                    }else{
                        // Each remaining item shifts left by 1.1 times its bitmap width, for
                        // example 220 for a 200 px bitmap. That equals one slot of
                        // 1.1×TAMANIO_ITEM only when the bitmap width equals TAMANIO_ITEM.
                        pos_cota = (float) (item.pos.getX() - item.bitmap.getWidth() - item.bitmap.getWidth() * 0.1);
                        float despl_x = item.pos.getX() - pos_cota;
                        item.pos.setX(pos_cota);
                        item.pos_imagen.setX(item.pos_imagen.getX() - despl_x);
                        item.icon.pos.setX(item.icon.pos.getX() - despl_x);

                    }
                }

                // The item now lives in the previous carousel, so it is removed here. A carousel
                // left empty is dropped, which ends the regrouping.
                carrusel.items.remove(item_delete);
                if(carrusel.items.isEmpty()){
                    menuDraw.carrusel_historias.remove(carrusel);
                    break;
                }

                pos_carrusel_activo = pos_carrusel;
            }
        }

        // Recomputed because carousels may have been removed. next stays enabled only if a
        // carousel still follows the active one.
        pos_carrusel_activo = menuDraw.carrusel_historias.indexOf(menuDraw.carrusel_activo_historia);
        if(menuDraw.carrusel_historias.size() > pos_carrusel_activo + 1){
            menuDraw.next_lista.isEnabled = true;
        }else{
            menuDraw.next_lista.isEnabled = false;
        }

        // These flags start the fade-out, slide and fade-in sequence in efectoDeleteItemMenu.
        menuDraw.isAnimationDesaparicion = true;
        menuDraw.isAnimationRemoveEfect = true;
    }

    /**
     * Deletes the drawing named by esqueleto_deleted_id, which covers its per-node images, its
     * main image and its record. If that drawing is open in the editor, the editor is reset. The
     * carousel regrouping and effect flags are the same as in removeHistoria, but here nothing
     * returns early when the item is missing.
     */
    public static void removeDibujo(Context context,MenuDraw menuDraw){
        boolean first = true;
        File directory;
        ItemMenu item_remove = null;
        float pos_cota = 0;
        boolean isRemove = false;

        DibujoEntity dibjoEntityBorrar = ManagerDao.getDibujo(context,menuDraw.esqueleto_deleted_id);


        directory = new ContextWrapper(context).getDir("Dibujos", Context.MODE_PRIVATE);


        if(dibjoEntityBorrar != null && dibjoEntityBorrar.getNodos() != null){

            for(NodoDibujoEntity nodoBorrar: dibjoEntityBorrar.getNodos()) {

                String nro_nodo = "";
                // Node numbers below 10 are zero-padded to two digits. For example, node 3 gives
                // <id>-03.png and node 12 gives <id>-12.png.
                if (nodoBorrar.getNro_nodo() < 10) {
                    nro_nodo = "0" + nodoBorrar.getNro_nodo();
                } else {
                    nro_nodo = String.valueOf(nodoBorrar.getNro_nodo());
                }

                File file_borrar = new File(directory, menuDraw.esqueleto_deleted_id + "-" + nro_nodo + ".png");
                file_borrar.delete();
            }

        }


        File file_borrar = new File(directory, menuDraw.esqueleto_deleted_id + ".png");
        file_borrar.delete();

        // The third argument is passed as true here. Its meaning lies inside ManagerDao.
        ManagerDao.deleteDibujo(context,menuDraw.esqueleto_deleted_id,true);

        // In frame 1 the selected skeleton is replaced by an empty one that keeps the same id. In
        // frame 2 the canvas background is recreated. In both cases the node selection is cleared
        // so no deleted node stays referenced.
        if(menuDraw.frame_actual == 1 && menuDraw.esqueleto_selected != null && menuDraw.esqueleto_selected.id_dibujo != null && menuDraw.esqueleto_selected.id_dibujo.equals(menuDraw.esqueleto_deleted_id)){

            menuDraw.esqueleto_selected = new Esqueleto(menuDraw,menuDraw.esqueleto_selected.id, EsqueletoService.ID_DIBUJO_EMPTY,menuDraw.screen_size_x,menuDraw.screen_size_y,menuDraw.bits,null,false);
            menuDraw.nodo = null;
            menuDraw.nodo_selected = null;
        }else if(menuDraw.frame_actual == 2 && menuDraw.esqueleto_selected.id_dibujo != null && menuDraw.esqueleto_selected.id_dibujo.equals(menuDraw.esqueleto_deleted_id)){
            EsqueletoService.createCanvasBackground(menuDraw,menuDraw.screen_size_x,menuDraw.screen_size_y);
            menuDraw.nodo = null;
            menuDraw.nodo_selected = null;
        }


        int pos_carrusel_activo = menuDraw.carrusel_dib.indexOf(menuDraw.carrusel_activo);

        // The drawing must exist in dibujos, because item_remove is dereferenced right after this
        // loop.
        for(ItemMenu item: menuDraw.dibujos){
            if(item.id_text.equals(menuDraw.esqueleto_deleted_id)){
                item_remove = item;
                break;
            }
        }

        // The fade-out starts at 255 so the 75 checkpoint in efectoDeleteItemMenu is hit.
        item_remove.paint = new Paint();
        item_remove.paint.setAlpha(255);

        int pos_item = menuDraw.carrusel_activo.items.indexOf(item_remove);
        isRemove = false;

        // The anchor and moving flags follow the same rule as in removeHistoria: the first item
        // after the removed one gets the removed item's x as its cota.
        for(ItemMenu item:menuDraw.carrusel_activo.items){

            if(menuDraw.carrusel_activo.items.indexOf(item) > pos_item){
                if(!isRemove){
                    menuDraw.esqueleto_move_same_carrusel = item;
                    item.cota = item_remove.pos.getX();
                    isRemove = true;
                }
                item.moving = true;
            }else{
                item.moving = false;
            }

        }

        // The removal comes after the flag loop so the index comparisons in that loop stay valid.
        menuDraw.carrusel_activo.items.remove(pos_item);

        first = true;
        //Vamos a comenzar a acomodar los demas carruseles.
        for(Carrusel carrusel: menuDraw.carrusel_dib){
            int pos_carrusel = menuDraw.carrusel_dib.indexOf(carrusel);
            if(pos_carrusel > pos_carrusel_activo){
                ItemMenu item_delete = null;
                boolean isFirstItem = true;

                for(ItemMenu item: carrusel.items){

                    if(first){
                        item.paint = new Paint();
                        item.paint.setAlpha(0);
                        menuDraw.esqueleto_next_move = item;
                        first = false;
                    }

                    if(isFirstItem){
                        menuDraw.carrusel_dib.get(pos_carrusel - 1).items.add(item);

                        pos_cota = (float) (menuDraw.carrusel_dib.get(pos_carrusel - 1).pos.getX() + menuDraw.TAMANIO_ITEM * (4 - 1) + menuDraw.TAMANIO_ITEM * 0.1 * (4 - 2));
                        item.pos.setX(pos_cota);
                        item.moving = false;

                        int midleHalf = menuDraw.icon_delete.getWidth() / 2;
                        item.icon.pos.setX(item.pos.getX() + menuDraw.TAMANIO_ITEM - menuDraw.icon_delete.getWidth() - midleHalf);
                        item.pos_imagen.setX(item.pos.getX() + menuDraw.TAMANIO_ITEM * 0.1f);

                        item_delete = item;
                        isFirstItem = false;
                    }else{
                        pos_cota = (float) (item.pos.getX() - item.bitmap.getWidth() - item.bitmap.getWidth() * 0.1);
                        float despl_x = item.pos.getX() - pos_cota;
                        item.pos.setX(pos_cota);
                        item.pos_imagen.setX(item.pos_imagen.getX() - despl_x);
                        item.icon.pos.setX(item.icon.pos.getX() - despl_x);

                    }
                }

                carrusel.items.remove(item_delete);
                if(carrusel.items.isEmpty()){
                    menuDraw.carrusel_dib.remove(carrusel);
                    break;
                }

                pos_carrusel_activo = pos_carrusel;
            }
        }

        // The next button is enabled only if a carousel still follows the active one after any
        // removal.
        pos_carrusel_activo = menuDraw.carrusel_dib.indexOf(menuDraw.carrusel_activo);
        if(menuDraw.carrusel_dib.size() > pos_carrusel_activo + 1){
            menuDraw.next_lista.isEnabled = true;
        }else{
            menuDraw.next_lista.isEnabled = false;
        }

        menuDraw.isAnimationDesaparicion = true;
        menuDraw.isAnimationRemoveEfect = true;
    }
    /**
     * Rebuilds the node thumbnails of the drawing item for the selected skeleton. The skeleton is
     * registered in esqueletos_dibujados if it is missing. The item at the same index in dibujos
     * is then found, the list position is computed from that item's x, each node bitmap is scaled
     * to its adjusted size, and the item's bitsNodos is replaced.
     */
    public static void updateItemDibujo(MenuDraw menuDraw) {

        if(!menuDraw.esqueletos_dibujados.contains(menuDraw.esqueleto_selected)){
            menuDraw.esqueletos_dibujados.add(menuDraw.esqueletos_dibujados.size(), menuDraw.esqueleto_selected);
        }

        Esqueleto esqueleto_selected = menuDraw.esqueleto_selected;
        List<ItemMenu> ItemMenus =  new ArrayList<ItemMenu>();


        // indexOf returns the first occurrence. An esqueleto already in the list is not appended
        // again, so it maps to its original index. esqueletos_dibujados and dibujos must
        // stay parallel by index for this lookup to pick the right ItemMenu.
        int pos = menuDraw.esqueletos_dibujados.indexOf(menuDraw.esqueleto_selected);
        ItemMenu ItemMenu = menuDraw.dibujos.get(pos);
        // The thumbnail position comes from the existing item's x, so an item that was already
        // placed keeps its slot.
        Coordenada posicion_lista = MenuService.calculaPosicionDibujoEnLista(esqueleto_selected.getId(),ItemMenu.pos.getX(),menuDraw.item_izq.cota,menuDraw.TAMANIO_ITEM);
        esqueleto_selected.setPos(posicion_lista);
        List<Nodo> nodos_ajustados = EsqueletoService.calcularSizePosicionNodoRelativa(menuDraw,esqueleto_selected.id, posicion_lista.getX(), posicion_lista.getY(),menuDraw.TAMANIO_ITEM,menuDraw.bits);

        for (Nodo nodo : esqueleto_selected.getNodos()) {
            if (nodo.getBitDibujo() != null) {


                // nodos_ajustados is indexed by node id, so each id must be a valid index into it.
                // With filter set to false, Bitmap.createScaledBitmap does not smooth the scaled
                // image.
                Bitmap nodo_bit = Bitmap.createScaledBitmap(nodo.getBitDibujo(), nodos_ajustados.get(nodo.getId()).getTamanio().getWidth(), nodos_ajustados.get(nodo.getId()).getTamanio().getHeigth(), false);
                nodos_ajustados.get(nodo.getId()).setBitDibujo(nodo_bit);
                ItemMenus.add(new ItemMenu(nodos_ajustados.get(nodo.getId()).getBitDibujo(), nodos_ajustados.get(nodo.getId()).posicion));

            }
        }

        // The whole list is replaced. Nodes without a bitmap simply get no thumbnail.
        ItemMenu.bitsNodos = ItemMenus;
    }

    /**
     * Appends the selected skeleton and a new drawing item to the end of the list. The item goes
     * into the last carousel, and a new carousel is created first when there is none or the last
     * one already holds 4 items. The item is added to both dibujos and the carousel, which keeps
     * dibujos parallel by index to esqueletos_dibujados.
     */
    public static void createNewItemDibujo(MenuDraw menuDraw){


        menuDraw.esqueletos_dibujados.add(menuDraw.esqueletos_dibujados.size(), menuDraw.esqueleto_selected);

        Esqueleto esqueleto_selected = menuDraw.esqueleto_selected;
        List<ItemMenu> ItemMenus = new ArrayList<ItemMenu>();

        Carrusel carrusel_activo = null;

        if(menuDraw.carrusel_dib == null){
            return;
        }

        if(menuDraw.carrusel_dib.size() > 0){
            carrusel_activo = menuDraw.carrusel_dib.get(menuDraw.carrusel_dib.size() - 1);
        }

        if(menuDraw.carrusel_dib.size() == 0 || carrusel_activo.items.size() == 4){
            carrusel_activo = new Carrusel();
            carrusel_activo.items = new ArrayList<>();
            // Width of four items plus three gaps of 0.1T. For example, T=200 gives 800+60 = 860.
            carrusel_activo.width = (int) (menuDraw.TAMANIO_ITEM * 4 + (menuDraw.TAMANIO_ITEM * 3) * 0.1);
            // Each new carousel starts one carousel width plus 1.2T further right. For example,
            // with INIT 130, T 200 and one existing carousel, the x is 130 + (860+240) = 1230.
            carrusel_activo.pos = new Coordenada((float) (menuDraw.INIT_COTA_LISTAS + (carrusel_activo.width + menuDraw.TAMANIO_ITEM + menuDraw.TAMANIO_ITEM * 0.2) * menuDraw.carrusel_dib.size() ),menuDraw.item_izq.cota);
            menuDraw.carrusel_dib.add(menuDraw.carrusel_dib.size(),carrusel_activo);
        }

        int pos = carrusel_activo.items.size();

        // Slot x is carX + T·pos + 0.1T·(pos-1). For T=200 the slots are at carX-20, carX+200,
        // carX+420 and carX+640. The 640 matches the fourth-slot formula used by the remove
        // methods.
        float pos_ultimo_item = (float) (carrusel_activo.pos.getX() + (menuDraw.TAMANIO_ITEM * pos) + menuDraw.TAMANIO_ITEM * 0.1 * (pos - 1));

        Coordenada posicion_lista = MenuService.calculaPosicionDibujoEnLista(esqueleto_selected.getId(),pos_ultimo_item,menuDraw.item_izq.cota,menuDraw.TAMANIO_ITEM);
        esqueleto_selected.setPos(posicion_lista);
        List<Nodo> nodos_ajustados = EsqueletoService.calcularSizePosicionNodoRelativa(menuDraw,esqueleto_selected.id, posicion_lista.getX(), posicion_lista.getY(),menuDraw.TAMANIO_ITEM,menuDraw.bits);

        for (Nodo nodo : esqueleto_selected.getNodos()) {
            if (nodo.getBitDibujo() != null) {


                Bitmap nodo_bit = Bitmap.createScaledBitmap(nodo.getBitDibujo(), nodos_ajustados.get(nodo.getId()).getTamanio().getWidth(), nodos_ajustados.get(nodo.getId()).getTamanio().getHeigth(), false);
                nodos_ajustados.get(nodo.getId()).setBitDibujo(nodo_bit);
                ItemMenus.add(new ItemMenu(nodos_ajustados.get(nodo.getId()).getBitDibujo(), nodos_ajustados.get(nodo.getId()).posicion));

            }
        }

        // The delete icon sits 1.5 icon widths in from the slot's right edge and half an icon
        // width below its top. For example, a slot at 420 with T 200 and a 40 px icon puts the
        // icon at 560.
        float pos_icon_x = pos_ultimo_item + menuDraw.TAMANIO_ITEM - menuDraw.icon_delete.getWidth() - (menuDraw.icon_delete.getWidth() / 2);
        float pos_icon_y = menuDraw.item_izq.cota  + (menuDraw.icon_delete.getWidth() / 2);
        Coordenada posicion_icon = new Coordenada(pos_icon_x,pos_icon_y);
        ItemMenu icon_delete = new ItemMenu(menuDraw.icon_delete, posicion_icon);

        // The first argument is the index the item will take in dibujos.
        ItemMenu ItemMenu = new ItemMenu(menuDraw.dibujos.size(),menuDraw.frameLista, ItemMenus,  new Coordenada(pos_ultimo_item,menuDraw.item_izq.cota),icon_delete,1f);
        // A new Paint is fully opaque, so the item shows at once and can later be faded by the
        // delete effect.
        ItemMenu.paint = new Paint();
        menuDraw.dibujos.add(menuDraw.dibujos.size(),ItemMenu);
        carrusel_activo.items.add(carrusel_activo.items.size(),ItemMenu);



    }

    /**
     * Moves the submenu items (item_izq, item_der and the optional third and accessory items)
     * vertically, one step per call, using Matrix translations. The Y reading comes from
     * item_der's matrix. Going up, the items and exit_lista stop separately at their cotas, and
     * isAminationAapareceItemsSubMenu is cleared only once both have stopped. Going down, the
     * items move until they pass EFECT_HIDE_COLOR_FILA_1_Y, and then the submenu is marked closed.
     */
    public static void animationItemsMenu(MenuDraw menuDraw,boolean directionSubiendo){

        float[] matrixCurrentItemIzq = new float[9];
        menuDraw.item_der.matrix.getValues(matrixCurrentItemIzq);

        if(directionSubiendo){
            float desplazamiento = 0;

            // The step is clamped so the items land on the cota. For example, with translation
            // 520, cota 500 and step 30, 490 would overshoot, so the step becomes 20.
            if(matrixCurrentItemIzq[Matrix.MTRANS_Y] - menuDraw.desplazamiento_item_menu < menuDraw.item_der.cota){
                desplazamiento = matrixCurrentItemIzq[Matrix.MTRANS_Y] - menuDraw.item_der.cota;
            }else{
                desplazamiento = menuDraw.desplazamiento_item_menu;
            }

            float desplazamiento_exit = 0;

            if(menuDraw.exit_lista.pos.getY() - menuDraw.desplazamiento_exit < menuDraw.next_lista.cota){
                desplazamiento_exit = menuDraw.exit_lista.pos.getY() - menuDraw.next_lista.cota;
            }else{
                desplazamiento_exit = menuDraw.desplazamiento_exit;
            }

            boolean is_stop_item = false;
            // The move decision uses the Y from before this call, so a stop flag is set only on
            // the call after the cota is reached. That last call moves nothing.
            if(matrixCurrentItemIzq[Matrix.MTRANS_Y] > menuDraw.item_der.cota){

                if(menuDraw.item_tercero != null){
                    menuDraw.item_tercero.matrix.postTranslate(0, -desplazamiento);
                    menuDraw.item_tercero.matrix_dibujo.postTranslate(0, -desplazamiento);
                }

                if(menuDraw.item_accesorios_draw != null){
                    menuDraw.item_accesorios_draw.matrix.postTranslate(0, -desplazamiento);
                    menuDraw.item_accesorios_draw.matrix_dibujo.postTranslate(0, -desplazamiento);
                }

                menuDraw.item_izq.matrix.postTranslate(0, -desplazamiento);
                menuDraw.item_der.matrix.postTranslate(0, -desplazamiento);
                menuDraw.item_izq.matrix_dibujo.postTranslate(0, -desplazamiento);
                menuDraw.item_der.matrix_dibujo.postTranslate(0, -desplazamiento);

            }else{
                is_stop_item = true;
            }

            boolean is_stop_exit = false;
            if(menuDraw.exit_lista.pos.getY() > menuDraw.next_lista.cota){
                menuDraw.exit_lista.pos.setY(menuDraw.exit_lista.pos.getY() - desplazamiento_exit);
            }else{
                is_stop_exit = true;
            }



            if(is_stop_item && is_stop_exit){
                menuDraw.isAminationAapareceItemsSubMenu = false;
            }

        }else{

            // There is no clamp on the way down: the final step can pass the threshold by up to
            // one step.
            if(matrixCurrentItemIzq[Matrix.MTRANS_Y] < menuDraw.EFECT_HIDE_COLOR_FILA_1_Y){
                menuDraw.item_izq.matrix.postTranslate(0,menuDraw.desplazamiento_item_menu);
                menuDraw.item_der.matrix.postTranslate(0,menuDraw.desplazamiento_item_menu);
                menuDraw.item_izq.matrix_dibujo.postTranslate(0,menuDraw.desplazamiento_item_menu);
                menuDraw.item_der.matrix_dibujo.postTranslate(0,menuDraw.desplazamiento_item_menu);
                if(menuDraw.item_tercero != null){
                    menuDraw.item_tercero.matrix.postTranslate(0,menuDraw.desplazamiento_item_menu);
                    menuDraw.item_tercero.matrix_dibujo.postTranslate(0,menuDraw.desplazamiento_item_menu);
                }
                if(menuDraw.item_accesorios_draw != null){
                    menuDraw.item_accesorios_draw.matrix.postTranslate(0,menuDraw.desplazamiento_item_menu);
                    menuDraw.item_accesorios_draw.matrix_dibujo.postTranslate(0,menuDraw.desplazamiento_item_menu);
                }
                if(menuDraw.exit_for_submenu){
                    menuDraw.exit_lista.pos.setY(menuDraw.exit_lista.pos.getY() + menuDraw.desplazamiento_item_menu);
                }
            }else{
                menuDraw.isAminationDesapareceItemsSubMenu = false;

                menuDraw.is_item_menu_for_open = false;

            }

        }
    }

    /**
     * Runs the top-menu drop and the side-menu opening together, one step each per call. It
     * returns true only on a call where both are already at their cotas, which is the call after
     * the last movement.
     */
    public static boolean animationInit(MenuDraw menuDraw){
        boolean is_animation_arriba_lista = false;
        boolean is_animation_izquierda_lista = false;

        if(menuDraw.level_ball_icon.pos.getY() < menuDraw.level_ball_icon.cota) {
            animacionShowMenuArriba(menuDraw);
        }else{
            is_animation_arriba_lista = true;
        }

        float[] matrixCurrent = new float[9];
        menuDraw.fondo_menu_izq.matrix.getValues(matrixCurrent);

        if(matrixCurrent[Matrix.MTRANS_X] < menuDraw.fondo_menu_izq.cota){
            desplazarMenu(menuDraw);
        }else{
            is_animation_izquierda_lista = true;
        }


        if(is_animation_arriba_lista && is_animation_izquierda_lista){
            return true;
        }

        return false;
    }

    /**
     * Translates the stroke-menu background and all nine stroke buttons by the same amount, so
     * they stay aligned.
     */
    private static void desplazamientoMenuTrazo(MenuDraw menuDraw,float desp){
        menuDraw.fondo_menu_tipo_trazo.matrix.postTranslate(desp,0);

        menuDraw.btn_trazo_libre.matrix.postTranslate(desp,0);
        menuDraw.btn_trazo_rectangular.matrix.postTranslate(desp,0);
        menuDraw.btn_trazo_oval.matrix.postTranslate(desp,0);
        menuDraw.btn_trazo_rectangular_round.matrix.postTranslate(desp,0);
        menuDraw.btn_trazo_recto.matrix.postTranslate(desp,0);
        menuDraw.btn_trazo_libre_relleno.matrix.postTranslate(desp,0);
        menuDraw.btn_trazo_rectangular_relleno.matrix.postTranslate(desp,0);
        menuDraw.btn_trazo_oval_relleno.matrix.postTranslate(desp,0);
        menuDraw.btn_trazo_rectangular_relleno_round.matrix.postTranslate(desp,0);
    }

    /**
     * With true, moves the stroke menu left (X decreasing) by desplazamiento_menu_open until one
     * step would pass cota. With false, moves it right toward cota_2. The final step is clamped
     * and returns true; earlier steps return false.
     */
    public static boolean animationShowTrazos(MenuDraw menuDraw,boolean directionApareceLefte){
        float[] matrixCurrent = new float[9];
        float desp = 0;
        menuDraw.fondo_menu_tipo_trazo.matrix.getValues(matrixCurrent);

        if(directionApareceLefte){ //Apareciendo de izquierda a derecha

            if(matrixCurrent[Matrix.MTRANS_X] - menuDraw.desplazamiento_menu_open < menuDraw.fondo_menu_tipo_trazo.cota){
                desp = menuDraw.fondo_menu_tipo_trazo.cota - matrixCurrent[Matrix.MTRANS_X];
                desplazamientoMenuTrazo(menuDraw,desp);
                return true;

            }else{
                desplazamientoMenuTrazo(menuDraw,-menuDraw.desplazamiento_menu_open);
            }

        }else{ //Ocultando de derecha a izquierda


            if(matrixCurrent[Matrix.MTRANS_X] + menuDraw.desplazamiento_menu_open > menuDraw.fondo_menu_tipo_trazo.cota_2){
                desp = menuDraw.fondo_menu_tipo_trazo.cota_2 - matrixCurrent[Matrix.MTRANS_X];
                desplazamientoMenuTrazo(menuDraw,desp);
                return true;
            }else{
                desplazamientoMenuTrazo(menuDraw,menuDraw.desplazamiento_menu_open);
            }

        }

        return false;
    }

    /**
     * While the level ball is enabled, moves the level icon, the ball and prev_draw down by
     * desplazamiento_menu_arriba. The last step is clamped so the ball lands on its cota. That
     * step clears isAnimationApareceMenuArriba, creates the colour selector and returns true. If
     * the ball is disabled, nothing moves and false is returned.
     */
    public static boolean animacionShowMenuArriba(MenuDraw menuDraw){

        boolean is_end = false;
        float desp = 0;


        if(menuDraw.level_ball_icon.isEnabled){

            if(menuDraw.level_ball_icon.pos.getY() + menuDraw.desplazamiento_menu_arriba >= menuDraw.level_ball_icon.cota){
                desp = menuDraw.level_ball_icon.cota - menuDraw.level_ball_icon.pos.getY();
                menuDraw.isAnimationApareceMenuArriba = false;
                is_end = true;

                // The selector is placed 1.1 level-icon widths to the right of the level icon, at
                // the ball's final Y. Here that Y is computed as pos plus desp before the move,
                // which equals the cota.
                int final_selector_x = (int)(menuDraw.level_icon.pos.getX() + ((menuDraw.level_icon.bitmap.getWidth() * 1.1)));
                int final_selector_y = (int)(menuDraw.level_ball_icon.pos.getY() + desp);

                menuDraw.colorSelectedIcon = new ColorSelectedIcon(menuDraw.level_icon.bitmap.getHeight() * 3,
                        final_selector_x, final_selector_y, ContextCompat.getColor(menuDraw.context,R.color.colorNegro),
                        ContextCompat.getColor(menuDraw.context,R.color.colorVerdeClaro),menuDraw.btn_borrar.bitmap,menuDraw.SIZE_MENU,menuDraw.context);

            }else{
                desp = menuDraw.desplazamiento_menu_arriba;
            }

            menuDraw.level_icon.pos.setY(menuDraw.level_icon.pos.getY() + desp);
            menuDraw.level_ball_icon.pos.setY(menuDraw.level_ball_icon.pos.getY() + desp);

            menuDraw.prev_draw.pos.setY(menuDraw.prev_draw.pos.getY() + desp);

        }

        return is_end;
    }

    /**
     * Opens both side menus in mirror image: the left background moves right and the right
     * background moves left by the same step. The buttons that move depend on frame_actual, and in
     * frames 1 and 2 also on is_imagen_config. The last step is clamped onto fondo_menu_izq.cota
     * and returns true.
     */
    public static boolean desplazarMenu(MenuDraw menuDraw){
        float[] matrixCurrent = new float[9];
        menuDraw.fondo_menu_izq.matrix.getValues(matrixCurrent);

        boolean is_end = false;
        float desp = 0;

        if(matrixCurrent[Matrix.MTRANS_X] + menuDraw.desplazamiento_menu_open > menuDraw.fondo_menu_izq.cota){
            desp = menuDraw.fondo_menu_izq.cota - matrixCurrent[Matrix.MTRANS_X];
            is_end = true;
        }else{
            desp = menuDraw.desplazamiento_menu_open;
        }

        menuDraw.fondo_menu_izq.matrix.postTranslate(desp ,0);
        menuDraw.fondo_menu_der.matrix.postTranslate(-desp,0);

        // Frames 1 and 2 move the tool buttons and one of two left button sets. Frame 3 moves the
        // video buttons, the frame navigation and the level ball. Any other frame moves only the
        // backgrounds.
        if(menuDraw.frame_actual == 1 || menuDraw.frame_actual == 2){

            menuDraw.btn_borrar.matrix.postTranslate(-desp,0);
            menuDraw.btn_lapiz.matrix.postTranslate(-desp,0);
            menuDraw.btn_pintura.matrix.postTranslate(-desp,0);
            menuDraw.btn_colores.matrix.postTranslate(-desp,0);

            if(!menuDraw.is_imagen_config){

                menuDraw.btn_file.matrix.postTranslate(desp,0);
                if(menuDraw.btn_articula != null){
                    menuDraw.btn_articula.matrix.postTranslate(desp,0);
                }
                menuDraw.btn_image.matrix.postTranslate(desp,0);
                menuDraw.btn_esq_dib.matrix.postTranslate(desp,0);
            }else{
                menuDraw.btn_invertir.matrix.postTranslate(desp,0);
                menuDraw.btn_rotar.matrix.postTranslate(desp,0);
                menuDraw.btn_cortar.matrix.postTranslate(desp,0);
            }

        }else if(menuDraw.frame_actual == 3){
            menuDraw.btn_file.matrix.postTranslate(desp,0);
            menuDraw.btn_get_object.matrix.postTranslate(desp,0);
            menuDraw.btn_create_video.matrix.postTranslate(desp,0);
            menuDraw.btn_get_historia.matrix.postTranslate(desp,0);
            menuDraw.btn_menu_video.matrix.postTranslate(desp, 0);

            menuDraw.next_frame.matrix.postTranslate(-desp,0);
            menuDraw.prev_frame.matrix.postTranslate(-desp,0);
            menuDraw.scroll.matrix.postTranslate(-desp,0);

            menuDraw.level_ball_icon.pos.setX(menuDraw.level_ball_icon.pos.getX() - desp);
        }
        return is_end;
    }

    /**
     * Hides the left menu by moving its background and its frame 1 or 2 buttons left toward
     * cota_2. The last step is clamped and returns true. In frame 3 only the background moves
     * here.
     */
    public static boolean esconderMenuIzquierda(MenuDraw menuDraw){
        float[] matrixCurrent = new float[9];
        menuDraw.fondo_menu_izq.matrix.getValues(matrixCurrent);

        boolean is_end = false;
        float desp = 0;
        if(matrixCurrent[Matrix.MTRANS_X] - menuDraw.desplazamiento_menu_open < menuDraw.fondo_menu_izq.cota_2){
            is_end = true;
            desp = matrixCurrent[Matrix.MTRANS_X] - menuDraw.fondo_menu_izq.cota_2;
            // Already at cota_2: returns true without translating anything.
            if(desp == 0) return true;
        }else{
            desp = menuDraw.desplazamiento_menu_open;
        }

        menuDraw.fondo_menu_izq.matrix.postTranslate(-desp ,0);

        if(menuDraw.frame_actual == 1 || menuDraw.frame_actual == 2) {
            if (!menuDraw.is_imagen_config) {

                menuDraw.btn_file.matrix.postTranslate(-desp, 0);
                if (menuDraw.btn_articula != null) {
                    menuDraw.btn_articula.matrix.postTranslate(-desp, 0);
                }
                menuDraw.btn_image.matrix.postTranslate(-desp, 0);
                menuDraw.btn_esq_dib.matrix.postTranslate(-desp, 0);
            } else {
                menuDraw.btn_invertir.matrix.postTranslate(-desp, 0);
                menuDraw.btn_rotar.matrix.postTranslate(-desp, 0);
                menuDraw.btn_cortar.matrix.postTranslate(-desp, 0);
            }
        }
        return is_end;
    }

    /**
     * Shows the left menu again, moving right toward cota, with the same button sets as
     * esconderMenuIzquierda. calcularCentro runs only on the clamped final step, before that
     * step's translate below.
     */
    public static boolean showMenuIzquierda(MenuDraw menuDraw){
        float[] matrixCurrent = new float[9];
        menuDraw.fondo_menu_izq.matrix.getValues(matrixCurrent);

        boolean is_end = false;
        float desp = 0;

        if(matrixCurrent[Matrix.MTRANS_X] + menuDraw.desplazamiento_menu_open > menuDraw.fondo_menu_izq.cota){
            desp = menuDraw.fondo_menu_izq.cota - matrixCurrent[Matrix.MTRANS_X];
            is_end = true;

            if(!menuDraw.is_imagen_config){
                menuDraw.btn_file.calcularCentro();
                if(menuDraw.btn_articula != null){
                    menuDraw.btn_articula.calcularCentro();
                }
                menuDraw.btn_image.calcularCentro();
                menuDraw.btn_esq_dib.calcularCentro();
            }else{
                menuDraw.btn_invertir.calcularCentro();
                menuDraw.btn_rotar.calcularCentro();
                menuDraw.btn_cortar.calcularCentro();
            }


        }else{
            desp = menuDraw.desplazamiento_menu_open;
        }

        menuDraw.fondo_menu_izq.matrix.postTranslate(desp ,0);

        if(menuDraw.frame_actual == 1 || menuDraw.frame_actual == 2) {
            if (!menuDraw.is_imagen_config) {

                menuDraw.btn_file.matrix.postTranslate(desp, 0);
                if (menuDraw.btn_articula != null) {
                    menuDraw.btn_articula.matrix.postTranslate(desp, 0);
                }
                menuDraw.btn_image.matrix.postTranslate(desp, 0);
                menuDraw.btn_esq_dib.matrix.postTranslate(desp, 0);
            } else {
                menuDraw.btn_invertir.matrix.postTranslate(desp, 0);
                menuDraw.btn_rotar.matrix.postTranslate(desp, 0);
                menuDraw.btn_cortar.matrix.postTranslate(desp, 0);
            }
        }
        return is_end;
    }


    /**
     * Moves the palette and every colour straight up to cotaSuperior in a single call and always
     * returns true. For example, from y 1800 to 1400, desp is 400 and each colour also rises by
     * 400.
     */
    public static boolean animationShowColores(MenuDraw menuDraw){

        float desp = menuDraw.fondo_paleta.pos.getY() - menuDraw.fondo_paleta.cotaSuperior;

        menuDraw.fondo_paleta.pos.setY(menuDraw.fondo_paleta.pos.getY() - desp);


        for(ItemColor color: menuDraw.colores){
            color.pos.setY(color.pos.getY() - desp);

        }

        return true;
    }


    /**
     * Moves the palette and every colour straight down to cotaInferior in a single call and always
     * returns true.
     */
    public static boolean animationHideColores(MenuDraw menuDraw){

        float desp = menuDraw.fondo_paleta.cotaInferior - menuDraw.fondo_paleta.pos.getY();

        menuDraw.fondo_paleta.pos.setY(menuDraw.fondo_paleta.pos.getY() + desp);

        for(ItemColor color: menuDraw.colores){
            color.pos.setY(color.pos.getY() + desp);
        }

        return true;
    }

    /**
     * Raises the message panel, together with its confirm and cancel buttons and its text, by
     * desplazamiento_cartel per call. The last step lands on cota and releases
     * is_block_for_animation. For example, with cota 600, step 50 and y 720: 720 goes to 670, then
     * 620. Then 570 would pass the cota, so the step becomes 20.
     */
    public static void animationShowCartel(MenuDraw menuDraw){

        float desp = 0;

        if(menuDraw.cartel_mensaje.pos.getY() - menuDraw.desplazamiento_cartel > menuDraw.cartel_mensaje.cota ){
            desp = menuDraw.desplazamiento_cartel;
        }else{
            desp = menuDraw.cartel_mensaje.pos.getY() - menuDraw.cartel_mensaje.cota ;
            menuDraw.isAnimationApareceCartel = false;
            menuDraw.is_block_for_animation = false;
            menuDraw.is_cartel_mensaje_for_open = true;
        }

        menuDraw.cartel_mensaje.pos.setY(menuDraw.cartel_mensaje.pos.getY() - desp);
        menuDraw.confirm.pos.setY(menuDraw.confirm.pos.getY() - desp);
        menuDraw.cancel.pos.setY(menuDraw.cancel.pos.getY() - desp);
        menuDraw.text_mensaje.pos.setY(menuDraw.text_mensaje.pos.getY() - desp);
    }

    /**
     * Lowers the message panel, its buttons and its text by desplazamiento_cartel per call. The
     * last step lands on cota_2 and marks the panel closed.
     */
    public static void animationHideCartel(MenuDraw menuDraw){
        float desp = 0;

        if(menuDraw.cartel_mensaje.pos.getY() + menuDraw.desplazamiento_cartel < menuDraw.cartel_mensaje.cota_2 ){
            desp = menuDraw.desplazamiento_cartel;
        }else{
            desp = menuDraw.cartel_mensaje.cota_2 - menuDraw.cartel_mensaje.pos.getY();
            menuDraw.isAnimationHideCartel = false;
            menuDraw.is_cartel_mensaje_for_open = false;
        }


        menuDraw.cartel_mensaje.pos.setY(menuDraw.cartel_mensaje.pos.getY() + desp);
        menuDraw.confirm.pos.setY(menuDraw.confirm.pos.getY() + desp);
        menuDraw.cancel.pos.setY(menuDraw.cancel.pos.getY() + desp);
        menuDraw.text_mensaje.pos.setY(menuDraw.text_mensaje.pos.getY() + desp);
    }

    /**
     * Starts the closing animation of every panel that is currently open. The checks are
     * independent, so several panels can be closed at once. Most branches also set
     * is_block_for_animation and enable again the buttons that opened the panel.
     */
    public static void checkEfectOpen(MenuDraw menuDraw){


        if((menuDraw.fondo_menu_tipo_trazo != null) && menuDraw.fondo_menu_tipo_trazo.isEnabled){
            menuDraw.isAnimationHideTrazo = true;
        }

        if(menuDraw.is_colores_for_open && (menuDraw.frame_actual == 2 || menuDraw.frame_actual == 1)){
            menuDraw.is_block_for_animation = true;
            menuDraw.isAnimationHideColores = true;
            menuDraw.btn_colores.isEnabled = true;
        }

        if(menuDraw.is_item_menu_for_open){
            menuDraw.is_block_for_animation = true;
            menuDraw.isAminationDesapareceItemsSubMenu = true;
            menuDraw.exit_for_submenu = true;

            if(menuDraw.btn_esq_dib != null){
                menuDraw.btn_esq_dib.isEnabled = true;
            }

            if(menuDraw.btn_image != null){
                menuDraw.btn_image.isEnabled = true;
            }
        }

        if(menuDraw.is_lista_dibujos_for_open){
            // Must run before desaparecerLoteLista: that method fades only items that already have
            // a Paint, and its final reset touches every item's Paint.
            preparedesaparecerLoteLista(menuDraw.carrusel_activo);
            menuDraw.is_block_for_animation = true;
            menuDraw.isAminationExitLista = true;
            menuDraw.isAminationApareceNextPrevExit = true;
            menuDraw.isForOpen = false;

            menuDraw.btn_esq_dib.isEnabled = true;
            menuDraw.btn_image.isEnabled = true;
        }

        if(menuDraw.is_lista_esqueletos_for_open){
            // The skeleton list closes through the same flags as the drawing list. Only the
            // carousel that gets prepared is different.
            preparedesaparecerLoteLista(menuDraw.carrusel_activo_esqueleto);
            menuDraw.is_block_for_animation = true;
            menuDraw.isAminationExitLista = true;
            menuDraw.isAminationApareceNextPrevExit = true;
            menuDraw.isForOpen = false;

            menuDraw.btn_esq_dib.isEnabled = true;
            menuDraw.btn_image.isEnabled = true;
        }


    }



}
