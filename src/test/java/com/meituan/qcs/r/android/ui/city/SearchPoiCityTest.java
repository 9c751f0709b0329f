package com.meituan.qcs.r.android.ui.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcs.magnet.MagnetManager;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.network.ServiceFactory;
import com.meituan.qcs.r.module.network.api.NetworkService;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.module.toolkit.ToolkitInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The system's fix gets its city where it is made, so a destination search names that city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = SearchPoiCityTest.OneCityGeocoder.class)
public class SearchPoiCityTest {

    /** The system geocoder of this test: every place lies in Hangzhou. */
    @Implements(Geocoder.class)
    public static class OneCityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLocality("Hangzhou");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void searchUsesTheCityOfTheFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToolkitInitializer.init(app);
        MagnetManager.register(NetworkService.class, ServiceFactory.getInstance());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis() + 60_000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        try (FakeBackend backend = new FakeBackend()
                .reply("/v2/driver/getHistoryPoiLocation", "{\"code\":0,\"data\":[]}")
                .reply("/v2/driver/searchPoiLocation", "{\"code\":0,\"data\":[]}")) {
            Activity page = Robolectric.buildActivity(SearchPoiActivity.class).setup().get();
            assertEquals("Hangzhou", ((TextView) page.findViewById(R.id.tv_city_name)).getText().toString());
            ((EditText) page.findViewById(R.id.et_search_poi)).setText("West Lake");
            FakeBackend.waitFor(() -> backend.requests.toString().contains("searchPoiLocation"));
            assertEquals(true, backend.requests.toString().contains("/v2/driver/searchPoiLocation?cityName=Hangzhou&keyword=West%20Lake"));
        }
    }
}
