/*
 * Stand-in for RxJava 1's shrunk name (b) of rx.subscriptions.CompositeSubscription: a(s) = add,
 * a() = unsubscribe, handed on to a served CompositeSubscription.
 */
package rx.subscriptions;

import rx.Subscription;

public final class b implements Subscription {
    private final CompositeSubscription inner = new CompositeSubscription();

    public void a(Subscription subscription) {
        inner.add(subscription);
    }

    public void a() {
        inner.unsubscribe();
    }

    @Override
    public void unsubscribe() {
        inner.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return inner.isUnsubscribed();
    }
}
