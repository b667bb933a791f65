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

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

/** Issues 8 and 9: every skeleton type is built to the shared contract, drawn, saved, reopened and articulated. */
public class SkeletonsTest extends AppTestBase {

    private MenuDraw m() { return app.menu(); }

    private void openEditor() {
        app.tap(m().init.btn_dibujo);
        app.settle(80);
    }

    /** Taps a submenu item where detectedTouchItem looks for it: its matrix. */
    private void tapM(ItemMenu i) {
        float[] v = new float[9];
        i.matrix.getValues(v);
        app.tap(v[2] + i.bitmap.getWidth() * v[0] / 2, v[5] + i.bitmap.getHeight() * v[4] / 2);
    }

    /** Pages the open list forward until the item with this id is on screen, then taps it. */
    private void pick(List<ItemMenu> items, String id) {
        ItemMenu item = items.stream().filter(i -> id.equals(i.id_text)).findFirst().get();
        while (item.pos.getX() > 960) {
            app.tap(m().next_lista);
            app.settle(60);
        }
        app.tap(item);
        app.settle(60);
    }

    private void openList(ItemMenu submenuItem) {
        app.tap(m().btn_esq_dib);
        app.settle(40);
        tapM(submenuItem);
        app.settle(60);
    }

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
            Esqueleto e = new Esqueleto(m(), t, EsqueletoService.ID_DIBUJO_EMPTY, 960, 540, m().bits, null, false);
            List<Nodo> ns = e.nodos;
            int n = ns.size(), raices = 0;
            assertEquals(n, e.orden_render_nodo.length);
            assertNotNull(e.pos);
            for (int i = 0; i < n; i++) {
                Nodo nodo = ns.get(i);
                assertEquals(i, nodo.getId());
                int padres = 0;
                for (Nodo p : ns) if (p.nodos_hijos != null && p.nodos_hijos.contains(nodo)) { padres++; assertSame(p, nodo.nodoOverZone); }
                assertTrue("type " + t + " node " + i, padres <= 1);
                raices += padres == 0 ? 1 : 0;
                // A child the parent's rotation leaves in place must still be that parent's child
                for (int c = 0; c < n; c++) if (!(boolean) art("checkISNodoHijo", t, i, c)) assertTrue(nodo.nodos_hijos.contains(ns.get(c)));
                if (nodo.is_oculto) {
                    Nodo gemelo = ns.get(Integer.parseInt(nodo.end_path));
                    assertFalse(nodo.is_enabled_to_draw || gemelo.is_oculto);
                    gemelo.setBitDibujo(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
                    art("copyBitmapDibujo", t, nodo, ns);
                    ArticulaEsqueletoService.calcularCoordenadasNodosOcultos(t, ns);
                    assertSame(gemelo.getBitDibujo(), nodo.getBitDibujo());
                    assertEquals(gemelo.posicion.getX(), nodo.posicion.getX(), 0);
                }
            }
            assertEquals("type " + t, 1, raices);
            assertEquals(Arrays.asList(1, 3, 5, 6, 7, 8).contains(t), ns.stream().anyMatch(x -> x.is_oculto));
        }
    }
}
