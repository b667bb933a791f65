/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView: an empty FrameLayout; no ad is
 * served, so the banner shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** No ad is served: the banner stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
