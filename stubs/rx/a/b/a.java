/*
 * Stand-in for RxAndroid's shrunk name (a.b.a) of rx.android.schedulers.AndroidSchedulers as some
 * files of this build name it: hands on to the served class.
 */
package rx.a.b;

import rx.f;
import rx.android.schedulers.AndroidSchedulers;

public final class a {
    private a() {
    }

    /** Shrunk name of AndroidSchedulers.mainThread(). */
    public static f a() {
        return new f(AndroidSchedulers.mainThread());
    }
}
