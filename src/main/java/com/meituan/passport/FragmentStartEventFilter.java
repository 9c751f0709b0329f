package com.meituan.passport;

/**
 * Lets only the START event through (RxFragment.isStartState).
 */
final class FragmentStartEventFilter implements rx.functions.Func1<com.trello.rxlifecycle.FragmentEvent, Boolean> {
    private static final FragmentStartEventFilter INSTANCE = new FragmentStartEventFilter();

    static FragmentStartEventFilter a() {
        return INSTANCE;
    }

    @Override
    public Boolean call(com.trello.rxlifecycle.FragmentEvent event) {
        return RxFragment.isStartState(event);
    }
}
