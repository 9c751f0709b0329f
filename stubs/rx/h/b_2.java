/*
 * Stand-in for RxJava 1's shrunk name of rx.subjects.PublishSubject: a thin Subject that hands
 * every call on to a served PublishSubject.
 */
package rx.h;

import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public final class b_2<T> extends Subject<T, T> {
    private final PublishSubject<T> subject;

    private b_2(PublishSubject<T> subject) {
        super(subject::unsafeSubscribe);
        this.subject = subject;
    }

    /** create */
    public static <T> b_2<T> o() {
        return new b_2<T>(PublishSubject.<T>create());
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    @Override
    public void onCompleted() {
        subject.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onNext(T t) {
        subject.onNext(t);
    }
}
