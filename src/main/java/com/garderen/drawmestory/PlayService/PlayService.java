/*
 * Drives playback of a drawn animation held in menu.animation, where each frame is a list of
 * skeletons and only enabled skeletons are animated. A run is prepared by activePlay, or by
 * activeAnimation followed by startAnimationMove; these set the current and return frames and mark
 * playback as running through frameService and the block flags. passFrameForVideo is then called
 * once per tick. It steps sub_matrix through a frame's matrices and advances nro_frame after ten
 * steps. stopPlay undoes a run, and the reorder methods redo the setup and re-select the skeleton
 * of the same grupo in another frame.
 */
package com.garderen.drawmestory.PlayService;

import android.widget.Toast;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.AudioService.AudioService;
import com.garderen.drawmestory.AudioService.RecordService;
import com.garderen.drawmestory.BotonService.IconService;
import com.garderen.drawmestory.MenuService.AnimationMenuService;
import com.garderen.drawmestory.MovimientoService.MovimientoManager;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.RecordData;
import com.garderen.drawmestory.service.AnimationPlusService;
import com.garderen.drawmestory.service.AnimationService;
import com.garderen.drawmestory.service.FrameService;
import com.garderen.drawmestory.service.NodoService;

import java.util.List;

public class PlayService {




    /****
     *
     * ************* MODO PLAY ***********
     *
     * */





    public static boolean activePlayRecord(MenuDraw menu){
        // Only frames after the current one are scanned; e.g. nro_frame 2 with 5 frames checks
        // frames 3 and 4, so calling this at the last frame returns false.
        int nro_frame = menu.animation.nro_frame + 1;
        boolean is_frame_nuevo =false;
        for (int n = nro_frame; n<menu.animation.estados.size();n++){
            List<EstadoEsqueleto> estados = menu.animation.estados.get(n);
            for (EstadoEsqueleto esf : estados){
                if(esf.isEnabled){
                    is_frame_nuevo = true;
                }
            }
        }
        // With enabled content ahead, nro_frame_back points at the last frame, so a later stopPlay
        // lands there; nro_frame itself is not touched here.
        if(is_frame_nuevo){
            NodoService.findSubMatrix(menu.animation);
            AnimationPlusService.restablecerAlphas(menu.animation);
            menu.animation.nro_frame_back = menu.animation.estados.size()-1;
        }

        return is_frame_nuevo;
    }

    public static void activePlay(MenuDraw menu,int nro_trama_back,int nro_trama) {//Play normal de la cajita de menuee

        boolean is_dibujo = false;
        // The scan does not stop at the first match; any enabled skeleton in any frame counts as
        // content.
        for (int n = 0; n<menu.animation.estados.size();n++){
            List<EstadoEsqueleto> estados = menu.animation.estados.get(n);
            for (EstadoEsqueleto esf : estados){
                if(esf.isEnabled){
                    is_dibujo = true;
                }
            }
        }

        // A story with no enabled drawing can still play if a background is selected; with
        // neither, a toast is shown and the create-video button is flagged to shake instead.
        if(is_dibujo==false && menu.fondo_selected==null){
            Toast.makeText(menu.context.getApplicationContext(), R.string.historia_vacia, Toast.LENGTH_LONG).show();
            menu.btn_create_video.isShakeit = true;
        }else {
            // Same steps as activeAnimation followed by startAnimationMove.
            NodoService.findSubMatrix(menu.animation);
            AnimationPlusService.restablecerAlphas(menu.animation);
            menu.animation.nro_frame_back = nro_trama_back;
            menu.animation.nro_frame = nro_trama;
            AnimationService.moveBallInit(menu);


            // A non-null frameService plus both block flags mark a run as active; stopPlay clears
            // frameService and both flags.
            menu.frameService = new FrameService();
            menu.is_block_for_video_local = true;
            menu.is_block_for_animation = true;
            menu.touch_paleta=false;
        }


    }

