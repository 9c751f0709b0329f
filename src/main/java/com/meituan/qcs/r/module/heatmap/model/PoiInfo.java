package com.meituan.qcs.r.module.heatmap.model;

import java.io.Serializable;
import java.util.List;

/**
 * A hot spot of the heat map: address, distance (m) and travel time to it, and its demand card.
 */
public class PoiInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String address;
    public double lat;
    public double lng;
    /** Distance in metres. */
    public int distance;
    /** Travel time in minutes, shown only when timeType is 1. */
    public int time;
    public int timeType;
    public CardInfo cardInfo;

    /** Demand around the spot. */
    public static class CardInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 1 cold, 2 hot; other values show no tag. */
        public int level;
        public int orderNum;
        public int freeDriverNum;
        public int waitMinutes;
        public boolean showWaitTime;
        public List<String> areaTags;
    }
}
