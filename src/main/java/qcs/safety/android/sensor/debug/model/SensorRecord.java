/*
 * Holds one sensor's type, name and id, its requested sampling period, its row position in a list
 * and the last event received for it. The two-argument constructor builds a catalog entry with id
 * 0, position -1 and sampling period 0.
 */
package qcs.safety.android.sensor.debug.model;

import qcs.safety.android.sensor.model.QssEvent;

public class SensorRecord {
    public int id;
    public final int type;
    public final String name;
    public int position;

    public int samplingPeriodUs;
    public QssEvent event;

    public SensorRecord(int type, String name) {
        this(type, name, 0, -1, 0);
    }

    public SensorRecord(int type, String name, int id, int position, int samplingPeriodUs) {
        this.type = type;
        this.name = name;
        this.id = id;
        this.position = position;
        this.samplingPeriodUs = samplingPeriodUs;
    }

    @Override
    public String toString() {
        return "id=" + id +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", samplingPeriodUs=" + samplingPeriodUs +
                ", pos=" + position +
                ", event=" + (event == null ? "NULL" : event.toString());
    }
}
