/*
 * Holds one key/value string pair as a Parcelable so that it can travel in an Intent.
 * DiggersService reads it from the "runtime" extra. The constructors are package-private, so other
 * packages can only obtain instances through CREATOR.
 */
package com.meituan.qcs.diggers;

import android.os.Parcel;
import android.os.Parcelable;

public final class DiggersRuntime implements Parcelable {

    private String key;

    private String value;

    public static final Creator<DiggersRuntime> CREATOR = new Creator<DiggersRuntime>() {
        @Override
        public DiggersRuntime createFromParcel(Parcel source) {
            return new DiggersRuntime(source);
        }

        @Override
        public DiggersRuntime[] newArray(int size) {
            return new DiggersRuntime[size];
        }
    };

    DiggersRuntime() {
    }

    /**
     * Reads key then value, the same order writeToParcel writes them; swapping either side
     * exchanges the two strings.
     */
    DiggersRuntime(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getValue(){
        return value;
    }

    public void setValue(String value){
        this.value = value;
    }

    public String getKey(){
        return key;
    }

    public void setKey(String key){
        this.key = key;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

}
