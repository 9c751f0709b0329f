package com.meituan.qcs.r.android.dao;

/**
 * Marks a workbench message as deleted by the driver: the message id and the time it was deleted,
 * a row of MESSAGE_DEL_ENTRY.
 */
public class MessageDelEntry {
    public String id;
    public Long time;

    public MessageDelEntry() {
    }

    public MessageDelEntry(String id) {
        this.id = id;
    }

    public MessageDelEntry(String id, Long time) {
        this.id = id;
        this.time = time;
    }
}
