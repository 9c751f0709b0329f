package com.meituan.qcs.r.android.service;

import android.app.Service;
import android.content.Context;

import com.meituan.qcs.android.location.base.LocationClient;
import com.meituan.qcs.android.location.base.LocationOption;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.android.dao.DaoManager;
import com.meituan.qcs.r.android.dao.GpsPoint;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.utils.LocationUtils;

import java.util.Date;

/**
 * Locates the driver while taking orders: the app's location client gives a fix every 3 s, which it
 * reports (uploaded to the backend and handed to the trip pages) unless another client, such as the
 * navigation's, already did, and each fix becomes a row of GPS_POINT. Locating stops when the
 * driver stops working or the service ends.
 */
public class WorkStatusListener implements OnRoadService.ServiceListener, LocationClient.Listener {

    static final long MIN_TIME_MS = 3000L;

    private Context context;
    private LocationClient client;

    @Override
    public void onServiceCreated(Service service) {
        context = service;
        DaoManager.getInstance().init(service);
    }

    @Override
    public void onWorkStatusChanged(Service service, boolean working) {
        DriverSession.getInstance().setWorking(working);
        if (working) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    @Override
    public void onServiceDestroyed(Service service) {
        stopRecording();
    }

    private void startRecording() {
        if (client != null || context == null) {
            return;
        }
        LocationOption option = new LocationOption();
        option.interval = MIN_TIME_MS;
        option.useCache = false;
        client = LocationUtils.createLocationClient(context, option);
        client.setListener(this);
        Logger.log(OnRoadService.getLogTag(), client.start() ? "track_record_start" : "track_record_unavailable");
    }

    private void stopRecording() {
        if (client == null) {
            return;
        }
        client.destroy();
        client = null;
        Logger.log(OnRoadService.getLogTag(), "track_record_stop");
    }

    @Override
    public void onLocationChanged(QcsLocation location) {
        // The DAO maps latitude as a Date (an INTEGER column), so it is kept in micro-degrees.
        GpsPoint point = new GpsPoint(null, location.getLongitude(), new Date(Math.round(location.getLatitude() * 1e6)),
                location.getBearing(), location.getSpeed(), location.getTime(),
                DriverSession.getInstance().isWorking() ? 1 : 0, 0, location.getAccuracy(),
                location.getProvider() == null ? "" : location.getProvider(), location.getAltitude());
        DaoManager.getInstance().getSession().gpsPointDao.insert(point);
    }
}
