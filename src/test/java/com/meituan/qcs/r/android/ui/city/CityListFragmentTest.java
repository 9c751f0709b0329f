package com.meituan.qcs.r.android.ui.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * From the app's start, the indexed city list of the city chooser: the city of the driver's fix
 * first (or that locating failed), then the server's cities; a city picked from it goes through
 * the open-city check and is returned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class, shadows = CityListFragmentTest.DeviceGeocoder.class)
public class CityListFragmentTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    /** The device's geocoder: north of 35° is Beijing, north of 25° Shanghai, elsewhere it names no city. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(latitude > 35 ? "北京" : latitude > 25 ? "上海" : null);
            return Collections.singletonList(address);
        }
    }

    private Activity page;

    /** Opens the city page after a fix at this place (none for NaN) and gives its first row. */
    private String locatedRow(double lat, double lng) throws Exception {
        if (!Double.isNaN(lat)) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                    .simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
        }
        page = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.list_city);
        DriverTestSupport.await(() -> list.getAdapter().getItemCount() == 6);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString();
    }

    @Test
    public void locatedCityAndACityPickedFromTheListAreShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DriverTestSupport.logInFromLauncher(passport, "13900006666");
        String failed = app.getString(R.string.select_city_locate_failed);
        assertEquals(failed, locatedRow(Double.NaN, 0));
        assertEquals(failed, locatedRow(22.54, 114.06));
        assertEquals("上海", locatedRow(31.23, 121.47));
        assertEquals("北京", locatedRow(39.90, 116.40));

        // 北京, 成都, 广州, 上海, 深圳 follow by their pinyin
        RecyclerView list = page.findViewById(R.id.list_city);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        DriverTestSupport.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals("上海", shadowOf(page).getResultIntent().getStringExtra("extra_selected_city_name"));
    }
}
