package com.meituan.qcs.r.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.driver.DriverStateManager;
import com.meituan.qcs.r.android.ui.workbench.MainActivity;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The newer app's SMS-code login: the code is asked from the sign-in stand-in, the login there
 * gives a passport token that the driver API trades for its own, and the work bench opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DynamicLoginActivityTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private Activity open(String mobile) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DynamicLoginActivity.start(app);
        Activity activity = Robolectric.buildActivity(DynamicLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(mobile);
        activity.findViewById(R.id.tv_get_sms_captcha).performClick();
        PassportServerRule.await(() -> passport.server.lastCode(mobile) != null);
        ((CheckBox) activity.findViewById(R.id.cb_user_agreement_reference)).setChecked(true);
        return activity;
    }

    @Test
    public void theSmsCodeLogsTheDriverInAndOpensTheWorkbench() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v2/auth/setToken", "{\"code\":0,\"data\":\"driver-token\"}");
            Activity activity = open("13900003333");
            ((EditText) activity.findViewById(R.id.et_captcha)).setText(passport.server.lastCode("13900003333"));
            activity.findViewById(R.id.btn_login_submit).performClick();
            Intent[] next = new Intent[1];
            PassportServerRule.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertNotNull(next[0]);
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals("driver-token", DriverStateManager.getInstance().getToken());
        }
    }

    @Test
    public void aWrongCodeIsRefusedAndTheDriverStays() throws Exception {
        Activity activity = open("13900004444");
        String code = passport.server.lastCode("13900004444");
        ((EditText) activity.findViewById(R.id.et_captcha)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btn_login_submit).performClick();
        PassportServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWebPageWithoutAnAddressOpensTheLoginFromTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        DynamicLoginActivity.startFromWeb(app, null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DynamicLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(DynamicLoginActivity.FROM_WEB, false));
    }
}
