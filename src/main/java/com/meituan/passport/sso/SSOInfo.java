package com.meituan.passport.sso;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account logged in on this app as offered to another app for quick login: the user id,
 * name, masked mobile number, login token and the offering app.
 */
public class SSOInfo implements Parcelable {
    public long userId;
    public String username;
    public String mobile;
    public String token;
    public String appName;
    /** The account to log in with here, made from the fields above when another app offers it. */
    public com.meituan.passport.pojo.User user;

    public SSOInfo() {
    }

    protected SSOInfo(Parcel in) {
        userId = in.readLong();
        username = in.readString();
        mobile = in.readString();
        token = in.readString();
        appName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(username);
        dest.writeString(mobile);
        dest.writeString(token);
        dest.writeString(appName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSOInfo> CREATOR = new Creator<SSOInfo>() {
        @Override
        public SSOInfo createFromParcel(Parcel in) {
            return new SSOInfo(in);
        }

        @Override
        public SSOInfo[] newArray(int size) {
            return new SSOInfo[size];
        }
    };
}
