package com.garderen.drawmestory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.dao.ManagerDao;
import com.garderen.drawmestory.model.ItemColor;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Frames 1 and 2: the cartoon and background editors, opened from the start screen. */
public class EditorTest extends AppTestBase {

    private MenuDraw open(ItemMenu cloud, int frame) {
        app.tap(cloud);
        for (int i = 0; i < 30 && app.menu().frame_actual != frame; i++) app.settle(5);
        app.settle(40);
        return app.menu();
    }

    private MenuDraw cartoons() {
        return open(app.menu().init.btn_dibujo, 1);
    }

    private MenuDraw backgrounds() {
        return open(app.menu().init.btn_fondo, 2);
    }

    private void tapAndSettle(ItemMenu item) {
        app.tap(item);
        app.settle(60);
    }

    private void stroke(float x1, float y1, float x2, float y2) {
        app.touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 5; i++) app.touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
        app.touch(MotionEvent.ACTION_UP, x2, y2);
        app.settle(3);
    }

    /** The "My cartoons" cloud fades the start screen out, then frame 1 shows skeleton 19 and its menus. */
    @Test
    public void cartoonCloudOpensTheCartoonEditorAfterTheFade() {
        MenuDraw start = app.menu();
        app.tap(start.init.btn_dibujo);
        assertTrue(start.init.is_efecto_desaparece);
        assertEquals(0, app.menu().frame_actual);
        MenuDraw m = open(start.init.btn_dibujo, 1);
        assertEquals(1, m.frame_actual);
        assertEquals(19, m.esqueleto_selected.id);
        assertEquals(10, m.esqueleto_selected.getNodos().size());
        assertNotNull(m.btn_articula);
        assertTrue(m.btn_esq_dib.isEnabled && m.btn_file.isEnabled);
        assertEquals(View.GONE, app.activity.findViewById(R.id.av_bottom_banner).getVisibility());
    }

    /** The "My backgrounds" cloud opens frame 2 on one blank background node. */
    @Test
    public void backgroundCloudOpensABlankBackground() {
        MenuDraw m = backgrounds();
        assertEquals(2, m.frame_actual);
        assertEquals(-1, m.esqueleto_selected.id);
        assertEquals(1, m.esqueleto_selected.getNodos().size());
        assertNull(m.btn_articula);
    }

    /** "New cartoon" lists the skeletons; picking type 4 and then type 19 rebuilds the figure. */
    @Test
    public void newCartoonListSwitchesSkeletons() {
        MenuDraw m = cartoons();
        pick(m.item_izq);
        assertTrue(m.is_lista_esqueletos_for_open);
        tapAndSettle(item(m.carrusel_activo_esqueleto.items, "4"));
        assertEquals(4, m.esqueleto_selected.id);
        assertEquals(1, m.esqueleto_selected.getNodos().size());
        pick(m.item_izq);
        tapAndSettle(item(m.carrusel_activo_esqueleto.items, "19"));
        assertEquals(19, m.esqueleto_selected.id);
        assertEquals(10, m.esqueleto_selected.getNodos().size());
        assertTrue(m.btn_esq_dib.isEnabled);
    }

    /** Opens the editor's submenu and then one of its items, tapped where its matrix draws it (item_der keeps a stale pos). */
    private void pick(ItemMenu submenuItem) {
        tapAndSettle(app.menu().btn_esq_dib);
        float[] v = new float[9];
        submenuItem.matrix.getValues(v);
        app.tap(v[2] + submenuItem.bitmap.getWidth() * v[0] / 2, v[5] + submenuItem.bitmap.getHeight() * v[4] / 2);
        app.settle(60);
    }

    private static ItemMenu item(java.util.List<ItemMenu> items, String id) {
        for (ItemMenu i : items) if (id.equals(i.id_text)) return i;
        throw new AssertionError("no item " + id);
    }

    /** "New background" throws the drawn background away for a blank one. */
    @Test
    public void newBackgroundStartsBlank() {
        MenuDraw m = backgrounds();
        stroke(300, 200, 500, 300);
        assertFalse(m.esqueleto_selected.unidadesDibujo.isEmpty());
        pick(m.item_izq);
        assertTrue(m.esqueleto_selected.unidadesDibujo.isEmpty());
        assertEquals(-1, m.esqueleto_selected.id);
        assertTrue(m.btn_esq_dib.isEnabled);
    }

    /** Back with nothing drawn goes straight to the start screen once DrawThread has stopped. */
    @Test
    public void backFromAnUntouchedEditorReturnsToTheStartScreen() {
        cartoons();
        app.back();
        app.settle(5);
        assertEquals(0, app.menu().frame_actual);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.av_bottom_banner).getVisibility());
    }

    /** Back after drawing asks first: "stay" keeps the editor, "exit" leaves for the start screen. */
    @Test
    public void backAfterDrawingAsksBeforeLeaving() {
        backgrounds();
        stroke(300, 200, 500, 300);
        app.back();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.stay).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, app.menu().frame_actual);
        app.back();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        app.idle(400);
        app.settle(5);
        assertEquals(0, app.menu().frame_actual);
    }

    /** Each of the 12 designs in "New design" (3 pages) is free and replaces the figure with its costume. */
    @Test
    public void everyDesignStartsAPreColouredFigure() {
        MenuDraw m = cartoons();
        for (int n = 0; n < 12; n++) {
            pick(m.item_tercero);
            for (int page = 0; page < n / 4; page++) tapAndSettle(m.next_lista);
            ItemMenu design = m.carrusel_activo_disenio.items.get(n % 4);
            tapAndSettle(design);
            int id = Integer.parseInt(design.id_text);
            assertEquals(design.id_text, EsqueletoService.getNameById(id), m.esqueleto_selected.nombre_tipo_esqueleto);
            assertTrue(m.esqueleto_selected.isDisenio && m.is_esqueleto_pre_disenio);
            assertNotNull(m.esqueleto_selected.getNodos().get(6).getBitDibujo());
        }
    }

    /** A first tap picks the torso, the pen then draws on it, and undo takes the last stroke back. */
    @Test
    public void penDrawsOnThePickedPartAndUndoTakesItBack() {
        MenuDraw m = cartoons();
        app.tap(410, 200);
        assertEquals(6, m.nodo_selected.getId());
        stroke(380, 150, 440, 250);
        stroke(380, 250, 440, 150);
        assertEquals(2, m.esqueleto_selected.unidadesDibujo.size());
        assertEquals(Color.BLACK, app.settle(1).getPixel(425, 175));
        tapAndSettle(m.prev_draw);
        Bitmap screen = app.settle(1);
        assertEquals(Color.BLACK, screen.getPixel(410, 200));
        assertFalse(screen.getPixel(425, 175) == Color.BLACK);
    }

    /** Every stroke button in the pencil panel sets its tool, and the next drag draws that shape. */
    @Test
    public void strokePanelButtonsDrawTheirShapes() {
        MenuDraw m = backgrounds();
        ItemMenu[] buttons = {m.btn_trazo_rectangular, m.btn_trazo_rectangular_round, m.btn_trazo_oval, m.btn_trazo_recto,
                m.btn_trazo_libre_relleno, m.btn_trazo_rectangular_relleno, m.btn_trazo_rectangular_relleno_round, m.btn_trazo_oval_relleno};
        int[] tipos = {MenuDraw.DRAW_QUAD, MenuDraw.DRAW_QUAD, MenuDraw.DRAW_OVAL, MenuDraw.DRAW_RECT, MenuDraw.DRAW_LAPIZ, MenuDraw.DRAW_QUAD, MenuDraw.DRAW_QUAD, MenuDraw.DRAW_OVAL};
        for (int i = 0; i < buttons.length; i++) {
            tapAndSettle(m.btn_lapiz);
            tapAndSettle(buttons[i]);
            assertEquals(tipos[i], m.tipoDraw);
            assertEquals(i >= 4, m.is_relleno_activo);
            if (tipos[i] == MenuDraw.DRAW_QUAD) assertEquals(i == 1 || i == 6, m.colorSelectedIcon.isRectRound);
            stroke(200 + 60 * i, 150, 240 + 60 * i, 300);
            assertEquals(i + 1, m.esqueleto_selected.unidadesDibujo.size());
        }
    }

    /** A picked colour and the width slider shape the pen; the eraser paints the canvas colour back. */
    @Test
    public void colourWidthAndEraser() {
        MenuDraw m = backgrounds();
        tapAndSettle(m.btn_colores);
        ItemColor red = m.colores.get(1);
        app.tap(red.pos.getX() + 40, red.pos.getY() + 40);
        app.settle(40);
        assertEquals(red.codigo, m.color_selected.codigo);
        assertEquals(m.fondo_paleta.cotaInferior, m.fondo_paleta.pos.getY(), 0);
        float width = m.trazo_actual_lapiz;
        app.touch(MotionEvent.ACTION_DOWN, m.level_ball_icon.pos.getX() + 5, m.level_ball_icon.pos.getY() + 5);
        app.touch(MotionEvent.ACTION_MOVE, m.level_ball_icon.pos.getX() + 60, m.level_ball_icon.pos.getY() + 5);
        app.touch(MotionEvent.ACTION_UP, m.level_ball_icon.pos.getX() + 5, m.level_ball_icon.pos.getY() + 5);
        assertTrue(m.trazo_actual_lapiz > width);
        app.touch(MotionEvent.ACTION_DOWN, m.level_ball_icon.pos.getX() + 5, m.level_ball_icon.pos.getY() + 5);
        app.touch(MotionEvent.ACTION_MOVE, m.screen_size_x, m.level_ball_icon.pos.getY() + 5);
        app.touch(MotionEvent.ACTION_UP, m.screen_size_x, m.level_ball_icon.pos.getY() + 5);
        assertEquals(m.max_valor_ball, m.trazo_actual_lapiz, 0.01);
        assertEquals(m.level_ball_icon.pos.getX(), m.level_ball_lapiz_cord_x, 0);
        stroke(300, 300, 600, 300);
        int canvas = app.settle(1).getPixel(450, 450);
        assertEquals(app.activity.getColor(red.codigo), app.settle(1).getPixel(450, 300));
        tapAndSettle(m.btn_borrar);
        assertEquals(MenuDraw.DRAW_BORRAR, m.tipoDraw);
        stroke(300, 300, 600, 300);
        assertEquals(canvas, app.settle(1).getPixel(450, 300));
    }

    private void save() {
        tapAndSettle(app.menu().btn_file);
        app.idle(600);
        app.settle(5);
    }

    private File[] savedFiles(String id) {
        return app.activity.getDir("Dibujos", Context.MODE_PRIVATE).listFiles((d, name) -> name.startsWith(id));
    }

    /** Save writes the cartoon's row with one row per part, its part PNGs and its thumbnail. */
    @Test
    public void saveWritesACartoonRowAndItsImages() {
        MenuDraw m = cartoons();
        app.tap(410, 200);
        stroke(380, 150, 440, 250);
        save();
        assertEquals("save_ok", ShadowToast.getTextOfLatestToast(), app.activity.getString(R.string.save_ok));
        List<DibujoEntity> rows = ManagerDao.getDibujos(app.activity);
        assertEquals(1, rows.size());
        DibujoEntity row = rows.get(0);
        assertEquals(m.esqueleto_selected.id_dibujo, row.getId());
        assertEquals(19, row.getTipo_esqueleto());
        assertEquals(10, row.getNodos().size());
        assertEquals(2, savedFiles(row.getId()).length);
        assertTrue(ManagerDao.getBackgrounds(app.activity).isEmpty());
    }

    /** A background is saved as type -1 and listed under "My backgrounds". */
    @Test
    public void saveWritesABackground() {
        backgrounds();
        stroke(300, 200, 500, 300);
        save();
        List<DibujoEntity> rows = ManagerDao.getBackgrounds(app.activity);
        assertEquals(1, rows.size());
        assertEquals(-1, rows.get(0).getTipo_esqueleto());
        assertEquals(2, savedFiles(rows.get(0).getId()).length);
    }

    /** "My cartoons" reopens a saved cartoon over a new figure with its strokes; saving it again updates the same row. */
    @Test
    public void savedCartoonReopensFromItsList() {
        MenuDraw m = cartoons();
        app.tap(410, 200);
        stroke(380, 150, 440, 250);
        save();
        String id = m.esqueleto_selected.id_dibujo;
        pick(m.item_izq);
        tapAndSettle(item(m.carrusel_activo_esqueleto.items, "19"));
        assertNotEquals(Color.BLACK, app.settle(1).getPixel(410, 200));
        pick(m.item_der);
        tapAndSettle(item(m.carrusel_activo.items, id));
        assertEquals(id, m.esqueleto_selected.id_dibujo);
        assertEquals(Color.BLACK, app.settle(1).getPixel(410, 200));
        app.tap(410, 200);
        stroke(380, 250, 440, 150);
        save();
        assertEquals(1, ManagerDao.getDibujos(app.activity).size());
    }

    /** "My backgrounds" reopens a saved background after "New background" cleared the canvas. */
    @Test
    public void savedBackgroundReopensFromItsList() {
        MenuDraw m = backgrounds();
        stroke(300, 300, 600, 300);
        save();
        String id = m.esqueleto_selected.id_dibujo;
        pick(m.item_izq);
        assertFalse(app.settle(1).getPixel(450, 300) == Color.BLACK);
        pick(m.item_der);
        tapAndSettle(item(m.carrusel_activo.items, id));
        assertEquals(id, m.esqueleto_selected.id_dibujo);
        assertEquals(Color.BLACK, app.settle(1).getPixel(450, 300));
    }

    /** The delete badge on a saved cartoon asks, then removes its row and its files. */
    @Test
    public void deleteBadgeRemovesASavedCartoon() {
        MenuDraw m = cartoons();
        app.tap(410, 200);
        stroke(380, 150, 440, 250);
        save();
        String id = m.esqueleto_selected.id_dibujo;
        pick(m.item_der);
        ItemMenu tile = item(m.carrusel_activo.items, id);
        app.tap(tile.icon);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(id, m.esqueleto_deleted_id);
        ask.findViewById(R.id.delete).performClick();
        app.idle(400);
        app.settle(40);
        assertTrue(ManagerDao.getDibujos(app.activity).isEmpty());
        assertEquals(0, savedFiles(id).length);
    }

    /** Deleting from the first page pulls the next page's tiles back, and a page left empty goes. */
    @Test
    public void deletingEmptiesTheLastPage() {
        MenuDraw m = cartoons();
        for (int i = 0; i < 5; i++) {
            if (i > 0) {
                pick(m.item_izq);
                tapAndSettle(item(m.carrusel_activo_esqueleto.items, "19"));
            }
            app.tap(410, 200);
            stroke(380, 150, 440, 250);
            save();
        }
        pick(m.item_der);
        assertEquals(2, m.carrusel_dib.size());
        ItemMenu tile = m.carrusel_activo.items.get(0);
        app.tap(tile.icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        app.idle(400);
        app.settle(40);
        assertEquals(4, ManagerDao.getDibujos(app.activity).size());
        assertEquals(1, m.carrusel_dib.size());
        assertEquals(4, m.carrusel_activo.items.size());
    }

    /** Save with nothing drawn writes nothing and says so. */
    @Test
    public void savingAnUntouchedFigureWritesNothing() {
        cartoons();
        save();
        assertEquals(app.activity.getString(R.string.no_save_dibujo), ShadowToast.getTextOfLatestToast());
        assertTrue(ManagerDao.getDibujos(app.activity).isEmpty());
    }
}
