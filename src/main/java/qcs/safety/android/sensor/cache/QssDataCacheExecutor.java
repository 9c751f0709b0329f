/*
 * Buffers sensor records in memory per sensor type and writes them as time-named text files under
 * filesDir/QcsSafetySensor/<type>, doing the disk work on a background executor. write appends to
 * a type's CacheData; once its record count reaches flushThreshold, a snapshot is queued for
 * writing and the buffer is reset, while flushKey queues and drops whatever a type has buffered.
 * Before each file is written, the oldest files of that type are trimmed if the file count has
 * reached the cap. findFiles picks the files whose spans cover a requested time range and sums the
 * covered time. The settings are volatile so applyConfig can change them while writes run.
 */
package qcs.safety.android.sensor.cache;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sankuai.android.jarvis.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import qcs.safety.android.sensor.base.config.SensorConfigProvider;
import qcs.safety.android.sensor.base.log.QssLogger;
import qcs.safety.android.sensor.utils.DateUtils;
import qcs.safety.android.sensor.utils.FileUtils;

@Deprecated
public class QssDataCacheExecutor {
    private static final String SENSOR_TAG = "QcsSafetySensor";
    private static final String LOG_TAG = "QcsSafetySensor::" + QssDataCacheExecutor.class.getSimpleName();

    /**
     * One buffer per sensor type, keyed by the type string that also names its directory and
     * files.
     */
    private final ConcurrentHashMap<String, CacheData> cacheDataMap = new ConcurrentHashMap<>();
    /**
     * File writes and expiry cleanup are both submitted to this pool, so they run off the caller's
     * thread.
     */
    private final ExecutorService writeExecutor = c_2.a(
            QssDataCacheExecutor.THREAD_NAME, SensorConfigProvider.getConfig().maxCacheThreadSize);

    private volatile long maxCachedSize;
    private volatile int expireDays;
    private volatile int flushThreshold;
    private volatile int outFileSize;
    private final Context context;
    private static final String THREAD_NAME = "QSS_DATA_CACHE_THREAD";

    /**
     * Result of findFiles: foundDuration is the covered time in milliseconds, and foundList is
     * null when no file reaches the requested start.
     */
    @Keep
    public static class FoundFile {
        public final String sensorName;
        public final long foundDuration;
        public final List<File> foundList;

        public FoundFile(@NonNull String sensorName, long foundDuration, @NonNull List<File> foundList) {
            this.sensorName = sensorName;
            this.foundDuration = foundDuration;
            this.foundList = foundList;
        }
    }

    /**
     * Accumulates one sensor type's lines together with a record count, the first and last
     * timestamps, and the time covered by gaps shorter than a second.
     */
    @Keep
    private static class CacheData {
        private final AtomicInteger size = new AtomicInteger(0);
        private final AtomicLong duration = new AtomicLong(0L);
        private volatile long startTime = 0L;
        private volatile long endTime = 0L;
        private StringBuffer content = new StringBuffer();

        private CacheData() {
        }

        private CacheData(@Nullable String content, long timestamp) {
            update(content, timestamp);
        }

        /**
         * The copy shares the same StringBuffer. This works because reset assigns a new buffer
         * instead of clearing the shared one, so a queued snapshot keeps its text while new writes
         * go to the new buffer.
         */
        private CacheData copy() {
            CacheData data = new CacheData();
            data.size.set(size.get());
            data.duration.set(duration.get());
            data.startTime = startTime;
            data.endTime = endTime;
            data.content = content;
            return data;
        }

        /**
         * size grows for every non-empty call, but a record is stored only when its timestamp is
         * later than endTime. For example, with endTime 1000, timestamp 1500 adds 500 to duration
         * and is appended. Timestamp 3000 is appended without adding to duration, since the gap is
         * over a second. Timestamp 2900 is counted in size but not appended.
         */
        private void update(@Nullable String data, long timestamp) {
            if (TextUtils.isEmpty(data)) return;

            size.incrementAndGet();
            if (startTime == 0L) startTime = timestamp;
            if (timestamp - endTime <= 0L) return;
            if (timestamp - endTime < 1000L) {
                duration.addAndGet(timestamp - endTime);
            }
            endTime = timestamp;
            content.append(data);
            content.append("\n");
        }

