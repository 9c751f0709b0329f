package qcs.safety.android.scene.detect.logic.func.alita;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import qcs.safety.android.scene.detect.logic.func.alita.bean.AlitaResult;

/**
 * 场景算法运行状态与结果的监听接口
 */
public class AlitaAutoRunStateObserver {

    /**
     * 场景结果
     */
    public interface OnStateChangedListener {

        void onSuccess(@NonNull String sceneKey, @Nullable AlitaResult algoResult);

        void onFailed(@NonNull String sceneKey, @Nullable Exception e);
    }

    /**
     * 算法自动运行状态变化
     */
    public interface OnAutoRunStateListener {

        void onAutoRunStateChanged(boolean running);
    }
}
