package com.meituan.passport;

/**
 * Shows the error tip. (RetrievePasswordFragment)
 */
final class mk implements rx.functions.Action1<RetrievePasswordFragment.ErrorTipDialog> {
    private final RetrievePasswordFragment owner;

    private mk(RetrievePasswordFragment owner) {
        this.owner = owner;
    }

    static mk a(RetrievePasswordFragment owner) {
        return new mk(owner);
    }

    @Override
    public void call(RetrievePasswordFragment.ErrorTipDialog dialog) {
        owner.showTipDialog(dialog);
    }
}
