package com.meituan.qcs.r.android.moduleconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.qcs.r.android.AppConfig;
import com.meituan.qcs.r.android.moduleconfig.login.LoginEnvConfigImpl;
import com.meituan.qcs.r.android.moduleconfig.ugcreport.UgcReportWebService;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigProvidersTest {

    @Test
    public void providersFollowTheEnvironmentSetting() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        LoginEnvConfigImpl login = new LoginEnvConfigImpl();
        UgcReportWebService ugc = new UgcReportWebService();

        AppConfig.switchEnvironment(app, Constants.Environment.RELEASE);
        assertEquals(1, login.getEnvironmentCode());
        String releaseUrl = ugc.getUgcReportUrl();
        assertTrue(releaseUrl, releaseUrl.startsWith(ugc.getBaseUrl()) && releaseUrl.endsWith("/ugcReport"));

        AppConfig.switchEnvironment(app, Constants.Environment.STAGE);
        assertEquals(2, login.getEnvironmentCode());

        AppConfig.switchEnvironment(app, Constants.Environment.TEST);
        assertEquals(3, login.getEnvironmentCode());
        assertTrue(ugc.getUgcReportUrl().startsWith(Constants.Environment.TEST.getH5BaseUrl()));
        assertEquals(Constants.Environment.TEST.getH5BaseUrl(), Constants.ServerUrls.getBaseUrl());
    }

    @Test
    public void globalConfigFollowsTheRemoteConfig() {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        java.util.Map<String, Object> remote = new java.util.HashMap<>();
        remote.put("lbsFeedBack", true);
        remote.put("pollAssignOrderInterval", 15);
        com.meituan.qcs.r.module.config.ConfigManager.getInstance().updateConfigMap(remote);

        com.meituan.qcs.r.android.model.config.GlobalConfig config =
                com.meituan.qcs.r.android.config.ConfigManager.getInstance().getConfig();
        assertTrue(config.lbsFeedBack);
        assertEquals(15, config.pollAssignOrderInterval);
        // Keys the server did not send keep their defaults.
        assertEquals(60 * 1000, config.location_interval);
    }
}
