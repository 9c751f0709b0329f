package com.meituan.qcs.r.module.evaluation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationInfo;
import com.meituan.qcs.r.module.evaluation.ui.EvaluationActivity;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.module.widgets.HorizontalFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rating a passenger on the native evaluation page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EvaluationActivityTest {

    private static final String DETAIL = "{\"code\":0,\"data\":{\"inBlacklist\":false,\"levels\":["
            + "{\"star\":2,\"desc\":\"Not good\",\"tags\":[{\"id\":\"t1\",\"name\":\"Late\"},{\"id\":\"t2\",\"name\":\"Rude\"}]},"
            + "{\"star\":5,\"desc\":\"Great\",\"tags\":[{\"id\":\"t9\",\"name\":\"Polite\"}]}]}}";

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void ratesWithTagsAndReturnsTheEvaluation() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/reviews/evaluationDetail", DETAIL)
                    .reply("/v1/reviews/toCustomer", "{\"code\":0,\"data\":null}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class);
            intent.putExtra(EvaluationActivity.EXTRA_ORDER_ID, "o42");
            intent.putExtra(EvaluationActivity.EXTRA_STAR_COUNT, 2);
            ActivityController<EvaluationActivity> controller = Robolectric.buildActivity(EvaluationActivity.class, intent).setup();
            final EvaluationActivity page = controller.get();
            final TextView desc = (TextView) page.findViewById(R.id.tv_evaluation_desc);
            FakeBackend.waitFor(() -> "Not good".contentEquals(desc.getText()));
            assertEquals("Not good", desc.getText().toString());
            HorizontalFlowLayout tags = (HorizontalFlowLayout) page.findViewById(R.id.hfl_tags);
            assertEquals(2, tags.getChildCount());

            DriverTestSupport.assertTagsWhole(tags);
            DriverTestSupport.touch(page, tags.getChildAt(1));
            assertTrue(tags.getChildAt(1).isSelected());
            View submit = page.findViewById(R.id.btn_submit_evaluation);
            page.onClick(submit);
            FakeBackend.waitFor(page::isFinishing);
            assertTrue(page.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
            EvaluationInfo info = (EvaluationInfo) shadowOf(page).getResultIntent()
                    .getSerializableExtra(EvaluationActivity.EXTRA_EVALUATION_INFO);
            assertEquals(2, info.rating);
            assertEquals("Rude", info.tagList.get(0).name);
            String post = backend.requests.get(backend.requests.size() - 1);
            assertTrue(post, post.startsWith("/v1/reviews/toCustomer") && post.contains("orderId=o42") && post.contains("tags=t2"));
        }
    }

    @Test
    public void serverErrorShowsMessageWithRetry() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/reviews/evaluationDetail", "{\"code\":500,\"msg\":\"busy\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class);
            intent.putExtra(EvaluationActivity.EXTRA_ORDER_ID, "o1");
            EvaluationActivity page = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
            final TextView error = (TextView) page.findViewById(R.id.module_widgets_status_error_text);
            FakeBackend.waitFor(() -> "busy".contentEquals(error.getText()));
            assertEquals("busy", error.getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.module_widgets_status_retry).getVisibility());
        }
    }
}
