package com.meituan.qcsr.android.ui.onroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.ui.workbench.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The trip tools lead to the cancel screen, whose back arrow leaves without cancelling; a chosen
 * reason is sent and the driver is back on the workbench.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CancelActivityTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    @Test
    public void toolsCancelSendsReasonAndReturnsToWorkbench() throws Exception {
        backend.answer("v1/order/getOrderInfo", OnRoadActivityTest.orderInfo("o-8", 3));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnRoadActivity.class);
        intent.putExtra("extra_id", "o-8");
        OnRoadActivity trip = Robolectric.buildActivity(OnRoadActivity.class, intent).setup().get();
        TestUtil.awaitMain(() -> trip.orderInfo != null);
        trip.findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ToolsDialogFragment tools = (ToolsDialogFragment) trip.getSupportFragmentManager().findFragmentByTag("tools_dialog");
        assertNotNull(tools);
        tools.getView().findViewById(R.id.tv_cancel_order).performClick();
        Intent cancel = shadowOf(trip).getNextStartedActivityForResult().intent;
        shadowOf(trip).getNextStartedActivity();
        assertEquals(CancelActivity.class.getName(), cancel.getComponent().getClassName());

        Map<String, Object> reasons = new HashMap<>();
        reasons.put("responsibility", 0);
        backend.answer("v1/order/getCancelReasonList", reasons);
        backend.answer("v1/order/riderCancelOrder", null);
        DriverTestSupport.backArrowCloses(Robolectric.buildActivity(CancelActivity.class, cancel).setup().get(), "取消订单");
        assertNull(backend.last("v1/order/riderCancelOrder"));
        CancelActivity activity = Robolectric.buildActivity(CancelActivity.class, cancel).setup().get();
        LinearLayout group = activity.findViewById(R.id.cancel_reason_group);
        TestUtil.awaitMain(() -> group.getChildCount() > 0);
        group.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_cancel_order).performClick();
        TestUtil.awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);

        QcsrBackendRule.Call call = backend.last("v1/order/riderCancelOrder");
        assertEquals("o-8", call.params.get("orderId"));
        assertEquals("我不想送了", call.params.get("cancelReason"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
