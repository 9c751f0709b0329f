/*
 * Stand-in for the IM SDK's media-crypto module, which is absent: the app stores received media as
 * it came and never encrypts a file, so no file is encrypted.
 */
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