        private void reset() {
            size.set(0);
            duration.set(0L);
            startTime = 0L;
            endTime = 0L;
            content = new StringBuffer();
        }
    }

    /**
     * Keeps the application context rather than the one passed in, and creates the cache root
     * folder up front.
     */
    QssDataCacheExecutor(@NonNull Context context, @NonNull QssDataCacheConfig config) {
        this.context = context.getApplicationContext();
        applyConfig(config);
        FileUtils.createFolder(getCacheDir());
    }

    /**
     * Only these four values are used by the executor; debug and auto-remove are not read here.
     */
    void applyConfig(@NonNull QssDataCacheConfig config) {
        this.maxCachedSize = config.getMaxCachedSize();
        this.expireDays = config.getExpireDays();
        this.flushThreshold = config.getFlushThreshold();
        this.outFileSize = config.getOutFileSize();
    }

    /**
     * Empty data is rejected here before any buffer is created or counted.
     */
    void write(@NonNull String type, @NonNull String data, long timestamp) {
        if (TextUtils.isEmpty(data)) {
            QssLogger.debug(LOG_TAG, "failed to write data: written data is empty.");
            return;
        }
        CacheData cacheData = cacheDataMap.get(type);
        if (cacheData == null) {
            cacheData = new CacheData(data, timestamp);
        } else {
            cacheData.update(data, timestamp);
        }
        // The snapshot is taken before reset, so the queued write gets the full buffer and later
        // records start a new file.
        if (cacheData.size.get() >= flushThreshold) {
            CacheData copy = cacheData.copy();
            writeExecutor.submit(() -> flushBuffered(type, copy));
            cacheData.reset();
        }
        // Also stores a buffer that was just created, which the branch above does not do.
        cacheDataMap.put(type, cacheData);
    }

    private void flushBuffered(String type, CacheData data) {
        writeFile(type, data, false);
    }

    /**
     * After the copy is queued the entry is removed, so the next write for this type starts a new
     * buffer and a new file.
     */
    void flushKey(@NonNull String sensorType) {
        if (cacheDataMap == null || cacheDataMap.isEmpty() || !cacheDataMap.containsKey(sensorType)) {
            return;
        }
        CacheData data = cacheDataMap.get(sensorType);
        if (data != null) {
            CacheData copy = data.copy();
            writeExecutor.submit(() -> flushCopied(sensorType, copy));
        }
        cacheDataMap.remove(sensorType);
    }

    private void flushCopied(String type, CacheData data) {
        writeFile(type, data, true);
    }

