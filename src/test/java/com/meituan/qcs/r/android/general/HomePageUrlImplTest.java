package com.meituan.qcs.r.android.general;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.qcs.r.module.homepage.HomePageConfigManager;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Home page addresses follow the loaded config's base, and the start status picks the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePageUrlImplTest {

    @After
    public void tearDown() {
        HomePageConfigManager.getInstance().setConfig(null);
    }

    @Test
    public void statusPageFollowsLoadedBaseAndStartStatus() {
        HomePageUrlImpl urls = new HomePageUrlImpl();
        final IHomePageConfig.UrlConfig urlConfig = new IHomePageConfig.UrlConfig("https://h.test/fe", "https://h.test/cfg");
        HomePageConfigManager.getInstance().setConfig(new IHomePageConfig() {
            @Override
            public UrlConfig getUrlConfig() {
                return urlConfig;
            }
        });
        assertEquals("https://h.test/fe/registered?sr=E01", urls.getStatusPageUrl("home", "", true, 1, 0, 0));
        assertEquals("https://h.test/fe/driverStatus?sr=E01", urls.getStatusPageUrl("home", "", false, 0, 0, 0));
        assertEquals("https://h.test/cfg", urls.getConfigUrl());
    }
}
