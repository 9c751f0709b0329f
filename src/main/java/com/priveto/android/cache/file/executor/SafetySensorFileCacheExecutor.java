/*
 * Text cache whose files go into a QcsSafetySensor folder nested inside the text executor's
 * folder.
 */
package com.priveto.android.cache.file.executor;

import java.io.File;

/**
 * e.g. 对传感器类型的缓存数据进行管理
 */
public class SafetySensorFileCacheExecutor extends TextFileCacheExecutor {

    private static final String SENSOR_DIR = "QcsSafetySensor";

    @Override
    protected String getDirName() {
        return super.getDirName() + File.separator + SENSOR_DIR;
    }
}