    /**
     * The range must be non-empty with both ends positive. The search assumes sortFiles returns
     * files oldest first, so the first file holds the earliest start and the last file the latest
     * end.
     */
    @Nullable
    FoundFile findFiles(String type, long begin, long end) {
        QssLogger.info(LOG_TAG, "wanna find files: type = " + type + ", startTime = " + begin + ", endTime = " + end);
        if (TextUtils.isEmpty(type) || begin <= 0 || end <= 0 || end <= begin) {
            return null;
        }
        List<File> foundFiles = FileUtils.sortFiles(getSensorDir(type));
        if (foundFiles == null || foundFiles.isEmpty()) {
            return null;
        }
        int fileSize = foundFiles.size();
        int startIndex = -1, endIndex;

        File firstFile = foundFiles.get(0);
        CacheFileNames.FileNameInfo firstInfo = CacheFileNames.parseFileName(firstFile.getName());
        // The requested range ends before any cached data, so nothing overlaps.
        if (firstInfo.startTime > end) {
            return null;
        }
        // The range ends exactly where the first file starts, so that file alone is returned, with
        // a nominal duration of 1.
        if (firstInfo.startTime == end) {
            QssLogger.info(LOG_TAG, "found files: only one file, index = 0");
            return new FoundFile(type, 1L, Arrays.asList(firstFile));
        }
        File lastFile = foundFiles.get(fileSize - 1);
        CacheFileNames.FileNameInfo lastInfo = CacheFileNames.parseFileName(lastFile.getName());
        if (lastInfo.endTime < begin) {
            return null;
        }
        // The range starts exactly where the last file ends, so that file alone is returned, with
        // a duration of 1.
        if (lastInfo.endTime == begin) {
            QssLogger.info(LOG_TAG, "found files: only one file, index = " + (fileSize - 1));
            return new FoundFile(type, 1L, Arrays.asList(lastFile));
        }

        // Finds the first file that ends at or after begin, and clips the counted start to begin
        // when that file starts earlier.
        long startTime = 0L;
        for (int i = 0; i < fileSize; i++) {
            File tmpFile = foundFiles.get(i);
            if (tmpFile != null) {
                CacheFileNames.FileNameInfo info = CacheFileNames.parseFileName(tmpFile.getName());
                if (info != null && info.startTime > 0L && info.endTime > 0L) {
                    if (info.endTime >= begin) {
                        startIndex = i;
                        startTime = Math.max(begin, info.startTime);
                        break;
                    }
                }
            }
        }
        if (startIndex == -1) {
            return new FoundFile(type, 0L, null);
        }
        // gaps of more than one second between consecutive files are not counted in the duration
        long duration = 0, lastEndTime = 0;
        // If no file reaches end, every file from startIndex to the last is returned.
        endIndex = fileSize;
        // Trace with files 100-500, 800-2000 and 4000-6000, begin 300 and end 5000. The first file
        // adds 500-300=200. The second is 300 after it, so it counts from 500 and adds 1500. The
        // third ends past end and starts 2000 after the previous file, so it adds 5000-4000=1000.
        // The result is all three files with duration 2700.
        for (int i = startIndex; i < fileSize; i++) {
            File tmpFile = foundFiles.get(i);
            if (tmpFile != null) {
                CacheFileNames.FileNameInfo info = CacheFileNames.parseFileName(tmpFile.getName());
                if (info != null && info.startTime > 0L && info.endTime > 0L) {
                    if (info.endTime >= end) {
                        if (info.startTime <= end) {
                            endIndex = i + 1;
                            // The last file counts from the clipped start if it is also the first
                            // file, otherwise from its own start or from the previous file's end,
                            // depending on the gap.
                            duration += end - (i == startIndex ? startTime : (info.startTime - lastEndTime > 1000L ? info.startTime : lastEndTime));
                        } else {
                            // This file starts after the range ends, so it is left out and the
                            // list stops before it.
                            endIndex = i;
                        }
                        break;
                    } else {
                        if (i == startIndex)
                            duration += info.endTime - startTime;
                        else
                            duration += info.startTime - lastEndTime > 1000L ? (info.endTime - info.startTime) : (info.endTime - lastEndTime);
                        // Remembered so the next file's gap from this one can be measured.
                        lastEndTime = info.endTime;
                    }
                }
            }
        }
        QssLogger.info(LOG_TAG, "found files: startPos = " + startIndex + ", endPos = " + endIndex + ", duration = " + duration);
        return new FoundFile(type, duration, foundFiles.subList(startIndex, endIndex));
    }

    private void runCleanup() {
        deleteExpiredFiles();
    }

    /**
     * Expiry deletion runs on the write pool rather than on the caller's thread.
     */
    void scheduleCleanup() {
        writeExecutor.submit(this::runCleanup);
    }

    String getCacheDir() {
        return context.getFilesDir().getAbsolutePath() + File.separator + SENSOR_TAG;
    }

    /**
     * Returns total, usable and free bytes of the device data partition as floats, or three zeros
     * when there is no data directory.
     */
    @NonNull
    float[] getSpaceInfo() {
        File dataDir = Environment.getDataDirectory();
        if (dataDir == null) {
            return new float[3];
        }
        float[] space = new float[]{
                dataDir.getTotalSpace(),
                dataDir.getUsableSpace(),
                dataDir.getFreeSpace()};
        return space;
    }

