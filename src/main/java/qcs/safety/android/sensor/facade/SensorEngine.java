package qcs.safety.android.sensor.facade;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface SensorEngine {

    /**
     * Call before every other method. SensorEngineImpl throws IllegalStateException from the other
     * methods until this has run, and it ignores later calls.
     */
    void init3(@NonNull Context appContext, @NonNull AppInfo appInfo);

    void registerSensorListener(int maxCount,
                                int interval,
                                boolean useExistedInstance,
                                @NonNull SensorCallbacks.SensorEventListener2 listener,
                                @Nullable SensorCallbacks.RegisterCallback cb);

    /**
     * sensorType is handed straight to the handler, unlike the maxCount/interval overload above.
     */
    void registerListener(int sensorType,  @NonNull SensorCallbacks.SensorEventListener2 listener);

    void openDebugPage();

    /**
     * 根据指定数据类型、起止时间打捞出相应的数据采样点，并压缩成单个文件（ZIP格式）
     * 若 fishTypes 中包含 0，则默认打捞出该时间区间内所有的数据。
     * 注意，打捞动作是异步的，请以 callback 的返回为准
     *
     * @param callback  结果回调
     * @param startTime 起始时间（单位ms, 时间戳为 {@link java.lang.System#currentTimeMillis()} 的返回值)
     * @param endTime   截止时间（单位ms, 时间戳为 {@link java.lang.System#currentTimeMillis()} 的返回值)
     * @param fishTypes 需要打捞的数据类型
     * @return 返回本次打捞任务的ID
     */
    String fishData(@NonNull SensorCallbacks.FishCallback callback, long startTime, long endTime, int... fishTypes);
}
