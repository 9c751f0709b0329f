package com.meituan.qcs.r.module.bean.order;

import java.io.Serializable;

/** Where the trip starts and ends (names, details and coordinates). */
public class TravelInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String departure;
    public String departureDetail;
    public double departureLat;
    public double departureLong;
    public String destination;
    public String destinationDetail;
    public double destinationLat;
    public double destinationLong;
    public String poiId;
}
