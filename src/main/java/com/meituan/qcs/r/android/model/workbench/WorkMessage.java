/*
 * Model of one workbench message read from JSON, with the helpers that list and storage code need.
 * isInvalid filters out incomplete messages and those whose type is not in TYPES. equals and
 * hashCode use only id, and compareTo sorts newest first. getTimeFormatStr builds and caches a
 * display time, and toMessageDelEntry turns the message into a deletion record. Every method
 * except isForceUpdate-style plain getters first asks Robust's PatchProxy whether a loaded patch
 * replaces it, and if so returns the patched result.
 */
package com.meituan.qcs.r.android.model.workbench;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.r.android.dao.MessageDelEntry;
import com.meituan.qcs.r.android.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class WorkMessage implements Comparable<WorkMessage> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_SETTLEMENT = 2;
    public static final int TYPE_ACTIVITY = 3;
    public static final int TYPE_SYSTEM = 4;
    public static final int TYPE_PERFORMANCE = 5;
    public static final int TYPE_INTELLIGENT_CUSTOMER_SERVICE = 11;

    public static final int TYPE_CLEAR_LOCATION = 7;
    // ‘评审’消息
    public static final int TYPE_JUDGEMENT = 9;
    // {定位上报异常}消息
    public static final int TYPE_LOC_UPLOAD_PROBLEM = 10;

    /**
     * Whitelist checked by isInvalid: a message whose type is missing from it, such as 6, is
     * treated as invalid. A new message type must be added here or it will be filtered out.
     */
    public static final List<Integer> TYPES = Arrays.asList(TYPE_SYSTEM, TYPE_SETTLEMENT, TYPE_PERFORMANCE,
            TYPE_ACTIVITY, TYPE_CLEAR_LOCATION, TYPE_JUDGEMENT, TYPE_LOC_UPLOAD_PROBLEM, TYPE_INTELLIGENT_CUSTOMER_SERVICE);

    @SerializedName("messageId")
    public String id;
    @SerializedName("contentType")
    public int type;
    @SerializedName("broadcasting")
    public String broadcasting;
    @SerializedName("content")
    public String content;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("time")
    public long time;
    /**
     * May arrive from JSON; when absent it is filled lazily by getTimeFormatStr.
     */
    @SerializedName("timeStr")
    private String timeStr;

    public WorkMessage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb00737307b589f3c2ecf8618f7a11ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb00737307b589f3c2ecf8618f7a11ac", new Class[0], Void.TYPE);
        }
    }

    /**
     * A timeStr from the server is returned as it is. Otherwise the time is formatted once as
     * "MM-dd HH:mm" and cached, so later changes to time are not reflected.
     */
    public String getTimeFormatStr() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c601c89787cede6051dcb3c44c9d00f3", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c601c89787cede6051dcb3c44c9d00f3", new Class[0], String.class);
        }
        if (timeStr == null) {
            timeStr = DateUtils.formatTime(time, "MM-dd HH:mm");
        }
        return timeStr;
    }

    /**
     * True when url is null or empty, meaning the message has no target to open.
     */
    public boolean cannotJump() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aeb0d77adc79d8160340be5fc793c5cf", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aeb0d77adc79d8160340be5fc793c5cf", new Class[0], Boolean.TYPE)).booleanValue() : TextUtils.isEmpty(url);
    }

    /**
     * The deletion record keeps only id and time.
     */
    public MessageDelEntry toMessageDelEntry() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d72d6eea522d0bcccec217cb3a3651e", 4611686018427387904L, new Class[0], MessageDelEntry.class) ? (MessageDelEntry) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d72d6eea522d0bcccec217cb3a3651e", new Class[0], MessageDelEntry.class) : new MessageDelEntry(id, time);
    }

    /**
     * A message is invalid if any one of these holds: empty id, a type not in TYPES, a time of 0,
     * an empty title, or empty content.
     */
    public boolean isInvalid() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0cd28a04099e967493fe4aa0fc615300", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0cd28a04099e967493fe4aa0fc615300", new Class[0], Boolean.TYPE)).booleanValue() : TextUtils.isEmpty(id) || !TYPES.contains(Integer.valueOf(type)) || time == 0 || TextUtils.isEmpty(title) || TextUtils.isEmpty(content);
    }

    /**
     * Identity is the id alone, so two messages with the same id but different content are equal,
     * and two with null ids are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "982a81b0a72ce61d81932a4f961e2b0e", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "982a81b0a72ce61d81932a4f961e2b0e", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        return (o instanceof WorkMessage) && TextUtils.equals(id, ((WorkMessage) o).id);
    }

    /**
     * Matches equals: a null id hashes to 0, so all null-id messages share one bucket.
     */
    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de587ad81eff6509414c545df505ce6e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de587ad81eff6509414c545df505ce6e", new Class[0], Integer.TYPE)).intValue();
        }
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Sorts by time descending: with this.time=100 and o.time=200 it returns 1, placing this
     * message after o. Equal times fall back to comparing hashes, and the same id gives 0, so a
     * sorted set keeps only one copy of that message.
     */
    @Override
    public int compareTo(@NonNull WorkMessage o) {
        return PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "ba505091fc8654dadb7f8cb282477fdc", 4611686018427387904L, new Class[]{WorkMessage.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "ba505091fc8654dadb7f8cb282477fdc", new Class[]{WorkMessage.class}, Integer.TYPE)).intValue() : o.time == this.time ? o.hashCode() == this.hashCode() ? 0 : o.hashCode() > this.hashCode() ? 1 : -1 : o.time > this.time ? 1 : -1;
    }
}
