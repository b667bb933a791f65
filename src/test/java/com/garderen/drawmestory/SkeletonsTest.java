/*
 * Robolectric tests, driven through AppTestBase's `app`, that check every skeleton type from the
 * construction of its node tree to its use in the editors. The first test builds each type
 * directly and checks ids, parent links, roots and hidden twins. The other tests drive the editor
 * with taps: choose a type, draw on its root node, save, reopen from the saved list and drag a
 * joint. Other tests cover a Realm row written by hand, the size of list thumbnails and a bird
 * animated in a story. Each test calls openEditor first, and pick needs the list that openList has
 * opened.
 */
package com.garderen.drawmestory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.Entities.NodoDibujoEntity;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.dao.ManagerDao;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.service.ArticulaEsqueletoService;
import com.garderen.drawmestory.service.EfectoService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

/** Every skeleton type is built to the shared contract, drawn, saved, reopened and articulated. */
public class SkeletonsTest extends AppTestBase {

    private MenuDraw m() { return app.menu(); }

    private void openEditor() {
        app.tap(m().init.btn_dibujo);
        app.settle(80);
    }

    /** Taps a submenu item where detectedTouchItem looks for it: its matrix. */
    private void tapM(ItemMenu i) {
        // Matrix values 0 and 4 are the x and y scales and values 2 and 5 the translation, so this
        // taps the drawn centre: translation (100, 200), scale 0.5 and an 80x60 bitmap give a tap
        // at (120, 215).
        float[] v = new float[9];
        i.matrix.getValues(v);
        app.tap(v[2] + i.bitmap.getWidth() * v[0] / 2, v[5] + i.bitmap.getHeight() * v[4] / 2);
    }

    /** Pages the open list forward until the item with this id is on screen, then taps it. */
    private void pick(List<ItemMenu> items, String id) {
        // get() throws NoSuchElementException when no item carries this id, which fails the test.
        ItemMenu item = items.stream().filter(i -> id.equals(i.id_text)).findFirst().get();
        // Each tap of next_lista and the 60 frames after it move the list, so the loop reads
        // item.pos again until its x is at or left of 960.
        while (item.pos.getX() > 960) {
            app.tap(m().next_lista);
            app.settle(60);
        }
        app.tap(item);
        app.settle(60);
    }

    private void openList(ItemMenu submenuItem) {
        // The left-menu button opens the submenu, whose items are then hit through their matrix,
        // not their pos.
        app.tap(m().btn_esq_dib);
        app.settle(40);
        tapM(submenuItem);
        app.settle(60);
    }

