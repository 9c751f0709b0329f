package com.meituan.qcs.r.module.login.passport;

/**
 * The "data" of the account pages' change broadcasts (JSON): a password change and a phone bind.
 */
public final class ModifyResult {

    private ModifyResult() {
    }

    /** KNB.Channel.Account.ChangePassword */
    public static class Password {
        public boolean isSuccess;
    }

    /** KNB.Channel.Account.BindPhone */
    public static class Phone {
        public String phone;
    }
}
