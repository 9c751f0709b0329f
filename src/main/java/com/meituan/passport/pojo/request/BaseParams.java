package com.meituan.passport.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * The parameters of one passport request. A subclass names its fields in putParams, says in
 * isValid whether the request may be sent, and keeps its values across a parcel.
 */
public abstract class BaseParams implements Parcelable {

    public abstract void putParams(Map<String, Object> map);

    public abstract boolean isValid();

    public void clearValues() {
    }

    public void writeToParcel(Parcel parcel) {
    }

    public void readFromParcel(Parcel parcel) {
    }

    /**
     * Puts the value under the name; a null value is left out.
     */
    protected final void addParam(Map<String, Object> map, String name, Object value) {
        if (value != null) {
            map.put(name, value);
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        writeToParcel(dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
