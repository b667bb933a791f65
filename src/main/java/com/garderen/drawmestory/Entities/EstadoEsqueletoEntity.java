/*
 * Realm-persisted snapshot of a skeleton at one frame: the drawing it belongs to, its position,
 * scale, render order, selection point, size, alpha, inversion, group data and a link to a story.
 * Its node states sit in an ordered list that the constructor starts empty. Drawings and groups
 * are referenced by plain string ids, while the story is a real Realm link.
 */
package com.garderen.drawmestory.Entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class EstadoEsqueletoEntity extends RealmObject {

    @PrimaryKey
    private String id;

    /**
     * Int counter for this skeleton state, separate from the string primary key id.
     */
    private int nro_estado_esqueleto;

    private String id_dibujo;

    /**
     * Position is stored as floats, while the size fields further down are ints.
     */
    private float pos_x;
    private float pos_y;

    private int nro_frame;

    private String grupo;

    /**
     * Scale factor kept as a float next to the position.
     */
    private float resize_coef;

    private int nroOrdenRender;
    private float selected_pos_x;
    private float selected_pos_y;
    /**
     * Width and height are whole numbers, unlike the float position and selection point.
     */
    private int tamanio_width;
    private int tamanio_height;
    /**
     * Alpha is an int; this class sets no range on it.
     */
    private int paint_alpha;
    private boolean isInverted;

    private String grupo_accesorio;
    /**
     * This node id is an int, while the drawing and group ids in this class are strings.
     */
    private int id_nodo_fondo_original;

    /**
     * A Realm link field, so the related story object is stored as a relationship instead of a
     * copied id.
     */
    private StoryEntity story;

    public StoryEntity getStory() {
        return story;
    }

    public void setStory(StoryEntity story) {
        this.story = story;
    }

    public int getNro_estado_esqueleto() {
        return nro_estado_esqueleto;
    }

    public void setNro_estado_esqueleto(int nro_estado_esqueleto) {
        this.nro_estado_esqueleto = nro_estado_esqueleto;
    }

    public String getId_dibujo() {
        return id_dibujo;
    }

    public void setId_dibujo(String id_dibujo) {
        this.id_dibujo = id_dibujo;
    }

    public float getPos_x() {
        return pos_x;
    }

    public void setPos_x(float pos_x) {
        this.pos_x = pos_x;
    }

    public float getPos_y() {
        return pos_y;
    }

    public void setPos_y(float pos_y) {
        this.pos_y = pos_y;
    }

    public int getNro_frame() {
        return nro_frame;
    }

    public void setNro_frame(int nro_frame) {
        this.nro_frame = nro_frame;
    }

    /**
     * Declared among the methods, but it is still an ordinary persisted field of the entity.
     */
    private RealmList<EstadoNodoEntity> nodoEntities;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Starting with an empty RealmList means a new snapshot can take node states at once without
     * null checks.
     */
    public EstadoEsqueletoEntity(){
        this.nodoEntities = new RealmList<EstadoNodoEntity>();
    }

    /**
     * Returns the stored list typed as List, so callers do not depend on Realm types, while
     * setNodoEntities still demands a RealmList.
     */
    public List<EstadoNodoEntity> getNodoEntities() {
        return this.nodoEntities;
    }

    public void setNodoEntities(RealmList<EstadoNodoEntity> nodoEntities) {
        this.nodoEntities = nodoEntities;
    }

    public float getResize_coef() {
        return resize_coef;
    }

    public void setResize_coef(float resize_coef) {
        this.resize_coef = resize_coef;
    }

    public int getNroOrdenRender() {
        return nroOrdenRender;
    }

    public void setNroOrdenRender(int nroOrdenRender) {
        this.nroOrdenRender = nroOrdenRender;
    }

    public float getSelected_pos_x() {
        return selected_pos_x;
    }

    public void setSelected_pos_x(float selected_pos_x) {
        this.selected_pos_x = selected_pos_x;
    }

    public float getSelected_pos_y() {
        return selected_pos_y;
    }

    public void setSelected_pos_y(float selected_pos_y) {
        this.selected_pos_y = selected_pos_y;
    }

    public int getTamanio_width() {
        return tamanio_width;
    }

    public void setTamanio_width(int tamanio_width) {
        this.tamanio_width = tamanio_width;
    }

    public int getTamanio_height() {
        return tamanio_height;
    }

    public void setTamanio_height(int tamanio_height) {
        this.tamanio_height = tamanio_height;
    }

    public int getPaint_alpha() {
        return paint_alpha;
    }

    public void setPaint_alpha(int paint_alpha) {
        this.paint_alpha = paint_alpha;
    }

    /**
     * Reads the field through this. but returns the same value as the other boolean getters.
     */
    public boolean isInverted() {
        return this.isInverted;
    }

    public void setInverted(boolean inverted) {
        isInverted = inverted;
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public int getId_nodo_fondo_original() {
        return id_nodo_fondo_original;
    }

    public void setId_nodo_fondo_original(int id_nodo_fondo_original) {
        this.id_nodo_fondo_original = id_nodo_fondo_original;
    }

    public String getGrupo_accesorio() {
        return grupo_accesorio;
    }

    public void setGrupo_accesorio(String grupo_accesorio) {
        this.grupo_accesorio = grupo_accesorio;
    }
}
