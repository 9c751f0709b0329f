package com.meituan.qcs.r.android.ui.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.magnet.MagnetManager;
import com.meituan.qcs.r.android.model.city.PoiLocation;
import com.meituan.qcs.r.android.utils.LocationUtils;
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

/**
 * Choosing a direct-order destination: the history POIs are listed, and a tapped one is returned
 * once the server accepts it as a destination from the driver's position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchPoiActivityTest {

    @Before
    public void setUp() {
        ToolkitInitializer.init(RuntimeEnvironment.getApplication());
        MagnetManager.register(NetworkService.class, ServiceFactory.getInstance());
        Location fix = new Location("gps");
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        LocationUtils.updateLocation(new QcsLocation(fix));
    }

    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void historyPoiAcceptedByTheServerIsReturned() throws Exception {
        try (FakeBackend backend = new FakeBackend()
                .reply("/v2/driver/getHistoryPoiLocation", "{\"code\":0,\"data\":[{\"id\":\"p1\",\"displayName\":\"西湖\",\"address\":\"杭州\","
                        + "\"coordinate\":{\"lat\":30.25,\"lng\":120.14}}]}")
                .reply("/v2/driver/checkDirectOrderDestination", "{\"code\":0,\"data\":{}}")) {
            Activity activity = Robolectric.buildActivity(SearchPoiActivity.class).setup().get();
            RecyclerView list = findList(activity.findViewById(com.meituan.qcs.r.android.R.id.list_poi));
            FakeBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            FakeBackend.waitFor(activity::isFinishing);

            assertTrue(activity.isFinishing());
            PoiLocation chosen = shadowOf(activity).getResultIntent().getParcelableExtra("extra_key_poi");
            assertEquals("p1", chosen.id);
            assertTrue(backend.requests.get(backend.requests.size() - 1).contains("checkDirectOrderDestination"));
        }
    }
}
