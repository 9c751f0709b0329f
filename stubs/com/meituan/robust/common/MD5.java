/*
 * Stand-in for the Robust hot-fix framework's MD5 helper: hex MD5 of text or bytes.
 */
package com.meituan.robust.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String getHashString(String text) {
        return text == null ? null : getMessageDigest(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String getMessageDigest(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
