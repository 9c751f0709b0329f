/*
 * Static helpers for the log files: appending bytes to a file, reading a file back whole, and the
 * transforms used before upload (GZIP compression, a byte-wise flip and Base32 encoding). The
 * methods share no state. I/O and encoding failures are logged and turned into null results or,
 * for writes, ignored, so callers must handle null.
 */
package com.meituan.android.common.locate.log.utils;

import android.text.TextUtils;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

public class FileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Base32 alphabet: a 5-bit value from 0 to 31 picks one character.
     */
    private final static String base32Chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";


    public static final void writeFile(File file, byte[] datas) {
        Object[] objArr = {file, datas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4d581f761ecb8e6cfa96ce943dc57871", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4d581f761ecb8e6cfa96ce943dc57871");
            return;
        }
        try {
            // Opens in append mode, so each call adds to the end of the file, creating it if
            // absent. The stream is closed even when write fails, and errors are only logged.
            FileOutputStream fos = new FileOutputStream(file, true);
            try {
                fos.write(datas);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            LogUtils.log(FileUtils.class, e);
        } catch (IOException e) {
            LogUtils.log(FileUtils.class, e);
        }
    }

    public static final byte[] readFile(File file) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{file}, null, changeQuickRedirect2, true, "1b0fddf853e9e130520e0f5b366da586", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect2, true, "1b0fddf853e9e130520e0f5b366da586");
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
        try {
            try {
                // The buffer is sized from available() and filled by a single read. A missing file
                // or an I/O error returns null.
                byte[] datas = new byte[fis.available()];
                fis.read(datas);
                return datas;
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            LogUtils.log(FileUtils.class, e);
            return null;
        }
    }

    /**
     * 采用GZIP压缩
     */
    public static byte[] compressForGzip(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect2, true, "8a813f970ed5fa8189157e64c99e198c", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect2, true, "8a813f970ed5fa8189157e64c99e198c");
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            byte[] bytes = null;
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                GZIPOutputStream gos = new GZIPOutputStream(baos);
                // getBytes() uses the platform default charset. gos must be closed before
                // toByteArray so the GZIP trailer reaches baos; otherwise the output is cut short.
                gos.write(str.getBytes());
                gos.close();
                bytes = baos.toByteArray();
                baos.flush();
                baos.close();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.log(FileUtils.class, e);
            }
            return bytes;
        }
    }

    /**
     * 采用异或算法对字符串进行加密
     */
    public static byte[] encryptStr(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect2, true, "2c7e2e577608f288563f199b9f0bfe54", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect2, true, "2c7e2e577608f288563f199b9f0bfe54");
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            byte[] bytes = null;
            try {
                bytes = str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.d("encryptStr exception: " + e.getMessage());
                return bytes;
            }
            for (int i = 0; i < bytes.length; i++) {
                // The negation and the XOR with 0x7F together flip only the top bit. For example,
                // 'A' is 0x41, ~0x41 is 0xBE, and 0xBE ^ 0x7F is 0xC1. Running the loop again
                // restores the original bytes.
                bytes[i] = (byte) (~bytes[i]);
                bytes[i] = (byte) (bytes[i] ^ 0x7F);
            }
            return bytes;
        }
    }

    /**
     * 对上传给服务器的文件名称进行base32编码
     */
    public static String encodeBase32(byte[] bytes) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{bytes}, null, changeQuickRedirect2, true, "860e3c0c9a547ab5dac8214ea23dad5e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes}, null, changeQuickRedirect2, true, "860e3c0c9a547ab5dac8214ea23dad5e");
        }
        // Each output character carries 5 bits and no '=' padding is added, so the single byte
        // 0xFF becomes "74" and five bytes give eight characters.
        StringBuffer result = new StringBuffer((bytes.length + 7) * 8 / 5);

        // i is the byte being read, and index is the bit offset within it (0 to 7) where the next
        // 5-bit digit starts.
        int i = 0, index = 0, digit = 0;
        while (i < bytes.length) {
            int currentByte = bytes[i] >= 0 ? bytes[i] : (bytes[i] + 256); // 将负值转换为正值(取反码加一的原则)

            /* Is the current digit going to span a byte boundary? */
            if (index > 3) {
                int nextByte;
                if ((i + 1) < bytes.length) {
                    nextByte = bytes[i + 1] >= 0 ? bytes[i + 1] : (bytes[i + 1] + 256);
                } else {
                    nextByte = 0;
                }

                int digitLow = (255 >> index) & currentByte; // 高位抹零
                // Example with byte 0xFF at offset 5: the mask keeps 3 bits (7), the new offset is
                // 2, and 7 << 2 is 28. The zero next byte adds nothing, so the digit is 28, the
                // character '4'.
                index = (index + 5) % 8;
                digitLow <<= index;

                int digitHigh = nextByte >> (8 - index);
                digit = digitLow | digitHigh;
                i++;
            } else {
                // Offsets 0 to 3 keep the whole digit inside this byte: shift right by 3 - index
                // and keep 5 bits, so 0xFF at offset 0 gives 31, '7'. Only offset 3 wraps to 0 and
                // moves to the next byte.
                digit = (currentByte >> (8 - (index + 5))) & 0x1F;

                index = (index + 5) % 8;
                if (index == 0) {
                    i++;
                }
            }

            result.append(base32Chars.charAt(digit));
        }

        return result.toString();
    }
}
