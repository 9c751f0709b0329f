package com.meituan.android.common.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.meituan.android.common.holmes.bean.TraceItem;
import com.meituan.android.common.holmes.db.TraceDBManager;
import com.meituan.android.common.statistics.InnerDataBuilder.InnerDataBuildManager;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.cache.ICacheHandler;
import com.meituan.android.common.statistics.entity.Event;
import com.meituan.android.common.statistics.mtnb.StatJsNativeCommand;
import com.meituan.android.common.unionid.UnionIdProvider;
import com.meituan.android.httpdns.DnsTrace;
import com.meituan.android.interfaces.c_2;
import com.meituan.android.mtnb.CallbackRegistry;
import com.meituan.android.mtnb.system.PermissionCallback;
import com.meituan.android.mtnb.system.RequestPermissionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformJobsTest {

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void unionIdProviderSavesAndAnswersTheId() {
        String authority = app().getPackageName() + ".UnionIdProvider";
        Robolectric.setupContentProvider(UnionIdProvider.class, authority);
        ContentValues values = new ContentValues();
        values.put("unionid", "U-123");
        assertEquals(1, app().getContentResolver().update(UnionIdProvider.buildUri(app().getPackageName(), 1), values, null, null));
        Cursor cursor = app().getContentResolver().query(UnionIdProvider.buildUri(app().getPackageName(), 0), null, null, null, null);
        assertNotNull(cursor);
        assertTrue(cursor.moveToFirst());
        assertEquals("U-123", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void contactsPermissionResultReachesTheBridgeCallback() {
        final boolean[] result = new boolean[]{false, false};
        String id = CallbackRegistry.register(new PermissionCallback() {
            @Override
            public void onPermissionResult(boolean hasPermission) {
                result[0] = true;
                result[1] = hasPermission;
            }
        });
        ActivityController<RequestPermissionActivity> controller = Robolectric.buildActivity(RequestPermissionActivity.class,
                new Intent(app(), RequestPermissionActivity.class).putExtra("request_contacts_permission", id)).create();
        RequestPermissionActivity activity = controller.get();
        activity.onRequestPermissionsResult(0, new String[]{"a", "b"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(result[0]);
        assertFalse(result[1]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dnsTraceCountsAndReportsPerHostThenClears() {
        final String[] stored = new String[1];
        final List<String> reports = new ArrayList<>();
        DnsTrace trace = new DnsTrace(new DnsTrace.ReportStore() {
            @Override
            public String load() {
                return stored[0];
            }

            @Override
            public boolean save(String data) {
                stored[0] = data;
                return true;
            }

            @Override
            public void clear() {
                stored[0] = null;
            }
        }, new DnsTrace.Reporter() {
            @Override
            public void report(String sid, String host, String stage, String count) {
                reports.add(host + "|" + stage + "|" + count);
            }
        });
        trace.recordSuccess("a.example");
        trace.recordSuccess("a.example");
        trace.recordFailure("b.example");
        trace.reportPending();
        assertTrue(reports.contains("a.example|httpDnsOK|2"));
        assertTrue(reports.contains("b.example|httpDnsFail|1"));
        assertEquals(null, stored[0]);
    }

    @Test
    public void traceDbStoresTracesAndFetchesThemByTag() throws Exception {
        TraceDBManager manager = TraceDBManager.getInstance();
        manager.init(app(), null);
        manager.saveTrace(new TraceItem(1, "launch", "start", 100L));
        manager.saveTrace(new TraceItem(1, "launch", "home", 200L));
        manager.saveTrace(new TraceItem(1, "other", "x", 300L));
        String json = manager.fetchJsonByTag("launch", 10, 0);
        JSONObject data = new JSONObject(json);
        assertEquals(2, data.getJSONArray("traceGroups").getJSONArray(0).length());
        assertEquals(3, manager.getCount());
    }

    @Test
    public void jsLogCommandFilesTheEventAndAnswersSuccess() throws Exception {
        c_2 msg = new c_2();
        msg.d = "log";
        msg.e = "cb1";
        msg.b = new JSONObject().put("data", "{\"nm\":\"CLICK\",\"val_bid\":\"b_ok\",\"val_lab\":{\"k\":1}}").toString();
        String answer = new StatJsNativeCommand().execute(msg);
        JSONObject json = new JSONObject(answer);
        assertEquals("cb1", json.getString("callbackId"));
        assertEquals(0, json.getJSONObject("data").getInt("status"));
        Event last = null;
        for (Event e : Statistics.getInstance().getEvents()) {
            last = e;
        }
        assertEquals("b_ok", last.eventId);

        msg.b = "not json";
        assertEquals(1, new JSONObject(new StatJsNativeCommand().execute(msg)).getJSONObject("data").getInt("status"));
    }

    @Test
    public void reportBatchCarriesNetworkDelayOnFirstEventOnly() throws Exception {
        InnerDataBuildManager.processDataOnNetworkStart(false);
        Thread.sleep(5);
        InnerDataBuildManager.processDataOnNetworkFinish();
        List<ICacheHandler.Event> events = new ArrayList<>();
        events.add(new ICacheHandler.Event(1L, "{\"a\":1}"));
        events.add(new ICacheHandler.Event(2L, "{\"a\":2}"));
        List<ICacheHandler.Event> out = InnerDataBuildManager.processDataOnReport(app(), events);
        JSONObject first = new JSONObject(out.get(0).getEvs());
        JSONObject second = new JSONObject(out.get(1).getEvs());
        assertTrue(first.getLong("net_time") > 0);
        assertEquals(0, first.getInt("net_retry"));
        assertTrue(first.has("log_num"));
        assertFalse(second.has("net_time"));
        assertTrue(second.has("nt"));
    }
}
