package com.meituan.passport.dialogs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.meituan.passport.LoginActivity;
import com.meituan.passport.PassportServerRule;
import com.meituan.passport.R;
import com.meituan.passport.RetrievePasswordFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.function.Supplier;

/**
 * The login alerts: after three "wrong password" answers the next one offers password retrieval.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DynamicAlertDialogFragmentTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private static void await(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Fragment tips(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("tips");
    }

    @Test
    public void theFourthWrongPasswordOffersRetrievalWhichOpensTheRetrievePage() throws Exception {
        passport.server.setPassword("13900008888", "secret123");
        FragmentActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_tab_second).performClick();
        ((EditText) activity.findViewById(R.id.username)).setText("13900008888");
        for (int attempt = 1; attempt <= 4; attempt++) {
            ((EditText) activity.findViewById(R.id.password)).setText("wrong" + attempt);
            activity.findViewById(R.id.login).performClick();
            await(() -> tips(activity) != null);
            if (attempt < 4) {
                assertTrue(tips(activity) instanceof AlertDialogFragment.SimpleTipsWithKnownButton);
                ((DialogFragment) tips(activity)).dismissAllowingStateLoss();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue(tips(activity) instanceof DynamicAlertDialogFragment.LoginPasswordRetrieve);

        AlertDialog dialog = (AlertDialog) ((DialogFragment) tips(activity)).getDialog();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_container) instanceof RetrievePasswordFragment);
    }
}
