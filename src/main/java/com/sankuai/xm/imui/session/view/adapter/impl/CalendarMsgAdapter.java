package com.sankuai.xm.imui.session.view.adapter.impl;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.imui.R;

import java.util.TimeZone;

/**
 * The add button of a calendar event row: it asks first, then writes the event into the phone's
 * calendar. Without calendar access it offers the app's settings screen instead.
 */
public class CalendarMsgAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onAddClick(Context context, CalendarMessage message) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
                == PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.xmui_calendar_msg_add_confirm)
                    .setPositiveButton(R.string.xmui_calendar_msg_add, new AddEventClickListener(this, context, message))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.xmui_calendar_msg_no_permission)
                    .setPositiveButton(R.string.xmui_calendar_msg_settings, new OpenSettingsClickListener(this, context))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    /** Writes the events into the phone's first writable calendar, then tells whether it worked. */
    public class AddCalendarEventTask extends AsyncTask<CalendarMessage, Void, Boolean> {
        private final Context context;

        public AddCalendarEventTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(CalendarMessage... messages) {
            ContentResolver resolver = context.getContentResolver();
            long calendarId = firstCalendarId(resolver);
            if (calendarId < 0) {
                return false;
            }
            for (CalendarMessage message : messages) {
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                values.put(CalendarContract.Events.TITLE, message.getTitle());
                values.put(CalendarContract.Events.EVENT_LOCATION, message.getLocation());
                values.put(CalendarContract.Events.DTSTART, message.getDtStart());
                values.put(CalendarContract.Events.DTEND, message.getDtEnd());
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                Uri event;
                try {
                    event = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
                } catch (RuntimeException e) {
                    event = null;
                }
                if (event == null) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean added) {
            Toast.makeText(context, added ? R.string.xmui_calendar_msg_add_done : R.string.xmui_calendar_msg_add_failed,
                    Toast.LENGTH_SHORT).show();
        }

        private long firstCalendarId(ContentResolver resolver) {
            Cursor cursor = null;
            try {
                cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                        new String[]{CalendarContract.Calendars._ID},
                        CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                        new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
                return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1L;
            } catch (RuntimeException e) {
                return -1L;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Click handler that starts adding the captured message to the calendar, then closes the dialog.
     * The clicked button index is not checked.
     */
    public static final class AddEventClickListener
      implements DialogInterface.OnClickListener
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      public final CalendarMsgAdapter adapter;
      public final Context context;
      public final CalendarMessage message;

      public AddEventClickListener(CalendarMsgAdapter paramCalendarMsgAdapter, Context paramContext, CalendarMessage paramCalendarMessage)
      {
        this.adapter = paramCalendarMsgAdapter;
        this.context = paramContext;
        this.message = paramCalendarMessage;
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
        this.adapter.new AddCalendarEventTask(this.context).execute(new CalendarMessage[] { this.message });
        paramDialogInterface.dismiss();
      }
    }

    /**
     * Click handler that opens the system details screen for this app. The dialog is not dismissed
     * here.
     */
    public static final class OpenSettingsClickListener
      implements DialogInterface.OnClickListener
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      public final CalendarMsgAdapter adapter;
      public final Context context;

      public OpenSettingsClickListener(CalendarMsgAdapter paramCalendarMsgAdapter, Context paramContext)
      {
        this.adapter = paramCalendarMsgAdapter;
        this.context = paramContext;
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
        intent.setData(Uri.fromParts("package", this.context.getPackageName(), null));
        // No new-task flag is set, so the context should be an Activity.
        this.context.startActivity(intent);
      }
    }
}
