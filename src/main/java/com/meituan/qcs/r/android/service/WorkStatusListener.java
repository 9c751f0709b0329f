package com.meituan.qcs.r.android.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.android.dao.DaoManager;
import com.meituan.qcs.r.android.dao.GpsPoint;
import com.meituan.qcs.r.android.session.DriverSession;

import java.util.Date;

/**
 * Records the driver's track while taking orders: each GPS fix (every 3 s or 10 m) becomes a row of
 * GPS_POINT. Recording stops when the driver stops working or the service ends.
 */
public class WorkStatusListener implements OnRoadService.ServiceListener, LocationListener {

    static final long MIN_TIME_MS = 3000L;
    static final float MIN_DISTANCE_M = 10f;

    private LocationManager locationManager;
    private boolean recording;

    @Override
    public void onServiceCreated(Service service) {
        locationManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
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

    @SuppressLint("MissingPermission")
    private void startRecording() {
        if (recording || locationManager == null) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this,
                    Looper.getMainLooper());
            recording = true;
            Logger.log(OnRoadService.getLogTag(), "track_record_start");
        } catch (SecurityException | IllegalArgumentException e) {
            Logger.log(OnRoadService.getLogTag(), "track_record_unavailable", e);
        }
    }

    private void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        locationManager.removeUpdates(this);
        Logger.log(OnRoadService.getLogTag(), "track_record_stop");
    }

    @Override
    public void onLocationChanged(Location location) {
        // The DAO maps latitude as a Date (an INTEGER column), so it is kept in micro-degrees.
        GpsPoint point = new GpsPoint(null, location.getLongitude(), new Date(Math.round(location.getLatitude() * 1e6)),
                location.getBearing(), location.getSpeed(), location.getTime(),
                DriverSession.getInstance().isWorking() ? 1 : 0, 0, location.getAccuracy(),
                location.getProvider() == null ? "" : location.getProvider(), location.getAltitude());
        DaoManager.getInstance().getSession().gpsPointDao.insert(point);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
