/*
 * An ordered list of frame bitmaps addressed by 1-based positions.
 */
package com.garderen.drawmestory.service;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FramePackage {
    List<Bitmap> frameList = new ArrayList<>();
    public FramePackage() {
    }
    public boolean addImage(Bitmap bitmap) {
        frameList.add(bitmap);
        return true;
    }
    /**
     * With 3 frames, indexes 1 to 3 insert before the frame at that position, while 0 or 4 return
     * false. Appending at the end is done with addImage.
     */
    public boolean addImageAt(Bitmap bitmap, int index) {
        if (index > 0 && index <= frameList.size()) {
            frameList.add(index - 1, bitmap);
            return true;
        }
        return false;
    }
    /**
     * Positions are 1-based; anything outside 1 to getCount() gives null.
     */
    public Bitmap getFrameAt(int index) {
        if (index > 0 && index <= frameList.size()) {
            return frameList.get(index - 1);
        }
        return null;
    }
    public int getCount() {
        return frameList.size();
    }
}
