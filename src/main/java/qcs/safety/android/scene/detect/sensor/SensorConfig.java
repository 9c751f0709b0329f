/*
 * Holds a list of sensor settings, each pairing an Android sensor type constant with a sampling
 * interval that the handler passes on when it registers.
 */
package qcs.safety.android.scene.detect.sensor;

import java.util.List;

public class SensorConfig {

    public List<SensorConfigItem> items;

    public static class SensorConfigItem {
        public int sensorType;

        /**
         * Milliseconds between samples; SensorHandlerImpl overwrites it with 1000 divided by a
         * configured frequency.
         */
        public int interval;

        public SensorConfigItem(int sensorType, int interval) {
            this.sensorType = sensorType;
            this.interval = interval;
        }

        @Override
        public String toString() {
            return "SensorConfigDTO{" +
                    "sensorType=" + sensorType +
                    ", interval=" + interval +
                    '}';
        }
    }
}
