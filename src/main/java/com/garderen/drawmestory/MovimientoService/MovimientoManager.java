package com.garderen.drawmestory.MovimientoService;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.AccesoriosService.FondoService.AccesorioFondoWesternService;
import com.garderen.drawmestory.PlayService.PlayService;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Movimiento;
import com.garderen.drawmestory.service.AnimationService;
import com.garderen.drawmestory.service.FrameService;
import com.garderen.drawmestory.service.NodoService;

import java.util.List;

/**
 * Acciones que generan frames. Ids de ActionButtonService: 1 caminar, 2 correr, 3 volar,
 * 4 rotar, 5 cara (etapa 0..5) o puerta en un accesorio de fondo. Los movimientos desplazan el
 * dibujo con UninodalMovimientoService; rotar ademas lo gira desde su segundo paso.
 */
public class MovimientoManager {

    /**
     * Copia del dibujo seleccionado que recorre la simulacion (animation.simulador); el frame no
     * se modifica.
     */
    public static EstadoEsqueleto estadoEsqueletoSimulado;
    static int id_simulacion;
    static long time_simulacion;

    /**
     * Imagen de cada sub-paso del play: los accesorios de fondo avanzan su sprite como en el
     * video (AnimationService.createBitmaByFrameConScale), y la boca que no tiene sub-matrices
     * habla con el audio que suena.
     */
    public static void changeImageEfecto(EstadoEsqueleto estadoEsqueleto, MenuDraw menu, int nro_frame) {
        for (EstadoNodo estadoNodo : estadoEsqueleto.estados_nodos) {
            if (estadoNodo.is_accesorio && estadoNodo.nodo_padre == null) {
                if (estadoNodo.nodo.accesorio.tipo_animacion == Constantes.TIPO_ANIMACION_CONTINUA) {
                    if (menu.animation.sub_matrix == 0) {
                        estadoNodo.estado_accesorio_for_video = AccesorioManager.getEstadoAccesorioVideoFrameAnterior(menu.animation, nro_frame - 1, estadoEsqueleto);
                    }
                    AccesorioManager.changeEstadoNodoAccesorioForVideo(estadoNodo, 1);
                } else if (estadoNodo.nodo.accesorio.tipo_animacion == Constantes.TIPO_ANIMACION_PAUSADO) {
                    int estadoAnterior = AccesorioManager.getEstadoAccesorioFrameAnterior(menu.animation, nro_frame - 1, estadoEsqueleto);
                    if (estadoAnterior < estadoNodo.estado_accesorio) {
                        if (menu.animation.sub_matrix == 0)
                            estadoNodo.estado_accesorio_for_video = 1;
                        AccesorioManager.changeEstadoNodoAccesorioForVideo(estadoNodo, 1);
                    } else if (estadoAnterior > estadoNodo.estado_accesorio) {
                        if (menu.animation.sub_matrix == 0)
                            estadoNodo.estado_accesorio_for_video = 4;
                        AccesorioManager.changeEstadoNodoAccesorioForVideo(estadoNodo, -1);
                    } else {
                        estadoNodo.estado_accesorio_for_video = estadoNodo.estado_accesorio;
                    }
                } else {
                    estadoNodo.estado_accesorio_for_video = estadoNodo.estado_accesorio;
                }
            } else if (estadoNodo.is_accesorio && (estadoNodo.submatrix.subMatrix == null || estadoNodo.submatrix.subMatrix.isEmpty())) {
                AccesorioManager.animacionCaraContinuaConFramesExistentes(menu, estadoNodo, estadoEsqueleto);
            }
        }
    }

    /**
     * Al dejar el frame, los accesorios de fondo del frame siguiente empiezan su cuenta de sprite
     * desde cero.
     */
    public static void changeImagenEfectoInit(MenuDraw menu, int nro_frame) {
        List<EstadoEsqueleto> estados = menu.animation.estados.get(nro_frame + 1);
        if (estados == null)
            return;
        for (EstadoEsqueleto estadoEsqueleto : estados) {
            for (EstadoNodo estadoNodo : estadoEsqueleto.estados_nodos) {
                if (estadoNodo.is_accesorio && estadoNodo.nodo_padre == null) {
                    estadoNodo.count_animation_sleep_for_video = 0;
                }
            }
        }
    }

    /**
     * Movimiento confirmado con el cursor: un paso por frame desde el siguiente al actual, tantos
     * como quepan en la distancia hasta la flecha. Los frames que faltan se crean, y en cada uno el
     * dibujo del mismo grupo se reemplaza por la copia movida. q_frame es el ultimo frame escrito.
     */
    public static void movimientoCreate(MenuDraw menu, int id) {
        EstadoEsqueleto estadoEsqueleto = menu.estadoEsqueletoSelected;
        Movimiento movimiento = crearMovimiento(menu, estadoEsqueleto);
        int paso = id == 2 ? 2 : 1;
        float distancia = Math.abs(CursorManager.getCentroFlecha(menu.moveCursor) - menu.moveCursor.cord_init.getX());
        int q_pasos = Math.max(1, (int) (distancia / (estadoEsqueleto.estados_nodos.get(0).tamanio.getWidth() * 0.40f * paso)));

        int nro_frame = menu.animation.nro_frame;
        FrameService.createFrames(menu, nro_frame + q_pasos);
        if (menu.animation.nro_frames_total > 1)
            menu.remove_frame.isEnabled = true;

        EstadoEsqueleto movido = MovimientoService.createEstadoEsqueleto(estadoEsqueleto);
        for (int k = 1; k <= q_pasos && menu.animation.estados.get(nro_frame + k) != null; k++) {
            movimiento.q_movimiento = k * paso;
            moverPaso(menu, movido, movimiento, id);
            ponerEnFrame(menu, nro_frame + k, MovimientoService.createEstadoEsqueleto(movido));
            movimiento.q_frame = nro_frame + k;
        }
        menu.animation.movimiento = movimiento;
    }

