package com.meituan.passport;

/**
 * The transformer behind RxFragment.lifecycleTransformer: it hands each source to the owner's
 * applyLifecycleFilter.
 */
final class FragmentLifecycleTransformer<T> implements rx.Observable.Transformer<T, T> {
    private final RxFragment owner;

    private FragmentLifecycleTransformer(RxFragment owner) {
        this.owner = owner;
    }

    static <T> rx.Observable.Transformer<T, T> a(RxFragment owner) {
        return new FragmentLifecycleTransformer<T>(owner);
    }

    @Override
    public rx.Observable<T> call(rx.Observable<T> source) {
        return owner.applyLifecycleFilter(source);
    }
}
