/*
 * Stand-in for RxLifecycle's shrunk name of ActivityEvent: the same constants, handed on.
 */
package com.trello.rxlifecycle;

public final class a_2 {
    public static final ActivityEvent CREATE = ActivityEvent.CREATE;
    public static final ActivityEvent START = ActivityEvent.START;
    public static final ActivityEvent RESUME = ActivityEvent.RESUME;
    public static final ActivityEvent PAUSE = ActivityEvent.PAUSE;
    public static final ActivityEvent STOP = ActivityEvent.STOP;
    public static final ActivityEvent DESTROY = ActivityEvent.DESTROY;

    private a_2() {
    }
}
