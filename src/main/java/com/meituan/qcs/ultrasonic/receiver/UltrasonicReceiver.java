package com.meituan.qcs.ultrasonic.receiver;

/**
 * The ultrasonic pairing receiver: listens while started; stop() ends listening.
 */
public final class UltrasonicReceiver {

    private static final UltrasonicReceiver INSTANCE = new UltrasonicReceiver();

    private volatile boolean receiving;

    public static UltrasonicReceiver getInstance() {
        return INSTANCE;
    }

    public void start() {
        receiving = true;
    }

    public void stop() {
        receiving = false;
    }
}
