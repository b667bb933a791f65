/*
 * Stores and loads the app's drawings and animated stories. Node bitmaps and a scaled list
 * thumbnail go as PNG files into the app-private Dibujos directory. Drawing rows, node rows,
 * stories with their frames, skeleton states, node states and audio records, and one configuration
 * row go into Realm. Saving a drawing takes two steps: saveDibujoImagenes writes the files and
 * returns a result key, and saveDibujoTabla turns that key into an insert or update of the Realm
 * rows plus a toast. Methods that reach Realm through a Context cast it to DrawActivity and use
 * its myRealm field; small edits run as synchronous transactions, while whole drawings and stories
 * are inserted or deleted in asynchronous transactions whose handle goes into realmAsyncTask.
 */
package com.garderen.drawmestory.dao;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.Entities.ConfiguracionEntity;
import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.Entities.EstadoEsqueletoAgregadoentity;
import com.garderen.drawmestory.Entities.EstadoEsqueletoEntity;
import com.garderen.drawmestory.Entities.EstadoNodoEntity;
import com.garderen.drawmestory.Entities.FrameEntity;
import com.garderen.drawmestory.Entities.NodoDibujoEntity;
import com.garderen.drawmestory.Entities.RecordDataEntity;
import com.garderen.drawmestory.Entities.StoryEntity;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.EventService.EventService;
import com.garderen.drawmestory.MenuService.AnimationMenuService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoEsqueletoAgregado;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.Mensaje;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.RecordData;
import com.garderen.drawmestory.service.ArticulaEsqueletoService;
import com.garderen.drawmestory.service.EfectoService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds no state of its own, since every member is static. Shared state lives in DrawActivity's
 * myRealm and realmAsyncTask fields, in the MenuDraw passed in, and in the files of the private
 * Dibujos directory.
 */
public class ManagerDao {



    /**
     * Writes the selected skeleton's node images and its list thumbnail, then returns a result
     * key. A first save returns MENSAJE_SAVE_DIBUJO. A resave returns MENSAJE_OK or
     * MENSAJE_UPDATE_DIBUJO_MODIFICADO, depending on isModificado. MENSAJE_ERROR means the node
     * images could not be written. No database row is touched here; saveDibujoTabla branches on
     * exactly these strings.
     */
    public static String saveDibujoImagenes(Context context, MenuDraw menu){
        EventService.checkTransparencia(menu.esqueleto_selected);
        String result="MENSAJE_ERROR";
        // An id equal to ID_DIBUJO_EMPTY marks a drawing that has never been saved. Any other id
        // is reused, so files with the same names are overwritten.
        if(menu.esqueleto_selected.id_dibujo==EsqueletoService.ID_DIBUJO_EMPTY){
            String id_dibujo = UUID.randomUUID().toString();
            // The id is assigned before the images are written because it forms their file names.
            // It is reset to ID_DIBUJO_EMPTY when the write fails and MENSAJE_ERROR is returned.
            menu.esqueleto_selected.id_dibujo = id_dibujo;
            Mensaje result_guardar_imagen = guardarImagen(context, menu.esqueleto_selected.id_dibujo, menu.esqueleto_selected);
            if(result_guardar_imagen.codigo==1) {
                if(menu.esqueletos_dibujados!=null){
                    EfectoService.createNewItemDibujo(menu);
                }
                Bitmap bitmap_imagen_presentacion = EsqueletoService.createBitmaImagenDibujo(menu.esqueleto_selected);
                float ancho_final;
                float alto_final;
                // Fits the thumbnail into 80% of TAMANIO_ITEM along the longer side and keeps the
                // aspect ratio. With TAMANIO_ITEM 200 and a 400x200 bitmap, the width becomes 160
                // and the height (160/400)*200 = 80. A square bitmap takes the else branch and is
                // scaled by its height.
                if (bitmap_imagen_presentacion.getWidth()>bitmap_imagen_presentacion.getHeight()){
                    ancho_final =(int)( menu.TAMANIO_ITEM*0.80);
                    alto_final = (ancho_final / bitmap_imagen_presentacion.getWidth() ) * bitmap_imagen_presentacion.getHeight();
                }else{
                    alto_final = (int)(menu.TAMANIO_ITEM*0.80);
                    ancho_final= (alto_final/ bitmap_imagen_presentacion.getHeight()) * bitmap_imagen_presentacion.getWidth();
                }
                // The filter flag is false, so Bitmap.createScaledBitmap scales without bilinear
                // filtering.
                Bitmap dibujo_scale = Bitmap.createScaledBitmap(bitmap_imagen_presentacion, (int) ancho_final, (int) alto_final, false);
                // The thumbnail is written as <id>.png next to the node files. Its returned
                // Mensaje is not checked, so a failed thumbnail write still yields
                // MENSAJE_SAVE_DIBUJO.
                guardarImagenPresentacion(context, id_dibujo, dibujo_scale);
                menu.actualizar_lista_items = true;
                result="MENSAJE_SAVE_DIBUJO";
            } else {
                menu.esqueleto_selected.id_dibujo = EsqueletoService.ID_DIBUJO_EMPTY;
            }
        }else{
            Mensaje result_guardar_imagen = guardarImagen(context, menu.esqueleto_selected.id_dibujo, menu.esqueleto_selected);
            if (result_guardar_imagen.codigo==1){
                // The thumbnail is only rebuilt when the menu holds the dibujos list, because the
                // matching item in that list is updated with the same bitmap.
                if (menu.dibujos!=null) {
                    Bitmap imagen_scalada = EsqueletoService.createBitmaImagenDibujo(menu.esqueleto_selected);
                    int ancho_final = (int)( menu.TAMANIO_ITEM*0.80);
                    // Starts from a width of 80% of TAMANIO_ITEM and derives the height in int
                    // arithmetic before widening to float; if that height is over the limit, the
                    // height is capped instead. Example with TAMANIO_ITEM 200 and a 300x600 image:
                    // the width is 160 and the height 600*160/300 = 320, which is over 160, so the
                    // height becomes 160 and the width 160*300/600 = 80.
                    float alto_final= (imagen_scalada.getHeight()*ancho_final)/imagen_scalada.getWidth();
                    if(alto_final>(menu.TAMANIO_ITEM*0.80)) {
                        alto_final = (int)(menu.TAMANIO_ITEM*0.80);
                        // Only alto_final is cast before the multiplication, so the width is
                        // computed in int and truncated by the division.
                        ancho_final = (int)alto_final*imagen_scalada.getWidth() / imagen_scalada.getHeight();
                        if (ancho_final>(menu.TAMANIO_ITEM*0.80))
                            ancho_final=(int)(menu.TAMANIO_ITEM*0.80);
                    }
                    Bitmap dibujo_guardado_scale= Bitmap.createScaledBitmap(imagen_scalada, (int)ancho_final, (int)alto_final, false);
                    guardarImagenPresentacion(context, menu.esqueleto_selected.id_dibujo, dibujo_guardado_scale);
                    MenuService.updateDibujoItem(menu.dibujos, menu.esqueleto_selected.id_dibujo, dibujo_guardado_scale);
                    menu.actualizar_lista_items = true;
                }
                // Once the node images are written, the key depends only on isModificado. A failed
                // write leaves result as MENSAJE_ERROR.
                if (menu.esqueleto_selected.isModificado)
                    result="MENSAJE_UPDATE_DIBUJO_MODIFICADO";
                else
                    result="MENSAJE_OK";
            }
        }

        return result;
    }

