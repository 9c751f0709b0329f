package com.meituan.qcs.r.module.worksetting;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.ui.city.SearchPoiActivity;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.module.widgets.PullToRefreshRecyclerView;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingActivity;
import com.meituan.qcs.r.module.worksetting.ui.widget.scale.ScaledSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work settings: rows follow the loaded settings; switching the dispatch mode saves it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkSettingActivityTest {

    private static final String SETTING = "{\"code\":0,\"data\":{\"dispatchType\":\"GRAB\","
            + "\"showDispatchMode\":true,\"showOrderScope\":true,\"orderScopeOpen\":false,"
            + "\"showAutoGrab\":true,\"autoGrabEnabled\":true,\"showDirectOrder\":false,"
            + "\"distance\":5000,\"distanceOptions\":[3000,5000,20000],\"distanceSetting\":{\"distance\":5000}}}";

    @Test
    public void rowsFollowSettingsAndDispatchModeIsSaved() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/driver/workSetting", SETTING)
                    .reply("/v1/driver/workSetting/dispatchType", "{\"code\":0,\"data\":null}");
            final WorkSettingActivity page = Robolectric.buildActivity(WorkSettingActivity.class).setup().get();
            final View scope = page.findViewById(R.id.scope_relative_layout);
            FakeBackend.waitFor(() -> scope.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, page.findViewById(R.id.dispatch_relative_layout).getVisibility());
            assertEquals(View.VISIBLE, scope.getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.direct_order_relative_layout).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.reservations_relative_layout).getVisibility());
            assertTrue(page.findViewById(R.id.switch_open_auto_grab).isSelected());
            assertTrue(page.findViewById(R.id.btn_grab_mode).findViewById(R.id.btn_choose) != null);

            page.findViewById(R.id.btn_assign_mode).performClick();
            FakeBackend.waitFor(() -> backend.requests.size() >= 2 && scope.getVisibility() == View.GONE);
            String post = backend.requests.get(backend.requests.size() - 1);
            assertTrue(post, post.startsWith("/v1/driver/workSetting/dispatchType") && post.contains("dispatchType=ASSIGN"));
            // assign mode hides the grab-only rows
            assertEquals(View.GONE, page.findViewById(R.id.auto_grab_relative_layout).getVisibility());
        }
    }

    @Test
    public void failedSaveShowsTheRowError() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/driver/workSetting", SETTING)
                    .reply("/v1/driver/workSetting/switch", "{\"code\":500,\"msg\":\"busy\"}");
            final WorkSettingActivity page = Robolectric.buildActivity(WorkSettingActivity.class).setup().get();
            final View scope = page.findViewById(R.id.scope_relative_layout);
            FakeBackend.waitFor(() -> scope.getVisibility() == View.VISIBLE);
            page.findViewById(R.id.switch_open_scope).performClick();
            final TextView error = (TextView) page.findViewById(R.id.order_scope_error_info);
            FakeBackend.waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertTrue(!page.findViewById(R.id.switch_open_scope).isSelected());
        }
    }

    @Test
    public void directOrderDestinationPickedInThePlaceSearchIsSubmitted() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/driver/workSetting", SETTING.replace("\"showDirectOrder\":false", "\"showDirectOrder\":true"))
                    .reply("/v2/driver/getHistoryPoiLocation", "{\"code\":0,\"data\":[{\"id\":\"p1\",\"displayName\":\"West Lake\","
                            + "\"address\":\"Hangzhou\",\"coordinate\":{\"lat\":30.25,\"lng\":120.14}}]}")
                    .reply("/v2/driver/checkDirectOrderDestination", "{\"code\":0,\"data\":{}}")
                    .reply("/v1/driver/workSetting/directDestination", "{\"code\":0,\"data\":null}");
            Location fix = new Location("gps");
            fix.setLatitude(30.27);
            fix.setLongitude(120.15);
            LocationUtils.updateLocation(new QcsLocation(fix));
            final WorkSettingActivity page = Robolectric.buildActivity(WorkSettingActivity.class).setup().get();
            final View direct = page.findViewById(R.id.direct_order_relative_layout);
            FakeBackend.waitFor(() -> direct.getVisibility() == View.VISIBLE);
            page.findViewById(R.id.tips_address_view).performClick();
            ShadowActivity.IntentForResult search = shadowOf(page).getNextStartedActivityForResult();
            assertEquals("com.meituan.qcs.r.android.ui.city.SearchPoiActivity", search.intent.getComponent().getClassName());

            Activity poiPage = Robolectric.buildActivity(SearchPoiActivity.class, search.intent).setup().get();
            RecyclerView list = ((PullToRefreshRecyclerView) poiPage.findViewById(com.meituan.qcs.r.android.R.id.list_poi))
                    .getRefreshableView();
            FakeBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            FakeBackend.waitFor(poiPage::isFinishing);
            shadowOf(page).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(poiPage).getResultIntent());

            FakeBackend.waitFor(() -> backend.requests.get(backend.requests.size() - 1).startsWith("/v1/driver/workSetting/direct"));
            String post = backend.requests.get(backend.requests.size() - 1);
            assertTrue(post, post.contains("address=Hangzhou") && post.contains("lat=30.25"));
        }
    }

    @Test
    public void rangeBarWithOneDistanceLabelDraws() {
        ScaledSeekBar bar = new ScaledSeekBar(Robolectric.buildActivity(Activity.class).setup().get());
        bar.scaleCount = 1; // the count the range view gives a single distance label
        bar.layout(0, 0, 400, 40);
        bar.draw(new Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888)));
        assertEquals(0, bar.getScale());
    }
}
