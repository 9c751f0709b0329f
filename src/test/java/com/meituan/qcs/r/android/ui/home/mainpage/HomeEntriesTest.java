package com.meituan.qcs.r.android.ui.home.mainpage;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.module.splash.utils.PrivacyUtils;
import com.meituan.qcs.rider.android.MApplication;
import com.tmall.ultraviewpager.UltraViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's banners with their pictures, and the face-check prompt the rider status asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {

    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private BackendStore.Driver driver;

    private void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        driver = DriverTestSupport.signIn(21, "token-home-21");
        PrivacyUtils.setAgreed(true);
        ((MApplication) app).initMainProcessFull();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishedBannersShowAndOpenTheirPage() throws Exception {
        DriverBackend.start();
        DriverBackend.get().reset();
        String base = DriverBackend.get().baseUrl();
        DriverTestSupport.admin("admin/banner", "picture=" + DriverTestSupport.picture("a.png") + "&srcUrl=" + base + "a");
        DriverTestSupport.admin("admin/banner", "picture=" + DriverTestSupport.picture("b.png") + "&srcUrl=" + base + "b");
        MainActivity home = DriverTestSupport.logInFromLauncher(passport, "13900003302");
        UltraViewPager banners = home.findViewById(R.id.v_banner);
        await(() -> banners.isShown() && banners.getAdapter().getCount() == 2);
        assertEquals(2, banners.getAdapter().getCount());
        SimpleDraweeView first = (SimpleDraweeView) banners.getViewPager().getChildAt(0);
        SimpleDraweeView second = (SimpleDraweeView) banners.getViewPager().getChildAt(1);
        await(() -> first.getHierarchy().hasImage() && second.getHierarchy().hasImage());
        assertTrue(first.getHierarchy().hasImage() && second.getHierarchy().hasImage());
        // the screen's picture shows the first banner's (the stand-in's grey square)
        String screen = host.StartCommand.describe(home);
        Bitmap png = BitmapFactory.decodeFile(screen.substring(screen.lastIndexOf("Screen: ") + 8).trim());
        int[] at = new int[2];
        first.getLocationInWindow(at);
        assertEquals(0xff9e9e9e, png.getPixel(at[0] + first.getWidth() / 2, at[1] + first.getHeight() / 2));

        banners.getViewPager().getChildAt(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(base + "a", page.getStringExtra("extra_url"));
    }

    @Test
    public void riderStatusAskingForAFaceCheckShowsThePrompt() throws Exception {
        startApp();
        driver.faceDetectMessage = "Please pass a face check before you start work";
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> shows(driver.faceDetectMessage));
        assertTrue(shows(driver.faceDetectMessage));
    }

    private static boolean shows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (contains(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
