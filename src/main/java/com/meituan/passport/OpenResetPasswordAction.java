package com.meituan.passport;

/**
 * Opens the reset page for the user named in the address. (RetrievePasswordFragment)
 */
final class OpenResetPasswordAction implements rx.functions.Action1<String> {
    private final RetrievePasswordFragment owner;

    private OpenResetPasswordAction(RetrievePasswordFragment owner) {
        this.owner = owner;
    }

    static OpenResetPasswordAction a(RetrievePasswordFragment owner) {
        return new OpenResetPasswordAction(owner);
    }

    @Override
    public void call(String url) {
        owner.openResetPassword(url);
    }
}
