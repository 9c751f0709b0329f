/*
 * Plain record of one analytics event: a Long id, a name, a location, the value as a raw JSON
 * string and an Integer timestamp that may be null. The fields are public and the accessors
 * private, so other code, such as EventWrapper, reads the fields directly.
 */
package com.meituan.android.common.analyse.mtanalyse.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Event {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Long id;
    public String loc;
    public String nm;
    public Integer tm;
    public String val;

    /**
     * Leaves every field null; a null tm is later replaced by EventWrapper with the current time.
     */
    public Event() {
    }

    /**
     * Private, so only this class can build an Event that holds just an id.
     */
    private Event(Long id) {
        Object[] objArr = {id};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b694a9334a26f98308b5a9934c994d1d", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "b694a9334a26f98308b5a9934c994d1d");
        } else {
            this.id = id;
        }
    }

    /**
     * Stores each argument as given with no checks, so nulls are kept.
     */
    public Event(Long id, String nm, String loc, String val, Integer tm) {
        Object[] objArr = {id, nm, loc, val, tm};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "407d365a51b8cc676dd86ae2cb94bad8", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "407d365a51b8cc676dd86ae2cb94bad8");
            return;
        }
        this.id = id;
        this.nm = nm;
        this.loc = loc;
        this.val = val;
        this.tm = tm;
    }

    private Long getId() {
        return this.id;
    }

    private void setId(Long id) {
        this.id = id;
    }

    private String getNm() {
        return this.nm;
    }

    private void setNm(String nm) {
        this.nm = nm;
    }

    private String getLoc() {
        return this.loc;
    }

    private void setLoc(String loc) {
        this.loc = loc;
    }

    private String getVal() {
        return this.val;
    }

    private void setVal(String val) {
        this.val = val;
    }

    private Integer getTm() {
        return this.tm;
    }

    private void setTm(Integer tm) {
        this.tm = tm;
    }
}
