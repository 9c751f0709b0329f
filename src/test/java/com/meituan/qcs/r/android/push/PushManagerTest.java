package com.meituan.qcs.r.android.push;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.passport.UserCenter;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOrderService;
import com.meituan.qcs.r.android.ui.bill.OrderFinishActivity;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.home.mainpage.OrderDetailNavigator;
import com.meituan.qcs.r.android.ui.onroad.activity.NewOnroadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend's order events reach the running app through the push server: the app registers its
 * push token when a driver signs in on the login screen, and each event comes in by PushManager to
 * its page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity home;

    @Rule
    public PassportServerRule passport = new PassportServerRule();

    /** A new driver signs in from the launcher (the push registers for him) and goes to work on the home page. */
    private BackendStore.Driver atWork(String mobile) throws Exception {
        DriverBackend.get().reset();
        home = DriverTestSupport.logInFromLauncher(passport, mobile);
        BackendStore.Driver driver = DriverBackend.get().store().driverFor(UserCenter.getInstance(app).getToken());
        await(() -> driver.pushToken != null);
        assertNotNull(driver.pushToken);
        await(() -> home.findViewById(R.id.btn_switch_work_status) != null
                && home.findViewById(R.id.btn_switch_work_status).isShown());
        home.findViewById(R.id.btn_switch_work_status).performClick();
        await(() -> driver.workStatus == BackendStore.WORK_ON && shadowOf(app).peekNextStartedActivity() == null);
        assertEquals(BackendStore.WORK_ON, driver.workStatus);
        return driver;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** An order offered by push that the driver has taken; returns its id. */
    private String acceptedOffer(BackendStore.Driver driver) throws Exception {
        String orderId = DriverBackend.get().addOrder("West Gate", 39.90, 116.40, "Airport", 39.95, 116.45, "GRAB");
        nextStarted();
        DriverBackend.get().store().accept(driver, orderId, null);
        return orderId;
    }

    private Intent nextStarted() throws Exception {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void passengerCancelBringsTheHomeCancelDialog() throws Exception {
        String orderId = acceptedOffer(atWork("13900002222"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(OrderDetailNavigator.open(host, orderId, null));
        Activity trip = Robolectric.buildActivity(NewOnroadActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        DriverBackend.get().cancelOrder(orderId, false);
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(trip.isFinishing());
        Robolectric.buildActivity(MainActivity.class, home).setup();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts, texts.contains("订单已取消") && texts.contains("订单 " + orderId + " 已被乘客取消"));
    }

    @Test
    public void paymentShowsPaidOnTheFinishPage() throws Exception {
        BackendStore.Driver driver = atWork("13900002323");
        BackendStore store = DriverBackend.get().store();
        String orderId = acceptedOffer(driver);
        store.arriveAtPassenger(driver, orderId, 39.90, 116.40);
        store.passengerAboard(driver, orderId, 39.90, 116.40);
        store.arriveAtDestination(driver, orderId, 39.95, 116.45);
        store.confirmFees(driver, orderId, 0, 0, 0, 0);
        OrderInfo unpaid = ApiClient.getInstance().create(IOrderService.class).getOrderInfo(orderId).toBlocking().first();
        Intent finish = new Intent(app, OrderFinishActivity.class).putExtra("extra_info", unpaid);
        OrderFinishActivity page = Robolectric.buildActivity(OrderFinishActivity.class, finish).setup().get();
        TextView status = page.findViewById(R.id.tv_payment_status);
        assertEquals(page.getString(R.string.bill_detail_is_unpaid), status.getText().toString());

        DriverTestSupport.admin("admin/order/pay", "orderId=" + orderId);
        await(() -> page.getString(R.string.bill_detail_has_been_paid).contentEquals(status.getText()));
        assertEquals(page.getString(R.string.bill_detail_has_been_paid), status.getText().toString());
        // the same settlement message heads the home page's message list
        await(() -> texts(home.getWindow().getDecorView()).contains("订单 " + orderId + " 已支付"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("订单 " + orderId + " 已支付"));
    }
}
