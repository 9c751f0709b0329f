package com.meituan.sankuai.navisdk.api.inside.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.meituan.sankuai.navisdk.infrastructure.request.URLProvider;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.setting.SettingStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A tester switches the driving route server to a test server and back to online; the URL
 * provider then gives the test paths, or none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, sdk = 35)
public class NavigateTesterTest {

    @Test
    public void switchesRouteServerAndBack() {
        Context context = RuntimeEnvironment.getApplication();
        NaviInit.setContext(context);
        NavigateTester tester = new NavigateTester();

        tester.changeServerUrl(context, "drive", "my-test-env");
        assertEquals(true, SettingStorage.get("change_server", false));
        URLProvider provider = new URLProvider();
        provider.init();
        assertEquals("https://api.test.example/api/new/driving_navi/default", provider.getDriveTestServerPath("route"));
        assertEquals("", provider.getRideTestServerPath("route"));

        tester.changeServerUrl(context, "drive", "online");
        assertEquals(false, SettingStorage.get("change_server", false));
        provider.init();
        assertEquals("", provider.getDriveTestServerPath("route"));
    }
}
