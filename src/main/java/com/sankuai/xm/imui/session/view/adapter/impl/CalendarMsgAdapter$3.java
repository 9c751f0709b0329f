package com.sankuai.xm.imui.session.view.adapter.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler that opens the system details screen for this app. The dialog is not dismissed
 * here.
 */
public final class CalendarMsgAdapter$3
  implements DialogInterface.OnClickListener
{
  public static ChangeQuickRedirect changeQuickRedirect;
  public final CalendarMsgAdapter adapter;
  public final Context val$context;

  public CalendarMsgAdapter$3(CalendarMsgAdapter paramCalendarMsgAdapter, Context paramContext)
  {
    this.adapter = paramCalendarMsgAdapter;
    this.val$context = paramContext;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (PatchProxy.isSupport(new Object[] { paramDialogInterface, new Integer(paramInt) }, this, changeQuickRedirect, false, "4a14275e69c9e4b7731025422492bdb9", 4611686018427387904L, new Class[] { DialogInterface.class, Integer.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { paramDialogInterface, new Integer(paramInt) }, this, changeQuickRedirect, false, "4a14275e69c9e4b7731025422492bdb9", new Class[] { DialogInterface.class, Integer.TYPE }, Void.TYPE);
      return;
    }
    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
    // The settings screen takes the target app from a "package:" URI built from this context's
    // package name.
    intent.setData(Uri.fromParts("package", this.val$context.getPackageName(), null));
    // No new-task flag is set, so the context should be an Activity.
    this.val$context.startActivity(intent);
  }
}
