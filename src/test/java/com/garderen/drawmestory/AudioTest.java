/*
 * Drives the story editor through AppDriver to check its audio: narration from the record button,
 * a character's voice from its record icon, deleting a clip and playing the story. Each test
 * builds a scene with MotionTest.placeCartoon or openNewStory, taps buttons where their matrices
 * draw them and advances the animation with app.settle. Recording starts only once RECORD_AUDIO is
 * granted on the application shadow, and a tap at (480, 510) ends it. The tests then read the
 * clip's RecordData and check its file on disk.
 */
package com.garderen.drawmestory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.RecordData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Narration, a character's voice, deleting a clip and playing the story. */
public class AudioTest extends AppTestBase {

    /** Taps a button where the story editor draws it (its matrix). */
    private void tapAt(ItemMenu item) {
        // Values 2 and 5 are the matrix translation, and half the bitmap size is added to reach
        // the centre; scale is ignored, so a button at (100, 400) with a 64 px bitmap is tapped at
        // (132, 432).
        float[] v = new float[9];
        item.matrix.getValues(v);
        app.tap(v[2] + item.bitmap.getWidth() / 2f, v[5] + item.bitmap.getHeight() / 2f);
    }

    /** With the microphone granted, records from the button for about the given frames; a tap on the stage ends it. */
    private RecordData record(MenuDraw m, ItemMenu boton, int frames) {
        // The permission is granted before the tap, so the press starts recording at once instead
        // of opening the request modal as in the narration test.
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tapAt(boton);
        assertTrue(m.recordService.is_recording);
        // The narration test needs 40 steps for at least 3 frames, so ten steps per requested
        // frame leave room to spare.
        app.settle(frames * 10);
        app.tap(480, 510);
        assertNull(m.recordService);
        // The newest clip is appended, so it is the last entry of recordData.
        return m.animation.recordData.get(m.animation.recordData.size() - 1);
    }

    /** The first press asks for the microphone; once granted, the next frames play (and are made) while recording. */
    @Test
    public void narrationRecordsAfterThePermissionIsGranted() {
        MenuDraw m = MotionTest.placeCartoon(app, 19);
        float[] v = new float[9];
        m.btn_record.matrix.getValues(v);
        float x = v[2] + m.btn_record.bitmap.getWidth() / 2f, y = v[5] + m.btn_record.bitmap.getHeight() / 2f;
        // Down and up are sent separately so that the pressed state can be seen between them.
        app.touch(MotionEvent.ACTION_DOWN, x, y);
        app.settle(5);
        m.btn_record.matrix.getValues(v);
        // While held, the button is drawn scaled above 1.
        assertTrue(v[Matrix.MSCALE_X] > 1);
        app.touch(MotionEvent.ACTION_UP, x, y);
        assertTrue(m.modal.isActive);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The system's answer is delivered by hand; the 200 request code is the one these tests
        // use for the microphone.
        app.activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(m.modal.isActive);
        app.settle(40);
        // While recording, the frames are created as they play, so the total grows.
        assertTrue(m.animation.nro_frames_total >= 3);
        app.tap(480, 510);
        m.btn_record.matrix.getValues(v);
        // When recording ends, the button's scale returns to exactly 1.
        assertEquals(1f, v[Matrix.MSCALE_X], 0.001f);
        RecordData rd = m.animation.recordData.get(0);
        assertEquals(Constantes.BOTON_RECORD_ORIGEN_BACK, rd.tipo_record);
        // The narration covers the frames it played over, starting at frame 0.
        assertEquals(0, rd.cotaAudio.min_frame);
        assertTrue(rd.cotaAudio.max_frame >= 2);
        assertTrue(new File(rd.nombre).exists());
        assertEquals(1, rd.nro_audio);
    }

