package com.meituan.passport;

/**
 * The transformer behind RxAppCompatActivity.lifecycleTransformer: it hands each source to the owner's
 * applyLifecycleFilter.
 */
final class ActivityLifecycleTransformer<T> implements rx.Observable.Transformer<T, T> {
    private final RxAppCompatActivity owner;

    private ActivityLifecycleTransformer(RxAppCompatActivity owner) {
        this.owner = owner;
    }

    static <T> rx.Observable.Transformer<T, T> a(RxAppCompatActivity owner) {
        return new ActivityLifecycleTransformer<T>(owner);
    }

    @Override
    public rx.Observable<T> call(rx.Observable<T> source) {
        return owner.applyLifecycleFilter(source);
    }
}
