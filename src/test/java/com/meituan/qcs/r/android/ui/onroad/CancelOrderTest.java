package com.meituan.qcs.r.android.ui.onroad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelActivity;
import com.meituan.qcs.r.android.ui.onroad.fragments.ToolsDialogFragment;
import com.meituan.qcs.r.android.utils.LocationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.at;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trip screen's menu opens the order tools, whose cancel entry opens the cancel page for the
 * order; submitting without a reason is refused, and with one the backend cancels the order and
 * the page returns to the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CancelOrderTest {

    @Test
    public void tripMenuCancelsTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start step that the trip screen's turn icon view needs
        if (!Fresco.hasBeenInitialized()) {
            com.facebook.soloader.SoLoader.setInTestMode();
            Fresco.initialize(app);
        }
        String orderId = DriverTestSupport.acceptedOrder(8, "token-cancel");
        BackendStore store = DriverBackend.get().store();
        BackendStore.Driver driver = store.driverFor("token-cancel");
        LocationUtils.updateLocation(at(39.890, 116.390));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OnRoadActivity.launch(home, orderId);
        OnRoadActivity trip = Robolectric.buildActivity(OnRoadActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        String toPassenger = app.getString(R.string.on_road_title_to_passenger);
        TextView title = trip.findViewById(R.id.tv_title_toolbar);
        await(() -> toPassenger.equals(title.getText().toString()));
        trip.findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ToolsDialogFragment tools = (ToolsDialogFragment) trip.getSupportFragmentManager().findFragmentByTag("tools_dialog");
        tools.getView().findViewById(R.id.tv_cancel_order).performClick();

        Intent open = shadowOf(trip).getNextStartedActivity();
        assertEquals(CancelActivity.class.getName(), open.getComponent().getClassName());
        CancelActivity page = Robolectric.buildActivity(CancelActivity.class, open).setup().get();
        ViewGroup reasons = page.findViewById(R.id.cancel_reason_group);
        await(() -> reasons.getChildCount() > 0);
        assertTrue(reasons.getChildCount() > 0);

        page.findViewById(R.id.btn_cancel_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.on_road_toast_plz_choose_reason), ShadowToast.getTextOfLatestToast());
        assertEquals(BackendStore.ACCEPTED, store.order(orderId).status);

        reasons.getChildAt(0).performClick();
        page.findViewById(R.id.btn_cancel_order).performClick();
        await(() -> store.order(orderId).status == BackendStore.CANCELLED_BY_DRIVER);
        assertEquals(BackendStore.CANCELLED_BY_DRIVER, store.order(orderId).status);
        assertEquals(null, driver.runningOrderId);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
