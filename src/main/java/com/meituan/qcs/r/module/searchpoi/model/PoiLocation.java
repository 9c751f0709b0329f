package com.meituan.qcs.r.module.searchpoi.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A place the driver picked in the poi search: id, name, address and coordinates. */
public class PoiLocation implements Parcelable {

    public String poiId;
    public String name;
    public String address;
    public Coordinate location;

    /** Latitude and longitude of a place. */
    public static class Coordinate implements Parcelable {
        public double lat;
        public double lng;

        public Coordinate() {
        }

        public Coordinate(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        protected Coordinate(Parcel in) {
            lat = in.readDouble();
            lng = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(lat);
            dest.writeDouble(lng);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Coordinate> CREATOR = new Creator<Coordinate>() {
            @Override
            public Coordinate createFromParcel(Parcel in) {
                return new Coordinate(in);
            }

            @Override
            public Coordinate[] newArray(int size) {
                return new Coordinate[size];
            }
        };
    }

    public PoiLocation() {
    }

    protected PoiLocation(Parcel in) {
        poiId = in.readString();
        name = in.readString();
        address = in.readString();
        location = in.readParcelable(Coordinate.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeParcelable(location, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiLocation> CREATOR = new Creator<PoiLocation>() {
        @Override
        public PoiLocation createFromParcel(Parcel in) {
            return new PoiLocation(in);
        }

        @Override
        public PoiLocation[] newArray(int size) {
            return new PoiLocation[size];
        }
    };
}
