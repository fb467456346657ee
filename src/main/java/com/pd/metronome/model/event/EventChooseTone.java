/*
 * Carries a tone choice as an index plus its name. The constructor sets both and nothing validates
 * either, so a null name or negative index passes through unchanged.
 */
package com.pd.metronome.model.event;

/**
 * 功能描述：选择音色事件bean
 */
public class EventChooseTone {
    public EventChooseTone(int position, String toneName) {
        this.position = position;
        this.toneName = toneName;
    }

    private int position;
    private String toneName;//音色名称

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getToneName() {
        return toneName;
    }

    public void setToneName(String toneName) {
        this.toneName = toneName;
    }
}
