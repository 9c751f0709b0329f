/*
 * Holds one report record, plus the session header and event list used for batch uploads, and
 * carries it between Android components as a Parcelable and to JSON through Gson field
 * annotations. writeToParcel and the Report(Parcel) constructor, reached through CREATOR, must
 * write and read the same fields in the same order, since a Parcel stores no field names. Most
 * methods first ask PatchProxy.isSupport whether a redirect is registered under patchRedirect;
 * when it is, accessDispatch handles the call and the code below it does not run.
 */
package com.meituan.qcs.carrier;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Carrier 单条上报数据
 */
public final class Report implements Parcelable {
    /**
     * Static redirect consulted by the PatchProxy.isSupport check at the top of this class's
     * methods; the anonymous CREATOR declares its own field of the same name.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 上报类型
     */
    @Expose
    @SerializedName("type")
    public String type;
    /**
     * 会话标记
     */
    public String session;
    /**
     * 上报子类型
     */
    @Expose
    @SerializedName("subType")
    public String subType;
    /**
     * 上报时间
     */
    @Expose
    @SerializedName("timestamp")
    public long timestamp;
    /**
     * uid
     */
    @Expose
    @SerializedName("uid")
    public String uid;
    /**
     * 标签
     */
    @Expose
    @SerializedName("tag")
    public String tag;
    /**
     * 附加信息
     */
    @Expose
    @SerializedName("info")
    public String info;
    /**
     * 值
     */
    @Expose
    @SerializedName("value")
    @Nullable
    public Long value;
    /**
     * 标识位
     */
    public int flags;
    /**
     * 同步标记
     */
    public boolean synced;
    /**
     * 批量上报（ReportUploader）的会话头与事件
     */
    @Expose @SerializedName("sessionId") public String sessionId;
    @Expose @SerializedName("appVersion") public String appVersion;
    @Expose @SerializedName("platform") public String platform;
    @Expose @SerializedName("osVersion") public String osVersion;
    @Expose @SerializedName("networkType") public String networkType;
    /**
     * A primitive int, so an unset subtype is 0 rather than null, unlike the String fields around
     * it.
     */
    @Expose @SerializedName("networkSubtype") public int networkSubtype;
    @Expose @SerializedName("deviceModel") public String deviceModel;
    @Expose @SerializedName("manufacturer") public String manufacturer;
    @Expose @SerializedName("sdkVersion") public String sdkVersion;
    @Expose @SerializedName("userId") public String userId;
    @Expose @SerializedName("token") public String token;
    @Expose @SerializedName("appKey") public String appKey;
    /**
     * May be null; the parcel format keeps a null list distinct from an empty one.
     */
    @Expose @SerializedName("events") public java.util.List<Event> events;

