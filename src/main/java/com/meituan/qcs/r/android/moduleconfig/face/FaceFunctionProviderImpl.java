/*
 * Supplies the face module with three values on demand: an int read from the dynamic config under
 * key "00018" with 407 as the fallback, the shared executor from ThreadUtils, and the server
 * address taken from the current app environment's value.
 */
package com.meituan.qcs.r.android.moduleconfig.face;

import com.meituan.qcs.android.voice.dynamic.DynamicConfig;
import com.meituan.qcs.r.android.AppConfig;
import com.meituan.qcs.r.module.face.api.IFaceFunctionProvider;
import com.meituan.qcs.r.module.toolkit.ThreadUtils;

import java.util.concurrent.ExecutorService;

/**
 * 人脸识别时进行配置的实现类
 */
public class FaceFunctionProviderImpl implements IFaceFunctionProvider {

    @Override
    public int getFaceConfigValue() {
        return DynamicConfig.getInstance().getInt("00018", 407);
    }

    @Override
    public ExecutorService getExecutor() {
        return ThreadUtils.EXECUTOR;
    }

    @Override
    public String getFaceServerUrl() {
        return AppConfig.environment.getValue();
    }

}
