package com.meituan.passport;

/**
 * Shows the error tip. (RetrievePasswordFragment)
 */
final class ShowErrorTipAction implements rx.functions.Action1<RetrievePasswordFragment.ErrorTipDialog> {
    private final RetrievePasswordFragment owner;

    private ShowErrorTipAction(RetrievePasswordFragment owner) {
        this.owner = owner;
    }

    static ShowErrorTipAction a(RetrievePasswordFragment owner) {
        return new ShowErrorTipAction(owner);
    }

    @Override
    public void call(RetrievePasswordFragment.ErrorTipDialog dialog) {
        owner.showTipDialog(dialog);
    }
}
