package com.meituan.qcs.r.module.ugcreport.api;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Opens the road report page. type 0 is the full report grid, 1 the quick report from navigation
 * (road reports only); fromType and fromId name where it was opened from (order id, navigation
 * data).
 */
public interface IUgcReportRouter {

    void openReport(Context context, int type, @Nullable String fromType, @NonNull String fromId);

    Intent createReportIntent(Context context, int type, @Nullable String fromType, @NonNull String fromId);
}
