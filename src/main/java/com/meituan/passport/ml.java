package com.meituan.passport;

/**
 * The transformer behind RxAppCompatActivity.lifecycleTransformer: it hands each source to the owner's
 * applyLifecycleFilter.
 */
final class ml<T> implements rx.d_2.c_2<T, T> {
    private final RxAppCompatActivity owner;

    private ml(RxAppCompatActivity owner) {
        this.owner = owner;
    }

    static <T> rx.d_2.c_2<T, T> a(RxAppCompatActivity owner) {
        return new ml<T>(owner);
    }

    @Override
    public rx.Observable<T> call(rx.Observable<T> source) {
        return owner.applyLifecycleFilter(source instanceof rx.d_2 ? (rx.d_2) source : rx.d_2.a((rx.Observable.OnSubscribe<T>) source::unsafeSubscribe));
    }
}
