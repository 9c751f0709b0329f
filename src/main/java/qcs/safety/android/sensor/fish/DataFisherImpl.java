/*
 * Finds cached sensor data files by category and time range, zips them into one file, and reports
 * the outcome through a FishCallback and SensorLogFacade reports. fishData builds the catch id and
 * checks the remote switch and the parameters on the caller's thread. When they pass, it submits
 * fishAndCompress to the executor, which calls findFiles and then compressFiles, and each of its
 * paths ends in one onResult call. toCategories turns type numbers into category names, and both
 * the lookup and the zip output use the file cache client of type 201.
 */
package qcs.safety.android.sensor.fish;

import android.support.annotation.NonNull;

import com.priveto.android.cache.file.FileCacheManager;
import com.priveto.android.cache.file.data.FileCacheEntry;
import com.sankuai.android.jarvis.c_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import qcs.safety.android.sensor.base.horn.QssHornConfigManager;
import qcs.safety.android.sensor.base.log.QssLogger;
import qcs.safety.android.sensor.base.recorder.SensorLogFacade;
import qcs.safety.android.sensor.facade.SensorCallbacks;
import qcs.safety.android.sensor.utils.FileUtils;
import qcs.safety.android.sensor.utils.TimeSync;
import qcs.safety.android.sensor.utils.ZipUtils;

public class DataFisherImpl implements DataFisher {

    private static final String TAG = "QcsSafetySensor::" + DataFisherImpl.class.getSimpleName();

    private static final String THREAD_NAME = "QSS_DATA_FISHER_THREAD";
    /**
     * Fishing work runs on this executor, so fishData returns at once, and the success, not-found
     * and compression-failure results are delivered from the executor's thread.
     */
    private final ExecutorService executor = c_2.a(THREAD_NAME, 1);

    @Override
    public String fishData(long startTime,
                           long endTime,
                           @NonNull SensorCallbacks.FishCallback callback,
                           int... fishTypes) {

        String catchId = buildFishId("fc", startTime, endTime, fishTypes);
        QssLogger.info(TAG, "[" + catchId + "] start to fish and compress sensor data" +
                ", fishType: " + fishTypes +
                ", startTime: " + startTime +
                ", endTime: " + endTime);

        // Reported before the switch and parameter checks, so every request is logged with its
        // categories whatever its outcome.
        SensorLogFacade.CatchbackReporter.reportWithTypes(catchId,
                toCategories(fishTypes), startTime, endTime);

        // The switch is checked first. When it is off, code 401 is returned even if the parameters
        // are also invalid, and the callback runs on the caller's thread.
        if (!QssHornConfigManager.getConfig().sensorDataConfig.switcher) {
            callback.onResult(catchId, 401, "switcher is off", null);
            SensorLogFacade.CatchbackReporter.reportWithResultCode(catchId, 401);

        } else if (fishTypes == null ||
                fishTypes.length == 0 ||
                startTime <= 0 ||
                endTime <= 0 ||
                startTime > endTime) {
            // Rejects empty types and non-positive or reversed times. An equal start and end still
            // passes, for example 1000 to 1000.
            callback.onResult(catchId, 101, "failed to parse parameters", null);
            QssLogger.info(TAG, "wrong parameters.");

            SensorLogFacade.CatchbackReporter.reportWithResultCode(catchId, 101);
        } else {
            executor.submit(() -> fishAndCompress(catchId, startTime, endTime, fishTypes, callback));
        }

        return catchId;
    }

