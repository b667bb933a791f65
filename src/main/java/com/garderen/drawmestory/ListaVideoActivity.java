/*
 * Shows the exported files in a list and opens the one tapped. onCreate sets up the list view and
 * its click handler once. onResume creates the premium helper on the first resume only and reloads
 * the files on every resume, so files exported while the screen was away show up on return. The
 * click handler reads the same videos list that cargarLista fills, so row positions match files.
 * The banner is requested at most once, and activity results go to the billing helper before the
 * superclass.
 */
package com.garderen.drawmestory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.garderen.drawmestory.PremiumService.GetPremiumService;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The tutorial screen (Constantes.ORIGEN_TUTORIAL, GetPremiumService frame 4): the videos and GIFs
 * the app has exported to the public Movies folder, newest first, each opening in a viewer as the
 * export notification does, with the banner below. Back returns to DrawActivity's start screen.
 */
public class ListaVideoActivity extends AppCompatActivity {

    private AdView mBottomBanner;
    public GetPremiumService premiumService;
    /**
     * Each load replaces this list with a new one; the click handler reads the field, so a tap
     * always maps to the latest load.
     */
    private List<File> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_video);

        ListView lista = findViewById(R.id.lv_lista_video);
        // Shown instead of the list when the adapter has no rows, for example when the Movies
        // folder is missing or holds no matching files.
        lista.setEmptyView(findViewById(R.id.txt_lista_video_vacia));
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is the file index because the adapter's names were built from
                // this list in the same order.
                verVideo(videos.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes reuse the same helper instead of building another one.
        if (premiumService == null) {
            premiumService = new GetPremiumService(this, 4);
        }
        // Reloaded on every resume so newly written files appear without restarting the screen.
        cargarLista();
    }

    /**
     * Lists the DRAW_MY_STORY_* files that CreateVideoTask wrote to the public Movies folder,
     * newest first.
     */
    private void cargarLista() {
        File carpeta = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // listFiles returns null when the folder does not exist or cannot be read; the null check
        // below then leaves the list empty.
        File[] archivos = carpeta.listFiles((dir, nombre) -> nombre.startsWith("DRAW_MY_STORY_"));
        videos = new ArrayList<>();
        if (archivos != null) {
            videos.addAll(Arrays.asList(archivos));
        }
        // Long.compare with b first sorts by descending time, so a file modified at 2000 comes
        // before one modified at 1000.
        Collections.sort(videos, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        List<String> nombres = new ArrayList<>();
        for (File f : videos) {
            nombres.add(f.getName());
        }
        ListView lista = findViewById(R.id.lv_lista_video);
        lista.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, nombres));
    }

    /** Opens the file as CreateVideoService.sendNotification does: ACTION_VIEW through the FileProvider. */
    private void verVideo(File file) {
        // getUriForFile throws IllegalArgumentException if the file is outside the paths this
        // provider authority exposes.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Without this grant the chosen viewer app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (file.getName().endsWith(".gif")) {
            intent.setDataAndType(uri, "image/gif");
        } else {
            intent.setDataAndType(uri, "video/*");
        }
        startActivity(Intent.createChooser(intent, getString(R.string.mensaje_choose_app)));
    }

    /** Shows the banner as DrawActivity.createFreeView does (child-directed, rating G). */
    public void createFreeView() {
        RequestConfiguration requestConfiguration = new RequestConfiguration
                .Builder()
                .setTagForChildDirectedTreatment(RequestConfiguration.
                        TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Ensures only one ad request is made, even if the initialization callback runs
                // again or createFreeView is called more than once.
                if (mBottomBanner == null) {
                    mBottomBanner = findViewById(R.id.av_bottom_banner);
                    Bundle extras = new Bundle();
                    extras.putString("max_ad_content_rating", "G");
                    extras.putBoolean("is_designed_for_families", true);

                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();

                    // Nothing is loaded when the banner view is not found.
                    if (mBottomBanner != null) {
                        mBottomBanner.loadAd(adRequest);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper gets the result first, as in DrawActivity.
        if (premiumService == null || premiumService.mHelper == null || !premiumService.mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** DrawActivity finished when it opened this screen, so Back starts it again (frame 0). */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default Back handling does not also run after
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, DrawActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
