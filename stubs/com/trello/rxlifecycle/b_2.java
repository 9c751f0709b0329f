/*
 * Stand-in for RxLifecycle's shrunk name of FragmentEvent: the same constants, handed on.
 */
package com.trello.rxlifecycle;

public final class b_2 {
    public static final FragmentEvent ATTACH = FragmentEvent.ATTACH;
    public static final FragmentEvent CREATE = FragmentEvent.CREATE;
    public static final FragmentEvent CREATE_VIEW = FragmentEvent.CREATE_VIEW;
    public static final FragmentEvent START = FragmentEvent.START;
    public static final FragmentEvent RESUME = FragmentEvent.RESUME;
    public static final FragmentEvent PAUSE = FragmentEvent.PAUSE;
    public static final FragmentEvent STOP = FragmentEvent.STOP;
    public static final FragmentEvent DESTROY_VIEW = FragmentEvent.DESTROY_VIEW;
    public static final FragmentEvent DESTROY = FragmentEvent.DESTROY;
    public static final FragmentEvent DETACH = FragmentEvent.DETACH;

    private b_2() {
    }
}
