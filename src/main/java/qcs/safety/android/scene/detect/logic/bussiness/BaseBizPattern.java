/*
 * Common base for the scene patterns: it holds the scene type and the business callback, and gates
 * start and stop on the remote config switches. isSceneEnabled reads the config on each call, so
 * start stores the callback and stop clears it only while the master switch and that scene's own
 * switch are both on. compareTo orders patterns by descending scene type.
 */
package qcs.safety.android.scene.detect.logic.bussiness;

import android.support.annotation.Nullable;

import qcs.safety.android.scene.detect.base.HornConfigManager;
import qcs.safety.android.scene.detect.logic.func.alita.bean.AlitaResult;

/**
 * 场景算法：抽象类
 */

public abstract class BaseBizPattern implements Comparable {

    /**
     * Set by start and cleared by stop; subclasses read it to deliver results.
     */
    protected IBizCallback callback;

    public final int sceneType;

    public BaseBizPattern(int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * When the scene is disabled the callback is left as it was, so a null here means results go
     * nowhere.
     */
    public void start(@Nullable IBizCallback callback) {
        if (!isSceneEnabled()) {
            return;
        }
        this.callback = callback;
    }

    public void stop() {
        // The config is read again here, so the outcome follows the switches at stop time, not at
        // start time.
        if (!isSceneEnabled()) {
            return;
        }
        this.callback = null;
    }

    @Override
    public int compareTo(Object o) {
        int o_sceneType = ((BaseBizPattern) o).sceneType;
        // The arguments are reversed, which gives descending order: types 2, 4 and 16 sort as 16,
        // 4, 2. A non-BaseBizPattern argument throws ClassCastException at the cast.
        return Integer.compare(o_sceneType, sceneType);
    }

    /**
     * 根据开关判断使用哪些算法
     * @return true：开启；false：关闭
     */
    private boolean isSceneEnabled() {
        HornConfigManager.Data data = HornConfigManager.getConfig();
        if (!data.safeSceneDetectSwitch) {
            return false;
        }
        // Only types 16, 4 and 2 have switches; any other type counts as disabled.
        switch (sceneType) {
            case 16:
                return data.phoneCallScene.enabled;
            case 4:
                return data.playPhoneScene.enabled;
            case 2:
                return data.motionScene.enabled;
            default:
                return false;
        }
    }

    /**
     * 场景算法的回调
     */
    public interface IBizCallback {
        void onResult(int sceneType, @Nullable AlitaResult algoResult);
    }

}
