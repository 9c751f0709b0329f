package com.meituan.qcs.r.android.ui.home.mainpage;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Home: the account state and app release the backend keeps for the signed-in driver. */
@RunWith(RobolectricTestRunner.class)
public class HomeAccountAndUpdateTest {

    @Test
    public void rejectedDriverSeesAccountPage() throws Exception {
        BackendStore.Driver driver = DriverTestSupport.signIn(31, "token-rejected");
        driver.auditStatus = 2;
        MainActivity page = DriverTestSupport.openHome();
        await(() -> page.getSupportFragmentManager().findFragmentById(com.meituan.qcs.r.android.R.id.fragment_stub)
                instanceof com.meituan.qcs.r.android.ui.home.AccountStatusWebFragment);
        assertTrue(page.getSupportFragmentManager().findFragmentById(com.meituan.qcs.r.android.R.id.fragment_stub)
                instanceof com.meituan.qcs.r.android.ui.home.AccountStatusWebFragment);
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
