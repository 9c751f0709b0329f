package com.meituan.qcs.r.module.worksetting;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingActivity;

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
    public void directOrderDestinationOpensThePlaceSearch() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/driver/workSetting", SETTING.replace("\"showDirectOrder\":false", "\"showDirectOrder\":true"));
            final WorkSettingActivity page = Robolectric.buildActivity(WorkSettingActivity.class).setup().get();
            final View direct = page.findViewById(R.id.direct_order_relative_layout);
            FakeBackend.waitFor(() -> direct.getVisibility() == View.VISIBLE);
            page.findViewById(R.id.tips_address_view).performClick();
            ShadowActivity.IntentForResult search = shadowOf(page).getNextStartedActivityForResult();
            assertEquals("com.meituan.qcs.r.android.ui.city.SearchPoiActivity", search.intent.getComponent().getClassName());
            assertEquals(1, search.requestCode);
        }
    }
}
