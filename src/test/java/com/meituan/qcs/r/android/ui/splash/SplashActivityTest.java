package com.meituan.qcs.r.android.ui.splash;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.login.RLoginActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.module.splash.utils.PrivacyUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: on a fresh install the privacy agreement comes first; agreeing records consent and,
 * with no driver signed in, leads to the sign-in screen; a later start skips the agreement and
 * shows the advert whose picture an earlier start fetched, while its time span lasts.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @Before
    public void grantPermissions() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void assertOpensLogin(SplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void freshInstallShowsAgreementAndAgreeingOpensLogin() {
        PrivacyUtils.setAgreed(false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitSeconds(3);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitSeconds(3);

        assertTrue(PrivacyUtils.isAgreed());
        assertOpensLogin(activity);
    }

    @Test
    public void refusedPermissionShowsRationaleDialog() {
        PrivacyUtils.setAgreed(true);
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitSeconds(1);

        Fragment asker = activity.getSupportFragmentManager().findFragmentByTag("qcs_permission_fragment");
        asker.onRequestPermissionsResult(0x51, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        waitSeconds(3);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(com.meituan.qcs.r.android.R.string.splash_open_permission),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startWithConsentSkipsAgreement() {
        PrivacyUtils.setAgreed(true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitSeconds(3);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        assertOpensLogin(activity);
    }

    @Test
    public void advertFetchedOnOneStartShowsOnTheNextWhileItsSpanLasts() throws Exception {
        DriverBackend.start();
        DriverBackend.get().reset();
        long now = System.currentTimeMillis();
        String page = DriverBackend.get().baseUrl() + "sale";
        String picture = DriverTestSupport.picture("sale.png");
        DriverTestSupport.admin("admin/advertising", "title=Sale&jumpURL=" + page + "&picUrl=" + picture
                + "&beginTime=" + (now - 60_000) + "&endTime=" + (now + 3_600_000));
        DriverTestSupport.logInFromLauncher(passport, "13900003301");

        start();
        DriverTestSupport.await(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(picture)));
        SplashActivity splash = start();
        TextView skip = splash.findViewById(R.id.tv_advertising_skips);
        DriverTestSupport.await(skip::isShown);
        assertEquals(splash.getString(R.string.advertising_skip, 3), skip.getText().toString());
        splash.findViewById(R.id.iv_advertising).performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("extra_url"));

        // an advert whose span has passed is fetched but not shown
        String old = DriverTestSupport.picture("old.png");
        DriverTestSupport.admin("admin/advertising", "title=Old&jumpURL=" + page + "&picUrl=" + old
                + "&beginTime=" + (now - 7_200_000) + "&endTime=" + (now - 3_600_000));
        start();
        DriverTestSupport.await(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(old)));
        SplashActivity later = start();
        assertFalse(later.findViewById(R.id.tv_advertising_skips).isShown());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the launcher again and lets its start-up steps run. */
    private static SplashActivity start() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitSeconds(3);
        return splash;
    }
}
