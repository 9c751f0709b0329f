/*
 * Builds and parses cache file names of the form sensorType_startTime_endTime.txt, so a cached
 * file's sensor type and time span can be read from its name alone without opening it.
 * getStartTime and getEndTime wrap the parser and return 0 when a name does not match that form.
 */
package qcs.safety.android.sensor.cache;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class CacheFileNames {
    private static final String FILE_SUFFIX = ".txt";

    public static String buildFileName(String sensorType, long startTime, long endTime) {
        return sensorType + "_" + startTime + "_" + endTime + FILE_SUFFIX;
    }

    @Nullable
    public static FileNameInfo parseFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Only the text before the first dot is kept, so "acc_100_200.txt" becomes "acc_100_200";
        // any later dots are dropped.
        String[] suffix = path.split("\\.");
        if(suffix == null || suffix.length == 0) {
            return null;
        }
        String[] filePattern = suffix[0].split("_");
        // Exactly three underscore-separated parts are required, so a sensor type that itself
        // contains an underscore gives null.
        if (filePattern == null || filePattern.length != 3) {
            return null;
        }
        long startTime, endTime;
        try {
            startTime = Long.valueOf(filePattern[1]);
            endTime = Long.valueOf(filePattern[2]);
        } catch (NumberFormatException e) {
            return null;
        }
        return new FileNameInfo(filePattern[0], startTime, endTime);
    }

    public static long getStartTime(String path) {
        FileNameInfo info = parseFileName(path);
        if (info == null) {
            // 0 stands for "no usable time"; the executor's expiry pass checks for it explicitly.
            return 0L;
        }
        return info.startTime;
    }

    public static long getEndTime(String path) {
        FileNameInfo info = parseFileName(path);
        if (info == null) {
            return 0L;
        }
        return info.endTime;
    }

    public static class FileNameInfo {
        public long startTime;
        public long endTime;
        public String sensorName;

        private FileNameInfo(String sensorName, long startTime, long endTime) {
            this.sensorName = sensorName;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
