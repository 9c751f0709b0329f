package com.meituan.passport.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.meituan.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The quick-login sheet: the accounts other apps offer, one picked and handed on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SSODialogFragmentTest {
    private static SSOInfo info(String mobile, String app) {
        SSOInfo info = new SSOInfo();
        info.mobile = mobile;
        info.appName = app;
        return info;
    }

    @Test
    public void thePickedAccountIsHandedOnWhenLoggingIn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        SSODialogFragment sheet = new SSODialogFragment();
        sheet.setSsoInfos(Arrays.asList(info("138****0001", "Rider"), info("139****0002", "Food")));
        List<SSOInfo> picked = new ArrayList<>();
        sheet.getInfoSubject().subscribe(picked::add);
        sheet.show(activity.getSupportFragmentManager(), "sso");
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout rows = sheet.getDialog().findViewById(R.id.passport_sso_layout);
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.getChildAt(0).isSelected());
        rows.getChildAt(1).performClick();
        assertTrue(rows.getChildAt(1).isSelected());
        sheet.getDialog().findViewById(R.id.passport_sso_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picked.size());
        assertEquals("139****0002", picked.get(0).mobile);
        assertTrue(sheet.isRemoving() || sheet.getFragmentManager() == null);
    }
}
