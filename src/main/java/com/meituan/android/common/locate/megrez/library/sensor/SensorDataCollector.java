package com.meituan.android.common.locate.megrez.library.sensor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each sensor sample to the records (recorders) that asked for it.
 */
public class SensorDataCollector {

    /** Receives sensor samples, e.g. to record them for a replay. */
    public interface SensorDataRecord {
        void onSensorData(int sensorType, float[] values, long timestampNs);
    }

    private final List<SensorDataRecord> records = new CopyOnWriteArrayList<>();

    public void addSensorData(SensorDataRecord record) {
        if (record != null && !records.contains(record)) {
            records.add(record);
        }
    }

    public void removeSensorData(SensorDataRecord record) {
        records.remove(record);
    }

    public int size() {
        return records.size();
    }

    void dispatch(int sensorType, float[] values, long timestampNs) {
        for (SensorDataRecord r : records) {
            r.onSensorData(sensorType, values, timestampNs);
        }
    }
}
