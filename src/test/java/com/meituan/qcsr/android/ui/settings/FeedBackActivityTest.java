package com.meituan.qcsr.android.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Feedback: the submit button works only with text, and the text is posted with the phone info.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedBackActivityTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    @Test
    public void feedbackTextIsPosted() throws Exception {
        backend.answer("v1/reviews/feedback", null);
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("Map is slow");
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        activity.findViewById(R.id.btn_submit).performClick();
        TestUtil.awaitMain(activity::isFinishing);

        QcsrBackendRule.Call call = backend.last("v1/reviews/feedback");
        assertEquals("Map is slow", call.params.get("content"));
        assertEquals("1", call.params.get("phoneType"));
        assertTrue(activity.isFinishing());
    }
}
