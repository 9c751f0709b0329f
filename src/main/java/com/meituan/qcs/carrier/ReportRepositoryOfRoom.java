/*
 * Stores reports in a Room table named report and reads them back grouped by type. insertReport
 * and queryGroupedLogs run their DAO work through runInTransaction, which brackets it with a
 * CarrierUtil.Transaction and turns any Exception into a logged error and a fallback value instead
 * of throwing. Every successful path through insertReport ends with trimReports, which keeps only
 * the 5000 rows with the highest ids. countReports and insertLog call the DAO directly, outside
 * any transaction. Most methods first check PatchProxy for a registered redirect.
 */
package com.meituan.qcs.carrier;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class ReportRepositoryOfRoom extends BaseRepository {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Room generates the implementation of these abstract queries; all of them operate on the
     * report table of ReportEntity rows.
     */
    @Dao
    abstract static class ReportDao {
        public static ChangeQuickRedirect patchRedirect;

        public ReportDao() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1f693c9c047b06f7faad04654c41c09c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1f693c9c047b06f7faad04654c41c09c", new Class[0], Void.TYPE);
                return;
            }
        }

        /**
         * Returns at most 1000 rows, earliest timestamp first; queryGroupedLogs reads its batch
         * from here, so rows past the first 1000 wait for a later call.
         */
        @Query("SELECT * FROM report ORDER BY timestamp ASC LIMIT 1000")
        public abstract List<ReportEntity> queryOldest();

        /**
         * Keeps the toSize rows with the largest ids, deletes the rest and returns the deleted
         * count; with ids 1 to 5003 and toSize 5000, ids 1 to 3 go and 3 is returned. Rows are
         * ranked by id here, not by timestamp.
         */
        @Query("DELETE FROM report WHERE id NOT IN (SELECT id FROM report ORDER BY id DESC LIMIT :toSize)")
        public abstract int deleteOldest(int toSize);

        /**
         * REPLACE overwrites a row whose primary key already exists instead of failing; the
         * returned array holds one row id per entity passed in.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        public abstract long[] insertLogs(ReportEntity... records);

        /**
         * Deletes by primary key and returns how many rows matched.
         */
        @Delete
        public abstract int deleteLogs(ReportEntity... records);

        /**
         * Counts every row in the table, with no filter.
         */
        @Query("SELECT count(id) FROM report")
        public abstract int count2();
    }

    /**
     * Schema version 2 with ReportEntity as its only table; getReportDao supplies the kind of DAO
     * the repository constructor takes.
     */
    @Database(entities = {ReportEntity.class}, version = 2)
    abstract static class AppDatabase extends RoomDatabase {
        public static ChangeQuickRedirect patchRedirect;

        public AppDatabase() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3dc1ccaae9a6a253327c7b195a9b8198", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3dc1ccaae9a6a253327c7b195a9b8198", new Class[0], Void.TYPE);
                return;
            }
        }

        public abstract ReportDao getReportDao();
    }

    // 持有 Transaction 期间执行 callable；出现异常时交给 ueh 处理并返回 fallback
    private static <T> T runInTransaction(Context context, Callable<T> callable, T fallback, Thread.UncaughtExceptionHandler ueh) {
        if (PatchProxy.isSupport(new Object[]{context, callable, fallback, ueh}, null, patchRedirect, true, "ff7110f05882ca08f719d0e4c4ca60ec", 4611686018427387904L, new Class[]{Context.class, Callable.class, Object.class, Thread.UncaughtExceptionHandler.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{context, callable, fallback, ueh}, null, patchRedirect, true, "ff7110f05882ca08f719d0e4c4ca60ec", new Class[]{Context.class, Callable.class, Object.class, Thread.UncaughtExceptionHandler.class}, Object.class);
        }
        // Declared before try so that finally ends only a transaction that actually began; if
        // begin throws, there is nothing to end and the fallback is returned.
        CarrierUtil.Transaction transaction = null;
        try {
            transaction = CarrierUtil.Transaction.begin(context);
            // The result is computed before finally ends the transaction, so all of the callable's
            // DAO work happens while the transaction is held.
            return callable.call();
        } catch (Exception e) {
            ueh.uncaughtException(Thread.currentThread(), e);
            return fallback;
        } finally {
            if (transaction != null) {
                // A failure while ending is swallowed so it cannot replace the value already
                // returned or the exception already handled.
                try {
                    transaction.end();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Static accessor used by the anonymous Callable in queryGroupedLogs; it hands out the same
     * dao field the instance methods use.
     */
    public static ReportDao getDao(ReportRepositoryOfRoom repo) {
        return repo.dao;
    }

    // 只保留最新的 5000 条上报
    public static void trimReports(ReportRepositoryOfRoom repo) {
        if (PatchProxy.isSupport(new Object[0], repo, patchRedirect, false, "cf68f52bd6adda4eaa6b2c72b6abdf89", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], repo, patchRedirect, false, "cf68f52bd6adda4eaa6b2c72b6abdf89", new Class[0], Void.TYPE);
            return;
        }
        // Called inside every insert's transaction, so the table stays capped at 5000 rows; the
        // deleted count is logged under CARRIER_DEBUG.
        int deleted = repo.dao.deleteOldest(5000);
        CarrierUtil.Logger.log("CARRIER_DEBUG", "trimmed " + deleted + " reports");
    }

    private Context context;
    private ReportDao dao;

    public ReportRepositoryOfRoom(Context context, ReportDao dao) {
        if (PatchProxy.isSupport(new Object[]{context, dao}, this, patchRedirect, false, "af3db198dfd6e6cbefbfeb791b4a1dfe", 4611686018427387904L, new Class[]{Context.class, ReportDao.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, dao}, this, patchRedirect, false, "af3db198dfd6e6cbefbfeb791b4a1dfe", new Class[]{Context.class, ReportDao.class}, Void.TYPE);
            return;
        }
        // Both arguments are stored as given with no null check; dao is used by every query and
        // insert below.
        this.context = context;
        this.dao = dao;
    }

    @Override
    public boolean insertReport(final Report report) {
        if (PatchProxy.isSupport(new Object[]{report}, this, patchRedirect, false, "d44d222eb50e63e8251940159eabca5d", 4611686018427387904L, new Class[]{Report.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{report}, this, patchRedirect, false, "d44d222eb50e63e8251940159eabca5d", new Class[]{Report.class}, Boolean.TYPE)).booleanValue();
        }
        // A null report returns false without opening a transaction.
        if (report == null) {
            return false;
        }
        return runInTransaction(context,
                new Callable<Boolean>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public Boolean call() throws Exception {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "98c79d2d5e995df1699ecd5a13fae2c8", 4611686018427387904L, new Class[0], Boolean.class)) {
                            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "98c79d2d5e995df1699ecd5a13fae2c8", new Class[0], Boolean.class);
                        }
                        ReportEntity entity = ReportMapper.toEntity(report);
                        // Every stored entity gets flags set to 1, regardless of what
                        // ReportMapper.toEntity produced.
                        entity.flags = 1;
                        long[] ids = dao.insertLogs(entity);
                        // True when the DAO returned at least one row id; it is computed before
                        // trimming, but an exception thrown by trimReports still makes
                        // runInTransaction return the false fallback.
                        boolean result = ids.length > 0;
                        trimReports(ReportRepositoryOfRoom.this);
                        return result;
                    }
                },
                false,
                new Thread.UncaughtExceptionHandler() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{t, e}, this, patchRedirect, false, "1ca4e6d60fcc8839ed1f6507c51942e6", 4611686018427387904L, new Class[]{Thread.class, Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{t, e}, this, patchRedirect, false, "1ca4e6d60fcc8839ed1f6507c51942e6", new Class[]{Thread.class, Throwable.class}, Void.TYPE);
                            return;
                        }
                        CarrierUtil.Logger.log("CARRIER_DEBUG", "repo insertLog", e);
                        // Only unsynced reports escalate to handleError with true; failures for
                        // synced reports are only logged.
                        if (!report.synced) {
                            handleError(e, true);
                        }
                    }
                }
        );
    }

    @Override
    public Map<String, List<LogRecord>> queryGroupedLogs() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e9d32bd9eb8787ae1794cd4cf478eb7d", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e9d32bd9eb8787ae1794cd4cf478eb7d", new Class[0], Map.class);
        }
        // On failure the caller gets an immutable empty map, so the result must not be modified.
        return runInTransaction(context,
                new Callable<Map<String, List<LogRecord>>>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public Map<String, List<LogRecord>> call() throws Exception {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a58af33c78a2e8e1c5d24372c51cc52a", 4611686018427387904L, new Class[0], Map.class)) {
                            return (Map) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a58af33c78a2e8e1c5d24372c51cc52a", new Class[0], Map.class);
                        }
                        ReportDao dao = getDao(ReportRepositoryOfRoom.this);
                        // At most 1000 rows, oldest timestamp first; each type gets a list that
                        // keeps this order, and a null type becomes a key of its own, which
                        // HashMap allows.
                        List<ReportEntity> records = dao.queryOldest();
                        Map<String, List<LogRecord>> data = new HashMap<>();
                        for (ReportEntity record : records) {
                            List<LogRecord> list = data.get(record.type);
                            if (list == null) {
                                list = new ArrayList<LogRecord>();
                                data.put(record.type, list);
                            }
                            list.add(record);
                        }
                        return data;
                    }
                },
                Collections.<String, List<LogRecord>>emptyMap(),
                new Thread.UncaughtExceptionHandler() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{t, e}, this, patchRedirect, false, "a743b5bdc1da50ba355353d62c4517b5", 4611686018427387904L, new Class[]{Thread.class, Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{t, e}, this, patchRedirect, false, "a743b5bdc1da50ba355353d62c4517b5", new Class[]{Thread.class, Throwable.class}, Void.TYPE);
                        } else {
                            CarrierUtil.Logger.log("CARRIER_DEBUG", "repo queryLogs", e);
                            BaseRepository repository = ReportRepositoryOfRoom.this;
                            // A second redirect check, this time on BaseRepository's
                            // patchRedirect, guards the handleError call; query failures pass
                            // false, while insertReport passes true.
                            if (PatchProxy.isSupport(new Object[]{e}, repository, BaseRepository.patchRedirect, false, "fc8aa35ce96223b4e5477bcc3e6301b6", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{e}, repository, BaseRepository.patchRedirect, false, "fc8aa35ce96223b4e5477bcc3e6301b6", new Class[]{Throwable.class}, Void.TYPE);
                            } else {
                                repository.handleError(e, false);
                            }
                        }
                    }
                });
    }

    @Override
    public int countReports() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "524a9a51a0c80ed5056a81eab9f05b7e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "524a9a51a0c80ed5056a81eab9f05b7e", new Class[0], Integer.TYPE)).intValue();
        }
        // Runs outside runInTransaction, so an exception from the DAO reaches the caller instead
        // of being logged and replaced by a fallback.
        return dao.count2();
    }

    @Override
    public boolean insertLog(LogRecord record) {
        if (PatchProxy.isSupport(new Object[]{record}, this, patchRedirect, false, "319c58804c3097c15c10d013ef3a7690", 4611686018427387904L, new Class[]{LogRecord.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{record}, this, patchRedirect, false, "319c58804c3097c15c10d013ef3a7690", new Class[]{LogRecord.class}, Boolean.TYPE)).booleanValue();
        }
        // Deletes the given record through deleteLogs; it must be a ReportEntity or the cast
        // throws ClassCastException, and true means at least one row was removed.
        int result = dao.deleteLogs((ReportEntity) record);
        return result != 0;
    }
}
