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

    /** filter */
    public final rx.d_2<T> d(rx.functions.Func1<? super T, Boolean> predicate) {
        final rx.Observable<T> filtered = filter(predicate);
        return rx.d_2.a(new OnSubscribe<T>() {
            @Override
            public void call(rx.Subscriber<? super T> subscriber) {
                filtered.unsafeSubscribe(subscriber);
            }
        });
    }

    /** flatMap */
    public final <R> rx.d_2<R> j(rx.functions.Func1<? super T, ? extends rx.Observable<? extends R>> func) {
        final rx.Observable<R> mapped = flatMap(func);
        return rx.d_2.a(new OnSubscribe<R>() {
            @Override
            public void call(rx.Subscriber<? super R> subscriber) {
                mapped.unsafeSubscribe(subscriber);
            }
        });
    }

    /** map */
    public final <R> rx.d_2<R> f(rx.functions.Func1<? super T, ? extends R> func) {
        final rx.Observable<R> mapped = map(func);
        return rx.d_2.a(new OnSubscribe<R>() {
            @Override
            public void call(rx.Subscriber<? super R> subscriber) {
                mapped.unsafeSubscribe(subscriber);
            }
        });
    }
}
