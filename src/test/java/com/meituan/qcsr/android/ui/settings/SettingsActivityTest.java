package com.meituan.qcsr.android.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.StandInBackendRule;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.ui.login.DynamicLoginActivity;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import com.meituan.qcsr.android.ui.workbench.MainActivity;
import com.meituan.qcsr.android.util.UrlConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/**
 * The settings, reached from the drawer (dragged up on a short screen), the about and feedback
 * pages they open and the drawer's 活动中心 web page (its title bar's shadow drawn across it)
 * each close by their back arrow. Logout from the settings: after confirming, the server is
 * told, the session is cleared and the login screen opens; a driver who signs in next on this
 * phone gets their own orders and not those of the driver who logged out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsActivityTest {

    @Rule
    public PassportServerRule passport = new PassportServerRule();
    @Rule
    public StandInBackendRule backend = new StandInBackendRule();

    @Test
    public void logoutClearsSessionAndOpensLogin() throws Exception {
        DriverTestSupport.admin("admin/config", "cityId=1&menu={\"recommendedPrizes\":false,\"driverRecruitment\":true}");
        MainActivity workbench = backend.logInFromLauncher(passport, "13900005555");
        BackendStore.Driver first = backend.store.driverByPhone("13900005555");
        View work = workbench.findViewById(R.id.btn_work_switch);
        backend.sendFix(39.9, 116.4);
        TestUtil.awaitMain(work::isEnabled);
        work.performClick();
        TestUtil.awaitMain(() -> first.workStatus == BackendStore.WORK_ON && first.pushToken != null);
        // the drawer, opened by a finger, shows no 客服中心 or 意见反馈 (they open nothing here), follows the city's
        // menu config (no 推荐有奖, 招募司机 shown) and is dragged up
        // on the 320×470 screen until its last row 设置 shows; 设置 is then touched
        DriverTestSupport.openDrawer(workbench);
        assertFalse(workbench.findViewById(R.id.tv_item_customer_service_center).isShown());
        assertFalse(workbench.findViewById(R.id.tv_item_feedback_opinion).isShown());
        assertFalse(workbench.findViewById(R.id.tv_item_recommend).isShown());
        assertTrue(workbench.findViewById(R.id.tv_item_recruit_driver).isShown());
        View screen = workbench.getWindow().getDecorView();
        DriverTestSupport.drag(screen, 100, 400, 0, -300);
        TextView setting = workbench.findViewById(R.id.tv_item_setting);
        assertTrue("设置 on screen", DriverTestSupport.onScreen(setting).bottom <= screen.getHeight());
        // 活动中心 and 招募司机 look like 设置; 活动中心 opens its web page, which fills the window below a title bar
        for (int id : new int[] {R.id.tv_item_activities, R.id.tv_item_recruit_driver}) {
            TextView row = workbench.findViewById(id);
            assertEquals(Arrays.asList(setting.getHeight(), setting.getPaddingLeft(), setting.getCurrentTextColor()),
                    Arrays.asList(row.getHeight(), row.getPaddingLeft(), row.getCurrentTextColor()));
        }
        DriverTestSupport.touch(workbench, workbench.findViewById(R.id.tv_item_activities));
        WebViewActivity web = DriverTestSupport.opened(WebViewActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = web.findViewById(R.id.knb_webview);
        assertEquals(UrlConfig.current.getActivitiesUrl(), shadowOf(page).getLastLoadedUrl());
        // the host's WebView has no engine and measures 0×0, so the page's area is read as the part of its parent
        // that it fills (match_parent, last in the column): from below the title bar to the window's bottom
        View area = (View) page.getParent();
        DriverTestSupport.frames(web, () -> area.getHeight() > 0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.getLayoutParams().height);
        assertEquals(web.getWindow().getDecorView().getHeight(), DriverTestSupport.onScreen(area).bottom);
        assertTrue(DriverTestSupport.onScreen(area).top >= DriverTestSupport.onScreen(web.findViewById(R.id.toolbar)).bottom);
        // the title bar's shadow draws its picture (bounds as the view's matrix maps them) across the page's width
        ImageView shadow = web.findViewById(R.id.iv_titleshadow);
        RectF drawn = new RectF(shadow.getDrawable().getBounds());
        shadow.getImageMatrix().mapRect(drawn);
        drawn.offset(DriverTestSupport.onScreen(shadow).left + shadow.getPaddingLeft(), 0);
        Rect across = DriverTestSupport.onScreen(area);
        assertTrue(shadow.isShown() && drawn.height() > 0);
        assertEquals(new RectF(across.left, drawn.top, across.right, drawn.bottom), drawn);
        DriverTestSupport.backArrowCloses(web, "司机端");
        DriverTestSupport.touch(workbench, setting);
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        DriverTestSupport.backArrowCloses(Robolectric.buildActivity(SettingsActivity.class, settings).setup().get(), "设置");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        DriverTestSupport.touch(activity, activity.findViewById(R.id.tv_about));
        DriverTestSupport.backArrowCloses(Robolectric.buildActivity(AboutActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get(), "关于");
        DriverTestSupport.touch(activity, activity.findViewById(R.id.tv_feedback));
        DriverTestSupport.backArrowCloses(Robolectric.buildActivity(FeedBackActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get(), "意见反馈");
        DriverTestSupport.touch(activity, activity.findViewById(R.id.tv_logout));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(first.pushToken);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // an order for the driver who logged out does not open on this phone (it would hold back the next)
        MainActivity other = backend.logInFromLauncher(passport, "13900006666");
        DriverTestSupport.admin("admin/order", "departure=Station&destination=Mall&depLat=39.91&depLng=116.41"
                + "&destLat=39.96&destLng=116.46&dispatchType=ASSIGN&driverId=" + first.id);
        backend.assertActsFor(other, "13900006666");
    }
}
