package com.meituan.passport;

/**
 * The transformer behind RxFragment.lifecycleTransformer: it hands each source to the owner's
 * applyLifecycleFilter.
 */
final class mv<T> implements rx.d_2.c_2<T, T> {
    private final RxFragment owner;

    private mv(RxFragment owner) {
        this.owner = owner;
    }

    static <T> rx.d_2.c_2<T, T> a(RxFragment owner) {
        return new mv<T>(owner);
    }

    @Override
    public rx.Observable<T> call(rx.Observable<T> source) {
        return owner.applyLifecycleFilter(source instanceof rx.d_2 ? (rx.d_2) source : rx.d_2.a((rx.Observable.OnSubscribe<T>) source::unsafeSubscribe));
    }
}
