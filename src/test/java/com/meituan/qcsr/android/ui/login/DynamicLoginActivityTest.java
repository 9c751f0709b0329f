package com.meituan.qcsr.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.StandInBackendRule;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.session.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * SMS-code login against the sign-in stand-in: from the launcher, the passport token of the phone
 * that signed in is exchanged for a login token that acts for that phone's driver; a refused
 * exchange clears the login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DynamicLoginActivityTest {

    @Rule
    public PassportServerRule passport = new PassportServerRule();
    @Rule(order = 1)
    public QcsrBackendRule backend = new QcsrBackendRule();
    @Rule
    public StandInBackendRule standIn = new StandInBackendRule();

    private static final String MOBILE = "13812345678";

    @Test
    public void smsCodeFromLauncherActsForThatPhonesDriver() throws Exception {
        // This test's app talks to the backend stand-in instead of the answering server.
        DriverBackend.start();
        ApiClient.getInstance().reset();
        standIn.assertActsFor(standIn.logInFromLauncher(passport, MOBILE), MOBILE);
    }

    @Test
    public void serverRefusalClearsLoginAndStays() throws Exception {
        backend.fail("auth/setToken", 3202, "账号已冻结");
        DynamicLoginActivity activity = Robolectric.buildActivity(DynamicLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(MOBILE);
        activity.findViewById(R.id.tv_get_sms_captcha).performClick();
        TestUtil.awaitMain(() -> passport.server.lastCode(MOBILE) != null);
        ((EditText) activity.findViewById(R.id.et_captcha)).setText(passport.server.lastCode(MOBILE));
        ((CheckBox) activity.findViewById(R.id.cb_user_agreement_reference)).setChecked(true);
        activity.findViewById(R.id.btn_login_submit).performClick();
        // the server's own message shows in a dialog
        TestUtil.awaitMain(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && com.meituan.qcs.r.android.ui.DriverTestSupport
                .viewWithText(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "账号已冻结") != null);

        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void smsCodeRefusedWith101090ShowsServerMessage() throws Exception {
        // A sign-in server that refuses every code request for this number
        com.sun.net.httpserver.HttpServer refusing = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/v1/user/login/mobile/code", ex -> {
            byte[] body = "{\"error\":{\"code\":101090,\"message\":\"今日获取验证码次数已达上限\"}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        try {
            com.meituan.passport.network.PassportEnvironment.getInstance().setBaseUrl("http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
            DynamicLoginActivity activity = Robolectric.buildActivity(DynamicLoginActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.et_phone_number)).setText(MOBILE);
            activity.findViewById(R.id.tv_get_sms_captcha).performClick();
            TestUtil.awaitMain(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && com.meituan.qcs.r.android.ui.DriverTestSupport
                    .viewWithText(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "今日获取验证码次数已达上限") != null);

            // the server's reason is shown in a dialog, and the button stays disabled
            assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            assertFalse(activity.findViewById(R.id.tv_get_sms_captcha).isEnabled());
        } finally {
            refusing.stop(0);
        }
    }
}
