package com.meituan.qcs.r.module.searchpoi;

import android.app.Activity;

import com.meituan.qcs.r.android.ui.city.SearchPoiActivity;
import com.meituan.qcs.r.module.searchpoi.api.SearchPoiRouter;

/**
 * Opens the app's place search for a result (a direct-order destination or a trip's new
 * destination); the search starts in the driver's current city.
 */
public class SearchPoiRouterImpl implements SearchPoiRouter {

    @Override
    public void openSearchPoi(Activity activity, int requestCode, int type, int cityId) {
        if (activity != null) {
            SearchPoiActivity.start(activity, requestCode);
        }
    }
}
