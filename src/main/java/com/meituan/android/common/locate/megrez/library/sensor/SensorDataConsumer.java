package com.meituan.android.common.locate.megrez.library.sensor;

import com.meituan.android.common.locate.megrez.library.NativeStub;

/**
 * Takes each sensor sample: keeps the latest value, passes it to recorders and outside listeners,
 * and while the engine runs sends accelerometer samples (with the latest gyroscope and magnetic
 * readings) to the native engine.
 */
public class SensorDataConsumer {
    private final SensorDataCollector collector;
    private final float[] lastGyro = new float[3];
    private final float[] lastMag = new float[3];
    private volatile boolean feeding;
    private int floor;

    public SensorDataConsumer(SensorDataCollector collector) {
        this.collector = collector;
    }

    public SensorDataCollector getCollector() {
        return collector;
    }

    public void setFeeding(boolean feeding) {
        this.feeding = feeding;
    }

    public void consume(int sensorType, float[] values, long timestampNs) {
        if (values == null) {
            return;
        }
        switch (sensorType) {
            case android.hardware.Sensor.TYPE_ACCELEROMETER:
                SensorDataUtil.update(values);
                if (feeding) {
                    double[] data = new double[]{timestampNs / 1e9d,
                            values[0], values[1], values[2],
                            lastGyro[0], lastGyro[1], lastGyro[2],
                            lastMag[0], lastMag[1], lastMag[2]};
                    NativeStub.sendInertialData(data, new int[]{0}, new Object[0], floor);
                }
                break;
            case android.hardware.Sensor.TYPE_GYROSCOPE:
                System.arraycopy(values, 0, lastGyro, 0, Math.min(3, values.length));
                break;
            case android.hardware.Sensor.TYPE_MAGNETIC_FIELD:
                System.arraycopy(values, 0, lastMag, 0, Math.min(3, values.length));
                break;
            default:
                break;
        }
        collector.dispatch(sensorType, values, timestampNs);
        SensorListenerHub.dispatch(sensorType, values, timestampNs);
    }
}
