/*
 * Stand-in for the MSS (object storage) SDK's MssError: either the service answered with an error
 * (serviceException: status and parsed error) or the request failed on the client
 * (clientException: kind, reason and cause).
 */
package com.meituan.android.mss.net.error;

import com.meituan.android.mss.model.Error;

public class MssError {
    public ServiceException serviceException;
    public ClientException clientException;

    public static class ServiceException extends Exception {
        private final int statusCode;
        private final Error error;

        public ServiceException(int statusCode, Error error) {
            super("mss service error " + statusCode);
            this.statusCode = statusCode;
            this.error = error;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public Error getError() {
            return error;
        }
    }

    public static class ClientException extends Exception {
        public static final int TYPE_IO = 1;
        public static final int TYPE_SIGN = 2;
        public static final int REASON_NETWORK = 1;
        public static final int REASON_NO_SIGNATURE = 2;
        public static final int REASON_FILE = 3;
        private final int exceptionType;
        private final int reasonType;

        public ClientException(int exceptionType, int reasonType, Throwable cause) {
            super(cause);
            this.exceptionType = exceptionType;
            this.reasonType = reasonType;
        }

        public int getExceptionType() {
            return exceptionType;
        }

        public int getReasonType() {
            return reasonType;
        }
    }
}
