/*
 * Appends encrypted text records to timestamp-named files in a per-process directory and keeps
 * that directory bounded. storeResult runs under currentLock, asks findLatestFile which file to
 * append to, and starts a new file when isNeedNewRecordFile finds the current one missing, too
 * large or holding too many records. Starting a new file also trims the directory to the newest
 * MAX_LOCAL_RESULT_FILE_COUNT files. The record count lives in shared preferences through
 * FileItemCounter, and lastWriteFile caches the last file written so most writes skip a directory
 * scan. Files with non-numeric names are deleted whenever a scan meets them.
 */
package com.meituan.android.common.locate.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.common.locate.log.utils.FileUtils;
import com.meituan.android.common.locate.provider.ProcessInfoProvider;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

public class LocalLogRepo {
    private static final String TAG = "Alog Local";
    public static final String LOG_STORE_DIR = "locate_Alog_dir";
    public static final long SINGLE_FILE_MAX_SIZE = 512 * 1024;  //单个文件最大512K
    /**
     * Record limit per file, compared against FileItemCounter's stored count. A reset leaves the
     * count at 1 and each write adds one, so after 999 writes the count is 1000 and the next store
     * opens a new file.
     */
    public static final int MAX_ITEM_NUM_IN_ONE_FILE = 1000;
    public static final int MAX_LOCAL_RESULT_FILE_COUNT = 30; //在本地目录存储的定位结果文件最多30个
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the file of the last successful write; findLatestFile returns it while it still
     * exists. Volatile so that a thread reading it sees the latest assignment.
     */
    private static volatile File lastWriteFile = null;
    /**
     * Shared monitor. storeResult holds it while it creates, trims and appends to files, and
     * RemoteLogRepo holds it while it reads, uploads and deletes them, so the two never touch the
     * directory at the same time.
     */
    public static Object currentLock = new Object();

