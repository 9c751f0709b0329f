package com.alletec.core.perflib;

/**
 * The allocation stack of an instance, as the heap dump recorded it (serial number, thread and
 * frames, innermost first).
 */
public class StackTrace {
    private final int serialNumber;
    private final int threadSerialNumber;
    private final String[] frames;

    public StackTrace(int serialNumber, int threadSerialNumber, String[] frames) {
        this.serialNumber = serialNumber;
        this.threadSerialNumber = threadSerialNumber;
        this.frames = frames == null ? new String[0] : frames;
    }
}
