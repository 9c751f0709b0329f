package com.dianping.base.push.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.dianping.base.push.pushservice.vivo.VIVOReceiverImpl;
import com.huawei.android.pushagent.PushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushReceiversTest {

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void huaweiMessageIsShownOnceAndItsTapOpensTheUrl() throws Exception {
        HWPushMessageReceiver receiver = new HWPushMessageReceiver();
        String msg = "{\"pushmsgid\":\"m1\",\"title\":\"T\",\"content\":\"C\",\"url\":\"https://example.org/x\"}";
        Intent intent = new Intent(PushReceiver.ACTION_MESSAGE).putExtra("msg_data", msg.getBytes("UTF-8"));
        receiver.onReceive(app(), intent);
        receiver.onReceive(app(), intent);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertTrue(PushMessageManager.getInstance(app()).isReceived("m1"));

        // the notification's tap goes through NotificationClickReceiver to the url
        Intent click = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        new NotificationClickReceiver().onReceive(app(), click);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.org/x"), started.getData());
    }

    @Test
    public void expiredHuaweiMessageIsDropped() throws Exception {
        String msg = "{\"pushmsgid\":\"old\",\"expired\":1000}";
        new HWPushMessageReceiver().onReceive(app(), new Intent(PushReceiver.ACTION_MESSAGE).putExtra("msg_data", msg.getBytes("UTF-8")));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void huaweiOpenedEventStartsTheMessageUrl() {
        Intent event = new Intent(PushReceiver.ACTION_EVENT)
                .putExtra("event_type", "NOTIFICATION_OPENED")
                .putExtra("pushMsg", "[{\"pushmsgid\":\"m2\",\"url\":\"https://example.org/y\"}]");
        new HWPushMessageReceiver().onReceive(app(), event);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/y"), started.getData());
    }

    @Test
    public void vivoClickOpensUriAndNewRegIdIsKept() {
        VIVOReceiverImpl receiver = new VIVOReceiverImpl();
        receiver.onReceive(app(), new Intent().putExtra("custom_content", "qcsr://order/1").putExtra("msg_id", 7L));
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(Uri.parse("qcsr://order/1"), started.getData());
        assertEquals(app().getPackageName(), started.getPackage());

        receiver.onReceive(app(), new Intent().putExtra("reg_id", "REG-1"));
        assertEquals("REG-1", PushPreferences.getInstance(app()).getString("vivoPushId", ""));
    }

    @Test
    public void preferencesProviderServesValuesAcrossCalls() {
        String authority = app().getPackageName() + ".dppush";
        Robolectric.setupContentProvider(PreferencesContentProvider.class, authority);
        Uri intUri = Uri.parse("content://" + authority + "/int?name=p&key=count");
        ContentValues values = new ContentValues();
        values.put("value", 42);
        app().getContentResolver().insert(intUri, values);
        Cursor cursor = app().getContentResolver().query(
                Uri.parse("content://" + authority + "/int?name=p&key=count&defValue=0"), null, null, null, null);
        assertNotNull(cursor);
        assertTrue(cursor.moveToFirst());
        assertEquals(42, cursor.getInt(0));
        cursor.close();

        app().getContentResolver().delete(intUri, null, null);
        cursor = app().getContentResolver().query(
                Uri.parse("content://" + authority + "/string?name=p&key=count&defValue=none"), null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("none", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void meizuServiceStartsThePushConnection() {
        Robolectric.buildService(MZPushService.class).create();
        assertTrue(PushService.isStarted());
        assertNotNull(PushService.getToken(app()));
    }
}
