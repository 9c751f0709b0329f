package com.meituan.passport;

import static com.meituan.passport.PassportServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.meituan.passport.config.OAuthManager;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.OAuthItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The login screen's tabs and third-party logins (LoginTabFragment in AbsLoginActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTabFragmentTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @Test
    public void thirdPartyLoginWithoutPhoneBindsOneAndFinishesTheLogin() throws Exception {
        OAuthManager oauth = PassportEnvironment.getInstance().getOAuthManager();
        Intent authScreen = new Intent("test.oauth.weixin");
        oauth.register(new OAuthItem("weixin", "WeChat", android.R.drawable.ic_menu_share), authScreen);
        FragmentActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        LinearLayout buttons = activity.findViewById(R.id.oauth_layout);
        assertEquals(1, buttons.getChildCount());
        buttons.getChildAt(0).findViewById(R.id.oauth_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult auth = shadow.getNextStartedActivityForResult();
        assertEquals("test.oauth.weixin", auth.intent.getAction());

        Intent answer = new Intent().putExtra(OAuthManager.EXTRA_TYPE, "weixin")
                .putExtra(OAuthManager.EXTRA_TOKEN, "access-1").putExtra(OAuthManager.EXTRA_OPENID, "open-1");
        shadow.receiveResult(auth.intent, Activity.RESULT_OK, answer);
        ShadowActivity.IntentForResult[] bind = new ShadowActivity.IntentForResult[1];
        await(() -> (bind[0] = shadow.getNextStartedActivityForResult()) != null);

        assertNotNull(bind[0]);
        assertEquals(BindPhoneActivity.class.getName(), bind[0].intent.getComponent().getClassName());
        assertTrue(bind[0].intent.getStringExtra(BindPhoneActivity.TICKET_EXTRA).length() > 0);
        shadow.receiveResult(bind[0].intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void backFromTheLoginScreenReportsACancel() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        List<UserCenter.LoginEvent> events = new ArrayList<>();
        UserCenter.getInstance(controller.get()).loginEventObservable().subscribe(events::add);

        controller.get().onBackPressed();

        assertTrue(controller.get().isFinishing());
        assertEquals(1, events.size());
        assertEquals(UserCenter.LoginEventType.cancel, events.get(0).type);
    }
}
