package com.sankuai.xm.ui.messagefragment;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.touch;
import static com.sankuai.xm.ui.ImTestSupport.DRIVER;
import static com.sankuai.xm.ui.ImTestSupport.PASSENGER;
import static com.sankuai.xm.ui.ImTestSupport.chatWith;
import static com.sankuai.xm.ui.ImTestSupport.openChat;
import static com.sankuai.xm.ui.ImTestSupport.rowOf;
import static com.sankuai.xm.ui.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;

import com.sankuai.xm.chatkit.msg.view.ChatCalendarMsgView;
import com.sankuai.xm.ui.ImTestSupport;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionParam;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A calendar event from the passenger shows as an event row; its add button writes the event
 * into the phone's calendar, or without calendar access offers the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarMessageFragmentTest {
    private static final long START = 1797760800000L;

    @Rule
    public final ImTestSupport im = new ImTestSupport(PASSENGER);

    @Test
    public void eventRowAddsTheEventToThePhoneCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_CALENDAR);
        org.robolectric.fakes.RoboCursor calendars = new org.robolectric.fakes.RoboCursor();
        calendars.setColumnNames(java.util.Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7L}});
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        ChatCalendarMsgView row = receiveEvent();
        assertEquals("接机", row.titleView.getText().toString());
        assertEquals("T2航站楼", row.locationView.getText().toString());
        assertEquals(View.VISIBLE, row.extraView.getVisibility());

        row.extraView.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.xmui_calendar_msg_add_done), ShadowToast.getTextOfLatestToast());
        ContentValues written = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("接机", written.getAsString(CalendarContract.Events.TITLE));
        assertEquals(7L, (long) written.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals(START + 3600000L, (long) written.getAsLong(CalendarContract.Events.DTEND));
    }

    /** The phone's calendars: a read-only holiday calendar (1) listed before the driver's own (2). */
    public static class Calendars extends ContentProvider {
        static final List<ContentValues> EVENTS = new ArrayList<>();
        private static final int[][] CALENDARS = {{1, CalendarContract.Calendars.CAL_ACCESS_READ},
                {2, CalendarContract.Calendars.CAL_ACCESS_OWNER}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int[] calendar : CALENDARS) {
                if (selection == null || calendar[1] >= Integer.parseInt(args[0])) {
                    cursor.addRow(new Object[]{(long) calendar[0]});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (values.getAsLong(CalendarContract.Events.CALENDAR_ID) != 2L) {
                return null;
            }
            EVENTS.add(values);
            return ContentUris.withAppendedId(uri, EVENTS.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void eventSkipsAReadOnlyCalendarListedFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_CALENDAR);
        Calendars.EVENTS.clear();
        Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        ChatCalendarMsgView row = receiveEvent();
        touch((Activity) row.getContext(), row.extraView);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.xmui_calendar_msg_add_done), ShadowToast.getTextOfLatestToast());
        assertEquals("接机", Calendars.EVENTS.get(0).getAsString(CalendarContract.Events.TITLE));
    }

    @Test
    public void withoutCalendarAccessTheAppSettingsOpen() throws Exception {
        ChatCalendarMsgView row = receiveEvent();
        row.extraView.performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf((android.app.Activity) row.getContext()).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().isEmpty());
    }

    private ChatCalendarMsgView receiveEvent() throws Exception {
        SessionActivity activity = openChat(chatWith(PASSENGER), new SessionParam("乘客")).get();
        im.send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "cal-1").put("type", 16)
                .put("title", "接机").put("location", "T2航站楼").put("dtstart", START).put("dtend", START + 3600000L)
                .put("toUid", DRIVER).put("category", 1)));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, ChatCalendarMsgView.class) != null);
        return rowOf(list, ChatCalendarMsgView.class);
    }
}
