package com.garderen.drawmestory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Frame 0: the start screen's buttons. */
public class StartScreenTest extends AppTestBase {

    /** The info button opens the privacy dialog, whose link can be clicked. */
    @Test
    public void infoButtonOpensPrivacyDialogWithClickableLink() {
        app.tap(app.menu().init.btn_informe);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        TextView politica = d.findViewById(R.id.txt_politica);
        assertTrue(politica.getMovementMethod() instanceof LinkMovementMethod);
        d.findViewById(R.id.btn_ok_data).performClick();
        assertFalse(d.isShowing());
    }

    /** Buying premium through the billing stand-in fails: the app stays free and keeps its banner. */
    @Test
    public void premiumButtonLeavesAFreeUserFree() {
        assertEquals("TIPO_FREE", app.draw().TIPO_APP);
        assertTrue(app.menu().init.btn_premium.isEnabled);
        app.tap(app.menu().init.btn_premium);
        assertEquals("TIPO_FREE", app.draw().TIPO_APP);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.av_bottom_banner).getVisibility());
        assertTrue(app.menu().init.btn_premium.isEnabled);
    }
}
