/*
 * Holds one skeleton drawing: its position, centre, size, Nodo list, drawing units, render order
 * and several state flags. The full constructor first sets id, id_dibujo, isModificado and
 * nombre_tipo_esqueleto. It then passes itself to EsqueletoService.createEqueleto along with the
 * menu, size, bitmaps and entity, so those fields are already set when that call runs.
 */
package com.garderen.drawmestory.model;

import android.graphics.Bitmap;

import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;

import java.util.ArrayList;
import java.util.List;

public class Esqueleto {

    public Coordenada init;

    public Coordenada pos;

    public Coordenada posCentro;

    public Tamanio tamanio;

    public List<Nodo> nodos;

    public String id_dibujo;

    public String nombre_tipo_esqueleto;

    public int id;

    public boolean isTemporal;

    public boolean isModificado;

    public boolean isDisenio=false;

    public boolean is_accesorio_fondo=false;

    public boolean is_selectable=true;

    public boolean is_be_transparente=true;

    private int idImagen;

    public UnidadDibujo unidadDibujoActual;

    public List<UnidadDibujo> unidadesDibujo=new ArrayList<>();

    public int[] orden_render_nodo;

    /**
     * Leaves every object field except unidadesDibujo null, so pos and posCentro must be assigned
     * before the float setters are used.
     */
    public Esqueleto(){

    }

    public Esqueleto( MenuDraw menuDraw, int tipoEsqueleto, String idDibujo, int width, int height, List<Bitmap> bitmapList, DibujoEntity dibujoEntity, boolean isModificado ){
        id=tipoEsqueleto;
        this.id_dibujo=idDibujo;
        this.isModificado=isModificado;

        // The name is looked up from the type id just stored in id, before the service call below.
        nombre_tipo_esqueleto= EsqueletoService.getNameById(tipoEsqueleto);

        EsqueletoService.createEqueleto(menuDraw,tipoEsqueleto,width,height,bitmapList,this, dibujoEntity);

    }

    public Coordenada getPos() {
        return pos;
    }

    public List<Nodo> getNodos() {
        return nodos;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Coordenada getPosCentro() {
        return posCentro;
    }

    public int getIdImagen() {
        return idImagen;
    }

    public void setIdImagen(int idImagen) {
        this.idImagen = idImagen;
    }

    public void setPosCentro(Coordenada posCentro) {
        this.posCentro = posCentro;
    }

    public void setPos(Coordenada pos) {
        this.pos = pos;
    }

    /**
     * Changes the existing pos object in place instead of replacing it, so any other holder of
     * that Coordenada sees the change, and a null pos throws NullPointerException.
     */
    public void setPos(float currentX, float currentY) {
        this.pos.setX(currentX);
        this.pos.setY(currentY);
    }

    public void setPosCentro(float currentX, float currentY) {
        this.posCentro.setX(currentX);
        this.posCentro.setY(currentY);
    }

    public void setNodos(List<Nodo> nodos) {
        this.nodos = nodos;
    }
}
