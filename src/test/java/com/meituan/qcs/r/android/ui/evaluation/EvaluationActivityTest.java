package com.meituan.qcs.r.android.ui.evaluation;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.passport.UserCenter;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.bill.OrderFinishActivity;
import com.meituan.qcs.r.module.widgets.WordCountEditView;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Rating the passenger from the finished-order page, as a driver who signed in on the login screen:
 * a tap on the fourth star opens the rating page with the backend's tags for four stars; no star is
 * refused; a picked tag and a text are kept for the driver's order with the rating, and the
 * finished-order page then shows the rating and the tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class EvaluationActivityTest {

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void fourStarsWithATagAndATextAreKeptAndNoStarIsRefused() throws Exception {
        DriverTestSupport.logInFromLauncher(passport, "13900001414");
        BackendStore store = DriverBackend.get().store();
        BackendStore.Driver driver = store.driverFor(UserCenter.getInstance(RuntimeEnvironment.getApplication()).getToken());
        driver.workStatus = BackendStore.WORK_ON;
        String orderId = DriverTestSupport.tripDone(driver);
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

        EvaluationActivity rating = Robolectric.buildActivity(EvaluationActivity.class, rate).setup().visible().get();
        ViewGroup tags = rating.findViewById(R.id.hfl_tags);
        await(() -> tags.getChildCount() == 2);
        assertEquals("礼貌", ((TextView) tags.getChildAt(1)).getText().toString());
        DriverTestSupport.assertTagsWhole(tags);
        // no star: the backend refuses it and the page stays open
        View bar = rating.findViewById(R.id.crb_evaluation);
        tap(bar, 0);
        rating.findViewById(R.id.btn_submit_evaluation).performClick();
        await(() -> "评分应为 1 到 5".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("评分应为 1 到 5", ShadowToast.getTextOfLatestToast());
        assertFalse(rating.isFinishing());

        tap(bar, bar.getWidth() * 0.7f);
        DriverTestSupport.touch(rating, tags.getChildAt(1));
        assertTrue(tags.getChildAt(1).isSelected());
        assertNotEquals("the chosen tag looks chosen", fill(tags.getChildAt(0)), fill(tags.getChildAt(1)));
        ((WordCountEditView) rating.findViewById(R.id.et_more_evaluation)).editText.setText("很准时");
        rating.findViewById(R.id.btn_submit_evaluation).performClick();
        await(rating::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rating).getResultCode());
        assertEquals(4, store.order(orderId).rating);
        assertEquals("41", store.order(orderId).tags);
        assertEquals("很准时", store.order(orderId).review);

        shadowOf(page).receiveResult(rate, Activity.RESULT_OK, shadowOf(rating).getResultIntent());
        ViewGroup shown = page.findViewById(R.id.hfl_tags);
        assertEquals("礼貌", ((TextView) shown.getChildAt(0)).getText().toString());
    }

    private static int fill(View tag) {
        return ((GradientDrawable) tag.getBackground().getCurrent()).getColor().getDefaultColor();
    }
}
