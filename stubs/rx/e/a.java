/*
 * Stand-in for RxJava 1's shrunk name (e.a) of rx.schedulers.Schedulers as some files of this
 * build name it: hands on to the served Schedulers.
 */
package rx.e;

import rx.f;
import rx.schedulers.Schedulers;

public final class a {

    private a() {
    }

    /** Shrunk name of Schedulers.immediate(). */
    public static f a() {
        return new f(Schedulers.immediate());
    }

    /** Shrunk name of Schedulers.trampoline(). */
    public static f b() {
        return new f(Schedulers.trampoline());
    }

    /** Shrunk name of Schedulers.computation(). */
    public static f c() {
        return new f(Schedulers.computation());
    }

    /** Shrunk name of Schedulers.io(). */
    public static f d() {
        return new f(Schedulers.io());
    }
}
