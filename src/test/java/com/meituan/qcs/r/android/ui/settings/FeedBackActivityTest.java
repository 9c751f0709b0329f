package com.meituan.qcs.r.android.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.settings.feedback.FeedBackActivity;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Feedback: one title bar, whose back arrow closes the page; submit is off until there is text; the
 * trimmed text is sent and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class FeedBackActivityTest {

    @Test
    public void textIsSentAndTheScreenCloses() throws Exception {
        try (FakeBackend backend = new FakeBackend().reply("/v2/feedback/submit", "{\"code\":0,\"data\":{}}")) {
            DriverTestSupport.backArrowCloses(Robolectric.buildActivity(FeedBackActivity.class).setup().get(), "意见反馈");
            FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
            assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
            ((EditText) activity.findViewById(R.id.et_feedback)).setText("  map is slow ");
            assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
            assertEquals("14", ((TextView) activity.findViewById(R.id.tv_feedback_count)).getText().toString());

            activity.findViewById(R.id.btn_submit).performClick();
            FakeBackend.waitFor(activity::isFinishing);
            assertTrue(activity.isFinishing());
            assertTrue(backend.requests.toString(), backend.requests.get(0).endsWith(" content=map%20is%20slow"));
        }
    }

    @Test
    public void spacesAloneLeaveSubmitOff() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("   ");
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
    }
}
