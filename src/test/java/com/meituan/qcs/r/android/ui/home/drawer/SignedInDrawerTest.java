package com.meituan.qcs.r.android.ui.home.drawer;

import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.settings.feedback.FeedBackActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home drawer, opened by a finger, shows the driver whose phone signed in, with their clinch rate
 * (trips done of trips taken), the 推荐有奖 and 客服中心 rows that the city's menu config turns on, each opening its
 * page, and no rows it does not handle; its 意见反馈 opens the feedback page, which sends what the driver writes to
 * the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInDrawerTest {

    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @Test
    public void drawerShowsTheDriverWhoSignedIn() throws Exception {
        DriverBackend.start();
        DriverBackend.get().reset();
        BackendStore store = DriverBackend.get().store();
        BackendStore.Driver wang = store.addDriver("Wang", "13912345678");
        wang.workStatus = BackendStore.WORK_ON;
        DriverTestSupport.tripDone(wang);
        String cancelled = DriverBackend.get().addOrder("Station", 39.91, 116.41, "Mall", 39.92, 116.42, "GRAB");
        store.accept(wang, cancelled, null);
        DriverBackend.get().cancelOrder(cancelled, false);
        DriverTestSupport.admin("admin/config", "cityId=1&menu={\"recommendedPrizes\":true,\"customServiceEntry\":true}");

        MainActivity home = DriverTestSupport.logInFromLauncher(passport, "13912345678");
        DriverTestSupport.openDrawer(home);
        TextView phone = home.findViewById(R.id.tv_user_phone);
        await(() -> "13912345678".contentEquals(phone.getText()));
        assertEquals("13912345678", phone.getText().toString());
        assertEquals("50%", ((TextView) home.findViewById(R.id.tv_clinch_rate)).getText().toString());
        assertFalse(home.findViewById(R.id.tv_item_activities).isShown());
        assertFalse(home.findViewById(R.id.tv_item_recruit_driver).isShown());
        DriverTestSupport.touch(home, home.findViewById(R.id.tv_item_recommend));
        assertTrue(DriverTestSupport.opened(WebViewActivity.class).getIntent().getStringExtra("extra_url").endsWith("/recommend"));
        DriverTestSupport.touch(home, home.findViewById(R.id.tv_item_customer_service_center));
        assertTrue(DriverTestSupport.opened(WebViewActivity.class).getIntent().getStringExtra("extra_url").contains("cs-fe-mai-portal"));
        // those two rows push 意见反馈 below the 320×470 screen: the drawer is dragged up
        DriverTestSupport.drag(home.getWindow().getDecorView(), 100, 400, 0, -300);
        DriverTestSupport.touch(home, home.findViewById(R.id.tv_item_feedback_opinion));
        FeedBackActivity feedback = DriverTestSupport.opened(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("The map froze at the station");
        DriverTestSupport.touch(feedback, feedback.findViewById(R.id.btn_submit));
        await(() -> !wang.feedback.isEmpty() && feedback.isFinishing());
        assertEquals("[The map froze at the station]", wang.feedback.toString());
        assertTrue(feedback.isFinishing());
    }
}
