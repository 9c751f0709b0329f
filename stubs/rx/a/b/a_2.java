/*
 * Stand-in for RxAndroid's shrunk name of rx.android.schedulers.AndroidSchedulers: hands on to the
 * served class.
 */
package rx.a.b;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public final class a_2 {
    private a_2() {
    }

    /** mainThread */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