    /**
     * Writes one buffer snapshot to a file named from its first and last stored timestamps.
     */
    private void writeFile(@NonNull String sensorType, @Nullable CacheData data, boolean isContinued) {
        if (data == null || data.content == null || TextUtils.isEmpty(data.content.toString())) {
            QssLogger.info(LOG_TAG, "failed to flush(): preCheck is not passed.");
            return;
        }
        long currentFileSize = FileUtils.countFiles(getSensorDir(sensorType));
        QssLogger.debug(LOG_TAG, "======" + sensorType + "'s File size = " + currentFileSize + "======");
        // Trims the oldest files before adding a new one once the type's file count has reached
        // maxCachedSize.
        if (currentFileSize >= maxCachedSize) {
            deleteOldestFiles(sensorType);
        }
        long startTime = data.startTime;
        long endTime = data.endTime;

        // A snapshot with the same type and span as an existing file maps to the same name, and
        // FileOutputStream replaces that file's contents.
        final String fileName = CacheFileNames.buildFileName(sensorType, startTime, endTime);
        String filePath = getSensorDir(sensorType) + File.separator + fileName;
        File file = FileUtils.createFile(filePath);
        QssLogger.debug(LOG_TAG, "flush file's path = " + filePath);
        if (file == null) {
            QssLogger.error(LOG_TAG, "failed to flush(): failed to new file: " + filePath);
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] bytes = data.content.toString().getBytes(StandardCharsets.UTF_8);
            fos.write(bytes, 0, bytes.length);
        } catch (Exception e) {
            // The partly written file is deleted so findFiles never returns it, and disk space is
            // logged to help trace the failure.
            FileUtils.deleteFilesByPath(filePath);
            float[] spaceInfo = getSpaceInfo();
            QssLogger.info(LOG_TAG, "failed to flush(): " + e.getMessage()
                    + ", SpaceInfo{ filePath: " + filePath + ", total space: " + spaceInfo[0]
                    + ", usable space: " + spaceInfo[1] + ", free space: " + spaceInfo[2] + "}");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes, in each sensor directory, the files that ended on or before the cutoff from
     * DateUtils.startOfDaysAgo(expireDays).
     */
    private void deleteExpiredFiles() {
        long timestamp = DateUtils.startOfDaysAgo(expireDays);
        File root = new File(getCacheDir());
        File[] fileArray = root.listFiles();
        if (fileArray == null || fileArray.length == 0) {
            return;
        }
        int deleteIndex;
        for (File dir : fileArray) {
            if (dir == null) continue;

            // Plain files in the cache root are deleted; only directories hold sensor data.
            if (dir.isFile()) {
                FileUtils.deleteFilesByPath(dir.getAbsolutePath());
            }
            List<File> files = FileUtils.sortFiles(dir.getAbsolutePath());
            if (files == null || files.isEmpty()) {
                continue;
            }
            deleteIndex = -1;
            // Walks the sorted files until the first one ending after the cutoff. Every file
            // before it, including ones whose names give no end time, is marked for deletion.
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                long endTime = CacheFileNames.getEndTime(file.getName());
                if (endTime != 0L && endTime - timestamp > 0) {
                    break;
                }
                // This equals i unless the same File appears twice in the list.
                deleteIndex = files.indexOf(file);

            }
            // delete file
            if (deleteIndex >= 0) {
                // Turns the last marked index into an exclusive bound. For example, with end times
                // 10, 20 and 30 and a cutoff of 25, deleteIndex goes from 1 to 2 and the first two
                // files are deleted.
                if (deleteIndex < files.size()) {
                    deleteIndex++;
                }
                FileUtils.deleteFiles(files.subList(0, deleteIndex));
            }
            QssLogger.debug(LOG_TAG, expireDays + " day's timestamp = " + timestamp + ", "
                    + "to be deleted file list index = " + deleteIndex + ", path = " + dir.getAbsolutePath());
        }

    }

    private void deleteOldestFiles(@NonNull String sensorType) {
        QssLogger.debug(LOG_TAG, "======" + sensorType + ": deleteOldestFiles======");

        List<File> files = FileUtils.sortFiles(getSensorDir(sensorType));
        if (files == null || files.isEmpty()) {
            return;
        }
        // Deletes up to outFileSize of the oldest files, or all of them if there are fewer.
        FileUtils.deleteFiles(files.subList(0, Math.min(files.size(), outFileSize)));
    }

    private String getSensorDir(@NonNull String sensorType) {
        return getCacheDir() + File.separator + sensorType;
    }

}
