package com.meituan.sankuai.navisdk.horn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meituan.android.common.horn.Horn;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.adapter.CloudData;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.routeguide.IRouteGuideManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Cloud configuration: the navigation's horn configs (cached values) reach the SDK's CloudData,
 * and guidance is told to pick up the multi-path switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, sdk = 35)
public class HornManagerTest {

    private int syncs;

    @Test
    public void cachedHornConfigReachesCloudData() {
        Context context = RuntimeEnvironment.getApplication();
        NaviInit.setContext(context);
        Horn.init(context);
        context.getSharedPreferences("horn_cache", Context.MODE_PRIVATE).edit()
                .putString(HornManager.MT_NAVI_BUSINESS, "{\"mt_navi_tts_fuse\":false,\"mt_navi_camera_show_count_limit\":3}")
                .putString(HornManager.MT_NAVI_DYNLOADER, "{\"enable\":true}")
                .commit();
        Navigator navigator = Navigator.getInstance();
        navigator.getCallManager().register(IRouteGuideManager.class, new IRouteGuideManager() {
            @Override
            public void syncMultiPathSwitch4Tbt() {
                syncs++;
            }
        });

        navigator.getCallManager().get(HornManager.class).init(context);

        CloudData cloudData = navigator.getCommonData().getCloudData();
        assertFalse(cloudData.getBusinessConfig().mt_navi_tts_fuse);
        assertTrue(cloudData.getBusinessConfig().mt_navi_multi_path); // default kept
        assertEquals(3, cloudData.getCameraShowCountLimit());
        assertTrue(cloudData.isDynloaderEnable());
        assertTrue(syncs >= 1);
    }
}
