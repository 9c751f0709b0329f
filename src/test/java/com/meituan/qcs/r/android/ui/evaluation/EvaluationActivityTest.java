package com.meituan.qcs.r.android.ui.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.evaluation.EvaluationInfo;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rating the passenger (the newer screen, on the newer layouts): the tags of the chosen star count
 * are shown, a picked tag goes with the submit, and the rating comes back as the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class EvaluationActivityTest {

    @Test
    public void pickedTagIsSubmittedAndTheRatingReturned() throws Exception {
        try (FakeBackend backend = new FakeBackend()
                .reply("/v2/evaluation/getTags", "{\"code\":0,\"data\":[{\"star\":4,\"description\":\"Good\","
                        + "\"tagList\":[{\"id\":7,\"name\":\"Polite\"},{\"id\":8,\"name\":\"On time\"}]}]}")
                .reply("/v2/evaluation/submit", "{\"code\":0,\"data\":{}}")) {
            Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EvaluationActivity.class)
                    .putExtra("star_count", 4).putExtra("order_id", "E1");
            EvaluationActivity activity = Robolectric.buildActivity(EvaluationActivity.class, start).setup().get();
            ViewGroup tags = activity.findViewById(R.id.hfl_tags);
            FakeBackend.waitFor(() -> tags.getChildCount() == 2);
            assertEquals(2, tags.getChildCount());

            tags.getChildAt(1).performClick();
            activity.findViewById(R.id.btn_submit_evaluation).performClick();
            FakeBackend.waitFor(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            EvaluationInfo info = (EvaluationInfo) shadowOf(activity).getResultIntent().getSerializableExtra("evaluation_info");
            assertEquals(4, info.rating);
            assertEquals(1, info.tagList.size());
            String submit = backend.requests.get(backend.requests.size() - 1);
            assertTrue(submit, submit.startsWith("/v2/evaluation/submit") && submit.contains("orderId=E1") && submit.contains("=8"));
        }
    }
}
