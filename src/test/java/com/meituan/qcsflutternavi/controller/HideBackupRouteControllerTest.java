package com.meituan.qcsflutternavi.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.qcs.android.navi.FactoryNaviSDKSwitcher;
import com.meituan.qcs.android.navi.NaviSdkConfig;
import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.entry.NaviViewOptions;
import com.meituan.qcs.android.navi.tencent.TencentNaviFactory;
import com.meituan.qcs.android.navi.tencent.TencentNaviViewSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import io.flutter.plugin.common.MethodCall;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HideBackupRouteControllerTest {

    @Test
    public void methodCallHidesThatRouteOnly() throws Exception {
        NaviSdkConfig.setNaviSDKSwitcher(new FactoryNaviSDKSwitcher(new TencentNaviFactory(), new NaviViewOptions().setAgreePrivacy(true)));
        NaviView naviView = new NaviView(RuntimeEnvironment.getApplication());
        HideBackupRouteController controller = new HideBackupRouteController(naviView);

        controller.onMethodCall(new MethodCall("hideBackupRoute", Collections.singletonMap("routeId", "tc-2")));
        controller.onMethodCall(new MethodCall("hideBackupRoute", Collections.singletonMap("routeId", "")));

        // The view hands out its SDK settings through an adapter; the Tencent settings sit behind it.
        Object adapter = naviView.getNaviViewSetting();
        java.lang.reflect.Field delegate = adapter.getClass().getDeclaredField("delegate");
        delegate.setAccessible(true);
        TencentNaviViewSetting setting = (TencentNaviViewSetting) delegate.get(adapter);
        assertTrue(setting.isRouteHidden("tc-2"));
        assertFalse(setting.isRouteHidden(""));
    }
}
