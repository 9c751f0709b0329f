/*
 * Stand-in for a shrunk RxJava 1 subject name (rx.subjects.b): a subject that hands every event on
 * to a served rx.subjects.PublishSubject, so subscribers see the events sent after they subscribe.
 */
package rx.subjects;

public final class b<T> extends Subject<T, T> {

    private final PublishSubject<T> delegate;

    public static <T> b<T> a() {
        return new b<>(PublishSubject.<T>create());
    }

    private b(final PublishSubject<T> delegate) {
        super(subscriber -> delegate.unsafeSubscribe(subscriber));
        this.delegate = delegate;
    }

    @Override
    public boolean hasObservers() {
        return delegate.hasObservers();
    }

    @Override
    public void onNext(T t) {
        delegate.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        delegate.onError(e);
    }

    @Override
    public void onCompleted() {
        delegate.onCompleted();
    }
}
