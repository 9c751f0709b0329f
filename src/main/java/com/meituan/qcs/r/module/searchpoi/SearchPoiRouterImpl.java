package com.meituan.qcs.r.module.searchpoi;

import android.app.Activity;
import android.content.Intent;

import com.meituan.qcs.r.android.ui.city.SearchPoiActivity;
import com.meituan.qcs.r.module.searchpoi.api.SearchPoiRouter;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;

/**
 * Opens the app's place search for a result (a direct-order destination or a trip's new
 * destination); the search starts in the driver's current city.
 */
public class SearchPoiRouterImpl implements SearchPoiRouter {

    /** Set on a search opened here: the picked place comes back in the module's form. */
    public static final String EXTRA_MODULE_POI = "extra_module_poi";

    @Override
    public void openSearchPoi(Activity activity, int requestCode, int type, int cityId) {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, SearchPoiActivity.class)
                    .putExtra(EXTRA_MODULE_POI, true), requestCode);
        }
    }

    /** The module's form of a place the app's search picked. */
    public static PoiLocation toModulePoi(com.meituan.qcs.r.android.model.city.PoiLocation picked) {
        PoiLocation poi = new PoiLocation();
        poi.poiId = picked.id;
        poi.name = picked.displayName;
        poi.address = picked.address;
        if (picked.coordinate != null) {
            poi.location = new PoiLocation.Coordinate(picked.coordinate.lat, picked.coordinate.lng);
        }
        return poi;
    }
}