    /**
     * Runs the first declared method with this name and argument count, private ones included;
     * invoke(null) needs a static method, and boxed ints such as t are unboxed by reflection.
     */
    private Object art(String name, Object... args) throws Exception {
        for (Method mt : ArticulaEsqueletoService.class.getDeclaredMethods()) {
            if (mt.getName().equals(name) && mt.getParameterCount() == args.length) {
                mt.setAccessible(true);
                return mt.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** skeletons.md §2: N = render order length, id = index, one tree, hidden nodes mirror a visible twin. */
    @Test
    public void everyTypeMeetsTheSkeletonContract() throws Exception {
        openEditor();
        for (int t : new int[]{1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12}) {
            // Every type is built on an empty drawing at (960, 540) with the menu's shared
            // bitmaps.
            Esqueleto e = new Esqueleto(m(), t, EsqueletoService.ID_DIBUJO_EMPTY, 960, 540, m().bits, null, false);
            List<Nodo> ns = e.nodos;
            int n = ns.size(), raices = 0;
            assertEquals(n, e.orden_render_nodo.length);
            assertNotNull(e.pos);
            for (int i = 0; i < n; i++) {
                Nodo nodo = ns.get(i);
                assertEquals(i, nodo.getId());
                int padres = 0;
                // A node's parent is found by scanning every node's child list, and any parent
                // found must also be its nodoOverZone.
                for (Nodo p : ns) if (p.nodos_hijos != null && p.nodos_hijos.contains(nodo)) { padres++; assertSame(p, nodo.nodoOverZone); }
                assertTrue("type " + t + " node " + i, padres <= 1);
                raices += padres == 0 ? 1 : 0;
                // A child the parent's rotation leaves in place must still be that parent's child
                for (int c = 0; c < n; c++) if (!(boolean) art("checkISNodoHijo", t, i, c)) assertTrue(nodo.nodos_hijos.contains(ns.get(c)));
                if (nodo.is_oculto) {
                    // end_path of a hidden node holds its twin's index as a decimal string;
                    // parseInt throws on anything else.
                    Nodo gemelo = ns.get(Integer.parseInt(nodo.end_path));
                    // A hidden node is never drawn on itself, and its twin must be visible.
                    assertFalse(nodo.is_enabled_to_draw || gemelo.is_oculto);
                    // A 4x4 bitmap on the twin lets the copy be checked by identity: the same
                    // instance, and after calculating hidden coordinates the exact same x (delta
                    // 0).
                    gemelo.setBitDibujo(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
                    art("copyBitmapDibujo", t, nodo, ns);
                    ArticulaEsqueletoService.calcularCoordenadasNodosOcultos(t, ns);
                    assertSame(gemelo.getBitDibujo(), nodo.getBitDibujo());
                    assertEquals(gemelo.posicion.getX(), nodo.posicion.getX(), 0);
                }
            }
            // Nodes without a parent are counted across the loop, and every type must have exactly
            // one root.
            assertEquals("type " + t, 1, raices);
            // Hidden nodes appear for types 1, 3, 5, 6, 7 and 8, and for no other type in the
            // list.
            assertEquals(Arrays.asList(1, 3, 5, 6, 7, 8).contains(t), ns.stream().anyMatch(x -> x.is_oculto));
        }
    }

    /** Selects the node under the middle of the root and draws a stroke on it; returns its id. */
    private int stroke(Esqueleto e) {
        // The root is the only node with no nodoOverZone. The tap at its centre selects it, and
        // the drag from 10 px left to 10 px right and 5 px down draws one stroke.
        RectF r = e.nodos.stream().filter(x -> x.nodoOverZone == null).findFirst().get().areaRect;
        app.tap(r.centerX(), r.centerY());
        app.touch(MotionEvent.ACTION_DOWN, r.centerX() - 10, r.centerY());
        app.touch(MotionEvent.ACTION_MOVE, r.centerX() + 10, r.centerY() + 5);
        app.touch(MotionEvent.ACTION_UP, r.centerX() + 10, r.centerY() + 5);
        assertFalse(m().nodo_selected.getDibujos().isEmpty());
        return m().nodo_selected.getId();
    }

    private void save() {
        app.tap(m().btn_file);
        // 1500 ms of idle time lets the save work finish before the toast is read.
        app.idle(1500);
        app.settle(10);
        assertEquals(app.activity.getString(R.string.save_ok), ShadowToast.getTextOfLatestToast());
    }

    /** Joints mode: dragging the root's joint turns the root and the children that follow it. */
    private void articulate(Esqueleto e) throws Exception {
        app.tap(m().btn_articula);
        app.settle(10);
        Nodo raiz = e.nodos.stream().filter(x -> x.nodoOverZone == null).findFirst().get();
        // The joint's centre is (0, size_articulacion / 2) in its own space: a size of 40 gives
        // (0, 20), which matrixArticulacion maps to screen.
        float[] p = {0, raiz.size_articulacion / 2};
        raiz.matrixArticulacion.mapPoints(p);
        app.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        Nodo sel = m().nodo_selected;
        // Copies are taken because each matrixFondo changes in place while the drag runs.
        Matrix[] antes = e.nodos.stream().map(x -> new Matrix(x.matrixFondo)).toArray(Matrix[]::new);
        app.touch(MotionEvent.ACTION_MOVE, sel.posicionArticulacion.getX() + 80, sel.posicionArticulacion.getY() + 60);
        assertNotEquals(antes[sel.getId()], sel.matrixFondo);
        // A child's matrix must change exactly when checkISNodoHijo returns true, the same rule
        // the contract test reads from the other side.
        for (Nodo c : sel.nodos_hijos) assertEquals(art("checkISNodoHijo", e.id, sel.getId(), c.getId()), !antes[c.getId()].equals(c.matrixFondo));
        app.touch(MotionEvent.ACTION_UP, sel.posicionArticulacion.getX() + 80, sel.posicionArticulacion.getY() + 60);
        app.settle(10);
    }

    /** Every type offered in the New cartoon list is chosen, drawn, saved, reopened and articulated (19 and 4 are the editor's). */
    @Test
    public void eachTypeIsChosenDrawnSavedReopenedAndArticulated() throws Exception {
        openEditor();
        for (int t : new int[]{1, 3, 5, 6, 7, 8, 9, 10, 11, 12}) {
            // item_izq opens the list of types, whose ids are the type numbers as strings;
            // item_der opens the saved drawings, whose ids are the drawing ids.
            openList(m().item_izq);
            pick(m().esqueletos, String.valueOf(t));
            assertEquals(t, m().esqueleto_selected.id);
            int dibujado = stroke(m().esqueleto_selected);
            save();
            // id_dibujo is read after save, and the stored row must keep the type.
            String id = m().esqueleto_selected.id_dibujo;
            assertEquals(t, ManagerDao.getDibujo(app.activity, id).getTipo_esqueleto());
            openList(m().item_der);
            pick(m().dibujos, id);
            Esqueleto e = m().esqueleto_selected;
            assertEquals(id, e.id_dibujo);
            assertEquals(t, e.id);
            // The node drawn before saving must come back with a bitmap.
            assertNotNull(e.nodos.get(dibujado).getBitDibujo());
            articulate(e);
        }
    }

    /** A type-2 drawing stored as ManagerDao stores it (row, node rows, node PNGs, thumbnail) reopens and saves again. */
    @Test
    public void storedFrontManOfType2Reopens() throws Exception {
        openEditor();
        Realm realm = app.draw().myRealm;
        // One transaction writes the drawing row with primary key "viejo" and ten node rows
        // numbered 0 to 9, linked both ways.
        realm.beginTransaction();
        DibujoEntity d = realm.createObject(DibujoEntity.class, "viejo");
        d.setTipo_esqueleto(2);
        for (int i = 0; i < 10; i++) {
            NodoDibujoEntity n = realm.createObject(NodoDibujoEntity.class, "n" + i);
            n.setNro_nodo(i);
            n.setDibujoEntity(d);
            d.getNodos().add(n);
        }
        realm.commitTransaction();
        File dir = app.activity.getDir("Dibujos", 0);
        // Writes a blank 20x20 PNG for the thumbnail "viejo" and one for node 7 as "viejo-07", the
        // drawing id and a two-digit node number.
        for (String f : new String[]{"viejo", "viejo-07"}) {
            try (FileOutputStream o = new FileOutputStream(new File(dir, f + ".png"))) { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o); }
        }
        openList(m().item_der);
        pick(m().dibujos, "viejo");
        Esqueleto e = m().esqueleto_selected;
        assertEquals(2, e.id);
        assertEquals(10, e.nodos.size());
        // Node 7 is the only node with a stored file, so its bitmap shows the file was loaded.
        assertNotNull(e.nodos.get(7).getBitDibujo());
        stroke(e);
        save();
        // The save after the stroke must write "viejo-06.png", named the same way as "viejo-07".
        assertTrue(new File(dir, "viejo-06.png").exists());
    }

    /** The list thumbnail built from a saved figure's nodes (EfectoService.createNewItemDibujo) lies in its tile. */
    @Test
    public void listThumbnailOfEveryTypeFitsItsTile() {
        openEditor();
        // Both lists start empty, so the tile read below is the one this loop's call has just
        // appended.
        m().esqueletos_dibujados = new ArrayList<>();
        m().carrusel_dib = new ArrayList<>();
        int lado = m().TAMANIO_ITEM;
        for (int t : new int[]{1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 19}) {
            m().esqueleto_selected = new Esqueleto(m(), t, EsqueletoService.ID_DIBUJO_EMPTY, 960, 540, m().bits, null, false);
            // Each node gets an 8x8 bitmap so that every node gives one part of the thumbnail.
            for (Nodo n : m().esqueleto_selected.nodos) n.setBitDibujo(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            EfectoService.createNewItemDibujo(m());
            ItemMenu tile = m().dibujos.get(m().dibujos.size() - 1);
            assertEquals(m().esqueleto_selected.nodos.size(), tile.bitsNodos.size());
            for (ItemMenu parte : tile.bitsNodos) {
                RectF r = new RectF(parte.pos.getX(), parte.pos.getY(), parte.pos.getX() + parte.bitmap.getWidth(), parte.pos.getY() + parte.bitmap.getHeight());
                // Each part must lie inside the tile of side TAMANIO_ITEM, with 1 px to spare on
                // every side.
                assertTrue("type " + t + " " + r, new RectF(tile.pos.getX() - 1, tile.pos.getY() - 1, tile.pos.getX() + lado + 1, tile.pos.getY() + lado + 1).contains(r));
            }
        }
    }

    private float torsoX(int frame) {
        float[] v = new float[9];
        // The x translation of node 1's drawing matrix, for the first drawing of the given frame.
        m().animation.estados.get(frame).get(0).estados_nodos.get(1).matrixDibujo.getValues(v);
        return v[Matrix.MTRANS_X];
    }

    /** A bird (type 5) put from My cartoons into a story frame flies to the right over new frames. */
    @Test
    public void birdPutInAStoryFrameFlies() throws Exception {
        openEditor();
        openList(m().item_izq);
        pick(m().esqueletos, "5");
        stroke(m().esqueleto_selected);
        save();
        String id = m().esqueleto_selected.id_dibujo;
        // Back leaves the cartoon editor; the cloud on the start screen then opens the story
        // editor.
        app.back();
        app.settle(80);
        app.tap(m().init.btn_historia);
        app.settle(80);
        // btn_get_object, its item_der and the saved id put the bird into frame 0.
        app.tap(m().btn_get_object);
        app.settle(40);
        tapM(m().item_der);
        app.settle(60);
        pick(m().dibujos, id);
        assertEquals(5, m().animation.estados.get(0).get(0).tipo_esqueleto);
        app.tap(m().action_icon);
        app.settle(20);
        // The action with id 3 is chosen, then confirmed through moveCursor, which adds the
        // frames.
        app.tap(m().animation.actions.stream().filter(a -> a.id == 3).findFirst().get());
        app.settle(20);
        tapM(m().moveCursor.confirm);
        app.settle(40);
        int ultimo = m().animation.estados.size() - 1;
        // More than ten frames must follow, and the last one must still hold the same drawing.
        assertTrue(ultimo > 10);
        assertEquals(id, m().animation.estados.get(ultimo).get(0).id_dibujo);
        // Over those frames the torso must move more than 100 px to the right.
        assertTrue(torsoX(ultimo) > torsoX(0) + 100);
    }
}