    /**
     * Leaves every field at its Java default (null, 0 or false); callers fill the public fields
     * directly.
     */
    public Report() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fa18a7338413a3a5472162705e09db01", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fa18a7338413a3a5472162705e09db01", new Class[0], Void.TYPE);
        }
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b226dffed547aa14c9bb6a901b2f48af", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b226dffed547aa14c9bb6a901b2f48af", new Class[0], String.class);
        }
        // Lists only the single-report fields: flags, synced, the batch header and events are left
        // out, and an absent value prints as 'null'.
        return "Report{" +
                "type='" + this.type + '\'' +
                ", session='" + this.session + '\'' +
                ", subType='" + this.subType + '\'' +
                ", timestamp=" + this.timestamp +
                ", uid='" + this.uid + '\'' +
                ", tag='" + this.tag + '\'' +
                ", info='" + this.info + '\'' +
                ", value='" + this.value + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, patchRedirect, false, "cd3f4dcdbe6a9dbd4c61de60aad8cdaa", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, patchRedirect, false, "cd3f4dcdbe6a9dbd4c61de60aad8cdaa", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // This order is the wire format: Report(Parcel) reads back in exactly this sequence, so
        // adding or moving a field needs the same change there.
        dest.writeString(type);
        dest.writeString(session);
        dest.writeString(subType);
        dest.writeLong(timestamp);
        dest.writeString(uid);
        dest.writeString(tag);
        dest.writeString(info);
        // A presence byte lets a null Long survive the round trip; value = 42 writes 1 then 42,
        // while value = null writes only 0.
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(value);
        }
        dest.writeInt(this.flags);
        // The boolean goes out as one byte, 1 for true and 0 for false, and is read back as
        // nonzero.
        dest.writeByte((byte) (synced ? 1 : 0));
        dest.writeString(sessionId);
        dest.writeString(appVersion);
        dest.writeString(platform);
        dest.writeString(osVersion);
        dest.writeString(networkType);
        dest.writeInt(networkSubtype);
        dest.writeString(deviceModel);
        dest.writeString(manufacturer);
        dest.writeString(sdkVersion);
        dest.writeString(userId);
        dest.writeString(token);
        dest.writeString(appKey);
        // Event is not Parcelable, so the count (-1 for no list) comes first and then each event's
        // fields in declaration order.
        dest.writeInt(events == null ? -1 : events.size());
        if (events != null) {
            // Each event adds six strings, one long and two bytes, so a list of two events writes
            // the count 2 followed by 18 values; elements must be non-null because event.id is
            // dereferenced.
            for (Event event : events) {
                dest.writeString(event.id);
                dest.writeString(event.type);
                dest.writeString(event.name);
                dest.writeString(event.value);
                dest.writeString(event.sessionId);
                dest.writeLong(event.timestamp);
                dest.writeString(event.process);
                dest.writeByte((byte) (event.local ? 1 : 0));
                dest.writeByte((byte) (event.urgent ? 1 : 0));
            }
        }
    }

    /**
     * Mirrors writeToParcel field for field; a read out of step shifts every value that follows
     * it.
     */
    public Report(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, "e0ab81e559495648b1e633c124f51399", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, "e0ab81e559495648b1e633c124f51399", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        type = in.readString();
        session = in.readString();
        subType = in.readString();
        timestamp = in.readLong();
        uid = in.readString();
        tag = in.readString();
        info = in.readString();
        // 0 marks an absent value, matching the presence byte that writeToParcel writes before the
        // long.
        if (in.readByte() == 0) {
            value = null;
        } else {
            value = in.readLong();
        }
        flags = in.readInt();
        synced = in.readByte() != 0;
        sessionId = in.readString();
        appVersion = in.readString();
        platform = in.readString();
        osVersion = in.readString();
        networkType = in.readString();
        networkSubtype = in.readInt();
        deviceModel = in.readString();
        manufacturer = in.readString();
        sdkVersion = in.readString();
        userId = in.readString();
        token = in.readString();
        appKey = in.readString();
        // The count -1 leaves events null and 0 yields an empty ArrayList, so a null list and an
        // empty list each come back the way they were written.
        int eventCount = in.readInt();
        if (eventCount >= 0) {
            events = new java.util.ArrayList<>(eventCount);
            for (int i = 0; i < eventCount; i++) {
                // Event fields are read in the order writeToParcel wrote them, and Event needs a
                // no-argument constructor for this.
                Event event = new Event();
                event.id = in.readString();
                event.type = in.readString();
                event.name = in.readString();
                event.value = in.readString();
                event.sessionId = in.readString();
                event.timestamp = in.readLong();
                event.process = in.readString();
                event.local = in.readByte() != 0;
                event.urgent = in.readByte() != 0;
                events.add(event);
            }
        }
    }

    /**
     * Android uses this to rebuild Reports from a Parcel; createFromParcel delegates to
     * Report(Parcel) unless a redirect is registered.
     */
    public static final Creator<Report> CREATOR = new Creator<Report>() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public Report createFromParcel(Parcel in) {
            return PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, "d00d7ce19f43b229c2faed14ea4f3387", 4611686018427387904L, new Class[]{Parcel.class}, Report.class) ? (Report) PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, "d00d7ce19f43b229c2faed14ea4f3387", new Class[]{Parcel.class}, Report.class) : new Report(in);
        }

        @Override
        public Report[] newArray(int size) {
            // Returns an array of the requested length with every element null, as the Creator
            // contract expects.
            return new Report[size];
        }
    };
}
