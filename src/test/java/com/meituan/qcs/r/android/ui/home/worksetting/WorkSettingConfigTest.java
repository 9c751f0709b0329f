package com.meituan.qcs.r.android.ui.home.worksetting;

import android.support.v4.app.Fragment;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Work settings show the sections that the city config switches on, and keep the train-order choice. */
@RunWith(RobolectricTestRunner.class)
public class WorkSettingConfigTest {

    /** The app's start, up to the home page, loads the config. */
    private static void startApp() throws InterruptedException {
        DriverTestSupport.openHome().finish();
        await(() -> !com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfigMap().isEmpty());
    }

    @Test
    public void sectionsFollowCityConfig() throws Exception {
        BackendStore.Driver driver = DriverTestSupport.signIn(33, "token-config");
        DriverBackend.get().store().setConfig(String.valueOf(driver.cityId), null,
                Collections.singletonMap("trainOrderShow", "false"));
        startApp();

        WorkSettingActivity page = Robolectric.buildActivity(WorkSettingActivity.class).setup().get();
        Fragment mode = page.getSupportFragmentManager().findFragmentById(R.id.mode_setting_fragment);
        Fragment direct = page.getSupportFragmentManager().findFragmentById(R.id.direct_setting_fragment);
        Fragment scope = page.getSupportFragmentManager().findFragmentById(R.id.scope_setting_fragment);
        assertFalse(mode.isHidden());
        assertFalse(direct.isHidden());
        assertTrue(scope.isHidden());
    }

    @Test
    public void trainOrderChoiceIsKept() throws Exception {
        BackendStore.Driver driver = DriverTestSupport.signIn(35, "token-train");
        startApp();
        WorkSettingActivity page = Robolectric.buildActivity(WorkSettingActivity.class).setup().get();
        android.view.View scopeSwitch = page.findViewById(R.id.switch_open_scope);
        await(() -> scopeSwitch.isSelected());
        scopeSwitch.performClick();
        await(() -> !driver.trainOrder && !scopeSwitch.isSelected());
        assertFalse(driver.trainOrder);
        assertFalse(scopeSwitch.isSelected());
    }
}
