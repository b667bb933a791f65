/*
 * Frame bookkeeping for the animation. Static methods extend the frame map by copying the previous
 * frame, place the frame indicator ball along the scroll bar, and convert milliseconds to a frame
 * count. An instance holds the pacing state that DrawThread uses while the local video block is
 * on.
 */
package com.garderen.drawmestory.service;

import com.garderen.drawmestory.MovimientoService.MovimientoService;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.MenuDraw;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FrameService {
    public long sleep_time;
    int q_frames = 0;
    long sleep_acum = 0;
    long var_time = 0;
    long timeAnterior = 0;

    /**
     * Starts at the current frame count, so only missing frames are created: with 3 frames and
     * nroFrame 5, frames 3, 4 and 5 are copied in order. If the previous frame is missing or
     * empty, nothing is added.
     */
    public static void createFrames(MenuDraw menu, long nroFrame) {
        for (int i = menu.animation.estados.size(); i <= nroFrame ; i++) {
            if (menu.animation.estados.size() <= i) { // Crear nuevo frame
                createNuevoFrame(menu, i);
            }
        }
    }

    /**
     * Frame k is built by copying each state of frame k-1 and reusing that frame's order. The ball
     * is repositioned only after the put, so its slot height uses the new frame count.
     * nro_frames_total grows only when a frame was actually added.
     */
    public static void createNuevoFrame(MenuDraw menu, int k) {
        int j = k - 1;
        List<EstadoEsqueleto> estadoEsqueletoList = new ArrayList<>();
        Map<Integer, List<EstadoEsqueleto>> estados = menu.animation.estados;
        if (estados.get(j) != null && !menu.animation.estados.get(j).isEmpty()) {
            for (EstadoEsqueleto estadoEsqueletoAux : menu.animation.estados.get(j)) {
                EstadoEsqueleto estadoEsqueleto = MovimientoService.createEstadoEsqueleto(estadoEsqueletoAux);
                estadoEsqueletoList.add(estadoEsqueleto);
            }
            List<Integer> ordenEstadoList = AnimationService.reorderEstadoEsqueletoByFrameNewFrame(menu.animation, j);
            AnimationPlusService.setNewMatrixFondoDefault(menu, k);
            menu.animation.estados.put(k, estadoEsqueletoList);
            menu.animation.ordenEstadoEsqueletoByFrame.put(k, ordenEstadoList);
            menu.level_ball_icon.pos.setY(calculatePosYBallFrame(menu));

            menu.animation.nro_frames_total++;
        }
    }

    public static float calculatePosYBallLastFrame(MenuDraw menu) {
        // The y position at which the ball sits flush with the bottom of the scroll bar.
        return menu.scroll.pos.getY() + menu.scroll.bitmap.getHeight() - menu.level_ball_icon.bitmap.getHeight();
    }

    public static float calculatePosYBallFrame(MenuDraw menu) {
        // The scroll height is split into equal integer slots. With a height of 400, 4 frames,
        // nro_frame 2 and a ball 20 high, the result is scroll y + 200 + 50 - 10, which centres
        // the ball in its slot. Frame 0 is pinned to the top of the bar.
        int height_frame = menu.scroll.bitmap.getHeight() / menu.animation.estados.size();

        if (menu.animation.nro_frame == 0) {
            return menu.scroll.pos.getY();
        }
        else {
            return menu.scroll.pos.getY() + (menu.animation.nro_frame * height_frame) + (height_frame/2) - (menu.level_ball_icon.bitmap.getHeight()/2);
        }
    }

    public static int convertTimeToFrame(float time) {
        // The result is rounded up: 1000 ms gives 2.5, so 3 frames; 2000 ms gives 5; 0 gives 0.
        float frame = (time / (float) 1000) * 25.0F / 10.0F;
        int frame_int = (int) Math.ceil(frame);
        return frame_int;
    }

    /**
     * The first call returns 20 ms. Later calls take var_time, the time since the last call, and
     * adjust the next sleep from it. For example, with a previous sleep of 20 and var_time 45, the
     * result is 40 - 5 - 25 = 10. With a previous sleep of 40 and var_time 40, it stays at 40.
     * Results below 2 are raised to 2.
     */
    public void calculateSleepThread() {
        if (timeAnterior == 0) {
            sleep_time = 20;
            sleep_acum = sleep_time;
        }
        else {
            var_time = System.currentTimeMillis() - timeAnterior;
            sleep_time = 40 - (var_time - 40) - (var_time - sleep_acum);
            if (sleep_time < 2)
                sleep_time = 2;
            sleep_acum = sleep_time;
        }
        q_frames++;
        timeAnterior = System.currentTimeMillis();
    }
}
