/*
 * Tracks how long each sensor type works and how often each registration delivers samples, and
 * reports both through SensorLogReporter. The singleton keeps two concurrent maps: TimeSheets
 * keyed by sensor type and SysSamplings keyed by registration id. Sensor code feeds them through
 * the add, update and remove calls. While the recorder is running, a scheduled task writes a
 * snapshot of both maps to CIP storage every samplingPeriod ms, and restore() reports snapshots
 * left from before. stop() reports and clears everything and deletes the snapshots. Adding a
 * record starts the recorder when needed, and every report is skipped unless it is running.
 */
package qcs.safety.android.sensor.base.recorder;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.u;
import com.sankuai.android.jarvis.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import qcs.safety.android.sensor.base.cip.CipStorageWrapper;
import qcs.safety.android.sensor.base.config.SensorConfigProvider;
import qcs.safety.android.sensor.base.log.QssLogger;
import qcs.safety.android.sensor.base.log.SensorLogReporter;
import qcs.safety.android.sensor.utils.SensorTypes;
import qcs.safety.android.sensor.utils.TimeSync;

public class QssSensorWorkRecorder {
    private static final String TAG = "QcsSafetySensor::" + QssSensorWorkRecorder.class.getSimpleName();

    private static final String THREAD_NAME = "QSS_RECORDER";

    private static final String TIME_SHEET_KEY = "QssTimeSheet";
    private static final String SAMPLING_KEY = "QssSampling";
    /**
     * Handle of the periodic flush; stop cancels it and sets it back to null.
     */
    private Future scheduledTask;
    private volatile boolean running = false;

    private final Gson gson = new Gson();
    private final CipStorageWrapper cipStorage = CipStorageWrapper.getInstance();
    private final Map<Integer, TimeSheet> timeSheets = new ConcurrentHashMap<>(); //<Type, TimeSheet>
    private final Map<Integer, SysSampling> sysSamplings = new ConcurrentHashMap<>(); //<Id, SysSampling>
    private final int samplingPeriod;
    private final ScheduledExecutorService executor;

    public static QssSensorWorkRecorder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A later flush overwrites the same storage keys, so records left from before are reported
     * only if this runs before the first flush.
     */
    public void restore() {
        loadCachedRecords();
    }

    private QssSensorWorkRecorder() {
        // Read once when the singleton is built. samplingPeriod is both the flush period in ms and
        // the amount added to each sheet's total time per flush.
        samplingPeriod = SensorConfigProvider.getConfig().recordDuration;
        executor = c_2.c(THREAD_NAME);
    }

    public void start() {
        if (running) {
            return;
        }
        QssLogger.debug(TAG, "QssSensorWorkRecorder start...");
        running = true;
        // The first flush runs one period after start, and later flushes follow at a fixed rate.
        scheduledTask = executor.scheduleAtFixedRate(() -> flush(),
                samplingPeriod, samplingPeriod, TimeUnit.MILLISECONDS);
    }

    private void flush() {
        persistTimeSheets();
        persistSysSamplings();
    }

