package com.meituan.qcsr.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.ui.workbench.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * SMS-code login against the sign-in stand-in and the app's API server: the code is requested,
 * entered, and the passport token is exchanged for the app's login token before the workbench
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DynamicLoginActivityTest {

    @Rule
    public PassportServerRule passport = new PassportServerRule();
    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    private static final String MOBILE = "13812345678";

    @Test
    public void smsCodeLoginStoresTokenAndOpensWorkbench() throws Exception {
        backend.answer("auth/setToken", "app-token-1");
        DynamicLoginActivity activity = Robolectric.buildActivity(DynamicLoginActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(MOBILE);
        assertTrue(activity.findViewById(R.id.tv_get_sms_captcha).isEnabled());
        activity.findViewById(R.id.tv_get_sms_captcha).performClick();
        TestUtil.awaitMain(() -> passport.server.lastCode(MOBILE) != null && ShadowToast.getLatestToast() != null);
        String code = passport.server.lastCode(MOBILE);
        assertNotNull(code);
        // The SMS button waits out its countdown after a sent code.
        assertFalse(activity.findViewById(R.id.tv_get_sms_captcha).isEnabled());

        ((EditText) activity.findViewById(R.id.et_captcha)).setText(code);
        ((CheckBox) activity.findViewById(R.id.cb_user_agreement_reference)).setChecked(true);
        assertTrue(activity.findViewById(R.id.btn_login_submit).isEnabled());
        activity.findViewById(R.id.btn_login_submit).performClick();
        TestUtil.awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("app-token-1", UserSession.getInstance().getToken());
        assertTrue(UserSession.getInstance().isLoggedIn());
        // The app's server was asked with the passport user's token and this device.
        QcsrBackendRule.Call call = backend.last("auth/setToken");
        assertEquals(UserSession.getInstance().getPassportUser().token, call.params.get("token"));
        assertEquals("1", call.params.get("appType"));
    }

    @Test
    public void serverRefusalClearsLoginAndStays() throws Exception {
        backend.fail("auth/setToken", 3202, "Account frozen");
        DynamicLoginActivity activity = Robolectric.buildActivity(DynamicLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(MOBILE);
        activity.findViewById(R.id.tv_get_sms_captcha).performClick();
        TestUtil.awaitMain(() -> passport.server.lastCode(MOBILE) != null);
        ((EditText) activity.findViewById(R.id.et_captcha)).setText(passport.server.lastCode(MOBILE));
        ((CheckBox) activity.findViewById(R.id.cb_user_agreement_reference)).setChecked(true);
        activity.findViewById(R.id.btn_login_submit).performClick();
        TestUtil.awaitMain(() -> backend.last("auth/setToken") != null && UserSession.getInstance().getPassportUser() == null);

        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
