package com.meituan.qcs.r.android.ui.onroad;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.ui.onroad.navireport.NaviReportActivity;
import com.meituan.qcs.r.module.testing.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Navigation problem report page: problem grid, sub-problems, submit, success. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviReportActivityTest {

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void reportsASubProblemAndShowsSuccess() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        LocationUtils.updateLocation(new QcsLocation(fix));
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/navi/report/getProblemList", "{\"code\":0,\"data\":{\"list\":[{\"id\":1,\"type\":\"Road\","
                    + "\"list\":[{\"id\":11,\"name\":\"Wrong turn\",\"image\":\"http://img/a.png\","
                    + "\"list\":[{\"id\":111,\"name\":\"No left turn\",\"content\":\"\"}]}]}]}}")
                    .reply("/v1/navi/report/submit", "{\"code\":0,\"data\":{\"eventId\":\"r-9\"}}");
            android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            NaviReportActivity.start(activity, 0, "o-1", "");
            ActivityController<NaviReportActivity> controller = Robolectric.buildActivity(NaviReportActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup();
            NaviReportActivity page = controller.get();
            RecyclerView grid = (RecyclerView) page.findViewById(R.id.recycler_view);
            FakeBackend.waitFor(() -> grid.getAdapter().getItemCount() > 0);
            assertEquals(1, grid.getAdapter().getItemCount());
            layout(grid);
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            FakeBackend.waitFor(() -> page.findViewById(R.id.subpage_recycler_view) != null);
            RecyclerView sub = (RecyclerView) page.findViewById(R.id.subpage_recycler_view);
            layout(sub);
            sub.findViewHolderForAdapterPosition(0).itemView.performClick();
            FakeBackend.waitFor(() -> page.findViewById(R.id.rl_navi_report_success) != null);
            assertNotNull(page.findViewById(R.id.rl_navi_report_success));
            String post = backend.requests.get(backend.requests.size() - 1);
            assertTrue(post, post.startsWith("/v1/navi/report/submit") && post.contains("\"eventType\":111")
                    && post.contains("\"orderId\":\"o-1\""));
        }
    }
}
