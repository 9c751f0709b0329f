package com.meituan.passport;

/**
 * Tells apart the failures of passport requests that the pages explain in their own words.
 */
public final class NetworkErrors {
    private NetworkErrors() {
    }

    /**
     * Whether a request failed because the device clock is off: the server's certificate then
     * looks expired or not yet valid.
     */
    public static boolean isSystemClockError(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t instanceof java.security.cert.CertificateExpiredException
                    || t instanceof java.security.cert.CertificateNotYetValidException) {
                return true;
            }
        }
        return false;
    }
}
