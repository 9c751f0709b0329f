package com.meituan.passport;

/**
 * Lets only the START event through (RxAppCompatActivity.isStartState).
 */
final class ActivityStartEventFilter implements rx.functions.Func1<com.trello.rxlifecycle.ActivityEvent, Boolean> {
    private static final ActivityStartEventFilter INSTANCE = new ActivityStartEventFilter();

    static ActivityStartEventFilter a() {
        return INSTANCE;
    }

    @Override
    public Boolean call(com.trello.rxlifecycle.ActivityEvent event) {
        return RxAppCompatActivity.isStartState(event);
    }
}
