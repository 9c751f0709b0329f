package com.meituan.qcsr.android.ui.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.model.evaluation.EvaluationInfo;
import com.meituan.qcsr.android.ui.bill.BillDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Rating the passenger: a star tapped on the bill opens the evaluation (评价乘客, closed by its back
 * arrow) with that rating; the tags of that rating come from the server, and the chosen tag is
 * submitted with the rating.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EvaluationActivityTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void starOnBillOpensEvaluationAndTagIsSubmitted() throws Exception {
        com.meituan.qcsr.android.model.order.OrderInfo order = new com.meituan.qcsr.android.model.order.OrderInfo();
        order.orderId = "o-4";
        order.travelInfo = new com.meituan.qcsr.android.model.order.TravelInfo();
        order.travelInfo.departure = "West Gate";
        order.travelInfo.destination = "Airport";
        order.payInfo = new com.meituan.qcsr.android.model.order.PayInfo();
        Intent billIntent = new Intent(RuntimeEnvironment.getApplication(), BillDetailActivity.class);
        billIntent.putExtra("extra_info", (Serializable) order);
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class, billIntent).setup().get();
        ViewGroup stars = bill.findViewById(R.id.rb_evaluation_bar);
        stars.getChildAt(3).performClick();
        Intent evaluation = shadowOf(bill).getNextStartedActivityForResult().intent;
        assertEquals(EvaluationActivity.class.getName(), evaluation.getComponent().getClassName());
        assertEquals(4, evaluation.getIntExtra("star_count", 0));
        assertEquals("o-4", evaluation.getStringExtra("order_id"));

        Map<String, Object> tag = new HashMap<>();
        tag.put("id", "t1");
        tag.put("name", "Polite");
        Map<String, Object> review = new HashMap<>();
        review.put("star", 4);
        review.put("description", "Good");
        review.put("tagList", Collections.singletonList(tag));
        backend.answer("v1/reviews/getTags", Collections.singletonList(review));
        backend.answer("v1/reviews/toCustomer", null);
        DriverTestSupport.backArrowCloses(Robolectric.buildActivity(EvaluationActivity.class, evaluation).setup().get(), "评价乘客");
        EvaluationActivity activity = Robolectric.buildActivity(EvaluationActivity.class, evaluation).setup().get();
        ViewGroup tags = activity.findViewById(R.id.hfl_tags);
        TestUtil.awaitMain(() -> tags.getChildCount() > 0);
        DriverTestSupport.assertTagsWhole(tags);
        TextView tagView = (TextView) tags.getChildAt(0);
        DriverTestSupport.touch(activity, tagView);
        assertTrue(tagView.isSelected());
        assertTrue(activity.findViewById(R.id.btn_submit_evaluation).isEnabled());
        activity.findViewById(R.id.btn_submit_evaluation).performClick();
        TestUtil.awaitMain(activity::isFinishing);

        QcsrBackendRule.Call submit = backend.last("v1/reviews/toCustomer");
        assertEquals("4", submit.params.get("rating"));
        assertEquals("t1", submit.params.get("tagList"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        EvaluationInfo info = (EvaluationInfo) shadowOf(activity).getResultIntent().getSerializableExtra("evaluation_info");
        assertEquals(4, info.rating);
    }
}
