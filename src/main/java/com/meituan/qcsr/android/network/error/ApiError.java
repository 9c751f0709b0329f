package com.meituan.qcsr.android.network.error;

import java.io.IOException;

/**
 * The one error type the request callbacks see. A server error carries the code and message of the
 * response envelope; a network error wraps the IOException; anything else is unknown.
 */
public class ApiError extends Exception {

    /** The envelope code of a success. */
    public static final int CODE_OK = 0;
    /** Code given to errors that never reached the server. */
    public static final int CODE_NETWORK = -1;
    /** Code given to errors of the app itself (parsing, a thrown exception in an operator). */
    public static final int CODE_UNKNOWN = -2;
    /** The server refuses the token: the user must log in again. */
    public static final int CODE_TOKEN_INVALID = 401;

    private static final int KIND_SERVER = 1;
    private static final int KIND_NETWORK = 2;
    private static final int KIND_UNKNOWN = 3;

    public final int code;
    public final String message;
    private final int kind;
    /** Set once something (ActionSubscriber) has already told the user about this error. */
    private boolean handled;

    private ApiError(int kind, int code, String message, Throwable cause) {
        super(message, cause);
        this.kind = kind;
        this.code = code;
        this.message = message;
    }

    public static ApiError server(int code, String message) {
        return new ApiError(KIND_SERVER, code, message, null);
    }

    public static ApiError network(IOException cause) {
        return new ApiError(KIND_NETWORK, CODE_NETWORK, cause.getMessage(), cause);
    }

    /**
     * Turns whatever reached onError into an ApiError: an ApiError stays as it is, an IOException
     * anywhere in the cause chain is a network error, the rest is unknown with the throwable as
     * cause.
     */
    public static ApiError from(Throwable throwable) {
        if (throwable instanceof ApiError) {
            return (ApiError) throwable;
        }
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof ApiError) {
                return (ApiError) t;
            }
            if (t instanceof IOException) {
                return new ApiError(KIND_NETWORK, CODE_NETWORK, t.getMessage(), throwable);
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return new ApiError(KIND_UNKNOWN, CODE_UNKNOWN, throwable == null ? null : throwable.getMessage(), throwable);
    }

    public boolean isServerError() {
        return kind == KIND_SERVER;
    }

    public boolean isNetworkError() {
        return kind == KIND_NETWORK;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    @Override
    public String toString() {
        return "ApiError{code=" + code + ", message=" + message + "}";
    }
}
