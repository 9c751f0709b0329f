package com.meituan.qcs.r.android.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.a.ShareInfo;
import com.meituan.qcs.r.android.utils.OrderStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewActivityTest {
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void opensTheUrlAndSharesWhatThePageAsksFor() {
        WebViewActivity.start(RuntimeEnvironment.getApplication(), "https://h5.example.com/notice");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView web = findWebView(activity.getWindow().getDecorView());
        assertEquals("https://h5.example.com/notice", shadowOf(web).getLastLoadedUrl());

        ShareInfo info = new ShareInfo();
        info.channel = 128;
        info.title = "Invite";
        info.desc = "Join the fleet";
        info.url = "https://h5.example.com/invite";
        List<String> answers = new ArrayList<>();
        OrderStatusManager.getInstance().post(new WebShare.ShareEvent(info, new JsCallback<TTShare>() {
            @Override
            public void onSuccess(TTShare result) {
                answers.add(result.status);
            }

            @Override
            public void onFail(TTShare result) {
                answers.add(result.status);
            }
        }));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join the fleet https://h5.example.com/invite", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("[success]", answers.toString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
