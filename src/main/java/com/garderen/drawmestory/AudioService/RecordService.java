package com.garderen.drawmestory.AudioService;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.widget.Toast;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.Entities.RecordDataEntity;
import com.garderen.drawmestory.Entities.StoryEntity;
import com.garderen.drawmestory.PlayService.PlayService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.RecordData;
import com.garderen.drawmestory.model.TextCanvas;
import com.garderen.drawmestory.service.FrameService;
import com.garderen.drawmestory.service.ModalService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

/**
 * Grabacion del microfono ligada a los frames. Mientras se graba, menu.recordService tiene la
 * instancia; los frames siguientes se reproducen (y se crean si faltan) hasta soltar, hasta el
 * limite de LIMITE_SEGUNDOS_DURATION o hasta el audio siguiente. Cada grabacion es AAC en MPEG-4
 * y se guarda primero en la carpeta temporal; saveRecords la pasa a la carpeta de audios con el
 * id de la historia.
 */
public class RecordService {
    static final String DIRECTORIO_TEMPORAL = "AudiosTemp";
    static final String DIRECTORIO_AUDIOS = "Audios";
    static final String EXTENSION = ".m4a";

    public MediaRecorder recorder;
    public boolean is_recording;
    public long time_start_record;
    public int nro_stop_frame;
    public long sleep_time;
    public RecordData rd;
    public TextCanvas segundos;
    MenuDraw menu;
    FrameService frameService = new FrameService();

    RecordService(MenuDraw menu) {
        this.menu = menu;
    }

    /**
     * El mismo paso de 40 ms que el play (FrameService.calculateSleepThread).
     */
    public void calculateSleepThread() {
        frameService.calculateSleepThread();
        sleep_time = frameService.sleep_time;
    }

    /**
     * True mientras el play debe seguir al frame nro_frame_next. Grabando, el frame se crea si
     * falta, hasta nro_stop_frame.
     */
    public boolean stopPlayFrames(int nro_frame_next) {
        if (is_recording) {
            if (nro_frame_next >= nro_stop_frame) {
                return false;
            }
            if (menu.animation.estados.get(nro_frame_next) == null) {
                FrameService.createFrames(menu, nro_frame_next);
                menu.remove_frame.isEnabled = true;
            }
        }
        return menu.animation.estados.get(nro_frame_next) != null;
    }

