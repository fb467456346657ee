/*
 * Mutable holder pairing a note value with a play mode for one beat. The no-argument constructor
 * leaves both at zero, and plain getters and setters expose them without checks.
 */
package com.pd.metronome.model.bean;

/**
 * 功能描述：拍子音
 */
public class BeatDetailBean {
    public BeatDetailBean(int beatNote, int beatMode) {
        this.beatNote = beatNote;
        this.beatMode = beatMode;
    }

    public BeatDetailBean() {
    }

    private int beatNote;//音符如4分音符、8分音符

    private int beatMode;//模式，如：重音、弱音、中音、静音四种模式

    public int getBeatNote() {
        return beatNote;
    }

    public void setBeatNote(int beatNote) {
        this.beatNote = beatNote;
    }

    public int getBeatMode() {
        return beatMode;
    }

    public void setBeatMode(int beatMode) {
        this.beatMode = beatMode;
    }
}
