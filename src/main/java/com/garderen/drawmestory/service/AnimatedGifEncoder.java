package com.garderen.drawmestory.service;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * GIF89a writer. Each frame is quantised to a fixed 6x7x6 colour cube (252 colours, the global
 * colour table) and LZW-compressed. Frames are kept until finish(), which writes the header, the
 * loop count last given to setRepeat (none: the GIF plays once), the frames and the trailer, so a
 * repeat set after the first frame still counts.
 */
public class AnimatedGifEncoder {
    private static final int HASH = 8192;

    private int delay;
    private int repeat = -1;
    private int width, height;
    private OutputStream out;
    private ByteArrayOutputStream frames;

    // LZW bit packer state
    private int acc, nbits, blen;
    private final byte[] block = new byte[255];

    /** Delay between frames, in ms (stored in hundredths of a second). */
    public void setDelay(int ms) {
        delay = Math.round(ms / 10f);
    }

    /** Number of loops; 0 loops forever. */
    public void setRepeat(int iter) {
        if (iter >= 0) {
            repeat = iter;
        }
    }

    public boolean start(OutputStream os) {
        out = os;
        frames = new ByteArrayOutputStream();
        width = 0;
        return os != null;
    }

    public boolean addFrame(Bitmap im) {
        if (out == null || im == null) {
            return false;
        }
        if (width == 0) {
            width = im.getWidth();
            height = im.getHeight();
        }
        int[] px = new int[width * height];
        im.getPixels(px, 0, width, 0, 0, Math.min(width, im.getWidth()), Math.min(height, im.getHeight()));
        byte[] indices = new byte[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            indices[i] = (byte) (((c >> 16 & 255) * 6 / 256) * 42 + ((c >> 8 & 255) * 7 / 256) * 6 + (c & 255) * 6 / 256);
        }
        // Graphic control extension: no disposal, no transparency, the delay.
        frames.write(0x21);
        frames.write(0xF9);
        frames.write(4);
        frames.write(0);
        writeShort(frames, delay);
        frames.write(0);
        frames.write(0);
        // Image descriptor over the whole screen, global colour table.
        frames.write(0x2C);
        writeShort(frames, 0);
        writeShort(frames, 0);
        writeShort(frames, width);
        writeShort(frames, height);
        frames.write(0);
        compress(indices);
        return true;
    }

    public boolean finish() {
        if (out == null) {
            return false;
        }
        try {
            out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a'});
            writeShort(out, width);
            writeShort(out, height);
            out.write(0xF7); // global colour table of 256 entries, 8 bits per primary
            out.write(0);
            out.write(0);
            byte[] palette = new byte[256 * 3];
            for (int i = 0; i < 252; i++) {
                palette[i * 3] = (byte) (i / 42 * 255 / 5);
                palette[i * 3 + 1] = (byte) (i / 6 % 7 * 255 / 6);
                palette[i * 3 + 2] = (byte) (i % 6 * 255 / 5);
            }
            out.write(palette);
            if (repeat >= 0) {
                out.write(new byte[]{0x21, (byte) 0xFF, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1});
                writeShort(out, repeat);
                out.write(0);
            }
            frames.writeTo(out);
            out.write(0x3B);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            out = null;
        }
    }

    private void compress(byte[] pixels) {
        final int clear = 256, eoi = 257;
        int[] keys = new int[HASH];
        int[] codes = new int[HASH];
        Arrays.fill(keys, -1);
        int next = eoi + 1, size = 9;
        acc = 0;
        nbits = 0;
        blen = 0;
        frames.write(8);
        emit(clear, size);
        int prefix = pixels[0] & 255;
        for (int i = 1; i < pixels.length; i++) {
            int c = pixels[i] & 255;
            int key = prefix << 8 | c;
            int h = (key ^ key >>> 11) & (HASH - 1);
            while (keys[h] != -1 && keys[h] != key) {
                h = (h + 1) & (HASH - 1);
            }
            if (keys[h] == key) {
                prefix = codes[h];
                continue;
            }
            emit(prefix, size);
            if (next < 4096) {
                keys[h] = key;
                codes[h] = next++;
                if (next > 1 << size && size < 12) {
                    size++;
                }
            } else {
                emit(clear, size);
                Arrays.fill(keys, -1);
                next = eoi + 1;
                size = 9;
            }
            prefix = c;
        }
        emit(prefix, size);
        // The decoder adds an entry after reading the last code, and may widen codes before EOI.
        if (next < 4096 && next + 1 > 1 << size && size < 12) {
            size++;
        }
        emit(eoi, size);
        if (nbits > 0) {
            put(acc & 255);
        }
        if (blen > 0) {
            frames.write(blen);
            frames.write(block, 0, blen);
        }
        frames.write(0);
    }

    private void emit(int code, int size) {
        acc |= code << nbits;
        nbits += size;
        while (nbits >= 8) {
            put(acc & 255);
            acc >>>= 8;
            nbits -= 8;
        }
    }

    private void put(int b) {
        block[blen++] = (byte) b;
        if (blen == 255) {
            frames.write(255);
            frames.write(block, 0, 255);
            blen = 0;
        }
    }

    private static void writeShort(OutputStream os, int v) {
        try {
            os.write(v & 255);
            os.write(v >> 8 & 255);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
