package com.meituan.android.common.pos;

import java.util.HashMap;
import java.util.Map;

/**
 * The positioning engine's model registry: downloaded model files by model name, for the engine
 * to load.
 */
public class i {
    private static final i INSTANCE = new i();

    private final Map<String, String> models = new HashMap<>();

    private i() {
    }

    public static i e() {
        return INSTANCE;
    }

    /**
     * Registers (or replaces) the file of a model.
     */
    public synchronized void a(String modelName, String filePath) {
        if (modelName != null && filePath != null) {
            models.put(modelName, filePath);
        }
    }

    /**
     * @return the registered file of a model, or null
     */
    public synchronized String a(String modelName) {
        return models.get(modelName);
    }
}