    private void fishAndCompress(String catchId,
                                 long startTime,
                                 long endTime,
                                 int[] fishTypes,
                                 SensorCallbacks.FishCallback callback) {

        // findFiles returns an empty list when no type maps to a category, for example fishTypes
        // {7}, so that case also ends with code 201.
        List<File> files = findFiles(catchId, startTime, endTime, fishTypes);
        if (files == null || files.isEmpty()) {
            callback.onResult(catchId, 201, "not found data", null);
            QssLogger.info(TAG, "cannot found the target file.");
            SensorLogFacade.CatchbackReporter.reportWithResultCode(catchId, 201);
            return;
        }

        QssLogger.info(TAG, "success to found the target files: " + files.size());

        long zipStartTime = TimeSync.getCurrentTime();
        File zipFile = compressFiles(catchId, files);
        long zipCost = TimeSync.getCurrentTime() - zipStartTime;
        // A zip whose length is zero or less counts as failure with code 301. The file-path report
        // then gets null but still records the time spent.
        if (zipFile == null || FileUtils.fileLength(zipFile.getAbsolutePath()) <= 0) {
            callback.onResult(catchId, 301, "failed to compress files", null);
            QssLogger.info(TAG, "found the target file, but failed to compress them!");
            SensorLogFacade.CatchbackReporter.reportWithFilePath(catchId, zipCost, null);
            SensorLogFacade.CatchbackReporter.reportWithResultCode(catchId, 301);
            return;
        }

        callback.onResult(catchId, 0, "success", Arrays.asList(zipFile));
        QssLogger.info(TAG, "success to found and compress files!");
        SensorLogFacade.CatchbackReporter.reportWithFilePath(catchId, zipCost, zipFile.getAbsolutePath());
        SensorLogFacade.CatchbackReporter.reportWithResultCode(catchId, 0);
    }

    private List<File> findFiles(String catchId, long startTime, long endTime, int... fishTypes) {

        // Repeats fishData's time checks; a null result here leads to code 201 in fishAndCompress.
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            return null;
        }

        long start = TimeSync.getCurrentTime();
        Map<String, Integer> countMap = new HashMap<>();

        List<File> result = new ArrayList<>();
        Set<String> categories = toCategories(fishTypes);
        if (!categories.isEmpty()) {
            for (String category : categories) {
                FileCacheEntry data = FileCacheManager.getInstance()
                        .getClient(Integer.valueOf(201))
                        .get(Integer.valueOf(201), category, startTime, endTime);

                // Every category records its file count, zero when the cache returns null or no
                // files, so the report shows which categories came back empty.
                if (data != null && !data.files.isEmpty()) {
                    result.addAll(data.files);
                    countMap.put(category, data.files.size());
                } else {
                    countMap.put(category, 0);
                }
            }
        }

        SensorLogFacade.CatchbackReporter.reportWithFileMap(catchId, countMap,
                TimeSync.getCurrentTime() - start);
        return result;
    }

    private File compressFiles(String catchId, List<File> files) {

        String zipFolder = FileCacheManager.getInstance().getClient(Integer.valueOf(201)).getRootDir() + File.separator + "zip";
        FileUtils.createFolder(zipFolder);

        // Named after the catch id, the zip is placed in the zip folder under the cache client's
        // root directory, for example fc_1_1000_2000_T.zip where T is the build time.
        File result = FileUtils.createFile(zipFolder + File.separator + catchId + ".zip");
        ZipUtils.zip(files, result);
        return result;
    }

    // 0 selects every category
    @NonNull
    private Set<String> toCategories(int... fishTypes) {
        // Maps 1, 2 and 3 to acc, gyro and mag, ignores any other value, and merges duplicates
        // through the set. For {1, 0, 2} it adds acc, then on 0 adds all three and returns without
        // reading 2. Null input yields an empty set.
        Set<String> categories = new HashSet<>();
        for (int i = 0; fishTypes != null && i < fishTypes.length; i++) {
            if (fishTypes[i] == 1) {
                categories.add("acc");
            } else if (fishTypes[i] == 2) {
                categories.add("gyro");
            } else if (fishTypes[i] == 3) {
                categories.add("mag");
            } else if (fishTypes[i] == 0) {
                categories.add("acc");
                categories.add("gyro");
                categories.add("mag");
                return categories;
            }
        }
        return categories;
    }

    private String buildFishId(String signature, long reqTime, long endTime, int... fishTypes) {

        // Joins the types with & in one field, separates fields with _, then appends the request
        // time, end time and current synced time. For example, signature fc, types {1, 3}, start
        // 1000 and end 2000 give fc_1&3_1000_2000_ followed by the current time, while null or
        // empty types give fc__1000_2000_ plus the time.
        StringBuilder builder = new StringBuilder(signature);
        builder.append("_");
        for (int i = 0; fishTypes != null && i < fishTypes.length; i++) {
            builder.append(fishTypes[i]);
            if (i != fishTypes.length - 1) {
                builder.append("&");
            }
        }
        builder.append("_").append(reqTime);
        builder.append("_").append(endTime);
        builder.append("_").append(TimeSync.getCurrentTime());
        return builder.toString();
    }
}
