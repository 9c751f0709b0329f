package com.meituan.android.common.pos;

import android.content.Context;

import com.meituan.android.common.locate.MasterLocator;
import com.meituan.sankuai.map.navi.naviengine.NaviEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * The positioning engine's model registry: downloaded model files by model name, for the engine
 * to load. It also holds what the fused engine is set up with: the context and navigation engine,
 * the device uuid, the cloud-test flag and the master locator its fixes come from.
 */
public class PosManager {
    private static final PosManager INSTANCE = new PosManager();

    private final Map<String, String> models = new HashMap<>();

    private static volatile Context sContext;
    private static volatile NaviEngine sNaviEngine;
    private volatile String uuid;
    private volatile boolean cloudTest;
    private volatile MasterLocator masterLocator;

    private PosManager() {
    }

    /**
     * Sets up the fused engine with the app context and the navigation engine it feeds.
     */
    public static void init(Context context, NaviEngine naviEngine) {
        sContext = context == null ? null
                : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
        sNaviEngine = naviEngine;
    }

    /** the device uuid the engine reports under */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /** whether the app runs a cloud test */
    public void setCloudTest(boolean cloudTest) {
        this.cloudTest = cloudTest;
    }

    /** the master locator whose fixes the engine fuses */
    public void setLocator(MasterLocator masterLocator) {
        this.masterLocator = masterLocator;
    }

    public static PosManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers (or replaces) the file of a model.
     */
    public synchronized void registerModel(String modelName, String filePath) {
        if (modelName != null && filePath != null) {
            models.put(modelName, filePath);
        }
    }

    /**
     * @return the registered file of a model, or null
     */
    public synchronized String getModelFile(String modelName) {
        return models.get(modelName);
    }
}
