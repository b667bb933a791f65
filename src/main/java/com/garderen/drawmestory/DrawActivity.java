/*
 * The activity hosts the DrawSurface from its layout and holds the dialogs, permission requests,
 * ad callbacks and file-generation steps that the surface's menu code calls through v.menu.
 * onCreate and onResume bind the surface and open a Realm at schema version 5 with DmhMigration,
 * each only once; onStop and onDestroy release the recorder, media player, Realm and rewarded ad.
 * Back goes through checkSiHayParaGuardar, which may ask to save, then backActivity, which stops
 * the draw thread and polls check every 300 ms until it reports stopDraw before returning to frame
 * 0. Exporting asks for write permission, shows a quality dialog for non-GIF types, picks a free
 * file name under Movies and starts CreateVideoService through static fields. A rewarded ad
 * unlocks either video generation or the selected accessory.
 */
package com.garderen.drawmestory;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.AudioService.AudioService;
import com.garderen.drawmestory.AudioService.RecordService;
import com.garderen.drawmestory.BotonService.IconManager;
import com.garderen.drawmestory.Entities.ConfiguracionEntity;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.EventService.EventManager;
import com.garderen.drawmestory.FirebasePkg.FirebaseService;
import com.garderen.drawmestory.MenuService.AnimationMenuService;
import com.garderen.drawmestory.MenuService.DrawMenuService;
import com.garderen.drawmestory.MenuService.InitMenuService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.PremiumService.GetPremiumService;
import com.garderen.drawmestory.PublicidadService.PublicidadManager;
import com.garderen.drawmestory.dao.ManagerDao;
import com.garderen.drawmestory.model.Animation;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.ControlFirstSesion;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.EstadoEsqueletoAgregado;
import com.garderen.drawmestory.model.Init;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Tamanio;
import com.garderen.drawmestory.service.AnimationPlusService;
import com.garderen.drawmestory.service.AnimationService;
import com.garderen.drawmestory.service.CreateVideoService;
import com.garderen.drawmestory.service.DmhMigration;
import com.garderen.drawmestory.service.DrawSurface;
import com.garderen.drawmestory.service.EfectoService;
import com.garderen.drawmestory.service.ModalService;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

