package com.meituan.qcs.r.android.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meituan.qcs.r.android.R;
import com.sankuai.android.share.bean.ShareBaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareActivityTest {
    @Test
    public void tappingATargetSharesTheBeanAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActivity.start(host, new ShareBaseBean("Trip", "My trip today", "https://h5.example.com/t/1", null));
        Intent start = shadowOf(host).getNextStartedActivity();

        Activity sheet = Robolectric.buildActivity(ShareActivity.class, start).setup().get();
        sheet.findViewById(R.id.tv_weixin_circle).performClick();

        Intent send = shadowOf(sheet).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My trip today https://h5.example.com/t/1", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Trip", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sheet.isFinishing());
    }
}
