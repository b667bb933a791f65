package com.garderen.drawmestory.MovimientoService;

import android.graphics.Paint;

import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.Movimiento;
import com.garderen.drawmestory.model.Tamanio;
import com.garderen.drawmestory.service.AnimationService;

import java.util.ArrayList;

public class MovimientoService {

    /**
     * Centro x de la flecha del cursor para la simulacion en curso; lo fija
     * MovimientoManager.simulacionManager.
     */
    static float pos_x_flecha;

    /**
     * Reinicia la simulacion cuando el borde delantero (posX) pasa la flecha del cursor en el
     * sentido del movimiento por mas de width: la copia vuelve a pos_original y el paso a 0.
     */
    public static void activeEeSim(EstadoEsqueleto estadoEsqueleto, int width, Movimiento movimiento, int posX) {
        boolean paso_flecha = movimiento.is_direction_right ? posX > pos_x_flecha + width : posX < pos_x_flecha - width;
        if (paso_flecha) {
            AnimationService.calcularTranslateMatrix(estadoEsqueleto, movimiento.pos_original.getX() - estadoEsqueleto.pos.getX(),
                    movimiento.pos_original.getY() - estadoEsqueleto.pos.getY());
            AnimationService.calcularPosicionNodoMatrixByEsqueleto(estadoEsqueleto);
            movimiento.q_movimiento = 0;
            movimiento.etapa = 0;
        }
    }

    /**
     * Copia de un estado de esqueleto, hecha como la de AnimationService.nextFrame: nodos nuevos
     * con los hijos enlazados entre las copias. No se agrega a ningun frame ni toca la seleccion.
     */
    public static EstadoEsqueleto createEstadoEsqueleto(EstadoEsqueleto estadoEsqueleto) {
        EstadoEsqueleto e1 = new EstadoEsqueleto(estadoEsqueleto.pos.getX(), estadoEsqueleto.pos.getY(), estadoEsqueleto.posCentro.getX(), estadoEsqueleto.posCentro.getY(), estadoEsqueleto.resize_coeficiente_var, estadoEsqueleto.tipo_esqueleto, estadoEsqueleto.id_dibujo, new Tamanio(estadoEsqueleto.tamanio.getWidth(), estadoEsqueleto.tamanio.getHeigth()), estadoEsqueleto.isEnabled, estadoEsqueleto.dibujo, estadoEsqueleto.isInverted, estadoEsqueleto.grupo);
        e1.paint = new Paint();
        e1.paint.setAlpha(estadoEsqueleto.paint.getAlpha());
        e1.id_nodo_fondo_original = estadoEsqueleto.id_nodo_fondo_original;
        e1.grupo_accesorio = estadoEsqueleto.grupo_accesorio;
        e1.estados_nodos = new ArrayList<>();
        for (EstadoNodo p : estadoEsqueleto.estados_nodos) {
            e1.estados_nodos.add(new EstadoNodo(p));
        }
        AnimationService.createChildsNodoEstados(e1, false);
        return e1;
    }

    /**
     * Gira el nodo y sus descendientes grados alrededor de su articulacion. El llamador ya cambia
     * el signo para un esqueleto invertido.
     */
    public static void moveEstadoNodoVarGrados(EstadoNodo estadoNodo, float grados, boolean isInverted) {
        estadoNodo.matrix_articulacion.postRotate(grados, estadoNodo.posicionArticulacion.getX(), estadoNodo.posicionArticulacion.getY());
        estadoNodo.matrixDibujo.postRotate(grados, estadoNodo.posicionArticulacion.getX(), estadoNodo.posicionArticulacion.getY());
        AnimationService.rotationNodosHijos(estadoNodo, grados, estadoNodo.posicionArticulacion);
        estadoNodo.recalcularPosicionesByMatrix(isInverted);
    }
}
