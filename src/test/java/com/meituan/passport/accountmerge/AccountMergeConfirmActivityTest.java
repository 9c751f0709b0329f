package com.meituan.passport.accountmerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.meituan.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountMergeConfirmActivityTest {
    @Test
    public void pageCarriesTheTokenOnItsOwnOriginAndSuccessClosesWithOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountMergeConfirmActivity.class)
                .putExtra("token", "t1").putExtra("jumpUrl", "https://account.example.com/merge?step=1");
        Activity activity = Robolectric.buildActivity(AccountMergeConfirmActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("https://account.example.com/merge?step=1&token=t1", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://account.example.com/next");
        assertEquals("https://account.example.com/next?token=t1", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example.org/x");
        assertEquals("https://other.example.org/x", shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "imeituan://www.meituan.com?accountVerifiedSucceed");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
