package com.meituan.passport;

/**
 * The transformer behind RxDialogFragment.lifecycleTransformer: it hands each source to the owner's
 * applyLifecycleFilter.
 */
final class DialogFragmentLifecycleTransformer<T> implements rx.Observable.Transformer<T, T> {
    private final RxDialogFragment owner;

    private DialogFragmentLifecycleTransformer(RxDialogFragment owner) {
        this.owner = owner;
    }

    static <T> rx.Observable.Transformer<T, T> a(RxDialogFragment owner) {
        return new DialogFragmentLifecycleTransformer<T>(owner);
    }

    @Override
    public rx.Observable<T> call(rx.Observable<T> source) {
        return owner.applyLifecycleFilter(source);
    }
}
