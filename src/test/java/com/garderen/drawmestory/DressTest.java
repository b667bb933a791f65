package com.garderen.drawmestory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.garderen.drawmestory.AccesoriosService.AssetsService.AccesorioService;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Frames 1 and 2: dressing a figure and a background, and moving the view and the joints. */
public class DressTest extends AppTestBase {

    /** Decoded art lives in native memory, which a large Java heap rarely collects. */
    @After
    public void freeBitmaps() {
        System.gc();
    }

    private MenuDraw m() {
        return app.menu();
    }

    private void open(ItemMenu b) {
        app.tap(b);
        app.settle(80);
    }

    private List<Nodo> nodos() {
        return m().esqueleto_selected.getNodos();
    }

    /** Opens the Design submenu, then a list (designs or accessories), pages to the tile id and taps it. */
    private void pick(boolean accesorios, int id) {
        open(m().btn_esq_dib);
        open(accesorios ? m().item_accesorios_draw : m().item_tercero);
        for (int page = 0; ; page++) {
            for (ItemMenu it : accesorios ? m().accesorios : m().disenios) {
                if (it.id_text.equals(String.valueOf(id)) && it.pos.getX() > 0 && it.pos.getX() < 900) {
                    open(it);
                    return;
                }
            }
            assertTrue(page < 12);
            open(m().next_lista);
        }
    }

    private static float cx(ItemMenu i) { return i.pos.getX() + i.bitmap.getWidth() / 2f; }

    private static float cy(ItemMenu i) { return i.pos.getY() + i.bitmap.getHeight() / 2f; }

    private void drag(float x, float y, float dx, float dy) {
        app.touch(MotionEvent.ACTION_DOWN, x, y);
        app.settle(2);
        for (int k = 1; k <= 5; k++) {
            app.touch(MotionEvent.ACTION_MOVE, x + dx * k / 5, y + dy * k / 5);
            app.settle(1);
        }
        app.touch(MotionEvent.ACTION_UP, x + dx, y + dy);
        app.settle(3);
    }

    private static float[] values(Matrix mx) {
        float[] v = new float[9];
        mx.getValues(v);
        return v;
    }

    private Nodo last() {
        return nodos().get(nodos().size() - 1);
    }

    /** "New design" in the background editor paints a ready-made scene into the background. */
    @Test
    public void readyMadeSceneBecomesTheBackground() {
        open(m().init.btn_fondo);
        assertNull(nodos().get(0).getBitDibujo());
        pick(false, 33);
        Nodo fondo = nodos().get(0);
        assertEquals(-1, m().esqueleto_selected.id);
        int expected = BitmapFactory.decodeResource(app.activity.getResources(), R.drawable.fondo_medioevo).getPixel(5, 5);
        assertEquals(expected, fondo.getBitDibujo().getPixel(5, 5));
        assertTrue(fondo.is_update_img);
    }

    /** One accessory of each kind lands on the figure's head; the eyes come as a pair. */
    @Test
    public void eachKindOfAccessoryDressesTheFigure() {
        open(m().init.btn_dibujo);
        assertEquals(19, m().esqueleto_selected.id);
        int[] kinds = {17, 18, 60, 61, 62, 66, 70, 86};
        for (int id : kinds) {
            int before = nodos().size();
            pick(true, id);
            assertEquals(id == 18 ? before + 2 : before + 1, nodos().size());
            Nodo puesto = m().nodo_selected;
            assertEquals(id, id == 18 ? puesto.accesorio.id - 1 : puesto.accesorio.id);
            assertTrue(puesto.is_accesorio);
            assertTrue(nodos().contains(puesto));
        }
    }

    /** Plants, various, houses, doors and lights become objects on the background. */
    @Test
    public void objectsDecorateTheBackground() {
        open(m().init.btn_fondo);
        for (int id : new int[]{36, 40, 44, 48, 52}) {
            pick(true, id);
            assertEquals(id, last().accesorio.id);
            assertTrue(last().is_accesorio_fondo);
            assertEquals(last(), m().nodo_selected);
        }
        assertEquals(6, nodos().size());
    }

