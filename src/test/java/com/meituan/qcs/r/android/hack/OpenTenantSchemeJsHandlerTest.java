package com.meituan.qcs.r.android.hack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.JsCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenTenantSchemeJsHandlerTest {

    /** The web page side: records what the handler asks of it. */
    static final class Page implements JsHost, JsCallback<JSONObject> {
        final List<Intent> started = new ArrayList<>();
        final List<Integer> requestCodes = new ArrayList<>();
        JSONObject failure;
        boolean closed;

        @Override public Context k() { return RuntimeEnvironment.getApplication(); }
        @Override public String x() { return null; }
        @Override public void a(Intent intent) { started.add(intent); requestCodes.add(-1); }
        @Override public void a(Intent intent, int requestCode) { started.add(intent); requestCodes.add(requestCode); }
        @Override public void j() { closed = true; }
        @Override public void onSuccess(JSONObject result) { }
        @Override public void onFail(JSONObject result) { failure = result; }
    }

    private static Page call(com.dianping.titans.js.jshandler.BaseJsHandler handler, String argsJson) throws Exception {
        Page page = new Page();
        handler.init(page, new JsBean("qcs.openTenantScheme", new JSONObject(argsJson)), page);
        handler.exec();
        return page;
    }

    private static void installTenantApp(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.tenant.app";
        info.activityInfo.name = "com.tenant.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void opensTheTenantAppWithItsExtraAndAsksForAResultUnlessNoresult() throws Exception {
        installTenantApp("tenant://pay?id=1");
        Page page = call(new OpenTenantSchemeJsHandler(), "{\"url\":\"tenant://pay?id=1\",\"extra\":\"e1\"}");
        assertEquals(1, page.started.size());
        assertEquals(Intent.ACTION_VIEW, page.started.get(0).getAction());
        assertEquals("e1", page.started.get(0).getStringExtra("extra"));
        assertEquals(Integer.valueOf(110), page.requestCodes.get(0));
        assertNull(page.failure);

        installTenantApp("tenant://pay?noresult=1");
        page = call(new JumpToTenantSchemeJsHandler(), "{\"url\":\"tenant://pay?noresult=1\"}");
        assertEquals(Integer.valueOf(-1), page.requestCodes.get(0));
        assertTrue(page.closed);
    }

    @Test
    public void answersFailWhenNoAppOpensTheLinkOrTheUrlIsEmpty() throws Exception {
        Page page = call(new OpenTenantSchemeJsHandler(), "{\"url\":\"nobody://here\"}");
        assertTrue(page.started.isEmpty());
        assertEquals("fail", page.failure.getString("status"));
        assertEquals(-500, page.failure.getInt("errorCode"));

        page = call(new OpenTenantSchemeJsHandler(), "{}");
        assertEquals("Url is empty", page.failure.getString("errMsg"));
    }
}
