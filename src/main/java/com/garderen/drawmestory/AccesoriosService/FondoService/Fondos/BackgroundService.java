/*
 * Sets up a one-node skeleton that fills most of the drawing surface, then attaches saved
 * accessories to it. The root node gets a size taken from the surface, a centred horizontal
 * position, and is the only entry in the render order. Each accessory entry of the stored drawing
 * goes to AccesorioFondoWesternService, with the root node as parent and the skeleton's node list
 * as target.
 */
package com.garderen.drawmestory.AccesoriosService.FondoService.Fondos;

import android.graphics.Bitmap;

import com.garderen.drawmestory.AccesoriosService.FondoService.AccesorioFondoWesternService;
import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.Entities.NodoDibujoEntity;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;

import java.util.ArrayList;
import java.util.List;

public class BackgroundService {

    public static void createEsqueleto(int sizeSurface_x, int sizeSurface_y, Esqueleto esqueleto, List<Bitmap> fotogramas, DibujoEntity dibujoEntity, MenuDraw menuDraw){

        // Width leaves room for two side strips, each 1.1 times a sixth of the height, and keeps
        // 90% of what remains; height is 90% of the surface. For 1920x1080: 1080/6=180,
        // 180*1.1=198, 1920-2*198=1524, and 1524*0.9 gives 1371, with a height of 972.
        Tamanio tamanio = new Tamanio

                ((int)((sizeSurface_x - ((int)((sizeSurface_y/6)*1.1))*2)*0.9),
                        (int)((sizeSurface_y*0.9)));

        float pos_x = (sizeSurface_x - tamanio.getWidth())/2;
        // Only a quarter of the vertical slack goes above the node, not half; with the numbers
        // above, pos_y is (1080-972)/4 = 27.
        float pos_y = (sizeSurface_y - tamanio.getHeigth())/4;

        esqueleto.pos = new Coordenada(pos_x, pos_y);
        esqueleto.init = new Coordenada(pos_x, pos_y);
        esqueleto.nodos = new ArrayList<>();
        esqueleto.nodos.add(0, new Nodo(fotogramas, 0, new Coordenada(pos_x, pos_y), tamanio,
                null, 3, 0,0,null, 0,0));

        float pos_center_x = esqueleto.nodos.get(0).getPosicion().getX()
                + ((esqueleto.nodos.get(0).getPosicionFinal().getX() - esqueleto.nodos.get(0).getPosicion().getX())/2) ;
        float pos_center_y = esqueleto.nodos.get(0).getPosicion().getY()
                + ((esqueleto.nodos.get(0).getPosicionFinal().getY() - esqueleto.nodos.get(0).getPosicion().getY())/2) ;

        esqueleto.posCentro = new Coordenada(pos_center_x, pos_center_y);
        esqueleto.orden_render_nodo = new int[1];
        esqueleto.orden_render_nodo[0] = 0;
        esqueleto.tamanio = tamanio;

        // Accessories are restored only when the stored drawing has a non-empty node list. Entries
        // that aren't accessories are ignored, and every accessory is parented to the root node at
        // index 0.
        if (dibujoEntity != null && dibujoEntity.getNodos() != null && !dibujoEntity.getNodos().isEmpty()){

            for (NodoDibujoEntity nodoDibujoEntity : dibujoEntity.getNodos()){
                if (nodoDibujoEntity.isIs_accesorio()){

                    int tipo_accesorio = nodoDibujoEntity.getTipo_accesorio();
                    List<Nodo> nodos = esqueleto.getNodos();
                    Nodo nodo_padre = esqueleto.getNodos().get(0);
                    Coordenada coordenada = new Coordenada(nodoDibujoEntity.getPos_x(), nodoDibujoEntity.getPos_y());
                    Tamanio tamaño = new Tamanio(nodoDibujoEntity.getSize_x(), nodoDibujoEntity.getSize_y());

                    AccesorioFondoWesternService.getAccesorioFondo(tipo_accesorio, menuDraw, nodos,
                            nodo_padre, coordenada, tamaño, false             );

                }
            }
        }
    }
}
