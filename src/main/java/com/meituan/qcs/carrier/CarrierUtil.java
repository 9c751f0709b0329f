package com.meituan.qcs.carrier;

import android.content.Context;

import com.meituan.qcs.logger.QcsLogger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Helpers of the carrier store.
 */
public final class CarrierUtil {

    private CarrierUtil() {
    }

    /**
     * Exclusive use of the report store across threads and processes: a lock held in this process
     * and a file lock that other processes of the app respect. begin waits for it; end gives it up.
     */
    public static final class Transaction {
        private static final ReentrantLock LOCK = new ReentrantLock();
        private static final String LOCK_FILE = "carrier_report.lock";

        private final RandomAccessFile file;
        private final FileLock fileLock;

        private Transaction(RandomAccessFile file, FileLock fileLock) {
            this.file = file;
            this.fileLock = fileLock;
        }

        public static Transaction begin(Context context) throws IOException {
            LOCK.lock();
            if (LOCK.getHoldCount() > 1) {
                return new Transaction(null, null);
            }
            RandomAccessFile file = null;
            try {
                file = new RandomAccessFile(new File(context.getFilesDir(), LOCK_FILE), "rw");
                FileChannel channel = file.getChannel();
                return new Transaction(file, channel.lock());
            } catch (IOException | RuntimeException e) {
                if (file != null) {
                    file.close();
                }
                LOCK.unlock();
                throw e;
            }
        }

        public void end() throws IOException {
            try {
                if (fileLock != null) {
                    fileLock.release();
                }
                if (file != null) {
                    file.close();
                }
            } finally {
                LOCK.unlock();
            }
        }
    }

    /** Debug lines of the carrier store. */
    public static final class Logger {
        private Logger() {
        }

        public static void log(String tag, String message) {
            QcsLogger.d(tag, message);
        }

        public static void log(String tag, String message, Throwable error) {
            QcsLogger.d(tag, message, error);
        }
    }
}
