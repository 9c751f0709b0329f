package com.meituan.passport;

import static com.meituan.passport.PassportServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * "Forgot password" on the password tab: the retrieval web flow, then the new password twice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RetrievePasswordFragmentTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private static Fragment page(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
    }

    @Test
    public void retrievalPageLeadsToTheResetThatSetsTheNewPassword() throws Exception {
        passport.server.setPassword("13900007777", "oldpass11");
        FragmentActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_tab_second).performClick();
        activity.findViewById(R.id.retrieve_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(activity) instanceof RetrievePasswordFragment);

        WebView web = activity.findViewById(R.id.webview);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("riskreset"));
        String done = "https://i.portal.example/platform/webview/ok?method=riskreset&status=0&user=13900007777&t=1";
        shadowOf(web).getWebViewClient().onPageStarted(web, done, null);
        await(() -> page(activity) instanceof ResetPasswordFragment && activity.findViewById(R.id.submit) != null);

        EditText password = activity.findViewById(R.id.password);
        EditText confirm = activity.findViewById(R.id.confirm_password);
        password.setText("newpass22");
        confirm.setText("newpass2");
        assertFalse(activity.findViewById(R.id.submit).isEnabled());
        confirm.setText("newpass22");
        assertTrue(activity.findViewById(R.id.submit).isEnabled());
        activity.findViewById(R.id.submit).performClick();
        await(() -> "newpass22".equals(passport.server.passwordOf("13900007777")));

        assertEquals("newpass22", passport.server.passwordOf("13900007777"));
    }
}
