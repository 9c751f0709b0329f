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

    /** Shrunk name of subscribe(onNext). */
    public final Subscription c(rx.functions.Action1<? super T> onNext) {
        return subscribe(onNext);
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

    /** Shrunk static subscribe for any subscriber. */
    public static <T> Subscription a(Subscriber<? super T> subscriber, Observable<? extends T> observable) {
        return observable.subscribe(subscriber);
    }

    /** Shrunk name of just. */
    public static <T> c_2<T> a(T value) {
        return wrap(Observable.just(value));
    }

    /** Shrunk name of error. */
    public static <T> c_2<T> a(Throwable error) {
        return wrap(Observable.<T>error(error));
    }

    /** Shrunk name of fromCallable: emits what the callable returns, once subscribed. */
    public static <T> c_2<T> a(java.util.concurrent.Callable<? extends T> callable) {
        return wrap(Observable.fromCallable(callable));
    }

    /** Shrunk name of zip of two sources. */
    public static <T1, T2, R> c_2<R> a(Observable<? extends T1> first, Observable<? extends T2> second,
            rx.functions.Func2<? super T1, ? super T2, ? extends R> zipper) {
        return wrap(Observable.zip(first, second, zipper));
    }

    /** Shrunk name of merge of two sources. */
    public static <T> c_2<T> b(Observable<? extends T> first, Observable<? extends T> second) {
        return wrap(Observable.<T>merge(first, second));
    }

    /** Shrunk name of compose. */
    public final <R> c_2<R> a(Observable.Transformer<? super T, ? extends R> transformer) {
        return wrap(this.<R>compose(transformer));
    }

    /** Shrunk name of flatMap. */
    public final <R> c_2<R> d(rx.functions.Func1<? super T, ? extends Observable<? extends R>> func) {
        return wrap(this.<R>flatMap(func));
    }

    /** Shrunk name of flatMap, as the sign-in pages name it. */
    public final <R> c_2<R> k(rx.functions.Func1<? super T, ? extends Observable<? extends R>> func) {
        return wrap(this.<R>flatMap(func));
    }

    /** Shrunk name of onErrorResumeNext(Func1). */
    public final c_2<T> f(rx.functions.Func1<? super Throwable, ? extends Observable<? extends T>> resume) {
        return wrap(onErrorResumeNext(resume));
    }

    /** Shrunk name of filter. */
    public final c_2<T> c(rx.functions.Func1<? super T, Boolean> predicate) {
        return wrap(filter(predicate));
    }

    /** Shrunk name of onErrorReturn. */
    public final c_2<T> g(rx.functions.Func1<? super Throwable, ? extends T> resume) {
        return wrap(onErrorReturn(resume));
    }

    /** Shrunk name of subscribe() with no callbacks. */
    /** Shrunk name of map. */
    public final <R> c_2<R> e(rx.functions.Func1<? super T, ? extends R> func) {
        final Observable<R> mapped = map(func);
        return new c_2<R>(new OnSubscribe<R>() {
            @Override
            public void call(Subscriber<? super R> subscriber) {
                mapped.unsafeSubscribe(subscriber);
            }
        });
    }

    public final Subscription i() {
        return subscribe();
    }

    private static <R> c_2<R> wrap(final Observable<R> source) {
        return new c_2<R>(new OnSubscribe<R>() {
            @Override
            public void call(Subscriber<? super R> subscriber) {
                source.unsafeSubscribe(subscriber);
            }
        });
    }

    /** Shrunk name of create: runs the given OnSubscribe for each subscriber. */
    public static <T> c_2<T> a(OnSubscribe<T> onSubscribe) {
        return new c_2<T>(onSubscribe);
    }

    /** Shrunk subscribe(onNext, onError), under the other name some files use. */
    public final Subscription a(rx.functions.Action1<? super T> onNext, rx.functions.Action1<Throwable> onError) {
        return subscribe(onNext, onError);
    }

    /** Shrunk subscribe(onNext, onError). */
    public final Subscription b(rx.functions.Action1<? super T> onNext, rx.functions.Action1<Throwable> onError) {
        return subscribe(onNext, onError);
    }

    /** Shrunk name of toBlocking. */
    public final F_2<T> F() {
        return new F_2<>(toBlocking());
    }

    /** Shrunk name of BlockingObservable: b() is first(). */
    public static final class F_2<T> {
        private final rx.observables.BlockingObservable<T> blocking;

        F_2(rx.observables.BlockingObservable<T> blocking) {
            this.blocking = blocking;
        }

        public T b() {
            return blocking.first();
        }
    }
}
