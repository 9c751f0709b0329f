package com.meituan.qcs.r.module.bean.order.neworder;

import android.os.Parcel;
import android.os.Parcelable;

/** One recent driver location sent with a new order: coordinates and the time (ms) of the fix. */
public class LBSOrderLocation implements Parcelable {

    public double lat;
    public double lng;
    public long time;

    public LBSOrderLocation() {
    }

    protected LBSOrderLocation(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LBSOrderLocation> CREATOR = new Creator<LBSOrderLocation>() {
        @Override
        public LBSOrderLocation createFromParcel(Parcel in) {
            return new LBSOrderLocation(in);
        }

        @Override
        public LBSOrderLocation[] newArray(int size) {
            return new LBSOrderLocation[size];
        }
    };
}
