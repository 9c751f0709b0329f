/*
 * Buffers data per type and sourceId in FileCacheDataRegistry and, when a buffer reaches the flush
 * threshold or its entry is removed, hands a copy to the executor, which serialises it into a file
 * named by its start and end times under a per-sourceId folder. findFiles picks the files
 * overlapping a requested time window and sums the covered milliseconds; cleanExpired and the size
 * check in writeFile delete old files. The config field is shared, is replaced by any extra passed
 * to put, remove or cleanExpired, and must be set before put reads the flush threshold. Subclasses
 * supply serialisation, directory name and extension.
 */
package com.priveto.android.cache.file.executor;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.priveto.android.cache.CacheContext;
import com.priveto.android.cache.CacheExtra;
import com.priveto.android.cache.file.CacheFileNames;
import com.priveto.android.cache.file.CacheFileNames.FileNameInfo;
import com.priveto.android.cache.file.config.FileDataCacheConfig;
import com.priveto.android.cache.file.data.BaseFileCacheData;
import com.priveto.android.cache.file.data.FileCacheDataRegistry;
import com.priveto.android.cache.file.data.FileCacheEntry;
import com.priveto.android.cache.log.CacheLogger;
import com.priveto.android.cache.memory.content.MemoryContent;
import com.priveto.android.cache.utils.utils.FileUtils;
import com.priveto.android.cache.utils.utils.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 文件缓存管理对象
 * 子类可继承本类扩展统一的内存分配逻辑以及文件缓存逻辑
 */
public abstract class AbstractFileCacheExecutor<T> implements FileCacheExecutor<T> {

    protected static final String THREAD_NAME = "FILE_CACHE_THREAD";
    protected static final String LOG_TAG = "DataCacheExecutor::" + AbstractFileCacheExecutor.class.getSimpleName();

    /**
     * 最多有 3 个线程同时工作
     */
    protected final int threadCount = 3;

    /**
     * Every background write and expiry sweep is submitted here; it is created once in the
     * constructor from THREAD_NAME and threadCount.
     */
    protected final ExecutorService executor;
    /**
     * Read by put, writeFile, deleteExpiredFiles and deleteOldestFiles; it stays null until
     * setConfig or a non-null extra assigns it, and each later extra overwrites it for all
     * callers.
     */
    protected FileDataCacheConfig config;

    public AbstractFileCacheExecutor() {
        executor = com.sankuai.android.jarvis.c_2.a(THREAD_NAME, threadCount);
        // getCacheDir calls the abstract getDirName while this constructor runs, before subclass
        // fields are initialised, so implementations must return a value that does not depend on
        // instance fields; constants are fine.
        FileUtils.createDir(getCacheDir());
    }

    public void setConfig(@NonNull FileDataCacheConfig config) {
        this.config = config;
    }

    /**
     * 往缓存池里面 put 数据
     *
     * @param startTime 对缓存有效时长计算起点
     * @param sourceId  待缓存的数据唯一标识 ID；如播放数据，表示单次播放的唯一标识 ID
     * @param data      待缓存数据
     */
    @Override
    public <C extends CacheExtra> void put(
            @NonNull Integer type, @NonNull String sourceId,
            @NonNull T data, long startTime, C extra
    ) {

        // The extra is cast to FileDataCacheConfig, so any other CacheExtra type throws
        // ClassCastException here; a non-null one also becomes the config for every later call.
        if (extra != null) {
            config = (FileDataCacheConfig) extra;
        }
        // Returns the live buffer for this key, creating one if absent; the data is appended
        // together with its start time.
        BaseFileCacheData fileCacheData = (BaseFileCacheData) FileCacheDataRegistry.getOrCreate(type, sourceId);
        fileCacheData.append(data, startTime);
        if (fileCacheData.size.get() >= config.getFlushThreshold()) {
            // The background task writes this copy rather than the live buffer, so the reset below
            // and later appends on the caller's thread are kept apart from the data being written.
            BaseFileCacheData fileCacheDataCopy = fileCacheData.copy();
            executor.submit(() -> {
                writeBuffered(type, sourceId, fileCacheDataCopy);
            });
            fileCacheData.reset();
        }
        // The buffer is stored back under its key whether or not it was just flushed and reset.
        FileCacheDataRegistry.put(type, sourceId, fileCacheData);
    }

