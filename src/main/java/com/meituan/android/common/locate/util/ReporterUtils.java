/*
 * Provides file and gzip helpers: recursive deletion, writing and reading whole text files, and
 * compressing or decompressing byte arrays and streams. The three file methods are static
 * synchronized, so they share the class lock and never run at the same time as one another; the
 * gzip methods take no lock. Errors are logged through LogUtils rather than thrown, so callers see
 * a failure as false or null. Each method first offers the call to PatchProxy and returns the
 * redirected result when isSupport accepts it.
 */
package com.meituan.android.common.locate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ReporterUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static synchronized void delete(File file) {
        File[] listFiles;
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0276c43c3dc0b0250f6206d5686af77b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0276c43c3dc0b0250f6206d5686af77b");
        } else if (file.isFile()) {
            // Only regular files are removed; a directory, including the one passed in, is emptied
            // but left in place, and the result of each delete is ignored.
            file.delete();
        } else if (file.isDirectory() && (listFiles = file.listFiles()) != null) {
            for (File file2 : listFiles) {
                // The recursive call re-enters the class lock, which Java allows for the thread
                // that already holds it.
                delete(file2);
            }
        }
    }

    public static synchronized boolean writeFile(File file, String str, boolean z) {
        boolean z2;
        // The boolean is boxed as a Byte of 1 or 0 for the redirect arguments.
        Object[] objArr = {file, str, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "fe4d0ac795b0acd312f4d8ab74103942", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "fe4d0ac795b0acd312f4d8ab74103942")).booleanValue();
        }
        FileWriter fileWriter = null;
        try {
            // z selects append mode; when false, FileWriter truncates the file before writing.
            fileWriter = new FileWriter(file, z);
            fileWriter.write(str);
            // True means the write call returned; a later failure in flush or close is only logged
            // and does not turn the result false.
            z2 = true;
        } catch (Exception e2) {
            LogUtils.log(ReporterUtils.class, e2);
            z2 = false;
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.flush();
                    fileWriter.close();
                } catch (IOException e) {
                    LogUtils.log(ReporterUtils.class, e);
                }
            }
        }
        return z2;
    }

    public static synchronized String readFile(File file) {
        String str;
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d7e0996026a9e3d5ba1c99c830ff6972", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d7e0996026a9e3d5ba1c99c830ff6972");
        }
        str = null;
        // A null or missing file yields null, which callers can tell apart from an empty existing
        // file, which yields an empty string.
        if (file != null) {
            if (file.exists()) {
                FileReader fileReader = null;
                BufferedReader bufferedReader = null;
                try {
                    StringBuilder sb = new StringBuilder();
                    fileReader = new FileReader(file);
                    bufferedReader = new BufferedReader(fileReader);
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        // readLine drops line terminators and nothing is added back, so lines are
                        // joined directly: a file holding "a\nb\n" reads as "ab".
                        sb.append(readLine);
                    }
                    str = sb.toString();
                } catch (Exception e2) {
                    // str is set only after the whole file is read, so a read error discards the
                    // partial text and null is returned.
                    LogUtils.log(ReporterUtils.class, e2);
                } finally {
                    try {
                        if (fileReader != null) {
                            fileReader.close();
                        }
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                    } catch (IOException e) {
                        LogUtils.log(ReporterUtils.class, e);
                    }
                }
            }
        }
        return str;
    }

    public static byte[] gz(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b46c6737227eba3692c20612f53fbfff", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b46c6737227eba3692c20612f53fbfff");
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(bArr);
            // close finishes the gzip stream and writes its trailer, so the bytes must be taken
            // only after it or the output would be incomplete.
            gZIPOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            LogUtils.d("ReporterUtils execute gz result: " + byteArray.length + ", original size: " + bArr.length);
            return byteArray;
        } catch (Exception e) {
            LogUtils.log(ReporterUtils.class, e);
            // Any failure, including a null input that fails on write, returns null.
            return null;
        }
    }

    public static byte[] ungz(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8a4e90b53836739cec8aeb025be13ede", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8a4e90b53836739cec8aeb025be13ede");
        }
        // The buffer starts at 51200 bytes. Each read asks for up to 2048 bytes at offset i, and
        // the buffer doubles whenever fewer than 2048 bytes remain, so every read fits.
        byte[] bArr2 = new byte[51200];
        byte[] bArr3 = null;
        GZIPInputStream gZIPInputStream = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
            gZIPInputStream = new GZIPInputStream(byteArrayInputStream);
            DataInputStream dataInputStream = new DataInputStream(gZIPInputStream);
            int i = 0;
            while (true) {
                if (i + 2048 > bArr2.length) {
                    // Example: after 24 full reads i is 49152, and 49152 + 2048 still fits in
                    // 51200; if the next read returns 2048, i becomes 51200 and the buffer grows
                    // to 102400 before the following read.
                    bArr2 = Arrays.copyOf(bArr2, bArr2.length * 2);
                }
                // read may return fewer than 2048 bytes; i counts only the bytes actually read,
                // and -1 marks the end of the decompressed data.
                int read = dataInputStream.read(bArr2, i, 2048);
                if (-1 == read) {
                    break;
                }
                i += read;
            }
            // Copying to an exact-length array keeps the unused tail of the working buffer out of
            // the result.
            bArr3 = new byte[i];
            System.arraycopy(bArr2, 0, bArr3, 0, i);
            dataInputStream.close();
            gZIPInputStream.close();
            byteArrayInputStream.close();
            return bArr3;
        } catch (Exception e) {
            LogUtils.d("ReportUtils execute unzip error");
            if (gZIPInputStream != null) {
                try {
                    gZIPInputStream.close();
                } catch (IOException e2) {
                    LogUtils.log(ReporterUtils.class, e2);
                }
            }
            // bArr3 is still null unless the failure came from closing the streams after the copy,
            // in which case the full result is returned.
            return bArr3;
        }
    }

    public static byte[] ungz(InputStream inputStream) {
        Object[] objArr = {inputStream};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a4c351f7ec1161d1b03948f79580a972", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a4c351f7ec1161d1b03948f79580a972");
        }
        // This uses the same scheme with a buffer that starts at 10240 bytes and doubles as
        // needed.
        byte[] bArr = new byte[10240];
        byte[] bArr2 = null;
        try {
            GZIPInputStream gZIPInputStream = new GZIPInputStream(inputStream);
            DataInputStream dataInputStream = new DataInputStream(gZIPInputStream);
            int i = 0;
            while (true) {
                if (i + 2048 > bArr.length) {
                    bArr = Arrays.copyOf(bArr, bArr.length * 2);
                }
                int read = dataInputStream.read(bArr, i, 2048);
                if (-1 == read) {
                    break;
                }
                i += read;
            }
            bArr2 = new byte[i];
            System.arraycopy(bArr, 0, bArr2, 0, i);
            dataInputStream.close();
            gZIPInputStream.close();
            // On success the caller's stream is closed here; on failure it is left open and
            // remains the caller's to close.
            inputStream.close();
            return bArr2;
        } catch (Exception e) {
            LogUtils.d("ReportUtils execute unzip error");
            // Returns null unless the failure came while closing the streams after the copy.
            return bArr2;
        }
    }
}
