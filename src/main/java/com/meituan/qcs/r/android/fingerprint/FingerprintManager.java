package com.meituan.qcs.r.android.fingerprint;

import android.content.Context;

import com.meituan.qcs.r.module.toolkit.UuidProvider;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Computes the device fingerprint: a SHA-256 digest (hex) of the device values and the device id.
 */
public final class FingerprintManager {

    private static final FingerprintManager INSTANCE = new FingerprintManager();

    private volatile FingerprintConfig config;

    public static FingerprintManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, FingerprintConfig config) {
        this.config = config;
    }

    public String getFingerprint() {
        FingerprintConfig current = config;
        if (current == null) {
            return "";
        }
        String source = current.describe() + "|" + UuidProvider.getUuid();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
