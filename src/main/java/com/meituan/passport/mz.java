package com.meituan.passport;

/**
 * Lets only the START event through (RxFragment.isStartState).
 */
final class mz implements rx.functions.Func1<com.trello.rxlifecycle.FragmentEvent, Boolean> {
    private static final mz INSTANCE = new mz();

    static mz a() {
        return INSTANCE;
    }

    @Override
    public Boolean call(com.trello.rxlifecycle.FragmentEvent event) {
        return RxFragment.isStartState(event);
    }
}
