package com.meituan.qcs.r.android.ui.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
 * The indexed city list of the city chooser: the located-city row first, then the server's
 * groups; a city picked from it goes through the same open-city check as a searched one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CityListFragmentTest {

    @Before
    public void setUp() {
        ToolkitInitializer.init(RuntimeEnvironment.getApplication());
        MagnetManager.register(NetworkService.class, ServiceFactory.getInstance());
    }

    @Test
    public void cityPickedFromTheIndexListIsReturned() throws Exception {
        try (FakeBackend backend = new FakeBackend()
                .reply("/v2/info/getCityList", "{\"code\":0,\"data\":{\"whole\":["
                        + "{\"character\":\"B\",\"dataList\":[{\"id\":10,\"name\":\"北京\"}]},"
                        + "{\"character\":\"H\",\"dataList\":[{\"id\":571,\"name\":\"杭州\"},{\"id\":572,\"name\":\"湖州\"}]}]}}")
                .reply("/v2/driver/checkCityOnline", "{\"code\":0,\"data\":{\"isOpen\":true}}")) {
            Activity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.list_city);
            FakeBackend.waitFor(() -> list.getAdapter().getItemCount() == 4);
            assertEquals(4, list.getAdapter().getItemCount());
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // Row 0 is the located city; without a fix it cannot be picked.
            assertEquals(activity.getString(R.string.select_city_locate_failed),
                    ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());

            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            FakeBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            assertEquals("杭州", shadowOf(activity).getResultIntent().getStringExtra("extra_selected_city_name"));
        }
    }
}
