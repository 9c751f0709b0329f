package com.meituan.qcs.r.android.ui.onroad;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.location.TrafficInfo;
import com.meituan.qcs.r.android.network.ApiErrors;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.onroad.activity.NewOnroadActivity;
import com.meituan.qcs.r.android.ui.onroad.navireport.NaviReportActivity;
import com.meituan.qcs.r.android.ui.onroad.navireport.NaviReportModel;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The navigation problem report from the trip screen: the problems open with their icons, a
 * problem's sub-problem reaches the backend with its category, and an option outside the
 * category is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class NaviReportActivityTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @Test
    public void subProblemChosenOnTheTripReachesTheBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DriverBackend.start();
        DriverBackend.get().reset();
        BackendStore store = DriverBackend.get().store();
        BackendStore.Driver driver = store.addDriver("Wang", "13900003306");
        driver.workStatus = BackendStore.WORK_ON;
        String orderId = DriverBackend.get().addOrder("West Gate", 39.900, 116.400, "Airport", 39.950, 116.450, "GRAB");
        store.accept(driver, orderId, null);
        MainActivity home = DriverTestSupport.logInFromLauncher(passport, "13900003306");
        DriverTestSupport.locate(39.890, 116.400);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        DriverTestSupport.viewWithText(ShadowDialog.getLatestDialog(), app.getString(R.string.home_unfinished_order_continue)).performClick();
        NewOnroadActivity trip = Robolectric.buildActivity(NewOnroadActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> trip.findViewById(R.id.btn_report) != null && trip.findViewById(R.id.btn_report).isShown());

        trip.findViewById(R.id.btn_report).performClick();
        NaviReportActivity page = Robolectric.buildActivity(NaviReportActivity.class, shadowOf(trip).getNextStartedActivity()).setup().get();
        RecyclerView problems = page.findViewById(R.id.recycler_view);
        await(() -> problems.getAdapter().getItemCount() == 2 && problems.getChildCount() == 2
                && hasIcon(problems.getChildAt(0)) && hasIcon(problems.getChildAt(1)));
        assertTrue(hasIcon(problems.getChildAt(0)) && hasIcon(problems.getChildAt(1)));
        tap(problems, "路线问题");
        await(() -> page.findViewById(R.id.subpage_recycler_view) != null && page.findViewById(R.id.subpage_recycler_view).isShown());
        RecyclerView subProblems = page.findViewById(R.id.subpage_recycler_view);
        await(() -> subProblems.getChildCount() == 2);
        tap(subProblems, "道路不通");
        await(() -> page.findViewById(R.id.rl_navi_report_success) != null);

        assertEquals(1, store.reports.size());
        String report = store.reports.get(0)[2];
        assertTrue(report, report.contains("\"eventType\":11") && report.contains("\"reportOpt\":1")
                && report.contains("\"orderId\":\"" + orderId + "\""));

        // an option that the category does not hold is refused
        TrafficInfo outside = new TrafficInfo();
        outside.reportOpt = 1;
        outside.eventType = 12;
        Throwable refused = new NaviReportModel().submit(outside).map(accepted -> (Throwable) null)
                .onErrorReturn(error -> error).toBlocking().first();
        assertEquals(400, ApiErrors.from(refused).code);
        assertEquals(1, store.reports.size());
    }

    private static boolean hasIcon(View row) {
        return ((SimpleDraweeView) row.findViewById(R.id.iv_icon)).getHierarchy().hasImage();
    }

    private static void tap(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                row.performClick();
            }
        }
    }
}
