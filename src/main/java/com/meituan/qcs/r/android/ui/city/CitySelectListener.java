package com.meituan.qcs.r.android.ui.city;

import com.meituan.qcs.r.android.model.city.QcsCity;

/**
 * Told which city the driver tapped in a city list (search results or the index list).
 */
public interface CitySelectListener {
    void onCitySelected(QcsCity city);
}
