/*
 * Carries upload and profiling settings across processes in two forms. Gson maps the exposed
 * fields to the JSON keys named in @SerializedName. Parcelable writes all fields in a fixed order,
 * and the Parcel constructor reads them back in that same order. buildHash derives an MD5 key from
 * the start and end strings.
 */
package com.meituan.qcs.diggers;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.common.MD5;

/**
 * IPC命令需要的参数
 */

@SuppressWarnings("unused")
public final class Command implements Parcelable {

    @Expose
    @SerializedName("enable")
    boolean enabled;

    @Expose
    @SerializedName("start")
    String start;

    @Expose
    @SerializedName("end")
    String end;

    @Expose
    @SerializedName("wifiOnly")
    boolean wifiOnly;

    @Expose
    @SerializedName("profileEnabled")
    boolean profileEnabled;

    @Expose
    @SerializedName("profileInterval")
    long profileInterval;

    /**
     * Boxed so that null can mean "not set", unlike the primitive fields, which default to false
     * or 0.
     */
    @Expose
    @SerializedName("poolMaxIdle")
    Integer poolMaxIdle;

    boolean active;

    public static final Creator<Command> CREATOR = new Creator<Command>() {
        @Override
        public Command createFromParcel(Parcel source) {
            return new Command(source);
        }

        @Override
        public Command[] newArray(int size) {
            return new Command[size];
        }
    };

    public Command() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later field and corrupts the command.
     */
    protected Command(Parcel in) {
        enabled = in.readByte() != 0;
        start = in.readString();
        end = in.readString();
        wifiOnly = in.readByte() != 0;
        profileEnabled = in.readByte() != 0;
        profileInterval = in.readLong();
        // readValue returns null when writeValue wrote null, so an unset poolMaxIdle arrives as
        // null rather than 0.
        poolMaxIdle = (Integer) in.readValue(Integer.class.getClassLoader());
        active = in.readByte() != 0;
    }

    /* package */ @Nullable
    String buildHash() {
        // Returns null unless both bounds are set. For example, start "a" and end "b" hash the
        // single string "a-b".
        if (start != null && end != null) {
            return MD5.getHashString(start + "-" + end);
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(enabled ? (byte) 1 : (byte) 0);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeByte(wifiOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(profileEnabled ? (byte) 1 : (byte) 0);
        dest.writeLong(profileInterval);
        // writeValue writes a type tag before the value, which lets a null Integer cross the
        // parcel; a plain writeInt could not.
        dest.writeValue(poolMaxIdle);
        dest.writeByte(active ? (byte) 1 : (byte) 0);
    }

    @Override
    public String toString() {
        return "Command{" +
                "enable=" + enabled +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                ", wifiOnly=" + wifiOnly +
                ", profileEnabled=" + profileEnabled +
                ", profileInterval=" + profileInterval +
                ", poolMaxIdle=" + poolMaxIdle +
                ", active=" + active +
                '}';
    }
}
