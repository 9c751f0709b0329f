/*
 * Stand-in for RxJava 1's shrunk name of rx.subjects.BehaviorSubject: a thin Subject that hands
 * every call on to a served BehaviorSubject.
 */
package rx.h;

import rx.subjects.BehaviorSubject;
import rx.subjects.HandOnSubject;

public final class a_2<T> extends HandOnSubject<T> {

    private a_2(BehaviorSubject<T> served) {
        super(served);
    }

    /** create */
    public static <T> a_2<T> o() {
        return new a_2<T>(BehaviorSubject.<T>create());
    }
}
