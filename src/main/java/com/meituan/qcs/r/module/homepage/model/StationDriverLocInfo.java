package com.meituan.qcs.r.module.homepage.model;

import java.io.Serializable;

/**
 * A station driver's place in the station queue; needShow says whether the card is on screen.
 */
public class StationDriverLocInfo implements Serializable {
    public boolean needShow;
    public String stationName;
    public int queueIndex;
}
