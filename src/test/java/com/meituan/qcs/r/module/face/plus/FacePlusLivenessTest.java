package com.meituan.qcs.r.module.face.plus;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meituan.qcs.r.module.face.plus.util.FacePlusDetectActivityRouter;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.viewWithText;

/**
 * The action liveness check opened by its router: the vendor licence is refused, so no camera
 * opens and the retry dialog shows; cancel closes the check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacePlusLivenessTest {

    @Test
    public void routerOpensCheckWhichStopsAtTheRefusedLicence() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new FacePlusDetectActivityRouter().launch(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LivenessActivity.class.getName(), started.getComponent().getClassName());

        LivenessActivity page = Robolectric.buildActivity(LivenessActivity.class, started).setup().get();
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return ShadowDialog.getLatestDialog() instanceof QcsDialog
                    && viewWithText(ShadowDialog.getLatestDialog(), page.getString(R.string.face_dialog_cancel)) != null;
        });
        QcsDialog dialog = (QcsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        viewWithText(dialog, page.getString(R.string.face_dialog_cancel)).performClick();
        assertTrue(page.isFinishing());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
