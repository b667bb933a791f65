/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.reward.RewardedVideoAd: no network and
 * no video. loadAd reports the ad loaded on the main looper; show() then plays it out as a watched
 * ad would, on the main looper: opened, started, completed, rewarded, closed.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        mainHandler.post(() -> {
            if (destroyed)
                return;
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Does nothing unless an ad is loaded; the ad is used up by showing it. */
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        final RewardedVideoAdListener shownTo = listener;
        mainHandler.post(() -> {
            shownTo.onRewardedVideoAdOpened();
            shownTo.onRewardedVideoStarted();
            shownTo.onRewardedVideoCompleted();
            shownTo.onRewarded(new RewardItem("reward", 1));
            shownTo.onRewardedVideoAdClosed();
        });
    }

    /** No video plays, so there is nothing to pause. */
    public void pause(Context context) {
    }

    /** No video plays, so there is nothing to resume. */
    public void resume(Context context) {
    }

    /** Drops a loaded ad and any load still pending. */
    public void destroy(Context context) {
        destroyed = true;
        loaded = false;
    }
}
