/*
 * Stand-in for RxJava 1's shrunk name (c_2) of rx.subjects.PublishSubject: a Subject that hands
 * every call on to a served PublishSubject; l() = create().
 */
package rx.subjects;

import rx.Subscriber;

public final class c_2<T> extends Subject<T, T> {
    private final PublishSubject<T> inner;

    private c_2(final PublishSubject<T> inner) {
        super(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                inner.unsafeSubscribe(subscriber);
            }
        });
        this.inner = inner;
    }

    public static <T> c_2<T> l() {
        return new c_2<T>(PublishSubject.<T>create());
    }

    /** create(), as the sign-in dialogs name it. */
    public static <T> c_2<T> I() {
        return l();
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
