package com.meituan.qcs.r.module.face;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.viewWithText;

/**
 * The liveness check and its result page: without the camera permission the settings dialog
 * shows; with it the vendor licence is refused, so the retry dialog shows; the result page
 * counts the attempts left and sends a retry back to the check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceLivenessTest {

    @Test
    public void noCameraPermissionAsksForSettings() {
        Robolectric.buildActivity(LivenessActivity.class).setup();
        assertNotNull(viewWithText(ShadowDialog.getLatestDialog(),
                RuntimeEnvironment.getApplication().getString(R.string.face_detect_no_camera_dialog_title)));
    }

    @Test
    public void refusedLicenceOffersRetryAndCancelCloses() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LivenessActivity page = Robolectric.buildActivity(LivenessActivity.class).setup().get();
        QcsDialog first = waitForRetryDialog(null);

        // Reload asks the licence server again; it refuses again.
        viewWithText(first, page.getString(R.string.face_dialog_reload)).performClick();
        QcsDialog second = waitForRetryDialog(first);

        viewWithText(second, page.getString(R.string.face_dialog_cancel)).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void retryResultCountsAttemptsAndStartsTheCheckAgain() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FaceDetectFinishActivity.launch(caller, FaceDetectFinishActivity.RESULT_RETRY, null, 2, 3, 1, "");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        FaceDetectFinishActivity result = Robolectric.buildActivity(FaceDetectFinishActivity.class, intent).setup().get();
        TextView warn = result.findViewById(R.id.tv_face_detect_times_warn);
        assertEquals(View.VISIBLE, warn.getVisibility());
        assertEquals(result.getString(R.string.face_detect_times_warn, 2), warn.getText().toString());

        Button action = result.findViewById(R.id.btn_face_detect_result);
        assertEquals(result.getString(R.string.face_detect_result_button_redetect), action.getText().toString());
        action.performClick();
        assertEquals(LivenessActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void retryWithNoAttemptsLeftOrNoResultShowsExhausted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceDetectFinishActivity.class)
                .putExtra(FaceDetectFinishActivity.EXTRA_RESULT, FaceDetectFinishActivity.RESULT_RETRY)
                .putExtra(FaceDetectFinishActivity.EXTRA_TIMES_REST, 0)
                .putExtra(FaceDetectFinishActivity.EXTRA_TIMES_ALL, 3);
        FaceDetectFinishActivity result = Robolectric.buildActivity(FaceDetectFinishActivity.class, intent).setup().get();
        assertEquals(result.getString(R.string.face_detect_result_fail_by_times),
                ((TextView) result.findViewById(R.id.tv_face_detect_result)).getText().toString());
        assertEquals(result.getString(R.string.face_detect_times_all_failed, 3),
                ((TextView) result.findViewById(R.id.tv_face_detect_times_warn)).getText().toString());

        // opened with no result at all, the screen does not say the check passed
        FaceDetectFinishActivity none = Robolectric.buildActivity(FaceDetectFinishActivity.class).setup().get();
        assertEquals(none.getString(R.string.face_detect_result_fail_by_times),
                ((TextView) none.findViewById(R.id.tv_face_detect_result)).getText().toString());
    }

    private static QcsDialog waitForRetryDialog(final QcsDialog previous) throws Exception {
        final String title = RuntimeEnvironment.getApplication().getString(R.string.face_dialog_common_title);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowDialog.getLatestDialog() instanceof QcsDialog
                    && ShadowDialog.getLatestDialog() != previous
                    && viewWithText(ShadowDialog.getLatestDialog(), title) != null;
        });
        QcsDialog dialog = (QcsDialog) ShadowDialog.getLatestDialog();
        assertNotSame(previous, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
