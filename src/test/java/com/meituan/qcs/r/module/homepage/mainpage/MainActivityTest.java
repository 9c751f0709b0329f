package com.meituan.qcs.r.module.homepage.mainpage;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.homepage.HomePageConfigManager;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.account.AccountStatusWebFragment;
import com.meituan.qcs.r.module.homepage.homeflutterservicepl.HomePageFlutterServiceImpl;
import com.meituan.qcs.r.module.homepage.legal.LegalModel;
import com.meituan.qcs.r.module.homepage.push.HomePagePushManager;
import com.meituan.qcs.r.user.UserCenter2;
import com.meituan.qcs.r.user.bean.AccountInfo;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.viewWithText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The module home page, opened through its main-page router for a signed-in driver whose order is
 * still under way: natively it shows the workbench and the recover dialog; on the Flutter home the
 * order goes to the Flutter page, which recovers it through the home bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private BackendStore.Driver driver;
    private ActivityController<MainActivity> controller;

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static QcsDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof QcsDialog && dialog.isShowing() ? (QcsDialog) dialog : null;
    }

    @Before
    public void signIn() {
        DriverBackend.start();
        app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.id = 7;
        user.token = "token-home2";
        UserCenter.getInstance(app).setUser(user);
        UserCenter2.getInstance().saveAccount(new AccountInfo("7", "token-home2", "7"), false);
        // The driver has accepted the user agreement, so only order dialogs show.
        new LegalModel().accept("7");
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            com.facebook.soloader.SoLoader.setInTestMode();
            com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        }
        driver = DriverBackend.get().store().driverFor("token-home2");
        driver.runningOrderId = "order-42";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HomePagePushManager.getInstance().stop();
        driver.runningOrderId = null;
        driver.auditStatus = 0;
        UserCenter2.getInstance().saveAccount(null, false);
        HomePageConfigManager.getInstance().setConfig(null);
    }

    private static IHomePageConfig config(final boolean flutterHome) {
        return new IHomePageConfig() {
            @Override
            public UrlConfig getUrlConfig() {
                return null;
            }

            @Override
            public HomePageSwitchConfig getSwitchConfig() {
                return new HomePageSwitchConfig() {
                    @Override
                    public boolean isFlutterHomeEnabled() {
                        return flutterHome;
                    }

                    @Override
                    public boolean isProviderSwitchEnabled() {
                        return false;
                    }
                };
            }

            @Override
            public WorkbenchConfig getWorkbenchConfig() {
                return new WorkbenchConfig() {
                    @Override
                    public boolean isDriverClassEnabled() {
                        return false;
                    }

                    @Override
                    public boolean isBonusEnabled() {
                        return true;
                    }

                    @Override
                    public boolean isHeatMapEnabled() {
                        return false;
                    }

                    @Override
                    public String getInviteUrl() {
                        return null;
                    }

                    @Override
                    public String getDataBoardUrl() {
                        return null;
                    }
                };
            }
        };
    }

    private MainActivity open() {
        Intent intent = new MainActivityRouterImpl().createMainIntent(app);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void nativeHomeShowsWorkbenchAndRecoversOrderUnderWay() throws Exception {
        HomePageConfigManager.getInstance().setConfig(config(false));
        final MainActivity page = open();

        await(() -> shownDialog() != null);
        QcsDialog dialog = shownDialog();
        assertNotNull(dialog);
        assertNotNull(viewWithText(dialog, app.getString(R.string.homepage_recover_order_title)));
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("fragment_work_bench").isAdded());
        // The workbench panel shows the single enabled entry (bonus) with its title.
        await(() -> page.findViewById(R.id.activity_name) != null);
        TextView entry = (TextView) page.findViewById(R.id.activity_name);
        assertEquals(app.getString(R.string.workbench_activity_complete), entry.getText().toString());

        viewWithText(dialog, app.getString(R.string.homepage_recover_order_continue)).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.meituan.qcs.r.android.ui.onroad.activity.NewOnroadActivity", next.getComponent().getClassName());
        assertEquals("order-42", next.getStringExtra("order_id"));
    }

    /** A rejected driver located in Beijing gets the account page of that city. */
    @Test
    public void rejectedDriverSeesAccountPageOfTheirCity() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        com.meituan.qcs.r.android.ui.DriverTestSupport.locate(39.91, 116.41);
        driver.auditStatus = 2;
        final MainActivity page = open();
        await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragment_stub) instanceof AccountStatusWebFragment);
        android.webkit.WebView web = ((AccountStatusWebFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_stub)).getWebView();
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        android.net.Uri url = android.net.Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("1", url.getQueryParameter("cityId"));
        assertEquals("北京", url.getQueryParameter("cityName"));
    }

    @Test
    public void flutterHomeHandsOrderToFlutterAndRecoversItThroughTheBridge() throws Exception {
        HomePageConfigManager.getInstance().setConfig(config(true));
        HomePageFlutterServiceImpl bridge = new HomePageFlutterServiceImpl();
        final List<String> notices = new ArrayList<>();
        bridge.observeOrderNotice().subscribe(notices::add);

        open();
        await(() -> notices.contains("order-42"));
        assertTrue(notices.contains("order-42"));
        assertEquals(null, shownDialog());

        Map<String, Object> underway = new HashMap<>();
        underway.put("orderId", "order-42");
        underway.put("isUnderwayOrder", true);
        bridge.recoverOrderNotice(underway);
        await(() -> shownDialog() != null);
        assertNotNull(viewWithText(shownDialog(), app.getString(R.string.homepage_recover_order_title)));

        // A new order is handed to the home page with only its id.
        Map<String, Object> fresh = new HashMap<>();
        fresh.put("orderId", "order-43");
        bridge.recoverOrderNotice(fresh);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("order-43", ((OrderInfo) started.getSerializableExtra("extra_assign_order")).orderId);

        // An order finished by customer service goes to the home page's notice.
        Map<String, Object> finished = new HashMap<>();
        finished.put("orderId", "order-44");
        finished.put("orderStatus", 6);
        bridge.finishOrderByCC(finished);
        started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("order-44", ((OrderInfo) started.getSerializableExtra("extra_order_finish_by_cc")).orderId);

        bridge.stopCheckWorkStatus();
        assertFalse(HomePagePushManager.getInstance().isCheckingWorkStatus());
        bridge.startCheckWorkStatus();
        assertTrue(HomePagePushManager.getInstance().isCheckingWorkStatus());
    }
}
