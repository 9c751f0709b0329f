package com.meituan.qcs.r.module.ugcreport;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.module.ugcreport.core.UgcReportActivity;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Road report: category grid, sub-problems, submit, success or the backend's refusal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UgcReportActivityTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private static final String CATEGORIES = "{\"code\":0,\"data\":{\"categories\":["
            + "{\"type\":1,\"name\":\"道路问题\",\"title\":\"Road\",\"options\":["
            + "{\"id\":11,\"icon\":\"http://img/a.png\",\"content\":\"Closed road\"},"
            + "{\"id\":12,\"icon\":\"http://img/b.png\",\"content\":\"Wrong turn\",\"tags\":[{\"id\":121,\"title\":\"No left turn\"}]}]},"
            + "{\"type\":2,\"name\":\"App\",\"title\":\"App\",\"options\":[{\"id\":21,\"icon\":\"http://img/c.png\",\"content\":\"Crash\"}]}]}}";

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Signed in on the login screen, the driver reports from Shanghai, then from Beijing through
     * navigation (from 1), where the backend's road category alone is listed.
     */
    @Test
    @Config(application = MApplication.class)
    public void reportsAProblemWhereTheDriverIsAndShowsSuccess() throws Exception {
        Activity home = DriverTestSupport.logInFromLauncher(passport, "13900004471");
        UgcReportActivity page = null;
        for (double[] city : new double[][]{{10, 31.23, 121.47, 0}, {1, 39.91, 116.41, 1}}) {
            DriverTestSupport.relocate(home, city[1], city[2]);
            boolean fromNavigation = city[3] == 1;
            page = Robolectric.buildActivity(UgcReportActivity.class,
                    UgcReportActivity.createIntent(RuntimeEnvironment.getApplication(), (int) city[3], "o5", "")).setup().get();
            final RecyclerView grid = (RecyclerView) page.findViewById(R.id.recycler_view);
            FakeBackend.waitFor(() -> grid.getAdapter().getItemCount() > 0);
            // two headers (two categories) and four problems, drawn with their icons; from
            // navigation the road category's two problems, without a header
            assertEquals(fromNavigation ? 2 : 6, grid.getAdapter().getItemCount());
            layout(grid);
            List<String[]> reports = DriverBackend.get().store().reports;
            int sent = reports.size();
            grid.findViewHolderForAdapterPosition(fromNavigation ? 0 : 1).itemView.performClick();
            FakeBackend.waitFor(() -> reports.size() > sent);
            String post = reports.get(reports.size() - 1)[2];
            assertTrue(post, post.contains("\"reportOpt\":10") && post.contains("\"reportType\":1") && post.contains("\"orderId\":\"o5\"")
                    && post.contains("\"cityId\":" + (int) city[0]) && post.contains("\"lat\":" + city[1])
                    && post.contains("\"lng\":" + city[2]));
        }
        final UgcReportActivity last = page;
        FakeBackend.waitFor(() -> last.findViewById(R.id.rl_navi_report_success) != null);
        TextView cancel = (TextView) page.findViewById(R.id.btn_navi_report_cancel);
        FakeBackend.waitFor(() -> cancel.getText().length() > 0);
        assertTrue(cancel.getText().toString().startsWith("关闭（"));
    }

    @Test
    public void quickReportFromNavigationKeepsOnlyRoadReportsAndShowsARefusal() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/ugc/report/categories", CATEGORIES)
                    .reply("/v1/ugc/report/submit", "{\"code\":400,\"msg\":\"Already reported\"}");
            UgcReportActivity page = Robolectric.buildActivity(UgcReportActivity.class,
                    UgcReportActivity.createIntent(RuntimeEnvironment.getApplication(), 1, null, "navi")).setup().get();
            final RecyclerView grid = (RecyclerView) page.findViewById(R.id.recycler_view);
            FakeBackend.waitFor(() -> grid.getAdapter().getItemCount() > 0);
            // one category left, so no header: its two problems
            assertEquals(2, grid.getAdapter().getItemCount());
            layout(grid);
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            FakeBackend.waitFor(() -> "Already reported".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Already reported", ShadowToast.getTextOfLatestToast());
            assertNull(page.findViewById(R.id.rl_navi_report_success));
        }
    }

    @Test
    public void failedLoadShowsRetry() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/ugc/report/categories", "{\"code\":500,\"msg\":\"down\"}");
            UgcReportActivity page = Robolectric.buildActivity(UgcReportActivity.class,
                    UgcReportActivity.createIntent(RuntimeEnvironment.getApplication(), 0, "o5", "")).setup().get();
            final TextView text = (TextView) page.findViewById(R.id.tv_retry_loading);
            FakeBackend.waitFor(() -> "点击重试".contentEquals(text.getText()));
            assertEquals("点击重试", text.getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.retry_loading).getVisibility());
        }
    }
}
