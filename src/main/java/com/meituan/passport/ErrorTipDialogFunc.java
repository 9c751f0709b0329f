package com.meituan.passport;

/**
 * Makes the error tip for that failure. (RetrievePasswordFragment)
 */
final class ErrorTipDialogFunc implements rx.functions.Func1<rx.Notification<String>, RetrievePasswordFragment.ErrorTipDialog> {
    private static final ErrorTipDialogFunc INSTANCE = new ErrorTipDialogFunc();

    static ErrorTipDialogFunc a() {
        return INSTANCE;
    }

    @Override
    public RetrievePasswordFragment.ErrorTipDialog call(rx.Notification<String> n) {
        return RetrievePasswordFragment.createErrorTipDialog(null);
    }
}
