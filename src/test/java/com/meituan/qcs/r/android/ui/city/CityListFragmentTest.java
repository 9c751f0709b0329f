package com.meituan.qcs.r.android.ui.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * From the app's start, the indexed city list of the city chooser: the city of the driver's fix
 * first (or that locating failed), then the server's cities; a city picked from it goes through
 * the open-city check and is returned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class CityListFragmentTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private Activity page;

    /**
     * Opens the city page after a system fix at this place (none for NaN), which names no city (the
     * host's geocoder knows none), and the driver's status that followed it; gives its first row.
     */
    private String locatedRow(Activity home, double lat, double lng) throws Exception {
        if (!Double.isNaN(lat)) {
            DriverTestSupport.relocate(home, lat, lng);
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
        Activity home = DriverTestSupport.logInFromLauncher(passport, "13900006666");
        String failed = app.getString(R.string.select_city_locate_failed);
        assertEquals(failed, locatedRow(home, Double.NaN, 0));
        assertEquals("上海", locatedRow(home, 31.23, 121.47));
        assertEquals(failed, locatedRow(home, 35.0, 110.0));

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
