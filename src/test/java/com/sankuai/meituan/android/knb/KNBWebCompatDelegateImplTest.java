package com.sankuai.meituan.android.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.dianping.titans.widget.ObservableWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KNBWebCompatDelegateImplTest {

    @Test
    public void webPageHearsItsResizeButNoScrolls() {
        com.meituan.qcs.r.android.ui.webview.WebViewActivity.start(RuntimeEnvironment.getApplication(), "https://h5.example.com/notice");
        android.support.v4.app.FragmentActivity activity = (android.support.v4.app.FragmentActivity) Robolectric.buildActivity(
                com.meituan.qcs.r.android.ui.webview.WebViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        WebView webView = ((KNBWebFragment) activity.getSupportFragmentManager().getFragments().get(0)).getWebView();
        webView.setRight(100);
        webView.setBottom(200);
        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.contains("\"action\":\"resize\"") && js.contains("\"to\":{\"width\":100,\"height\":200}"));

        // no page of the app asks for scroll events
        webView.scrollTo(0, 30);
        assertEquals(js, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void savingAnImageShowsTheOutcome() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KNBWebCompatDelegateImpl delegate = new KNBWebCompatDelegateImpl(activity, new ObservableWebView(activity));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        KNBWebCompatDelegateImpl.saveImage(delegate, "data:image/png;base64," + Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您手机里没有内存卡，无法保存图片", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        KNBWebCompatDelegateImpl.saveImage(delegate, "data:image/png;base64," + Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP));
        KNBWebCompatDelegateImpl.EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
