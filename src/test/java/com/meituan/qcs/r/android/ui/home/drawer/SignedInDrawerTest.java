package com.meituan.qcs.r.android.ui.home.drawer;

import android.app.Activity;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;

/** The home drawer shows the driver whose phone signed in, with their clinch rate (trips done of trips taken). */
@RunWith(RobolectricTestRunner.class)
public class SignedInDrawerTest {

    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @Test
    public void drawerShowsTheDriverWhoSignedIn() throws Exception {
        DriverBackend.start();
        DriverBackend.get().reset();
        BackendStore store = DriverBackend.get().store();
        BackendStore.Driver wang = store.addDriver("Wang", "13912345678");
        wang.workStatus = BackendStore.WORK_ON;
        DriverTestSupport.tripDone(wang);
        String cancelled = DriverBackend.get().addOrder("Station", 39.91, 116.41, "Mall", 39.92, 116.42, "GRAB");
        store.accept(wang, cancelled, null);
        DriverBackend.get().cancelOrder(cancelled, false);

        passport.logIn(RuntimeEnvironment.getApplication(), "13912345678");
        Activity home = DriverTestSupport.openHome();
        TextView phone = home.findViewById(R.id.tv_user_phone);
        await(() -> "13912345678".contentEquals(phone.getText()));
        assertEquals("13912345678", phone.getText().toString());
        assertEquals("50%", ((TextView) home.findViewById(R.id.tv_clinch_rate)).getText().toString());
    }
}
