/*
 * Stand-in for RxJava 1's shrunk name (c_2) of rx.Observable as some files of this build name it:
 * a thin subclass of the served rx.Observable. c_3 is the shrunk name of Observable.Transformer.
 */
package rx;

public class c_2<T> extends Observable<T> {

    /** Shrunk name of Observable.Transformer. */
    public interface c_3<T, R> extends Observable.Transformer<T, R> {
    }

    protected c_2(OnSubscribe<T> f) {
        super(f);
    }

    /** Shrunk name of observeOn. */
    public final c_2<T> a(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    /** Shrunk name of subscribeOn. */
    public final c_2<T> b(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    /** Shrunk static subscribe: subscribes the subscriber and returns it. */
    public static <T> j<T> a(j<T> subscriber, Observable<? extends T> observable) {
        observable.subscribe(subscriber);
        return subscriber;
    }

    private static <R> c_2<R> wrap(final Observable<R> source) {
        return new c_2<R>(new OnSubscribe<R>() {
            @Override
            public void call(Subscriber<? super R> subscriber) {
                source.unsafeSubscribe(subscriber);
            }
        });
    }
}
