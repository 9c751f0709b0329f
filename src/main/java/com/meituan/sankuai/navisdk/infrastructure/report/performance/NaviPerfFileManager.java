package com.meituan.sankuai.navisdk.infrastructure.report.performance;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Performance records on disk, one file per day (navi_perf/yyyyMMdd.log); files older than the
 * kept number of days are deleted.
 */
public class NaviPerfFileManager {
    private static final NaviPerfFileManager INSTANCE = new NaviPerfFileManager();
    static final String DIR = "navi_perf";

    public static NaviPerfFileManager getInstance() {
        return INSTANCE;
    }

    File dir(Context context) {
        return new File(context.getFilesDir(), DIR);
    }

    public synchronized void append(Context context, String line) {
        if (context == null || line == null) {
            return;
        }
        File d = dir(context);
        d.mkdirs();
        File f = new File(d, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".log");
        try (FileWriter w = new FileWriter(f, true)) {
            w.write(line);
            w.write('\n');
        } catch (IOException e) {
            // a full disk just loses this record
        }
    }

    /** Deletes files not modified within the last days days. */
    public synchronized void deleteOutOfDateFile(Context context, int days) {
        if (context == null || days <= 0) {
            return;
        }
        File[] files = dir(context).listFiles();
        if (files == null) {
            return;
        }
        long cutoff = System.currentTimeMillis() - days * 24L * 3600L * 1000L;
        for (File f : files) {
            if (f.lastModified() < cutoff) {
                f.delete();
            }
        }
    }
}
