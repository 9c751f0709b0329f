package com.sankuai.xm.imui.session.view.adapter.impl;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.CalendarMessage;

/**
 * Click handler that starts adding the captured message to the calendar, then closes the dialog.
 * The clicked button index is not checked.
 */
public final class CalendarMsgAdapter$2
  implements DialogInterface.OnClickListener
{
  public static ChangeQuickRedirect changeQuickRedirect;
  public final CalendarMsgAdapter adapter;
  public final Context val$context;
  public final CalendarMessage val$message;

  public CalendarMsgAdapter$2(CalendarMsgAdapter paramCalendarMsgAdapter, Context paramContext, CalendarMessage paramCalendarMessage)
  {
    this.adapter = paramCalendarMsgAdapter;
    this.val$context = paramContext;
    this.val$message = paramCalendarMessage;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // When a patch is registered for this method, the call goes to it and the body below is
    // skipped.
    if (PatchProxy.isSupport(new Object[] { paramDialogInterface, new Integer(paramInt) }, this, changeQuickRedirect, false, "955f0e2fbcadc096bfd2135aa226e6ad", 4611686018427387904L, new Class[] { DialogInterface.class, Integer.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { paramDialogInterface, new Integer(paramInt) }, this, changeQuickRedirect, false, "955f0e2fbcadc096bfd2135aa226e6ad", new Class[] { DialogInterface.class, Integer.TYPE }, Void.TYPE);
      return;
    }
    this.adapter.new AddCalendarEventTask(this.val$context).execute(new CalendarMessage[] { this.val$message });
    paramDialogInterface.dismiss();
  }
}
