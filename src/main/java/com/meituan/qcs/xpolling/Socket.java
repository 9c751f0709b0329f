package com.meituan.qcs.xpolling;

/**
 * A message channel to the server: opened, paused and closed by its owner, sending typed packets
 * and taking the data that arrives. {@link Polling} implements it over HTTP polling.
 */
public interface Socket {

    /**
     * The channel's life cycle: CONNECTING until the first answer, OPEN while answers arrive,
     * PAUSED while sending is held, CLOSING while shutting down and CLOSED at rest.
     */
    enum ReadyState {
        CONNECTING, OPEN, PAUSED, CLOSING, CLOSED
    }

    void open();

    void pause();

    void close();

    void send(String type, String data);

    void onData(String data);

    boolean hasBufferedData();

    boolean isConnecting();

    boolean isOpen();

    boolean isClosing();

    boolean isClosed();

    ReadyState getReadyState();
}
