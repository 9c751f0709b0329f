package com.meituan.qcsr.android.ui.neworder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.ui.neworder.accaptable.NewOrderActivity;
import com.meituan.qcsr.android.ui.onroad.OnRoadActivity;
import com.meituan.qcs.r.android.ui.DriverTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The offer of a grabbable order: after the short lock the driver accepts, the server confirms
 * the dispatch, and the trip screen of the order opens; dragged down by its banner, the offer slides away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewOrderActivityTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    private static AcceptableOrder order() {
        AcceptableOrder order = new AcceptableOrder();
        order.orderId = "o-9";
        order.dispatchId = "d-9";
        order.distance = 1234;
        order.departure = "West Gate";
        order.destination = "Airport";
        order.srcxLongitude = 116.3;
        order.srcyLatitude = 39.9;
        order.destxLongitude = 116.6;
        order.destyLatitude = 40.1;
        order.dispatchType = "GRAB";
        order.timeOut = 20000;
        order.setEnqueueTime();
        return order;
    }

    @Test
    public void acceptedOfferOpensTrip() throws Exception {
        backend.answer("v1/order/riderAcceptOrder", null);
        Map<String, Object> orderInfo = new HashMap<>();
        orderInfo.put("orderId", "o-9");
        orderInfo.put("orderStatus", 3);
        Map<String, Object> result = new HashMap<>();
        result.put("result", 1);
        result.put("orderInfo", orderInfo);
        backend.answer("v1/order/checkGetOrder", result);

        Intent intent = NewOrderActivity.createIntent(RuntimeEnvironment.getApplication(), order());
        NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class, intent).setup().get();
        TextView distance = activity.findViewById(R.id.tv_distance);
        assertEquals("1.2km", distance.getText().toString());
        // the distance and the addresses read on the dimmed page
        for (int text : new int[] {R.id.tv_distance, R.id.tv_start_location, R.id.tv_end_location}) {
            assertTrue(DriverTestSupport.contrastOnScreen(activity, activity.findViewById(text)) >= 4.5);
        }
        Button accept = activity.findViewById(R.id.btn_accept_order);
        TestUtil.awaitMain(accept::isEnabled);
        assertTrue(accept.isEnabled());

        DriverTestSupport.touch(activity, accept);
        TestUtil.awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OnRoadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o-9", next.getStringExtra("extra_id"));
        assertEquals("d-9", backend.last("v1/order/riderAcceptOrder").params.get("dispatchId"));
    }

    /** A finger dragging the distance banner down past half the page slides the offer off it. */
    @Test
    public void offerSlidesDownByItsBanner() throws Exception {
        Intent intent = NewOrderActivity.createIntent(RuntimeEnvironment.getApplication(), order());
        NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class, intent).setup().get();
        ViewGroup page = activity.findViewById(R.id.sdl_cancel_order);
        View banner = activity.findViewById(R.id.tv_distance);
        int[] at = new int[2];
        banner.getLocationInWindow(at);
        DriverTestSupport.drag(activity.getWindow().getDecorView(), at[0] + banner.getWidth() / 2f,
                at[1] + banner.getHeight() / 2f, 0, page.getHeight() * 0.7f);
        // the screen's frames move the release on
        DriverTestSupport.frames(activity, () -> page.getChildAt(0).getTop() >= page.getHeight());
        assertEquals(page.getHeight(), page.getChildAt(0).getTop());
        assertEquals(0, page.getBackground().getAlpha());
    }

    /** A drag that the system cancels part way still lets the offer settle. */
    @Test
    public void cancelledDragStillSettles() throws Exception {
        Intent intent = NewOrderActivity.createIntent(RuntimeEnvironment.getApplication(), order());
        NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class, intent).setup().get();
        ViewGroup page = activity.findViewById(R.id.sdl_cancel_order);
        View banner = activity.findViewById(R.id.tv_distance);
        int[] at = new int[2];
        banner.getLocationInWindow(at);
        float x = at[0] + banner.getWidth() / 2f;
        float y = at[1] + banner.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + 20 * i, action, x, y + page.getHeight() * 0.07f * Math.min(i, 10), 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        DriverTestSupport.frames(activity, () -> page.getChildAt(0).getTop() >= page.getHeight());
        assertEquals(page.getHeight(), page.getChildAt(0).getTop());
    }
}
