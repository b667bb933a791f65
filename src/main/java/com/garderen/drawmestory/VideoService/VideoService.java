/*
 * Renders an animation to a video file in the public Movies folder and, if encoding stops early,
 * tries again at a smaller width. For each animation state it draws ten sub-frames: it fills each
 * enabled node's matrixDibujoBis, then hands a scaled bitmap of that sub-frame to
 * BitmapToVideoEncoder. After the frames, it releases the codec, copies any recorded audio through
 * the AudioService stored on menudraw, and stops the encoder. If the encoder reported
 * is_not_sp_or_p, it sends a Firebase Analytics event with the device name.
 */
package com.garderen.drawmestory.VideoService;

import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.garderen.drawmestory.AudioService.AudioService;
import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.model.Animation;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.service.AnimationService;
import com.garderen.drawmestory.service.NodoService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

public class VideoService {

    /**
     * Runs synchronously and may call itself once per step down the width ladder, writing each
     * attempt to the same output path.
     */
    public static void createVideo(MenuDraw menudraw, Animation animation, int width) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        String localFolder = folder.toString();
        File destinationFile = new File(localFolder, menudraw.nombre_file);
        String outputPath = destinationFile.getAbsolutePath();

        // Assigned before startEncoding receives menudraw, and used again for copyManager and
        // releaseAudioExtractor, so each attempt gets a fresh instance.
        menudraw.audioService = new AudioService();

        int matrixwidth = width;
        // Keeps the frame's aspect ratio with integer division. For example, a 1920x1080 frame at
        // width 176 gives 1080*176/1920 = 99, which the next step rounds up to 100.
        int ratarioH = (menudraw.tam_frame.getHeigth() * matrixwidth) / menudraw.tam_frame.getWidth();
        int matrixheight = ratarioH;
        // Video encoders commonly need even dimensions, so an odd height is raised by one.
        if (ratarioH%2 != 0 ) {
            matrixheight+=1;
        }
        BitmapToVideoEncoder bitmapToVideoEncoder = new BitmapToVideoEncoder(new BitmapToVideoEncoder.IBitmapToVideoEncoderCallback() {
            @Override
            public void onEncodingComplete(File outputFile) {
                Log.i("CREATE_VIDEO", "Encoding complete!");
            }
        });

        bitmapToVideoEncoder.startEncoding(matrixwidth, matrixheight, new File(outputPath), menudraw);

        int stop = 0;
        // Reusable buffer for the nine values of a 3x3 Matrix, shared by every copy below.
        float[] values = new float[9];

        // Runs before the loop, whose j > 0 branch reads each node's submatrix.subMatrix.
        NodoService.findSubMatrix(animation);
        // Uses get(k) on a map, so estados is expected to hold keys 0 through size()-1.
        for (int k = 0; k < animation.estados.size(); k++) {
            // Each state yields ten encoded sub-frames (j = 0..9), so five states produce fifty
            // bitmaps.
            for (int j = 0; j < 10; j++) {
                for (EstadoEsqueleto estadoEsqueleto : animation.estados.get(k)) {
                    if (estadoEsqueleto.isEnabled) {
                        for (EstadoNodo nodo : estadoEsqueleto.estados_nodos) {
                            // Sub-frame 0 always starts from the node's own drawing matrix.
                            if (j == 0) {
                                if (nodo.matrixDibujoBis == null) {
                                    nodo.matrixDibujoBis = new Matrix();
                                }
                                nodo.matrixDibujo.getValues(values);
                                nodo.matrixDibujoBis.setValues(values);
                            }
                            if (j > 0) {
                                // Later sub-frames use entry j of the node's sub-matrix list when
                                // it exists, and otherwise repeat the base matrix.
                                if (nodo.submatrix.subMatrix != null) {
                                    if (nodo.matrixDibujoBis == null) {
                                        nodo.matrixDibujoBis = new Matrix();
                                    }
                                    nodo.matrixDibujoBis.setValues(nodo.submatrix.subMatrix.get(j));
                                } else {
                                    // matrixDibujoBis is non-null here because the j == 0 pass
                                    // created it for every enabled node.
                                    nodo.matrixDibujo.getValues(values);
                                    nodo.matrixDibujoBis.setValues(values);
                                }

                            }
                        }
                    }
                }

                // A return value of 1 ends both loops, and the retry below then runs.
                stop = bitmapToVideoEncoder.encodeBitmap(AnimationService.createBitmaByFrameConScale(menudraw, animation, k, j, width, matrixheight));
                if (stop == 1) {
                    break;
                }
            }
            if (stop == 1) {
                break;
            }
        }


        bitmapToVideoEncoder.releaseMediaCodec();
        // Audio is merged only when recordings exist, and it receives the state count.
        if (menudraw.animation.recordData != null && !menudraw.animation.recordData.isEmpty()) {
            menudraw.audioService.copyManager(menudraw.animation.recordData, menudraw.context, menudraw.animation.estados.size());
        }


        // Teardown failures are recorded instead of thrown, so the retry and analytics steps still
        // run.
        try {
            bitmapToVideoEncoder.releaseBitmap();
            bitmapToVideoEncoder.stopEncoding();
            menudraw.audioService.releaseAudioExtractor();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Encoding failed: retry with the next smaller width
        if (stop == 1) {
            // Reads the width from menudraw rather than the width parameter. The ladder steps
            // 1152, 896, 640, 480, 176, and then -1.
            switch (menudraw.video_width_frame) {
                case 1152:
                    menudraw.video_width_frame = 896;
                    break;
                case 896:
                    menudraw.video_width_frame = 640;
                    break;
                case 640:
                    menudraw.video_width_frame = 480;
                    break;
                case 480:
                    menudraw.video_width_frame = 176;
                    break;
                case 176:
                    menudraw.video_width_frame = -1;
                    break;
            }

            // -1 means every width has been tried, so no further attempt is made.
            if (menudraw.video_width_frame != -1) {
                createVideo(menudraw, animation, menudraw.video_width_frame);
            }
        }

        // Runs after any retry returns, so each attempt that set this value logs its own event.
        // menudraw.context must be a DrawActivity.
        if (bitmapToVideoEncoder.is_not_sp_or_p!=null) {
            Bundle params = new Bundle();
            String info = VideoService.getDeviceName() + " " +bitmapToVideoEncoder.is_not_sp_or_p;
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "TIPO_ERROR_VIDEO");
            // Analytics values are cut to at most 50 characters.
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, info.substring(0, Math.min(50, info.length())));
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, info.substring(0, Math.min(50, info.length())));
            ((DrawActivity) menudraw.context).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        }
    }

    /**
     * For example, manufacturer "abc" with model "ABC 12" gives "ABC 12", and with model "Z5"
     * gives "Abc Z5".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns "" for null or empty input. Otherwise only the first character is uppercased, and
     * the rest is unchanged.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

}
