/*
 * Assembles the robot design. createEsqueleto flags the skeleton as a design, builds ten nodes on
 * menuDraw with the robot's part images, and stores the robot's DisenioParametros on menuDraw. It
 * then calls the inherited initCreateEsqueleto, which gets those inputs only through menuDraw, so
 * the order matters. The node list is then dropped and the skeleton is marked as modified.
 */
package com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.DisenioParametros;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import java.util.ArrayList;
import java.util.List;

public class RobotService extends HombreFrenteNewEsqueletoService {

    public static void createEsqueleto(MenuDraw menuDraw,
                                int widthSuperiorDerecha, int widthSuperior, List<Bitmap> listBitDibujo,Esqueleto esqueleto, DibujoEntity recuerdoEsqueletoProcesado) {
        // Set first, so it survives a failure in any later step, whereas isModificado does not.
        esqueleto.isDisenio = true;
        createNodos(menuDraw);
        // Needs to be on menuDraw before initCreateEsqueleto and is left there afterwards.
        menuDraw.disenioParametros=getDisenioParametros();
        initCreateEsqueleto(menuDraw,widthSuperiorDerecha, widthSuperior, listBitDibujo,esqueleto,recuerdoEsqueletoProcesado);
        // Drops the robot's node list from menuDraw once the build is done.
        menuDraw.nodosDisenio = null;
        esqueleto.isModificado = true;
    }

    private static void createNodos(MenuDraw menuDraw) {

        // Replaces any earlier node list. menuDraw.context has to be set for the resource decodes.
        menuDraw.nodosDisenio = new ArrayList<>();

        // These appends at the current size yield exactly ten nodes, indexed 0 to 9.
        menuDraw.nodosDisenio.add(0, new Nodo());//1
        menuDraw.nodosDisenio.add(1, new Nodo());//2

        menuDraw.nodosDisenio.add(2, new Nodo());//3
        menuDraw.nodosDisenio.add(3, new Nodo());//4

        menuDraw.nodosDisenio.add(4, new Nodo());//5
        menuDraw.nodosDisenio.add(5, new Nodo());//6

        menuDraw.nodosDisenio.add(6, new Nodo());//7
        menuDraw.nodosDisenio.add(7, new Nodo());//8

        menuDraw.nodosDisenio.add(8, new Nodo());//9
        menuDraw.nodosDisenio.add(9, new Nodo());//10

        // Index 7 gets no image. The robot_bazo_izq and robot_bazo_der resources fill the same
        // slots, 8 and 0, that hold brazo images in the other figures. Indices 4 and 2 share one
        // image, as do 5 and 3.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.robot_torso));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.robot_bazo_izq));
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.robot_bazo_der));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.robot_mano_izq));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.robot_mano_der));
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.robot_pierna));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.robot_pierna));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.robot_pie));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.robot_pie));

    }

    //region METODOS CON PARAMETROS DE DISENIO

    public static DisenioParametros getDisenioParametros(){
        // Twelve positional values, the shorter constructor form. The robot is the only figure
        // here with a nonzero eighth value (0.2f) in that form, and it has the largest sixth
        // value, 2.5f.
        DisenioParametros disenioParametros = new DisenioParametros(
                0.4f,
                0.8f,

                0.45f,
                0.6f,

                0.35f,
                2.5f,
                2f,
                0.2f,
                1.8f,
                3.5f,
                2.5f,
                1.5f);
        return disenioParametros;
    }
    //endregion


}