    /**
     * Prepares a run without checking for content and without marking it active; pair it with
     * startAnimationMove, as reorderFrameActual does.
     */
    public static void activeAnimation(MenuDraw menu,int nro_trama_back,int nro_trama) {//Play para ambas historias

        NodoService.findSubMatrix(menu.animation);
        AnimationPlusService.restablecerAlphas(menu.animation);
        menu.animation.nro_frame_back = nro_trama_back;
        menu.animation.nro_frame = nro_trama;
        AnimationService.moveBallInit(menu);

    }

    /**
     * Call after activeAnimation, so frame indexes and matrices are already set when ticks start.
     */
    public static void startAnimationMove(MenuDraw menu){
        menu.frameService = new FrameService();
        menu.is_block_for_video_local = true;
        menu.is_block_for_animation = true;
        menu.touch_paleta=false;
    }

    /**
     * Called once per tick. Without a recorder, play continues while a next frame exists; with
     * one, recordService.stopPlayFrames(next frame) decides. Otherwise play stops.
     */
    public static void passFrameForVideo(MenuDraw menu ) {

        if((menu.animation.estados.get(menu.animation.nro_frame + 1) != null && menu.recordService==null)
                || (menu.recordService != null && menu.recordService.stopPlayFrames(menu.animation.nro_frame+1))){
            // Steps 0 to 9 are applied to a frame; the call that finds 10 resets the count,
            // advances the frame and applies step 0 of the new one, so each frame takes ten ticks.
            if (menu.animation.sub_matrix == 10) {
                menu.animation.sub_matrix = 0;

                // Change Image Efecto
                MovimientoManager.changeImagenEfectoInit(menu, menu.animation.nro_frame);

                menu.animation.nro_frame ++;
                // The frame just left is reset to its initial matrices before the new frame is
                // animated.
                setSubmatrixInit(menu,menu.animation.nro_frame - 1);
                //Mover la bolita
                int n = menu.scroll.bitmap.getHeight() / (menu.animation.nro_frames_total );
                menu.level_ball_icon.pos.setY(AnimationService.calculatePosYBallFrame(menu,n));

                //Para Movimiento Simple detiene el Play
                if(menu.animation.movimiento != null && menu.animation.movimiento.is_move_simple){
                    stopPlay(menu);
                    return;
                }
            }

            // Audio, salvo mientras se graba
            if(menu.recordService == null || menu.recordService != null && !menu.recordService.is_recording){
                AudioService.playAudio(menu);
            }

            changeSubMatrix(menu,menu.animation.nro_frame );

            // Incremented after applying, so the next tick reads the following step.
            menu.animation.sub_matrix++;

            // Detiene el play al superar la cantidad de frames del movimiento
            if(menu.animation.movimiento != null && menu.animation.movimiento.q_frame > 0){
                if(menu.animation.nro_frame+1 > menu.animation.movimiento.q_frame){
                    stopPlay(menu);
                }
            }
        }else
        {
            stopPlay(menu);
        }
    }

    /**
     * Reverses a run: unblocks input, restores alphas, jumps back to nro_frame_back and resets
     * that frame to its initial matrices.
     */
    public static void stopPlay(MenuDraw menu) {

        menu.is_block_for_video_local = false;
        menu.is_block_for_animation = false;
        AnimationPlusService.rollbackAlphas(menu.animation);
        menu.animation.nro_frame = menu.animation.nro_frame_back;
        AnimationService.moveBallInit(menu);
        menu.animation.sub_matrix = 0;
        setSubmatrixInit(menu,menu.animation.nro_frame);
        //Mover la bola en el play delmenuu
        int n = menu.scroll.bitmap.getHeight() / (menu.animation.estados.size());
        menu.level_ball_icon.pos.setY(AnimationService.calculatePosYBallFrame(menu,n));
        if(menu.animation.movimiento != null) {
            menu.animation.movimiento = null;
        }
        AccesorioManager.setCaraOriginalPorFrame(menu);
        // Clearing frameService ends the running state set by startAnimationMove.
        menu.frameService = null;
        RecordService.enabledNombreAudioDelete(menu);
        if(menu.audioService != null){
            menu.audioService = null;
        }
    }



