package com.sankuai.xm.integration.crypto;

/**
 * Media files the SDK keeps encrypted. Files here are stored as they came, so none is.
 */
public final class CryptoProxy {
    private static final CryptoProxy INSTANCE = new CryptoProxy();

    private CryptoProxy() {
    }

    public static CryptoProxy getInstance() {
        return INSTANCE;
    }

    public boolean isEncrypted(String path) {
        return false;
    }
}
