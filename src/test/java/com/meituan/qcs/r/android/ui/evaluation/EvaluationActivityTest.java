package com.meituan.qcs.r.android.ui.evaluation;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.bill.OrderFinishActivity;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rating the passenger from the finished-order page: a tap on the fourth star opens the rating
 * page with the backend's tags for four stars; a picked tag goes to the backend with the rating,
 * and the finished-order page then shows the rating and the tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class EvaluationActivityTest {

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void fourStarsWithATagAreSentAndShown() throws Exception {
        String orderId = DriverTestSupport.finishedOrder(14, "token-rate");
        BackendStore store = DriverBackend.get().store();
        store.confirmFees(store.driverFor("token-rate"), orderId, 0, 0, 0, 0);
        OrderInfo finished = new OrderInfo();
        finished.orderId = orderId;
        finished.orderStatus = BackendStore.UNPAID;
        Activity bill = Robolectric.buildActivity(Activity.class).setup().get();
        OrderFinishActivity.start(bill, finished);
        OrderFinishActivity page = Robolectric.buildActivity(OrderFinishActivity.class, shadowOf(bill).getNextStartedActivity())
                .setup().visible().get();

        View stars = page.findViewById(R.id.rb_evaluation_bar);
        assertEquals(5, ((ViewGroup) stars).getChildCount());
        tap(stars, stars.getWidth() * 0.7f);
        Intent rate = shadowOf(page).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(4, rate.getIntExtra("star_count", 0));

        EvaluationActivity rating = Robolectric.buildActivity(EvaluationActivity.class, rate).setup().get();
        ViewGroup tags = rating.findViewById(R.id.hfl_tags);
        await(() -> tags.getChildCount() == 2);
        assertEquals("礼貌", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        rating.findViewById(R.id.btn_submit_evaluation).performClick();
        await(rating::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rating).getResultCode());
        assertEquals(4, store.order(orderId).rating);
        assertEquals("41", store.order(orderId).tags);

        shadowOf(page).receiveResult(rate, Activity.RESULT_OK, shadowOf(rating).getResultIntent());
        ViewGroup shown = page.findViewById(R.id.hfl_tags);
        assertEquals("礼貌", ((TextView) shown.getChildAt(0)).getText().toString());
    }
}
