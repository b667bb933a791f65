/*
 * Static helpers that clear skeleton state. One disables every state in a frame and removes
 * drawings that no other frame still uses; the other clears the menu's current skeleton selection.
 */
package com.garderen.drawmestory.service;

import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.MenuDraw;

import java.util.List;
import java.util.Map;

public class EstadoEsqueletoService {

    /**
     * Frames are read by keys 0 to size-1, so the map's keys must be contiguous from 0, and frame
     * i must be present. Drawings are matched by reference. For example, if a state in frame 2
     * uses drawing D and an enabled state in frame 5 also uses D, then D stays in
     * lista_esqueletos; otherwise it is removed.
     */
    public static void disabledAllEstadoEsqueleto(Map<Integer, List<EstadoEsqueleto>> lista, int i, List<Esqueleto> lista_esqueletos) {
        for (EstadoEsqueleto estadoEsqueleto : lista.get(i)) {
            estadoEsqueleto.isEnabled = false;
            // the drawing is only removed when no enabled state in another frame still uses it
            boolean is_disabled_dibujo = true;
            for (int j = 0; j < lista.size(); j++) {
                if (i != j) {
                    for (EstadoEsqueleto estadoEsqueleto_aux : lista.get(j)) {
                        if (estadoEsqueleto_aux.isEnabled && estadoEsqueleto_aux.dibujo != null
                                && estadoEsqueleto_aux.dibujo == estadoEsqueleto.dibujo) {
                            is_disabled_dibujo = false;
                            break;
                        }
                    }
                    if (!is_disabled_dibujo) {
                        break;
                    }
                }
            }
            if (is_disabled_dibujo) {
                lista_esqueletos.remove(estadoEsqueleto.dibujo);
            }
            // The link is cleared in every case, even when the drawing stays in the list.
            estadoEsqueleto.dibujo = null;
        }
    }

    /**
     * All the selection fields are cleared together, so no selected id outlives its skeleton.
     */
    public static void estadoEsqueletoSelectedDisabled(MenuDraw menu) {
        menu.estadoEsqueletoSelected = null;
        menu.esqueleto_selected = null;
        menu.esqueleto_selected_id = null;
        menu.is_reorder_icon_show = false;
    }
}
