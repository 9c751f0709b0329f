package com.meituan.qcsr.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.StandInBackendRule;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.session.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Voice-code login on the SMS login screen against the backend stand-in: a wrong code is refused
 * and the screen stays; from the launcher, the code read out by the call signs the phone's driver
 * in, and the app then acts for that driver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceCodeLoginTest {

    @Rule
    public StandInBackendRule backend = new StandInBackendRule();

    private static final String MOBILE = "13812345678";

    @Test
    public void wrongCodeIsRefused() throws Exception {
        DynamicLoginActivity activity = Robolectric.buildActivity(DynamicLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(MOBILE);
        activity.findViewById(R.id.tv_get_voice_captcha).performClick();
        TestUtil.awaitMain(() -> backend.store.voiceCode(MOBILE) != null && ShadowToast.getLatestToast() != null);
        String code = backend.store.voiceCode(MOBILE);
        ((CheckBox) activity.findViewById(R.id.cb_user_agreement_reference)).setChecked(true);

        ((EditText) activity.findViewById(R.id.et_captcha)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btn_login_submit).performClick();
        String refused = activity.getString(R.string.login_error);
        TestUtil.awaitMain(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(code, backend.store.voiceCode(MOBILE));
    }

    @Test
    public void calledCodeFromLauncherActsForThatPhonesDriver() throws Exception {
        backend.assertActsFor(backend.logInFromLauncher(null, MOBILE), MOBILE);
        assertNull(backend.store.voiceCode(MOBILE));
    }
}
