package com.meituan.passport;

import static com.meituan.passport.PassportServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meituan.passport.dialogs.AlertDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Sign-up from the login screen's menu: nickname, password twice and the picture code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NickSignupFragmentTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private static void type(FragmentActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signingUpOpensTheAccountOnlyWithMatchingPasswords() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_signup));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        assertTrue(page instanceof NickSignupFragment);
        await(() -> passport.server.lastCaptchaKey != null);
        String code = passport.server.captchaOf(passport.server.lastCaptchaKey);
        assertNotNull(code);

        type(activity, R.id.username, "nightdriver");
        type(activity, R.id.password, "secret12");
        type(activity, R.id.confirm_password, "secret13");
        type(activity, R.id.captcha, code);
        assertFalse(activity.findViewById(R.id.submit).isEnabled());
        ((CheckBox) activity.findViewById(R.id.term)).setChecked(true);
        activity.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tips = activity.getSupportFragmentManager().findFragmentByTag("tips");
        assertTrue(tips instanceof AlertDialogFragment.SimpleTipsWithKnownButton);
        assertEquals("", ((EditText) activity.findViewById(R.id.password)).getText().toString());
        ((AlertDialogFragment) tips).dismissAllowingStateLoss();

        type(activity, R.id.password, "secret12");
        type(activity, R.id.confirm_password, "secret12");
        activity.findViewById(R.id.submit).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("nightdriver", UserCenter.getInstance(activity).getUser().username);
        assertEquals("secret12", passport.server.passwordOf("nightdriver"));
    }
}
