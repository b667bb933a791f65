/*
 * Per-frame drawing of the audio-recording timer and of short status messages while an animation
 * is edited. calculateTimeAudio shows the elapsed seconds during recording. It stops the recorder
 * at the time limit, or when the current frame reaches the start of a later clip, and leaves a
 * message in draw.animation.msj. showMsjEndAudio draws that message for a fixed number of calls
 * before clearing it; otherwise it shows the audio-count message with its delete button.
 */
package com.garderen.drawmestory.OnDrawService;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.garderen.drawmestory.PlayService.PlayService;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.RecordData;
import com.garderen.drawmestory.model.TextCanvas;

public class OnDrawAnimationAuxiliar {
    static Rect rectangulo = new Rect();

    public static void calculateTimeAudio(MenuDraw draw, Canvas canvas) {
        /* Capturando sonidos del microfono */
        if (draw.recordService != null) {
            if (draw.recordService.is_recording) {
                // Whole seconds, truncated: 2999 ms after the start shows 2.
                final long time_actual = (System.currentTimeMillis() - draw.recordService.time_start_record) / 1000;

                canvas.drawRoundRect(draw.recordService.segundos.rect, 10, 10, draw.recordService.segundos.painRect);
                canvas.drawText(draw.recordService.segundos.text + " " + time_actual, draw.recordService.segundos.cord.getX(), draw.recordService.segundos.cord.getY(), draw.recordService.segundos.paint);


                // Tiempo limite de duracion del audio alcanzado
                if (time_actual >= Constantes.LIMITE_SEGUNDOS_DURATION) {
                    // The limit is checked first, so reaching it stops recording even when a clip
                    // overlap is also due.
                    draw.animation.msj = TextCanvas.createText(draw.recordService.segundos.text_limit, draw.recordService.segundos.cord);
                    draw.recordService.stopRecording(draw);
                    // Once recordService is null, the next call skips the whole method body.
                    draw.recordService = null;
                    TextCanvas.createFondoMsj(draw.animation);

                } else if (draw.animation.recordData != null && !draw.animation.recordData.isEmpty()) {
                    // Validamos que ningun audio intersecte en la grabacion
                    for (RecordData rd : draw.animation.recordData) {
                        // The null check matters because an earlier iteration may already have
                        // stopped and cleared the recorder. Only clips starting after the current
                        // recording's start frame count. Example: recording from frame 5 with
                        // another clip at frame 12 stops once nro_frame reaches 12 and sets
                        // nro_frame_back to 12.
                        if (draw.recordService != null && !rd.equals(draw.recordService.rd) && draw.recordService.rd.cotaAudio.min_frame < rd.cotaAudio.min_frame) {
                            if (rd.cotaAudio.min_frame <= draw.animation.nro_frame) {

                                //Salimos del grabador
                                draw.animation.msj = TextCanvas.createText(draw.recordService.segundos.text_next_frame, draw.recordService.segundos.cord);
                                draw.recordService.stopRecording(draw);
                                draw.recordService = null;
                                draw.animation.nro_frame_back = rd.cotaAudio.min_frame;

                                // Deteniendo el reproductor de audio
                                PlayService.stopPlay(draw);
                                TextCanvas.createFondoMsj(draw.animation);
                            }
                        }
                    }
                }
            }
        }
    }

    public static void showMsjEndAudio(MenuDraw draw, Canvas canvas) {
        // msj has priority; the audio-count message appears only when no msj is pending.
        if (draw.animation.msj != null) {
            canvas.drawRoundRect(draw.animation.msj.rect, 10, 10, draw.animation.msj.painRect);
            canvas.drawText(draw.animation.msj.text, draw.animation.msj.cord.getX(), draw.animation.msj.cord.getY(), draw.animation.msj.paint);
            // The counter goes up once per call, so display time is counted in drawn frames, not
            // seconds.
            draw.animation.msj.count_duration = draw.animation.msj.count_duration + 1;

            // Tiempo de muestra del mensaje alcanzado
            if (draw.animation.msj.count_duration >= Constantes.COUNT_SHOW_MSJ_LIMIT) {
                // On the last call the box is drawn once more without text before msj is dropped.
                canvas.drawRoundRect(draw.animation.msj.rect, 10, 10, draw.animation.msj.painRect);
                draw.animation.msj = null;
            }
        } else if (draw.animation.msj_nro_audio != null && draw.animation.msj_nro_audio.is_enabled) {
            canvas.drawRoundRect(draw.animation.msj_nro_audio.rect, 10, 10, draw.animation.msj_nro_audio.painRect);
            canvas.drawText(draw.animation.msj_nro_audio.text_limit, draw.animation.msj_nro_audio.cord.getX(), draw.animation.msj_nro_audio.cord.getY(), draw.animation.msj_nro_audio.paint);
            canvas.drawBitmap(draw.btn_delete_record.bitmap, draw.btn_delete_record.matrix, null);
        }
    }

}
