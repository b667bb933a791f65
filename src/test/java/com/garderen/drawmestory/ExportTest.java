package com.garderen.drawmestory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.MotionEvent;

import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.RecordData;
import com.garderen.drawmestory.service.CreateVideoService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;

/** The story editor's export menu writes the story to Movies as MP4 or GIF. */
public class ExportTest extends AppTestBase {
    /** Three silent AAC frames, as in the app's raw silenciolimpio clip. */
    private static final byte[] AAC = {1, 24, 32, 7, 1, 24, 32, 7, 1, 24, 32, 7};

    /** MP4 at each quality; the encoder gets w x h frames, 10 a story frame; the last export carries the recording. */
    @Test
    public void exportsMp4AtEachQualityThroughTheMuxer() throws Exception {
        AppDriver.encoder();
        MenuDraw m = story(3);
        int[] widths = {640, 896, 1152}, radios = {R.id.low, R.id.medium, R.id.high};
        for (int q = 0; q < 3; q++) {
            int audio = q == 2 ? record(m) : 0;
            exportMenu(m, m.item_der);
            Dialog quality = ShadowDialog.getLatestDialog();
            quality.findViewById(radios[q]).performClick();
            quality.findViewById(R.id.generateFile).performClick();
            File mp4 = runExport(m, "mp4");
            int h = m.tam_frame.getHeigth() * widths[q] / m.tam_frame.getWidth(), frames = 10 * m.animation.estados.size();
            h += h % 2;
            assertEquals(frames * 4 + audio, mp4.length());
            try (DataInputStream in = new DataInputStream(new FileInputStream(mp4))) {
                for (int f = 0; f < frames; f++) assertEquals(widths[q] * h * 3 / 2, in.readInt());
            }
        }
        Notification n = shadowNotifications().getNotification(2);
        Intent view = shadowOf(n.contentIntent).getSavedIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", view.getType());
        assertEquals("content", view.getData().getScheme());
    }

