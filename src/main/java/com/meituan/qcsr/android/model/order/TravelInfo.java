/*
 * Serializable record of a trip's start and end, each stored as a text label plus latitude and
 * longitude doubles. The fields are public and are also reached through getters and setters that
 * read or write them directly. Both access paths therefore see the same values. Until something
 * sets them, the strings stay null and the coordinates stay 0.0.
 */
package com.meituan.qcsr.android.model.order;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Description:订单的起点与终点信息
 */
public class TravelInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    public String departure;
    /**
     * Coordinates are bare doubles with no range check, so the default 0.0 cannot be told apart
     * from a real zero coordinate.
     */
    public double departureLat;
    public double departureLong;
    public String destination;
    public double destinationLat;
    public double destinationLong;

    public String getDeparture() {
        return departure;
    }

    public double getDepartureLat() {
        return departureLat;
    }

    public double getDepartureLong() {
        return departureLong;
    }

    public String getDestination() {
        return destination;
    }

    public double getDestinationLat() {
        return destinationLat;
    }

    public double getDestinationLong() {
        return destinationLong;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public void setDepartureLat(double departureLat) {
        this.departureLat = departureLat;
    }

    public void setDepartureLong(double departureLong) {
        this.departureLong = departureLong;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestinationLat(double destinationLat) {
        this.destinationLat = destinationLat;
    }

    public void setDestinationLong(double destinationLong) {
        this.destinationLong = destinationLong;
    }
}
