package com.meituan.qcs.r.android.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meituan.qcs.r.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The liveness check stops at the vendor licence, which is refused: no camera opens, the screen
 * says detection could not start and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivenessActivityTest {

    @Test
    public void refusedLicenceEndsTheCheck() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LivenessActivity.launch(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LivenessActivity.class.getName(), started.getComponent().getClassName());

        final LivenessActivity page = Robolectric.buildActivity(LivenessActivity.class, started).setup().get();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return page.isFinishing();
        });
        assertEquals(page.getString(R.string.meglive_detect_initfailed), ShadowToast.getTextOfLatestToast());
        assertTrue(page.presenter.getCamera() == null);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