    /**
     * Termina la grabacion en el frame y sub-paso actuales, y el play queda en ese frame. Una
     * grabacion demasiado corta hace fallar stop(): su archivo y su RecordData se borran y se
     * devuelve true.
     */
    public boolean stopRecording(MenuDraw menu) {
        boolean elimine = false;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                new File(rd.nombre).delete();
                menu.animation.recordData.remove(rd);
                elimine = true;
            }
            recorder.release();
            recorder = null;
        }
        if (!elimine) {
            rd.cotaAudio.max_frame = menu.animation.nro_frame;
            rd.cotaAudio.max_frame_con_submatrix = menu.animation.nro_frame * 10 + menu.animation.sub_matrix;
            int nro_audio = 0;
            for (RecordData recordData : menu.animation.recordData) {
                nro_audio = Math.max(nro_audio, recordData.nro_audio);
            }
            rd.nro_audio = nro_audio + 1;
        }
        is_recording = false;
        menu.btn_record.bitmap = menu.btn_record.bitmap_disabled;

        menu.animation.nro_frame_back = menu.animation.nro_frame;
        PlayService.stopPlay(menu);
        if (!elimine) {
            PlayService.reorderLastFrameForRecording(menu, menu.animation.nro_frame);
        }
        return elimine;
    }

    public static void recordAudioFromBack(MenuDraw menu) {
        AccesorioManager.configAnimationAudioBack(menu, menu.animation.nro_frame);
        startRecording(menu);
    }

    /**
     * Solo un dibujo con boca puede hablar; sin ella se avisa y no se graba.
     */
    public static void recordAudioFromCartoon(MenuDraw menu) {
        if (!AccesorioManager.configAnimationAudio(menu, menu.estadoEsqueletoSelected, menu.animation.nro_frame)) {
            Toast.makeText(menu.context.getApplicationContext(), R.string.msj_no_accesorio, Toast.LENGTH_LONG).show();
            return;
        }
        startRecording(menu);
    }

    /**
     * Graba en un archivo temporal el RecordData que config(AnimationAudio|AnimationAudioBack)
     * acaba de agregar al final de recordData, y reproduce los frames siguientes.
     */
    private static void startRecording(MenuDraw menu) {
        RecordService recordService = new RecordService(menu);
        recordService.rd = menu.animation.recordData.get(menu.animation.recordData.size() - 1);
        menu.btn_record.bitmap = menu.btn_record.bitmap_wait;
        try {
            File archivo = File.createTempFile("audio", EXTENSION, menu.context.getDir(DIRECTORIO_TEMPORAL, Context.MODE_PRIVATE));
            recordService.rd.nombre = archivo.getAbsolutePath();
            recordService.recorder = new MediaRecorder();
            recordService.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recordService.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recordService.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recordService.recorder.setOutputFile(recordService.rd.nombre);
            recordService.recorder.prepare();
            recordService.recorder.start();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (recordService.recorder != null) {
                recordService.recorder.release();
            }
            if (recordService.rd.nombre != null) {
                new File(recordService.rd.nombre).delete();
            }
            menu.animation.recordData.remove(recordService.rd);
            menu.btn_record.bitmap = menu.btn_record.bitmap_disabled;
            ModalService.desactivarModalEvent(menu.modal);
            return;
        }

        recordService.is_recording = true;
        recordService.time_start_record = System.currentTimeMillis();
        recordService.nro_stop_frame = menu.animation.nro_frame + FrameService.convertTimeToFrame(Constantes.LIMITE_SEGUNDOS_DURATION * 1000);
        recordService.segundos = TextCanvas.createText("REC", TextCanvas.getCoordenadaMsj(menu.btn_record));
        recordService.segundos.text_limit = "Recording limit: " + Constantes.LIMITE_SEGUNDOS_DURATION + " s";
        recordService.segundos.text_next_frame = "The next audio starts here";
        menu.btn_record.bitmap = menu.btn_record.bitmap_enabled;
        menu.recordService = recordService;

        menu.animation.nro_frame_back = menu.animation.nro_frame;
        PlayService.activePlayRecord(menu);
        PlayService.startAnimationMove(menu);
        ModalService.desactivarModalEvent(menu.modal);
    }

    /**
     * Con el frame actual dentro de un audio se muestran su numero y el boton de borrarlo.
     */
    public static void enabledNombreAudioDelete(MenuDraw menu) {
        RecordData recordData = checkIsFrameBetweenAudio(menu);
        if (recordData != null) {
            if (menu.animation.msj_nro_audio == null) {
                menu.animation.msj_nro_audio = TextCanvas.createText(menu.context.getString(R.string.txt_nro_audio), TextCanvas.getCoordenadaMsj(menu.btn_record));
            }
            menu.animation.msj_nro_audio.text_limit = menu.animation.msj_nro_audio.text + " " + recordData.nro_audio;
            menu.animation.msj_nro_audio.is_enabled = true;
            menu.btn_delete_record.isEnabled = true;
        } else {
            if (menu.animation.msj_nro_audio != null) {
                menu.animation.msj_nro_audio.is_enabled = false;
            }
            menu.btn_delete_record.isEnabled = false;
        }
    }

    public static RecordData checkIsFrameBetweenAudio(MenuDraw menu) {
        if (menu.animation.recordData != null) {
            for (RecordData recordData : menu.animation.recordData) {
                if (recordData.cotaAudio.min_frame <= menu.animation.nro_frame && menu.animation.nro_frame <= recordData.cotaAudio.max_frame) {
                    return recordData;
                }
            }
        }
        return null;
    }

    public static void deleteRecord(MenuDraw menu, RecordData rd) {
        menu.animation.recordData.remove(rd);
        new File(rd.nombre).delete();
        enabledNombreAudioDelete(menu);
    }

    /**
     * Duracion en ms, o -1 si el archivo no se puede leer.
     */
    public static int getDuration(String path) {
        int duracion = -1;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            duracion = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
        return duracion;
    }

    /**
     * Cada audio pasa a la carpeta de audios con el nombre id_historia_n.
     */
    public static void saveRecords(MenuDraw menu, String id_historia) {
        if (menu.animation.recordData == null)
            return;
        File directorio = menu.context.getDir(DIRECTORIO_AUDIOS, Context.MODE_PRIVATE);
        int n = 0;
        for (RecordData recordData : menu.animation.recordData) {
            File guardado = new File(directorio, id_historia + "_" + n + EXTENSION);
            new File(recordData.nombre).renameTo(guardado);
            recordData.nombre = guardado.getAbsolutePath();
            n++;
        }
    }

    /**
     * Borra las grabaciones que aun no se guardaron con una historia.
     */
    public static void removeAllTempAudios(MenuDraw menu) {
        File[] archivos = menu.context.getDir(DIRECTORIO_TEMPORAL, Context.MODE_PRIVATE).listFiles();
        if (archivos != null) {
            for (File archivo : archivos) {
                archivo.delete();
            }
        }
    }

    public static void removeAudiosFromStory(StoryEntity story) {
        for (RecordDataEntity recordDataEntity : story.getRecords()) {
            new File(recordDataEntity.getNombre()).delete();
        }
    }

    public static void enable(MenuDraw menu) {
        menu.btn_record.isEnabled = true;
        menu.btn_record.bitmap = menu.btn_record.bitmap_disabled;
    }

    public static void disable(MenuDraw menu) {
        menu.btn_record.isEnabled = false;
    }

    /**
     * El boton de grabar va a la izquierda del menu derecho abierto, en la cuarta fila de
     * botones; el de borrar audio, de la mitad de tamanio, centrado encima. El texto del numero
     * de audio queda a la izquierda del de grabar (TextCanvas.getCoordenadaMsj).
     */
    public static void btnPosition(MenuDraw menu) {
        int margin = menu.fondo_menu_der.bitmap.getWidth() - menu.btn_record.bitmap.getWidth();
        float x = (menu.SCREEN_WIDTH - menu.fondo_menu_der.bitmap.getWidth()) - margin - menu.btn_record.bitmap.getWidth();
        float y = (menu.MOV_X_EFECT_MENU * 4) + (menu.btn_record.bitmap.getHeight() * 3);
        menu.btn_record.pos = new Coordenada(x, y);
        menu.btn_record.matrix.setTranslate(x, y);

        float x_delete = x + (menu.btn_record.bitmap.getWidth() - menu.btn_delete_record.bitmap.getWidth()) / 2f;
        float y_delete = y - menu.btn_delete_record.bitmap.getHeight() - menu.MOV_X_EFECT_MENU;
        menu.btn_delete_record.pos = new Coordenada(x_delete, y_delete);
        menu.btn_delete_record.matrix.setTranslate(x_delete, y_delete);
    }
}
