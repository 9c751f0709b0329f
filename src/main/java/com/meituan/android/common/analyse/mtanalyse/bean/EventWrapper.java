/*
 * Converts an Event into a view with the same name, location and id, its JSON value string
 * expanded into a map, and a timestamp filled with the current time in seconds when the event has
 * none. The constructor applies each field through the setters, so setVal's parsing rules hold for
 * wrapped events.
 */
package com.meituan.android.common.analyse.mtanalyse.bean;

import android.text.TextUtils;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EventWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String loc;
    private String nm;
    private Long seq;
    private int tm;
    private HashMap<String, Object> val;

    public EventWrapper(Event event) {
        Object[] objArr = {event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "24d618a2f362d0e62d20bf64df2563aa", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "24d618a2f362d0e62d20bf64df2563aa");
            return;
        }
        setNm(event.nm);
        setVal(event.val);
        // A null tm becomes the current time in whole seconds; for example, 1700000000123 ms gives
        // 1700000000.
        setTm(event.tm == null ? (int) (System.currentTimeMillis() / 1000) : event.tm.intValue());
        setLoc(event.loc);
        setSeq(event.id);
    }

    public Long getSeq() {
        return this.seq;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public String getNm() {
        return this.nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getLoc() {
        return this.loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public HashMap<String, Object> getVal() {
        return this.val;
    }

    /**
     * Takes the raw JSON string, while getVal returns the parsed map. val is replaced by a new map
     * first, so a null, empty or malformed string leaves it empty rather than keeping earlier
     * entries; values are copied as org.json gives them, so nested objects stay JSONObject or
     * JSONArray.
     */
    public void setVal(String json) {
        Object[] objArr = {json};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b794bb5df14c13624342f6348b380089", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "b794bb5df14c13624342f6348b380089");
            return;
        }
        this.val = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String next = keys.next();
                        this.val.put(next, jsonObject.get(next));
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    public int getTm() {
        return this.tm;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }
}
