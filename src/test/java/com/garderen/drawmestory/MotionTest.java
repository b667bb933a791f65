package com.garderen.drawmestory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The automatic movements and face expressions of the story editor's action menu. */
public class MotionTest extends AppTestBase {

    /**
     * Picks the skeleton in the cartoon editor (19 is the default), draws a stroke on its largest
     * part, adds the accessories (ids of the Accessories list), saves it, opens "My stories" and
     * starts a new story.
     */
    static MenuDraw openNewStory(AppDriver app, int esqueleto, String... accesorios) {
        app.tap(app.menu().init.btn_dibujo);
        app.settle(100);
        MenuDraw m = app.menu();
        if (esqueleto != 19) {
            app.tap(m.btn_esq_dib);
            app.settle(60);
            app.tap(m.item_izq);
            app.settle(60);
            if (esqueleto > 4) app.tap(m.next_lista);
            app.settle(60);
            for (ItemMenu item : m.esqueletos) if (item.id_text.equals("" + esqueleto)) app.tap(item);
            app.settle(60);
        }
        RectF r = new RectF();
        for (Object n : m.esqueleto_selected.getNodos())
            if (((Nodo) n).areaRect.width() * ((Nodo) n).areaRect.height() > r.width() * r.height()) r = ((Nodo) n).areaRect;
        app.tap(r.centerX(), r.centerY());
        r = m.nodo_selected.areaRect;
        app.touch(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        app.touch(MotionEvent.ACTION_MOVE, r.centerX() + r.width() / 4, r.centerY() + r.height() / 4);
        app.touch(MotionEvent.ACTION_UP, r.centerX() + r.width() / 4, r.centerY() + r.height() / 4);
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
    static MenuDraw placeCartoon(AppDriver app, int esqueleto, String... accesorios) {
        MenuDraw m = openNewStory(app, esqueleto, accesorios);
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

    /** Picks the action and drags its arrow three part-widths right of the drawing's centre; confirm writes the frames and plays them. */
    private int[] move(MenuDraw m, int action) {
        app.tap(m.action_icon);
        app.tap(m.animation.actions.get(action));
        assertTrue(m.moveCursor.is_enabled);
        float[] v = new float[9];
        m.moveCursor.arrow.matrix.getValues(v);
        float ax = v[2] + m.moveCursor.arrow.bitmap.getWidth() / 2f, ay = v[5] + m.moveCursor.arrow.bitmap.getHeight() / 2f;
        float destino = m.moveCursor.cord_init.getX() + 3 * m.estadoEsqueletoSelected.estados_nodos.get(0).tamanio.getWidth();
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
        return new int[]{desde, hasta};
    }

    /** Walk and run of the front figure. */
    @Test
    public void walkAndRunMoveTheCartoonAcrossNewFrames() {
        MenuDraw m = placeCartoon(app, 19);
        move(m, 0);
        move(m, 1);
    }

    /** A single-part figure rotates: it moves, and its part turns from the second step on. */
    @Test
    public void uninodalRotates() {
        MenuDraw m = placeCartoon(app, 4);
        int[] giro = move(m, 1);
        assertEquals(4, m.animation.action_selected.id);
        float[] antes = new float[9], despues = new float[9];
        m.animation.estados.get(giro[0] + 1).get(0).estados_nodos.get(0).matrixDibujo.getValues(antes);
        m.animation.estados.get(giro[1]).get(0).estados_nodos.get(0).matrixDibujo.getValues(despues);
        assertNotEquals(antes[Matrix.MSKEW_X], despues[Matrix.MSKEW_X], 0.01f);
    }

    /** A bird flies. */
    @Test
    public void birdFlies() {
        MenuDraw m = placeCartoon(app, 5);
        move(m, 1);
        assertEquals(3, m.animation.action_selected.id);
    }

    /** The six faces: each sets the mouth and eyes in a new next frame, plays that one frame and stays there. */
    @Test
    public void expressionsSetTheFaceOfTheNextFrame() {
        MenuDraw m = placeCartoon(app, 19, "17", "18");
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
        MenuDraw m = placeCartoon(app, 19);
        app.tap(m.action_icon);
        app.tap(m.animation.actions.get(2));
        assertEquals(app.activity.getString(R.string.msj_no_accesorio), ShadowToast.getTextOfLatestToast());
        assertNull(m.animation.action_selected.bitsNodos);
    }

    /**
     * The door is the background's one selectable object (the plant is not): selecting it shows
     * only its door button, which opens it in a new next frame and plays that frame.
     */
    @Test
    public void doorOpensInTheNextFrame() {
        MenuDraw m = storyWithDoor();
        List<EstadoEsqueleto> puertas = new ArrayList<>();
        for (EstadoEsqueleto ee : m.animation.estados.get(0)) if (ee.dibujo.is_selectable) puertas.add(ee);
        assertEquals(1, puertas.size());
        EstadoNodo puerta = puertas.get(0).estados_nodos.get(0);
        assertEquals(48, puerta.nodo.accesorio.id);
        app.tap(puertas.get(0).posCentro.getX(), puertas.get(0).posCentro.getY());
        assertFalse(m.action_icon.isEnabled);
        assertEquals(1, m.animation.actions.size());
        app.tap(m.animation.actions.get(0));
        assertTrue(m.is_block_for_video_local);
        EstadoNodo abierta = m.estadoEsqueletoSelected.estados_nodos.get(0);
        app.settle(20);
        // The play stops on reaching the new frame, which then gets no play step.
        assertEquals(0, abierta.estado_accesorio_for_video);
        assertFalse(m.is_block_for_video_local);
        assertEquals(1, m.animation.nro_frame);
        assertEquals(puertas.get(0).grupo, m.estadoEsqueletoSelected.grupo);
        assertEquals(0, puerta.estado_accesorio);
        assertEquals(5, abierta.estado_accesorio);
    }

    /** A door (48) and a plant (36) put on a background that is saved; then a saved cartoon's new story gets that background. */
    private MenuDraw storyWithDoor() {
        app.tap(app.menu().init.btn_fondo);
        app.settle(100);
        MenuDraw m = app.menu();
        for (String id : new String[]{"48", "36"}) {
            app.tap(m.btn_esq_dib);
            app.settle(60);
            app.tap(m.item_accesorios_draw);
            app.settle(60);
            ItemMenu hit = null;
            for (int page = 0; hit == null && page < 12; page++) {
                for (ItemMenu item : m.accesorios) if (item.id_text.equals(id) && item.pos.getX() > 0 && item.pos.getX() < 900) hit = item;
                app.tap(hit != null ? hit : m.next_lista);
                app.settle(60);
            }
        }
        app.tap(m.btn_file);
        app.idle(500);
        app.back();
        app.settle(100);
        m = openNewStory(app, 19);
        app.tap(m.btn_get_object);
        app.settle(60);
        app.tap(m.item_izq);
        app.settle(80);
        app.tap(m.backgrounds.get(0));
        app.settle(80);
        return m;
    }
}
