// Stand-in for the Tencent assist-location module that the locate SDK's AssistLocator loads by
// reflection: fixes come from Android's LocationManager (GPS and network) at the option's interval.
package com.meituan.locate.assist.mars_tencent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.meituan.android.common.locate.MarsAssistOption;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.OnAssistLocationListener;

public class MarsTencentLocator {
    private LocationManager locationManager;
    private MarsAssistOption option;
    private OnAssistLocationListener listener;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            OnAssistLocationListener l = listener;
            if (l != null) {
                l.onAssistLocationChanged(new MtLocation(location));
            }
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
    };

    public void init(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setOption(MarsAssistOption option) {
        this.option = option;
    }

    public void setOnAssistLocationListener(OnAssistLocationListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void startLocate() {
        long interval = option == null ? 1000L : Math.max(0L, option.getInterval());
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, interval, 0f, systemListener, Looper.getMainLooper());
            }
        }
    }

    public void stopLocate() {
        locationManager.removeUpdates(systemListener);
    }
}
