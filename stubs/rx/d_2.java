/*
 * Stand-in for RxJava 1's shrunk name of rx.Observable (ProGuard output): a thin subclass of the
 * served rx.Observable whose short-named members hand on to the real operators.
 */
package rx;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class d_2<T> extends Observable<T> {

    /** Shrunk name of Observable.Transformer. */
    public interface c_2<T, R> extends Observable.Transformer<T, R> {
    }

    protected d_2(OnSubscribe<T> f) {
        super(f);
    }

    private static <T> d_2<T> of(final Observable<T> source) {
        if (source instanceof d_2) {
            return (d_2<T>) source;
        }
        return new d_2<T>(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                source.unsafeSubscribe(subscriber);
            }
        });
    }

    /** create */
    public static <T> d_2<T> a(Observable.OnSubscribe<T> f) {
        return new d_2<T>(f);
    }

    /** just */
    public static <T> d_2<T> a(T value) {
        return of(Observable.just(value));
    }

    /** interval */
    public static d_2<Long> a(long interval, TimeUnit unit) {
        return of(Observable.interval(interval, unit));
    }

    /** timer */
    public static d_2<Long> b(long delay, TimeUnit unit) {
        return of(Observable.timer(delay, unit));
    }

    /** combineLatest */
    public static <T1, T2, R> d_2<R> a(Observable<? extends T1> o1, Observable<? extends T2> o2,
            Func2<? super T1, ? super T2, ? extends R> combineFunction) {
        return of(Observable.combineLatest(o1, o2, combineFunction));
    }

    /** observeOn */
    public final d_2<T> a(Scheduler scheduler) {
        return of(observeOn(scheduler));
    }

    /** subscribeOn */
    public final d_2<T> b(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }

    /** compose */
    public final <R> d_2<R> a(Observable.Transformer<? super T, ? extends R> transformer) {
        return of(this.<R>compose(transformer));
    }

    /** flatMap */
    public final <R> d_2<R> e(Func1<? super T, ? extends Observable<? extends R>> func) {
        return of(this.<R>flatMap(func));
    }

    /** filter */
    public final d_2<T> k(Func1<? super T, Boolean> predicate) {
        return of(filter(predicate));
    }

    /** takeUntil */
    public final <E> d_2<T> g(Observable<? extends E> other) {
        return of(takeUntil(other));
    }

    /** withLatestFrom */
    public final <U, R> d_2<R> a(Observable<? extends U> other, Func2<? super T, ? super U, ? extends R> resultSelector) {
        return of(this.<U, R>withLatestFrom(other, resultSelector));
    }

    /** delay, each item until the Observable made for it emits */
    public final <U> d_2<T> b(Func1<? super T, ? extends Observable<U>> itemDelay) {
        return of(this.<U>delay(itemDelay));
    }

    /** filter */
    public final d_2<T> d(Func1<? super T, Boolean> predicate) {
        return of(filter(predicate));
    }

    /** map */
    public final <R> d_2<R> f(Func1<? super T, ? extends R> func) {
        return of(this.<R>map(func));
    }

    /** take */
    public final d_2<T> b(int count) {
        return of(take(count));
    }

    /** materialize */
    public final d_2<Notification<T>> g() {
        return of(materialize());
    }

    /** onErrorResumeNext (the resuming Observables are taken as the callers type them, raw) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final d_2<T> g(Func1<? super Throwable, ? extends Observable> resume) {
        return of(onErrorResumeNext((Func1) resume));
    }

    /** mergeWith */
    public final d_2<T> e(Observable<? extends T> other) {
        return of(mergeWith(other));
    }

    /** share */
    public final d_2<T> k() {
        return of(share());
    }

    private static k shrunk(final Subscription subscription) {
        return new k() {
            @Override
            public void unsubscribe() {
                subscription.unsubscribe();
            }

            @Override
            public boolean isUnsubscribed() {
                return subscription.isUnsubscribed();
            }
        };
    }

    /** subscribe(onNext) */
    public final k a(Action1<? super T> onNext) {
        return shrunk(subscribe(onNext));
    }

    /** subscribe(onNext, onError) */
    public final k a(Action1<? super T> onNext, Action1<Throwable> onError) {
        return shrunk(subscribe(onNext, onError));
    }

    /** subscribe(subscriber) */
    public final k b(Subscriber<? super T> subscriber) {
        return shrunk(subscribe(subscriber));
    }
}
