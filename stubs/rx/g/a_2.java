/*
 * Stand-in for RxJava 1's shrunk name of rx.schedulers.Schedulers: hands on to the served class.
 */
package rx.g;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class a_2 {
    private a_2() {
    }

    /** io */
    public static Scheduler d() {
        return Schedulers.io();
    }
}
