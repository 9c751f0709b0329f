package com.meituan.passport.addifun.security.rebindphone;

/**
 * The answers of the new-number check and the request codes of the step that follows them.
 */
final class MobileModule {
    /** The new number is free but must be confirmed by an SMS code. */
    static final String RESPONSE_CODE_UNVERIFIED = "unverified";
    /** The user had no number yet: binding it logs in with the ticket. */
    static final String RESPONSE_CODE_ALREADY_LOGIN = "already_login";
    /** Next step: confirm the new number by SMS (a request code is fetched first). */
    static final String REQUEST_CODE2_CONFIRM_SMS = "";
    /** Next step: the same SMS check, for a first binding. */
    static final String REQUEST_CODE2_LOGIN_TICKET = "";

    private MobileModule() {
    }
}
