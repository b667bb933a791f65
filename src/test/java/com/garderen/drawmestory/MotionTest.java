package com.garderen.drawmestory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J31: the automatic movements and face expressions of the story editor's action menu. */
public class MotionTest extends AppTestBase {

    /**
     * Draws a stroke on skeleton 19's torso, adds the accessories (ids of the cartoon editor's
     * Accessories list), saves it, opens "My stories" and starts a new story.
     */
    static MenuDraw openNewStory(AppDriver app, String... accesorios) {
        app.tap(app.menu().init.btn_dibujo);
        app.settle(100);
        MenuDraw m = app.menu();
        RectF torso = ((Nodo) m.esqueleto_selected.getNodos().get(6)).areaRect;
        app.tap(torso.centerX(), torso.centerY());
        app.touch(MotionEvent.ACTION_DOWN, torso.left + 20, torso.top + 20);
        app.touch(MotionEvent.ACTION_MOVE, torso.centerX(), torso.centerY());
        app.touch(MotionEvent.ACTION_UP, torso.right - 20, torso.bottom - 20);
        for (String id : accesorios) {
            app.tap(m.btn_esq_dib);
            app.settle(60);
            app.tap(m.item_accesorios_draw);
            app.settle(60);
            for (ItemMenu item : m.accesorios) if (item.id_text.equals(id)) app.tap(item);
            app.settle(60);
        }
        app.tap(m.btn_file);
        app.idle(500);
        app.back();
        app.settle(100);
        app.tap(app.menu().init.btn_historia);
        app.settle(100);
        m = app.menu();
        app.tap(m.btn_get_historia);
        app.settle(60);
        app.tap(m.item_izq);
        app.settle(60);
        return m;
    }

    /** The saved cartoon of openNewStory put into frame 1 of the new story, where it stays selected. */
    static MenuDraw placeCartoon(AppDriver app, String... accesorios) {
        MenuDraw m = openNewStory(app, accesorios);
        app.tap(m.btn_get_object);
        app.settle(60);
        app.tap(m.item_der);
        app.settle(80);
        app.tap(m.dibujos.get(0));
        app.settle(80);
        return m;
    }

    private static float x(EstadoEsqueleto ee) {
        return ee.pos.getX();
    }

    /** Walk and run: the arrow dragged right sets the distance; confirm writes one frame a step and plays them. */
    @Test
    public void walkAndRunMoveTheCartoonAcrossNewFrames() {
        MenuDraw m = placeCartoon(app);
        for (int i = 0; i < 2; i++) {
            app.tap(m.action_icon);
            app.tap(m.animation.actions.get(i));
            assertTrue(m.moveCursor.is_enabled);
            float[] v = new float[9];
            m.moveCursor.arrow.matrix.getValues(v);
            float ax = v[2] + m.moveCursor.arrow.bitmap.getWidth() / 2f, ay = v[5] + m.moveCursor.arrow.bitmap.getHeight() / 2f;
            float destino = m.moveCursor.cord_init.getX() + 40;
            app.touch(MotionEvent.ACTION_DOWN, ax, ay);
            app.touch(MotionEvent.ACTION_MOVE, destino, ay);
            app.touch(MotionEvent.ACTION_UP, destino, ay);
            int desde = m.animation.nro_frame;
            app.tap(m.moveCursor.confirm);
            assertFalse(m.moveCursor.is_enabled);
            int hasta = m.animation.nro_frame_back;
            assertTrue(hasta > desde + 1);
            for (int k = desde + 1; k <= hasta; k++)
                assertTrue(x(m.animation.estados.get(k).get(0)) > x(m.animation.estados.get(k - 1).get(0)));
            assertTrue(m.is_block_for_video_local);
            app.settle((hasta - desde) * 10 + 10);
            assertFalse(m.is_block_for_video_local);
            assertEquals(hasta, m.animation.nro_frame);
        }
    }

    /** The six faces: each sets the mouth and eyes in a new next frame, plays that one frame and stays there. */
    @Test
    public void expressionsSetTheFaceOfTheNextFrame() {
        MenuDraw m = placeCartoon(app, "17", "18");
        for (int i = 0; i < 6; i++) {
            app.tap(m.action_icon);
            app.tap(m.animation.actions.get(2));
            ItemMenu cara = m.animation.action_selected.bitsNodos.get(i);
            app.tap(cara);
            app.settle(20);
            assertFalse(m.is_block_for_video_local);
            assertEquals(i + 1, m.animation.nro_frame);
            int caras = 0;
            for (EstadoNodo en : m.animation.estados.get(i + 1).get(0).estados_nodos)
                if (en.nodo.accesorio != null && en.nodo.accesorio.id >= 17) {
                    assertEquals(cara.etapa, en.estado_accesorio);
                    caras++;
                }
            assertTrue(caras >= 2);
        }
    }

    /** Without a mouth or eyes the face list is refused with a message. */
    @Test
    public void faceNeedsAMouthOrEyes() {
        MenuDraw m = placeCartoon(app);
        app.tap(m.action_icon);
        app.tap(m.animation.actions.get(2));
        assertEquals(app.activity.getString(R.string.msj_no_accesorio), ShadowToast.getTextOfLatestToast());
        assertNull(m.animation.action_selected.bitsNodos);
    }
}