    private void writeBuffered(Integer type, String sourceId, BaseFileCacheData fileCacheDataCopy) {
        writeFile(type, sourceId, fileCacheDataCopy, false);
    }

    /**
     * 往缓存池里面 put 数据
     *
     * @param endTimestamp 数据产生结束当前毫秒时间戳，用于计算对缓存有效时长
     * @param sourceId     待缓存的数据唯一标识 ID；如播放数据，表示单次播放的唯一标识 ID
     * @param t            待缓存数据
     */
    @Override
    public void put(@NonNull Integer type, @NonNull String sourceId, @NonNull T t, long endTimestamp) {
        // Passing null keeps the current config.
        put(type, sourceId, t, endTimestamp, null);
    }

    /**
     * 移除指定唯一 ID 对应的缓存
     *
     * @param sourceId 待移除数据对应的唯一标识 ID，如该数据表示一次播放的记录，那么应该传入该播放记录对应的唯一 ID；
     */

    @Override
    public void remove(@NonNull Integer type, @NonNull String sourceId) {
        this.remove(type, sourceId, null);
    }

    /**
     * 移除指定唯一 ID 对应的缓存
     *
     * @param sourceId 待移除数据对应的唯一标识 ID，如该数据表示一次播放的记录，那么应该传入该播放记录对应的唯一 ID；
     */
    @Override
    public <C extends CacheExtra> void remove(@NonNull Integer type, @NonNull String sourceId, C extra) {

        if (extra != null) {
            config = (FileDataCacheConfig) extra;
        }

        // Nothing is buffered for this key, so there is nothing to flush or remove.
        if (FileCacheDataRegistry.isEmpty(type) || !FileCacheDataRegistry.containsKey(type, sourceId)) {
            return;
        }

        BaseFileCacheData cacheData = (BaseFileCacheData) FileCacheDataRegistry.getOrCreate(type, sourceId);
        // The remaining buffered data is flushed in the background from a copy, while the entry is
        // dropped from the registry straight away, before that write has run.
        BaseFileCacheData cacheDataCopy = cacheData.copy();
        executor.submit(() -> {
            writeCopied(type, sourceId, cacheDataCopy);
        });

        FileCacheDataRegistry.remove(type, sourceId);
    }

    private void writeCopied(Integer type, String sourceId, BaseFileCacheData cacheDataCopy) {
        writeFile(type, sourceId, cacheDataCopy, true);
    }

