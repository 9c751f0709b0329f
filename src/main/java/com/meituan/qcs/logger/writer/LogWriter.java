package com.meituan.qcs.logger.writer;

import android.util.Log;

import com.meituan.qcs.logger.ILogger;
import com.meituan.qcs.logger.Level;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends records as text lines to one file a day ("yyyyMMdd.log") in a directory. The
 * directory is given by the logger config before {@link #open()}.
 */
public class LogWriter implements ILogger {

    private static final String TAG = "LogWriter";

    private File directory;
    private String prefix = "";

    public void setDirectory(File directory) {
        this.directory = directory;
    }

    public File getDirectory() {
        return directory;
    }

    /** Text put before each line, e.g. the app id and the user. */
    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
    }

    @Override
    public synchronized void open() throws IOException {
        if (directory == null) {
            throw new IOException("log directory not set");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
    }

    /** The file records of the given time go to. */
    public File fileFor(long time) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
        return new File(directory, day + ".log");
    }

    @Override
    public synchronized void log(Level level, String tag, String message, Throwable throwable) {
        if (directory == null) {
            return;
        }
        long now = System.currentTimeMillis();
        StringBuilder line = new StringBuilder();
        line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now)))
                .append(' ').append(level.name()).append(' ').append(prefix).append(tag).append(": ").append(message);
        if (throwable != null) {
            line.append('\n').append(Log.getStackTraceString(throwable));
        }
        line.append('\n');
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(fileFor(now), true), StandardCharsets.UTF_8)) {
            writer.write(line.toString());
        } catch (IOException e) {
            Log.e(TAG, "write log failed", e);
        }
    }
}
