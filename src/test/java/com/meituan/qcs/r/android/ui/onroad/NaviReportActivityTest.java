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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation problem report from the trip screen: located in Shanghai, then in Beijing, the
 * problems open with their icons and a problem's sub-problem reaches the backend with its category,
 * the driver's city and position; during guidance the road problems are listed and reported as
 * quick reports; an option outside the category is refused.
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
        DriverTestSupport.admin("admin/config", "cityId=1&lbsFeedBack=true");
        String orderId = DriverBackend.get().addOrder("West Gate", 39.900, 116.400, "Airport", 39.950, 116.450, "GRAB");
        store.accept(driver, orderId, null);
        MainActivity home = DriverTestSupport.logInFromLauncher(passport, "13900003306");
        DriverTestSupport.relocate(home, 31.23, 121.47);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        DriverTestSupport.viewWithText(ShadowDialog.getLatestDialog(), app.getString(R.string.home_unfinished_order_continue)).performClick();
        NewOnroadActivity trip = DriverTestSupport.opened(NewOnroadActivity.class);

        // before guidance: both types, each under its header, the problems with their icons
        NaviReportActivity page = openReport(trip);
        RecyclerView problems = page.findViewById(R.id.recycler_view);
        await(() -> problems.getAdapter().getItemCount() == 6 && problems.getChildCount() == 6
                && hasIcon(problems.getChildAt(1)) && hasIcon(problems.getChildAt(2)));
        assertTrue(hasIcon(problems.getChildAt(1)) && hasIcon(problems.getChildAt(2)));
        // a type's header is no problem: a touch on it sends nothing
        DriverTestSupport.touch(page, problems.getChildAt(0));
        String report = report(page, "路线问题", "道路不通");
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(report, report.contains("\"eventType\":11") && report.contains("\"reportOpt\":1") && report.contains("\"isQuick\":0")
                && report.contains("\"orderId\":\"" + orderId + "\"") && report.contains("\"cityId\":10")
                && report.contains("\"latitude\":31.23") && report.contains("\"longitude\":121.47"));

        // in Beijing the trip's route is planned from the fix: during guidance the road problems alone are listed
        DriverTestSupport.relocate(home, 39.89, 116.4);
        await(() -> trip.findViewById(R.id.btn_overview).isShown());
        NaviReportActivity quick = openReport(trip);
        RecyclerView roadProblems = quick.findViewById(R.id.recycler_view);
        await(() -> roadProblems.getChildCount() == 2);
        assertEquals(2, roadProblems.getAdapter().getItemCount());
        report = report(quick, "道路施工", "施工占道");
        assertTrue(report, report.contains("\"eventType\":30") && report.contains("\"reportOpt\":2") && report.contains("\"isQuick\":1"));
        // guidance closed, the report names Beijing
        DriverTestSupport.touch(trip, trip.findViewById(R.id.btn_close_navigation));
        report = report(openReport(trip), "路线问题", "道路不通");
        assertTrue(report, report.contains("\"isQuick\":0") && report.contains("\"cityId\":1,")
                && report.contains("\"latitude\":39.89") && report.contains("\"longitude\":116.4"));

        // an option that the category does not hold is refused
        TrafficInfo outside = new TrafficInfo();
        outside.reportOpt = 1;
        outside.eventType = 12;
        Throwable refused = new NaviReportModel().submit(outside).map(accepted -> (Throwable) null)
                .onErrorReturn(error -> error).toBlocking().first();
        assertEquals(400, ApiErrors.from(refused).code);
        assertEquals(3, store.reports.size());
    }

    /** A touch on the report button of the trip's guidance panel opens the report page. */
    private static NaviReportActivity openReport(NewOnroadActivity trip) throws InterruptedException {
        await(() -> trip.findViewById(R.id.btn_report) != null && trip.findViewById(R.id.btn_report).isShown());
        DriverTestSupport.touch(trip, trip.findViewById(R.id.btn_report));
        return DriverTestSupport.opened(NaviReportActivity.class);
    }

    /** Taps the problem, then its sub-problem; returns the report the backend kept. */
    private static String report(NaviReportActivity page, String problem, String subProblem) throws InterruptedException {
        List<String[]> reports = DriverBackend.get().store().reports;
        int sent = reports.size();
        tap(page.findViewById(R.id.recycler_view), problem);
        await(() -> page.findViewById(R.id.subpage_recycler_view) != null && page.findViewById(R.id.subpage_recycler_view).isShown());
        RecyclerView subProblems = page.findViewById(R.id.subpage_recycler_view);
        await(() -> subProblems.getChildCount() == 2);
        tap(subProblems, subProblem);
        await(() -> page.findViewById(R.id.rl_navi_report_success) != null);
        assertEquals(sent + 1, reports.size());
        return reports.get(sent)[2];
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
