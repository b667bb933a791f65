/*
 * Turns a sequence of equally sized bitmaps into H.264 video in an MP4 file. startEncoding picks
 * an encoder and its colour format and opens the codec and the muxer. Each encodeBitmap converts
 * one bitmap to YUV, queues it with a timestamp from frameIndex, and drains what the codec has
 * ready into the muxer. releaseMediaCodec and then stopEncoding close the stream, and the callback
 * reports the finished file. The pixel buffers are reused from frame to frame until releaseBitmap
 * drops them.
 */
package com.garderen.drawmestory.VideoService;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.MenuDraw;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * H.264 encoder of ARGB bitmaps into an MP4 file at 25 fps. The muxer starts once the codec gives
 * its output format, after the video track and the story's audio track (AudioService.addTrack) are
 * added. releaseMediaCodec ends the video stream and frees the codec only: the audio samples are
 * written into the still-started muxer afterwards, and stopEncoding closes it.
 */
public class BitmapToVideoEncoder {
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 25;
    /**
     * Each dequeue waits at most 10 ms for a buffer.
     */
    private static final long TIMEOUT_US = 10000;

    public interface IBitmapToVideoEncoderCallback {
        void onEncodingComplete(File outputFile);
    }

    /**
     * Set when the encoder takes neither YUV420 semi-planar nor planar input: its name and colour
     * formats.
     */
    public String is_not_sp_or_p;

    private final IBitmapToVideoEncoderCallback callback;
    private MediaCodec mediaCodec;
    private MediaMuxer mediaMuxer;
    private MenuDraw menu;
    private File outputFile;
    /**
     * frameIndex counts the frames queued so far and sets their timestamps; trackIndex is the
     * video track returned by the muxer.
     */
    private int width, height, colorFormat, frameIndex, trackIndex;
    private boolean muxerStarted;
    /**
     * Sized from width and height on the first frame and reused for every frame after it.
     */
    private int[] argb;
    private byte[] yuv;

    public BitmapToVideoEncoder(IBitmapToVideoEncoderCallback callback) {
        this.callback = callback;
    }

