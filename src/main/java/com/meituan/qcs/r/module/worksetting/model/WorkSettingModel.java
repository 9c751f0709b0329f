package com.meituan.qcs.r.module.worksetting.model;

import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;

import java.io.Serializable;
import java.util.List;

/**
 * The driver's work settings as the server sends them: which rows the page shows, and the value
 * of each (dispatch type, direct-order destination and mode, order scope, pick-up distance,
 * switches).
 */
public class WorkSettingModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /** "GRAB" or "ASSIGN". */
    public String dispatchType;

    public boolean showDispatchMode;
    public boolean showDirectOrder;
    public boolean showOrderScope;
    public boolean showReservation;
    public boolean showModelLowOrder;
    public boolean showAutoGrab;
    public boolean showSpecialOffer;
    public boolean showOrderType;
    public boolean supportGrabReassign;

    // direct order: mode 1 normal, 3 (or 2) super
    public boolean hasDestination;
    public int mode = 1;
    public int remainCount;
    public String destinationPoiId;
    public String destinationName;
    public String destinationAddress;
    public PoiLocation.Coordinate destinationLocation;

    public boolean orderScopeOpen;
    public boolean autoGrabEnabled;
    public boolean reservationEnabled;
    public boolean modelLowOrderEnabled;
    public boolean specialOfferEnabled;
    public boolean grabReassignEnabled;

    /** Pick-up distance in metres; its choices come in distanceOptions. */
    public int distance;
    public List<Integer> distanceOptions;
    /** Present when the distance row applies. */
    public DistanceSetting distanceSetting;

    public String listenOrderTypeDesc;

    /** The distance row's settings. */
    public static class DistanceSetting implements Serializable {
        private static final long serialVersionUID = 1L;
        public int distance;
        public List<Integer> options;
    }
}
