package com.meituan.qcsr.android.dao;

/**
 * A workbench message the driver closed: its id and time, kept so the message stays hidden.
 */
public class MessageDelEntry {

    private String id;
    private Long time;

    public MessageDelEntry() {
    }

    public MessageDelEntry(String id, Long time) {
        this.id = id;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
