/*
 * Drives the drawing editors through AppDriver to load an image from the gallery or the camera and
 * checks what the app does with the result. askImage taps the Image button and one of its two
 * items, then returns the intent the app started; answer hands that same intent back as a
 * RESULT_OK result and lets the app settle. The gallery test writes a solid blue PNG to the cache
 * directory and replies with its file URI, then mirrors, rotates, crops, places and deletes it.
 * The camera test replies with a thumbnail bitmap in the background editor.
 */
package com.garderen.drawmestory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** An image from the gallery or the camera, configured, placed and removed. */
public class ImageTest extends AppTestBase {

    /** Decoded art lives in native memory, which a large Java heap rarely collects. */
    @After
    public void freeBitmaps() {
        System.gc();
    }

    /**
     * Asks app.menu() again on every call, so each step reads the menu that is current at that
     * moment.
     */
    private MenuDraw m() {
        return app.menu();
    }

    private void open(ItemMenu b) {
        app.tap(b);
        app.settle(80);
    }

    /**
     * Every pixel is blue, so a later centre-pixel check still equals Color.BLUE after any crop or
     * scale.
     */
    private static Bitmap blue(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        return b;
    }

    /** The Image button, then Gallery (left) or Photo (right) where their matrix draws them; the app saves, then asks the system. */
    private Intent askImage(boolean galeria) {
        open(m().btn_image);
        ItemMenu item = galeria ? m().item_izq : m().item_der;
        // v[2] and v[5] are the matrix's translation; half the bitmap size is added to reach the
        // centre, with no scale applied, so this aims right only while the item is drawn unscaled.
        float[] v = new float[9];
        item.matrix.getValues(v);
        app.tap(v[2] + item.bitmap.getWidth() / 2f, v[5] + item.bitmap.getHeight() / 2f);
        // Gives the save time to finish so the system request has been started before it is read.
        app.idle(1500);
        // Robolectric returns null here when nothing was started, and removes the intent it
        // returns from the queue.
        return Shadows.shadowOf(app.activity).getNextStartedActivity();
    }

    private void answer(Intent request, Intent data) {
        // Delivers data to the activity's onActivityResult as if the request intent had started an
        // activity that replied.
        Shadows.shadowOf(app.activity).receiveResult(request, Activity.RESULT_OK, data);
        app.settle(80);
    }

    /** A gallery PNG is cropped, mirrored and rotated, placed on the torso, then removed. */
    @Test
    public void galleryImageIsConfiguredPlacedOnABodyPartAndRemoved() throws Exception {
        open(m().init.btn_dibujo);
        File png = new File(app.activity.getCacheDir(), "pick.png");
        AppDriver.save(blue(200, 100), png);
        Intent chooser = askImage(true);
        // The gallery request is wrapped in a chooser, and it is the chooser intent itself that
        // gets the answer.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        answer(chooser, new Intent().setData(Uri.fromFile(png)));
        assertTrue(m().is_imagen_config);
        open(m().btn_invertir);
        open(m().btn_rotar);
        float[] v = new float[9];
        m().nodo_imagen_config.matrixFondo.getValues(v);
        // A 90 degree turn sets the matrix scale-X entry to cos 90 = 0, whatever sign the mirror
        // gave it.
        assertEquals(0f, v[0], 0.001f);
        open(m().btn_cortar);
        // The codes 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP: the right crop handle
        // is grabbed 5 px inside its position and dragged 45 px left, which makes the cut narrower
        // than the 200 px source.
        app.touch(0, m().limite_cortar.right_icon.pos.getX() + 5, m().limite_cortar.right_icon.pos.getY() + 5);
        app.touch(2, m().limite_cortar.right_icon.pos.getX() - 40, m().limite_cortar.right_icon.pos.getY() + 5);
        app.touch(1, m().limite_cortar.right_icon.pos.getX() - 40, m().limite_cortar.right_icon.pos.getY() + 5);
        open(m().cortar_ok);
        assertTrue(m().nodo_imagen_config.getBitDibujo().getWidth() < 200);
        open(m().btn_image_ok);
        assertFalse(m().is_imagen_config);
        Nodo torso = m().esqueleto_selected.getNodos().get(6);
        // With the configured image pending, tapping the centre of part 6 puts the image there.
        app.tap(torso.areaRect.centerX(), torso.areaRect.centerY());
        assertNull(m().nodo_pre_imagen);
        assertEquals(Color.BLUE, torso.getBitDibujo().getPixel(torso.getBitDibujo().getWidth() / 2, torso.getBitDibujo().getHeight() / 2));
        app.tap(torso.delete_image);
        // The delete is confirmed through the R.id.delete button of the dialog that the tap opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertNull(torso.getBitDibujo());
    }

    /** A cancelled gallery pick says that no image was loaded. */
    @Test
    public void cancelledGalleryPickSaysSo() {
        open(m().init.btn_dibujo);
        // A cancelled pick comes back with no data intent at all.
        Shadows.shadowOf(app.activity).receiveResult(askImage(true), Activity.RESULT_CANCELED, null);
        assertEquals(app.activity.getString(R.string.aviso_galeria), ShadowToast.getTextOfLatestToast());
    }

    /** The camera's thumbnail becomes the whole background once confirmed. */
    @Test
    public void cameraThumbnailBecomesTheBackground() throws Exception {
        AppDriver.camera();
        open(m().init.btn_fondo);
        Intent request = askImage(false);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // The camera returns only its thumbnail, under the "data" extra, because the request asks
        // for no output file.
        answer(request, new Intent().putExtra("data", blue(80, 60)));
        assertEquals(2, m().frame_actual);
        assertTrue(m().is_imagen_config);
        open(m().btn_image_ok);
        // Part 0 of the background skeleton holds the background picture.
        Bitmap fondo = m().esqueleto_selected.getNodos().get(0).getBitDibujo();
        assertNotNull(fondo);
        assertEquals(Color.BLUE, fondo.getPixel(fondo.getWidth() / 2, fondo.getHeight() / 2));
    }
}
