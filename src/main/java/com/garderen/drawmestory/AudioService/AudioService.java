/*
 * Builds the audio track of an exported animation and plays recordings during preview. For export,
 * addTrack must run first so the muxer has an audio track. copyManager then writes the recordings
 * into that track, in sorted order, at times derived from their start frames. Gaps are filled with
 * a silence clip before the first recording and with a breeze clip between later ones. The copy
 * helpers share mediaExtractor, buffer, bufferInfo and varPresentationTimeUs, so each call
 * continues from the timing the previous one left. playAudio starts and stops a MediaPlayer as the
 * preview frame changes.
 */
package com.garderen.drawmestory.AudioService;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.RecordData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public class AudioService {
    /**
     * Recording now playing in preview; its max_frame_con_submatrix marks where playback stops.
     */
    public RecordData rd_activo;
    public MediaPlayer mediaPlayer;
    MediaMuxer mediaMuxer;
    ByteBuffer buffer;
    MediaCodec.BufferInfo bufferInfo;
    MediaFormat audioFormat;
    MediaExtractor mediaExtractor;
    int audioIndex;
    /**
     * Microseconds (0.3 s) trimmed from the end of each copied recording.
     */
    public static int TIME_END = 300000;
    ByteBuffer buffer_silence;
    MediaCodec.BufferInfo bufferInfo_silence;
    /**
     * Gap in microseconds between consecutive samples, used as the step when repeating silence or
     * moving past the last written sample.
     */
    long varPresentationTimeUs;
    int last_frame;

    public void addTrack(MediaMuxer mMuxer, MenuDraw menuDraw) {

        if (menuDraw.animation.recordData == null || menuDraw.animation.recordData.isEmpty()
                ) {
            return;
        }

        mediaMuxer = mMuxer;

        // the first readable recording defines the audio track
        for (RecordData recordData : menuDraw.animation.recordData) {
            if (createMediaExtractor(recordData.nombre)) {
                // Only track 0 of that recording is used, and its format becomes the audio format
                // of the muxer track that every later recording is written to.
                audioFormat = mediaExtractor.getTrackFormat(0);
                audioIndex = mediaMuxer.addTrack(audioFormat);
                return;
            }
        }

    }

    public void releaseAudioExtractor() {
        if (mediaExtractor != null) {
            mediaExtractor.release();
        }
    }

    public void copyManager(List<RecordData> recordData, Context context, int MAX_FRAME) {
        last_frame = -1;

        // The loop expects start times not to go back. A recording that starts before the current
        // write position matches no branch and is skipped.
        Collections.sort(recordData);

        // Write cursor in microseconds: where the last copy or filler ended.
        long presentationTime_before =0;
        long presentationTime_next =0;

        for (RecordData rd : recordData) {

            presentationTime_next = calcularTimeByFrame(rd.cotaAudio.min_frame);
            // getDuration is scaled by 1000, so its result is taken as milliseconds; a negative
            // duration drops the recording.
            long durationMicro = RecordService.getDuration(rd.nombre) * 1000;

            if (durationMicro < 0){
                continue;
            }else if (presentationTime_next == presentationTime_before){

                if (createMediaExtractor(rd.nombre)) {
                    presentationTime_before = copyAudio(presentationTime_next, durationMicro);

                }
            }else if (presentationTime_next > presentationTime_before){

                if (presentationTime_before == 0){
                    createMediaExtractorSilence(context, presentationTime_before);
                    presentationTime_before = fillBufferEmpty(presentationTime_next);

                }else{
                    presentationTime_before = copyBrisa(presentationTime_before, presentationTime_next, context);
                }

                // If the recording can't be opened, the filler already written stays, and the
                // cursor stays where the filler ended.
                if (createMediaExtractor(rd.nombre)) {

                    presentationTime_before = copyAudio(presentationTime_before, durationMicro);
                }
            }
        }

        // On API 23 and below, breeze is appended up to the time of MAX_FRAME, so the audio covers
        // the last frame.
        if (Build.VERSION.SDK_INT <= 23) {

            presentationTime_next = calcularTimeByFrame(MAX_FRAME);
            if (presentationTime_next > presentationTime_before) {

                presentationTime_before = copyBrisa(presentationTime_before, presentationTime_next, context);
            }
        }
    }

    private boolean createMediaExtractor(String path) {

        // The previous extractor is released first, so one recording file is open at a time. For a
        // missing file, the new extractor is left without a data source and false is returned.
        if (mediaExtractor != null) {
            mediaExtractor.release();
        }
        mediaExtractor = new MediaExtractor();
        try {
            if (!checkFileExist(path)){
                return false;
            }else{
                mediaExtractor.setDataSource(path);
                mediaExtractor.selectTrack(0);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private void createMediaExtractorSilence(Context context, long presentationTimeBefore){

        try {

                // Only the first sample of the silence resource is kept; fillBufferEmpty writes it
                // again and again.
                if (buffer_silence == null || bufferInfo == null) {
                    MediaExtractor mediaExtractor_silence = new MediaExtractor();

                    String ruta = "android.resource://" + context.getPackageName() + "/raw/silenciolimpio";
                    mediaExtractor_silence.setDataSource(context.getApplicationContext(), Uri.parse(ruta), null);
                    mediaExtractor_silence.selectTrack(0);

                    buffer_silence = ByteBuffer.allocate(1048576);
                    int sizeRead = mediaExtractor_silence.readSampleData(buffer_silence, 0);

                    bufferInfo_silence = new MediaCodec.BufferInfo();
                    bufferInfo_silence.presentationTimeUs = presentationTimeBefore + mediaExtractor_silence.getSampleTime();
                    bufferInfo_silence.flags = mediaExtractor_silence.getSampleFlags();
                    bufferInfo_silence.size = sizeRead;
                    mediaExtractor_silence.advance();
                    // The time of the second silence sample becomes the step between repeated
                    // silence samples.
                    varPresentationTimeUs = mediaExtractor_silence.getSampleTime();

                    mediaExtractor_silence.release();
                }


        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public long fillBufferEmpty(long presentationTimeBefore){

        // If audio has already been copied, silence resumes one step after the last written
        // sample.
        if (bufferInfo != null){
            bufferInfo_silence.presentationTimeUs = bufferInfo.presentationTimeUs + varPresentationTimeUs;
        }

        // The same sample is rewritten until one more step would reach the target. With a step of
        // 20000, start 0 and target 100000, samples land at 0, 20000, 40000 and 60000, and 80000
        // is returned without being written.
        while (bufferInfo_silence.presentationTimeUs + varPresentationTimeUs < presentationTimeBefore){
            mediaMuxer.writeSampleData(audioIndex, buffer_silence, bufferInfo_silence);
            bufferInfo_silence.presentationTimeUs = bufferInfo_silence.presentationTimeUs +varPresentationTimeUs;
        }

        return bufferInfo_silence.presentationTimeUs;
    }

    /**
     * Needs mediaExtractor opened by createMediaExtractor. Each sample is shifted by
     * presentationTimeBefore; the result is the time of the last written sample, or 0 if the file
     * has no samples.
     */
    public long copyAudio(long presentationTimeBefore, long durationMicro) {

        int countFrame = 0;
        buffer = ByteBuffer.allocate(1048576);
        bufferInfo = new MediaCodec.BufferInfo();

        // Copying stops at the first sample past this limit, so about the last TIME_END
        // microseconds are dropped. A start of 2000000 with a duration of 3000000 gives 4700000.
        long limit = presentationTimeBefore + durationMicro - TIME_END;

        while (true) {
            int size_sample = mediaExtractor.readSampleData(buffer, 0);

            if (size_sample < 0) {
                break;
            }

            // The gap is measured against the previous written sample before bufferInfo is
            // overwritten.
            if (countFrame > 0) {
                varPresentationTimeUs = (mediaExtractor.getSampleTime() + presentationTimeBefore) - bufferInfo.presentationTimeUs;
            }

            bufferInfo.presentationTimeUs = presentationTimeBefore + mediaExtractor.getSampleTime();
            bufferInfo.flags = mediaExtractor.getSampleFlags();
            bufferInfo.size = size_sample;

            mediaMuxer.writeSampleData(audioIndex, buffer, bufferInfo);
            mediaExtractor.advance();

            // The sample that crosses the limit has already been written.
            if (bufferInfo.presentationTimeUs > limit) {
                break;
            } else {
                countFrame++;
            }
        }
        return bufferInfo.presentationTimeUs;
    }

    /**
     * Writes the breeze resource from presentationTimeBefore up to presentationTime. It replaces
     * the buffer and bufferInfo fields, so a later fillBufferEmpty continues from here.
     */
    public long copyBrisa(long presentationTimeBefore, long presentationTime, Context context) {

        buffer = ByteBuffer.allocate(1048576);
        bufferInfo = new MediaCodec.BufferInfo();
        MediaExtractor mediaExtractor = new MediaExtractor();
        String ruta = "android.resource://" + context.getPackageName() + "/raw/levebrisa";

        try {
            mediaExtractor.setDataSource(context.getApplicationContext(), Uri.parse(ruta), null);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        mediaExtractor.selectTrack(0);

        while (true) {
            int size_sample = mediaExtractor.readSampleData(buffer, 0);

            if (size_sample < 0) {
                mediaExtractor.release();
                break;
            }

            if (mediaExtractor.getSampleTime() < 0){
                mediaExtractor.advance();
                continue;
            }

            bufferInfo.presentationTimeUs = presentationTimeBefore + mediaExtractor.getSampleTime();
            bufferInfo.flags = mediaExtractor.getSampleFlags();
            bufferInfo.size = size_sample;

            // The sample that would reach the target isn't written; one step is added to its time,
            // which becomes the returned cursor.
            if (bufferInfo.presentationTimeUs >= presentationTime){

                bufferInfo.presentationTimeUs = bufferInfo.presentationTimeUs + varPresentationTimeUs;
                mediaExtractor.release();

                break;
            }

            mediaMuxer.writeSampleData(audioIndex, buffer, bufferInfo);
            mediaExtractor.advance();

        }

        // If the clip ran out first, it is written again from the last sample's time. The
        // recursive result is discarded, but the recursion replaces the bufferInfo field, so the
        // return below reads where it ended.
        if (bufferInfo.presentationTimeUs + varPresentationTimeUs < presentationTime){
            copyBrisa(bufferInfo.presentationTimeUs, presentationTime, context);
        }

        return bufferInfo.presentationTimeUs;
    }

    private void instanceBufferForEmpty(long presentationTimeBefore){
        if (buffer_silence == null || bufferInfo == null) {
            buffer_silence = ByteBuffer.allocate(1048576);

            int sizeRead = mediaExtractor.readSampleData(buffer_silence, 0);

            bufferInfo = new MediaCodec.BufferInfo();
            bufferInfo.presentationTimeUs = presentationTimeBefore + mediaExtractor.getSampleTime();
            bufferInfo.flags = mediaExtractor.getSampleFlags();
            bufferInfo.size = sizeRead;
            mediaExtractor.advance();
            varPresentationTimeUs = (mediaExtractor.getSampleTime() + presentationTimeBefore) - bufferInfo.presentationTimeUs;
        }
    }

    public static void playAudio(MenuDraw menuDraw){

        if (menuDraw.animation.recordData == null || menuDraw.animation.recordData.isEmpty()
                ){
            return;
        }

        // Positions are compared as nro_frame*10 + sub_matrix, so frame 12 at sub_matrix 3 gives
        // 123. A new recording is searched for while none plays or the active one hasn't reached
        // its end.
        if (menuDraw.audioService == null || menuDraw.audioService.rd_activo == null
                || menuDraw.audioService.rd_activo.cotaAudio.max_frame_con_submatrix !=
                ((menuDraw.animation.nro_frame * 10) + menuDraw.animation.sub_matrix)) {

            for (RecordData rd : menuDraw.animation.recordData) {
                // A recording starts only at sub_matrix 0 of its first frame, and only the first
                // match is handled.
                if (rd.cotaAudio.min_frame == menuDraw.animation.nro_frame && menuDraw.animation.sub_matrix == 0) {

                    if (menuDraw.audioService == null) {
                        menuDraw.audioService = new AudioService();
                    }

                    boolean puede_reproducir = checkFileExist(rd.nombre);

                    Log.i("DMH", "PLAY " + rd.nombre + " "+ puede_reproducir);

                    if (puede_reproducir){

                        if (menuDraw.audioService.rd_activo != null && menuDraw.audioService.mediaPlayer != null) {
                            stopPlaying(menuDraw.audioService.mediaPlayer);
                        }
                        menuDraw.audioService.mediaPlayer = new MediaPlayer();
                        startPlaying(menuDraw.audioService.mediaPlayer, rd.nombre);
                        menuDraw.audioService.rd_activo = rd;
                    }else{
                        Log.i("DMH", "borra RD " + rd.nombre );
                        // A recording whose file is gone is deleted instead of played.
                        RecordService.deleteRecord(menuDraw, rd);
                    }
                    break;
                }
            }

        } else if (menuDraw.audioService != null && menuDraw.audioService.rd_activo != null
                && menuDraw.audioService.rd_activo.cotaAudio.max_frame_con_submatrix ==
                ((menuDraw.animation.nro_frame * 10) + menuDraw.animation.sub_matrix)) {

            // A released player can't be reused, so each start creates a new MediaPlayer.
            stopPlaying(menuDraw.audioService.mediaPlayer);
            menuDraw.audioService.rd_activo = null;
        }
    }

    public static void startPlaying(MediaPlayer mediaPlayer, String nombreArchivo) {

        try {
            // prepare() blocks until ready; any failure goes to Crashlytics and nothing plays.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(nombreArchivo);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
    public static void stopPlaying(MediaPlayer mediaPlayer) {

        mediaPlayer.release();
    }

    public static boolean checkFileExist(String fileName){
        File file= new File(fileName);
        Log.i("DMH", "EXIST " + fileName);
        if (!file.exists()){
            Log.i("DMH", "return false" );
            return false;
        }
        Log.i("DMH", "return true" );
        return true;
    }

    public int calcularTimeByFrame(int min_frame) {

        // Each frame counts as 10/25 s: frame 5 gives 5*10/25 = 2 s, returned as 2000000 µs.
        return (int) ((min_frame * 10F / 25F) * 1000000);
    }
}
