package com.meituan.passport.exception;

/**
 * An error answer of the account server: its numeric code and the message to show the user.
 */
public class ApiException extends Exception {
    public final int code;
    public final String type;
    /** The "data" part of the error answer as JSON text, or null when it had none. */
    public String data;

    public ApiException(String message, int code, String type) {
        super(message);
        this.code = code;
        this.type = type;
    }
}