    /**
     * 去寻找 startTimestamp ~ endTimestamp 指定时间段内的缓存文件
     * <p>
     * 需要明确告诉使用方，如果时间段没有找到有效的缓存数据，那么
     * 返回 null
     * 如果只找到那个时间点（前后一段有效时间段内）有缓存数据，那么返回
     * 一个缓存文件 FileCacheData 对象，且 效果时长=1；
     * 如果找到有效缓存数据，那么应该返回一个 FileCacheData 对象，且 效果时长>0
     *
     * @param startTimestamp 数据产生起始当前毫秒时间戳，用于计算对缓存有效时长
     * @param endTimestamp   数据产生结束当前毫秒时间戳，用于计算对缓存有效时长
     * @param sourceId       待缓存的数据唯一标识 ID；如播放数据，表示单次播放的唯一标识 ID
     * @return 所对应最适合的文件列表
     */
    @Nullable
    @Override
    public FileCacheEntry findFiles(
            @NonNull Integer type, @NonNull String sourceId,
            long startTimestamp, long endTimestamp
    ) {

        CacheLogger.info(
                LOG_TAG,
                "wanna find files: uniqueKey = " + sourceId
                        + ", startTime = " + startTimestamp + ", endTime = " + endTimestamp
        );
        // Requests with an empty sourceId, a non-positive timestamp or an end not after the start
        // fall through to return null.
        if (
                !TextUtils.isEmpty(sourceId)
                        && startTimestamp > 0 && endTimestamp > 0
                        && endTimestamp > startTimestamp
        ) {
            // The listed files are treated as ordered oldest to newest, and each file name carries
            // the start and end time read back by CacheFileNames.
            List<File> files = FileUtils.listFiles(getKeyDir(sourceId));
            if (files == null || files.isEmpty()) {
                return null;
            }

            int fileSize = files.size();
            int startPos = -1, endPos = fileSize;
            File firstFile = files.get(0);
            FileNameInfo info = CacheFileNames.parseFileName(firstFile.getName());
            // 如果最老的一条数据开始时间比最新要求时间还大，直接返回 null
            if (info.startTime > endTimestamp) {
                return null;
            } else if (info.startTime == endTimestamp) {
                // The oldest file starts exactly at the requested end, so only that file is
                // returned, with a duration of 1 instead of a span.
                CacheLogger.info(LOG_TAG, "found files: only one file, index = " + 0);
                return new FileCacheEntry(sourceId, 1, Arrays.asList(firstFile));
            }

            File lastFile = files.get(endPos - 1);
            info = CacheFileNames.parseFileName(lastFile.getName());
            // 如果最新的一条数据结束时间比最老要求时间还小，直接返回 null
            if (info.endTime < startTimestamp) {
                return null;
            } else if (info.endTime == startTimestamp) {
                // Mirror case: the newest file ends exactly at the requested start, so it alone is
                // returned with a duration of 1.
                CacheLogger.info(LOG_TAG, "found files: only one file, index = " + (fileSize - 1));
                return new FileCacheEntry(sourceId, 1, Arrays.asList(lastFile));
            }

            // effectiveTime accumulates the milliseconds of the window covered by the chosen
            // files; newStartTime is where coverage begins in the current file.
            long effectiveTime = 0L;
            long newStartTime = 0L;
            // 从老到新找到第一个有效的文件位置，提前结束循环
            for (int i = 0; i < fileSize; i++) {
                File file = files.get(i);
                if (file != null) {
                    info = CacheFileNames.parseFileName(file.getName());
                    // Files whose names do not parse or carry non-positive times are skipped here
                    // and in the second loop.
                    if (info != null && info.startTime > 0 && info.endTime > 0) {
                        // 如果该文件的结束时间比要找的最老的时间还小，则继续忽略
                        if (info.endTime >= startTimestamp) {
                            // The first file ending at or after the requested start opens the run;
                            // coverage starts at the later of the requested start and the file's
                            // own start.
                            newStartTime = Math.max(startTimestamp, info.startTime);
                            startPos = i;
                            break;
                        }
                    }
                }
            }

            // Reached when no parsable file ends at or after the requested start; the entry then
            // has zero duration and no file list.
            if (startPos == -1) {
                return new FileCacheEntry(sourceId, 0, null);
            }
            // 从老到新在剩余的里面找到第一个符合结束条件的文件位置，提前结束循环
            long lastEndTime = 0L;
            // Worked example: files [1000,2000], [2500,4000], [4200,6000] and a window 1500 to
            // 5000 give startPos 0; the first adds 2000-1500=500, the second starts 500 ms after
            // the previous end and adds 4000-2000=2000, the third ends past 5000 and starts 200 ms
            // after 4000, adding 5000-4000=1000, so endPos is 3 and the duration is 3500.
            for (int k = startPos; k < fileSize; k++) {
                File file = files.get(k);
                if (file != null) {
                    info = CacheFileNames.parseFileName(file.getName());
                    if (info != null && info.startTime > 0 && info.endTime > 0) {

                        // The first file ending at or past the requested end closes the run: it is
                        // included only if it starts no later than that end, otherwise endPos
                        // stops just before it.
                        if (info.endTime >= endTimestamp) {
                            // 找到的该文件结束时间比要求的最新时间要大，但开始时间比较有效（或合法）
                            if (info.startTime <= endTimestamp) {
                                // 该文件在时间段内有效，那么要求的最新时间一定比该文件开始时间大，也可能更后面
                                long newEndTime = endTimestamp;
                                endPos = k + 1;
                                // A gap of more than 1000 ms after the previous file is not
                                // counted, so coverage restarts at this file's start; smaller gaps
                                // are bridged from the previous end. On the run's first file
                                // lastEndTime is still 0, so that branch uses the requested start
                                // instead.
                                long offset = info.startTime - lastEndTime;
                                if (k == startPos) {
                                    newStartTime = Math.max(startTimestamp, info.startTime);
                                } else if (offset > 1000L) {
                                    newStartTime = info.startTime;
                                } else {
                                    newStartTime = lastEndTime;
                                }
                                effectiveTime += newEndTime - newStartTime;
                            } else {
                                endPos = k;
                            }
                            break;
                        }

                        // Files ending before the requested end are counted in full with the same
                        // gap rule, the first one only from newStartTime.
                        if (k == startPos) {
                            effectiveTime += info.endTime - newStartTime;
                        } else {
                            long offset = info.startTime - lastEndTime;
                            if (offset > 1000L) {
                                effectiveTime += info.endTime - info.startTime;
                            } else {
                                effectiveTime += info.endTime - lastEndTime;
                            }
                        }

                        // Kept for the next file's gap test.
                        lastEndTime = info.endTime;
                    }
                }
            }

            CacheLogger.info(
                    LOG_TAG,
                    "found files: startPos = " + startPos + ", endPos = " + endPos + ", duration = " + effectiveTime
            );

            // If the loop never breaks, endPos stays at the list size and every file from startPos
            // onward is returned.
            return new FileCacheEntry(sourceId, effectiveTime, files.subList(startPos, endPos));
        }

        return null;
    }

