/*
 * Loads a chosen design into menuDraw.esqueleto_selected by building a new Esqueleto from the
 * item's numeric id, then flags its nodes for an image update. It also supplies the fixed list of
 * design ids as strings.
 */
package com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew;

import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import java.util.ArrayList;
import java.util.List;

public class DisenioService {


	/**
	 * itemMenu.id_text must hold a decimal integer, or Integer.parseInt throws
	 * NumberFormatException. The new Esqueleto replaces the previous selection.
	 */
	public static void getDisenio(MenuDraw menuDraw, ItemMenu itemMenu){

        menuDraw.esqueleto_selected = new Esqueleto(menuDraw, Integer.parseInt(itemMenu.id_text), EsqueletoService.ID_DIBUJO_EMPTY, menuDraw.screen_size_x, menuDraw.screen_size_y, menuDraw.bits, null, false);

        // Every node whose id is not 7 gets is_update_img set to true. The node with id 7 keeps
        // whatever flag it had.
        for (Nodo nodo : menuDraw.esqueleto_selected.nodos) {
            if(nodo.getId() != 7){
                nodo.is_update_img = true;
            }
        }
	}


	/**
	 * Returns a new list on each call. The ids are kept in the written order 24–27, 20–23, 28–31,
	 * not sorted.
	 */
	public static List<String> createIdsDisenios() {

        List<String> disenios = new ArrayList<>();
        disenios.add(String.valueOf(24));
        disenios.add(String.valueOf(25));
        disenios.add(String.valueOf(26));
        disenios.add(String.valueOf(27));
        disenios.add(String.valueOf(20));
        disenios.add(String.valueOf(21));
        disenios.add(String.valueOf(22));
        disenios.add(String.valueOf(23));
        disenios.add(String.valueOf(28));
        disenios.add(String.valueOf(29));
        disenios.add(String.valueOf(30));
        disenios.add(String.valueOf(31));

        return disenios;
	}


}
