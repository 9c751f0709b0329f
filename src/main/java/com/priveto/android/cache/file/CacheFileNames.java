/*
 * Builds cache file names of the form name_start_end and parses them back, ignoring any dot
 * suffix. A name that does not parse gives null from parseFileName and 0 from the two time
 * getters.
 */
package com.priveto.android.cache.file;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class CacheFileNames {
    public static String buildFileName(String name, long startTime, long endTime) {
        return name + "_" + startTime + "_" + endTime;
    }

    @Nullable
    public static FileNameInfo parseFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        // Only the part before the first dot is used, so "log_100_200.txt" parses as name "log",
        // start 100, end 200.
        String[] suffixSplit = fileName.split("\\.");
        if (suffixSplit == null || suffixSplit.length == 0) {
            return null;
        }

        String[] nameSplit = suffixSplit[0].split("_");
        // The name part must not contain an underscore: "my_log_1_2" splits into four parts and is
        // rejected.
        if (nameSplit == null || nameSplit.length != 3) {
            return null;
        }

        long startTime;
        long endTime;

        try {
            // Non-numeric times such as "log_a_200" throw NumberFormatException, which is turned
            // into a null result.
            startTime = Long.valueOf(nameSplit[1]);
            endTime = Long.valueOf(nameSplit[2]);
        } catch (NumberFormatException e) {
            return null;
        }

        return new FileNameInfo(nameSplit[0], startTime, endTime);
    }

    public static long getStartTime(String fileName) {
        FileNameInfo info = parseFileName(fileName);
        // 0 stands both for an unparsable name and for a name whose start time really is 0.
        return info == null ? 0 : info.startTime;
    }

    public static long getEndTime(String fileName) {
        FileNameInfo info = parseFileName(fileName);
        return info == null ? 0 : info.endTime;
    }

    public static class FileNameInfo {
        public String name;
        public long startTime;
        public long endTime;

        private FileNameInfo(String name, long startTime, long endTime) {
            this.name = name;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