// Clase principal de la Actividad donde se gestiona el Manejador de Vida del App
public class DrawActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Request code for the camera intent; onActivityResult tells it apart from the gallery code
     * RESULT_LOAD_IMG (1).
     */
    static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * Request code for the gallery chooser started by openGaleria and matched in onActivityResult.
     */
    public static int RESULT_LOAD_IMG = 1;
    /**
     * Request code for the storage write permission; getPermisoWrite passes the literal 123, which
     * equals this, so its result lands in the first case of onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * The drawing surface, bound by initSurface from R.id.surfaceDraw; nearly every method reaches
     * app state through v.menu, so it must be bound first, as onCreate does right after
     * setContentView.
     */
    public DrawSurface v;
    /**
     * Starts at -1 and onCreate replaces that with 0.
     */
    public long tipo_frame = -1;

    public FirebaseAnalytics mFirebaseAnalytics;

    private NotificationManagerCompat notificationManager;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Pending Realm async work; onStop cancels it if it has not been cancelled yet.
     */
    public RealmAsyncTask realmAsyncTask;
    /**
     * Read by check(): null makes it recreate premiumService, and "TIPO_FREE" also shows the
     * bottom banner again.
     */
    public String TIPO_APP;
    private AdView mBottomBanner;
    public GetPremiumService premiumService;
    /**
     * Created in onResume by getControlFirstSesion and handed to ControlFirstSesion.estadoAtributo
     * by sendFirebaseDataFirstTime.
     */
    public ControlFirstSesion controlFirstSesion;

    /**
     * Loading popup shown while a rewarded ad loads; the ad callbacks dismiss it and set it back
     * to null, and its being non-null is what tells onRewardedVideoAdLoaded that the user is
     * waiting.
     */
    Dialog dialogLoadingVideo;

    public Realm myRealm;
    public Init menuInit;

    // NECESARIO PARA PEDIR PERMISO AUDIO
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
    /**
     * Set from the latest audio permission result.
     */
    private boolean permissionToRecordAccepted = false;
    /**
     * Consecutive file-name collisions in checkExistFile; reset to 0 once a free name is found.
     */
    int q_intentos = 0;
    /**
     * Permissions asked for by permisoAudio, with REQUEST_RECORD_AUDIO_PERMISSION as the request
     * code.
     */
    private String [] permissions = {Manifest.permission.RECORD_AUDIO};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        MultiDex.install(this);

        // -1 is the starting value; the activity begins on frame type 0.
        if (tipo_frame == -1) {
            tipo_frame = 0L;
        }

        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, so these two calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_draw);

        // Runs after setContentView because findViewById can only find the surface once the layout
        // is inflated.
        initSurface();
        instanteMyRealm();
        //necesario para obtener tamano de pantalla del dispositivo
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        //Inicializar FireBAse
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Builds a new ad only when none exists or the current one is not loaded yet, so an ad that is
     * ready is kept; loading is asynchronous and ends in onRewardedVideoAdLoaded or
     * onRewardedVideoAdFailedToLoad, which arrive here because this activity is the listener.
     */
    private void loadRewardedVideoAd() {
        if (this.mRewardedVideoAd == null || !this.mRewardedVideoAd.isLoaded()) {
            this.mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            this.mRewardedVideoAd.setRewardedVideoAdListener(this);

            this.mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                     new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending Realm work when the activity is no longer visible.
        if (realmAsyncTask != null && !realmAsyncTask.isCancelled()) {
            realmAsyncTask.cancel();
        }

        // Releases the recorder and nulls it, so later checks on recordService.recorder see no
        // recorder.
        if (v.menu.recordService != null && v.menu.recordService.recorder != null) {
            v.menu.recordService.recorder.release();
            v.menu.recordService.recorder = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.mRewardedVideoAd != null) {
            this.mRewardedVideoAd.pause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The Realm opened in instanteMyRealm is closed here, together with the ad, the audio
        // player and the temporary recordings.
        myRealm.close();
        if (this.mRewardedVideoAd != null) {
            this.mRewardedVideoAd.destroy(this);
        }

        if (v.menu.audioService != null) {
            if (v.menu.audioService.mediaPlayer != null) {
                AudioService.stopPlaying(v.menu.audioService.mediaPlayer);
            }
            v.menu.audioService = null;
        }

        // Deletes the temporary audio files the menu holds.
        RecordService.removeAllTempAudios(v.menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.mRewardedVideoAd != null) {
            this.mRewardedVideoAd.resume(this);
        }

        // The premium service is built once, with mode 0, on the first resume.
        if (premiumService == null) {
            premiumService = new GetPremiumService(this,0);
        }

        // Both calls do nothing when the surface and the Realm are already set, so each resume
        // keeps the same instances.
        initSurface();
        instanteMyRealm();

        getControlFirstSesion();
    }

    public void getControlFirstSesion() {
        if (controlFirstSesion == null) {
            controlFirstSesion = new ControlFirstSesion();
        }
    }

    public void sendFirebaseDataFirstTime(String atributo) {
        // Logs a SELECT_CONTENT event with the attribute as item name and content type only when
        // estadoAtributo returns false, then stores the attribute through
        // updateControlFirstSesionAtributo.
        boolean isFirstSesion = ControlFirstSesion.estadoAtributo(controlFirstSesion, atributo, this);
        if (!isFirstSesion) {
            //firebase
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "IS_FIRTS_SESION");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, atributo);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, atributo);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            ControlFirstSesion.updateControlFirstSesionAtributo(this, atributo);
        }
    }

    public void instanteMyRealm() {
        // Realm.init has to run before getInstance; the configuration fixes schema version 5 and
        // registers DmhMigration for older stored data.
        if (myRealm == null) {
            Realm.init(getApplicationContext());
            myRealm = Realm.getInstance(new RealmConfiguration.Builder()
                    .schemaVersion(5L)
                    .migration(new DmhMigration())
                    .build());
            // Runs right after the Realm opens, so it reads DmhMigration.version_anterior as that
            // opening left it.
            checkMigration();
        }
    }

    private void initSurface() {
        if (v == null) {
            v = (DrawSurface) findViewById(R.id.surfaceDraw);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed (returns true), so the default finish never runs; checkSiHayParaGuardar
        // decides whether to ask, leave or stay.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkSiHayParaGuardar();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Check which request we're responding to

        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Granted: a "gif" goes straight to generateVideo and any other type to the
                // quality popup, the same branching getPermisoWrite uses when permission is
                // already there.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (v.menu.tipo_archivo.equals("gif")) {
                        generateVideo();
                    } else {
                        popGenerateFile();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.permiso_denegado),
                            Toast.LENGTH_LONG).show();
                }
                return;

            case REQUEST_RECORD_AUDIO_PERMISSION:
                // An empty result array means no answer, and then the permission flag stays as it
                // was.
                if (grantResults != null && grantResults.length > 0) {
                    permissionToRecordAccepted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    if(!permissionToRecordAccepted) {
                        Toast.makeText(this, R.string.txt_no_permiso_audio, Toast.LENGTH_LONG).show();
                    } else {
                        EventManager.recordAudioManager(v.menu, v.menu.is_record_audio_from_back);
                    }
                }
                // The modal is turned off whatever the outcome, including an empty result.
                ModalService.desactivarModalEvent(v.menu.modal);
                break;

        }
    }

    public void createPremiumView() {
        // Premium hides the ad banner and disables the menu's premium button when the init menu
        // exists.
        View view_banner = findViewById(R.id.av_bottom_banner);
        view_banner.setVisibility(View.GONE);
        if (v.menu.init != null) {
            v.menu.init.btn_premium.isEnabled = false;
        }
    }


    public void createFreeView() {


        // Child-directed treatment and a G rating are set before MobileAds.initialize so that they
        // apply to the requests made afterwards.
        RequestConfiguration requestConfiguration = new RequestConfiguration
                .Builder()
                .setTagForChildDirectedTreatment(RequestConfiguration.
                        TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
// Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(
                    InitializationStatus initializationStatus) {  if (mBottomBanner == null) {
                mBottomBanner = findViewById(R.id.av_bottom_banner);
                Bundle extras = new Bundle();
                // Network extras repeat the G rating and the family flag on the banner request
                // through the AdMob adapter.
                extras.putString("max_ad_content_rating", "G");
                extras.putBoolean("is_designed_for_families", true);

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                if (mBottomBanner != null) {
                    mBottomBanner.loadAd(adRequest);
                }
            }}
        });


        // The rewarded ad is preloaded so checkLoadedVideo can show it without waiting.
        loadRewardedVideoAd();

        notificationManager = NotificationManagerCompat.from(this);

        // Free mode enables the premium button when the init menu exists.
        if (v.menu.init != null) {
            v.menu.init.btn_premium.isEnabled = true;
        }
    }

    private void backActivity() {
        // Away from frame 0, drawOk false tells the draw thread to stop and check() polls until it
        // has; at frame 0 the activity closes.
        if (v.menu.frame_actual != 0L) {
            this.v.thread.drawOk = false;
            check();
        } else {
            finish();
        }
    }

    public void getPermisoWrite() {
        // From API 23 storage writing is a runtime permission; 0 is PERMISSION_GRANTED, so any
        // other value asks for it and the export continues in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheck = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            if (permissionCheck != 0) {
                this.requestPermissions(new String[]
                                {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        123);
            } else if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                if (v.menu.tipo_archivo.equals("gif")) {
                    generateVideo();
                } else {
                    popGenerateFile();
                }
            }

        } else {
            // Below API 23 the permission comes with installation, so the export starts at once.
            if (v.menu.tipo_archivo.equals("gif")) {
                generateVideo();
            } else {
                popGenerateFile();
            }
        }
    }


    private  void popAvisoNotification() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_notificacion);
        TextView explanation = dialog.findViewById(R.id.explanation);
        // The message joins two strings around the Movies folder name, where exported files are
        // written.
        explanation.setText(getString(R.string.notification_explicacion)
                + " " + Environment.DIRECTORY_MOVIES + " " +
                getString(R.string.notification_explicacion_end));

        Button aceptar = dialog.findViewById(R.id.generateFile);

        aceptar.setOnClickListener(new DismissDialogOnClickListener(this, dialog));

        dialog.show();

    }

    public void popDeleteAsk(final int type) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_delete_ask);
        Button cancelar = dialog.findViewById(R.id.not_delete);
        // Only the accept button acts on type, passing it to deleteElement after closing the
        // dialog.
        Button aceptar = dialog.findViewById(R.id.delete);
        ImageButton remove = dialog.findViewById(R.id.remove);

        // Cancel and the close icon both mean "don't delete": each forgets the pending id too.
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawActivity.this.v.menu.touch_remove_icon = false;
                DrawActivity.this.v.menu.esqueleto_deleted_id = null;
                dialog.dismiss();
            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawActivity.this.v.menu.touch_remove_icon = false;
                DrawActivity.this.v.menu.esqueleto_deleted_id = null;
                dialog.dismiss();
            }
        });

        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DrawActivity.this.deleteElement(type);
            }
        });

        dialog.show();

    }

    public void popAddDibujo() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_add_dibujos);
        Button cancelar = dialog.findViewById(R.id.not_delete);
        Button aceptar = dialog.findViewById(R.id.delete);
        ImageButton remove = dialog.findViewById(R.id.remove);

        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Queues the selected drawing, with its id and group, for the next frame; on frame
                // 4 the entry targets frame 5. estadoEsqueletoSelected must be non-null here.
                DrawActivity.this.v.menu.id_dibujo_next_frames_add.add(
                        new EstadoEsqueletoAgregado(
                                DrawActivity.this.v.menu.animation.nro_frame + 1,
                                DrawActivity.this.v.menu.estadoEsqueletoSelected.id_dibujo,
                                DrawActivity.this.v.menu.estadoEsqueletoSelected.grupo
                        ));
            }
        });

        dialog.show();

    }

    public void popRemoveAudio() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_remove_audio);
        Button cancelar = dialog.findViewById(R.id.not_delete_audio);
        Button aceptar = dialog.findViewById(R.id.delete_audio);
        ImageButton remove = dialog.findViewById(R.id.remove_audio);

        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deletes the recording held in animation.rd_selected.
                RecordService.deleteRecord(DrawActivity.this.v.menu, DrawActivity.this.v.menu.animation.rd_selected);
            }
        });

        dialog.show();

    }

    public void popRemoveFrame() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_remove_frame);
        Button cancelar = dialog.findViewById(R.id.not_delete);
        Button aceptar = dialog.findViewById(R.id.delete);
        ImageButton remove = dialog.findViewById(R.id.remove);

        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Removes the frame through AnimationPlusService, after the dialog is closed.
                AnimationPlusService.removeFrame(DrawActivity.this.v.menu);
            }
        });

        dialog.show();

    }

    public void deleteElement(int type) {
        // Branches, in order: frame 3 with type 2 deletes the selected drawing state; frame 3 with
        // any other type removes the story; otherwise type 1 clears the selected node's image;
        // frame 2 with type 3 deletes an accessory node; anything else removes a drawing. Type 1
        // on frame 2 therefore clears the node image and never reaches the frame-2 branch.
        if (v.menu.frame_actual == 3L) {

            if (type == 2) {
                ///primero desmarco los iconos
                IconManager.setFalseAllIconEstadoEsqueleto(v.menu);

                //elimino el EstadoEsqueleto
                AnimationService.deleteSelectedDibujo(v.menu);

                //limpio la superposicion del grupo si lo hubiere
                AnimationMenuService.checkSuperposicionEvent(v.menu);

                v.menu.touch_remove_icon = false;

            } else {
                //llamo al efecto generico remover
                EfectoService.removeHistoria(this, v.menu);

                //verifico si tengo q apagar la animacion
                if (v.menu.esqueleto_deleted_id != null) {
                    // The running animation is reset only when the deleted id is the story it
                    // plays.
                    if (v.menu.esqueleto_deleted_id.equals(v.menu.animation.id_story)) {
                        // Holds the monitor of the Animation being replaced while the story,
                        // background and every selection are reset together.
                        synchronized (v.menu.animation) {
                            ///apagar la animacion
                            v.menu.animation = new Animation();
                            AnimationPlusService.createMatrixFondoDefault(v.menu);
                            v.menu.fondo_selected = null;

                            v.menu.estadoEsqueletoSelected = null;
                            v.menu.esqueleto_selected = null;
                            v.menu.esqueleto_selected_id = null;
                        }
                    }
                }

                //indico q ya no tengo animacion
                v.menu.isAminationExitLista = false;
            }
        } else if (type == 1) {
            if (v.menu.nodo_selected != null) {
                v.menu.nodo_selected.setBitDibujo(null);
                v.menu.nodo_selected.delete_image = null;
            }
        } else if (v.menu.frame_actual == 2L
                && type == 3) {
            AccesorioManager.deleteNodo(v.menu);
        } else {
            //llamo al efecto que corresponda segun coordenada
            EfectoService.removeDibujo(this, v.menu);
            // Sets is_block_for_animation after the removal effect.
            v.menu.is_block_for_animation = true;

            //si la lista de dibujos llega al fin detengo carga rnd dibujos
            if (v.menu.carrusel_activo.items != null && v.menu.carrusel_activo.items.size() == 0) {
                v.menu.isAminationExitLista = false;
                v.menu.isAminationApareceNextPrevExit = true;
                v.menu.isForOpen = false;
                v.menu.btn_esq_dib.isEnabled = true;
                v.menu.btn_image.isEnabled = true;
            }

        }


    }

    private void checkSiHayParaGuardar() {
        // For frames 1 and 2 nothing happens when ManagerDao.checkCantidadDibujos returns true, so
        // Back does nothing there; otherwise it asks to save only when EsqueletoService reports a
        // skeleton update. Frame 3 always asks; any other frame leaves directly.
        if (v.menu.frame_actual == 1L || v.menu.frame_actual == 2L) {
            if (!ManagerDao.checkCantidadDibujos(this, v.menu.frame_actual)) {
                //SI EXISTE EL ESQUELETO EDITAR EL ESQUELETO Y VUELVEN LOS ACCESORIOS
                if (EsqueletoService.checkIsUpdateEsqueletoForBack(v.menu)) {
                    popSaveAntesdeSalir();
                } else {
                    backActivity();
                }
            }
        } else if (v.menu.frame_actual == 3L) {
            popSaveAntesdeSalir();
        } else {
            backActivity();
        }
    }

    private void popSaveAntesdeSalir() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_save_change);
        Button salir = dialog.findViewById(R.id.exit);
        Button quedarse = dialog.findViewById(R.id.stay);
        ImageButton remove = dialog.findViewById(R.id.remove);

        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving without saving first deletes the temporary recordings, then starts the
                // return through backActivity.
                RecordService.removeAllTempAudios(DrawActivity.this.v.menu);
                DrawActivity.this.backActivity();
                dialog.dismiss();
            }
        });

        quedarse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    public void checkLoadedVideo() {

        // A ready ad is shown at once; with a network it starts a load and, when that load is not
        // ready yet, shows the waiting popup that onRewardedVideoAdLoaded closes before showing
        // the ad; with no network it shows the offline message.
        if (this.mRewardedVideoAd != null && this.mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();

        } else  if (isNetworkAvailable()) {
            loadRewardedVideoAd();

            if (this.mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                popupMensajeLoadingVideo();
            }
        } else {
            popupMensajeSinInternet();
        }



    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 23 it checks the capabilities of the active network and counts Wi-Fi, cellular,
        // Ethernet or Bluetooth transport; earlier versions use NetworkInfo.isConnected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) return false;
            NetworkCapabilities activeNetwork =
                    connectivityManager.getNetworkCapabilities(network);
            return (activeNetwork != null) && (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        } else {
            NetworkInfo networkInfo =
                    connectivityManager.getActiveNetworkInfo();
            return (networkInfo != null) && networkInfo.isConnected()
                    ;
        }
    }
    public void generatePopUpVideo(Context context, final MenuDraw draw) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_quality);
        Button aceptar = (Button) dialog.findViewById(R.id.generateFile);
        final RadioButton low = (RadioButton) dialog.findViewById(R.id.low);
        final RadioButton med = (RadioButton) dialog.findViewById(R.id.medium);
        final RadioButton hig = (RadioButton) dialog.findViewById(R.id.high);

        // Each radio's handler checks itself and clears the other two, keeping exactly one of the
        // three checked.
        low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                low.setChecked(true);
                med.setChecked(false);
                hig.setChecked(false);
            }
        });

        med.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                low.setChecked(false);
                med.setChecked(true);
                hig.setChecked(false);
            }
        });

        hig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                low.setChecked(false);
                med.setChecked(false);
                hig.setChecked(true);
            }
        });

        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Width of the video frame: low 640, high 1152, and 896 for medium or when none is
                // checked.
                if (low.isChecked()) {
                    draw.video_width_frame = 640;
                } else if (hig.isChecked()) {
                    draw.video_width_frame = 1152;
                } else {
                    draw.video_width_frame = 896;
                }

                // Export starts only after the chosen width is set on the menu.
                generateVideo();
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    public void createPopFile(){
         generatePopUpVideo(this, v.menu);
    }

    public void popupMensajeSinInternet() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_not_internet);

        Button aceptar;

        aceptar = dialog.findViewById(R.id.closeMensaje);


        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        dialog.show();

    }

    public void popupMensajeLoadingVideo() {
        // Kept in a field so that the ad callbacks can close it.
        dialogLoadingVideo = new Dialog(this);
        dialogLoadingVideo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLoadingVideo.setContentView(R.layout.popup_loading_video);

        dialogLoadingVideo.show();

    }
    private void popGenerateFile() {
        createPopFile();
    }

    public void popMensaje(int mensaje) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up_mensaje);

        Button aceptar;
        TextView mensaje_texto;
        aceptar = dialog.findViewById(R.id.aceptarMensaje);
        mensaje_texto = dialog.findViewById(R.id.textView);
        // Set dialog text
        mensaje_texto.setText(mensaje);
        aceptar.setOnClickListener(new DismissDialogListener(this, dialog));


        dialog.show();

    }

    private void checkExistFile(Context context, MenuDraw draw) {
        double value;

        // The first 50 tries draw n from 1 to 1000, later ones from 1 to 100000, to widen the
        // range after repeated collisions; 0.4321 * 1000 + 1 = 433.1 gives
        // "DRAW_MY_STORY_433.mp4".
        if (q_intentos < 50) {
            value = ((Math.random() * 1000) + 1);
        } else {
            value = ((Math.random() * 100000) + 1);
        }

        String nombre = "DRAW_MY_STORY_" + (int) value + '.' + draw.tipo_archivo;
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), nombre);
        // A taken name counts a try and recurses; a free name is stored in draw.nombre_file for
        // CreateVideoService and the counter starts again at 0.
        if (f != null && f.exists()) {
            q_intentos = q_intentos + 1;
            checkExistFile(context,draw);
        } else {
            draw.nombre_file = nombre;
            q_intentos = 0;
        }
    }

    @Override
    public void onRewarded(RewardItem item) {
        // The used ad is destroyed and a new one loaded so that the next reward is ready.
        mRewardedVideoAd.destroy(this);
        loadRewardedVideoAd();

        // With no selected item, or one without id_text, the reward pays for video generation;
        // otherwise it unlocks the selected accessory.
        if (v.menu.itemMenuSelected == null || v.menu.itemMenuSelected.id_text == null) {
            generateVideo();
        } else {
            if (v.menu.tipo_accesorio_selected.equals(Constantes.TIPO_ACCESORIO_DISENIO)) {
                AccesorioManager.getDisenio(v.menu, v.menu.itemMenuSelected);
                AccesorioManager.posGetDisenio(v.menu);
            } else if (v.menu.tipo_accesorio_selected.equals(Constantes.TIPO_ACCESORIO_ASSETS)
                    && v.menu.frame_actual == 2L) {
                // id_text has to hold an integer for Integer.valueOf; here it is used as a
                // background accessory id, only for assets on frame 2.
                int id = Integer.valueOf(v.menu.itemMenuSelected.id_text);
                EventManager.getAccesorioFondo(v.menu, id);
                MenuService.hideSubmenuAccesorio(v.menu); //PARA Q ME RECONSTRUYA EL SUBMENU
            } else {
                int id = Integer.valueOf(v.menu.itemMenuSelected.id_text);
                // Any other accessory type is added as a node to the selected skeleton.
                AccesorioManager.addNodo(v.menu.esqueleto_selected.getNodos(), v.menu, id);
                MenuService.hideSubmenuAccesorio(v.menu); //PARA Q ME RECONSTRUYA EL SUBMENU
            }

            // Logs the accessory type with the CON_PUBLI suffix, then clears the selection so the
            // next reward defaults to video generation again.
            PublicidadManager.firebaseSend(this, v.menu.itemMenuSelected.tipo_accesorio + Constantes.CON_PUBLI);
            v.menu.itemMenuSelected = null;
        }
    }

    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the service by its fully qualified class name among the running services the
        // system reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void generateVideo() {
        // Shows the notice about the Movies folder first, then turns on the "making video" overlay
        // on the surface.
        popAvisoNotification();


            createMensajeCreateVideo();

            File folder = new File(Environment.getExternalStorageDirectory() +
                    File.separator + Environment.DIRECTORY_MOVIES);

            boolean success = true;
            // Creates the Movies folder on external storage when missing; if mkdirs fails, a toast
            // reports it and no service starts.
            if (!folder.exists()) {
                success = folder.mkdirs();
            }
            if (success) {
                // Picks a free file name before the service starts, so nombre_file is set by then.
                checkExistFile(this, v.menu);
                        /* inicializo servicio */
                CreateVideoService.menu = this.v.menu;
                CreateVideoService.makeVideoMsj = this.v.makeVideo;
                // The menu and the overlay are assigned to static fields before
                // startForegroundService, so they are already set when the service is started.
                ContextCompat.startForegroundService(this, new Intent(this, CreateVideoService.class));


                FirebaseService.sendStadisticTipoArchivo(mFirebaseAnalytics, v.menu);

                // The first-time event is CREATE_VIDEO for "mp4" and CREATE_GIF for every other
                // type.
                if ("mp4".equals(v.menu.tipo_archivo)) {
                    sendFirebaseDataFirstTime(ControlFirstSesion.CREATE_VIDEO);
                } else {
                    sendFirebaseDataFirstTime(ControlFirstSesion.CREATE_GIF);
                }



            } else {
                Toast.makeText(getApplicationContext(),getString(R.string.mensaje_not_created_file), Toast.LENGTH_LONG).show();
            }

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The ad is shown only while the loading popup is up; ads loaded in the background stay
        // loaded for checkLoadedVideo.
        if (dialogLoadingVideo != null) {
            dialogLoadingVideo.dismiss();
            dialogLoadingVideo = null;
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {


    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Closes a waiting popup and reports the failure code in a toast.
        if (dialogLoadingVideo != null) {
            dialogLoadingVideo.dismiss();
            dialogLoadingVideo = null;
        }
        Toast.makeText(this, "Error loading the video " + i, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    public void alertDialogPolitica(){

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popupdata);
        TextView txt_politica = dialog.findViewById(R.id.txt_politica);
        // LinkMovementMethod makes the links in the policy text clickable.
        txt_politica.setMovementMethod(LinkMovementMethod.getInstance());
        Button aceptar = dialog.findViewById(R.id.btn_ok_data);
        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();



    }

    public void openGaleria(){


        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getIntent.setType("image/*");

        Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");

        // The chooser offers GET_CONTENT as its main option and the media-store PICK as an extra
        // one; both ask for images, and the result returns under RESULT_LOAD_IMG.
        Intent chooserIntent = Intent.createChooser(getIntent, "Select Image");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { pickIntent });

        startActivityForResult(chooserIntent, RESULT_LOAD_IMG);
    }

    public void sendVideoActivity(){
        Intent intent = new Intent(this, ListaVideoActivity.class);
        startActivity(intent);
        // Logs ENTER_TUTORIAL the first time, and finishes so this activity does not stay behind
        // the list.
        sendFirebaseDataFirstTime(ControlFirstSesion.ENTER_TUTORIAL);
        finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int heightPixels;
        int widthPixels;

        // The billing helper gets the result first; the rest runs only when there is no helper or
        // it does not handle this request.
        if (premiumService == null || premiumService.mHelper == null || !premiumService.mHelper.handleActivityResult(requestCode, resultCode, data)) {

               super.onActivityResult(requestCode, resultCode, data);

                try {

                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);
                    heightPixels = metrics.heightPixels;
                    widthPixels = metrics.widthPixels;

                    // The temporary config decides the target: null or valor2 == 2 means a
                    // background image (frame 2), anything else a drawing (frame 1) that passes
                    // valor along.
                    ConfiguracionEntity c_tmp = ManagerDao.getConfigData(this, "KEY_TEMPORAL_TIPO");

                    Bitmap photo = null;

                    if (resultCode == RESULT_OK && data != null){
                        if (requestCode == RESULT_LOAD_IMG) {
                            ///creo la coordenada de la imagna para insertar en el centro del fondo teniendo en cuenta
                            ///el tamano real de la imagen
                            int scalefactorHeight = heightPixels/6;
                            int sizeIcon = (int) ((double)scalefactorHeight * 1.1);
                            int widthBorder = widthPixels - sizeIcon * 2;
                            Tamanio t;
                            if (c_tmp == null || c_tmp.getValor2() == 2) {
                                t = new Tamanio((int) ((double)widthBorder * 0.9), (int) ((double)heightPixels * 0.9));
                            } else {
                                t = new Tamanio((int) ((double)heightPixels * 0.4), (int) ((double)heightPixels * 0.4));
                            }

                                Uri pickedImage = data.getData();
                                photo = decodeSampledBitmapFromResource(this, pickedImage, t.getWidth(), t.getHeigth() );
                        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                            // The camera returns a thumbnail in the "data" extra, which is scaled
                            // up to twice its width and height.
                            photo = (Bitmap) data.getExtras().get("data");
                            photo = Bitmap.createScaledBitmap(photo, photo.getWidth()*2, photo.getHeight()*2, false);
                        }

                        //viene de efecto de historia entonces debo ver si se cambio de imagen
                        //o era de dibujos solamente

                        v = null;
                        initSurface();

                        if (c_tmp == null || c_tmp.getValor2() == 2) {
                            DrawMenuService.goDrawSurfaceFromGallery(widthPixels, heightPixels, this,  2L, photo, null, c_tmp == null ? 0 : c_tmp.getValor3());
                            FirebaseService.createStatFirebaseObjetos(mFirebaseAnalytics,"TIPO_ESQUELETO", "ENTER_IMAGEN_BACK");
                        } else {
                            DrawMenuService.goDrawSurfaceFromGallery(widthPixels, heightPixels, this, 1L, photo, c_tmp.getValor(), c_tmp.getValor3());
                            FirebaseService.createStatFirebaseObjetos(mFirebaseAnalytics,"TIPO_ESQUELETO", "ENTER_IMAGEN_DIBUJO");
                        }
                        View view_banner = findViewById(R.id.av_bottom_banner);
                        view_banner.setVisibility(View.GONE);
                    } else if (requestCode == RESULT_LOAD_IMG) {
                        if (c_tmp == null || c_tmp.getValor2() == 2) {
                            DrawMenuService.goDrawSurface(widthPixels, heightPixels, this, 2L);
                        } else {
                            DrawMenuService.goDrawSurface(widthPixels, heightPixels, this, 1L);
                        }

                        Toast.makeText(this,getString(R.string.aviso_galeria), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this,R.string.aviso_galeria_error, Toast.LENGTH_LONG).show();
                }
            }

    }
    public void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The intent starts only when some app can handle it, avoiding ActivityNotFoundException.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    private String getDensityName() {
        float density = getResources().getDisplayMetrics().density;

        // Thresholds step down from highest density; a density of 2.625 gives "xhdpi".
        if (density >= 4.0)      return "xxxhdpi";
        if (density >= 3.0)      return "xxhdpi";
        if (density >= 2.0)      return "xhdpi";
        if (density >= 1.5)      return "hdpi";
        if (density >= 1.0)      return "mdpi";

        return "ldpi";
    }

    // Espera a que el hilo de dibujo se detenga antes de volver al inicio
    public void check() {
        // Until the draw thread sets stopDraw, this posts itself again every 300 ms; once it is
        // set, the surface moves to frame 0 and both flags are reset for the next stop.
        if (this.v.thread.stopDraw) {
            InitMenuService.goDrawSurface(v.menu, this, 0L);

            this.v.thread.drawOk = true;
            this.v.thread.stopDraw = false;

            if(TIPO_APP == null) {
                premiumService = new GetPremiumService(this, 0);
            } else if (TIPO_APP.equals("TIPO_FREE")) {
                if (premiumService == null) {
                    premiumService = new GetPremiumService(this, 0);
                }

                View view_banner = findViewById(R.id.av_bottom_banner);
                view_banner.setVisibility(View.VISIBLE);
            }
        } else {
            new Handler().postDelayed(new CheckRunnable(this), 300L);
        }

    }

    ///CHECK MIGRACION
    public void checkMigration() {
        // When DmhMigration reports previous version 1, the stored data are migrated through
        // ManagerDao.
        if (DmhMigration.version_anterior == 1) {
            ManagerDao.migrationData(this);
        }
    }

    public static Bitmap decodeSampledBitmapFromResource(Context context, Uri imageUri, int reqWidth, int reqHeight)
            throws FileNotFoundException, IOException {
        InputStream input = context.getContentResolver().openInputStream(imageUri);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image bounds; the stream is opened again because that pass
        // consumed it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);
        input.close();

        // The second pass decodes at the reduced sample size worked out from those bounds.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        input = context.getContentResolver().openInputStream(imageUri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Doubles the power-of-two factor while both halved dimensions divided by it still reach
        // the request; width 4000, height 3000 against 1371 x 972 gives halves of 2000 x 1500,
        // factor 2 passes, at 4 750 < 972 stops, so 2.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public void toastOk() {
        Toast.makeText(this,R.string.mensaje_ok,Toast.LENGTH_SHORT).show();
    }

    public void createMensajeCreateVideo() {
        // The overlay is built once; at screen_size_y 1080 it is 450 x 180, sits left of the right
        // menu background and starts 72 px from the top. Every call enables it again.
        if (v.makeVideo == null) {
            int scalefactorHeight = v.menu.screen_size_y/6;
            int sizeIcon = (int) ((double)scalefactorHeight * 2.5);
            v.makeVideo = new ItemMenu(Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(this.getResources(), R.drawable.makin_video_final),
                    sizeIcon,
                    scalefactorHeight,
                    false
            ),1.0F);
            v.makeVideo.pos = new Coordenada(
                    (v.menu.screen_size_x - v.menu.fondo_menu_der.bitmap.getWidth()) - sizeIcon,
                    v.menu.screen_size_y/15
            );
        }
        v.makeVideo.isEnabled = true;
    }

    public void permisoAudio() {
        // Already granted starts recording right away; otherwise the request's answer continues in
        // onRequestPermissionsResult under code 200.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED) {
            EventManager.recordAudioManager(v.menu, v.menu.is_record_audio_from_back);
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_RECORD_AUDIO_PERMISSION);
        }
    }
}
