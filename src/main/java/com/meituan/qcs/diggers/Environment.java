/*
 * Holds identity and build details: user id, device id, channel, package MD5 and debug flag.
 * Whenever a setter actually changes a value, the object publishes itself through an RxJava
 * BehaviorSubject. Setters compare with TextUtils.equals, so setting an equal value, including
 * null over null, emits nothing. Parcel reading and writing share one field order. equals and
 * hashCode cover the same five fields.
 */
package com.meituan.qcs.diggers;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

@SuppressWarnings("unused")
public final class Environment implements Parcelable {
    /**
     * Volatile so that a value written on one thread is seen by getters on others.
     */
    private volatile String userId;
    private volatile String deviceUniqueId;
    private volatile String channel;
    private volatile String packageMd5;
    private volatile boolean debug;

    /**
     * Starts with this instance as its current value, so a new subscriber at once receives the
     * environment. Every later emission is the same object, not a copy, so subscribers see the
     * fields as they are when they read them.
     */
    public rx.subjects.BehaviorSubject<Environment> changes = rx.subjects.BehaviorSubject.create(this);

    public static final Creator<Environment> CREATOR = new Creator<Environment>() {
        @Override
        public Environment createFromParcel(Parcel source) {
            return new Environment(source);
        }

        @Override
        public Environment[] newArray(int size) {
            return new Environment[size];
        }
    };

    public Environment() {
    }

    /**
     * Reached through CREATOR; fields are filled by readFromParcel.
     */
    protected Environment(Parcel in) {
        readFromParcel(in);
    }

    /* package */ void readFromParcel(Parcel in) {
        this.userId = in.readString();
        this.deviceUniqueId = in.readString();
        this.channel = in.readString();
        this.packageMd5 = in.readString();
        this.debug = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /* package */ void setUserId(String userId) {
        // 存在去重逻辑
        if (!TextUtils.equals(userId, this.userId)) {
            this.userId = userId;
            // Emits after the field is updated, so a subscriber that reads the getters sees the
            // new value.
            changes.onNext(this);
        }
    }

    /* package */ void setDeviceUniqueId(String deviceUniqueId) {
        // 存在去重逻辑
        if (!TextUtils.equals(deviceUniqueId, this.deviceUniqueId)) {
            this.deviceUniqueId = deviceUniqueId;
            changes.onNext(this);
        }
    }

    /* package */ void setChannel(@Nullable String channel) {
        // 存在去重逻辑
        if (!TextUtils.equals(channel, this.channel)) {
            this.channel = channel;
            changes.onNext(this);
        }
    }

    /* package */ void setPackageMd5(@Nullable String packageMd5) {
        // 存在去重逻辑
        if (!TextUtils.equals(packageMd5, this.packageMd5)) {
            this.packageMd5 = packageMd5;
            changes.onNext(this);
        }
    }

    /* package */ void setDebug(boolean debug) {
        // Booleans need no null handling, so a plain comparison does the deduplication here.
        if (this.debug != debug) {
            this.debug = debug;
            changes.onNext(this);
        }
    }

    public boolean isDebug() {
        return debug;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    @Nullable
    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    @Nullable
    public String getChannel() {
        return channel;
    }

    @Nullable
    public String getPackageMd5() {
        return packageMd5;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.deviceUniqueId);
        dest.writeString(this.channel);
        dest.writeString(this.packageMd5);
        // Written as one byte; readFromParcel treats any nonzero byte as true.
        dest.writeByte((byte) (this.debug ? 1 : 0));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Environment) {
            Environment env = (Environment) obj;
            return TextUtils.equals(this.userId, env.userId)
                    && TextUtils.equals(this.deviceUniqueId, env.deviceUniqueId)
                    && TextUtils.equals(this.channel, env.channel)
                    && TextUtils.equals(this.packageMd5, env.packageMd5)
                    && this.debug == env.debug;
        }
        // Reached only when obj is null or not an Environment, and Object's identity check then
        // returns false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        int userIdHash = userId != null ? userId.hashCode() : 0;
        int deviceUniqueIdHash = deviceUniqueId != null ? deviceUniqueId.hashCode() : 0;
        int channelHash = channel != null ? channel.hashCode() : 0;
        int packageMd5Hash = packageMd5 != null ? packageMd5.hashCode() : 0;
        // Combines the field hashes by XOR, with Boolean's hash (1231 for true, 1237 for false)
        // for debug. Equal environments give equal hashes, which keeps hashCode consistent with
        // equals. Swapped values collide: userId "x" with channel "y" hashes the same as userId
        // "y" with channel "x".
        return userIdHash ^ deviceUniqueIdHash ^ channelHash ^ packageMd5Hash ^ Boolean.valueOf(debug).hashCode();
    }

    @Override
    public String toString() {
        return "Environment{" +
                "userId='" + userId + '\'' +
                ", deviceUniqueId='" + deviceUniqueId + '\'' +
                ", channel='" + channel + '\'' +
                ", packageMD5='" + packageMd5 + '\'' +
                ", debug=" + debug +
                '}';
    }
}
