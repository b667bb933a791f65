/*
 * Stand-in for the in-app billing v3 helper IabHelper (Google's Play billing sample code): there is
 * no Play Store behind it. Setup succeeds, the inventory holds no purchase, and a purchase flow
 * ends in a failure result with no purchase. It answers unpaid. Listeners are called at once, on
 * the calling thread, so the app type is known when GetPremiumService's constructor returns.
 */
package com.garderen.drawmestory.PremiumService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

    /** Play billing's BILLING_RESPONSE_RESULT_OK and BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE. */
    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful."), new Inventory());
    }

    /** No store to buy from: the flow ends in a failure and no purchase. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(new IabResult(RESULT_BILLING_UNAVAILABLE, "Billing unavailable: no purchase of " + sku + " can be made."), null);
    }

    /** No purchase flow starts an activity here, so no activity result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }
}
