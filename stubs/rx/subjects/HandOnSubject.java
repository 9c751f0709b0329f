/*
 * Part of the RxJava 1 shrunk-name stand-ins: the base of the thin subjects (rx.subjects.a_2, b,
 * c_2 and rx.h.a_2, b_2), each of which hands every call on to a served subject.
 */
package rx.subjects;

public abstract class HandOnSubject<T> extends Subject<T, T> {
    private final Subject<T, T> served;

    protected HandOnSubject(final Subject<T, T> served) {
        super(served::unsafeSubscribe);
        this.served = served;
    }

    @Override
    public boolean hasObservers() {
        return served.hasObservers();
    }

    @Override
    public void onNext(T t) {
        served.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        served.onError(e);
    }

    @Override
    public void onCompleted() {
        served.onCompleted();
    }

    /** Shrunk name of asObservable: a plain stream of this subject's events. */
    public rx.c_2<T> c() {
        return new rx.c_2<T>(new OnSubscribe<T>() {
            @Override
            public void call(rx.Subscriber<? super T> subscriber) {
                HandOnSubject.this.unsafeSubscribe(subscriber);
            }
        }) {
        };
    }
}
