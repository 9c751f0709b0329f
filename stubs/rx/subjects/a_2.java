/*
 * Stand-in for RxJava 1's shrunk name of rx.subjects.BehaviorSubject: a Subject that hands every
 * call on to a served BehaviorSubject. j() is the shrunk name of create().
 */
package rx.subjects;

public final class a_2<T> extends HandOnSubject<T> {

    private a_2(BehaviorSubject<T> served) {
        super(served);
    }

    /** create */
    public static <T> a_2<T> j() {
        return new a_2<T>(BehaviorSubject.<T>create());
    }

    /** asObservable, as the shrunk Observable type. */
    public rx.c_2<T> c() {
        final rx.Observable<T> source = asObservable();
        return rx.c_2.a(new rx.Observable.OnSubscribe<T>() {
            @Override
            public void call(rx.Subscriber<? super T> subscriber) {
                source.unsafeSubscribe(subscriber);
            }
        });
    }
}
