package com.meituan.passport;

import static com.meituan.passport.PassportServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import standin.passport.SignInServer;

/**
 * Sign-up by an SMS the user sends (SmsupLoginFragment), opened from the login screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SmsupLoginFragmentTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @After
    public void resetSignupType() {
        SignupFragmentFactory.getInstance().setSignupType(SignupFragmentFactory.SIGNUP_NICK);
    }

    private FragmentActivity enterMobile(String mobile) {
        SignupFragmentFactory.getInstance().setSignupType(SignupFragmentFactory.SIGNUP_SMSUP);
        FragmentActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_signup));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        activity.findViewById(R.id.submit).performClick();
        return activity;
    }

    @Test
    public void anSmsSentFromThePhoneSignsTheUserUp() throws Exception {
        passport.server.markUnreachable("13900005555");
        FragmentActivity activity = enterMobile("13900005555");
        await(() -> activity.findViewById(R.id.send_sms) != null);
        String code = passport.server.smsupCode("13900005555");
        TextView tips = activity.findViewById(R.id.tips);
        assertTrue(tips.getText().toString().contains(code));

        activity.findViewById(R.id.send_sms).performClick();
        ShadowActivity.IntentForResult composer = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SENDTO, composer.intent.getAction());
        assertEquals("smsto:" + SignInServer.SMSUP_NUMBER, composer.intent.getData().toString());
        passport.server.receiveSms("13900005555", SignInServer.SMSUP_NUMBER, composer.intent.getStringExtra("sms_body"));
        activity.findViewById(R.id.sent_then_check).performClick();

        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("13900005555", UserCenter.getInstance(activity).getUser().mobile);
    }

    @Test
    public void aWrongSmsShowsTheFailurePageAndANumberTheServerReachesGoesToTheLogin() throws Exception {
        passport.server.markUnreachable("13900006666");
        FragmentActivity activity = enterMobile("13900006666");
        await(() -> activity.findViewById(R.id.sent_then_check) != null);
        passport.server.receiveSms("13900006666", SignInServer.SMSUP_NUMBER, "hello");
        activity.findViewById(R.id.sent_then_check).performClick();
        await(() -> activity.findViewById(R.id.resend) != null);
        assertEquals(activity.getString(R.string.passport_sms_content_error),
                ((TextView) activity.findViewById(R.id.message)).getText().toString());

        FragmentActivity other = enterMobile("13900007777");
        await(() -> other.getSupportFragmentManager().findFragmentById(R.id.activity_container) instanceof LoginTabFragment);
        Fragment page = other.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        assertTrue(page instanceof LoginTabFragment);
    }
}
