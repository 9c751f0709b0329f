package com.meituan.qcs.fingerprint;

/**
 * Gives the device fingerprint to the callers that attach it to requests; the app supplies the
 * provider that computes it.
 */
public final class FingerprintService {

    /** Computes the device fingerprint. */
    public interface Provider {
        String getFingerprint();
    }

    private static final FingerprintService INSTANCE = new FingerprintService();

    private volatile Provider provider;

    public static FingerprintService getInstance() {
        return INSTANCE;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    /** The fingerprint, or "" while no provider is set. */
    public String getFingerprint() {
        Provider current = provider;
        String value = current == null ? null : current.getFingerprint();
        return value == null ? "" : value;
    }
}
