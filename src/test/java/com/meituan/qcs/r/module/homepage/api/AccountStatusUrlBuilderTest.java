package com.meituan.qcs.r.module.homepage.api;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * The account-status page the home page opens comes from the app's home-page addresses, which the
 * app registers as the module's IHomePageUrl service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountStatusUrlBuilderTest {

    @Test
    public void theAddressComesFromTheAppsRegisteredHomePageUrls() {
        String url = AccountStatusUrlBuilder.build("1", "北京", true, 2, 1, 0);
        assertTrue(url, url.startsWith("https://dache.company.example/r/fe/driverStatus?cityId=1"));
        assertTrue(url, url.endsWith("&regStatus=2&auditStatus=1&banStatus=0"));
    }
}
