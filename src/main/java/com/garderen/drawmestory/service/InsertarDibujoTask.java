/*
 * AsyncTask that saves the drawing's images in the background through
 * ManagerDao.saveDibujoImagenes. Back on the UI thread it passes the returned string to
 * saveDibujoTabla. When is_prev_imagen_config is set it also updates the temporary record for the
 * current frame and skeleton, then closes the modal.
 */
package com.garderen.drawmestory.service;

import android.content.Context;
import android.os.AsyncTask;

import com.garderen.drawmestory.dao.ManagerDao;
import com.garderen.drawmestory.model.MenuDraw;

public class InsertarDibujoTask extends AsyncTask<Void, Void, String>{

    private Context context;
    private MenuDraw menu;

    public InsertarDibujoTask(Context context, MenuDraw menu){
        this.context = context;
        this.menu = menu;
    }

    @Override
    protected String doInBackground(Void... params) {

        return ManagerDao.saveDibujoImagenes(context, menu);

    }

    @Override
    protected void onPostExecute(String content) {
        super.onPostExecute(content);

        ManagerDao.saveDibujoTabla(context, menu, content);

        if(menu.is_prev_imagen_config){
            ManagerDao.updateTemporal(context, menu.esqueleto_selected.id_dibujo, menu.frame_actual, menu.esqueleto_selected.id);
        }

        //desactivar modal
        ModalService.desactivarModalEvent(menu.modal);

    }

}
