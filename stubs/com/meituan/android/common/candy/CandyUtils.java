/*
 * Stand-in for the request-signing SDK's CandyUtils: signs a request by adding a timestamp and a
 * SHA-256 digest over method, URL, timestamp, user agent and body to the headers to add; the URL
 * is returned unchanged.
 */
package com.meituan.android.common.candy;

import android.content.Context;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public final class CandyUtils {

    public static final String HEADER_TIMESTAMP = "X-Candy-Timestamp";
    public static final String HEADER_SIGN = "X-Candy-Sign";

    private CandyUtils() {
    }

    public static URI candyProcessorGet(Context context, URI uri, String userAgent, String contentType,
                                        Map<String, String> addHeaders) {
        return sign("GET", uri, null, userAgent, addHeaders);
    }

    public static URI candyProcessorPost(Context context, URI uri, byte[] body, String userAgent, String contentType,
                                         Map<String, String> addHeaders, Map<String, String> headers) {
        return sign("POST", uri, body, userAgent, addHeaders);
    }

    public static URI candyProcessorOther(Context context, URI uri, byte[] body, String userAgent, String contentType,
                                          Map<String, String> addHeaders, String method, Map<String, String> headers) {
        return sign(method == null ? "" : method.toUpperCase(), uri, body, userAgent, addHeaders);
    }

    /** Signs with the given signature version; the version is added to the headers. */
    public static URI candyProcessorGet(Context context, URI uri, String userAgent, String contentType,
                                        Map<String, String> addHeaders, CandyVersion version, String appKey) {
        addVersion(addHeaders, version);
        return candyProcessorGet(context, uri, userAgent, contentType, addHeaders);
    }

    public static URI candyProcessorPost(Context context, URI uri, byte[] body, String userAgent, String contentType,
                                         Map<String, String> addHeaders, Map<String, String> headers,
                                         CandyVersion version, String appKey) {
        addVersion(addHeaders, version);
        return candyProcessorPost(context, uri, body, userAgent, contentType, addHeaders, headers);
    }

    public static URI candyProcessorOther(Context context, URI uri, byte[] body, String userAgent, String contentType,
                                          Map<String, String> addHeaders, String method, Map<String, String> headers,
                                          CandyVersion version, String appKey) {
        addVersion(addHeaders, version);
        return candyProcessorOther(context, uri, body, userAgent, contentType, addHeaders, method, headers);
    }

    private static void addVersion(Map<String, String> addHeaders, CandyVersion version) {
        if (addHeaders != null && version != null) {
            addHeaders.put("X-Candy-Version", version.name());
        }
    }

    private static URI sign(String method, URI uri, byte[] body, String userAgent, Map<String, String> addHeaders) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update((method + "\n" + uri.toASCIIString() + "\n" + timestamp + "\n"
                    + (userAgent == null ? "" : userAgent) + "\n").getBytes(StandardCharsets.UTF_8));
            if (body != null) {
                digest.update(body);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            if (addHeaders != null) {
                addHeaders.put(HEADER_TIMESTAMP, timestamp);
                addHeaders.put(HEADER_SIGN, hex.toString());
            }
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return uri;
    }
}
