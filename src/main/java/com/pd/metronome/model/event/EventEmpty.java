package com.pd.metronome.model.event;

/**
 * 功能描述：空事件，用来区分事件
 */
public class EventEmpty {
}