    /** A refused microphone records nothing and says so. */
    @Test
    public void refusedMicrophoneRecordsNothing() {
        MenuDraw m = MotionTest.placeCartoon(app, 19);
        tapAt(m.btn_record);
        // Nothing is granted, so the tap only asks, and the denied result is returned.
        app.activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.activity.getString(R.string.txt_no_permiso_audio), ShadowToast.getTextOfLatestToast());
        assertFalse(m.modal.isActive);
        assertNull(m.recordService);
        // No clip list is created at all: recordData stays null rather than empty.
        assertNull(m.animation.recordData);
    }

    /**
     * Returns the first node of the frame's first skeleton state whose accessory id is 17, or null
     * if no node carries it.
     */
    private static EstadoNodo boca(MenuDraw m, int frame) {
        for (EstadoNodo en : m.animation.estados.get(frame).get(0).estados_nodos)
            if (en.nodo.accesorio != null && en.nodo.accesorio.id == 17) return en;
        return null;
    }

    /** The character's record icon records its voice; its mouth moves with the clip and is restored after. */
    @Test
    public void voiceMovesTheMouthWhileRecording() {
        MenuDraw m = MotionTest.placeCartoon(app, 19, "17");
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tapAt(m.record_icon);
        Set<Integer> bocas = new HashSet<>();
        // The mouth state is sampled after each single step, so the set collects every state that
        // was shown while recording.
        for (int i = 0; i < 40; i++) {
            app.settle(1);
            bocas.add(boca(m, m.animation.nro_frame).estado_accesorio);
        }
        app.tap(480, 510);
        assertTrue(bocas.size() > 1);
        RecordData rd = m.animation.recordData.get(0);
        assertEquals(Constantes.BOTON_RECORD_ORIGEN_PERSONAJE, rd.tipo_record);
        assertEquals(m.estadoEsqueletoSelected.grupo, rd.grupo_original);
        assertTrue(new File(rd.nombre).exists());
        // After recording, each frame from 0 to the clip's last frame shows the mouth state saved
        // before recording began.
        for (int k = 0; k <= rd.cotaAudio.max_frame; k++)
            assertEquals(rd.estado_accesorio_original, boca(m, k).estado_accesorio);
    }

    /** The delete button of the clip under the current frame asks, then removes the clip and its file. */
    @Test
    public void deletingAClipRemovesItAndItsFile() {
        MenuDraw m = MotionTest.placeCartoon(app, 19);
        RecordData rd = record(m, m.btn_record, 3);
        // The delete button is enabled only while a clip lies under the current frame.
        assertTrue(m.btn_delete_record.isEnabled);
        tapAt(m.btn_delete_record);
        Dialog d = ShadowDialog.getLatestDialog();
        // The delete_audio view in the dialog confirms the removal.
        d.findViewById(R.id.delete_audio).performClick();
        assertTrue(m.animation.recordData.isEmpty());
        assertFalse(new File(rd.nombre).exists());
        assertFalse(m.btn_delete_record.isEnabled);
    }

    /** Play runs the frames from the current one and plays the clip that starts there. */
    @Test
    public void playAdvancesTheFramesWithTheirSound() {
        MenuDraw m = MotionTest.placeCartoon(app, 19);
        RecordData rd = record(m, m.btn_record, 3);
        AppDriver.clipInfo(null);
        // The total is read before play, so the later settle has enough steps to run every frame.
        int frames = m.animation.nro_frames_total;
        tapAt(m.btn_create_video);
        assertTrue(m.is_block_for_video_local);
        app.settle(12);
        // After 12 steps, play has moved on from frame 0 and the clip starting there is playing.
        assertEquals(1, m.animation.nro_frame);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(m.audioService.mediaPlayer).getState());
        app.settle(frames * 10);
        // When the last frame is reached, the editor is unblocked and the audio service is
        // released.
        assertFalse(m.is_block_for_video_local);
        assertNull(m.audioService);
    }

    /** Play refuses an empty story. */
    @Test
    public void playingAnEmptyStoryIsRefused() {
        // A new story with nothing placed has no frames to play.
        MenuDraw m = MotionTest.openNewStory(app, 19);
        tapAt(m.btn_create_video);
        assertEquals(app.activity.getString(R.string.historia_vacia), ShadowToast.getTextOfLatestToast());
        assertFalse(m.is_block_for_video_local);
    }
}