    /******
     *
     *  *************** SUB MATRIX ********
     *
     * */

    static float[] mValues;
    /**
     * Applies step sub_matrix to each node of each enabled skeleton in frame_f. Nodes with no
     * sub-matrices or no matrixDibujo are skipped; the rest need at least sub_matrix+1 entries.
     * The face is updated per node and the image effect once per enabled skeleton.
     */
    public static void changeSubMatrix(MenuDraw menu,int frame_f) {

        List<EstadoEsqueleto> e= menu.animation.estados.get(frame_f);
        for (EstadoEsqueleto ee:e  ){
            if(ee.isEnabled){
                for(EstadoNodo en :ee.estados_nodos){
                    if(en.submatrix.subMatrix!= null && !en.submatrix.subMatrix.isEmpty() && en.matrixDibujo != null ){
                        mValues = en.submatrix.subMatrix.get(menu.animation.sub_matrix);
                        en.matrixDibujo.setValues(mValues);

                        // sust Cara
                        AccesorioManager.animacionCaraContinuaConFramesExistentes(menu,en,ee);

                    }
                }

                MovimientoManager.changeImageEfecto(ee,menu,frame_f);

            }

        }

    }

    /**
     * Puts nodes of the enabled skeletons in frame back to subMatrix_init; nodes without one keep
     * their current matrix.
     */
    public static void setSubmatrixInit(MenuDraw menu,int frame) {
        List<EstadoEsqueleto> e = menu.animation.estados.get(frame);
        for (EstadoEsqueleto ee: e ){
            if(ee.isEnabled){
                for(EstadoNodo en :ee.estados_nodos){
                    if(en.submatrix.subMatrix_init!= null ){
                        en.matrixDibujo.setValues(en.submatrix.subMatrix_init);
                    }
                }

            }

        }
    }





    /**
     * Re-prepares play with nro_frames as current frame and nro_frames_back as return point,
     * re-selects the same-grupo skeleton in the return frame, then starts play whether or not one
     * was found. estadoEsqueletoSelected must be non-null on entry.
     */
    public static void reorderFrameActual(MenuDraw menu, int nro_frames_back, int nro_frames) {

        PlayService.activeAnimation(menu,nro_frames_back, nro_frames);


        EstadoEsqueleto ee = NodoService.findSameGrupo(menu.animation,menu.estadoEsqueletoSelected.grupo,nro_frames_back);
        if(ee != null){

            menu.estadoEsqueletoSelected = ee;
            IconService.showIconsDibujo(menu);
            AnimationMenuService.checkSuperposicionEvent(menu);

        }else {
            menu.estadoEsqueletoSelected = null;
        }

        PlayService.startAnimationMove(menu);




    }

    /**
     * Moves the selection to the same-grupo skeleton in nro_frame without starting play; with no
     * selection, nothing happens.
     */
    public static void reorderLastFrameForRecording(MenuDraw menu,int nro_frame){

        if(menu.estadoEsqueletoSelected != null){

            EstadoEsqueleto ee = NodoService.findSameGrupo(menu.animation,menu.estadoEsqueletoSelected.grupo,nro_frame);
            if(ee != null) {

                menu.estadoEsqueletoSelected = ee;

                // Unless recording from the back, the selected skeleton's face is restored from
                // the accessory state in the newest RecordData, so recordData must not be empty
                // here.
                if(!menu.is_record_audio_from_back){
                    RecordData recordData = menu.animation.recordData.get(menu.animation.recordData.size()-1);
                    AccesorioManager.fixFaceLastFrameOriginal(menu.estadoEsqueletoSelected,recordData.estado_accesorio_original);
                }


                IconService.showIconsDibujo(menu);
                AnimationMenuService.checkSuperposicionEvent(menu);

            }else {
                menu.estadoEsqueletoSelected = null;
            }
        }




    }


}
