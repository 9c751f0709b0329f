package com.meituan.banma.arbiter.utils;

import android.util.Base64;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Helpers of the arbiter: unpacking gateway answers and the environment parameters it judges by.
 */
public final class ArbiterUtils {

    private static volatile JsonObject envParam;

    private ArbiterUtils() {
    }

    /** The text of a Base64-encoded gzip payload; null when it is not one. */
    public static String Gzipdecompress(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(base64.trim(), Base64.DEFAULT)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public static void updataEnvParam(JsonObject param) {
        envParam = param;
    }
}
