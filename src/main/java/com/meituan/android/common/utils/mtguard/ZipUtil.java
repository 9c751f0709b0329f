package com.meituan.android.common.utils.mtguard;

import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Compression of guard payloads.
 */
public final class ZipUtil {

    private ZipUtil() {
    }

    /** The data gzip-compressed; the data itself when compression fails (and empty for null). */
    public static byte[] compress(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            MTGuardLog.error(e);
            return data;
        }
        return out.toByteArray();
    }
}
