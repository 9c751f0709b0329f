package com.meituan.qcs.r.android.ui.home.mainpage;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.AccountStatusWebFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: the account state and app release the backend keeps for the signed-in driver. */
@RunWith(RobolectricTestRunner.class)
public class HomeAccountAndUpdateTest {

    @Rule
    public PassportServerRule passport = new PassportServerRule();

    /** Signed in on the login screen, a rejected driver's account page names the city where they are, open: Shanghai, then Beijing. */
    @Test
    public void rejectedDriverSeesAccountPageOfTheirCity() throws Exception {
        MainActivity page = DriverTestSupport.logInFromLauncher(passport, "13900004473");
        DriverBackend.get().store().driverByPhone("13900004473").auditStatus = 2;
        for (String[] city : new String[][]{{"10", "上海", "31.23", "121.47"}, {"1", "北京", "39.91", "116.41"}}) {
            DriverTestSupport.relocate(page, Double.parseDouble(city[2]), Double.parseDouble(city[3]));
            await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragment_stub) instanceof AccountStatusWebFragment);
            android.webkit.WebView web = ((AccountStatusWebFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_stub)).getWebView();
            java.util.function.Supplier<Uri> url = () -> Uri.parse(String.valueOf(shadowOf(web).getLastLoadedUrl()));
            await(() -> city[0].equals(url.get().getQueryParameter("cityId")));
            assertEquals(city[0], url.get().getQueryParameter("cityId"));
            assertEquals(city[1], url.get().getQueryParameter("cityName"));
            assertEquals("true", url.get().getQueryParameter("isCityOpen"));
        }
    }

    @Test
    public void newReleaseShowsUpdateDialog() throws Exception {
        DriverTestSupport.signIn(32, "token-update");
        DriverTestSupport.admin("admin/release", "versionCode=99999&versionName=9.9.9&changeLog=更快的接单&url=http://127.0.0.1/app.apk&force=0");
        DriverTestSupport.openHome();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("更快的接单"));
        // an update that may wait is put off
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());

        // a forced update has no button that puts it off, and the back key does not close it
        DriverTestSupport.admin("admin/release", "versionCode=99999&versionName=9.9.9&changeLog=更快的接单&url=http://127.0.0.1/app.apk&force=1");
        DriverTestSupport.openHome();
        await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.btn_cancel).getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }

    private static String texts(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }
}