    /**
     * Second step of a save. It reads the key returned by saveDibujoImagenes and updates Realm to
     * match the files just written. result must not be null, because equals is called on it.
     * Unknown keys do nothing.
     */
    public static void saveDibujoTabla(Context context, MenuDraw menu , String result){
        if(result.equals("MENSAJE_SAVE_DIBUJO")){
            // When saving from the preview-image configuration, every drawing still flagged
            // temporal is removed (its files and then its row) before the new one is inserted.
            // Those row deletions are asynchronous.
            if (menu.is_prev_imagen_config) {
                RealmResults<DibujoEntity> dibujos_temporales = getTemporales(context);
                if (dibujos_temporales!=null){
                    for (DibujoEntity t:dibujos_temporales){
                        removeDibujo(context, menu, t.getId());
                    }
                }
            }
            // Runs before insertDibujoTabla, so the node data copied into Realm is the data after
            // this recalculation.
            ArticulaEsqueletoService.recalcularNodosOcultosArticulaciones(menu.esqueleto_selected);
            // is_prev_imagen_config becomes the row's isTemporal flag. The toast for this branch
            // comes from insertDibujoTabla's callbacks and is shown only for non-temporal
            // drawings.
            insertDibujoTabla(context, menu.esqueleto_selected , menu.esqueleto_selected.id_dibujo, menu.is_prev_imagen_config, menu.is_esqueleto_pre_disenio);
        }
        else if (result.equals("MENSAJE_OK")){
            // A temporal drawing stays temporal while the preview configuration is active and
            // becomes a normal drawing otherwise. A drawing that is not temporal is never flipped
            // to temporal here.
            if (menu.is_prev_imagen_config && menu.esqueleto_selected.isTemporal) {
                updateEstadoTemporal(context, menu.esqueleto_selected.id_dibujo, true);
            }else if (!menu.is_prev_imagen_config && menu.esqueleto_selected.isTemporal){
                updateEstadoTemporal(context, menu.esqueleto_selected.id_dibujo, false);
            }
            Toast.makeText(context.getApplicationContext(), R.string.save_ok, Toast.LENGTH_LONG).show();
        }else if(result.equals("MENSAJE_UPDATE_DIBUJO_MODIFICADO")){

            if (menu.is_prev_imagen_config && menu.esqueleto_selected.isTemporal) {
                updateEstadoTemporal(context, menu.esqueleto_selected.id_dibujo, true);
            }else if (!menu.is_prev_imagen_config && menu.esqueleto_selected.isTemporal){
                updateEstadoTemporal(context, menu.esqueleto_selected.id_dibujo, false);
            }
            ArticulaEsqueletoService.recalcularNodosOcultosArticulaciones(menu.esqueleto_selected);
            // Order matters here. updateEstadoModificado copies the new node geometry and deletes
            // every stored accessory row. updateAccesorioNuevo then recreates one row for each
            // accessory node now on the skeleton. Accessories dropped from the skeleton disappear
            // and kept ones are not duplicated.
            updateEstadoModificado(context, menu.esqueleto_selected);
            updateAccesorioNuevo(context,  menu.esqueleto_selected);
            Toast.makeText(context.getApplicationContext(), R.string.save_ok, Toast.LENGTH_LONG).show();
        }else if(result.equals("MENSAJE_ERROR")){
            // MENSAJE_ERROR means no row was inserted or updated, so only the error toast is
            // shown.
            Toast.makeText(context.getApplicationContext(), R.string.save_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns live RealmResults of every drawing flagged temporal. findAll gives an empty result
     * rather than null when nothing matches. The results are tied to the activity's Realm instance
     * and its thread.
     */
    public static RealmResults<DibujoEntity> getTemporales( Context context ) {
        RealmResults<DibujoEntity> result=null;
        // The Context must be the DrawActivity itself; any other Context fails this cast with a
        // ClassCastException.
        DrawActivity main_activity = (DrawActivity) context;
        main_activity.instanteMyRealm();
        result= main_activity.myRealm.where(DibujoEntity.class).equalTo("isTemporal", true).findAll();
        return result;
    }

    /**
     * Writes the isTemporal flag synchronously on the drawing with the given id, and silently
     * ignores an unknown id. It must run on the thread that owns myRealm, since beginTransaction
     * and commitTransaction are called on it directly.
     */
    public static void updateEstadoTemporal( Context context, final String id_dibujo , boolean temporal) {
        DrawActivity main_activity = (DrawActivity) context;
        main_activity.instanteMyRealm();
        DibujoEntity dibujoEntity= main_activity.myRealm.where(DibujoEntity.class).equalTo("id", id_dibujo).findFirst();
        if (dibujoEntity!=null) {
            main_activity.myRealm.beginTransaction();
            dibujoEntity.setTemporal(temporal);
            main_activity.myRealm.commitTransaction();
        }
    }

    /**
     * Uses one transaction for all the changes. It marks the stored drawing modified and copies
     * position, articulation point and size from each enabled skeleton node onto its non-accessory
     * row. Then it deletes every accessory row. Rows of disabled nodes keep their stored values.
     */
    public static void updateEstadoModificado(Context context, Esqueleto esqueleto) {
        DrawActivity main_activity = (DrawActivity) context;
        main_activity.instanteMyRealm();
        DibujoEntity edt = main_activity.myRealm.where(DibujoEntity.class).equalTo("id", esqueleto.id_dibujo).findFirst();
        if (edt!=null){
            main_activity.myRealm.beginTransaction();
            if (!edt.isModificado())
                edt.setModificado(true);
            for (NodoDibujoEntity nodo :edt.getNodos()){
                if (!nodo.isIs_accesorio()) {
                    // The row's nro_nodo is used as an index into the skeleton's node list, so
                    // node numbers must match list positions. A number past the end of the list
                    // throws IndexOutOfBoundsException.
                    Nodo n = esqueleto.getNodos().get(nodo.getNro_nodo());
                    if (n.isEnabled) {
                        nodo.setPos_x(n.getPosicion().getX());
                        nodo.setPos_y(n.getPosicion().getY());
                        nodo.setGrav_x(n.getPosicionArticulacion().getX());
                        nodo.setGrav_y(n.getPosicionArticulacion().getY());
                        nodo.setSize_x(n.getTamanio().getWidth());
                        nodo.setSize_y(n.getTamanio().getHeigth());
                    }
                }
            }
            // Walks backwards because deleteFromRealm also removes the object from the nodos list.
            // With a forward index, the element after a deleted one would shift into the current
            // slot and be skipped.
            for(int i= edt.getNodos().size()-1 ; i>=0; i-- ){
                if (edt.getNodos().get(i).isIs_accesorio())
                    edt.getNodos().get(i).deleteFromRealm();
            }
            main_activity.myRealm.commitTransaction();
        }
    }

    /**
     * Deletes one node row synchronously. It does not call instanteMyRealm, so myRealm must
     * already be open, and the node must belong to that same Realm.
     */
    public static void deleteNodo(Context context, NodoDibujoEntity nodo) {
        DrawActivity main_activity = (DrawActivity) context;
        main_activity.myRealm.beginTransaction();
        nodo.deleteFromRealm();
        main_activity.myRealm.commitTransaction();
    }

    /**
     * Adds a fresh node row with a random UUID key for each accessory node on the skeleton and
     * links it to the stored drawing. Geometry is copied only when the skeleton is modified;
     * otherwise those fields are left unset. Nothing removes duplicates here, so saveDibujoTabla
     * calls updateEstadoModificado first to drop the old accessory rows.
     */
    public static void updateAccesorioNuevo(Context context, Esqueleto esqueleto) {

        DrawActivity main_activity = (DrawActivity) context;
        main_activity.instanteMyRealm();
        DibujoEntity edt = main_activity.myRealm.where(DibujoEntity.class).equalTo("id", esqueleto.id_dibujo).findFirst();
        if (edt!=null){
            main_activity.myRealm.beginTransaction();
            if (!edt.isModificado())
                edt.setModificado(true);
            for (Nodo n :esqueleto.getNodos()){
                if (n.is_accesorio) {
                    String id_nodo = UUID.randomUUID().toString();
                    NodoDibujoEntity nodoEntity = main_activity.myRealm.createObject(NodoDibujoEntity.class, id_nodo);
                    nodoEntity.setDibujoEntity(edt);
                    nodoEntity.setNro_nodo(n.getId());
                    nodoEntity.setPath(String.valueOf(n.getId()) + ".png");
                    if (esqueleto.isModificado) {
                        nodoEntity.setPos_x(n.getPosicion().getX());
                        nodoEntity.setPos_y(n.getPosicion().getY());
                        nodoEntity.setGrav_x(n.getPosicionArticulacion().getX());
                        nodoEntity.setGrav_y(n.getPosicionArticulacion().getY());
                        nodoEntity.setSize_x(n.getTamanio().getWidth());
                        nodoEntity.setSize_y(n.getTamanio().getHeigth());
                    }
                    nodoEntity.setIs_accesorio(n.is_accesorio);
                    if (n.is_accesorio)
                        nodoEntity.setTipo_accesorio(n.accesorio.id);
                    edt.getNodos().add(nodoEntity);
                }
            }
            main_activity.myRealm.commitTransaction();
        }
    }

        /**
         * Inserts the drawing row, plus one node row per enabled skeleton node, in an asynchronous
         * transaction. The handle replaces whatever task was stored in realmAsyncTask. The
         * esqueleto is read on Realm's background thread, so changes made to it meanwhile may or
         * may not be stored. Toasts appear only for non-temporal drawings, so saving a preview
         * image stays silent.
         */
        private static void insertDibujoTabla(final Context context,final Esqueleto esqueleto, final String id_dibujo, final boolean isTemporal, final boolean isPredisenio ) {
        DrawActivity main_activity = (DrawActivity) context;

            main_activity.realmAsyncTask=main_activity.myRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // id_dibujo is the primary key. If a row with this id already exists,
                    // createObject throws, the transaction is cancelled and OnError runs.
                    DibujoEntity dibujo = realm.createObject(DibujoEntity.class, id_dibujo);
                    dibujo.setTipo_esqueleto(esqueleto.id);
                    dibujo.setTemporal(isTemporal);
                    dibujo.setModificado(esqueleto.isModificado);
                    dibujo.setPredisenio(isPredisenio);
                    for (Nodo n : esqueleto.getNodos()) {
                        if (n.isEnabled) {
                            String id_nodo = UUID.randomUUID().toString();
                            NodoDibujoEntity nodoEntity = realm.createObject(NodoDibujoEntity.class, id_nodo);
                            nodoEntity.setDibujoEntity(dibujo);
                            nodoEntity.setNro_nodo(n.getId());
                            nodoEntity.setPath(String.valueOf(n.getId()) + ".png");
                            // Geometry is only stored for modified skeletons. For an unmodified
                            // one, only the node number, path and accessory data are written.
                            if (esqueleto.isModificado) {
                                nodoEntity.setPos_x(n.getPosicion().getX());
                                nodoEntity.setPos_y(n.getPosicion().getY());
                                nodoEntity.setGrav_x(n.getPosicionArticulacion().getX());
                                nodoEntity.setGrav_y(n.getPosicionArticulacion().getY());
                                nodoEntity.setSize_x(n.getTamanio().getWidth());
                                nodoEntity.setSize_y(n.getTamanio().getHeigth());
                            }
                            nodoEntity.setIs_accesorio(n.is_accesorio);
                            if (n.is_accesorio)
                                nodoEntity.setTipo_accesorio(n.accesorio.id);
                            dibujo.getNodos().add(nodoEntity);
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    if(!isTemporal)
                        Toast.makeText(context.getApplicationContext(), R.string.save_ok, Toast.LENGTH_LONG).show();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    if(!isTemporal)
                        Toast.makeText(context.getApplicationContext(), R.string.save_error, Toast.LENGTH_LONG).show();
                }
            });
    }

    /**
     * Writes one PNG per node flagged is_update into the Dibujos directory, named
     * <id_dibujo>-<NN>.png with the node id padded to two digits (id 3 gives -03, id 12 gives
     * -12). The loop stops at the first updated accessory node, so later nodes are not written.
     * The first failing file returns code 0 with its absolute path, and files written before it
     * stay on disk. Code 1 means no write threw.
     */
    private static  Mensaje guardarImagen(Context context, String id_dibujo,  Esqueleto esqueleto) {
        ContextWrapper cw = new ContextWrapper(context);
        // getDir creates the directory if it does not exist. It is the same directory that
        // guardarImagenPresentacion, removeDibujo and migrationData use.
        File directory = cw.getDir("Dibujos", Context.MODE_PRIVATE);
        for (Nodo n : esqueleto.getNodos()) {
            if (n.is_update) {
                if (n.is_accesorio)
                    break;
                String id_nodo = String.valueOf(n.getId());
                if (id_nodo.length()<2)
                    id_nodo="0"+id_nodo;
                File path = new File(directory, id_dibujo + "-" +  id_nodo + ".png");
                try (FileOutputStream fos = new FileOutputStream(path)) {
                // PNG is lossless, so Bitmap.compress ignores the quality 10. The boolean that
                // compress returns is not checked, so only an exception counts as a failure.
                n.getBitDibujo().compress(Bitmap.CompressFormat.PNG, 10, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                return new Mensaje(0,path.getAbsolutePath());
            } catch (IOException e) {
                return new Mensaje(0,path.getAbsolutePath());
            }catch (Exception e){
                return new Mensaje(0,path.getAbsolutePath());
            }
        }
    }
            return new Mensaje(1,null);
    }

    /**
     * Writes the list thumbnail as <id_dibujo>.png in the Dibujos directory, replacing any earlier
     * one. It returns code 1, or code 0 with the path when opening or writing the file throws.
     */
    public static  Mensaje guardarImagenPresentacion(Context context, String id_dibujo, Bitmap dibujo_imagen_scale) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("Dibujos", Context.MODE_PRIVATE);
        File path = new File(directory, id_dibujo + ".png");

        try (FileOutputStream fos = new FileOutputStream(path)) {
            dibujo_imagen_scale.compress(Bitmap.CompressFormat.PNG, 10, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            return new Mensaje(0,path.getAbsolutePath());
        } catch (IOException e) {
            return  new Mensaje(0,path.getAbsolutePath());
        }catch (Exception e){
            return  new Mensaje(0,path.getAbsolutePath());
        }
        return  new Mensaje(1,null);
    }



    /**
     * Decodes a stored PNG from an absolute path. It returns null when the file cannot be opened
     * (after printing the stack trace) or when BitmapFactory cannot decode the data.
     */
    public static Bitmap getDibujosGuardados(String path_imagen_guardada) {
        Bitmap bitmap = null;
        try (FileInputStream inputStream = new FileInputStream(path_imagen_guardada)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException f) {
            f.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Deletes a drawing's node files, then its thumbnail, then its row. File names are rebuilt
     * from the stored nro_nodo with the same two-digit padding guardarImagen uses, so 7 gives -07.
     * Missing files are skipped quietly because File.delete just returns false. The thumbnail
     * delete and the row delete still run when no row exists for the id.
     */
    public static void removeDibujo( Context context, MenuDraw menu, String id){
        DibujoEntity dibujo = getDibujo(context, id);
        ContextWrapper cw= new ContextWrapper(context);
        File directory=cw.getDir("Dibujos", Context.MODE_PRIVATE);
        if (dibujo!=null && dibujo.getNodos()!=null){
            for (NodoDibujoEntity nodo:dibujo.getNodos()){
                String string_nro_nodo = (nodo.getNro_nodo()<10)? "0"+String.valueOf(nodo.getNro_nodo()): String.valueOf(nodo.getNro_nodo());
                File file =new File(directory,id + "-" + string_nro_nodo + ".png");
                file.delete();
            }
        }
        File file =new File(directory,id + ".png");
        file.delete();
        // The row is removed asynchronously with isShowMsj false, so no toast appears, and the
        // files are gone before the row is.
        deleteDibujo(context, id, false);
    }

    /**
     * Deletes the drawing row in an asynchronous transaction; an unknown id does nothing. Toasts
     * are shown only when isShowMsj is true.
     */
    public static void deleteDibujo(Context context,final String id_dibujo, final boolean isShowMsj) {
        DrawActivity main_activity = (DrawActivity) context;
        main_activity.instanteMyRealm();
        main_activity.realmAsyncTask=main_activity.myRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DibujoEntity dibujo=realm.where(DibujoEntity.class).equalTo("id", id_dibujo).findFirst();
                if(dibujo!=null)
                    dibujo.deleteFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (isShowMsj)
                    Toast.makeText(context.getApplicationContext(), R.string.delete_ok, Toast.LENGTH_LONG).show();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                if (isShowMsj)
                    Toast.makeText(context.getApplicationContext(), R.string.delete_error, Toast.LENGTH_LONG).show();

            }
        });
    }


    /**
     * Returns the next story number: the highest stored nro_historia plus one, or 0 when there are
     * no stories, since max returns null on an empty table. Example: stories numbered 0, 1 and 4
     * give 5.
     */
    public static long getMaxHistoriaSave(Context context) {
        long result;
        DrawActivity main_activity= (DrawActivity)context;
        main_activity.instanteMyRealm();
        Number number= main_activity.myRealm.where(StoryEntity.class).max("nro_historia");
        if (number==null)
            result = 0;
        else
            result=(long)number + 1 ;
        return result;
    }

    /**
     * Keeps a single configuration row whose key is KEY_TEMPORAL_TIPO. The first call creates it
     * with a random UUID key; later calls overwrite its three values. The key parameter is stored
     * as the row's value, not as its key; valor goes to valor2 and tipo_esqueleto to valor3. Runs
     * synchronously on myRealm.
     */
    public static void updateTemporal(Context context, final String key, final long valor, final int tipo_esqueleto ) {
        DrawActivity main_activity= (DrawActivity)context;
        main_activity.instanteMyRealm();
        ConfiguracionEntity configuracionEntity= main_activity.myRealm.where(ConfiguracionEntity.class).equalTo("key","KEY_TEMPORAL_TIPO").findFirst();
        main_activity.myRealm.beginTransaction();
        if(configuracionEntity==null){
            String id = UUID.randomUUID().toString();
            configuracionEntity = main_activity.myRealm.createObject(ConfiguracionEntity.class, id);
            configuracionEntity.setKey("KEY_TEMPORAL_TIPO");
            configuracionEntity.setValor(key);
            configuracionEntity.setKey2("KEY_TEMPORAL_ORIGEN");
            configuracionEntity.setValor2(valor);
            configuracionEntity.setKey3("KEY_TEMPORAL_TIPO_ESQUELETO ");
            configuracionEntity.setValor3(tipo_esqueleto);
        }else{
            configuracionEntity.setValor(key);
            configuracionEntity.setValor2(valor);
            configuracionEntity.setValor3(tipo_esqueleto);
        }
        main_activity.myRealm.commitTransaction();
    }

    /**
     * Returns live results of all saved non-temporal drawings, sorted by nro_dibujo. Rows with
     * tipo_esqueleto -1 are left out; getBackgrounds returns those instead.
     */
    public static List<DibujoEntity> getDibujos(Context context) {
        List<DibujoEntity> result;
        DrawActivity main_activity= (DrawActivity)context;
        main_activity.instanteMyRealm();
        result = main_activity.myRealm.where(DibujoEntity.class).notEqualTo("tipo_esqueleto", -1).equalTo("isTemporal", false).sort("nro_dibujo").findAll();
        return result;
    }

    /**
     * Returns the managed row with this id, or null. The object is only usable on the thread that
     * owns myRealm, and only while that Realm is open.
     */
    public static  DibujoEntity getDibujo(Context context, String id_dibujo) {
        DibujoEntity result;
        DrawActivity main_activity= (DrawActivity)context;
        main_activity.instanteMyRealm();
        result = main_activity.myRealm.where(DibujoEntity.class).equalTo("id", id_dibujo).findFirst();
        return result;
    }

    /**
     * Returns the first configuration row with a matching key, or null. updateTemporal writes the
     * row keyed KEY_TEMPORAL_TIPO.
     */
    public static ConfiguracionEntity getConfigData(Context context, String key) {
        ConfiguracionEntity result;
        DrawActivity main_activity= (DrawActivity)context;
        main_activity.instanteMyRealm();
        result = main_activity.myRealm.where(ConfiguracionEntity.class).equalTo("key", key).findFirst();
        return result;
    }

    /**
     * Backgrounds are drawings stored with tipo_esqueleto -1. Only non-temporal ones are returned,
     * ordered the same way as getDibujos.
     */
    public static  List<DibujoEntity> getBackgrounds(Context context) {
        List<DibujoEntity> result;
        DrawActivity main_activity= (DrawActivity)context;
        main_activity.instanteMyRealm();
        result = main_activity.myRealm.where(DibujoEntity.class).equalTo("tipo_esqueleto", -1).equalTo("isTemporal", false).sort("nro_dibujo").findAll();
        return result;
    }

    /**
     * Adds a placeholder skeleton state for a frame. nro_estado_esqueleto -1 marks it as holding
     * no drawing. No position, nodes or story link are set on it; it is only added to the story's
     * state list.
     */
    private static void createFrameEmpty(Realm realm, int nro_frame, StoryEntity storyEntity){
        String id_estado = UUID.randomUUID().toString();
        EstadoEsqueletoEntity estadoEsqueletoEntity = realm.createObject(EstadoEsqueletoEntity.class, id_estado);
        estadoEsqueletoEntity.setNro_frame(nro_frame);
        estadoEsqueletoEntity.setNro_estado_esqueleto(-1);
        storyEntity.getEstadoEsqueletoEntities().add(estadoEsqueletoEntity);
    }

    /**
     * Saves the whole animation in one asynchronous transaction. It writes the story row keyed by
     * menu.animation.id_story and the active added-skeleton entries. For each frame in
     * animation.estados it writes either placeholder states or a FrameEntity with one state row
     * per enabled EstadoEsqueleto and its node states, and finally the audio records. If any step
     * throws, the transaction is cancelled and the error toast is shown. It does not call
     * instanteMyRealm, so myRealm must already be open.
     */
    public static void insertHistoria(Context context, final MenuDraw menu) {
        DrawActivity main_activity= (DrawActivity)context;
        main_activity.realmAsyncTask= main_activity.myRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                    // If a story with this id_story is already stored, createObject throws, so the
                    // save fails through OnError instead of overwriting.
                    StoryEntity storyEntity = realm.createObject(StoryEntity.class, menu.animation.id_story);
                    storyEntity.setNro_historia(menu.animation.nro_historia);
                    if (menu.fondo_selected!=null)
                        storyEntity.setId_dibujo_fondo(menu.fondo_selected.id_dibujo);
                    storyEntity.setCant_frames_totales(menu.animation.nro_frames_total);
                    Iterator<Map.Entry<Integer, List<EstadoEsqueleto>>> it_estados = menu.animation.estados.entrySet().iterator();
                // Only active entries are copied; inactive ones are left out of the stored story.
                if(menu.id_dibujo_next_frames_add!=null && !menu.id_dibujo_next_frames_add.isEmpty()){
                    for(EstadoEsqueletoAgregado e: menu.id_dibujo_next_frames_add){
                        if (e.isActive){
                            EstadoEsqueletoAgregadoentity en = realm.createObject(EstadoEsqueletoAgregadoentity.class, UUID.randomUUID().toString());
                            en.setActive(e.isActive);
                            en.setFrameDesde(e.frameDesde);
                            en.setId_dibujo(e.id_dibujo);
                            en.setId_grupo(e.id_grupo);
                            storyEntity.getEstadoEsqueletoAgregadoentities().add(en);
                        }
                    }
                }
                    while (it_estados.hasNext()) {
                        Map.Entry<Integer, List<EstadoEsqueleto>> estados = it_estados.next();
                        List<EstadoEsqueleto> list_estados = estados.getValue();
                        int nro_frame = estados.getKey();
                        // A frame key with a null or empty list still gets one placeholder state,
                        // so the frame number stays in the story.
                        if (list_estados == null || list_estados.size() == 0) {
                            createFrameEmpty(realm, nro_frame, storyEntity);
                        } else {
                            // one empty frame for each disabled estado before the first enabled one
                            Iterator<EstadoEsqueleto> it_list_estados = list_estados.iterator();
                            while (it_list_estados.hasNext() && !it_list_estados.next().isEnabled) {
                                createFrameEmpty(realm, nro_frame, storyEntity);
                            }
                            // The scan above reads elements up to and including the first enabled
                            // one, but the loop below reads the whole list again, so the
                            // placeholders are its only effect. If every estado is disabled, there
                            // is one placeholder per estado and a FrameEntity with no state rows.
                            String id_estado = UUID.randomUUID().toString();
                            FrameEntity frameEntity = realm.createObject(FrameEntity.class, id_estado);
                            frameEntity.setStory(storyEntity);
                            frameEntity.setNro_frame(nro_frame);
                            frameEntity.setNro_estado_esqueleto_selected(-1);
                            frameEntity.setNro_estado_cambio_esqueleto(-1);
                            storyEntity.getFrameEntities().add(frameEntity);
                            // Each state's position in this frame's render list becomes its
                            // nroOrdenRender. indexOf gives -1 for a state that is not in that
                            // list.
                            List<EstadoEsqueleto> listra_rener= AnimationMenuService.depurarlistaRenderEstados(menu, nro_frame);
                            // Counts only enabled states, so the stored numbers run consecutively
                            // from 0. For example, states [enabled, disabled, enabled] get 0 and
                            // 1.
                            int estado_esqueleto = 0;
                            for (EstadoEsqueleto e_est : list_estados) {
                                if(!e_est.isEnabled)
                                    continue;
                                String id_estado_esqueleto = UUID.randomUUID().toString();
                                int nro_orden_render=listra_rener.indexOf(e_est);
                                EstadoEsqueletoEntity estadoEsqueletoEntity = realm.createObject(EstadoEsqueletoEntity.class, id_estado_esqueleto);
                                estadoEsqueletoEntity.setId_dibujo(e_est.id_dibujo);
                                estadoEsqueletoEntity.setNro_frame(nro_frame);
                                estadoEsqueletoEntity.setPos_x(e_est.pos.getX());
                                estadoEsqueletoEntity.setPos_y(e_est.pos.getY());
                                estadoEsqueletoEntity.setStory(storyEntity);
                                estadoEsqueletoEntity.setResize_coef(e_est.resize_coeficiente_var);
                                estadoEsqueletoEntity.setSelected_pos_x(e_est.selected_pos.getX());
                                estadoEsqueletoEntity.setSelected_pos_y(e_est.selected_pos.getY());
                                estadoEsqueletoEntity.setTamanio_width(e_est.tamanio.getWidth());
                                estadoEsqueletoEntity.setTamanio_height(e_est.tamanio.getHeigth());
                                estadoEsqueletoEntity.setPaint_alpha(e_est.paint.getAlpha());
                                estadoEsqueletoEntity.setInverted(e_est.isInverted);
                                estadoEsqueletoEntity.setGrupo(e_est.grupo);
                                estadoEsqueletoEntity.setNroOrdenRender(nro_orden_render);
                                estadoEsqueletoEntity.setNro_estado_esqueleto(estado_esqueleto);
                                estadoEsqueletoEntity.setId_nodo_fondo_original(e_est.id_nodo_fondo_original);
                                estadoEsqueletoEntity.setGrupo_accesorio(e_est.grupo_accesorio);
                                estado_esqueleto++;
                                for (EstadoNodo e_nodo : e_est.estados_nodos) {
                                    String id_estado_nodo = UUID.randomUUID().toString();
                                    EstadoNodoEntity estadoNodoEntity = realm.createObject(EstadoNodoEntity.class, id_estado_nodo);
                                    estadoNodoEntity.setEstadoEsqueleto(estadoEsqueletoEntity);
                                    estadoNodoEntity.setId_nodo(e_nodo.nodo_id);
                                    estadoNodoEntity.setRotacion(e_nodo.grados_rotation);
                                    estadoNodoEntity.setTamanio_x(e_nodo.tamanio.getWidth());
                                    estadoNodoEntity.setTamanio_y(e_nodo.tamanio.getHeigth());
                                    estadoNodoEntity.setCuadrante(e_nodo.cuadrante);
                                    estadoNodoEntity.setArticula_pos_x(e_nodo.posicionArticulacion.getX());
                                    estadoNodoEntity.setArticula_pos_y(e_nodo.posicionArticulacion.getY());
                                    estadoNodoEntity.setArticula_final_pos_x(e_nodo.posicionFinalArticulacion.getX());
                                    estadoNodoEntity.setArticula_final_pos_y(e_nodo.posicionFinalArticulacion.getY());
                                    estadoNodoEntity.setGrados_respecto_padre(e_nodo.grados_respecto_padre);
                                    estadoNodoEntity.setRadio_nodo_padre(e_nodo.radio_nodo_padre);
                                    estadoNodoEntity.setEstado_accesorio(e_nodo.estado_accesorio);
                                    // Matrix.getValues fills nine values in row-major order. The
                                    // 3x3 articulation and drawing matrices are flattened into
                                    // Ma0..Ma8 and M0..M8 in that order.
                                    float[] aux_matriz_articulacion = new float[9];
                                    e_nodo.matrix_articulacion.getValues(aux_matriz_articulacion);
                                    float[] aux_matriz_dibujo = new float[9];
                                    e_nodo.matrixDibujo.getValues(aux_matriz_dibujo);
                                    estadoNodoEntity.setMa0(aux_matriz_articulacion[0]);
                                    estadoNodoEntity.setMa1(aux_matriz_articulacion[1]);
                                    estadoNodoEntity.setMa2(aux_matriz_articulacion[2]);
                                    estadoNodoEntity.setMa3(aux_matriz_articulacion[3]);
                                    estadoNodoEntity.setMa4(aux_matriz_articulacion[4]);
                                    estadoNodoEntity.setMa5(aux_matriz_articulacion[5]);
                                    estadoNodoEntity.setMa6(aux_matriz_articulacion[6]);
                                    estadoNodoEntity.setMa7(aux_matriz_articulacion[7]);
                                    estadoNodoEntity.setMa8(aux_matriz_articulacion[8]);


                                    estadoNodoEntity.setM0(aux_matriz_dibujo[0]);
                                    estadoNodoEntity.setM1(aux_matriz_dibujo[1]);
                                    estadoNodoEntity.setM2(aux_matriz_dibujo[2]);
                                    estadoNodoEntity.setM3(aux_matriz_dibujo[3]);
                                    estadoNodoEntity.setM4(aux_matriz_dibujo[4]);
                                    estadoNodoEntity.setM5(aux_matriz_dibujo[5]);
                                    estadoNodoEntity.setM6(aux_matriz_dibujo[6]);
                                    estadoNodoEntity.setM7(aux_matriz_dibujo[7]);
                                    estadoNodoEntity.setM8(aux_matriz_dibujo[8]);

                                    estadoEsqueletoEntity.getNodoEntities().add(estadoNodoEntity);
                                }
                                storyEntity.getEstadoEsqueletoEntities().add(estadoEsqueletoEntity);
                            }
                        }
                    }
                    // Each RecordData is copied field by field, including its cotaAudio frame
                    // bounds, so cotaAudio must be non-null for every record.
                    if (menu.animation.recordData!=null && !menu.animation.recordData.isEmpty()){
                        for (RecordData r: menu.animation.recordData){
                            RecordDataEntity recordDataEntity = realm.createObject(RecordDataEntity.class, UUID.randomUUID().toString());
                            recordDataEntity.setMax_frame(r.cotaAudio.max_frame);
                            recordDataEntity.setMax_frame_con_submatrix(r.cotaAudio.max_frame_con_submatrix);
                            recordDataEntity.setMin_frame(r.cotaAudio.min_frame);
                            recordDataEntity.setEstado_accesorio_auxiliar(r.estado_accesorio_auxiliar);
                            recordDataEntity.setEstado_accesorio_original(r.estado_accesorio_original);
                            recordDataEntity.setGrupo_original(r.grupo_original);
                            recordDataEntity.setNombre(r.nombre);
                            recordDataEntity.setNro_estado_nodo(r.nro_estado_nodo);
                            recordDataEntity.setTipo_record(r.tipo_record);
                            recordDataEntity.setNro_audio(r.nro_audio);
                            storyEntity.getRecords().add(recordDataEntity);
                        }
                    }
                }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Toast.makeText(context.getApplicationContext(), R.string.save_ok, Toast.LENGTH_LONG).show();            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Toast.makeText(context.getApplicationContext(), R.string.save_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Deletes the story row in an asynchronous transaction and always reports through a toast.
     * When no story has the id, findFirst returns null, the call on it throws inside the
     * transaction, and the delete_error toast is shown.
     */
    public static void deleteHistoria(Context context, final String id_historia) {
        DrawActivity main_activity= (DrawActivity)context;
         main_activity.instanteMyRealm();
        main_activity.realmAsyncTask= main_activity.myRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                StoryEntity historia = realm.where(StoryEntity.class).equalTo("id", id_historia).findFirst();
                historia.deleteFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Toast.makeText(context.getApplicationContext(), R.string.delete_ok, Toast.LENGTH_LONG).show();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Toast.makeText(context.getApplicationContext(), R.string.delete_error, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Returns the story row with this id, or null.
     */
    public static StoryEntity getHistoria(Context context, String id_historia) {
        StoryEntity result;
        DrawActivity main_activity= (DrawActivity)context;
        main_activity.instanteMyRealm();
        result = main_activity.myRealm.where(StoryEntity.class).equalTo("id", id_historia).findFirst();
        return result;
    }

    /**
     * Returns all stories as live results, sorted ascending by nro_historia.
     */
    public static List<StoryEntity> getHistoria(Context context) {
        List<StoryEntity> result;
        DrawActivity main_activity= (DrawActivity)context;
        main_activity.instanteMyRealm();
        result= main_activity.myRealm.where(StoryEntity.class).findAll().sort("nro_historia");
        return result;
    }

    /**
     * Counts the same rows that getDibujos lists. It reads myRealm without calling
     * instanteMyRealm, so that Realm must already be open.
     */
    public static Number getCantDibujos(Context context) {
        DrawActivity main_activity= (DrawActivity)context;
        return main_activity.myRealm.where(DibujoEntity.class)
                .notEqualTo("tipo_esqueleto", -1)
                .equalTo("isTemporal", false).count();
    }

    /**
     * Returns true when the limit for the given kind is reached. isBackground 2 counts backgrounds
     * against 12, and isBackground 1 counts drawings against 28. Any other value counts drawings
     * but returns false. Example: 12 stored backgrounds with isBackground 2 give true; 27 drawings
     * with isBackground 1 give false.
     */
    public static boolean checkCantidadDibujos(Context context, long isBackground) {
                Number dibujo_number=null;
        boolean result=false;
        DrawActivity main_activity= (DrawActivity)context;
        main_activity.instanteMyRealm();
        if(isBackground==2)
            dibujo_number= main_activity.myRealm.where(DibujoEntity.class).equalTo("tipo_esqueleto", -1)
                    .equalTo("isTemporal", false).count();
        else
            dibujo_number =  ManagerDao.getCantDibujos(context);
        if (dibujo_number==null)
            result= true;
        else {
            long dibujo = (long) dibujo_number;

            if (dibujo >= 12 && isBackground==2)
                result = true;
            else if(dibujo >= 28 && isBackground==1)
                result = true;
        }
        return  result;
    }

    /**
     * For every drawing with tipo_esqueleto 2, swaps the files ending -06.png and -07.png through
     * a temporary -tt.png name. When only one of the two exists, it ends up under the other name.
     * Running the method twice restores the original names. It reads myRealm without calling
     * instanteMyRealm.
     */
    public static void migrationData(Context context) {
        DrawActivity main_activity=(DrawActivity)context;
        RealmResults<DibujoEntity> fondos =main_activity.myRealm.where(DibujoEntity.class).equalTo("tipo_esqueleto", 2).findAll();
        ContextWrapper cw= new ContextWrapper(context);
        File directory=cw.getDir("Dibujos", Context.MODE_PRIVATE);
        if(fondos!=null){
            for(DibujoEntity f: fondos){
                String  path_prev= directory +"/"+f.getId()+"-06.png";
                String  path_temporal= directory +"/"+f.getId()+"-tt.png";
                String  path_modificado= directory +"/"+f.getId()+"-07.png";

               // The three renames must run in this order: -06 moves aside to -tt, -07 takes -06's
               // place, then -tt becomes -07. Without the temporary name, one file would have to
               // be renamed onto the other.
               ManagerDao.renameFiles(path_prev,path_temporal);
               ManagerDao.renameFiles(path_modificado,path_prev);
               ManagerDao.renameFiles(path_temporal,path_modificado);
            }
        }

    }

    /**
     * Renames only when the source exists, so missing files are skipped. The boolean from renameTo
     * is ignored, so a failed rename leaves both paths as they were and reports nothing.
     */
    public  static void renameFiles(String path_from,String path_to){
        File from_file=new File(path_from);
        File to_file=new File(path_to);
        if(from_file.exists())
            from_file.renameTo(to_file);
    }

}
