package com.meituan.qcs.logger;

import java.io.IOException;

/**
 * One output of the log: the console, a file, the Logan store. {@link QLog} hands each record
 * to every output added to it.
 */
public interface ILogger {

    /** Prepares the output (creates files, directories); called by {@link QLog#open()}. */
    void open() throws IOException;

    void log(Level level, String tag, String message, Throwable throwable);
}