    public void stop() {
        QssLogger.debug(TAG, "QssSensorWorkRecorder stop...");
        if (scheduledTask != null) {
            // cancel(true) also interrupts a flush that is in progress.
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
        // Reporting comes before clearing and before running is set to false, because
        // reportTimeSheet and reportSysSampling return early when the recorder is not running.
        Set<Integer> types = timeSheets.keySet();
        for (int type : types) {
            reportTimeSheet(type);
        }
        timeSheets.clear();
        Set<Integer> ids = sysSamplings.keySet();
        for (int id : ids) {
            reportSysSampling(id);
        }
        sysSamplings.clear();
        cipStorage.remove(TIME_SHEET_KEY);
        cipStorage.remove(SAMPLING_KEY);
        // Cleared only after the final reports, which are skipped while not running.
        running = false;
    }

    public void addTimeSheet(int type, int sampling) {
        // Only sensors whose category is 1 are tracked; any other type is ignored by both add
        // methods.
        if (SensorTypes.sensorCategory(type) != 1) {
            return;
        }
        long startTime = TimeSync.getCurrentTime();
        QssLogger.debug(TAG, "addAWT: type = " + type + ", timestamp = " + startTime);
        if (!running) {
            this.start();
        }
        // put replaces any sheet for the same type without reporting it, so the counts for that
        // type start again.
        timeSheets.put(type, new TimeSheet(type, sampling, startTime));
    }

    public void addSysSampling(int id, int type, int sampling, boolean sysType) {
        if (SensorTypes.sensorCategory(type) != 1) {
            return;
        }
        long startTime = TimeSync.getCurrentTime();
        QssLogger.debug(TAG, "addSampling: id = " + id + ", type = " + type + ", timestamp = " + startTime);
        if (!running) {
            this.start();
        }
        sysSamplings.put(id, new SysSampling(type, sampling, startTime, sysType));
    }

    public void removeTimeSheet(int type) {
        // The report comes first because reportTimeSheet reads the sheet from the map.
        reportTimeSheet(type);
        timeSheets.remove(type);
    }

    public void removeSysSampling(int id) {
        reportSysSampling(id);
        sysSamplings.remove(id);
    }

    public void updateWorkTime(int type, long actualTime) {
        if (!running) {
            return;
        }
        TimeSheet data = timeSheets.get(type);
        if (data == null) {
            return;// No task for this sensor.
        }
        // A gap adds to the effective time only if it is within the threshold. With threshold 30,
        // calls at 100 and 120 add 20, and a call at 200 adds nothing but moves the baseline to
        // 200. On the first call actualPreTime is 0, so the gap is actualTime itself.
        if (actualTime - data.actualPreTime <= data.threshold) {
            data.actualWorkTime += actualTime - data.actualPreTime;
        }
        data.actualPreTime = actualTime;
    }

    public void updateSampling(int id, long time) {
        if (!running) {
            return;
        }
        SysSampling data = sysSamplings.get(id);
        if (data != null) {
            data.update(time);
        }
    }

    private void reportTimeSheet(int type) {
        if (!running) {
            return;
        }
        QssLogger.debug(TAG, "remove timer: type = " + type);
        TimeSheet sheet = timeSheets.get(type);
        if (sheet == null) {
            return;// No task for this sensor.
        }
        // Adds the time since the last flush, or since the start if there was none. For example
        // start 1000 with period 5000 and flushes at 6000 and 11000 gives 10000, and a report at
        // 13000 makes it 12000.
        if (sheet.theoreticalPreTime > 0) {
            sheet.theoreticalWorkTime += TimeSync.getCurrentTime() - sheet.theoreticalPreTime;
        }
        SensorLogReporter.reportWorkTime(sheet.toString());
        QssLogger.debug(TAG, "report timesheet: " + sheet.toString());
    }

    private void reportSysSampling(int id) {
        if (!running) {
            return;
        }
        SysSampling sampling = sysSamplings.get(id);
        if (sampling == null) {
            return;// No task for this sensor.
        }
        SensorLogReporter.reportScheduledSampling(sampling.toString());
        QssLogger.debug(TAG, "report sampling: " + sampling.toString());
    }

    private void persistTimeSheets() {
        if (timeSheets.isEmpty()) {
            return;// No data.
        }
        List<String> list = new ArrayList<>();
        Set<Integer> keys = timeSheets.keySet();
        for (int type : keys) {
            TimeSheet sheet = timeSheets.get(type);
            if (sheet == null) {
                continue;
            }
            long now = TimeSync.getCurrentTime();
            // The first flush measures from startTime; later flushes add the fixed period rather
            // than the measured gap.
            if (sheet.theoreticalWorkTime == 0L) {
                sheet.theoreticalWorkTime = now - sheet.startTime;
            } else {
                sheet.theoreticalWorkTime += samplingPeriod;
            }
            sheet.theoreticalPreTime = now;
            String message = sheet.toString();
            list.add(message);
        }
        if (list.isEmpty()) {
            return;
        }
        // Storage holds one JSON array of the per-record JSON strings, rewritten whole on each
        // flush.
        if (cipStorage.contains(TIME_SHEET_KEY, null)) {
            cipStorage.remove(TIME_SHEET_KEY);
        }
        String json = gson.toJson(list);
        cipStorage.put(TIME_SHEET_KEY, json, null);
    }

    private void persistSysSamplings() {
        if (sysSamplings.isEmpty()) {
            return;// No data.
        }
        List<String> list = new ArrayList<>();
        Set<Integer> keys = sysSamplings.keySet();
        for (int id : keys) {
            SysSampling sampling = sysSamplings.get(id);
            if (sampling == null) {
                continue;
            }
            String message = sampling.toString();
            list.add(message);
        }
        if (list.isEmpty()) {
            return;
        }
        if (cipStorage.contains(SAMPLING_KEY, null)) {
            cipStorage.remove(SAMPLING_KEY);
        }
        String json = gson.toJson(list);
        cipStorage.put(SAMPLING_KEY, json, null);
    }

    private void loadCachedRecords() {
        List<String> list;
        try {
            // The key is removed before the value is parsed, so a stored snapshot is reported at
            // most once. Any exception returns before the sampling snapshot is read.
            String json = (String) cipStorage.getValue(TIME_SHEET_KEY, String.class, (u) null, (Object) null);
            cipStorage.remove(TIME_SHEET_KEY);
            list = gson.fromJson(json, List.class);
        } catch (Exception ignore) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            for (String message : list) {
                SensorLogReporter.reportWorkTime(message);
                QssLogger.debug(TAG, "report cached: " + message);
            }
        }

        List<String> samplingList;
        try {
            String json = (String) cipStorage.getValue(SAMPLING_KEY, String.class, (u) null, (Object) null);
            cipStorage.remove(SAMPLING_KEY);
            samplingList = gson.fromJson(json, List.class);
        } catch (Exception ignore) {
            return;
        }
        if (samplingList != null && !samplingList.isEmpty()) {
            for (String message : samplingList) {
                SensorLogReporter.reportScheduledSampling(message);
                QssLogger.debug(TAG, "report cached: " + message);
            }
        }
    }