    @Override
    public void cleanExpired(@NonNull Integer type, @NonNull String sourceId) {
        cleanExpired(type, sourceId, null);
    }

    @Override
    public <C extends CacheExtra> void cleanExpired(
            @NonNull Integer type, @NonNull String sourceId,
            C extra
    ) {
        if (extra != null) {
            this.config = (FileDataCacheConfig) extra;
        }
        // The sweep runs on the executor and walks every sourceId folder under the cache
        // directory.
        executor.submit(() -> {
            cleanExpiredFiles(type);
        });
    }

    private void cleanExpiredFiles(Integer type) {
        deleteExpiredFiles(type);
    }

    public String getCacheDir() {
        // Files live in the app's internal files directory, in the subfolder named by getDirName.
        return CacheContext.getContext().getFilesDir().getAbsolutePath() + File.separator + getDirName();
    }

    @Override
    @NonNull
    public float[] getTimings() {
        // Reports the data partition's total, usable and free space in bytes as floats, or three
        // zeros when the data directory is null; writeFile uses it for its failure log.
        File dataRoot = Environment.getDataDirectory();
        if (dataRoot == null) {
            return new float[3];
        }

        long total = dataRoot.getTotalSpace();
        long usable = dataRoot.getUsableSpace();
        long free = dataRoot.getFreeSpace();
        return new float[]{total, usable, free};
    }

