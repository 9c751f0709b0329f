package com.meituan.qcs.r.module.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.passport.UserCenter;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.module.history.detail.HistoryOrderDetailActivity;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.rider.android.MApplication;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.ui.session.SessionActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.stream.Collectors;

import imserver.ImServerStandIn;

/**
 * From the app's start: the driver agrees, logs in with an SMS code, and IM signs in with him; on
 * his order's detail the chat button opens the order chat, where texts, an emoji and a long text
 * reach the IM server and a blank text does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IMSignInTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private ImServerStandIn server;

    @After
    public void tearDown() throws Exception {
        IMClient.getInstance().logout();
        DriverBackend.stop();
        server.close();
    }

    @Test
    public void driverWhoLogsInChatsAboutHisOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new ImServerStandIn(0);
        app.getSharedPreferences(IMClient.PREFS, 0).edit()
                .putString(IMClient.KEY_HOST, server.getHost()).putInt(IMClient.KEY_PORT, server.getPort()).commit();
        DriverBackend.start();
        String orderId = DriverBackend.get().addOrder("东门", 39.90, 116.40, "机场", 39.95, 116.45, "ASSIGN");

        DriverTestSupport.logInFromLauncher(passport, "13900007777");
        FakeBackend.waitFor(() -> server.getLoginCount(UserCenter.getInstance(app).getUser().id) > 0);
        assertEquals(1, server.getLoginCount(UserCenter.getInstance(app).getUser().id));

        Intent intent = new Intent(app, HistoryOrderDetailActivity.class).putExtra(HistoryOrderDetailActivity.EXTRA_ORDER_ID, orderId);
        HistoryOrderDetailActivity detail = Robolectric.buildActivity(HistoryOrderDetailActivity.class, intent).setup().get();
        View info = detail.getSupportFragmentManager().findFragmentById(R.id.fragment_order_info).getView();
        // the chat button opens the chat only once the order is bound
        FakeBackend.waitFor(() -> info.findViewById(R.id.iv_im_wrapper).getVisibility() == View.VISIBLE
                && "东门".contentEquals(((TextView) info.findViewById(R.id.tv_departure)).getText()));
        info.findViewById(R.id.iv_im).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), open.getComponent().getClassName());
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();

        EditText input = (EditText) chat.findViewById(com.sankuai.xm.ui.R.id.xmui_et_send_panel_input);
        View send = chat.findViewById(com.sankuai.xm.ui.R.id.xmui_btn_send_panel_send);
        for (String text : new String[]{"我到东门了", "马上到", "   "}) {
            input.setText(text);
            send.performClick();
        }
        // the blank text stays unsent in the field
        assertEquals("   ", input.getText().toString());
        input.setText("");
        chat.findViewById(com.sankuai.xm.ui.R.id.xmui_btn_input_emotion).performClick();
        View smiley = ((ViewGroup) chat.findViewById(com.sankuai.xm.ui.R.id.xmui_ll_input_smileys)).getChildAt(0);
        smiley.performClick();
        send.performClick();
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 80; i++) {
            longText.append("请到东门来等我，");
        }
        input.setText(longText);
        send.performClick();

        long chatId = Long.parseLong(orderId);
        FakeBackend.waitFor(() -> sentTo(chatId).size() == 4);
        List<JSONObject> sent = sentTo(chatId);
        assertEquals("我到东门了", sent.get(0).getString("text"));
        assertEquals("马上到", sent.get(1).getString("text"));
        assertEquals(smiley.getContentDescription().toString(), sent.get(2).getString("text"));
        assertEquals(8, sent.get(3).getInt("type"));
    }

    private List<JSONObject> sentTo(long chatId) {
        return server.getDelivered().stream().filter(m -> m.optLong("toUid") == chatId).collect(Collectors.toList());
    }
}
