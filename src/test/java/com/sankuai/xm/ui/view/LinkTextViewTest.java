package com.sankuai.xm.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.sankuai.xm.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tap on a web link in a message opens the IM web page on that link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkTextViewTest {

    @Test
    public void tapOnLinkOpensWebPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinkTextView text = new LinkTextView(host);
        SpannableString link = new SpannableString("车站北口");
        link.setSpan(new URLSpan("https://example.com/stop"), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(link);
        host.setContentView(text);
        text.measure(800, 200);
        text.layout(0, 0, 800, 200);

        long now = SystemClock.uptimeMillis();
        text.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        text.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        assertEquals("https://example.com/stop", shadowOf(findWebView(page)).getLastLoadedUrl());
    }

    private static WebView findWebView(Activity activity) {
        android.view.ViewGroup content = (android.view.ViewGroup) activity.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }
}
