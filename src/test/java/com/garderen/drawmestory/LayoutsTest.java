/*
 * Inflates each layout that DrawActivity's dialogs use and checks that every id the code looks up
 * is there and has the class it is cast to. dialog() puts a layout into a new Dialog that is never
 * shown, and has() looks up each id in it. When a view is missing, has() fails with the id's
 * resource entry name; when the class is wrong, it fails with the expected class's simple name.
 * The activity's own surface and banner are checked too, and so is the link in the policy text.
 */
package com.garderen.drawmestory;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garderen.drawmestory.service.DrawSurface;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

/** Each layout DrawActivity and its dialogs open holds every view the code looks up, with the type it casts to. */
public class LayoutsTest extends AppTestBase {

    private void has(Dialog d, int id, Class<? extends View> type) {
        // findViewById returns null when the id is not in the layout, which the next line reports
        // by the resource's entry name.
        View v = d.findViewById(id);
        assertNotNull(app.activity.getResources().getResourceEntryName(id), v);
        assertTrue(type.getSimpleName(), type.isInstance(v));
    }

    private Dialog dialog(int layout) {
        // The dialog is never shown; setContentView only inflates the layout, and that is enough
        // for the lookups.
        Dialog d = new Dialog(app.activity);
        d.setContentView(layout);
        return d;
    }

    @Test
    public void layoutsHoldTheViewsTheCodeLooksUp() {
        // These two views come from the activity's own layout, so they need no dialog.
        assertTrue(app.activity.findViewById(R.id.surfaceDraw) instanceof DrawSurface);
        assertTrue(app.activity.findViewById(R.id.av_bottom_banner) instanceof AdView);

        Dialog d = dialog(R.layout.popup_notificacion);
        has(d, R.id.explanation, TextView.class);
        has(d, R.id.generateFile, Button.class);
        // The three confirm layouts share the same ids, so one set of checks covers them all.
        for (int layout : new int[]{R.layout.popup_delete_ask, R.layout.popup_add_dibujos, R.layout.popup_remove_frame}) {
            d = dialog(layout);
            has(d, R.id.not_delete, Button.class);
            has(d, R.id.delete, Button.class);
            has(d, R.id.remove, ImageButton.class);
        }
        d = dialog(R.layout.popup_remove_audio);
        has(d, R.id.not_delete_audio, Button.class);
        has(d, R.id.delete_audio, Button.class);
        has(d, R.id.remove_audio, ImageButton.class);
        d = dialog(R.layout.popup_save_change);
        has(d, R.id.exit, Button.class);
        has(d, R.id.stay, Button.class);
        has(d, R.id.remove, ImageButton.class);
        d = dialog(R.layout.popup_quality);
        has(d, R.id.generateFile, Button.class);
        has(d, R.id.low, RadioButton.class);
        has(d, R.id.medium, RadioButton.class);
        has(d, R.id.high, RadioButton.class);
        d = dialog(R.layout.poup_not_internet);
        has(d, R.id.closeMensaje, Button.class);
        // This layout is only inflated: the check passes as long as inflating it does not throw.
        dialog(R.layout.popup_loading_video);
        d = dialog(R.layout.pop_up_mensaje);
        has(d, R.id.aceptarMensaje, Button.class);
        has(d, R.id.textView, TextView.class);
        has(d, R.id.filled, ImageButton.class);
        has(d, R.id.fixed, Button.class);
        has(d, R.id.percent, ImageButton.class);
        d = dialog(R.layout.popupdata);
        has(d, R.id.btn_ok_data, Button.class);
        has(d, R.id.txt_politica, TextView.class);
        // The policy text must be Spanned and hold at least one URLSpan; plain text, or text with
        // no link, fails.
        CharSequence politica = ((TextView) d.findViewById(R.id.txt_politica)).getText();
        assertTrue(politica instanceof Spanned
                && ((Spanned) politica).getSpans(0, politica.length(), URLSpan.class).length > 0);
    }
}
