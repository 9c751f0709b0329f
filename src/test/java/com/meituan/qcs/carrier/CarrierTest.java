package com.meituan.qcs.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.qcs.carrier.cache.CacheStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;



@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarrierTest {

    private Event find(Event[] events, String type, String name) {
        for (Event event : events) {
            if (type.equals(event.type) && name.equals(event.name)) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void recordedEventsAndMergedHitsReachTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnvManager.setEnvConfig(new EnvConfig() {
            public String getToken() { return "t"; }
            public String getAppKey() { return "k"; }
            public String getUserId() { return "u"; }
            public String getTag() { return null; }
            public String getEnvChannel() { return null; }
            public boolean isIot() { return false; }
            public String getClientId() { return null; }
        });
        Carrier.init(app, new CarrierConfig("qcs_r", "test"));
        EnvManager.report("order", "accept", "o-1");
        Carrier.recordHits("grab", "click", 2);
        Carrier.recordHits("grab", "click", 3);
        Carrier.recordMetric("launch", "cost", 12);
        CacheStore store = new CacheStore(app);
        Event hit = null;
        Event event = null;
        Event metric = null;
        for (int i = 0; i < 60 && (hit == null || event == null || metric == null); i++) {
            Thread.sleep(100);
            Event[] events = store.getEvents();
            hit = find(events, "carrier_hits", "grab");
            event = find(events, "order", "accept");
            metric = find(events, "carrier_metrics", "launch");
        }
        assertEquals("o-1", event.value);
        assertEquals(5, new JSONObject(hit.value).getInt("click"));
        assertEquals(12, new JSONObject(metric.value).getInt("cost"));
        assertTrue(event.sessionId.contains(":qcs_r:test"));
    }
}
