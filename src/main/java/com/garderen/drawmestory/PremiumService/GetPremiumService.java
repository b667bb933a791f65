/*
 * Checks for and buys the premium upgrade through an IabHelper, then tells the calling activity
 * what to show. The constructor keeps the activity and a frame code and, unless a follow-up
 * already ran, creates a helper whose asynchronous setup queries the inventory. compraPremium
 * either creates a helper that launches the purchase flow once set up, or launches it on the
 * existing one. The inventory and purchase listeners write TIPO_APP on a DrawActivity and then
 * branch on frame, which picks both the callback and the activity class that activity is cast to.
 */
package com.garderen.drawmestory.PremiumService;

import android.app.Activity;
import android.widget.Toast;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.ListaVideoActivity;

public class GetPremiumService {

    /**
     * Request code given to launchPurchaseFlow for the purchase screen.
     */
    public static int CODE_REQUEST_PREMIUM = 10001;
    public IabHelper mHelper;
    /**
     * Product ID both looked up in the inventory and bought.
     */
    String ID_PREMIUM = "204";
    public Activity activity;
    /**
     * Chooses the follow-up: 0 and 3 call views on a DrawActivity, 1 and 2 touch TIPO_APP or
     * accessories, and 4 acts on a ListaVideoActivity.
     */
    public long frame;

    public GetPremiumService(final Activity activ, long frm) {
        activity = activ;
        frame = frm;


        // Records whether a follow-up already ran; a helper is created only when none ran and none
        // exists.
        boolean is_eventos = false;
        if(activity instanceof  DrawActivity  && ((DrawActivity) activity).TIPO_APP != null && ((DrawActivity) activity).TIPO_APP.equals("TIPO_PREMIUM") && mHelper!=null ){

            eventosSegunTipo(true);
            is_eventos = true;
        }
        if(activity instanceof  DrawActivity  && ((DrawActivity) activity).TIPO_APP != null && ((DrawActivity) activity).TIPO_APP.equals("TIPO_FREE") && mHelper!=null ){
            eventosSegunTipo(false);
            is_eventos = true;
        }

        if(!is_eventos)
        {
            if(mHelper == null){
                instanteHelper(activ);
            }

        }


    }

    private void instanteHelper(final Activity activ) {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";



        // Create the helper, passing it our context and the public key to verify signatures with

        mHelper = new IabHelper(activ, base64EncodedPublicKey);


        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                // Any error while querying is handled as the free version
                try {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (Exception e ) {
                    // Frame 0 shows the free view, 3 the file pop-up, 1 or 2 only set TIPO_APP to
                    // TIPO_FREE, and 4 shows the ListaVideoActivity free view.
                    if(frame == 0){
                        ((DrawActivity)activity).createFreeView();
                    }
                    else if(frame == 3){
                       ((DrawActivity)activity).createPopFile();
                    }
                    else if(frame==1 || frame==2){
                        ((DrawActivity) activity).TIPO_APP = "TIPO_FREE";
                    }
                    else if(frame ==4){

                        ((ListaVideoActivity)activity).createFreeView();
                    }
                }
            }
        });
    }

    private void instanteHelperParaCompra(final Activity activ) {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";



        // Create the helper, passing it our context and the public key to verify signatures with

        mHelper = new IabHelper(activ, base64EncodedPublicKey);


        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // The purchase is launched from the setup callback, after setup has finished; any
            // exception shows a toast and leaves TIPO_APP unchanged.
            public void onIabSetupFinished(IabResult result) {

                try {

                    mHelper.launchPurchaseFlow(activity, ID_PREMIUM, CODE_REQUEST_PREMIUM,
                            mPurchaseFinishedListener, null);

                } catch (Exception e ) {
                    Toast.makeText(activity, "Error2 "+e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }




    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            // Is it a failure?
            if (result.isFailure()) {
                // Returning here skips eventosSegunTipo, so TIPO_APP keeps its previous value.
                Toast.makeText(activity, "Error3 "+result.isFailure(), Toast.LENGTH_LONG).show();
                return;
            } else {

                // does the user have the premium upgrade?
                boolean mIsPremium = inventory.hasPurchase(ID_PREMIUM);
                // TIPO_APP is written only for a DrawActivity; for other activities only
                // eventosSegunTipo reacts.
                if(mIsPremium && activity instanceof  DrawActivity){
                    ((DrawActivity) activity).TIPO_APP = "TIPO_PREMIUM";

                }else if(activity instanceof  DrawActivity){
                    ((DrawActivity) activity).TIPO_APP = "TIPO_FREE";
                }
                eventosSegunTipo(mIsPremium);
            }

        }


    };


    /**
     * The first purchase on an instance creates and sets up a helper that launches the flow when
     * ready; later calls reuse mHelper. Exceptions while launching show a toast.
     */
    public void compraPremium() {
        try{

            if(mHelper == null ){
                instanteHelperParaCompra(activity);

            }else {
                mHelper.launchPurchaseFlow(activity, ID_PREMIUM, CODE_REQUEST_PREMIUM,
                        mPurchaseFinishedListener, null);
            }


        }catch (Exception e){
            Toast.makeText(activity, "Error "+e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }



    public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            // On failure a toast shows result.getMessage() and nothing else changes.
            if (!result.isSuccess()) {
                Toast.makeText(activity, "Error "+result.getMessage(), Toast.LENGTH_LONG).show();
                return;

            } else {

                ((DrawActivity)activity).TIPO_APP = "TIPO_PREMIUM";


            // After a success, frame 0 shows the premium view, 3 generates the video, and 1 or 2
            // applies premium to the accessories of the DrawActivity's menu.
            if(frame == 0){
                ((DrawActivity)activity).createPremiumView();
            }
            else if(frame == 3){
                ((DrawActivity)activity).generateVideo();
            }
            else if(frame == 1 || frame ==2){
                AccesorioManager.PremiumFromAccesorio( ((DrawActivity)activity).v.menu);

            }
                Toast.makeText(activity, "Enjoy it!! ", Toast.LENGTH_LONG).show();

            }

        }
    };

    /**
     * Free with 0 shows the free view, free with 3 shows the file pop-up unless the activity is
     * finishing, and premium with 3 opens the video pop-up. Frame 4 shows the ListaVideoActivity
     * free view for either flag. Premium with 0, and frames 1 and 2, do nothing.
     */
    private void eventosSegunTipo(boolean mIsPremium) {
        if(!mIsPremium && frame == 0){
            ((DrawActivity) activity).createFreeView();
        }
        else if(!mIsPremium && frame==3){
            if(!activity.isFinishing()){

                ((DrawActivity) activity).createPopFile();
            }
        }
        else if(mIsPremium && frame==3){
           ((DrawActivity)activity).generatePopUpVideo(activity, ((DrawActivity)activity).v.menu);

        }
        else if(frame == 4){

            ((ListaVideoActivity)activity).createFreeView();
        }
    }
}
