package com.meituan.qcs.carrier;

/**
 * A stored report as a repository hands it back: its row id and its type, by which the stored
 * reports are grouped for upload.
 */
public abstract class LogRecord {

    public abstract long getId();

    public abstract String getType();
}
