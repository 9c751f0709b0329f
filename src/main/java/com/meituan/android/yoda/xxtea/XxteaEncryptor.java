package com.meituan.android.yoda.xxtea;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts what a captcha sends (the user's gesture) with XXTEA under a key made from the request
 * code, and gives it as Base64.
 */
public final class XxteaEncryptor {

    private static final int DELTA = 0x9E3779B9;

    private XxteaEncryptor() {
    }

    public static String encrypt(String data, String key) {
        if (data == null || data.isEmpty()) {
            return "";
        }
        byte[] keyBytes = new byte[16];
        byte[] given = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(given, 0, keyBytes, 0, Math.min(given.length, 16));
        int[] v = toInts(data.getBytes(StandardCharsets.UTF_8), true);
        int[] k = toInts(keyBytes, false);
        return Base64.encodeToString(toBytes(encrypt(v, k)), Base64.NO_WRAP);
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int rounds = 6 + 52 / (n + 1);
        int sum = 0;
        int z = v[n];
        int y;
        while (rounds-- > 0) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            int p;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    /** Little-endian words; with the length in a last word when asked. */
    private static int[] toInts(byte[] data, boolean includeLength) {
        int n = (data.length + 3) >>> 2;
        int[] result = new int[includeLength ? n + 1 : Math.max(n, 4)];
        if (includeLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toBytes(int[] data) {
        byte[] result = new byte[data.length << 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