    private void writeFile(
            @NonNull Integer type, @NonNull String sourceId,
            @Nullable BaseFileCacheData data, boolean needClear
    ) {
        // step #1. check arguments
        boolean ifCheckPassed = data != null
                && data.content != null
                && (!TextUtils.isEmpty(data.content.toString()));
        // Missing or empty content produces no file.
        if (!ifCheckPassed) {
            CacheLogger.info(LOG_TAG, "failed to flush(): preCheck is not passed.");
            return;
        }

        // step #2. check target directory size
        long fileSize = FileUtils.getFileSize(getKeyDir(sourceId));
        CacheLogger.debug(LOG_TAG, "======" + sourceId + "'s File size = " + fileSize + "======");
        // When the sourceId folder has reached maxCachedSize, the oldest getOutFileSize files are
        // deleted before the new file is added.
        if (fileSize >= config.getMaxCachedSize()) {
            deleteOldestFiles(sourceId);
        }

        // step #3. make storage file
        long startTimestamp = data.startTime;
        long endTimestamp = data.endTime;
        // The name encodes the sourceId and the buffer's start and end times, which findFiles and
        // deleteExpiredFiles read from file names.
        String storagePath = getKeyDir(sourceId) + File.separator
                + CacheFileNames.buildFileName(sourceId, startTimestamp, endTimestamp)
                + getFileExtension();
        File file = FileUtils.createFile(storagePath);
        CacheLogger.debug(LOG_TAG, "flush file's path = " + storagePath);
        if (file == null) {
            String logInfo = "failed to flush(): failed to new file: " + storagePath;
            CacheLogger.error(LOG_TAG, logInfo);
            return;
        }

        // step #4. do writing into the storage file
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // serialize is the subclass hook; its bytes are written in a single call.
            byte[] bytes = serialize(data.content);
            outputStream.write(bytes, 0, bytes.length);
        } catch (Exception e) {
            // A failed write deletes the partly written file and logs the partition's space
            // figures alongside the error message.
            FileUtils.deleteFiles(new String[]{storagePath});
            float[] sapceInfo = getTimings();
            String logInfo = "failed to flush(): " + e.getMessage() +
                    ", SpaceInfo{ filePath: " + storagePath +
                    ", total space: " + sapceInfo[0] + ", usable space: " + sapceInfo[1] +
                    ", free space: " + sapceInfo[2] + "}";
            CacheLogger.info(LOG_TAG, logInfo);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void deleteExpiredFiles(@NonNull Integer type) {
        // Cutoff derived from expireDays; a file counts as expired when its end time is not after
        // it.
        long dayTimestamp = TimeUtils.getExpireTimestamp(config.getExpireDays());
        File root = new File(getCacheDir());
        File[] dirs = root.listFiles();
        if (dirs == null || dirs.length == 0) {
            return;
        }

        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }

            // Plain files at the top level are deleted; cache files are expected inside folders.
            if (dir.isFile()) {
                FileUtils.deleteFiles(new String[]{dir.getAbsolutePath()});
            }

            List<File> files = FileUtils.listFiles(dir.getAbsolutePath());
            if (files == null || files.isEmpty()) {
                continue;
            }

            // Scanning oldest first, pos ends at the last file before the first one whose end time
            // is non-zero and later than the cutoff; end times read as 0 do not stop the scan, so
            // those files go with the expired ones. Example: end times cutoff-10, cutoff-5,
            // cutoff+1 leave pos at 1, and the first two files are deleted.
            int pos = -1;
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                long endTime = CacheFileNames.getEndTime(file.getName());
                if (endTime != 0L && endTime - dayTimestamp > 0L) {
                    break;
                }
                pos = files.indexOf(file);
            }

            // pos is an index, so one is added to make subList's exclusive end include that file.
            if (pos >= 0) {
                if (pos < files.size()) {
                    pos = pos + 1;
                }
                FileUtils.deleteFiles(files.subList(0, pos));
            }
            CacheLogger.debug(
                    LOG_TAG,
                    config.getExpireDays() + " day's timestamp = " + dayTimestamp +
                            ", to be deleted file list index = " + pos +
                            ", path = " + dir.getAbsolutePath()
            );
        }
    }

    /**
     * 删除 sourceId 唯一标识下的最老的 config.getOutFileSize() 个文件
     *
     * @param sourceId 待删除数据对应的唯一标识 ID，如该数据表示一次播放的记录，那么应该传入该播放记录对应的唯一 ID；
     */
    private void deleteOldestFiles(@NonNull String sourceId) {
        CacheLogger.debug(LOG_TAG, "======" + sourceId + ": deleteOldestFiles======");
        List<File> files = FileUtils.listFiles(getKeyDir(sourceId));
        if (files == null || files.isEmpty()) {
            return;
        }

        // Deletes up to getOutFileSize files from the oldest end; with fewer files present, all of
        // them go.
        int index = Math.min(files.size(), config.getOutFileSize());
        FileUtils.deleteFiles(files.subList(0, index));
    }

    private String getKeyDir(@NonNull String sourceId) {
        // The folder depends only on sourceId, so the same sourceId under different types shares
        // one folder.
        return getCacheDir() + File.separator + sourceId;
    }

    /**
     * Turns a buffer's content into the bytes writeFile stores; it runs on an executor thread.
     */
    protected abstract byte[] serialize(MemoryContent buffer);

    /**
     * @return Files 存放根目录
     */
    protected abstract String getDirName();

    /**
     * @return 保存文件后缀
     */
    protected abstract String getFileExtension();
}
