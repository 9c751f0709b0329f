package com.meituan.sankuai.navisdk.tbt.model;

/**
 * A prompt to speak: text, level, whether it interrupts what is playing, the ring before it and
 * its id.
 */
public class NaviTts {
    public String text;
    public int level;
    public boolean interrupt;
    public int ringType;
    public int id;
}
