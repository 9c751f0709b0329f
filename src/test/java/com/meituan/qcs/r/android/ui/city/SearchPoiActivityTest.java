package com.meituan.qcs.r.android.ui.city;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.home.worksetting.WorkSettingActivity;
import com.meituan.qcs.r.module.widgets.PullToRefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Choosing a direct-order destination in the work settings: the search names the driver's city and
 * the places of the driver's earlier trips are listed, and listed again after each search is
 * cleared; one about 15 m from the driver is refused
 * with the page's message, and one in another part of the city is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPoiActivityTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @Test
    public void destinationTooNearIsRefusedAndOneAcrossTheCityIsKept() throws Exception {
        DriverBackend.start();
        DriverBackend.get().reset();
        BackendStore.Driver driver = DriverBackend.get().store().addDriver("Wang", "13900003305");
        tripTo(driver, "Corner Shop", 39.90013, 116.40000);
        tripTo(driver, "Airport", 39.95000, 116.45000);
        MainActivity home = DriverTestSupport.logInFromLauncher(passport, "13900003305");
        DriverTestSupport.relocate(home, 39.90000, 116.40000);

        home.findViewById(R.id.btn_switch_mode).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        Activity settings = Robolectric.buildActivity(WorkSettingActivity.class, next[0]).setup().get();
        settings.findViewById(R.id.tv_direct_input).performClick();
        Intent choose = shadowOf(settings).getNextStartedActivity();
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class, choose).setup().get();
        RecyclerView places = ((PullToRefreshRecyclerView) search.findViewById(R.id.list_poi)).getRefreshableView();
        await(() -> places.getAdapter().getItemCount() == 2);
        // the fix names no city; the page names the driver's current city
        assertEquals("北京", ((TextView) search.findViewById(R.id.tv_city_name)).getText().toString());
        // a keyword searched and cleared, twice: the earlier trips' places come back each time
        EditText keyword = search.findViewById(R.id.et_search_poi);
        for (int i = 0; i < 2; i++) {
            keyword.setText("Air");
            await(() -> places.getAdapter().getItemCount() == 1);
            keyword.setText("");
            assertEquals(2, places.getAdapter().getItemCount());
        }
        await(() -> places.getChildCount() == 2);

        tap(places, "Corner Shop");
        String tooNear = search.getString(R.string.search_poi_to_close);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && DriverTestSupport.viewWithText(ShadowDialog.getLatestDialog(), tooNear) != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertNotNull(DriverTestSupport.viewWithText(refused, tooNear));
        assertFalse(search.isFinishing());

        DriverTestSupport.viewWithText(refused, search.getString(R.string.i_know)).performClick();
        tap(places, "Airport");
        await(search::isFinishing);
        shadowOf(settings).receiveResult(choose, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        await(() -> "Airport".equals(driver.directName));
        assertEquals("Airport", driver.directName);
    }

    private static void tap(RecyclerView places, String name) {
        for (int i = 0; i < places.getChildCount(); i++) {
            if (!((TextView) places.getChildAt(i).findViewById(R.id.tv_poi_name)).getText().toString().equals(name)) {
                continue;
            }
            places.getChildAt(i).performClick();
        }
    }

    /** A trip the driver made before, from West Gate to this destination. */
    private static void tripTo(BackendStore.Driver driver, String destination, double lat, double lng) {
        BackendStore store = DriverBackend.get().store();
        String id = store.addOrder("West Gate", 39.9, 116.4, destination, lat, lng, "GRAB", null, "13900000000").id;
        driver.workStatus = BackendStore.WORK_ON;
        store.accept(driver, id, null);
        store.arriveAtPassenger(driver, id, 39.9, 116.4);
        store.passengerAboard(driver, id, 39.9, 116.4);
        store.arriveAtDestination(driver, id, lat, lng);
        store.confirmFees(driver, id, 0, 0, 0, 0);
        driver.workStatus = BackendStore.WORK_OFF;
    }
}
