package com.meituan.passport.addifun.security;

import static com.meituan.passport.PassportServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.passport.addifun.R;
import com.meituan.passport.config.OAuthManager;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.BindInfo;
import com.meituan.passport.pojo.BindStatus;
import com.meituan.passport.pojo.OAuthItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Binding a WeChat account to the logged-in account and unbinding QQ (BindOauthActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BindOauthActivityTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @Test
    public void weChatIsBoundThroughItsAuthorisationAndQqIsUnbound() throws Exception {
        passport.logIn(RuntimeEnvironment.getApplication(), "13900001234");
        passport.server.linkOAuth("tencent", "qq-1", "13900001234");
        PassportEnvironment.getInstance().getOAuthManager()
                .register(new OAuthItem("weixin", "WeChat", android.R.drawable.ic_menu_share), new Intent("test.oauth.bind.weixin"));
        // the account has no WeChat entry yet
        BindInfo info = new BindInfo();
        info.tencent = new BindStatus();
        info.tencent.isBinded = 1;
        info.tencent.nickName = "qq-nick";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BindOauthActivity.class)
                .putExtra(BindOauthActivity.BIND_INFO_KEY, info);
        Activity activity = Robolectric.buildActivity(BindOauthActivity.class, start).setup().get();
        TextView wechat = activity.findViewById(R.id.bind_wechat_status);
        TextView qq = activity.findViewById(R.id.bind_qq_status);
        assertEquals(activity.getString(R.string.passport_bind_oauth_unbind), wechat.getText().toString());
        assertEquals("qq-nick", qq.getText().toString());

        activity.findViewById(R.id.passport_bind_wechat).performClick();
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("test.oauth.bind.weixin", auth.intent.getAction());
        shadowOf(activity).receiveResult(auth.intent, Activity.RESULT_OK, new Intent()
                .putExtra(OAuthManager.EXTRA_TYPE, "weixin").putExtra(OAuthManager.EXTRA_TOKEN, "t-1")
                .putExtra(OAuthManager.EXTRA_OPENID, "wx-1"));
        await(() -> "weixin-wx-1".equals(wechat.getText().toString()));
        assertEquals("weixin-wx-1", wechat.getText().toString());
        assertEquals("13900001234", passport.server.linkedMobile("weixin", "wx-1"));

        activity.findViewById(R.id.bind_qq).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> activity.getString(R.string.passport_bind_oauth_unbind).equals(qq.getText().toString()));
        assertEquals(activity.getString(R.string.passport_bind_oauth_unbind), qq.getText().toString());
        assertNull(passport.server.linkedMobile("tencent", "qq-1"));
    }
}
