/*
 * Carries a beat count and a note value as one event object. The two-argument constructor sets
 * both, setters allow later changes, and no no-argument constructor exists.
 */
package com.pd.metronome.model.event;

/**
 * 功能描述：选择拍子音弹窗返回的拍子值bean
 */
public class EventChooseBeat {

    public EventChooseBeat(int beatValue, int beatNote) {
        this.beatValue = beatValue;
        this.beatNote = beatNote;
    }

    private int beatValue;//拍子，每拍多少音符
    private int beatNote;//音符

    public int getBeatValue() {
        return beatValue;
    }

    public void setBeatValue(int beatValue) {
        this.beatValue = beatValue;
    }

    public int getBeatNote() {
        return beatNote;
    }

    public void setBeatNote(int beatNote) {
        this.beatNote = beatNote;
    }
}
