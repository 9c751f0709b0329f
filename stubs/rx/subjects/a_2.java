/*
 * Stand-in for RxJava 1's shrunk name of rx.subjects.BehaviorSubject: a Subject that hands every
 * call on to a served BehaviorSubject. j() is the shrunk name of create().
 */
package rx.subjects;

import rx.Subscriber;

public final class a_2<T> extends Subject<T, T> {
    private final BehaviorSubject<T> inner;

    private a_2(final BehaviorSubject<T> inner) {
        super(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                inner.unsafeSubscribe(subscriber);
            }
        });
        this.inner = inner;
    }

    /** create */
    public static <T> a_2<T> j() {
        return new a_2<T>(BehaviorSubject.<T>create());
    }

    @Override
    public void onNext(T t) {
        inner.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        inner.onError(e);
    }

    @Override
    public void onCompleted() {
        inner.onCompleted();
    }

    @Override
    public boolean hasObservers() {
        return inner.hasObservers();
    }
}
