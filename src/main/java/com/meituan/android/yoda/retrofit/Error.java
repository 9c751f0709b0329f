package com.meituan.android.yoda.retrofit;

/**
 * An error the verification server answered, or a failed request: the error code, the message for
 * the user and, when the server asks for another verification, the request code of that one.
 */
public class Error {
    /** Code of a request that never got an answer (no network, bad reply). */
    public static final int CODE_NETWORK = -1;
    /** Code the server answers when this verification is over (too many tries, expired). */
    public static final int CODE_VERIFY_CLOSED = 121040;

    public int code;
    public String message;
    public String requestCode;

    public Error() {
    }

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
