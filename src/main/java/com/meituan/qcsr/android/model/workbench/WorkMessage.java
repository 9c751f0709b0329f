/*
 * Workbench message read from the message-list JSON, with checks applied before it is shown.
 * isInvalid rejects entries that lack an id, title, content or time, or whose type is outside
 * TYPES; cannotJump reports a missing url. Identity rests on id alone, through equals and
 * hashCode. compareTo sorts newest first and breaks ties by id hash. Each method first asks the
 * Robust PatchProxy whether a patch replaces it, using its own fixed index, and otherwise runs its
 * local body.
 */
package com.meituan.qcsr.android.model.workbench;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcsr.android.dao.MessageDelEntry;
import com.meituan.qcsr.android.util.GpsPoint;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class WorkMessage implements Comparable<WorkMessage> {

    @SerializedName("messageId")
    public String id;

    /**
     * This is the contentType code; only values listed in TYPES pass isInvalid.
     */
    @SerializedName("contentType")
    public int type;

    /**
     * Compared as a raw long in compareTo and formatted by GpsPoint.formatTime; a value of 0 makes
     * isInvalid return true.
     */
    @SerializedName("time")
    public long time;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("url")
    public String url;

    @SerializedName("broadcasting")
    public String broadcasting;

    /**
     * Robust patch hook; while it is null, every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 订单结算通知
    public final static int TYPE_SETTLEMENT = 2;
    // 系统通知
    public final static int TYPE_SYSTEM = 4;
    // 绩效通知
    public final static int TYPE_PERFORMANCE = 5;

    // 展示的三种类型，不在此种类型里不展示
    public final static List<Integer> TYPES = Arrays.asList(TYPE_SYSTEM, TYPE_SETTLEMENT,
            TYPE_PERFORMANCE);

    /**
     * Cache for getTimeFormatStr, filled on its first call.
     */
    private String timeStr;

    /**
     * Returns true if any of these holds: id, title or content is null or empty, time is 0, or
     * type is outside TYPES. For example, type 3 is rejected even when every text field is
     * present. TYPES.contains autoboxes the int, so the lookup matches the Integer list.
     */
    public boolean isInvalid() {
        if (changeQuickRedirect == null
                || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7142)) {
            return TextUtils.isEmpty(id) || !TYPES.contains(type) || time == 0
                    || TextUtils.isEmpty(title) || TextUtils.isEmpty(content);
        } else {
            return (boolean) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 7142);
        }
    }

    /**
     * True when url is null or empty.
     */
    public boolean cannotJump() {
        if (changeQuickRedirect == null
                || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7140)) {
            return TextUtils.isEmpty(url);
        } else {
            return (boolean) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 7140);
        }
    }

    public String getTimeFormatStr() {
        if (changeQuickRedirect == null
                || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7139)) {
            // The string is built only once. If time changes afterwards, the cached text is not
            // rebuilt and stays stale.
            if (timeStr == null) {
                timeStr = GpsPoint.formatTime(time, "MM/dd HH:mm");
            }
            return timeStr;
        } else {
            return (String) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 7139);
        }
    }

    /**
     * Builds a MessageDelEntry from id and time only; title, content and type are not carried
     * over.
     */
    public MessageDelEntry toMessageDelEntry() {
        if (changeQuickRedirect == null
                || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7141)) {
            return new MessageDelEntry(id, time);
        } else {
            return (MessageDelEntry) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 7141);
        }
    }

    /**
     * Hashes on id alone, giving 0 for a null id. This matches equals, so messages with the same
     * id collapse into one entry in hashed sets.
     */
    @Override
    public int hashCode() {
        if (changeQuickRedirect == null
                || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7144)) {
            return id != null ? id.hashCode() : 0;
        } else {
            return (int) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 7144);
        }
    }

    /**
     * Equal when the other object is a WorkMessage with the same id under TextUtils.equals. Two
     * null ids count as equal, and time, type and content are ignored.
     */
    @Override
    public boolean equals(Object other) {
        if (changeQuickRedirect == null
                || !PatchProxy.isSupport(new Object[]{other}, this, changeQuickRedirect, false, 7143)) {
            return other instanceof WorkMessage && TextUtils.equals(id, ((WorkMessage) other).id);
        } else {
            return (boolean) PatchProxy.accessDispatch(new Object[]{other}, this, changeQuickRedirect,
                    false, 7143);
        }
    }

    /**
     * Orders newest first: when another has the larger time, the result is 1, so this message
     * sorts after it. For example, this.time 100 against another.time 200 returns 1. Equal times
     * fall back to id hashes, so 0 comes back only when the hashes match. A null argument throws
     * on another.time.
     */
    @Override
    public int compareTo(WorkMessage another) {
        if (changeQuickRedirect == null
                || !PatchProxy.isSupport(new Object[]{another}, this, changeQuickRedirect, false, 7145)) {
            if (another.time != time) {
                return another.time > time ? 1 : -1;
            } else {
                // Compares the hashes with > rather than subtracting them, so a large gap between
                // hash values cannot overflow the int result.
                return another.hashCode() == hashCode() ? 0 : (another.hashCode() > hashCode() ? 1 : -1);
            }
        } else {
            return (int) PatchProxy
                    .accessDispatch(new Object[]{another}, this, changeQuickRedirect, false, 7145);
        }
    }
}
