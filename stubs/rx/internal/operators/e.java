/*
 * Stand-in for RxJava 1's shrunk name (e) of OnSubscribeRedo as some files of this build name it:
 * a(source, count) is the static retry, handed on to the served Observable.retry.
 */
package rx.internal.operators;

import rx.Observable;
import rx.Subscriber;
import rx.c_2;

public final class e {

    private e() {
    }

    /** retry(source, count): resubscribes up to count times after an error. */
    public static <T> c_2<T> a(Observable<T> source, long count) {
        final Observable<T> retried = source.retry(count);
        return c_2.a(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                retried.unsafeSubscribe(subscriber);
            }
        });
    }
}
