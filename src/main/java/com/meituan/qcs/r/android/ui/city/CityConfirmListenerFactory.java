package com.meituan.qcs.r.android.ui.city;

import android.content.DialogInterface;

import com.meituan.qcs.r.android.model.city.QcsCity;

/**
 * "Confirm" in the dialog that warns the chosen city is not where the driver is: take the city
 * anyway.
 */
final class CityConfirmListenerFactory {
    private CityConfirmListenerFactory() {
    }

    static DialogInterface.OnClickListener create(final SelectCityActivity activity, final QcsCity city) {
        return (dialog, which) -> activity.returnSelectedCity(city);
    }
}
