/*
 * Answers the passport SDK's location and city queries from the app's location manager, returning
 * 0 as the city id when no city is known.
 */
package com.meituan.qcs.r.module.login.passport.hook;

import android.location.Location;

import com.meituan.passport.plugins.LocationHook;
import com.meituan.qcs.r.location.LocationManager2;
import com.meituan.qcs.r.module.toolkit.NumberUtils;

public class LocationHookImpl extends LocationHook {

    @Override
    public Location getLocation() {
        return LocationManager2.getInstance().getLocation();
    }

    @Override
    public int getCityId() {
        final com.meituan.qcs.android.location.interceptor.city.CityInfo city = LocationManager2.getInstance().getCity();
        if (city != null) {
            // The city's id is converted with NumberUtils.toInt before being returned.
            return NumberUtils.toInt(city.getCityId());
        }
        return 0;
    }
}
