package com.meituan.passport.mtui.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.mtui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OAuthDialogFragmentTest {
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void moreSheetListsTheProvidersAndReportsTheOneTapped() {
        FragmentActivity host = Robolectric.buildActivity(Host.class).setup().get();
        OAuthDialogFragment sheet = OAuthDialogFragment.newInstance(Arrays.asList(
                OAuthDialogFragment.ItemData.create("weixin", "WeChat"),
                OAuthDialogFragment.ItemData.create("qq", "QQ"),
                OAuthDialogFragment.ItemData.create("weibo", "Weibo")));
        List<String> picked = new ArrayList<>();
        sheet.setItemClickListener((dialog, item) -> picked.add(item.getType()));
        sheet.show(host.getSupportFragmentManager(), "more");
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout rows = sheet.getView().findViewById(R.id.passport_more_other);
        assertEquals(5, rows.getChildCount());
        assertEquals("QQ", ((TextView) rows.getChildAt(2)).getText().toString());
        rows.getChildAt(2).performClick();
        assertEquals("[qq]", picked.toString());

        sheet.getView().findViewById(R.id.passport_more_other_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("more"));
    }
}
