package com.meituan.passport.mtui.oauth;

import static com.meituan.passport.PassportServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.LoginActivity;
import com.meituan.passport.PassportServerRule;
import com.meituan.passport.R;
import com.meituan.passport.UserCenter;
import com.meituan.passport.config.OAuthManager;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.OAuthItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The third-party login entries of the newer login pages (OAuthFragment), shown on the login
 * screen: a linked account logs in, an unlinked one is told the login failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OAuthFragmentTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private FragmentActivity showEntries() {
        PassportEnvironment.getInstance().getOAuthManager()
                .register(new OAuthItem("weixin", "WeChat", android.R.drawable.ic_menu_share), new Intent("test.oauth.login.weixin"));
        FragmentActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(OAuthFragment.FRAGMENT_TYPE_ARG, "dynamic");
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_container, BasePassportFragment.newInstance(OAuthFragment.class, args)).commitNow();
        return activity;
    }

    private static void authorise(FragmentActivity activity, String openid) {
        LinearLayout entries = activity.findViewById(com.meituan.passport.mtui.R.id.passport_other_container);
        entries.getChildAt(entries.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("test.oauth.login.weixin", auth.intent.getAction());
        shadowOf(activity).receiveResult(auth.intent, Activity.RESULT_OK, new Intent()
                .putExtra(OAuthManager.EXTRA_TYPE, "weixin").putExtra(OAuthManager.EXTRA_TOKEN, "t-9")
                .putExtra(OAuthManager.EXTRA_OPENID, openid));
    }

    @Test
    public void aLinkedWeChatAccountLogsIn() throws Exception {
        passport.server.linkOAuth("weixin", "wx-9", "13900004321");
        FragmentActivity activity = showEntries();
        authorise(activity, "wx-9");
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13900004321", UserCenter.getInstance(activity).getUser().mobile);
    }

    @Test
    public void anUnlinkedAccountIsToldTheLoginFailed() throws Exception {
        FragmentActivity activity = showEntries();
        authorise(activity, "wx-unknown");
        await(() -> ShadowDialog.getLatestDialog() != null);
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(com.meituan.passport.mtui.R.string.passport_oauth_login_failed), message.getText().toString());
        assertTrue(!activity.isFinishing());
    }
}
