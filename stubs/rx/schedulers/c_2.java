/*
 * Stand-in for RxJava 1's shrunk name (c_2) of rx.schedulers.Schedulers: d() is the io scheduler.
 */
package rx.schedulers;

import rx.Scheduler;

public final class c_2 {

    private c_2() {
    }

    public static Scheduler d() {
        return Schedulers.io();
    }
}