    /**
     * Resolves the per-process log directory inside the app's internal files directory from
     * LOG_STORE_DIR plus the directory-safe process name from ProcessInfoProvider, so each process
     * keeps its own files. The directory is not created here.
     */
    public static File getStoreParentDirObj(Context context) {
        // When PatchProxy.isSupport returns true, the call is answered by
        // PatchProxy.accessDispatch and the body below is skipped; every method in this file opens
        // with the same check.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b56fa46115cba3538de63b28aeef3576", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b56fa46115cba3538de63b28aeef3576");
        } else {
            return new File(context.getFilesDir(), LOG_STORE_DIR + "/ " + ProcessInfoProvider.getInstance(context).getDirSafeProcessName() + "/");
        }
    }

    public static void storeResult(Context context, String content) {
        if (PatchProxy.isSupport(new Object[]{context, content}, null, changeQuickRedirect, true, "d0a79230448b720ea8dce117e1f20a05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, content}, null, changeQuickRedirect, true, "d0a79230448b720ea8dce117e1f20a05");
            return;
        }
        // Null or empty content is dropped before any file or lock work.
        if (TextUtils.isEmpty(content)) {
            LogUtils.d("content is empty!,not write");
            return;
        }
        // Directory creation, rotation, trimming, writing and the count update all happen under
        // one lock, so each step sees the same set of files.
        synchronized (currentLock) {           //存储文件读写加锁
            File storeparentDirObj = getStoreParentDirObj(context);
            if (!storeparentDirObj.exists() || !storeparentDirObj.isDirectory()) {
                storeparentDirObj.mkdirs();
            }
            // mkdirs can fail; if the directory still does not exist, nothing is written.
            if (!storeparentDirObj.exists()) {
                return;
            }
            File latestFile = findLatestFile(storeparentDirObj);
            // On rotation the counter is reset before the file is created. The new file is named
            // with the current time in milliseconds, so numeric order of names matches creation
            // order, which findLatestFile and findOldFiles rely on.
            if (isNeedNewRecordFile(context, latestFile)) {
                FileItemCounter.resetCount(context);
                latestFile = new File(storeparentDirObj, String.valueOf(System.currentTimeMillis()));
                try {
                    latestFile.createNewFile();
                    // Runs after createNewFile, so the new file is counted: with 31 files present,
                    // the oldest one is removed. If createNewFile throws, the method returns
                    // without writing and with the counter already reset.
                    keepLatest30File(context);//创建新文件的时候去做一次旧文件删除操作
                    LogUtils.d("create new file:" + latestFile.getName() + " ok");
                } catch (IOException e) {
                    LogUtils.d("create new file:" + latestFile.getName() + " failed.so write in failed");
                    return;
                }
            }
            // If encryptStr returns null, the write, the count increase and the lastWriteFile
            // update are all skipped.
            byte[] writeByte = FileUtils.encryptStr(content);
            if (writeByte != null) {
                FileUtils.writeFile(latestFile, writeByte);
                LogUtils.d("write result to" + latestFile.getName() + "OK,size:" + content.length());
                // The count rises only after a write call, so the record limit counts stored
                // records rather than calls.
                FileItemCounter.increaseCount(context);
                lastWriteFile = latestFile;
            }
        }
    }

    /**
     * Decides whether storeResult must start a new file. It answers yes when context or lastFile
     * is null, when the stored count has reached MAX_ITEM_NUM_IN_ONE_FILE, when the file is gone,
     * or when its length is strictly above SINGLE_FILE_MAX_SIZE (524288 bytes); otherwise the
     * current file is kept.
     */
    private static boolean isNeedNewRecordFile(Context context, File lastFile) {
        if (PatchProxy.isSupport(new Object[]{context, lastFile}, null, changeQuickRedirect, true, "141844fbc1d5c14d35f54038f0b341a6", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, lastFile}, null, changeQuickRedirect, true, "141844fbc1d5c14d35f54038f0b341a6");
        } else if (context == null) {
            return true;
        } else if (lastFile == null) {
            return true;
        } else if (FileItemCounter.getCount(context) >= MAX_ITEM_NUM_IN_ONE_FILE) {
            return true;
        } else if (!lastFile.exists()) {
            return true;
        } else if (lastFile.exists() && lastFile.length() > SINGLE_FILE_MAX_SIZE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 找到目录中最新的日志文件（文件名为创建时间戳），优先使用上次写入的文件
     */
    @SuppressLint({"PrimitiveParseDetector"})
    private static File findLatestFile(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, changeQuickRedirect, true, "96175aaec25666fcbc1518a48db23c7d", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect, true, "96175aaec25666fcbc1518a48db23c7d");
        } else {
            // The cached file wins even if the directory holds a file with a larger numeric name.
            if (lastWriteFile != null && lastWriteFile.exists()) {
                return lastWriteFile;
            }
            long maxVaule = 0;
            File[] files = file.listFiles();
            File retFile = null;
            // An empty or unlistable directory gives null, which makes isNeedNewRecordFile ask for
            // a new file.
            if (files == null || files.length == 0) {
                return null;
            }
            for (File f : files) {
                try {
                    // Names are parsed as longs and the largest one above 0 wins; for example,
                    // files 1000, 2000 and 1500 give 2000.
                    if (Long.valueOf(f.getName()) > maxVaule) {
                        maxVaule = Long.valueOf(f.getName());
                        retFile = f;
                    }
                } catch (NumberFormatException e) {
                    LogUtils.log(e);
                    // Only the file whose name failed to parse is deleted; the scan continues with
                    // the remaining files.
                    checkAndCleanAbnormalFileName(new File[]{f});//找文件的时候顺便清理一下脏文件
                }
            }
            // Null when no name parsed to a positive number.
            return retFile;
        }
    }

    /**
     * Deletes the oldest files, ordered by numeric file name, until only
     * MAX_LOCAL_RESULT_FILE_COUNT remain.
     */
    private static void keepLatest30File(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "910c423fe8851d39764ccb692b1bd991", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "910c423fe8851d39764ccb692b1bd991");
            return;
        }
        File storeParentDir = getStoreParentDirObj(context);
        if (!storeParentDir.exists()) {
            return;
        }
        File[] files = storeParentDir.listFiles();
        // At or below the limit nothing is done; above it, for example 33 files give a delete
        // count of 3.
        if (files == null || files.length <= MAX_LOCAL_RESULT_FILE_COUNT) {
            return;
        }
        File[] oldFiles = null;
        try {
            oldFiles = findOldFiles(files, files.length - MAX_LOCAL_RESULT_FILE_COUNT);
        } catch (NumberFormatException e) {
            // A non-numeric name makes findOldFiles throw. Every non-numeric file is then deleted,
            // oldFiles stays null, and no old files are removed until the next rotation.
            checkAndCleanAbnormalFileName(files);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
        if (oldFiles == null || oldFiles.length == 0) {
            return;
        } else {
            // Each deleted name is reported through recordFileDeleted; the result of delete is not
            // checked.
            for (File f : oldFiles) {
                LogUtils.d("delete" + f.getName() + "because local file too much");
                f.delete();
                recordFileDeleted(f.getName());
            }
        }
    }

    /**
     * Deletes each existing file in the array whose name does not parse as a long. Null entries
     * and missing files are skipped, and other errors are only logged.
     */
    private static void checkAndCleanAbnormalFileName(File[] files) {
        if (PatchProxy.isSupport(new Object[]{files}, null, changeQuickRedirect, true, "236e27d4145322b26dee3089b8298045", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{files}, null, changeQuickRedirect, true, "236e27d4145322b26dee3089b8298045");
            return;
        }
        for (File f : files) {
            if (f == null || !f.exists()) {
                continue;
            }
            try {
                Long.valueOf(f.getName());
            } catch (NumberFormatException e) {
                f.delete();
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }
    }

    /**
     * Posts a warning naming the deleted file to FakeMainThread, so Alog.w runs later from the
     * Runnable instead of inside storeResult's locked section.
     */
    private static void recordFileDeleted(final String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, "4acfa32c20460629e0fb50ad3bb90cbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, "4acfa32c20460629e0fb50ad3bb90cbf");
            return;
        }
        FakeMainThread.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83dc984895c9d3e6bd58cfc4b32cd65f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83dc984895c9d3e6bd58cfc4b32cd65f");
                } else {
                    Alog.w("Alog", "deleted file because too much:" + name);
                }
            }
        });
    }

    //寻找需要被删除的文件，返回其中最早的deleteSize个文件
    @SuppressLint({"PrimitiveParseDetector"})
    private static File[] findOldFiles(File[] files, int deleteSize) {
        if (PatchProxy.isSupport(new Object[]{files, new Integer(deleteSize)}, null, changeQuickRedirect, true, "85627d1149e150ef79d1eeab776df6fe", 4611686018427387904L)) {
            return (File[]) PatchProxy.accessDispatch(new Object[]{files, new Integer(deleteSize)}, null, changeQuickRedirect, true, "85627d1149e150ef79d1eeab776df6fe");
        } else {
            // Partial selection sort: after pass j, position j holds the smallest numeric name
            // among positions j and later, so deleteSize passes are enough. It reorders the
            // caller's array in place, and a non-numeric name throws NumberFormatException to the
            // caller.
            for (int j = 0; j < deleteSize; j++)
                for (int i = j + 1; i < files.length; i++) {
                    if (Long.valueOf(files[i].getName()) < Long.valueOf(files[j].getName())) { //如果后面文件的名字比前面小，都换掉
                        File temp = files[i];
                        files[i] = files[j];
                        files[j] = temp;
                    }
                }
            //选择前差值个文件进行删除
            File[] result = new File[deleteSize];
            // Copies the first deleteSize entries, which are the oldest. For example, names 5, 3,
            // 9, 1 with deleteSize 2 sort to 1, 3, 9, 5 and yield 1 and 3.
            for (int i = 0; i < deleteSize; i++) {
                result[i] = files[i];
            }
            return result;
        }
    }

    //用于统计日志文件中条目个数
    private static class FileItemCounter {
        /**
         * Preference key holding the record count of the file being filled. It is a single stored
         * value, not one per file.
         */
        public static final String SHARF_KEY_ITEM_NUM_IN_ONE_FILE = "alog_item_count";
        public static ChangeQuickRedirect changeQuickRedirect;

        public FileItemCounter() {
        }

        /**
         * Reads the count (1 when absent), adds one and saves it with apply, which updates the
         * in-memory preferences at once and writes to disk asynchronously.
         */
        public static void increaseCount(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "d8fae3ac4703266ab11940673eb54213", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "d8fae3ac4703266ab11940673eb54213");
            } else {
                SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
                int lastCount = sharedPreferences.getInt(SHARF_KEY_ITEM_NUM_IN_ONE_FILE, 1);
                lastCount++;
                sharedPreferences.edit().putInt(SHARF_KEY_ITEM_NUM_IN_ONE_FILE, lastCount).apply();
            }
        }

        /**
         * Returns the stored count, or 1 when the key was never set.
         */
        public static int getCount(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0e3323c282332d28ef84d67e0139fb96", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0e3323c282332d28ef84d67e0139fb96");
            } else {
                SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
                return sharedPreferences.getInt(SHARF_KEY_ITEM_NUM_IN_ONE_FILE, 1);
            }
        }

        /**
         * Sets the count back to 1, the same value getCount reports for an absent key.
         */
        private static void resetCount(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "724a3f3ebadecee7e64dc521308ea489", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "724a3f3ebadecee7e64dc521308ea489");
            } else {
                ConfigCenter.getConfigSharePreference(context).edit().putInt(SHARF_KEY_ITEM_NUM_IN_ONE_FILE, 1).apply();
            }
        }
    }
}
