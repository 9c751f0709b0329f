package com.meituan.qcs.logger.logan;

import android.content.Context;

import com.meituan.qcs.logger.ILogger;
import com.meituan.qcs.logger.Level;
import com.meituan.qcs.logger.writer.LogWriter;

import java.io.File;
import java.io.IOException;

import dianping.com.nvlinker.NVLinker;

/**
 * Keeps records in the app's private "logan" store, one file a day, each line tagged with the
 * app id, channel, version, city and union id, ready for upload. The network linker is set up
 * with the same identity. When the store cannot be written the fallback logger gets the record.
 */
public class LoganLogger implements ILogger {

    private final LogWriter writer = new LogWriter();
    private final int appId;
    private final String channel;
    private final String version;
    private final NVLinker.ILikner linker;
    private ILogger fallbackLogger;
    private boolean opened;

    public LoganLogger(Context context, int appId, String channel, String version, NVLinker.ILikner linker) {
        this.appId = appId;
        this.channel = channel == null ? "" : channel;
        this.version = version == null ? "" : version;
        this.linker = linker;
        writer.setDirectory(new File(context.getFilesDir(), "logan"));
        NVLinker.init(context, appId, channel, version, linker);
    }

    public void setFallbackLogger(ILogger fallbackLogger) {
        this.fallbackLogger = fallbackLogger;
    }

    public File getDirectory() {
        return writer.getDirectory();
    }

    @Override
    public synchronized void open() throws IOException {
        try {
            writer.open();
            opened = true;
        } catch (IOException e) {
            opened = false;
            throw e;
        }
    }

    @Override
    public void log(Level level, String tag, String message, Throwable throwable) {
        if (!opened) {
            if (fallbackLogger != null) {
                fallbackLogger.log(level, tag, message, throwable);
            }
            return;
        }
        String city = linker == null ? "" : linker.getCityID();
        String unionId = linker == null ? "" : linker.getUnionID();
        writer.setPrefix("[" + appId + "|" + channel + "|" + version + "|" + city + "|" + unionId + "] ");
        writer.log(level, tag, message, throwable);
    }
}
