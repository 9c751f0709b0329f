package com.meituan.passport;

/**
 * The transformer behind RxAppCompatActivity.lifecycleTransformer: it hands each source to the owner's
 * applyLifecycleFilter.
 */
final class ml<T> implements rx.Observable.Transformer<T, T> {
    private final RxAppCompatActivity owner;

    private ml(RxAppCompatActivity owner) {
        this.owner = owner;
    }

    static <T> rx.Observable.Transformer<T, T> a(RxAppCompatActivity owner) {
        return new ml<T>(owner);
    }

    @Override
    public rx.Observable<T> call(rx.Observable<T> source) {
        return owner.applyLifecycleFilter(source);
    }
}
