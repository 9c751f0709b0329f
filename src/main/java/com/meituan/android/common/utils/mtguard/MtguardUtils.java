/*
 * Locates, unpacks, checks and loads one native library, and reads a few facts about the app and
 * device. Archive work looks for the entry lib/<abi>/libmtguard.so, and a failed armeabi lookup
 * retries armeabi-v7a, both when extracting to disk and when opening the entry for comparison. The
 * library is loaded by name through System or SoLoader, and getArch picks the ABI directory from
 * the device's reported ABIs. Every method first asks PatchProxy whether a replacement is
 * registered in changeQuickRedirect and, if so, returns that dispatch's result instead of running
 * its own body. Most failures are logged through MTGuardLog and become false, null, -1 or an empty
 * string rather than exceptions.
 */
package com.meituan.android.common.utils.mtguard;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.facebook.soloader.SoLoader;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

@SuppressLint("NewApi")
public class MtguardUtils {
    /**
     * Patch hook passed to every PatchProxy call in this class; it is public and static, so code
     * outside the class can set it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Name matched as the last segment of archive entries under lib/<abi>/, and also the name the
     * extracted copy gets on disk.
     */
    private static final String soName = "libmtguard.so";

    /**
     * Returns an empty string for a null context, otherwise versionName from the package lookup in
     * getPackageInfo.
     */
    public static String getVN(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "d9c61709009e74315e493f75a166549d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "d9c61709009e74315e493f75a166549d");
        }
        if (context == null) {
            MTGuardLog.error("context is null");
            return "";
        }
        return getPackageInfo(context).versionName;
    }

    /**
     * Same lookup as getVN but yields versionCode, with -1 standing for a null context.
     */
    public static int getVC(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "595eb2bd5824ba0fd62c7192b9c457a7", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "595eb2bd5824ba0fd62c7192b9c457a7")).intValue();
        }
        if (context == null) {
            MTGuardLog.error("context is null");
            return -1;
        }
        return getPackageInfo(context).versionCode;
    }

    /**
     * Queries the package manager for the application context's own package with flags 16384; any
     * exception is logged and the method returns null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b78e5950daf25aa18e04fb5c66d552c0", 4611686018427387904L)) {
            return (PackageInfo) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b78e5950daf25aa18e04fb5c66d552c0");
        }
        try {
            packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 16384);
        } catch (Exception e) {
            MTGuardLog.error(e);
        }
        return packageInfo;
    }

    /**
     * True only when the current process name equals the package name exactly, so a process named
     * like package:remote gives false, as does a pid that getProcessName cannot find.
     */
    public static Boolean isMainProcess(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "be4e45b89fe5836f6de3a3c02f0f800b", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "be4e45b89fe5836f6de3a3c02f0f800b");
        }
        String processName = getProcessName(context, android.os.Process.myPid());
        if (processName == null) {
            return false;
        }
        String packageName = context.getApplicationContext().getPackageName();
        if (packageName == null || !packageName.equals(processName)) {
            return false;
        }
        return true;
    }

    /**
     * Linear scan of the running app processes for pid i; returns null when the ActivityManager,
     * its process list or a matching entry is missing.
     */
    private static String getProcessName(Context context, int i) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(i)}, null, changeQuickRedirect, true, "308e1828473e95c3357e068bcafd1d0a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(i)}, null, changeQuickRedirect, true, "308e1828473e95c3357e068bcafd1d0a");
        }
        // "activity" is the system service name that yields the ActivityManager.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                    if (runningAppProcessInfo.pid == i) {
                        return runningAppProcessInfo.processName;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Substring test of str against the device's ABIs, so "armeabi" also matches "armeabi-v7a".
     * When the 32-bit ABI field exists but holds no match, the method returns false without trying
     * the fallbacks in the catch block.
     */
    private static Boolean isSupportArch(String str) {
        RandomAccessFile randomAccessFile = null;
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "682f7d29aa2db17064bbdb13128f8111", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "682f7d29aa2db17064bbdb13128f8111");
        }
        try {
            // On a platform that lacks this field the access throws NoSuchFieldError, which moves
            // control into the catch block below.
            for (String str3 : Build.SUPPORTED_32_BIT_ABIS) {
                if (str3.contains(str)) {
                    return true;
                }
            }
        } catch (NoSuchFieldError noSuchFieldError) {
            // Older platforms: fall back to the legacy ABI fields, then to build.prop
            if (Build.CPU_ABI.contains(str) || Build.CPU_ABI2.contains(str)) {
                return true;
            }
            try {
                // A line counts only if it contains both the ro.product.cpu.abi key and str; the
                // file is closed in finally even when a match returns early.
                randomAccessFile = new RandomAccessFile("/system/build.prop", "r");
                String readLine;
                while ((readLine = randomAccessFile.readLine()) != null) {
                    if (readLine.contains("ro.product.cpu.abi") && readLine.contains(str)) {
                        return true;
                    }
                }
            } catch (FileNotFoundException e) {
                MTGuardLog.error(noSuchFieldError);
            } catch (IOException e) {
                MTGuardLog.error(e);
            } finally {
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Reached when no source matched or when reading build.prop failed.
        return false;
    }

    /**
     * x86 is checked first, so a device reporting both x86 and an ARM ABI gets "x86"; both ARM
     * variants collapse to "armeabi", and anything else gives null. Example: ABIs [armeabi-v7a,
     * armeabi] fail the x86 test, then "armeabi" matches, so the result is "armeabi".
     */
    public static String getArch() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1bc81fc72241ea3dcd4ff5bb025040df", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1bc81fc72241ea3dcd4ff5bb025040df");
        } else if (isSupportArch("x86").booleanValue()) {
            return "x86";
        } else {
            if (isSupportArch("armeabi").booleanValue() || isSupportArch("armeabi-v7a").booleanValue()) {
                return "armeabi";
            }
            return null;
        }
    }

    /**
     * The lower-cased name is "mtguard", which System.loadLibrary maps to libmtguard.so, the same
     * file named by soName; each listed failure type is logged and reported as false.
     */
    public static boolean loadLibSystem() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "860f79d1872cab19220acf0d8ede840f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "860f79d1872cab19220acf0d8ede840f")).booleanValue();
        }
        try {
            System.loadLibrary("MTGuard".toLowerCase(Locale.getDefault()));
            return true;
        } catch (UnsatisfiedLinkError e) {
            MTGuardLog.error(e);
            return false;
        } catch (SecurityException e2) {
            MTGuardLog.error(e2);
            return false;
        } catch (NullPointerException e3) {
            MTGuardLog.error(e3);
            return false;
        } catch (Exception e4) {
            MTGuardLog.error(e4);
            return false;
        }
    }

    /**
     * Same name and error handling as loadLibSystem, but the lookup goes through SoLoader instead
     * of System.
     */
    public static boolean loadLibSoLoader() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f8cde2c70588a08e1a5f95818db2e7ec", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f8cde2c70588a08e1a5f95818db2e7ec")).booleanValue();
        }
        try {
            SoLoader.loadLibrary("MTGuard".toLowerCase(Locale.getDefault()));
            return true;
        } catch (UnsatisfiedLinkError e) {
            MTGuardLog.error(e);
            return false;
        } catch (SecurityException e2) {
            MTGuardLog.error(e2);
            return false;
        } catch (NullPointerException e3) {
            MTGuardLog.error(e3);
            return false;
        } catch (Exception e4) {
            MTGuardLog.error(e4);
            return false;
        }
    }

    /**
     * str is the archive path, str2 the ABI directory and file the target directory. Only armeabi
     * gets a second pass, with armeabi-v7a; other ABIs get one. Example: ("app.apk", "armeabi",
     * dir) with only lib/armeabi-v7a/libmtguard.so present fails the first pass, and the second
     * pass writes dir/libmtguard.so and returns true.
     */
    public static boolean tryUnzipLibrary(String str, String str2, File file) {
        if (PatchProxy.isSupport(new Object[]{str, str2, file}, null, changeQuickRedirect, true, "ecaa087439d0b8cd0fae109827ad8738", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str, str2, file}, null, changeQuickRedirect, true, "ecaa087439d0b8cd0fae109827ad8738")).booleanValue();
        }
        boolean doTryUnzipLibrary = doTryUnzipLibrary(str, str2, file);
        return (doTryUnzipLibrary || !str2.equals("armeabi")) ? doTryUnzipLibrary : doTryUnzipLibrary(str, "armeabi-v7a", file);
    }

    /**
     * Streams through every entry; the result is true once the exact entry is seen, even if
     * extraction was skipped as up to date or unpackZipFile returned false. An exception is logged
     * and the result found so far is returned.
     */
    private static boolean doTryUnzipLibrary(String str, String str2, File file) {
        if (PatchProxy.isSupport(new Object[]{str, str2, file}, null, changeQuickRedirect, true, "7692d82ef385aae51228329319136516", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str, str2, file}, null, changeQuickRedirect, true, "7692d82ef385aae51228329319136516")).booleanValue();
        }
        boolean z2 = false;
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(new FileInputStream(new File(str)));
            ZipEntry nextEntry = zipInputStream.getNextEntry();
            while (nextEntry != null) {
                // Exact string match, so the ABI directory and soName must agree in case and
                // separators.
                if (nextEntry.getName().equals("lib/" + str2 + "/" + soName)) {
                    String name = nextEntry.getName();
                    // Character code 47 is '/', so the target is file joined with the entry's last
                    // path segment, which here is always soName.
                    File file2 = new File(file, name.substring(name.lastIndexOf(47) + 1));
                    // Extract only when the local copy is missing or older than the archive entry
                    Object obj = (file2.exists() && file2.lastModified() >= nextEntry.getTime()) ? null : 1;
                    if (obj != null) {
                        // unpackZipFile reads from the stream's current position, the body of this
                        // entry, and getNextEntry below then moves past whatever it did not
                        // consume.
                        unpackZipFile(zipInputStream, file2);
                    }
                    z2 = true;
                }
                nextEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.close();
        } catch (Exception e) {
            MTGuardLog.error(e);
        } finally {
            // Runs after the explicit close as well; safeClose skips null when opening the archive
            // failed.
            safeClose(zipInputStream);
        }
        return z2;
    }

    /**
     * Copies the current entry's bytes into file through a 1 KB buffer until read returns 0 or
     * less, which for ZipInputStream marks the end of the entry. An IOException is logged and
     * gives false.
     */
    private static boolean unpackZipFile(ZipInputStream zipInputStream, File file) {
        if (PatchProxy.isSupport(new Object[]{zipInputStream, file}, null, changeQuickRedirect, true, "8351547edcfc8d183b2bb92779e3342a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{zipInputStream, file}, null, changeQuickRedirect, true, "8351547edcfc8d183b2bb92779e3342a")).booleanValue();
        }
        FileOutputStream fileOutputStream = null;
        try {
            // false means an existing file is truncated and overwritten, not appended to.
            fileOutputStream = new FileOutputStream(file, false);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = zipInputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (IOException e) {
            MTGuardLog.error(e);
            return false;
        } finally {
            safeClose(fileOutputStream);
        }
    }

    /**
     * Random-access counterpart of tryUnzipLibrary with the same armeabi to armeabi-v7a retry,
     * returning an open stream on the entry or null. The caller closes that stream together with
     * the ZipFile.
     */
    private static InputStream getInputStreamFromZip(ZipFile zipFile, String str) {
        if (PatchProxy.isSupport(new Object[]{zipFile, str}, null, changeQuickRedirect, true, "fbf3e095f7517cd6e3ea477262a106a2", 4611686018427387904L)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{zipFile, str}, null, changeQuickRedirect, true, "fbf3e095f7517cd6e3ea477262a106a2");
        }
        InputStream doGetInputStreamFromZip = doGetInputStreamFromZip(zipFile, str);
        return (doGetInputStreamFromZip == null && str.equals("armeabi")) ? doGetInputStreamFromZip(zipFile, "armeabi-v7a") : doGetInputStreamFromZip;
    }

    /**
     * Scans entries in order and stops at the first exact match; the "../" test applies to the ABI
     * argument str, so an ABI value containing it never matches. An IOException is logged and
     * yields null.
     */
    private static InputStream doGetInputStreamFromZip(ZipFile zipFile, String str) {
        InputStream inputStream = null;
        if (PatchProxy.isSupport(new Object[]{zipFile, str}, null, changeQuickRedirect, true, "dfce8f9898c5fe3f5b277b075224398f", 4611686018427387904L)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{zipFile, str}, null, changeQuickRedirect, true, "dfce8f9898c5fe3f5b277b075224398f");
        }
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                if (zipEntry.getName().equals("lib/" + str + "/" + soName) && !str.contains("../")) {
                    inputStream = zipFile.getInputStream(zipEntry);
                    break;
                }
            }
        } catch (IOException e) {
            MTGuardLog.error(e);
        }
        return inputStream;
    }

    /**
     * Returns false at once when str3 does not exist; otherwise the result is compare2files on the
     * archive entry and the file, and an IOException is logged and gives false.
     */
    public static boolean verifyLocalSo(String str, String str2, String str3) {
        if (PatchProxy.isSupport(new Object[]{str, str2, str3}, null, changeQuickRedirect, true, "699d3536a600530d776ce17534cbafa0", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str, str2, str3}, null, changeQuickRedirect, true, "699d3536a600530d776ce17534cbafa0")).booleanValue();
        }
        if (!new File(str3).exists()) {
            return false;
        }
        InputStream inputStream = null;
        FileInputStream fileInputStream = null;
        ZipFile zipFile = null;
        try {
            // str is the archive path, str2 the ABI directory and str3 the extracted file. The
            // entry stream, the file stream and the archive are closed in finally whatever the outcome.
            zipFile = new ZipFile(str);
            // Null when no entry matched; wrapped in a BufferedInputStream, that null makes
            // available() throw an IOException inside compare2files, which then returns false.
            inputStream = getInputStreamFromZip(zipFile, str2);
            fileInputStream = new FileInputStream(str3);
            return compare2files(new BufferedInputStream(inputStream), new BufferedInputStream(fileInputStream));
        } catch (IOException e) {
            MTGuardLog.error(e);
            return false;
        } finally {
            safeClose(inputStream);
            safeClose(fileInputStream);
            safeClose(zipFile);
        }
    }

    /**
     * Sizes both streams with available() and returns false on a mismatch without reading;
     * otherwise reads that many bytes from each and compares them byte by byte. Example: sizes
     * 4096 and 4100 give false at once, while 4096 and 4096 with one differing byte give false at
     * that index.
     */
    private static boolean compare2files(BufferedInputStream bufferedInputStream, BufferedInputStream bufferedInputStream2) {
        if (PatchProxy.isSupport(new Object[]{bufferedInputStream, bufferedInputStream2}, null, changeQuickRedirect, true, "ec81e37bc7388fabd764b9020b93dd9f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{bufferedInputStream, bufferedInputStream2}, null, changeQuickRedirect, true, "ec81e37bc7388fabd764b9020b93dd9f")).booleanValue();
        }
        try {
            int available = bufferedInputStream.available();
            int available2 = bufferedInputStream2.available();
            if (available == available2) {
                byte[] bArr = new byte[available];
                byte[] bArr2 = new byte[available2];
                bufferedInputStream.read(bArr);
                bufferedInputStream2.read(bArr2);
                for (int i = 0; i < available; i++) {
                    if (bArr[i] != bArr2[i]) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        } catch (FileNotFoundException e) {
            MTGuardLog.error(e);
            return false;
        } catch (IOException e2) {
            MTGuardLog.error(e2);
            return false;
        }
    }

    /**
     * Closes closeable when it is non-null and logs instead of throwing an IOException, so finally
     * blocks can call it on streams that were never opened.
     */
    public static void safeClose(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, changeQuickRedirect, true, "da11a1e906ec07094f123290e5da68b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{closeable}, null, changeQuickRedirect, true, "da11a1e906ec07094f123290e5da68b0");
        } else if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                MTGuardLog.error(e);
            }
        }
    }
}
