package com.meituan.qcs.r.module.im;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.history.detail.HistoryOrderDetailActivity;
import com.meituan.qcs.r.module.im.api.IMConfig;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.sankuai.xm.login.ClientInfo;
import com.sankuai.xm.monitor.cat.CatMonitor;
import com.sankuai.xm.ui.session.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From an order page, the chat button opens the IM session screen of that order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMServiceTest {

    @Test
    public void orderChatButtonOpensTheSession() throws Exception {
        IMService service = ServiceManager.getService(IMService.class);
        assertNotNull(service);
        service.init(RuntimeEnvironment.getApplication(), new IMConfig(IMService.Environment.RELEASE, (short) 24, 1));
        // the IM link's client info and the monitor carry the chat app id given at init
        assertTrue(ClientInfo.Holder.INSTANCE.appInfo.endsWith("/24"));
        assertEquals(24, CatMonitor.Holder.INSTANCE.getAppId());
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/history/orderDetail", "{\"code\":0,\"data\":{\"orderId\":\"9001\",\"orderStatus\":20,"
                    + "\"travelInfo\":{\"departure\":\"Home\",\"destination\":\"Work\"}}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryOrderDetailActivity.class);
            intent.putExtra(HistoryOrderDetailActivity.EXTRA_ORDER_ID, "9001");
            HistoryOrderDetailActivity page = Robolectric.buildActivity(HistoryOrderDetailActivity.class, intent).setup().get();
            final View info = page.getSupportFragmentManager().findFragmentById(R.id.fragment_order_info).getView();
            final TextView departure = (TextView) info.findViewById(R.id.tv_departure);
            FakeBackend.waitFor(() -> departure.getText().toString().contains("Home"));

            assertEquals(View.VISIBLE, info.findViewById(R.id.iv_im_wrapper).getVisibility());
            info.findViewById(R.id.iv_im).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(SessionActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(View.GONE, info.findViewById(R.id.tv_im_message_count).getVisibility());
        }
    }
}
