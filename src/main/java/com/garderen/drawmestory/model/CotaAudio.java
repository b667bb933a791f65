package com.garderen.drawmestory.model;

/**
 * Frame span of a recording. max_frame_con_submatrix counts sub-steps: frame * 10 + sub-step.
 */
public class CotaAudio {
    public int min_frame;
    public int max_frame;
    public int max_frame_con_submatrix;

    public CotaAudio(int min_frame) {
        this.min_frame = min_frame;
    }
}