    /**
     * Cambio de un solo frame en el siguiente: la expresion de la cara, o abrir/cerrar la puerta de
     * un accesorio de fondo. Luego se reproduce ese paso, y el play se detiene por is_move_simple.
     */
    public static void movimientoCreateSimple(MenuDraw menu, int id, int etapa) {
        EstadoEsqueleto estadoEsqueleto = menu.estadoEsqueletoSelected;
        int frame = menu.animation.nro_frame + 1;
        FrameService.createFrames(menu, frame);
        menu.remove_frame.isEnabled = true;

        EstadoEsqueleto destino = NodoService.findSameGrupo(menu.animation, estadoEsqueleto.grupo, frame);
        if (destino == null) {
            destino = MovimientoService.createEstadoEsqueleto(estadoEsqueleto);
            ponerEnFrame(menu, frame, destino);
        }

        if (estadoEsqueleto.dibujo.is_accesorio_fondo) {
            AccesorioFondoWesternService.movimientoPuerta(destino);
        } else {
            for (EstadoNodo estadoNodo : destino.estados_nodos) {
                if (estadoNodo.nodo.accesorio != null && estadoNodo.nodo.accesorio.id >= Constantes.ID_ACCESORIO_BOCA
                        && estadoNodo.nodo.accesorio.id <= Constantes.ID_ACCESORIO_OJO_DERECHO) {
                    estadoNodo.estado_accesorio = etapa;
                }
            }
        }

        Movimiento movimiento = new Movimiento();
        movimiento.is_move_simple = true;
        movimiento.q_frame = frame;
        menu.animation.movimiento = movimiento;
        PlayService.reorderFrameActual(menu, frame, menu.animation.nro_frame);
    }

    /**
     * Arranca la vista previa del movimiento id sobre una copia del dibujo seleccionado.
     */
    public static void simulacionManager(MenuDraw menu, int id) {
        Movimiento simulador = crearMovimiento(menu, menu.estadoEsqueletoSelected);
        simulador.isSim = true;
        MovimientoService.pos_x_flecha = CursorManager.getCentroFlecha(menu.moveCursor);
        id_simulacion = id;
        estadoEsqueletoSimulado = MovimientoService.createEstadoEsqueleto(menu.estadoEsqueletoSelected);
        time_simulacion = System.currentTimeMillis();
        menu.animation.simulador = simulador;
    }

    /**
     * Un paso de la simulacion cada SLEEP_FOR_ANIMATION ms; la llama el dibujado del frame 3.
     * Cuando activeEeSim la reinicia, la copia se toma de nuevo del dibujo seleccionado.
     */
    public static void simulacion(MenuDraw menu) {
        Movimiento simulador = menu.animation.simulador;
        if (System.currentTimeMillis() - time_simulacion < Constantes.SLEEP_FOR_ANIMATION)
            return;
        time_simulacion = System.currentTimeMillis();
        simulador.q_movimiento += id_simulacion == 2 ? 2 : 1;
        moverPaso(menu, estadoEsqueletoSimulado, simulador, id_simulacion);
        if (simulador.q_movimiento == 0) {
            estadoEsqueletoSimulado = MovimientoService.createEstadoEsqueleto(menu.estadoEsqueletoSelected);
        }
    }

    private static Movimiento crearMovimiento(MenuDraw menu, EstadoEsqueleto estadoEsqueleto) {
        Movimiento movimiento = new Movimiento();
        movimiento.pos_original = new Coordenada(estadoEsqueleto.pos.getX(), estadoEsqueleto.pos.getY());
        movimiento.is_direction_right = CursorManager.getCentroFlecha(menu.moveCursor) > menu.moveCursor.cord_init.getX();
        return movimiento;
    }

    private static void moverPaso(MenuDraw menu, EstadoEsqueleto estadoEsqueleto, Movimiento movimiento, int id) {
        UninodalMovimientoService.getEtapaCaminar(movimiento);
        if (id == 4) {
            UninodalMovimientoService.rotar(estadoEsqueleto, movimiento, menu);
        } else {
            UninodalMovimientoService.caminar(estadoEsqueleto, movimiento, menu);
        }
    }

    /**
     * Pone el estado en el frame en lugar del de su mismo grupo, o al final del orden de dibujo
     * si el frame no lo tiene.
     */
    private static void ponerEnFrame(MenuDraw menu, int frame, EstadoEsqueleto estadoEsqueleto) {
        List<EstadoEsqueleto> estados = menu.animation.estados.get(frame);
        EstadoEsqueleto actual = NodoService.findSameGrupo(menu.animation, estadoEsqueleto.grupo, frame);
        if (actual != null) {
            estados.set(estados.indexOf(actual), estadoEsqueleto);
        } else {
            estados.add(estadoEsqueleto);
            AnimationService.addOrdenEstadoEsqueleto(menu.animation, frame, estados.size() - 1);
        }
    }
}
