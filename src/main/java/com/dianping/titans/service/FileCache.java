/*
 * Keeps a size-bounded LRU index of the files in one directory, where each key maps to a file
 * named by hashKey. The constructor seeds the index with the directory's existing files under
 * their on-disk names. When a later get by the real key misses, create finds the file on disk and
 * drops the seeded entry, so the file is held under its real key. Sizes count in kilobytes, and
 * removals reach onFileRemoved, which does nothing here.
 */
package com.dianping.titans.service;

import android.support.v4.util.LruCache;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileCache extends LruCache {
    public static ChangeQuickRedirect quickRedirect;
    private File cacheDir;
    /**
     * Null when MD5 cannot be obtained, which makes hashKey fall back to Base64.
     */
    private MessageDigest digest;

    protected int fileSize(String key, File file) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{key, file}, this, quickRedirect, false, 112)) {
            // The long length is cast before the division, which gives whole kilobytes rounded
            // down: 3000 bytes count as 2, and any file under 1024 bytes counts as 0.
            return (int) file.length() / 1024;
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[]{key, file}, this, quickRedirect, false, 112)).intValue();
    }

    public FileCache(int maxSize, File dir) {
        super(maxSize);
        if (!dir.isDirectory()) {
            throw new IllegalArgumentException(dir.getAbsolutePath() + " is not a directory");
        }
        this.cacheDir = dir;
        try {
            this.digest = MessageDigest.getInstance("MD5");
            ServiceLogger.log("use md5 as name");
        } catch (NoSuchAlgorithmException e) {
            ServiceLogger.log("use base64 as name");
        }
        // Seeding goes through put, so sizeOf applies and entries beyond maxSize are evicted
        // through entryRemoved.
        File[] listFiles = this.cacheDir.listFiles();
        if (listFiles != null) {
            for (File child : listFiles) {
                put(child.getName(), child);
            }
        }
    }

    public File getFile(String key) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, quickRedirect, false, 110)) {
            return (File) PatchProxy.accessDispatch(new Object[]{key}, this, quickRedirect, false, 110);
        }
        // Only builds the path; the file may not exist, and findFile checks for that.
        return new File(this.cacheDir, hashKey(key));
    }

    protected void onFileRemoved(boolean evicted, String key, File oldFile, File newFile) {
    }

    protected File findFile(String key) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, quickRedirect, false, 111)) {
            return (File) PatchProxy.accessDispatch(new Object[]{key}, this, quickRedirect, false, 111);
        }
        File file = getFile(key);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public String hashKey(String key) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, quickRedirect, false, 113)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, quickRedirect, false, 113);
        } else if (this.digest == null) {
            // Flag 8 is Base64.URL_SAFE, which keeps '/' out of file names; this branch encodes
            // the key with the platform charset, while the MD5 branch uses UTF-8.
            return Base64.encodeToString(key.getBytes(), 8);
        } else {
            byte[] hash = this.digest.digest(key.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            // Masking to 0..255 and ORing with 256 gives three hex digits whose leading 1 is then
            // cut, so byte 10 becomes 266, hex 10a, kept as 0a, and an MD5 name is always 32
            // characters.
            for (byte b : hash) {
                // two lowercase hex digits per byte
                sb.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
            }
            return sb.toString();
        }
    }

    /**
     * LruCache.get calls this on a miss; returning null leaves nothing cached for the key.
     */
    @Override
    protected Object create(Object key) {
        File file = findFile((String) key);
        if (file != null) {
            // a file listed at start is held under its hashed name; move it to the key so it is counted once
            remove(hashKey((String) key));
        }
        return file;
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        onFileRemoved(evicted, (String) key, (File) oldValue, (File) newValue);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return fileSize((String) key, (File) value);
    }
}