    /** The GIF item of the export menu writes a GIF whose frames are the story's, at 640 wide. */
    @Test
    public void exportsGifThatDecodesToTheStoryFrames() throws Exception {
        MenuDraw m = story(3);
        exportMenu(m, m.item_izq);
        File gif = runExport(m, "gif");
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = new FileImageInputStream(gif)) {
            reader.setInput(in);
            assertEquals(3, reader.getNumImages(true));
            assertEquals(640, reader.getWidth(0));
            assertEquals((m.tam_frame.getHeigth() * 640 / m.tam_frame.getWidth() + 1) / 2 * 2, reader.getHeight(0));
        }
    }

    /** The GIF item refuses a story over 11 frames with the code's message; nothing is exported. */
    @Test
    public void gifRefusesAStoryOverTheFrameLimit() {
        MenuDraw m = story(12);
        exportMenu(m, m.item_izq);
        assertEquals(app.activity.getString(R.string.topo_frame_gif), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app.activity).getNextStartedService());
    }

    /** An empty story is not exported, and without storage access no quality is asked and nothing starts. */
    @Test
    public void exportNeedsAStoryAndStorageAccess() {
        MenuDraw m = storyEditorWithACartoon();
        tap(m.btn_menu_video);
        assertEquals(app.activity.getString(R.string.historia_vacia), ShadowToast.getTextOfLatestToast());
        assertFalse(m.is_item_menu_for_open);
        place(m);
        tap(m.btn_menu_video);
        tap(m.item_der);
        app.activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.activity.getString(R.string.permiso_denegado), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app.activity).getNextStartedService());
    }

    /** A new export never takes the name of a story file already in Movies. */
    @Test
    public void exportNeverReusesAnExistingFileName() throws Exception {
        MenuDraw m = story(1);
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        for (int n = 1; n <= 1001; n++) new File(movies, "DRAW_MY_STORY_" + n + ".gif").createNewFile();
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        exportMenu(m, m.item_izq);
        assertTrue(m.nombre_file.matches("DRAW_MY_STORY_\\d+\\.gif"));
        assertFalse(new File(movies, m.nombre_file).exists());
    }

    /** A story of that many frames, each holding a cartoon saved in the cartoon editor. */
    private MenuDraw story(int frames) {
        MenuDraw m = storyEditorWithACartoon();
        place(m);
        for (int f = 1; f < frames; f++) tap(m.next_frame);
        assertEquals(frames, m.animation.estados.size());
        return m;
    }

    /** Draws a stroke on the torso of skeleton 19, saves it, and opens "My stories". */
    private MenuDraw storyEditorWithACartoon() {
        app.tap(app.menu().init.btn_dibujo);
        app.settle(80);
        RectF torso = ((Nodo) app.menu().esqueleto_selected.getNodos().get(6)).areaRect;
        app.tap(torso.centerX(), torso.centerY());
        app.touch(MotionEvent.ACTION_DOWN, torso.left + 10, torso.centerY());
        app.touch(MotionEvent.ACTION_MOVE, torso.right - 10, torso.bottom - 10);
        app.touch(MotionEvent.ACTION_UP, torso.right - 10, torso.bottom - 10);
        app.tap(app.menu().btn_file);
        app.idle(1000);
        app.back();
        app.settle(80);
        app.tap(app.menu().init.btn_historia);
        app.settle(80);
        return app.menu();
    }

    /** Puts the saved cartoon into the current frame through Add > My cartoons. */
    private void place(MenuDraw m) {
        tap(m.btn_get_object);
        tap(m.item_der);
        app.settle(40);
        app.tap(m.dibujos.get(0));
        app.settle(40);
        assertFalse(m.is_lista_dibujos_for_open);
    }

    /** Opens the export menu and taps one of its items, granting storage access when asked. */
    private void exportMenu(MenuDraw m, ItemMenu item) {
        boolean asks = app.activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        tap(m.btn_menu_video);
        tap(item);
        if (asks && shadowOf(app.activity).getLastRequestedPermission() != null) {
            shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            app.activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    /** Starts the foreground service as the system would, waits for its end and checks its result notification. */
    private File runExport(MenuDraw m, String type) throws Exception {
        Intent started = shadowOf(app.activity).getNextStartedService();
        assertEquals(CreateVideoService.class.getName(), started.getComponent().getClassName());
        app.runService(started);
        Notification n = shadowNotifications().getNotification(2);
        assertEquals("channel1", n.getChannelId());
        assertNotNull(app.activity.getSystemService(NotificationManager.class).getNotificationChannel("channel1"));
        assertTrue(m.nombre_file.matches("DRAW_MY_STORY_\\d+\\." + type));
        assertEquals(app.activity.getString(R.string.msj_video_create) + " " + m.nombre_file, ShadowToast.getTextOfLatestToast());
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), m.nombre_file);
    }

    /** Records a clip from the first frame as a user does (the recorder writes no file here, so the clip is given its AAC content); returns its size. */
    private int record(MenuDraw m) throws Exception {
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        while (m.animation.nro_frame > 0) tap(m.prev_frame);
        app.tap(m.btn_record);
        app.settle(10);
        app.tap(480, 500);
        RecordData rd = m.animation.recordData.get(0);
        Files.write(new File(rd.nombre).toPath(), AAC);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(rd.nombre), MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), AAC);
        ShadowMediaMetadataRetriever.addMetadata(rd.nombre, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        return AAC.length;
    }

    private ShadowNotificationManager shadowNotifications() {
        return shadowOf((NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Taps an item where its matrix draws it (the story editor moves matrices, not pos). */
    private void tap(ItemMenu item) {
        float[] v = new float[9];
        item.matrix.getValues(v);
        app.tap(v[2] + item.bitmap.getWidth() * v[0] / 2f, v[5] + item.bitmap.getHeight() * v[4] / 2f);
        app.settle(40);
    }
}
