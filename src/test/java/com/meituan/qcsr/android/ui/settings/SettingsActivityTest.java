package com.meituan.qcsr.android.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.ui.login.DynamicLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Logout from the settings: after confirming, the server is told, the session is cleared and the
 * login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsActivityTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    @Test
    public void logoutClearsSessionAndOpensLogin() throws Exception {
        UserSession.getInstance().setToken("app-token");
        backend.answer("auth/logout", null);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.tv_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertTrue(backend.last("auth/logout") != null);
        assertFalse(UserSession.getInstance().isLoggedIn());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
