package com.garderen.drawmestory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.garderen.drawmestory.Entities.EstadoEsqueletoEntity;
import com.garderen.drawmestory.Entities.EstadoNodoEntity;
import com.garderen.drawmestory.Entities.FrameEntity;
import com.garderen.drawmestory.Entities.StoryEntity;
import com.garderen.drawmestory.dao.ManagerDao;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.CotaAudio;
import com.garderen.drawmestory.model.RecordData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** Frame 3: the story editor, reached through the "My stories" cloud with a saved cartoon. */
public class StoryEditorTest extends AppTestBase {

    /** Saves a cartoon as a user does: cartoon editor, a stroke on the trunk of skeleton 19, Save, Back. */
    private void saveCartoon() {
        app.tap(app.menu().init.btn_dibujo);
        app.settle(80);
        Nodo trunk = (Nodo) app.menu().esqueleto_selected.getNodos().get(6);
        float x = trunk.areaRect.centerX(), y = trunk.areaRect.centerY();
        app.tap(x, y);
        drag(x - 20, y - 20, x + 20, y + 20);
        app.tap(app.menu().btn_file);
        app.idle(1500);
        app.back();
        app.settle(80);
    }

    private void openStories() {
        saveCartoon();
        app.tap(app.menu().init.btn_historia);
        app.settle(80);
    }

    private MenuDraw m() {
        return app.menu();
    }

    private void drag(float x0, float y0, float x1, float y1) {
        app.touch(MotionEvent.ACTION_DOWN, x0, y0);
        app.settle(2);
        app.touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        app.touch(MotionEvent.ACTION_MOVE, x1, y1);
        app.touch(MotionEvent.ACTION_UP, x1, y1);
        app.settle(2);
    }

    /** A submenu button (item_izq/item_der) of a left-menu button, then, if given, the first tile of the list it opens. */
    private void pick(ItemMenu button, boolean izq, boolean firstTile) {
        app.tap(button);
        app.settle(40);
        app.tap(izq ? m().item_izq : m().item_der);
        app.settle(80);
        if (firstTile) {
            List<ItemMenu> list = m().tipoAnimacionCarrucel == 1 ? m().dibujos : m().tipoAnimacionCarrucel == 2 ? m().backgrounds : m().historias;
            app.tap(list.get(0));
            app.settle(80);
        }
    }

    /** Taps a frame button and waits out the frame-number modal, which holds touches meanwhile. */
    private void step(ItemMenu button) {
        float[] v = new float[9];
        button.matrix.getValues(v); // drawn and hit-tested by its matrix; its pos stays where the menu started
        app.tap(v[2] + button.bitmap.getWidth() * v[0] / 2, v[5] + button.bitmap.getHeight() * v[0] / 2);
        app.settle(25);
    }

    private void addCartoon() {
        pick(m().btn_get_object, false, true);
    }

    private List<EstadoEsqueleto> frame(int n) {
        return m().animation.estados.get(n);
    }

    private void answer(int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(button).performClick();
        app.settle(10);
    }

    private void saveStory() {
        app.tap(m().btn_file);
        app.idle(1500);
    }

    /** No cartoon saved: the cloud shakes and says the list is empty. */
    @Test
    public void myStoriesWithoutCartoonsStaysOnStartScreen() {
        app.tap(m().init.btn_historia);
        assertEquals(0, m().frame_actual);
        assertTrue(m().init.btn_historia.isShakeit);
        assertEquals(app.activity.getString(R.string.lista_vacia), ShadowToast.getTextOfLatestToast());
    }

    /** With a saved cartoon the cloud opens the story editor on an empty frame. */
    @Test
    public void myStoriesOpensStoryEditor() {
        openStories();
        assertEquals(3, m().frame_actual);
        assertEquals(1, m().animation.estados.size());
        assertTrue(frame(0).isEmpty());
    }

    /** The cartoon goes into this frame; asked, also into the next frame when the user steps there. */
    @Test
    public void cartoonGoesIntoFrameAndIntoNextFramesWhenAsked() {
        openStories();
        step(m().next_frame);
        step(m().prev_frame);
        addCartoon();
        assertEquals(1, frame(0).size());
        assertNotNull(m().estadoEsqueletoSelected);
        assertTrue(m().move_icon.isEnabled);
        answer(R.id.delete);
        assertTrue(frame(1).isEmpty());
        step(m().next_frame);
        assertEquals(1, frame(1).size());
        assertEquals(frame(0).get(0).grupo, frame(1).get(0).grupo);
    }

    /** Frames are added, stepped through with the buttons, and deleted after the prompt. */
    @Test
    public void framesAreAddedSteppedAndDeleted() {
        openStories();
        assertFalse(m().remove_frame.isEnabled);
        step(m().next_frame);
        step(m().next_frame);
        assertEquals(3, m().animation.nro_frames_total);
        assertEquals(2, m().animation.nro_frame);
        step(m().prev_frame);
        assertEquals(1, m().animation.nro_frame);
        app.tap(m().remove_frame.pos.getX() + 5, m().remove_frame.pos.getY() + 5);
        answer(R.id.delete);
        assertEquals(2, m().animation.nro_frames_total);
        assertEquals(2, m().animation.estados.size());
    }

