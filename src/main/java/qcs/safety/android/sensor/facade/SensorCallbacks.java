/*
 * Groups the callback types that the engine reports through: registration results, asynchronous
 * data-fishing results and sensor updates.
 */
package qcs.safety.android.sensor.facade;

import android.hardware.Sensor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.List;

import qcs.safety.android.sensor.model.QssEvent;

public class SensorCallbacks {

    public interface RegisterCallback {

        /**
         * onRegister
         *
         * @param code    registration code
         * @param message description
         */
        void onRegister(int code, int maxCount, String message);
    }

    /**
     * As DataFisherImpl calls it, code 0 comes with a list holding a single zip file, while 401,
     * 101, 201 and 301 come with null files. catchId matches the id that fishData returned.
     */
    public interface FishCallback {

        /**
         * 打捞数据的文件路径, files 中的每一个元素为 {@link File 压缩文件}
         *
         * @param files 打捞到的数据文件列表
         */
        void onResult(@NonNull String catchId, int code, @NonNull String message, @Nullable List<File> files);
    }

    public interface SensorEventListener2 {

        void onSensorChanged(int type, Sensor sensor);

        void onEvent(QssEvent event);
    }
}
