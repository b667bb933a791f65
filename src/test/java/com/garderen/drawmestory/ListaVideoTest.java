/*
 * Checks the list of exported stories that is reached from the start menu's video button. openList
 * taps the button, expects DrawActivity to finish, and returns the activity that starts next. One
 * test fills Movies, checks which files are listed, opens the first one through a chooser, then
 * goes back to DrawActivity. The other test leaves Movies empty and expects the empty-list text to
 * be shown.
 */
package com.garderen.drawmestory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;

/** The Tutorial cloud opens the list of exported stories. */
public class ListaVideoTest extends AppTestBase {

    private ListaVideoActivity openList() {
        app.tap(app.menu().init.btn_video);
        // The start menu finishes DrawActivity before the list opens, which is why back later has
        // to start DrawActivity again.
        assertTrue(app.activity.isFinishing());
        return (ListaVideoActivity) app.follow();
    }

    @Test
    public void tutorialCloudListsExportedFilesAndOpensOne() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        // Only the two files named DRAW_MY_STORY_ are listed; other.mp4 does not have that prefix,
        // so the count is 2.
        new File(movies, "DRAW_MY_STORY_1.mp4").createNewFile();
        new File(movies, "DRAW_MY_STORY_2.gif").createNewFile();
        new File(movies, "other.mp4").createNewFile();

        ListaVideoActivity lista = openList();
        ListView list = lista.findViewById(R.id.lv_lista_video);
        assertEquals(2, list.getAdapter().getCount());
        // The click on position 0 opens that story in a chooser that wraps an ACTION_VIEW intent
        // with a content URI.
        list.performItemClick(null, 0, 0);
        Intent chooser = Shadows.shadowOf(lista).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());

        // Back from the list starts DrawActivity again, which opens on frame_actual 0.
        app.back();
        assertTrue(app.follow() instanceof DrawActivity);
        assertEquals(0, app.menu().frame_actual);
    }

    @Test
    public void emptyListSaysSo() {
        ListaVideoActivity lista = openList();
        assertEquals(View.VISIBLE, lista.findViewById(R.id.txt_lista_video_vacia).getVisibility());
    }
}