    /** Save writes the story tree to Realm and its thumbnail file. */
    @Test
    public void saveWritesStoryRowsAndThumbnail() {
        openStories();
        addCartoon();
        step(m().next_frame);
        saveStory();
        assertEquals(app.activity.getString(R.string.save_ok), ShadowToast.getTextOfLatestToast());
        Realm realm = app.draw().myRealm;
        StoryEntity story = realm.where(StoryEntity.class).findFirst();
        assertEquals(m().animation.id_story, story.getId());
        assertEquals(2, story.getCant_frames_totales());
        assertEquals(2, story.getEstadoEsqueletoEntities().size());
        assertEquals(2, story.getFrameEntities().size());
        assertEquals(2, realm.where(FrameEntity.class).findAll().size());
        int nodos = frame(0).get(0).estados_nodos.size();
        assertEquals(2 * nodos, realm.where(EstadoNodoEntity.class).findAll().size());
        assertTrue(new File(app.activity.getDir("Dibujos", 0), story.getId() + ".png").isFile());
    }

    /** A story with no drawing and no background is not saved. */
    @Test
    public void emptyStoryIsNotSaved() {
        openStories();
        saveStory();
        assertTrue(m().btn_file.isShakeit);
        assertEquals(app.activity.getString(R.string.historia_vacia), ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.draw().myRealm.where(StoryEntity.class).findAll().size());
    }

    /** Saves a two-frame story whose frame 1 is mirrored and which holds one recorded clip (as recording leaves it). */
    private StoryEntity saveTwoFrameStory() throws Exception {
        openStories();
        addCartoon();
        step(m().next_frame);
        app.tap(m().inverse_icon);
        RecordData clip = new RecordData();
        clip.cotaAudio = new CotaAudio(0);
        clip.nombre = File.createTempFile("audio", ".m4a", app.activity.getDir("AudiosTemp", 0)).getAbsolutePath();
        m().animation.recordData = new ArrayList<>(List.of(clip));
        saveStory();
        return ManagerDao.getHistoria(app.activity, m().animation.id_story);
    }

    /** New story empties the stage; the saved story opens with its frames, poses and clip. */
    @Test
    public void newStoryEmptiesStageAndSavedStoryReopensIntact() throws Exception {
        StoryEntity saved = saveTwoFrameStory();
        float[] pose = new float[9];
        frame(1).get(0).estados_nodos.get(3).matrixDibujo.getValues(pose);
        pick(m().btn_get_historia, true, false);
        assertNull(m().animation.id_story);
        assertEquals(1, m().animation.estados.size());
        assertTrue(frame(0).isEmpty());
        assertFalse(m().btn_record.isEnabled);
        pick(m().btn_get_historia, false, true);
        assertEquals(saved.getId(), m().animation.id_story);
        assertEquals(2, m().animation.nro_frames_total);
        assertTrue(frame(1).get(0).isInverted);
        assertFalse(frame(0).get(0).isInverted);
        float[] back = new float[9];
        frame(1).get(0).estados_nodos.get(3).matrixDibujo.getValues(back);
        assertArrayEquals(pose, back, 0.01f);
        assertEquals(saved.getRecords().get(0).getNombre(), m().animation.recordData.get(0).nombre);
        assertTrue(new File(m().animation.recordData.get(0).nombre).isFile());
    }

    /** The delete badge on a story tile, confirmed, removes its row, thumbnail and clip, and empties the stage it was on. */
    @Test
    public void deletingOpenStoryRemovesRowFilesAndStage() throws Exception {
        StoryEntity saved = saveTwoFrameStory();
        String id = saved.getId(), clip = saved.getRecords().get(0).getNombre();
        pick(m().btn_get_historia, false, false);
        ItemMenu badge = m().historias.get(0).icon;
        app.tap(badge.pos.getX() + badge.bitmap.getWidth() / 2f, badge.pos.getY() + badge.bitmap.getHeight() / 2f);
        answer(R.id.delete);
        app.idle(1000);
        assertNull(ManagerDao.getHistoria(app.activity, id));
        assertFalse(new File(app.activity.getDir("Dibujos", 0), id + ".png").exists());
        assertFalse(new File(clip).exists());
        assertNull(m().animation.id_story);
        assertTrue(m().animation.estados.isEmpty() || frame(0).isEmpty());
    }