    /** A background object is moved, resized and mirrored by its icons, then removed after asking. */
    @Test
    public void placedObjectIsMovedResizedMirroredAndRemoved() {
        open(m().init.btn_fondo);
        pick(true, 44);
        Nodo casa = m().nodo_selected;
        float[] v0 = values(casa.matrixFondo);
        drag(cx(m().move_icon), cy(m().move_icon), -100, -80);
        assertEquals(v0[2] - 100, values(casa.matrixFondo)[2], 1);
        assertEquals(v0[5] - 80, values(casa.matrixFondo)[5], 1);
        drag(cx(m().resize_icon), cy(m().resize_icon), 60, -60);
        float[] v1 = values(casa.matrixFondo);
        assertTrue(v1[0] > 1.1f);
        app.tap(m().inverse_icon);
        assertTrue(casa.isInverted);
        assertTrue(values(casa.matrixFondo)[0] < -1.1f);
        // Mirrored in place: the image's left edge becomes its right edge.
        assertEquals(v1[2] + casa.getBitDibujo().getWidth() * v1[0], values(casa.matrixFondo)[2], 1);
        app.tap(m().remove_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertFalse(casa.isEnabled);
        assertNull(m().nodo_selected);
    }

    /** In the cartoon editor: an accessory's handles move it and stretch one side. */
    @Test
    public void accessoryHandlesMoveAndStretchIt() {
        open(m().init.btn_dibujo);
        pick(true, 61);
        Nodo nariz = m().nodo_selected;
        float left = nariz.areaRect.left, width = nariz.areaRect.width();
        drag(cx(m().nodoSelectedIcons.move_icon), cy(m().nodoSelectedIcons.move_icon), -60, 40);
        assertEquals(left - 60, nariz.areaRect.left, 1);
        drag(cx(m().nodoSelectedIcons.right_icon), cy(m().nodoSelectedIcons.right_icon), 60, 0);
        assertEquals(width + 60, nariz.areaRect.width(), 1);
        assertEquals(left - 60, nariz.areaRect.left, 1);
    }

    /** In joint mode a leg follows the finger and its calf turns with it; the next touch restores the pose. */
    @Test
    public void jointModeTurnsALimbWithItsChild() {
        open(m().init.btn_dibujo);
        open(m().btn_articula);
        assertTrue(m().is_articulacion_active);
        Nodo pierna = nodos().get(2), pantorrilla = nodos().get(3);
        assertTrue(pierna.nodos_hijos.contains(pantorrilla));
        float x = pierna.posicionArticulacion.getX(), y = pierna.posicionArticulacion.getY();
        drag(x, y + pierna.size_articulacion * 0.7f, 80, -20);
        float[] p = values(pierna.matrixFondo), c = values(pantorrilla.matrixFondo);
        assertNotEquals(0f, p[1], 0.1f);
        assertEquals(p[1], c[1], 0.01f);
        assertNotEquals(y + pierna.size_articulacion, pantorrilla.posicionArticulacion.getY(), 1);
        app.tap(700, 480);
        assertFalse(m().is_articulacion_active);
        assertEquals(0f, values(pierna.matrixFondo)[1], 0.01f);
    }

    /** Two fingers spread zoom the figure in; Reset puts it back. */
    @Test
    public void twoFingerZoomAndReset() {
        open(m().init.btn_dibujo);
        Nodo torso = nodos().get(6);
        float[] v0 = values(torso.matrixFondo);
        assertFalse(m().btn_back_recize.isEnabled);
        app.pinch(400, 250, 500, 250, 360, 250, 580, 250);
        assertTrue(values(torso.matrixFondo)[0] > 1.2f);
        assertTrue(m().btn_back_recize.isEnabled);
        open(m().btn_back_recize);
        assertEquals(1f, values(torso.matrixFondo)[0], 0.001f);
        assertEquals(v0[2], values(torso.matrixFondo)[2], 0.5f);
        assertFalse(m().btn_back_recize.isEnabled);
    }

    /** An ad-locked object opens the unlock popup; watching the rewarded ad places it. */
    @Test
    public void adLockedObjectIsPlacedAfterTheRewardedAd() {
        AccesorioService.updateBlock(app.activity, "36", true);
        open(m().init.btn_fondo);
        pick(true, 36);
        assertEquals(1, nodos().size());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.filled).performClick();
        app.settle(80);
        assertEquals(2, nodos().size());
        assertEquals(36, m().nodo_selected.accesorio.id);
        assertNull(m().itemMenuSelected);
    }

    /** A premium-only accessory is never offered the ad; the purchase fails, so nothing is placed. */
    @Test
    public void premiumOnlyAccessoryStaysLocked() {
        open(m().init.btn_dibujo);
        int before = nodos().size();
        pick(true, 64);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, nodos().size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertEquals("TIPO_FREE", app.draw().TIPO_APP);
        assertTrue(m().is_lista_accesorios_for_open);
    }
}
