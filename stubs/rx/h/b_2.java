/*
 * Stand-in for RxJava 1's shrunk name of rx.subjects.PublishSubject: a thin Subject that hands
 * every call on to a served PublishSubject.
 */
package rx.h;

import rx.subjects.HandOnSubject;
import rx.subjects.PublishSubject;

public final class b_2<T> extends HandOnSubject<T> {

    private b_2(PublishSubject<T> served) {
        super(served);
    }

    /** create */
    public static <T> b_2<T> o() {
        return new b_2<T>(PublishSubject.<T>create());
    }
}
