/*
 * Provides static hooks that run the builders at three points: when an event is stored, when a
 * batch of cached events is about to be reported, and when a network request starts or finishes.
 * Each hook passes the value of d.b() as the time, and catches and prints any exception. On
 * failure it falls back to the input or to the events handled so far. The network start and finish
 * hooks feed NetworkDelayBuilder, whose figures are then written into the first event of the next
 * report batch.
 */
package com.meituan.android.common.statistics.InnerDataBuilder;

import android.content.Context;

import com.meituan.android.common.statistics.cache.ICacheHandler;
import com.meituan.android.time.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class InnerDataBuildManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static JSONObject processDataOnStore(Context context, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{context, jsonObject}, null, changeQuickRedirect, true, "ee02323bb32915c9d9646c97d9bf7251", 5188146770730811392L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{context, jsonObject}, null, changeQuickRedirect, true, "ee02323bb32915c9d9646c97d9bf7251");
        }
        try {
            // If SeqCountBuilder throws, the caught exception is printed and the unchanged input
            // object is returned.
            return SeqCountBuilder.getInstance().processData(context, jsonObject, d.b());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static List<ICacheHandler.Event> processDataOnReport(Context context, List<ICacheHandler.Event> eventList) {
        if (PatchProxy.isSupport(new Object[]{context, eventList}, null, changeQuickRedirect, true, "602814bd97fbd82c554d4ca9aec428c7", 5188146770730811392L)) {
            return (List<ICacheHandler.Event>) PatchProxy.accessDispatch(new Object[]{context, eventList}, null, changeQuickRedirect, true, "602814bd97fbd82c554d4ca9aec428c7");
        }
        // A null or empty list is returned as it is, and the back-log count is not fetched.
        if (eventList == null || eventList.size() == 0) {
            return eventList;
        }
        // The count is fetched before the loop so that DataBackLogBuilder already holds it when
        // the first event is processed.
        DataBackLogBuilder.getInstance().fetchDataBackLogCount(context);
        List<ICacheHandler.Event> newEventList = new LinkedList<>();
        try {
            // A single time value is shared by every event in the batch.
            long currentTime = d.b();
            for (int i = 0; i < eventList.size(); i++) {
                ICacheHandler.Event e = eventList.get(i);
                // Each event's evs string is parsed, extended and written back into the same Event
                // object that is returned.
                JSONObject evs = new JSONObject(e.getEvs());
                NetworkReportTimeBuilder.getInstance().processData(context, evs, currentTime);
                // The delay and back-log figures go only on the first event. For example, with
                // three events all three get the report-time field, but only index 0 gets the
                // other two.
                if (i == 0) {
                    NetworkDelayBuilder.getInstance().processData(context, evs, currentTime);
                    DataBackLogBuilder.getInstance().processData(context, evs, currentTime);
                }
                e.setEvs(evs.toString());
                newEventList.add(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newEventList;
    }

    public static void processDataOnNetworkStart(boolean isRetry) {
        if (PatchProxy.isSupport(new Object[]{isRetry ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, "e859ea21328fc97b36e7db8df82ee047", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{isRetry ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, "e859ea21328fc97b36e7db8df82ee047");
        } else {
            try {
                NetworkDelayBuilder.getInstance().recordReportStartTime(d.b() , isRetry);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void processDataOnNetworkFinish() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e5c98e7520d831ed8cb92d2af6eaed73", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e5c98e7520d831ed8cb92d2af6eaed73");
        } else {
            try {
                NetworkDelayBuilder.getInstance().recordReportEndTime(d.b());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
