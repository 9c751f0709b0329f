package com.meituan.qcs.r.module.flutter.init;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Flutter Boost's native router opens the URL with its params. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterBoostHelperTest {

    @Test
    public void nativeRouterOpensUrlWithParamsButNotTheContainerKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", "42");
        params.put("__container_uniqueId_key__", "c1");
        new FlutterBoostHelper().createNativeRouter().openContainer(activity, "qcsr://www.meituan.com/bill", params, 0, null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("42", started.getData().getQueryParameter("orderId"));
        assertFalse(started.getData().toString().contains("__container_uniqueId_key__"));
    }
}
