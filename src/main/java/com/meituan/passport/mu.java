package com.meituan.passport;

/**
 * Lets only the START event through (RxDialogFragment.isStartState).
 */
final class mu implements rx.functions.Func1<com.trello.rxlifecycle.FragmentEvent, Boolean> {
    private static final mu INSTANCE = new mu();

    static mu a() {
        return INSTANCE;
    }

    @Override
    public Boolean call(com.trello.rxlifecycle.FragmentEvent event) {
        return RxDialogFragment.isStartState(event);
    }
}
