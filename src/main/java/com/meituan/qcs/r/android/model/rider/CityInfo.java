/*
 * Plain holder for one city's id, display name and whether the city is open.
 */
package com.meituan.qcs.r.android.model.rider;

import com.meituan.robust.ChangeQuickRedirect;

public class CityInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isOpen;
    public String cityId;
    public String cityName;
}
