/*
 * Gives sensor code fixed-shape entry points onto SensorLogReporter, so a caller passes only the
 * values of one step. Each nested class maps its methods to a step code and fills the unused
 * arguments with -1, 0 or null, which SensorLogReporter leaves out of the JSON. TimeSheetReporter
 * emits qss_sensor_unregister events, CatchbackReporter emits qss_sensor_catchback, and
 * SensorRegisterReporter emits qss_sensor_register.
 */
package qcs.safety.android.sensor.base.recorder;

import android.support.annotation.NonNull;

import java.util.Map;
import java.util.Set;

import qcs.safety.android.sensor.base.log.SensorLogReporter;

public class SensorLogFacade {
    public static void reportSampling(int type, int oldSampling, int newSampling) {
        SensorLogReporter.reportSampling(type, oldSampling, newSampling);
    }

    public static class TimeSheetReporter {
        private static final int STEP_START = 1;
        private static final int STEP_MIDDLE = 2;
        private static final int STEP_END = 3;

        public static void reportStart(int id, int type) {
            // The id is sent as its decimal string, and the two -1 samplings are left out, so the
            // event carries only id, step and type besides the common fields.
            SensorLogReporter.reportUnregister(String.valueOf(id), STEP_START, type, -1, -1);
        }

        public static void reportUpdate(int id, int type, int roundSampling) {
            SensorLogReporter.reportUnregister(String.valueOf(id), STEP_MIDDLE, type, roundSampling, -1);
        }

        public static void reportEnd(int type) {
            // A null id is left out, so the end event is identified only by type and step.
            SensorLogReporter.reportUnregister(null, STEP_END, type, -1, -1);
        }
    }

    public static class CatchbackReporter {
        private static final int TYPE_SET = 1;
        private static final int TYPE_FILE_MAP = 2;
        private static final int TYPE_FILE_PATH = 3;
        private static final int TYPE_RESULT_CODE = 4;
        private static final int NO_VALUE = -1;

        public static void reportWithTypes(@NonNull String id, @NonNull Set<String> types, long startTime, long endTime) {
             // The TYPE_ constants serve as the step value. Only this variant's own fields are
             // set, so the rest are dropped, e.g. reportWithFileMap yields id, step 2, file_map
             // and, if above zero, duration.
             SensorLogReporter.reportCatchback(id, TYPE_SET, types,
                     startTime, endTime, null, 0,
                     null, NO_VALUE);
        }

        public static void reportWithFileMap(@NonNull String id, Map<String, Integer> fileMap, long duration) {
            SensorLogReporter.reportCatchback(id, TYPE_FILE_MAP, null,
                    0, 0, fileMap, duration,
                    null, NO_VALUE);
        }

        public static void reportWithFilePath(@NonNull String id, long duration, String file) {
            SensorLogReporter.reportCatchback(id, TYPE_FILE_PATH, null,
                    0, 0, null, duration,
                    file, NO_VALUE);
        }

        public static void reportWithResultCode(@NonNull String id, int resultCode) {
            // A negative resultCode is dropped as well, leaving an event with only id and step.
            SensorLogReporter.reportCatchback(id, TYPE_RESULT_CODE, null,
                    0, 0, null, 0,
                    null, resultCode);
        }
    }

    public static class SensorRegisterReporter {
        private static final int STEP_REGISTER = 1;
        private static final int STEP_UNREGISTER = 2;
        private static final int STEP_SAMPLING = 3;
        private static final int STEP_SYS_SAMPLING = 4;
        private static final int STEP_ROUND_SAMPLING = 5;
        private static final int STEP_RESULT = 6;
        private static final int NO_VALUE = -1;

        public static void reportRegister(int id, int type, int sampling) {
            // reportRegister always writes result_code, so every step except STEP_RESULT records
            // -1 there.
            SensorLogReporter.reportRegister(String.valueOf(id), STEP_REGISTER, type, sampling, NO_VALUE, NO_VALUE, NO_VALUE);
        }

        public static void reportUnregister(int id, int type, int roundSampling) {
            SensorLogReporter.reportRegister(String.valueOf(id), STEP_UNREGISTER, type, NO_VALUE, roundSampling, NO_VALUE, NO_VALUE);
        }

        public static void reportSampling(int id, int type, int sysSampling) {
            SensorLogReporter.reportRegister(String.valueOf(id), STEP_SAMPLING, type, NO_VALUE, NO_VALUE, sysSampling, NO_VALUE);
        }

        public static void reportRegisterDetail(int id, int type, int sampling, int roundSampling, int sysSampling) {
            // This step fills all three sampling fields at once, and any negative one is still
            // left out.
            SensorLogReporter.reportRegister(String.valueOf(id), STEP_SYS_SAMPLING, type, sampling, roundSampling, sysSampling, NO_VALUE);
        }

        public static void reportRoundSampling(int id, int type, int sysSampling) {
            SensorLogReporter.reportRegister(String.valueOf(id), STEP_ROUND_SAMPLING, type, NO_VALUE, NO_VALUE, sysSampling, NO_VALUE);
        }

        public static void reportSamplingDetail(int id, int type, int sysSampling, int resultCode) {
            SensorLogReporter.reportRegister(String.valueOf(id), STEP_RESULT, type, NO_VALUE, NO_VALUE, sysSampling, resultCode);
        }
    }
}
