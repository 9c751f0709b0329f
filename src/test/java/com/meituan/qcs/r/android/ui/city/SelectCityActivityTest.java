package com.meituan.qcs.r.android.ui.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.meituan.qcs.magnet.MagnetManager;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.network.ServiceFactory;
import com.meituan.qcs.r.module.network.api.NetworkService;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.module.toolkit.ToolkitInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Choosing the city of a direct-order destination: search by name, and the city must be open
 * (and, when it is not where the driver is, confirmed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectCityActivityTest {

    @Before
    public void setUp() {
        ToolkitInitializer.init(RuntimeEnvironment.getApplication());
        MagnetManager.register(NetworkService.class, ServiceFactory.getInstance());
    }

    private static RecyclerView results(Activity activity) {
        return activity.findViewById(R.id.list_search_result);
    }

    @Test
    public void searchedOpenCityIsReturnedOnceConfirmed() throws Exception {
        try (FakeBackend backend = new FakeBackend()
                .reply("/v2/info/searchCity", "{\"code\":0,\"data\":{\"cityList\":[{\"id\":571,\"name\":\"杭州\"},{\"id\":999,\"name\":\"杭锦旗\"}]}}")
                .reply("/v2/driver/checkCityOnline", "{\"code\":0,\"data\":{\"isOpen\":true}}")) {
            Activity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.et_search)).setText("杭");
            FakeBackend.waitFor(() -> results(activity).getAdapter() != null && results(activity).getAdapter().getItemCount() == 2);
            assertEquals(2, results(activity).getAdapter().getItemCount());
            assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("/v2/info/searchCity") && r.contains("keyword=")));

            RecyclerView list = results(activity);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            FakeBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            // No location fix: the city is not where the driver is, so it must be confirmed.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            assertEquals("杭州", shadowOf(activity).getResultIntent().getStringExtra("extra_selected_city_name"));
        }
    }
}
