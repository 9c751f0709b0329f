package com.meituan.passport;

import static com.meituan.passport.PassportServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Sign-up in three steps (SignupFragment) from the login screen's menu: mobile, SMS code,
 * password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignupFragmentTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @After
    public void resetSignupType() {
        SignupFragmentFactory.getInstance().setSignupType(SignupFragmentFactory.SIGNUP_NICK);
    }

    private FragmentActivity openSignup() {
        SignupFragmentFactory.getInstance().setSignupType(SignupFragmentFactory.SIGNUP_MOBILE);
        FragmentActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_signup));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(FragmentActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }

    @Test
    public void theThreeStepsOpenAnAccountAndLogItIn() throws Exception {
        FragmentActivity activity = openSignup();
        RadioGroup steps = activity.findViewById(R.id.step_tip);
        assertEquals(R.id.step1, steps.getCheckedRadioButtonId());
        ((EditText) activity.findViewById(R.id.mobile)).setText("13900008888");
        ((android.widget.CheckBox) activity.findViewById(R.id.term)).setChecked(true);
        click(activity, R.id.get_verify_code);
        await(() -> steps.getCheckedRadioButtonId() == R.id.step2);

        ((EditText) activity.findViewById(R.id.code)).setText(passport.server.lastCode("13900008888"));
        click(activity, R.id.submit);
        await(() -> steps.getCheckedRadioButtonId() == R.id.step3);

        ((EditText) activity.findViewById(R.id.password)).setText("abc12");
        ((EditText) activity.findViewById(R.id.confirm_password)).setText("abc12");
        click(activity, R.id.submit);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tips");
        assertNotNull(tip);
        tip.dismiss();
        assertEquals("", ((EditText) activity.findViewById(R.id.password)).getText().toString());

        ((EditText) activity.findViewById(R.id.password)).setText("abc123");
        ((EditText) activity.findViewById(R.id.confirm_password)).setText("abc123");
        click(activity, R.id.submit);
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("13900008888", UserCenter.getInstance(activity).getUser().mobile);
    }

    @Test
    public void aNumberWithAnAccountIsToldToLogIn() throws Exception {
        passport.server.linkOAuth("weixin", "open-x", "13900009999");
        FragmentActivity activity = openSignup();
        ((EditText) activity.findViewById(R.id.mobile)).setText("13900009999");
        ((android.widget.CheckBox) activity.findViewById(R.id.term)).setChecked(true);
        click(activity, R.id.get_verify_code);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("tips") != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tips")
                instanceof com.meituan.passport.dialogs.AlertDialogFragment.MobileAlreadyRegistered);
    }
}