    public void startEncoding(int width, int height, File outputFile, MenuDraw menu) {
        this.width = width;
        this.height = height;
        this.outputFile = outputFile;
        this.menu = menu;
        frameIndex = 0;
        muxerStarted = false;
        // Semi-planar stays in place when no encoder is listed, or when the chosen encoder offers
        // neither YUV420 layout; in that second case is_not_sp_or_p is set.
        colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        MediaCodecInfo codecInfo = selectCodec();
        if (codecInfo != null) {
            selectColorFormat(codecInfo);
        }
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        // The bit rate is three bits per pixel each second, so 720x1280 gives 2,764,800 bps.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 3);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // One key frame per second, which is one every 25 frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        try {
            // When the codec list has no H.264 encoder, the platform is asked for any encoder of
            // the type.
            mediaCodec = codecInfo != null ? MediaCodec.createByCodecName(codecInfo.getName()) : MediaCodec.createEncoderByType(MIME_TYPE);
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
            // If the muxer cannot be created, the codec that is already started is released as
            // well.
            mediaMuxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException | RuntimeException e) {
            // encodeBitmap then reports the failure, and VideoService retries at a smaller width.
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            mediaCodec = null;
        }
    }

    private static MediaCodecInfo selectCodec() {
        // Returns the first H.264 encoder in list order.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(MIME_TYPE)) {
                    return info;
                }
            }
        }
        return null;
    }

    private void selectColorFormat(MediaCodecInfo codecInfo) {
        // Takes the first YUV420 layout in the codec's own order.
        int[] formats = codecInfo.getCapabilitiesForType(MIME_TYPE).colorFormats;
        for (int f : formats) {
            if (f == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                    || f == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                colorFormat = f;
                return;
            }
        }
        StringBuilder sb = new StringBuilder(codecInfo.getName());
        for (int f : formats) {
            sb.append(' ').append(f);
        }
        is_not_sp_or_p = sb.toString();
    }

    /**
     * Queues one frame of exactly width x height and writes what the codec has ready.
     * Returns STATE_CREATE_VIDEO_OK, or STATE_CREATE_VIDEO_BREAK_DEQUE_INPUT when the codec fails.
     */
    public int encodeBitmap(Bitmap bitmap) {
        if (mediaCodec == null) {
            return Constantes.STATE_CREATE_VIDEO_BREAK_DEQUE_INPUT;
        }
        try {
            // When no input buffer frees up within the timeout, the frame is not queued and
            // frameIndex does not advance.
            int index = mediaCodec.dequeueInputBuffer(TIMEOUT_US);
            if (index < 0) {
                return Constantes.STATE_CREATE_VIDEO_BREAK_DEQUE_INPUT;
            }
            byte[] data = convertToYuv(bitmap);
            ByteBuffer input = mediaCodec.getInputBuffer(index);
            input.clear();
            input.put(data);
            // The post-increment gives frame 0 time 0, and frame 3 gets 120000 µs.
            mediaCodec.queueInputBuffer(index, 0, data.length, presentationTime(frameIndex++), 0);
            drainEncoder(false);
            return Constantes.STATE_CREATE_VIDEO_OK;
        } catch (RuntimeException e) {
            return Constantes.STATE_CREATE_VIDEO_BREAK_DEQUE_INPUT;
        }
    }

    private static long presentationTime(int frame) {
        // The long literal keeps the product from overflowing int.
        return frame * 1000000L / FRAME_RATE;
    }

    private void drainEncoder(boolean endOfStream) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int idle = 0;
        while (true) {
            int index = mediaCodec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Without end of stream, the drain stops at the first empty poll; at end of stream
                // it allows 50 empty polls, about 0.5 s.
                if (!endOfStream || ++idle > 50) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                trackIndex = mediaMuxer.addTrack(mediaCodec.getOutputFormat());
                // Every track must be added before the muxer starts.
                menu.audioService.addTrack(mediaMuxer, menu);
                mediaMuxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer output = mediaCodec.getOutputBuffer(index);
                // Codec config data already reaches the muxer in the output format passed to
                // addTrack, so it is not written as a sample.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    info.size = 0;
                }
                // Samples that arrive before the muxer has started are dropped.
                if (info.size > 0 && muxerStarted) {
                    output.position(info.offset);
                    output.limit(info.offset + info.size);
                    mediaMuxer.writeSampleData(trackIndex, output, info);
                }
                mediaCodec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    private byte[] convertToYuv(Bitmap bitmap) {
        int size = width * height;
        if (argb == null) {
            argb = new int[size];
            yuv = new byte[size * 3 / 2];
        }
        // The stride equals width. A bitmap smaller than width x height throws here, and
        // encodeBitmap turns that into the break state.
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        boolean semiPlanar = colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        // The Y plane fills the first size bytes. Semi-planar interleaves U and V from size
        // onward; planar puts U at size and V at size + size/4. For 4x2 that is U at 8 and V at
        // 10.
        int uIndex = size, vIndex = size + size / 4;
        for (int j = 0, i = 0; j < height; j++) {
            for (int x = 0; x < width; x++, i++) {
                int r = argb[i] >> 16 & 255, g = argb[i] >> 8 & 255, b = argb[i] & 255;
                // An integer BT.601 form. White (255,255,255) gives 56228 >> 8 = 219, plus 16 =
                // 235.
                yuv[i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // One chroma pair per 2x2 block, taken from its top-left pixel.
                if ((j & 1) == 0 && (x & 1) == 0) {
                    byte u = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    byte v = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    if (semiPlanar) {
                        yuv[uIndex++] = u;
                        yuv[uIndex++] = v;
                    } else {
                        yuv[uIndex++] = u;
                        yuv[vIndex++] = v;
                    }
                }
            }
        }
        // The same array is returned each time, so the next frame overwrites it.
        return yuv;
    }

    public void releaseBitmap() {
        argb = null;
        yuv = null;
    }

    /** Ends the video stream, writes what is left and frees the codec; the muxer stays open. */
    public void releaseMediaCodec() {
        if (mediaCodec == null) {
            return;
        }
        try {
            // If no input buffer frees up for the end-of-stream flag, the codec is stopped without
            // draining.
            int index = mediaCodec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                mediaCodec.queueInputBuffer(index, 0, 0, presentationTime(frameIndex), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                drainEncoder(true);
            }
            mediaCodec.stop();
        } finally {
            mediaCodec.release();
            mediaCodec = null;
        }
    }

    public void stopEncoding() {
        if (mediaMuxer == null) {
            return;
        }
        try {
            // A muxer that never started is only released, because stopping it would fail.
            if (muxerStarted) {
                mediaMuxer.stop();
            }
        } finally {
            mediaMuxer.release();
            mediaMuxer = null;
        }
        // The callback fires only if the codec produced an output format, since that is what
        // starts the muxer.
        if (muxerStarted) {
            callback.onEncodingComplete(outputFile);
        }
    }
}
