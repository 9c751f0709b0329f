package com.meituan.qcs.r.android.horn;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.qcs.android.lbsconfig.LbsConfigManager;
import com.meituan.qcs.r.module.config.model.LbsConfigModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Locating settings passed in by the config module reach the locating config and come back on
 * the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ILbsConfigImplTest {

    @Test
    public void updatedSettingsSurviveRestart() {
        Application app = RuntimeEnvironment.getApplication();
        ILbsConfigImpl impl = new ILbsConfigImpl();
        LbsConfigModel model = new LbsConfigModel();
        model.lbsConfig = "{\"interval\":2}";
        model.lbsExtraConfig = "{\"gps\":true}";
        impl.updateConfig(app, model);
        impl.updateConfig(app, null);

        LbsConfigManager.getInstance().updateConfig(null, new com.meituan.qcs.android.lbsconfig.config.LbsConfigParams());
        impl.init(app);
        assertEquals("{\"interval\":2}", LbsConfigManager.getInstance().getParams().config);
        assertEquals("{\"gps\":true}", LbsConfigManager.getInstance().getParams().extraConfig);
    }
}
