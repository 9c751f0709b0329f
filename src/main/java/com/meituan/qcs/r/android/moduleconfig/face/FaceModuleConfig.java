package com.meituan.qcs.r.android.moduleconfig.face;

import com.meituan.qcs.r.module.face.yoda.FaceVerifyManager;

/**
 * The app's settings of face verification.
 */
public class FaceModuleConfig implements FaceVerifyManager.Config {

    @Override
    public String getBusinessId() {
        return "qcs_r";
    }
}
