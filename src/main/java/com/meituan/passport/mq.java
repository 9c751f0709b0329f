package com.meituan.passport;

/**
 * The transformer behind RxDialogFragment.lifecycleTransformer: it hands each source to the owner's
 * applyLifecycleFilter.
 */
final class mq<T> implements rx.d_2.c_2<T, T> {
    private final RxDialogFragment owner;

    private mq(RxDialogFragment owner) {
        this.owner = owner;
    }

    static <T> rx.d_2.c_2<T, T> a(RxDialogFragment owner) {
        return new mq<T>(owner);
    }

    @Override
    public rx.Observable<T> call(rx.Observable<T> source) {
        return owner.applyLifecycleFilter(source instanceof rx.d_2 ? (rx.d_2) source : rx.d_2.a((rx.Observable.OnSubscribe<T>) source::unsafeSubscribe));
    }
}
