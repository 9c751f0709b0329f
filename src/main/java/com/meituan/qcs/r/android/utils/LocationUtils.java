package com.meituan.qcs.r.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.qcs.android.location.base.LocationClient;
import com.meituan.qcs.android.location.base.LocationOption;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.location.base.model.LocationInfo;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.android.location.system.SystemLocationProvider;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.location.LocationCenter;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

/**
 * The driver's position for the screens: the last known fix (the newest of what the app located
 * itself and what the system still holds), location clients for screens that follow the position,
 * and single fixes as Observables.
 */
public class LocationUtils {

    private static volatile QcsLocation lastLocation;

    private LocationUtils() {
    }

    private static Context context() {
        return AppContextProvider.getContext();
    }

    /** Records a fix that some part of the app received, so later readers see it. */
    public static void updateLocation(QcsLocation location) {
        if (location == null || !location.hasValidLatLng()) {
            return;
        }
        QcsLocation current = lastLocation;
        if (current == null || location.getTime() >= current.getTime()) {
            lastLocation = location;
        }
    }

    /**
     * The newest fix known; when the app has never been located, an empty fix whose isValid() is
     * false (the screens call isValid() on the answer).
     */
    public static QcsLocation getLastLocation() {
        QcsLocation known = lastLocation;
        Context context = context();
        if (context != null) {
            SystemLocationProvider provider = new SystemLocationProvider(context);
            QcsLocation system = provider.getLastKnownLocation();
            provider.destroy();
            if (system != null && system.hasValidLatLng() && (known == null || system.getTime() > known.getTime())) {
                known = system;
                lastLocation = system;
            }
        }
        return known != null ? known : new QcsLocation("none");
    }

    public static QcsLocation getCurrentLocation() {
        return getLastLocation();
    }

    public static QcsLocation getLocation() {
        return getLastLocation();
    }

    /** The last fix as place information (coordinates, address, city); null when none. */
    public static LocationInfo getLocationInfo() {
        QcsLocation location = getLastLocation();
        if (!location.isValid()) {
            return null;
        }
        LocationInfo info = new LocationInfo(location.getLatitude(), location.getLongitude());
        info.accuracy = location.getAccuracy();
        info.time = location.getTime();
        info.address = location.address;
        // the fix's city, else the current city (a system fix names one only when the geocoder does);
        // none when neither is known, so the page says locating failed
        CityInfo city = LocationCenter.getInstance().getCity();
        info.cityName = !android.text.TextUtils.isEmpty(location.city) ? location.city : city != null ? city.getCityName() : null;
        info.district = location.district;
        if (city != null) {
            info.cityId = city.getCityId();
            info.cityCode = city.getCityCode();
        }
        return info;
    }

    public static LatLng getLastLatLng() {
        QcsLocation location = getLastLocation();
        return location.isValid() ? new LatLng(location.getLatitude(), location.getLongitude()) : null;
    }

    /**
     * A location client for a screen. Its fixes become the last location only as the system's last
     * known fix or when its listener hands them to {@link #updateLocation}.
     */
    public static LocationClient createLocationClient(LocationOption option) {
        return createLocationClient(context(), option);
    }

    public static LocationClient createLocationClient(Context context, LocationOption option) {
        return new LocationClient(context.getApplicationContext(), option);
    }

    public static LocationClient createClient(Context context, LocationOption option) {
        return createLocationClient(context, option);
    }

    /**
     * One fix: emitted once, then complete. With useCache a last known fix is given at once; the
     * Observable fails with a TimeoutException when no fix came within timeoutMillis.
     */
    public static Observable<QcsLocation> locate(final boolean useGps, final boolean useCache, long timeoutMillis) {
        return Observable.create(new Observable.OnSubscribe<QcsLocation>() {
            @Override
            public void call(final Subscriber<? super QcsLocation> subscriber) {
                LocationOption option = new LocationOption();
                option.singleUpdate = true;
                option.gpsEnabled = useGps;
                option.useGps = useGps;
                option.enableGps = useGps;
                option.useCache = useCache;
                option.enableCache = useCache;
                final LocationClient client = createLocationClient(option);
                client.setListener(location -> {
                    updateLocation(location);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(location);
                        subscriber.onCompleted();
                    }
                    client.destroy();
                });
                subscriber.add(rx.subscriptions.Subscriptions.create(() -> new Handler(Looper.getMainLooper()).post(client::destroy)));
                client.start();
            }
        }).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public static Observable<QcsLocation> getLocationObservable(boolean useGps, boolean useCache, long timeoutMillis) {
        return locate(useGps, useCache, timeoutMillis);
    }
}
