package com.meituan.qcs.carrier;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

/**
 * Store of the reports waiting for upload.
 */
public abstract class BaseRepository {
    public static ChangeQuickRedirect patchRedirect;

    /** Stores one report; false when it was not stored. */
    public abstract boolean insertReport(Report report);

    /** The stored reports by type, oldest first, an empty map when they cannot be read. */
    public abstract Map<String, List<LogRecord>> queryGroupedLogs();

    public abstract int countReports();

    /** Takes a handed-back record out of the store; true when it was there. */
    public abstract boolean insertLog(LogRecord record);

    /** A store failure: logged with whether it happened while storing or while reading. */
    protected void handleError(Throwable error, boolean whileInserting) {
        CarrierUtil.Logger.log("CARRIER_DEBUG", (whileInserting ? "insert" : "query") + " failed", error);
    }
}
