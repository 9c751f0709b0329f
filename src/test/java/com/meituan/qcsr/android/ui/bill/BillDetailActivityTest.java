package com.meituan.qcsr.android.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.StandInBackendRule;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.ui.workbench.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * After a trip the fees are settled (a fee over three digits is refused by the field) and the bill
 * detail's "work off" goes back to the running home, which takes the driver off work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BillDetailActivityTest {

    @Rule
    public StandInBackendRule backend = new StandInBackendRule();

    @Test
    public void workOffFromTheBillTakesTheDriverOffline() throws Exception {
        BackendStore store = backend.store;
        BackendStore.Driver driver = backend.driver;
        store.changeWorkStatus(driver, BackendStore.WORK_ON, 39.9, 116.4);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        backend.sendFix(39.9, 116.4);
        Button workSwitch = home.get().findViewById(R.id.btn_work_switch);
        String atWork = home.get().getString(R.string.workbench_work_off_btn);
        TestUtil.awaitMain(() -> atWork.equals(workSwitch.getText().toString()));

        String id = DriverBackend.get().addOrder("Station", 39.91, 116.41, "Mall", 39.95, 116.45, "GRAB");
        store.accept(driver, id, store.order(id).dispatchId);
        store.arriveAtPassenger(driver, id, 39.91, 116.41);
        store.passengerAboard(driver, id, 39.91, 116.41);
        store.arriveAtDestination(driver, id, 39.95, 116.45);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckBillActivity.class).putExtra("extra_id", id);
        CheckBillActivity check = Robolectric.buildActivity(CheckBillActivity.class, intent).setup().get();
        TextView total = check.findViewById(R.id.tv_total_fees);
        String fare = String.format(java.util.Locale.US, "%.2f", store.order(id).totalFee());
        TestUtil.awaitMain(() -> total.getText().toString().contains(fare));
        InputFeeFragment parking = (InputFeeFragment) check.getSupportFragmentManager().findFragmentById(R.id.fragment_parking);
        EditText parkingFee = parking.getView().findViewById(R.id.et_fee);
        parkingFee.setText("1234");
        assertEquals("", parkingFee.getText().toString());
        parkingFee.setText("12.5");
        TestUtil.swipeRight(check.findViewById(R.id.unlock_bar));
        TestUtil.awaitMain(() -> shadowOf(check).peekNextStartedActivity() != null);
        assertEquals(BackendStore.UNPAID, store.order(id).status);
        assertEquals(12.5, store.order(id).parkingFee, 1e-9);

        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
        bill.findViewById(R.id.btn_work_off).performClick();
        Intent back = shadowOf(bill).getNextStartedActivity();
        ActivityInfo declared = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, declared.launchMode);
        // A single-task activity that runs gets the intent in onNewIntent, as the system hands it on.
        home.newIntent(back);
        TestUtil.awaitMain(() -> driver.workStatus == BackendStore.WORK_OFF);
        assertEquals(BackendStore.WORK_OFF, driver.workStatus);
    }
}
