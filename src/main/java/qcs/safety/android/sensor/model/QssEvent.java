package qcs.safety.android.sensor.model;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import java.util.Arrays;

import qcs.safety.android.sensor.utils.SensorTypes;
import qcs.safety.android.sensor.utils.TimeSync;

/**
 * This class describes a sensor event and the data that goes with it.
 */
@Keep
public class QssEvent<T> {
    public final int type;
    public final int mode;
    /**
     * Accuracy of this event. See {@link android.hardware.SensorManager}
     * for details.
     */
    public int accuracy;
    /**
     * The time at which the event happened. Taken from the sensor event,
     * or from {@link TimeSync#getCurrentTime()} when there is no event.
     */
    public long timestamp;
    /**
     * The values of the sensor event, a copy of
     * <CODE>SensorEvent.values</CODE>.
     * <p>
     * See {@link android.hardware.SensorEvent#values} for details.
     */
    public float[] values;
    /**
     * The sensor that generated this event. See
     * {@link android.hardware.SensorManager} for details.
     */
    public Sensor sensor;
    public int samplingPeriodUs;
    public int sysSamplingPeriodUs;
    public int actualSamplingPeriodUs;
    /**
     * Object calculated by the registered operator.
     */
    @Nullable
    public T opValue;

    /**
     * sysSamplingPeriodUs starts equal to the requested period. mode is derived from type, e.g.
     * TYPE_ACCELEROMETER gives category 1 and an unlisted type gives 0.
     */
    public QssEvent(int type, int samplingPeriodUs) {
        this.type = type;
        this.samplingPeriodUs = samplingPeriodUs;
        this.sysSamplingPeriodUs = samplingPeriodUs;
        mode = SensorTypes.sensorCategory(type);
    }

    @Override
    public String toString() {
        return "QssEvent{" +
                "mode=" + mode +
                ", type=" + type +
                ", accuracy=" + accuracy +
                ", timestamp=" + timestamp +
                ", values=" + Arrays.toString(values) +
                ", sensor=" + sensor +
                ", samplingPeriodUs=" + samplingPeriodUs +
                ", sysSamplingPeriodUs=" + sysSamplingPeriodUs +
                ", opValue=" + opValue +
                '}';
    }

    /**
     * With a null event, result is dropped: opValue, sensor and values are cleared and the
     * previous accuracy is kept. The timestamp then comes from TimeSync in wall-clock
     * milliseconds, not from a sensor event's own clock.
     */
    public void update(@Nullable T result, SensorEvent event) {
        if (event == null) {
            update(null, null, null, accuracy,
                    TimeSync.getCurrentTime());
        } else {
            update(result, event.values, event.sensor, event.accuracy,
                    event.timestamp);
        }
    }

    private void update(T result, float[] values, Sensor sensor, int accuracy,
                        long timeStamp) {
        this.sensor = sensor;
        this.accuracy = accuracy;
        this.timestamp = timeStamp;
        // After any update, values is never null: a null source becomes an empty array. A non-null
        // source is copied, so later writes to the source array do not change this event.
        this.values = values == null ? new float[0] : Arrays.copyOf(values, values.length);
        opValue = result;
    }
}
