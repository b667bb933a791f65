/*
 * Saves per-frame editing state for a story: the chosen skeleton state number, a second state
 * number, the last x/y of five icons, and whether the reorder icon is shown. A frame links to its
 * story, and the story separately lists its frames. Realm keeps these two sides independent, so
 * both must be set when a frame is added.
 */
package com.garderen.drawmestory.Entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-stored frame of a story: which skeleton state is selected in it (-1 for none) and where
 * the selection icons stood.
 */
public class FrameEntity extends RealmObject {

    /**
     * Unique String key. Copying in a duplicate id fails unless an update-style copy is used.
     */
    @PrimaryKey
    private String id;

    /**
     * Forward link to the story. Realm does not fill it from the story's frame list, so a frame
     * added only to that list leaves this null.
     */
    private StoryEntity story;

    /**
     * Position of the frame in its story. Nothing here keeps these numbers unique or gapless, so
     * lookups by number depend on the writing code.
     */
    private int nro_frame;

    /**
     * -1 means no selection, but a newly built frame reads 0, a valid-looking number. Setting -1
     * explicitly is what marks "none".
     */
    private int nro_estado_esqueleto_selected;

    private int nro_estado_cambio_esqueleto;

    /**
     * Each icon is an x/y float pair. All ten coordinate columns read 0.0 until written.
     */
    private float move_cord_x;

    private float move_cord_y;

    private float resize_cord_x;

    private float resize_cord_y;

    private float reorder_cord_x;

    private float reorder_cord_y;

    private float invert_cord_x;

    private float invert_cord_y;

    private float remove_cord_x;

    private float remove_cord_y;

    /**
     * The Realm getter follows JavaBeans boolean naming, which gives isIs_reorder_icon_show. The
     * flag defaults to false.
     */
    private boolean is_reorder_icon_show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public StoryEntity getStory() {
        return story;
    }

    public void setStory(StoryEntity story) {
        this.story = story;
    }

    public int getNro_frame() {
        return nro_frame;
    }

    public void setNro_frame(int nro_frame) {
        this.nro_frame = nro_frame;
    }

    public int getNro_estado_esqueleto_selected() {
        return nro_estado_esqueleto_selected;
    }

    public void setNro_estado_esqueleto_selected(int nro_estado_esqueleto_selected) {
        this.nro_estado_esqueleto_selected = nro_estado_esqueleto_selected;
    }

    public int getNro_estado_cambio_esqueleto() {
        return nro_estado_cambio_esqueleto;
    }

    public void setNro_estado_cambio_esqueleto(int nro_estado_cambio_esqueleto) {
        this.nro_estado_cambio_esqueleto = nro_estado_cambio_esqueleto;
    }

    public float getMove_cord_x() {
        return move_cord_x;
    }

    public void setMove_cord_x(float move_cord_x) {
        this.move_cord_x = move_cord_x;
    }

    public float getMove_cord_y() {
        return move_cord_y;
    }

    public void setMove_cord_y(float move_cord_y) {
        this.move_cord_y = move_cord_y;
    }

    public float getResize_cord_x() {
        return resize_cord_x;
    }

    public void setResize_cord_x(float resize_cord_x) {
        this.resize_cord_x = resize_cord_x;
    }

    public float getResize_cord_y() {
        return resize_cord_y;
    }

    public void setResize_cord_y(float resize_cord_y) {
        this.resize_cord_y = resize_cord_y;
    }

    public float getReorder_cord_x() {
        return reorder_cord_x;
    }

    public void setReorder_cord_x(float reorder_cord_x) {
        this.reorder_cord_x = reorder_cord_x;
    }

    public float getReorder_cord_y() {
        return reorder_cord_y;
    }

    public void setReorder_cord_y(float reorder_cord_y) {
        this.reorder_cord_y = reorder_cord_y;
    }

    public float getInvert_cord_x() {
        return invert_cord_x;
    }

    public void setInvert_cord_x(float invert_cord_x) {
        this.invert_cord_x = invert_cord_x;
    }

    public float getInvert_cord_y() {
        return invert_cord_y;
    }

    public void setInvert_cord_y(float invert_cord_y) {
        this.invert_cord_y = invert_cord_y;
    }

    public float getRemove_cord_x() {
        return remove_cord_x;
    }

    public void setRemove_cord_x(float remove_cord_x) {
        this.remove_cord_x = remove_cord_x;
    }

    public float getRemove_cord_y() {
        return remove_cord_y;
    }

    public void setRemove_cord_y(float remove_cord_y) {
        this.remove_cord_y = remove_cord_y;
    }

    public boolean isIs_reorder_icon_show() {
        return is_reorder_icon_show;
    }

    public void setIs_reorder_icon_show(boolean is_reorder_icon_show) {
        this.is_reorder_icon_show = is_reorder_icon_show;
    }
}
