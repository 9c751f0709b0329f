package com.meituan.qcs.r.module.dev.core.lbs;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.r.location.LocationManager2;
import com.meituan.qcs.r.module.dev.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Location mock page: a committed point becomes the driver's fix; with failure on none comes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LbsDevActivityTest {

    @After
    public void tearDown() {
        MockLocationHelper.getInstance().setMockEnabled(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void committedPointBecomesTheFixAndIsKept() {
        LbsDevActivity page = Robolectric.buildActivity(LbsDevActivity.class).setup().get();
        ((Switch) page.findViewById(R.id.btn_mock_location)).setChecked(true);
        ((EditText) page.findViewById(R.id.et_mock_location_lat)).setText("39.9");
        ((EditText) page.findViewById(R.id.et_mock_location_lng)).setText("116.4");
        page.findViewById(R.id.btn_mock_location_commit).performClick();

        QcsLocation fix = LocationManager2.getInstance().getLastLocation();
        assertEquals(39.9, fix.getLatitude(), 1e-6);
        assertEquals(116.4, fix.getLongitude(), 1e-6);
        MockLocationConfig config = new MockLocationConfig(page);
        assertTrue(config.isMockEnabled());
        assertEquals(39.9, config.getLatitude(), 1e-6);

        // The next open shows the saved point again.
        LbsDevActivity again = Robolectric.buildActivity(LbsDevActivity.class).setup().get();
        assertEquals("39.9", ((EditText) again.findViewById(R.id.et_mock_location_lat)).getText().toString());
    }

    @Test
    public void failureOnReportsNoFix() {
        LbsDevActivity page = Robolectric.buildActivity(LbsDevActivity.class).setup().get();
        ((Switch) page.findViewById(R.id.btn_mock_location)).setChecked(true);
        ((EditText) page.findViewById(R.id.et_mock_location_lat)).setText("30.0");
        ((EditText) page.findViewById(R.id.et_mock_location_lng)).setText("120.0");
        page.findViewById(R.id.btn_mock_location_commit).performClick();
        ((CheckBox) page.findViewById(R.id.btn_mock_location_fail)).setChecked(true);
        ((EditText) page.findViewById(R.id.et_mock_location_lat)).setText("31.0");
        page.findViewById(R.id.btn_mock_location_commit).performClick();

        assertEquals(30.0, LocationManager2.getInstance().getLastLocation().getLatitude(), 1e-6);
        MockLocationHelper.getInstance().getMockClient(page).setFailEnabled(false);
    }
}
