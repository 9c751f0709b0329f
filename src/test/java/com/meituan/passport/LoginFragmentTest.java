package com.meituan.passport;

import static com.meituan.passport.PassportServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.DynamicAlertDialogFragment;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.login.RLoginActivity;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The password tab of the login screen (LoginTabFragment's LoginFragment page) against the
 * sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginFragmentTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private FragmentActivity openPasswordTab(Intent start) {
        FragmentActivity activity = Robolectric.buildActivity(RLoginActivity.class, start).setup().get();
        activity.findViewById(R.id.login_tab_second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void typeAndLogIn(FragmentActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    private static Fragment tips(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("tips");
    }

    /** The "please wait" dialog of a login, in whichever fragment manager shows it, or null. */
    private static Fragment progress(android.support.v4.app.FragmentManager manager) {
        Fragment found = manager.findFragmentByTag("passport_progress");
        for (Fragment fragment : manager.getFragments()) {
            if (found == null && fragment.isAdded()) {
                found = progress(fragment.getChildFragmentManager());
            }
        }
        return found;
    }

    @Test
    public void passwordLoginFromTheAppLoginScreenOpensHome() throws Exception {
        passport.server.setPassword("13900005555", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        RLoginActivity.launch(app);
        FragmentActivity activity = openPasswordTab(shadowOf(app).getNextStartedActivity());

        typeAndLogIn(activity, "13900005555", "secret123");
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertNotNull(next[0]);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("13900005555", UserCenter.getInstance(app).getUser().mobile);
    }

    @Test
    public void emptyWrongOrUnknownCredentialsAreRefused() throws Exception {
        passport.server.setPassword("13900006666", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        RLoginActivity.launch(app);
        FragmentActivity activity = openPasswordTab(shadowOf(app).getNextStartedActivity());

        typeAndLogIn(activity, "13900006666", "");
        assertFalse(activity.findViewById(R.id.login).isEnabled());

        typeAndLogIn(activity, "13900006666", "wrongpass");
        await(() -> tips(activity) != null);
        assertTrue(tips(activity) instanceof AlertDialogFragment.SimpleTipsWithKnownButton);
        assertTrue(activity.findViewById(R.id.password).isFocused());
        ((DialogFragment) tips(activity)).dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();

        typeAndLogIn(activity, "nobody", "secret123");
        // the answer is back before the page gets to show its wait dialog
        Thread.sleep(300);
        await(() -> tips(activity) != null);
        assertTrue(tips(activity) instanceof DynamicAlertDialogFragment.LoginUserNoExist);
        assertNull(progress(activity.getSupportFragmentManager()));
        assertFalse(UserCenter.getInstance(app).isLogin());
        assertFalse(activity.isFinishing());
    }
}
