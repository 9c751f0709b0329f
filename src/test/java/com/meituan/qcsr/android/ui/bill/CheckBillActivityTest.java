package com.meituan.qcsr.android.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.ui.onroad.OnRoadActivityTest;
import com.meituan.qcsr.android.ui.workbench.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Settling the fees: the order's fare is loaded, extra fees are added with the +1 buttons, the
 * slide confirms them to the server and the bill detail opens; from there the driver goes back to
 * work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckBillActivityTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    @Test
    public void feesAreConfirmedAndBillDetailLeadsBackToWork() throws Exception {
        backend.answer("v1/order/getOrderInfo", OnRoadActivityTest.orderInfo("o-5", 6));
        backend.answer("v1/order/confirmOrderInfo", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckBillActivity.class);
        intent.putExtra("extra_id", "o-5");
        CheckBillActivity activity = Robolectric.buildActivity(CheckBillActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.tv_total_fees);
        TestUtil.awaitMain(() -> total.getText().toString().contains("52.50"));
        assertTrue(total.getText().toString(), total.getText().toString().contains("52.50"));

        // Two yuan of parking on top of the fare.
        InputFeeFragment parking = (InputFeeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_parking);
        parking.getView().findViewById(R.id.ib_inc).performClick();
        parking.getView().findViewById(R.id.ib_inc).performClick();
        assertTrue(total.getText().toString(), total.getText().toString().contains("54.50"));

        TestUtil.swipeRight(activity.findViewById(R.id.unlock_bar));
        TestUtil.awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);
        QcsrBackendRule.Call confirm = backend.last("v1/order/confirmOrderInfo");
        assertNotNull(confirm);
        assertEquals("2.0", confirm.params.get("parkingFee"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), detail.getComponent().getClassName());

        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class, detail).setup().get();
        bill.findViewById(R.id.btn_continue_work).performClick();
        Intent work = shadowOf(bill).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), work.getComponent().getClassName());
        assertTrue(work.getBooleanExtra("extra_work_status", false));
    }

    @Test
    public void minusOneFromATypedFeeKeepsTheRest() throws Exception {
        backend.answer("v1/order/getOrderInfo", OnRoadActivityTest.orderInfo("o-6", 6));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckBillActivity.class);
        intent.putExtra("extra_id", "o-6");
        CheckBillActivity activity = Robolectric.buildActivity(CheckBillActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.tv_total_fees);
        TestUtil.awaitMain(() -> total.getText().toString().contains("52.50"));

        InputFeeFragment parking = (InputFeeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_parking);
        TextView fee = parking.getView().findViewById(R.id.et_fee);
        fee.setText("1.1");
        parking.getView().findViewById(R.id.ib_dec).performClick();
        assertEquals("0.1", fee.getText().toString());
        assertTrue(total.getText().toString(), total.getText().toString().contains("52.60"));
    }
}
