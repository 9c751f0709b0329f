package com.sankuai.xm.ui.messagefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;

import com.sankuai.xm.chatkit.msg.view.ChatCalendarMsgView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.controller.passport.PassportController;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.UIManager;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionParam;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import imserver.ImServerStandIn;

/**
 * A calendar event from the passenger shows as an event row; its add button writes the event
 * into the phone's calendar, or without calendar access offers the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarMessageFragmentTest {
    private static final long DRIVER = 1001L;
    private static final long PASSENGER = 2002L;
    private static final long START = 1797760800000L;

    private ImServerStandIn server;
    private Socket passenger;
    private Writer passengerOut;

    @Before
    public void setUp() throws Exception {
        IMClient.getInstance().logout();
        server = new ImServerStandIn(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(IMClient.PREFS, 0).edit()
                .putString(IMClient.KEY_HOST, server.getHost()).putInt(IMClient.KEY_PORT, server.getPort()).commit();
        IMClient.getInstance().init(app, (short) 0);
        PassportController.getInstance().login(DRIVER, "token");
        waitFor(() -> IMClient.getInstance().getConnectStatus() == ConnectStatus.AUTHENTICATED);
        passenger = new Socket(server.getHost(), server.getPort());
        passenger.setSoTimeout(5000);
        BufferedReader in = new BufferedReader(new InputStreamReader(passenger.getInputStream(), StandardCharsets.UTF_8));
        passengerOut = new OutputStreamWriter(passenger.getOutputStream(), StandardCharsets.UTF_8);
        send(new JSONObject().put("cmd", "login").put("uid", PASSENGER));
        assertEquals("login_ack", new JSONObject(in.readLine()).getString("cmd"));
    }

    @After
    public void tearDown() throws Exception {
        IMClient.getInstance().logout();
        passenger.close();
        server.close();
    }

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
        Application app = RuntimeEnvironment.getApplication();
        UIManager.getInstance().openSession(app, SessionId.obtain(PASSENGER, 0L, 1, (short) 0, (short) 0),
                new SessionParam("乘客"), null);
        SessionActivity activity = Robolectric.buildActivity(SessionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        send(new JSONObject().put("cmd", "send").put("msg", new JSONObject().put("uuid", "cal-1").put("type", 16)
                .put("title", "接机").put("location", "T2航站楼").put("dtstart", START).put("dtend", START + 3600000L)
                .put("toUid", DRIVER).put("category", 1)));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list) != null);
        return rowOf(list);
    }

    private static ChatCalendarMsgView rowOf(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ChatCalendarMsgView) {
                return (ChatCalendarMsgView) list.getChildAt(i);
            }
        }
        return null;
    }

    private void send(JSONObject o) throws Exception {
        passengerOut.write(o.toString());
        passengerOut.write('\n');
        passengerOut.flush();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
