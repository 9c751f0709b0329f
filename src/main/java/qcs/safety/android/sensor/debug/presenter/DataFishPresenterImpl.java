package qcs.safety.android.sensor.debug.presenter;

import android.support.annotation.NonNull;

import java.io.File;
import java.lang.ref.WeakReference;

import qcs.safety.android.sensor.base.log.QssLogger;
import qcs.safety.android.sensor.debug.view.DataFishView;
import qcs.safety.android.sensor.fish.DataFisher;
import qcs.safety.android.sensor.fish.DataFisherImpl;

/**
 * 类描述：回捞调试页的 presenter，按时间段回捞全部类型的传感器缓存数据并把结果交给界面
 */
public class DataFishPresenterImpl implements SamplingCallback {

    private static final String TAG = "QcsSafetySensor::" + DataFishPresenterImpl.class.getSimpleName();

    /**
     * 0 selects every category (acc, gyro, mag).
     */
    private static final int FISH_ALL = 0;

    private final WeakReference<DataFishView> viewRef;

    private final DataFisher fisher = new DataFisherImpl();

    public DataFishPresenterImpl(@NonNull DataFishView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Fishes the data cached from start to start + duration. The view gets code 0 and the archive
     * path on success, otherwise the code and message of the fisher.
     */
    @Override
    public void onSample(long duration, long start, int expectedSampling) {
        QssLogger.debug(TAG, "fish: start = " + start + ", duration = " + duration
                + ", expectedSampling = " + expectedSampling);
        fisher.fishData(start, start + duration, (catchId, code, message, files) -> {
            DataFishView view = viewRef.get();
            if (view == null) {
                return;
            }
            File file = files == null || files.isEmpty() ? null : files.get(0);
            view.showResult(code, message, file == null ? null : file.getAbsolutePath());
        }, FISH_ALL);
    }
}
