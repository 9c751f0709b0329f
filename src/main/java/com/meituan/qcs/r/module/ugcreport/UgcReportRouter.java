/*
 * Implements IUgcReportRouter by passing all four arguments, unchanged and in order, to
 * UgcReportActivity. openReport starts the report screen at once, while createReportIntent only
 * builds the Intent and leaves the launch to the caller. Both methods first let PatchProxy take
 * over when it reports a replacement.
 */
package com.meituan.qcs.r.module.ugcreport;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.ugcreport.api.IUgcReportRouter;
import com.meituan.qcs.r.module.ugcreport.core.UgcReportActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UgcReportRouter implements IUgcReportRouter {

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void openReport(
      Context context, int type, @Nullable String fromType, @NonNull String fromId) {
    if (PatchProxy.isSupport(
        new Object[] {context, new Integer(type), fromType, fromId},
        this,
        changeQuickRedirect,
        false,
        "b29d8933cca95e700eedef4c25661371",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] {context, new Integer(type), fromType, fromId},
          this,
          changeQuickRedirect,
          false,
          "b29d8933cca95e700eedef4c25661371");
      return;
    }

    // The annotations say fromType may be null and fromId must not be; neither is checked here.
    UgcReportActivity.start(context, type, fromType, fromId);
  }

  @Override
  public Intent createReportIntent(
      Context context, int type, @Nullable String fromType, @NonNull String fromId) {
    if (PatchProxy.isSupport(
        new Object[] {context, new Integer(type), fromType, fromId},
        this,
        changeQuickRedirect,
        false,
        "34d45a80ee8409208541a548ff274d38",
        4611686018427387904L)) {
      return (Intent)
          PatchProxy.accessDispatch(
              new Object[] {context, new Integer(type), fromType, fromId},
              this,
              changeQuickRedirect,
              false,
              "34d45a80ee8409208541a548ff274d38");
    }
    // Builds the Intent without starting anything, so the caller picks how and when to launch it.
    return UgcReportActivity.createIntent(context, type, fromType, fromId);
  }
}
