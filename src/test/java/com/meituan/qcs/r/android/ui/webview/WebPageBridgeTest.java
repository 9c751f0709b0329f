package com.meituan.qcs.r.android.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dianping.titans.widget.ObservableWebView;
import com.meituan.qcs.r.module.splash.utils.PrivacyUtils;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/**
 * A web page of the app: its bridge calls reach the app's registered handlers (share, tenant
 * links) and their answers come back to the page; size changes reach the page as events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class WebPageBridgeTest {

    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** What the page's script does: window.KNBJsBridge.call(method, args, callbackId). */
    private static void pageCalls(WebView web, String method, String args, String callbackId) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("KNBJsBridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method, args, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageSharesOpensATenantLinkAndHearsResizes() throws Exception {
        PrivacyUtils.setAgreed(true);
        ((MApplication) RuntimeEnvironment.getApplication()).initMainProcessFull();
        WebViewActivity.start(RuntimeEnvironment.getApplication(), "https://h5.example.com/invite");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertTrue(web instanceof ObservableWebView);

        pageCalls(web, "knb.share", "{\"title\":\"Invite\",\"desc\":\"Join the fleet\","
                + "\"url\":\"https://h5.example.com/invite\",\"channel\":128}", "cb1");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join the fleet https://h5.example.com/invite", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .contains("DPApp.callback(\"cb1\",{\"status\":\"success\""));

        // A page's mistake the handler checks: no url to open.
        pageCalls(web, "qcsr.openTenantScheme", "{\"url\":\"\"}", "cb2");
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .contains("DPApp.callback(\"cb2\",{\"status\":\"fail\",\"errMsg\":\"Url is empty\"}"));

        // The window gives the page a new size (the host draws no layout pass of its own).
        web.setRight(web.getLeft() + 360);
        web.setBottom(web.getTop() + 320);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .contains("\"action\":\"resize\""));

        pageCalls(web, "qcsr.jumpToTenantScheme", "{\"url\":\"qcsr://home?noresult=1\"}", "cb3");
        assertEquals("qcsr://home?noresult=1", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());
    }
}
