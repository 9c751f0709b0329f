/*
 * Wraps the Baidu LocationClient as a location provider that turns each reported BDLocation into a
 * QcsLocation. The constructor registers one listener with the client. start() builds client
 * options from getOptions() and starts or restarts the client. Each callback converts the fix,
 * records it as the last location when it is valid, and dispatches it. destroy() stops the client
 * and releases the listener.
 */
package com.meituan.qcs.android.location.baidu;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meituan.android.time.PageTracker;
import com.meituan.qcs.android.location.client.AbstractLocationProvider;
import com.meituan.qcs.android.location.client.LocationOptions;
import com.meituan.qcs.android.location.client.QcsLocation;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 百度地图位置提供
 */
public class BaiduLocationProvider extends AbstractLocationProvider {
    /**
     * Passed to the superclass as this provider's name; converted locations carry it through
     * getName().
     */
    public static final String PROVIDER_NAME = "bd";
    private LocationClient locationClient;

    /**
     * Parses the time string of network fixes in parseLocationTime; one instance serves every
     * conversion.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private BDAbstractLocationListener locationListener;

    public BaiduLocationProvider(final Context context) {
        super(context, PROVIDER_NAME);

        locationListener = new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null callback is forwarded as a null location rather than dropped.
                if (bdLocation == null) {
                    dispatchLocation(null);
                    return;
                }
                QcsLocation location = convertLocation(bdLocation);
                // Invalid fixes are still dispatched, but only valid ones replace the last known
                // location.
                if (location.isValid()) {
                    updateLastLocation(location);
                }
                dispatchLocation(location);
            }
        };

        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
    }

    @Override
    public boolean start() {
        final LocationOptions settings = getOptions();
        final LocationClientOption option = new LocationClientOption();
        // Coordinates are requested in gcj02, so converted latitudes and longitudes are in that
        // system.
        option.setCoorType("gcj02");
        option.setOpenGps(settings.isGpsEnabled());
        // With GPS enabled in the settings, high-accuracy mode is used; otherwise battery-saving
        // mode is used with GPS off.
        option.setLocationMode(settings.isGpsEnabled() ?
                LocationClientOption.LocationMode.Hight_Accuracy :
                LocationClientOption.LocationMode.Battery_Saving);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(false);
        // The interval from the options becomes the scan span between callbacks, narrowed to int.
        option.setScanSpan((int) (settings.getInterval()));
        option.setIsNeedLocationDescribe(true);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);

        option.setIsNeedLocationPoiList(false);
        option.SetIgnoreCacheException(false);
        option.setIsNeedAltitude(true);
        // A running client is stopped first so that the new options apply when it starts again;
        // start() returns true in every case.
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
        locationClient.setLocOption(option);
        locationClient.start();
        return true;
    }

    @Override
    public boolean isRunning() {
        return locationClient.isStarted();
    }

    @Override
    public void stop() {
        locationClient.stop();

    }

    @Override
    public void destroy() {
        super.destroy();
        // Superclass cleanup runs first, then the client stops and the listener registered in the
        // constructor is removed.
        stop();
        locationClient.unRegisterLocationListener(locationListener);
    }

    /**
     * Any locType whose error code is nonzero gets 0.0/0.0 coordinates, while bearing, accuracy,
     * address and the other fields are still copied as reported; speed, for example, goes from 36
     * km/h to 10 m/s.
     */
    public QcsLocation convertLocation(final BDLocation bdLocation) {
        QcsLocation location = new QcsLocation(describeLocationType(bdLocation.getLocType()));
        if (toLocationErrorCode(bdLocation.getLocType()) != 0) {
            location.setLatitude(0.0d);
            location.setLongitude(0.0d);
        } else {
            location.setLatitude(bdLocation.getLatitude());
            location.setLongitude(bdLocation.getLongitude());
        }
        location.setBearing(bdLocation.getDirection());
        location.setAccuracy(bdLocation.getRadius());
        // km/h -> m/s
        location.setSpeed(bdLocation.getSpeed() * 1000 / 3600);
        location.setTime(parseLocationTime(bdLocation.getLocType(), bdLocation.getTime()));
        location.setAltitude(bdLocation.getAltitude());
        location.setLocationDescription(bdLocation.getLocationDescribe());
        location.setAddress(bdLocation.getAddrStr());
        location.setCity(bdLocation.getCity());
        location.setCityCode(bdLocation.getCityCode());
        // locType 0 maps to -1, the four success types map to 0, and any other value, say 7,
        // passes through unchanged as 7.
        location.setErrorCode(toLocationErrorCode(bdLocation.getLocType()));
        location.setErrorInfo(bdLocation.getLocTypeDescription());
        location.setLocationSource(describeLocationSource(bdLocation.getLocType(), bdLocation.getNetworkLocationType()));
        location.setCreateTime(PageTracker.currentTimeMillis());
        // Only GPS-type fixes are flagged as from GPS; cache, offline and network fixes are not.
        location.setFromGps(bdLocation.getLocType() == BDLocation.TypeGpsLocation);
        location.setProviderName(getName());
        return location;
    }

    /**
     * Only network fixes take their time from the reported string in dateFormat's pattern; every
     * other type, and any string that fails to parse, falls back to the current time from
     * PageTracker.
     */
    private long parseLocationTime(final int locType, final String time) {
        long locTime = PageTracker.currentTimeMillis();
        if (locType != BDLocation.TypeGpsLocation && locType == BDLocation.TypeNetWorkLocation) {
            try {
                Date date = dateFormat.parse(time);
                locTime = date.getTime();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return locTime;
    }

    /**
     * Puts a source prefix before the network location type, so a cache fix with type T gives
     * "cache|T"; GPS and unlisted types get no prefix and return the network type alone.
     */
    private String describeLocationSource(final int locType, final String networkLocationType) {
        String source = "";

        switch (locType) {
            case BDLocation.TypeNetWorkLocation:
                source = "network|";
                break;
            case BDLocation.TypeCacheLocation:
                source = "cache|";
                break;
            case BDLocation.TypeOffLineLocation:
                source = "offline|";
                break;
            default:
                break;
        }

        return source + networkLocationType;
    }

    private int toLocationErrorCode(final int locType) {
        int error;
        switch (locType) {
            case 0:
                error = -1;
                break;
            case BDLocation.TypeCacheLocation:
            case BDLocation.TypeGpsLocation:
            case BDLocation.TypeNetWorkLocation:
            case BDLocation.TypeOffLineLocation:
                error = 0;
                break;
            default:
                error = locType;
                break;
        }
        return error;
    }

    /**
     * GPS maps to "gps", cache, offline and network map to "network", and anything else maps to
     * "unknown"; the result is passed to the QcsLocation constructor.
     */
    private String describeLocationType(final int locType) {
        String provider = "unknown";
        switch (locType) {
            case BDLocation.TypeGpsLocation:
                provider = "gps";
                break;
            case BDLocation.TypeCacheLocation:
            case BDLocation.TypeOffLineLocation:
            case BDLocation.TypeNetWorkLocation:
                provider = "network";
                break;
            default:
                break;
        }
        return provider;
    }

}
