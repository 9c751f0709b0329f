/*
 * Stand-in for a shrunk RxJava 1 subject name (rx.subjects.b): a subject that hands every event on
 * to a served rx.subjects.PublishSubject, so subscribers see the events sent after they subscribe.
 */
package rx.subjects;

public final class b<T> extends HandOnSubject<T> {

    private b(PublishSubject<T> served) {
        super(served);
    }

    public static <T> b<T> a() {
        return new b<>(PublishSubject.<T>create());
    }
}
