package com.meituan.qcsr.android.ui.onroad;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amap.api.maps.AMap;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.StandInBackendRule;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.ui.bill.CheckBillActivity;
import com.meituan.qcsr.android.ui.neworder.accaptable.NewOrderActivity;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's trip screen takes an accepted order to the bill against the backend, showing
 * the time of arrival that each real-time answer's minutes left give; a grab order taken though
 * each result check answers after 4 s opens the trip, and when the passenger cancels it the
 * notice shows, with no distance to the destination. The distance, time and arrival lines show
 * on the way to the passenger and to the destination, not while waiting.
 * On the 320x470 default and on 360x640 every control shows whole, and 路况 and 定位 take a touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
public class OnRoadBackendTripTest {

    @Rule
    public StandInBackendRule standIn = new StandInBackendRule();

    @Test
    public void slidingThroughTheTripEndsItAndOpensTheBill() throws Exception {
        DriverBackend backend = DriverBackend.get();
        BackendStore store = standIn.store;
        BackendStore.Driver driver = standIn.driver;
        store.changeWorkStatus(driver, BackendStore.WORK_ON, 39.9, 116.4);
        String id = backend.addOrder("West Gate", 39.9, 116.3, "Airport", 40.1, 116.6, "GRAB");
        store.offerOrders(driver);
        store.accept(driver, id, null);
        standIn.sendFix(39.9, 116.4);
        long asked = System.currentTimeMillis();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnRoadActivity.class);
        intent.putExtra("extra_id", id);
        OnRoadActivity activity = Robolectric.buildActivity(OnRoadActivity.class, intent).setup().get();
        TestUtil.awaitMain(() -> "West Gate".contentEquals(activity.descriptionView.getText()));
        assertEquals("West Gate", activity.descriptionView.getText().toString());
        controlsShowWholeAndMapToolsWork(activity);
        TestUtil.awaitMain(() -> activity.leftTimeView.getText().toString().endsWith("分钟"));
        arrivalIsNowPlusMinutesLeft(activity, asked);
        drivingLinesShow(activity, true);
        String toDeparture = activity.leftTimeView.getText().toString();

        TestUtil.swipeRight(activity.slideBar);
        TestUtil.awaitMain(() -> store.order(id).status == BackendStore.ARRIVED
                && activity.orderInfo.orderStatus == BackendStore.ARRIVED);
        drivingLinesShow(activity, false);
        long started = System.currentTimeMillis();
        TestUtil.swipeRight(activity.slideBar);
        TestUtil.awaitMain(() -> "Airport".contentEquals(activity.descriptionView.getText()));
        assertEquals(BackendStore.STARTED, store.order(id).status);
        BooleanSupplier toDestination = () -> !toDeparture.contentEquals(activity.leftTimeView.getText());
        TestUtil.awaitMain(toDestination);
        TestUtil.awaitMain(toDestination); // the screen asks every 5 s
        arrivalIsNowPlusMinutesLeft(activity, started);
        drivingLinesShow(activity, true);
        TestUtil.swipeRight(activity.slideBar);
        TestUtil.awaitMain(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        assertEquals(BackendStore.FINISHED, store.order(id).status);
        Intent bill = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CheckBillActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals(id, bill.getStringExtra("order_id"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void orderCancelledByThePassengerShowsTheNotice() throws Exception {
        standIn.atWork("13812340021");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        String id = DriverBackend.get().addOrder("West Gate", 39.90, 116.40, "Airport", 39.95, 116.45, "GRAB");
        TestUtil.awaitMain(() -> shadowOf(app).peekNextStartedActivity() != null);
        NewOrderActivity offer = Robolectric.buildActivity(NewOrderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Button accept = offer.findViewById(R.id.btn_accept_order);
        TestUtil.awaitMain(accept::isEnabled);
        DriverTestSupport.admin("admin/delay", "path=v1/order/checkGetOrder&ms=4000");
        DriverTestSupport.touch(offer, accept);
        for (int i = 0; i < 3 && shadowOf(offer).peekNextStartedActivity() == null; i++) {
            TestUtil.awaitMain(() -> shadowOf(offer).peekNextStartedActivity() != null);
        }
        OnRoadActivity trip = Robolectric.buildActivity(OnRoadActivity.class, shadowOf(offer).getNextStartedActivity()).setup().get();
        TestUtil.awaitMain(() -> trip.leftTimeView.getText().toString().endsWith("分钟"));
        String toDeparture = trip.leftDistanceView.getText().toString();
        controlsShowWholeAndMapToolsWork(trip);

        DriverTestSupport.admin("admin/order/cancel", "orderId=" + id);
        String cancelled = trip.getString(R.string.prompt_user_canceled_order);
        BooleanSupplier notice = () -> ShadowDialog.getLatestDialog() != null
                && DriverTestSupport.viewWithText(ShadowDialog.getLatestDialog(), cancelled) != null;
        TestUtil.awaitMain(notice);
        TestUtil.awaitMain(notice); // the screen asks every 5 s
        assertTrue(notice.getAsBoolean());
        assertEquals(toDeparture, trip.leftDistanceView.getText().toString());
    }

    /** The arrival view reads the time, between asked and now, plus the minutes left, as HH:mm. */
    private static void arrivalIsNowPlusMinutesLeft(OnRoadActivity trip, long asked) {
        long left = Long.parseLong(trip.leftTimeView.getText().toString().replaceAll("\\D", "")) * 60000L;
        String shown = trip.arriveTimeView.getText().toString();
        assertTrue(shown, shown.equals("预计" + DateFormat.format("HH:mm", asked + left) + "到达")
                || shown.equals("预计" + DateFormat.format("HH:mm", System.currentTimeMillis() + left) + "到达"));
    }

    /** The distance, time and arrival lines show or not, and the map's top padding counts them only when they show. */
    private static void drivingLinesShow(OnRoadActivity trip, boolean shown) {
        shadowOf(Looper.getMainLooper()).idle();
        int height = 0;
        for (View line : new View[]{trip.leftDistanceView, trip.leftTimeView, trip.arriveTimeView}) {
            assertEquals(shown, line.isShown());
            height += line.isShown() ? line.getHeight() : 0;
        }
        assertEquals(trip.descContainer.getHeight() + height, trip.mapView.getPaddingTop());
    }

    /** Each shown view lies whole inside the content area; a touch on 路况 turns traffic on, on 定位 centres the map on the fix. */
    private static void controlsShowWholeAndMapToolsWork(OnRoadActivity trip) {
        View content = trip.findViewById(android.R.id.content);
        assertInside(content, DriverTestSupport.onScreen(content));
        AMap map = trip.mapView.getMap();
        DriverTestSupport.touch(trip, trip.findViewById(R.id.btn_traffic));
        assertTrue(map.isTrafficEnabled());
        DriverTestSupport.touch(trip, trip.findViewById(R.id.btn_locate));
        assertEquals(39.9, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(116.4, map.getCameraPosition().target.longitude, 1e-6);
    }

    private static void assertInside(View view, Rect content) {
        Rect shown = DriverTestSupport.onScreen(view);
        assertTrue(view + " at " + shown + " outside " + content, !view.isShown() || content.contains(shown));
        if (view.isShown() && !(view instanceof ViewGroup)) { // and not squashed below the height it asks for
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            assertTrue(view + " squashed", view.getMeasuredHeight() <= view.getHeight());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertInside(((ViewGroup) view).getChildAt(i), content);
        }
    }
}