    @Keep
    public static class TimeSheet {
        private static final float AWT_THRESHOLD = 1.5f;

        public final int type;
        private final String typeName;
        private final float threshold;
        public long theoreticalWorkTime;
        public long actualWorkTime;
        public long theoreticalPreTime;
        public long actualPreTime;
        public long startTime;

        public TimeSheet(int type, int sampling, long timestamp) {
            this.type = type;
            // For example sampling 20000 gives 20000 * 1.5 / 1000 = 30.0.
            this.threshold = sampling * AWT_THRESHOLD / 1000;
            this.typeName = SensorTypes.sensorName(type, null);
            this.startTime = timestamp;
            this.theoreticalPreTime = timestamp;
        }

        @Override
        public String toString() {
            // Hand-built JSON in which totalTime is the flush-based total and effectiveTime the
            // gap-based time; the same string goes into the snapshots and the reports.
            return "{" +
                    ("\"type\": \"" + typeName + "\", ") +
                    ("\"totalTime\": " + theoreticalWorkTime + ", ") +
                    ("\"effectiveTime\": " + actualWorkTime) +
                    "}";
        }
    }

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final QssSensorWorkRecorder INSTANCE = new QssSensorWorkRecorder();
    }

    @Keep
    public static class SysSampling {
        private final String typeName;
        private final int roundSampling;
        private final long startTime;
        private volatile long lastTime;
        private volatile float actualSampling;
        private volatile int counter;
        private final boolean isSysLevel;

        SysSampling(int type, int roundSampling, long timestamp, boolean sysType) {
            this.typeName = SensorTypes.sensorName(type, null);
            this.roundSampling = roundSampling;
            this.startTime = timestamp;
            this.counter = 0;
            this.isSysLevel = sysType;
        }

        public void update(long time) {
            // The division is integer division on longs, so the fraction is lost: start 1000, time
            // 1250 and count 3 give 250 / 3 = 83, stored as 83.0.
            int count = ++counter;
            lastTime = time;
            actualSampling = (time - startTime) / count;
        }

        @Override
        public String toString() {
            return "{" +
                    ("\"type\": \"" + typeName + "\", ") +
                    ("\"round_sampling\":" + roundSampling + ", ") +
                    ("\"actual_sampling\": " + actualSampling + ", ") +
                    ("\"isBaseSensor\":" + isSysLevel) +
                    "}";
        }
    }
}
