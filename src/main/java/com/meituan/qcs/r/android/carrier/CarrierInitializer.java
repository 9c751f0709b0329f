package com.meituan.qcs.r.android.carrier;

import android.app.Application;

import com.meituan.qcs.carrier.EnvConfig;
import com.meituan.qcs.carrier.EnvManager;
import com.meituan.qcs.r.module.toolkit.UuidProvider;
import com.meituan.qcs.r.user.UserCenter;

/**
 * Sets up the environment-report channel with the signed-in driver's identity.
 */
public final class CarrierInitializer {

    private CarrierInitializer() {
    }

    public static void init(Application application) {
        EnvManager.setEnvConfig(new DriverEnvConfig());
        com.meituan.qcs.carrier.Carrier.init(application, new com.meituan.qcs.carrier.CarrierConfig("qcs_r", "qcs_r"));
    }

    static final class DriverEnvConfig implements EnvConfig {

        @Override
        public String getToken() {
            return UserCenter.getInstance().getUserService().getToken();
        }

        @Override
        public String getAppKey() {
            return "qcs_r";
        }

        @Override
        public String getUserId() {
            return UserCenter.getInstance().getUserService().getDriverId();
        }

        @Override
        public String getTag() {
            return UuidProvider.getUuid();
        }

        @Override
        public String getEnvChannel() {
            return "qcs_r";
        }

        @Override
        public boolean isIot() {
            return false;
        }

        @Override
        public String getClientId() {
            return UuidProvider.getUuid();
        }
    }
}
