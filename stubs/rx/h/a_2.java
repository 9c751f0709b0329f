/*
 * Stand-in for RxJava 1's shrunk name of rx.subjects.BehaviorSubject: a thin Subject that hands
 * every call on to a served BehaviorSubject.
 */
package rx.h;

import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public final class a_2<T> extends Subject<T, T> {
    private final BehaviorSubject<T> subject;

    private a_2(BehaviorSubject<T> subject) {
        super(subject::unsafeSubscribe);
        this.subject = subject;
    }

    /** create */
    public static <T> a_2<T> o() {
        return new a_2<T>(BehaviorSubject.<T>create());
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
