/*
 * Stand-in for RxJava 1's shrunk name (c_2) of rx.subjects.PublishSubject: a Subject that hands
 * every call on to a served PublishSubject; l() = create().
 */
package rx.subjects;

public final class c_2<T> extends HandOnSubject<T> {

    private c_2(PublishSubject<T> served) {
        super(served);
    }

    public static <T> c_2<T> l() {
        return new c_2<T>(PublishSubject.<T>create());
    }

    /** create(), as the sign-in dialogs name it. */
    public static <T> c_2<T> I() {
        return l();
    }
}
