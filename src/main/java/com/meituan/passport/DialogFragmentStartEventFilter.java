package com.meituan.passport;

/**
 * Lets only the START event through (RxDialogFragment.isStartState).
 */
final class DialogFragmentStartEventFilter implements rx.functions.Func1<com.trello.rxlifecycle.FragmentEvent, Boolean> {
    private static final DialogFragmentStartEventFilter INSTANCE = new DialogFragmentStartEventFilter();

    static DialogFragmentStartEventFilter a() {
        return INSTANCE;
    }

    @Override
    public Boolean call(com.trello.rxlifecycle.FragmentEvent event) {
        return RxDialogFragment.isStartState(event);
    }
}
