package com.meituan.passport.exception;

/**
 * An error answer of the account server to a mobile-number request (login code, mobile login,
 * binding): its code and the server's message, also kept as errorMessage.
 */
public class BindPhoneException extends ApiException {
    public final String errorMessage;

    public BindPhoneException(String message, int code, String type) {
        super(message, code, type);
        this.errorMessage = message;
    }
}
