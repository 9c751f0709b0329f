/*
 * Static helpers for integrity checks. One computes a file's MD5 as 32 hex digits. Two others read
 * signing data: getSelfCert reads the installed app's first signature from the package manager,
 * and getApkSignInfo reads the common signer certificate of an archive on disk, reading every
 * payload entry through loadCertificates. A static flag, written and read through a pair of
 * methods, records whether signature verification is switched on; no method here consults it.
 */
package com.meituan.android.common.locate.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class VerifyUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false, so verification reads as disabled until setSignatureVerifyEnable(true);
     * static, so one value is shared process-wide.
     */
    private static boolean mSignatureVerifyState = false;

    public static String fileMd5(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, changeQuickRedirect, true, "d34bf8e7d5e96b0be6a9764e47d68040", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect, true, "d34bf8e7d5e96b0be6a9764e47d68040");
        }
        // Directories and missing paths get the same empty result as a digest or read failure.
        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            return "";
        }
        FileInputStream inputStream;
        byte[] buffer = new byte[4096];
        int len;
        try {
            inputStream = new FileInputStream(file);
            // Each read fills at most the first 1024 buffer bytes, and only the len bytes read are
            // digested, so a 2500-byte file is hashed as 1024, 1024 and 452.
            while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            inputStream.close();
        } catch (Exception e) {
            // Any read error drops the partial digest.
            return "";
        }
        // Signum 1 keeps the digest positive; %032x puts back the leading zeros that toString(16)
        // would drop, so the result is always the standard 32 hex digits.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static byte[] getSelfCert(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "8b89be16158d531789ea2540f988727e", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "8b89be16158d531789ea2540f988727e");
        }
        try {
            // GET_SIGNATURES asks for the signing data of the running app's own package, looked up
            // by its own name.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Only the first signature is used. An empty array, or any failure such as a null
            // array, gives an empty byte array, not null.
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                byte[] result = signature.toByteArray();
                return result;
            }
        } catch (Throwable e) {
            LogUtils.d("getSelfCert exception: " + e.getMessage());
        }

        return new byte[0];
    }

    public static byte[] getApkSignInfo(String apkPath) {
        if (PatchProxy.isSupport(new Object[]{apkPath}, null, changeQuickRedirect, true, "a17db0b578c07e6f0d2c27640a0c0190", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{apkPath}, null, changeQuickRedirect, true, "a17db0b578c07e6f0d2c27640a0c0190");
        }
        Certificate[] certs;
        JarFile jarFile = null;
        // One scratch buffer is reused for every entry, so reading does not allocate per entry.
        byte[] readBuffer = new byte[64000];
        try {
            jarFile = new JarFile(apkPath);
            Enumeration<JarEntry> entries = jarFile.entries();
            certs = null;

            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String fileName = entry.getName();
                // META-INF/ holds the signature files themselves, so only payload entries are
                // checked. Every such entry must be signed, and by the signer of the first one.
                if (!entry.isDirectory() && !fileName.startsWith("META-INF/")) {
                    Certificate[] entryCerts = loadCertificates(jarFile, entry, readBuffer);
                    if (entryCerts == null || entryCerts.length == 0) {
                        return null;
                    }
                    // The first signed entry fixes the reference signer. A later entry needs only
                    // to contain that certificate among its own, so extra signers are tolerated.
                    if (certs == null) {
                        certs = entryCerts;
                    } else if (!Arrays.asList(entryCerts).contains(certs[0])) {
                        return null;
                    }
                }
            }
            // Returns the encoding of the first certificate. An archive with no payload entries,
            // an unsigned entry, a signer mismatch or any exception gives null, unlike getSelfCert.
            if (certs != null && certs.length > 0) {
                byte[] result = certs[0].getEncoded();
                return result;
            }
        } catch (Exception e) {
            LogUtils.d("getApkSignInfo " + e.getMessage());
        } finally {
            // Runs on every exit path, including the early null returns inside the loop, so the
            // archive is always closed.
            try {
                if (jarFile != null) {
                    jarFile.close();
                }
            } catch (IOException e) {
                LogUtils.d("jarFile close exception: " + e.getMessage());
            }
        }
        return null;
    }

    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
        if (PatchProxy.isSupport(new Object[]{jarFile, je, readBuffer}, null, changeQuickRedirect, true, "2e90b54d7118a826fc10aadb470e0513", 4611686018427387904L)) {
            return (Certificate[]) PatchProxy.accessDispatch(new Object[]{jarFile, je, readBuffer}, null, changeQuickRedirect, true, "2e90b54d7118a826fc10aadb470e0513");
        }
        try {
            InputStream is = jarFile.getInputStream(je);
            // the entry must be read completely before its certificates are available
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {

            }
            is.close();
            // A read failure is swallowed and yields null, which getApkSignInfo treats like an
            // unsigned entry.
            return je != null ? je.getCertificates() : null;
        } catch (Exception e) {
        }
        return null;
    }

    public static void setSignatureVerifyEnable(boolean state) {
        // The boolean is passed to the dispatch array as a Byte holding 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "01bdbf169b1f0fa9e4453cef372f9893", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "01bdbf169b1f0fa9e4453cef372f9893");
            return;
        }
        LogUtils.d("VerifyUtils set signature verify function to: " + state);
        // Only stores the flag; no verification runs here.
        mSignatureVerifyState = state;
    }


    public static boolean isSignatureVerifyEnable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2cb4f87654ed6a3d3d92c78bf75db542", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2cb4f87654ed6a3d3d92c78bf75db542");
        }
        // Logs the value on every read, so frequent callers add a log line each time.
        LogUtils.d("VerifyUtils get signature verify function state: " + mSignatureVerifyState);
        return mSignatureVerifyState;
    }
}
