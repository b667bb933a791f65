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
import android.os.SystemClock;
import android.view.MotionEvent;

import com.garderen.drawmestory.AccesoriosService.AssetsService.AccesorioService;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Frames 1 and 2: dressing a figure and a background, and moving the view and the joints. */
public class DressTest extends AppTestBase {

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

    /** J14: "New design" in the background editor paints a ready-made scene into the background. */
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

    /** J15: one accessory of each kind lands on the figure's head; the eyes come as a pair. */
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

    /** J16: plants, various, houses, doors and lights become objects on the background. */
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
}
