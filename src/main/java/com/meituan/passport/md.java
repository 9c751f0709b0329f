package com.meituan.passport;

/**
 * Opens the reset page for the user named in the address. (RetrievePasswordFragment)
 */
final class md implements rx.functions.Action1<String> {
    private final RetrievePasswordFragment owner;

    private md(RetrievePasswordFragment owner) {
        this.owner = owner;
    }

    static md a(RetrievePasswordFragment owner) {
        return new md(owner);
    }

    @Override
    public void call(String url) {
        owner.openResetPassword(url);
    }
}
