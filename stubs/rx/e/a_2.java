/*
 * Stand-in for RxJava 1's shrunk name (rx.e.a_2) of rx.schedulers.Schedulers: d() = io().
 */
package rx.e;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class a_2 {
    private a_2() {
    }

    public static Scheduler d() {
        return Schedulers.io();
    }
}
