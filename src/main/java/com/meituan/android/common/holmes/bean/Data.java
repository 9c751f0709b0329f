/*
 * Holds one diagnostic record: the process and package names, plus logs, extras, tags, durations,
 * traces, attributes and per-key client info. Callers fill it through add, put and set methods and
 * read it back through getters. Logs, extras, durations and extraData exist from construction.
 * Tags and clientMap are created on first add or get. The other fields stay null until set. The
 * getters return the live collections, not copies, so a caller's changes alter this record. Most
 * mutators first offer the call to a Robust patch.
 */
package com.meituan.android.common.holmes.bean;

import com.meituan.android.common.holmes.util.ThrowableUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Data {
    /**
     * Robust patch hook. A matching patch replaces the body of any method that checks it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TYPE_DB = "db";
    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_LINK = "link";
    public static final String TYPE_LOGCAT = "logcat";
    public static final String TYPE_NETWORK = "network";
    public static final String TYPE_OBJECT = "object";
    public static final String TYPE_PERMISSION = "permission";
    public static final String TYPE_SP = "sp";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_TRACE = "trace";
    private List<Map<String, String>> attributeList;
    private Map<String, String> attributes;
    private Map<String, ClientInfo> clientMap;
    /**
     * Declared transient, so Java serialization, and any serializer that honours the modifier,
     * leaves this map out.
     */
    private transient Map<String, Object> extraData;
    private List<String> logs;
    private String packageName;
    private String processName;
    public int schemaVersion;
    /**
     * Boxed so that a record with no level set reads as null, not 0.
     */
    private Integer level;
    private List<String> tags;
    private List<StackTraceElement> stackTrace;
    private String scene;
    private Map<String, Long> durations;
    private String info;
    private List<String> extras;
    private String pageTag;
    private List<List<TraceItem>> traceGroups;
    private Set<String> tagSet;

    /**
     * str is stored as the process name and str2 as the package name. Neither is checked for null.
     */
    public Data(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9e910332e3fb647a3e5ae7e512da8c21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9e910332e3fb647a3e5ae7e512da8c21");
            return;
        }
        // Every record built here starts at schemaVersion 2. The field is public, so callers may
        // change it.
        this.schemaVersion = 2;
        this.logs = new ArrayList();
        this.extras = new ArrayList();
        // A TreeMap keeps durations sorted by key. For example, keys "b" then "a" iterate as "a",
        // "b".
        this.durations = new TreeMap();
        // A LinkedHashMap keeps extraData in insertion order. Putting an existing key replaces its
        // value but keeps its original position.
        this.extraData = new LinkedHashMap();
        this.processName = str;
        this.packageName = str2;
    }

    /**
     * Source retention only: the compiler drops this annotation, so it leaves no trace in the
     * compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    public List<String> getLogs() {
        return this.logs;
    }

    public void addStackTrace(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6efa7196bccb5aca4837deb8be1f2bc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6efa7196bccb5aca4837deb8be1f2bc8");
        } else {
            // The throwable is stored as one string built by ThrowableUtils, appended after any
            // earlier logs.
            this.logs.add(ThrowableUtils.getStackTraceString(th));
        }
    }

    public void addLog(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "264c85935ae847f11ba3d7a3a7c1b561", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "264c85935ae847f11ba3d7a3a7c1b561");
        } else {
            // No filtering is done here, unlike addExtra: null and empty strings are both
            // appended.
            this.logs.add(str);
        }
    }

    public List<String> getExtras() {
        return this.extras;
    }

    public void addExtra(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d91cd2816660d94770bcda4408b672dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d91cd2816660d94770bcda4408b672dd");
        } else if (str != null && str.length() > 0) {
            this.extras.add(str);
        }
    }

    public void putDuration(String str, long j) {
        Object[] objArr = {str, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ee8ca60913529355fc1afa29b8d94b86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ee8ca60913529355fc1afa29b8d94b86");
            return;
        }
        // Putting the same key twice overwrites the value. putDuration("load", 5) followed by
        // putDuration("load", 9) leaves load=9.
        this.durations.put(str, Long.valueOf(j));
    }

    public Map<String, Long> getDurations() {
        return this.durations;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up
     * here.
     */
    public void setTraceGroups(List<List<TraceItem>> list) {
        this.traceGroups = list;
    }

    public void setTagSet(Set<String> set) {
        this.tagSet = set;
    }

    public void setAttributes(Map<String, String> map) {
        this.attributes = map;
    }

    public void setAttributeList(List<Map<String, String>> list) {
        this.attributeList = list;
    }

    public void putExtra(String str, Object obj) {
        Object[] objArr = {str, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "475cee3e6f35d618d62dae6686172ef5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "475cee3e6f35d618d62dae6686172ef5");
        } else {
            this.extraData.put(str, obj);
        }
    }

    public Map<String, Object> getExtraData() {
        return this.extraData;
    }

    public Map<String, ClientInfo> getClientMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2150a3ed6ce1386dcc2e9ef2666a064f", 4611686018427387904L)) {
            // A patch may supply the map instead.
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2150a3ed6ce1386dcc2e9ef2666a064f");
        }
        // Created on first access, so callers can always add to the returned map. If
        // setClientMap(null) was called, a fresh empty map is created here.
        if (this.clientMap == null) {
            this.clientMap = new LinkedHashMap();
        }
        return this.clientMap;
    }

    public void setStackTrace(List<StackTraceElement> list) {
        this.stackTrace = list;
    }

    public void setPageTag(String str) {
        this.pageTag = str;
    }

    public String getProcessName() {
        return this.processName;
    }

    public void setLevel(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bea6a63363f75fc773085e1d28aa308a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bea6a63363f75fc773085e1d28aa308a");
            return;
        }
        // Boxing makes the level non-null from this point on.
        this.level = Integer.valueOf(i);
    }

    public void setScene(String str) {
        this.scene = str;
    }

    public void setInfo(String str) {
        this.info = str;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Integer getLevel() {
        return this.level;
    }

    public String getScene() {
        return this.scene;
    }

    public List<List<TraceItem>> getTraceGroups() {
        return this.traceGroups;
    }

    public Set<String> getTagSet() {
        return this.tagSet;
    }

    public Map<String, String> getAttributes() {
        return this.attributes;
    }

    public List<Map<String, String>> getAttributeList() {
        return this.attributeList;
    }

    public List<StackTraceElement> getStackTrace() {
        return this.stackTrace;
    }

    public String getInfo() {
        return this.info;
    }

    public String getPageTag() {
        return this.pageTag;
    }

    /**
     * Replaces the map outright. Entries added to the previous map through getClientMap are no
     * longer part of this record.
     */
    public void setClientMap(Map<String, ClientInfo> map) {
        this.clientMap = map;
    }

    public void addTag(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c9918ecc17a7d1f32c2f755b15f23fb6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c9918ecc17a7d1f32c2f755b15f23fb6");
            return;
        }
        // The list is created on the first tag. Because it is a list, duplicates are kept and the
        // order of calls is preserved. tagSet is a separate field that this method does not touch.
        if (this.tags == null) {
            this.tags = new ArrayList();
        }
        this.tags.add(str);
    }

    /**
     * Returns null until addTag has been called at least once.
     */
    public List<String> getTags() {
        return this.tags;
    }
}
