/*
 * Runs the GIF or video export as a foreground service. Each start command posts an ongoing
 * notification, then hands the shared static menu to a CreateVideoTask. When the task finishes it
 * calls back sendNotification. That method builds a content URI for the exported file in the
 * public Movies directory, asks the media scanner to index it, posts a notification whose tap
 * opens an app chooser for the file, and stops the service. The static menu must be set before the
 * service is started, because onStartCommand and sendNotification both read it and nothing here
 * assigns it.
 */
package com.garderen.drawmestory.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;

import java.io.File;

import javax.annotation.Nullable;

public class CreateVideoService extends Service {
    /**
     * Channel for the ongoing notification shown while exporting; the finished-file notification
     * uses "channel1" instead.
     */
    public static final String CHANNEL_ID = "ForegroundServiceChannel";
    public static MenuDraw menu;
    /**
     * Optional menu item; sendNotification sets its isEnabled to false once the export has
     * finished.
     */
    public static ItemMenu makeVideoMsj;
    private NotificationManagerCompat notificationManager;

    /**
     * Id for the next finished-file notification. It starts at 2 so it never replaces the
     * foreground notification posted with id 1, and it is incremented after each post.
     */
    int id = 2;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createNotificationChannel();
        Intent notificationIntent = new Intent(this, DrawActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, 0);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_msj_loading) + ". ")
                .setSmallIcon(R.drawable.ic_image_black_24dp)
                .setContentIntent(pendingIntent)
                .build();
        // The foreground notification takes id 1, which the finished-file notifications avoid.
        startForeground(1, notification);

        // The task casts its context back to this service to call sendNotification from
        // onPostExecute, so the service itself must be passed here.
        new CreateVideoTask(this, menu).execute();

        // If the system kills the service it is not restarted, so an interrupted export is not
        // resumed.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void createNotificationChannel()
    {
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id given to the builders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
            // High-importance channel used by the finished-file notification in sendNotification.
            manager.createNotificationChannel(new NotificationChannel("channel1", "Channel 1", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void sendNotification() {
        if (CreateVideoService.makeVideoMsj != null) {
            CreateVideoService.makeVideoMsj.isEnabled = false;
        }
        // The exported file is found by its name, menu.nombre_file, inside the public Movies
        // directory.
        String publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath();
        File file = new File(publicDirectory, CreateVideoService.menu.nombre_file);
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared in the manifest for getUriForFile to succeed.
        Uri apkUri = FileProvider.getUriForFile (
            CreateVideoService.menu.context,
            CreateVideoService.menu.context.getApplicationContext().getPackageName() + ".provider",
            file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the viewer is launched from a notification rather than from
        // an activity. The read grant lets the chosen app open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.mensaje_choose_app));

        if (CreateVideoService.menu.tipo_archivo != null && CreateVideoService.menu.tipo_archivo.equals("gif")) {
            intent.setDataAndType(apkUri, "image/gif");
        }
        else {
            intent.setDataAndType(apkUri, "video/*");
        }
        galleryAddPic(file);

        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request code and
        // matching intent, and replaces it with this one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, chooserIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification = new NotificationCompat.Builder(this, "channel1")
                .setSmallIcon(R.drawable.ic_image_black_24dp)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_msj) + " " + Environment.DIRECTORY_MOVIES + " " + getString(R.string.notification_msj_end) +". ")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setContentIntent(pendingIntent)
                .build();

        notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(id, notification);
        id++;
        // The service stops right after the completion notification is posted, which also removes
        // the foreground notification.
        stopSelf();
        onDestroy();
    }

    private void galleryAddPic(File file) {
        // Asks the media scanner to index the file so gallery apps list it. This broadcast uses a
        // plain file URI, unlike the FileProvider URI used for viewing.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }
}
