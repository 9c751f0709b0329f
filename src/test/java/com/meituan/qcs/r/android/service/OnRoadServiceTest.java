package com.meituan.qcs.r.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.r.android.authorization.AuthorizationManager;
import com.meituan.qcs.r.android.dao.DaoManager;
import com.meituan.qcs.r.android.dao.GpsPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnRoadServiceTest {

    private static Intent startIntent(Context context, boolean working) {
        // The same intent that OnRoadService.startWithWorkStatus sends from the home screen.
        Intent intent = new Intent(context, OnRoadService.class);
        intent.putExtra("extra_work_status", working);
        return intent;
    }

    @Test
    public void startedWorkingItGoesForegroundAndRecordsTheTrack() {
        Context context = RuntimeEnvironment.getApplication();
        OnRoadService.startWithWorkStatus(context, true);
        Intent sent = shadowOf((Application) context).getNextStartedService();
        assertNotNull(sent);
        assertTrue(sent.getBooleanExtra("extra_work_status", false));

        ServiceController<OnRoadService> controller = Robolectric.buildService(OnRoadService.class, sent).create();
        OnRoadService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        controller.startCommand(0, 1);

        int rowsBefore = DaoManager.getInstance().getSession().gpsPointDao.loadAll().size();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadowLm = shadowOf(lm);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(1000L);
        shadowLm.simulateLocation(fix);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        List<GpsPoint> points = DaoManager.getInstance().getSession().gpsPointDao.loadAll();
        assertEquals(rowsBefore + 1, points.size());
        GpsPoint recorded = points.get(points.size() - 1);
        assertEquals(116.4, recorded.longitude, 1e-9);
        assertEquals("gps", recorded.provider);

        // Work off: the same service gets a start command with false and stops recording.
        controller.withIntent(startIntent(context, false)).startCommand(0, 2);
        shadowLm.simulateLocation(fix);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(rowsBefore + 1, DaoManager.getInstance().getSession().gpsPointDao.loadAll().size());
        controller.destroy();
    }

    @Test
    public void passportLogoutStopsTheService() {
        Context context = RuntimeEnvironment.getApplication();
        com.meituan.qcs.r.module.toolkit.AppContextProvider.init(context);
        User user = new User();
        user.id = 7;
        user.token = "t";
        UserCenter.getInstance(context).setUser(user);
        assertTrue(AuthorizationManager.getInstance().isAuthorized());

        ServiceController<OnRoadService> controller =
                Robolectric.buildService(OnRoadService.class, startIntent(context, false)).create().startCommand(0, 1);
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());

        UserCenter.getInstance(context).logout();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertFalse(AuthorizationManager.getInstance().isAuthorized());
    }
}
