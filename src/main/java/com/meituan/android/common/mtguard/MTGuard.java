package com.meituan.android.common.mtguard;

import android.content.Context;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Entry of the device-security guard: holds the app context and encrypts report data.
 */
public final class MTGuard {

    private static volatile Context sContext;

    private MTGuard() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    /**
     * Encrypts {@code data} with {@code key} (padded or cut to 16 bytes) in the given algorithm
     * ("AES" means AES/ECB/PKCS5Padding); null when encryption fails.
     */
    public static byte[] encryptAES(byte[] data, byte[] key, String algorithm) {
        if (data == null || key == null) {
            return null;
        }
        byte[] keyBytes = new byte[16];
        System.arraycopy(key, 0, keyBytes, 0, Math.min(key.length, keyBytes.length));
        try {
            Cipher cipher = Cipher.getInstance("AES".equals(algorithm) ? "AES/ECB/PKCS5Padding" : algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }
}
