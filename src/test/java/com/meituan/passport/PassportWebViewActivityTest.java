package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PassportWebViewActivityTest {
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
    public void urlFromTheLinkIsOpenedAndNoUrlClosesThePage() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), PassportWebViewActivity.class)
                .setData(Uri.parse("passport://web/page?url=https%3A%2F%2Fhelp.example.com%2Fa%3Fb%3D1"));
        Activity activity = Robolectric.buildActivity(PassportWebViewActivity.class, link).setup().get();
        WebView web = findWebView(activity.getWindow().getDecorView());
        assertEquals("https://help.example.com/a?b=1", shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        Activity empty = Robolectric.buildActivity(PassportWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PassportWebViewActivity.class)).create().get();
        assertTrue(empty.isFinishing());
    }
}