    /** A delete prompt closed with its X forgets the badge; the next tile tap opens that story and deletes nothing. */
    @Test
    public void deletePromptClosedWithXLetsNextTileOpen() {
        openStories();
        addCartoon();
        saveStory();
        pick(m().btn_get_historia, true, false);
        addCartoon();
        saveStory();
        pick(m().btn_get_historia, true, false);
        pick(m().btn_get_historia, false, false);
        String first = m().historias.get(0).id_text, second = m().historias.get(1).id_text;
        ItemMenu badge = m().historias.get(0).icon;
        app.tap(badge.pos.getX() + badge.bitmap.getWidth() / 2f, badge.pos.getY() + badge.bitmap.getHeight() / 2f);
        answer(R.id.remove);
        app.tap(m().historias.get(1));
        app.settle(80);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(second, m().animation.id_story);
        assertNotNull(ManagerDao.getHistoria(app.activity, first));
        assertNotNull(ManagerDao.getHistoria(app.activity, second));
    }

    /** The remove icon, confirmed, takes the drawing out of the frame. */
    @Test
    public void removeIconTakesDrawingOutOfFrame() {
        openStories();
        addCartoon();
        EstadoEsqueleto drawing = m().estadoEsqueletoSelected;
        app.tap(m().remove_icon);
        answer(R.id.delete);
        assertFalse(drawing.isEnabled);
        assertNull(m().estadoEsqueletoSelected);
        assertFalse(m().is_remove_icon_show);
    }

    /** Back from frame 3 asks first; Stay keeps the editor, Exit goes to the start screen. */
    @Test
    public void backAsksBeforeLeavingStoryEditor() {
        openStories();
        app.back();
        answer(R.id.stay);
        assertEquals(3, m().frame_actual);
        app.back();
        answer(R.id.exit);
        app.idle(1000);
        app.settle(60);
        assertEquals(0, m().frame_actual);
    }

    private static float[] values(android.graphics.Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return v;
    }

    private void dragIcon(ItemMenu icon, float dx, float dy) {
        float x = icon.pos.getX() + icon.bitmap.getWidth() / 2f, y = icon.pos.getY() + icon.bitmap.getHeight() / 2f;
        drag(x, y, x + dx, y + dy);
    }

    /** The icons around a selected drawing move, resize and mirror it; dragging a limb poses it in this frame only. */
    @Test
    public void iconsMoveResizeMirrorAndLimbDragPoses() {
        openStories();
        addCartoon();
        step(m().next_frame);
        EstadoEsqueleto drawing = m().estadoEsqueletoSelected;
        float[] frame0 = values(frame(0).get(0).estados_nodos.get(9).matrixDibujo);
        float x = drawing.pos.getX(), y = drawing.pos.getY(), coef = drawing.resize_coeficiente_var;
        dragIcon(m().move_icon, 40, 30);
        assertEquals(x + 40, drawing.pos.getX(), 2);
        assertEquals(y + 30, drawing.pos.getY(), 2);
        dragIcon(m().resize_icon, 60, 0);
        assertNotEquals(coef, drawing.resize_coeficiente_var, 0.01);
        app.tap(m().inverse_icon);
        assertTrue(drawing.isInverted);
        EstadoNodo limb = drawing.estados_nodos.get(9);
        float[] before = values(limb.matrixDibujo);
        float[] joint = {0, limb.nodo.articulacion.getHeight() / 2f};
        limb.matrix_articulacion.mapPoints(joint);
        drag(joint[0], joint[1], joint[0] + 60, joint[1] + 10);
        assertNotEquals(before[Matrix.MSKEW_X], values(limb.matrixDibujo)[Matrix.MSKEW_X], 0.01);
        assertArrayEquals(frame0, values(frame(0).get(0).estados_nodos.get(9).matrixDibujo), 0);
    }

    /** Two overlapping drawings offer the reorder icon, which swaps their stacking. */
    @Test
    public void reorderIconSwapsOverlappingDrawings() {
        openStories();
        addCartoon();
        addCartoon();
        assertEquals(2, frame(0).size());
        dragIcon(m().move_icon, 30, 20);
        assertTrue(m().reorder_icon.isEnabled && m().is_reorder_icon_show);
        List<Integer> order = m().animation.ordenEstadoEsqueletoByFrame.get(0);
        assertEquals(List.of(0, 1), order);
        app.tap(m().reorder_icon);
        assertEquals(List.of(1, 0), order);
    }

    /** Saves a background as a user does: background editor, a stroke on the canvas, Save, Back. */
    private void saveBackground() {
        app.tap(m().init.btn_fondo);
        app.settle(80);
        drag(400, 250, 500, 300);
        app.tap(m().btn_file);
        app.idle(1500);
        app.back();
        app.settle(80);
    }

    /** A saved background goes behind the frame. */
    @Test
    public void savedBackgroundGoesBehindFrame() {
        saveBackground();
        openStories();
        pick(m().btn_get_object, true, true);
        String id = ManagerDao.getBackgrounds(app.activity).get(0).getId();
        EstadoEsqueleto back = frame(0).get(m().animation.ordenEstadoEsqueletoByFrame.get(0).get(0));
        assertEquals(-1, back.tipo_esqueleto);
        assertEquals(id, back.id_dibujo);
    }
}
