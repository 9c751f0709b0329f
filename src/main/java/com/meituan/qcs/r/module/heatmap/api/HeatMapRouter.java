package com.meituan.qcs.r.module.heatmap.api;

import android.content.Context;
import android.content.Intent;

/** Opens the heat map page (Flutter or native, whichever is enabled). */
public interface HeatMapRouter {

    void showHeatMap(Context context);

    /** The intent of the page; null without a context. */
    Intent getHeatMapIntent(Context context);

    /** Same as {@link #showHeatMap}, under the name the workbench panel uses. */
    default void openHeatMap(Context context) {
        showHeatMap(context);
    }
}
