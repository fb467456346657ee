/*
 * Plain data holder for a tone: a name and an integer status, each with a getter and setter and no
 * checks on either value.
 */
package com.pd.metronome.model.bean;

/**
 * 功能描述：音色，status 0 为锁定
 */
public class BeatToneBean {
    private String name;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
