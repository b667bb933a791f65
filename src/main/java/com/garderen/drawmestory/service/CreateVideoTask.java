/*
 * Performs the export off the main thread for CreateVideoService, picking GIF or MP4 from
 * menu.tipo_archivo and turning the result into a message for the user. The message is shown as a
 * toast on the main thread. The service is then told to post its completion notification and stop.
 * The context must be a CreateVideoService, because onPostExecute casts it.
 */
package com.garderen.drawmestory.service;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.VideoService.VideoService;
import com.garderen.drawmestory.model.Animation;
import com.garderen.drawmestory.model.MenuDraw;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CreateVideoTask extends AsyncTask<Void, Void, String> {
    private Context context;
    private MenuDraw menu;

    public CreateVideoTask(Context context, MenuDraw menu) {
        this.context = context;
        this.menu = menu;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Animation animation = menu.animation;
        // The message stays null when tipo_archivo is set to anything other than "gif" or "mp4".
        String return_mensaje = null;
        if (menu.tipo_archivo == null){
            return_mensaje = context.getString(R.string.msj_video_create_error) + " " + context.getString(R.string.msj_video_selected_type);
        }
        else if (menu.tipo_archivo.equals("gif")) {
            // For GIF exports the message text comes straight from AnimationService.createGif.
            return_mensaje = AnimationService.createGif(menu, animation);
        }
        else if (menu.tipo_archivo.equals("mp4")) {
            try {
                VideoService.createVideo(menu, menu.animation, menu.video_width_frame);
                AccesorioManager.setCaraOriginalPorFrame(menu);

                // A video_width_frame of -1 after createVideo is reported as a quality error. Any
                // other value reports success together with the file name.
                if (menu.video_width_frame != -1) {
                    return_mensaje = context.getString(R.string.msj_video_create) + " " + menu.nombre_file;
                }
                else {
                    return_mensaje = context.getString(R.string.msj_video_create_error) + " " + context.getString(R.string.msj_video_create_error_quality);
                }
            }
            catch (Exception e) {
                // Exceptions are recorded in Crashlytics and turned into the message instead of
                // being thrown. This way onPostExecute still runs and the service still stops.
                FirebaseCrashlytics.getInstance().recordException(e);
                return_mensaje = context.getString(R.string.msj_video_create_error) + " " + e.getMessage();
            }
        }
        return return_mensaje;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The toast and the notification come after every outcome, including errors.
        Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_LONG).show();
        ((CreateVideoService) context).sendNotification();
    }
}
