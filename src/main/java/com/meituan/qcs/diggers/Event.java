package com.meituan.qcs.diggers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * 一条日志事件，跨进程提交给 Diggers 服务。important 的事件在队列积压时仍被接收。
 */
public class Event implements Parcelable {
    @Expose
    @SerializedName("category")
    public String category;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("userId")
    public String userId;
    @Expose
    @SerializedName("timestamp")
    public long timestamp;
    @Expose
    @SerializedName("runtime")
    public String runtimeValue;
    @Expose
    @SerializedName("environment")
    public EnvironmentLog environmentLog;
    public boolean important;

    public Event() {
    }

    /**
     * 复制一份（环境采样的 map 也复制）
     */
    public Event(Event other) {
        this.category = other.category;
        this.type = other.type;
        this.message = other.message;
        this.userId = other.userId;
        this.timestamp = other.timestamp;
        this.runtimeValue = other.runtimeValue;
        this.important = other.important;
        if (other.environmentLog != null) {
            this.environmentLog = new EnvironmentLog();
            this.environmentLog.mEnvironment.putAll(other.environmentLog.mEnvironment);
        }
    }

    @SuppressWarnings("unchecked")
    protected Event(Parcel in) {
        category = in.readString();
        type = in.readString();
        message = in.readString();
        userId = in.readString();
        timestamp = in.readLong();
        runtimeValue = in.readString();
        important = in.readByte() != 0;
        if (in.readByte() != 0) {
            environmentLog = new EnvironmentLog();
            HashMap<String, Object> map = in.readHashMap(Event.class.getClassLoader());
            if (map != null) {
                environmentLog.mEnvironment.putAll(map);
            }
        }
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeString(type);
        dest.writeString(message);
        dest.writeString(userId);
        dest.writeLong(timestamp);
        dest.writeString(runtimeValue);
        dest.writeByte(important ? (byte) 1 : (byte) 0);
        dest.writeByte(environmentLog != null ? (byte) 1 : (byte) 0);
        if (environmentLog != null) {
            dest.writeMap(environmentLog.mEnvironment);
        }
    }

    @Override
    public String toString() {
        return "Event{" + category + "/" + type + " @" + timestamp + ": " + message + "}";
    }
}
