package com.meituan.qcs.r.android.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.map.NavigationAppType;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.login.RLoginActivity;
import com.meituan.qcs.r.android.ui.neworder.acceptable.AcceptableOrderActivity;
import com.meituan.qcs.r.android.ui.settings.about.AboutActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.AddressUtils;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.module.toolkit.FeatureToggle;
import com.meituan.qcs.rider.android.MApplication;
import com.sankuai.xm.im.IMClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import imserver.ImServerStandIn;

/**
 * The settings screen as the drawer opens it: navigation app, day/night mode, about and logout (of
 * the app and of IM, after which another driver signs in and gets only their own orders). Settings
 * and about show one title bar each, whose back arrow closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class SettingsActivityTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private static SettingsActivity open() {
        Activity drawerHost = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsActivity.launch(drawerHost, false, null);
        Intent start = shadowOf(drawerHost).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, start).setup().get();
    }

    @Test
    public void choosingNavigationAndDayNightModeIsSavedAndShown() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.tv_navigation).performClick();
        android.app.AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);
        assertEquals(NavigationAppType.Inner.getValue(), AddressUtils.getInstance().getValue());
        assertEquals(NavigationAppType.Inner.getValue(), ((TextView) activity.findViewById(R.id.tv_default_navigation)).getText().toString());

        activity.findViewById(R.id.tv_day_night_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dn_night).performClick();
        assertEquals("NIGHT", FeatureToggle.getInstance().getString("nav_day_night", "AUTO"));
        assertEquals(activity.getString(R.string.setting_day_night_mode_night),
                ((TextView) activity.findViewById(R.id.tv_day_night_mode_des)).getText().toString());
    }

    @Test
    public void confirmedLogoutSignsTheDriverOutOfTheAppAndImAndAnotherCanSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (ImServerStandIn im = new ImServerStandIn(0)) {
            app.getSharedPreferences(IMClient.PREFS, 0).edit()
                    .putString(IMClient.KEY_HOST, im.getHost()).putInt(IMClient.KEY_PORT, im.getPort()).commit();
            BackendStore.Driver driverA = DriverTestSupport.atWork(passport, "13900003333");
            long first = UserCenter.getInstance(app).getUser().id;
            FakeBackend.waitFor(() -> im.isOnline(first));

            SettingsActivity activity = open();
            activity.findViewById(R.id.tv_logout).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent[] next = new Intent[1];
            FakeBackend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(RLoginActivity.class.getName(), next[0].getComponent().getClassName());
            assertTrue(activity.isFinishing());
            assertFalse(UserCenter.getInstance(app).isLogin());
            FakeBackend.waitFor(() -> !im.isOnline(first));
            assertFalse(im.isOnline(first));

            MainActivity home = DriverTestSupport.logIn(Robolectric.buildActivity(RLoginActivity.class, next[0]).setup().get(), passport, "13900004444");
            User other = UserCenter.getInstance(app).getUser();
            assertEquals("13900004444", other.mobile);
            FakeBackend.waitFor(() -> im.isOnline(other.id));
            assertTrue(im.isOnline(other.id));

            // this phone is the new driver's now: an order for the driver who logged out does not open on it
            BackendStore.Driver driverB = DriverBackend.get().store().driverByPhone("13900004444");
            DriverTestSupport.await(() -> driverB.pushToken != null);
            TextView work = home.findViewById(R.id.btn_switch_work_status);
            DriverTestSupport.await(work::isShown);
            work.performClick();
            DriverTestSupport.await(() -> home.getString(R.string.workbench_wait_order).contentEquals(work.getText()));
            DriverTestSupport.admin("admin/order", "departure=Station&destination=Mall&depLat=39.91&depLng=116.41"
                    + "&destLat=39.96&destLng=116.46&dispatchType=ASSIGN&driverId=" + driverA.id);
            String orderId = DriverBackend.get().addOrder("West Gate", 39.90, 116.40, "Airport", 39.95, 116.45, "GRAB");
            AcceptableOrderActivity offer = DriverTestSupport.opened(AcceptableOrderActivity.class);
            assertEquals(orderId, ((AcceptableOrder) offer.getIntent().getParcelableExtra("extra_new_order")).orderId);
            assertNull(shadowOf(app).peekNextStartedActivity());
        } finally {
            IMClient.getInstance().logout();
        }
    }

    @Test
    public void aboutListsTheAgreementsAndChecksForUpdates() throws Exception {
        try (FakeBackend backend = new FakeBackend().reply("/v1/app/checkUpdate",
                "{\"code\":0,\"data\":{\"versioninfo\":{\"isUpdated\":true,\"versionname\":\"9.9.9\"}}}")) {
            SettingsActivity settings = open();
            settings.findViewById(R.id.tv_about).performClick();
            Intent aboutIntent = shadowOf(settings).getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), aboutIntent.getComponent().getClassName());

            Activity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
            RecyclerView list = about.findViewById(R.id.recycler_view_about);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            assertEquals(4, list.getAdapter().getItemCount());

            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent web = shadowOf(about).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("extra_url").endsWith("/serviceProtocol"));

            list.findViewHolderForAdapterPosition(3).itemView.performClick();
            TextView status = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_need_update);
            FakeBackend.waitFor(() -> about.getString(R.string.settings_need_update).equals(status.getText().toString()));
            assertEquals(about.getString(R.string.settings_need_update), status.getText().toString());
            DriverTestSupport.backArrowCloses(about, "关于");
            DriverTestSupport.backArrowCloses(settings, "设置");
        }
    }
}
