package com.meituan.banma.shadow.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sniffing channel as the last config set it: switch, frequency, active window and the
 * package lists of the features.
 */
public final class ShadowCollectModel {

    private static final ShadowCollectModel INSTANCE = new ShadowCollectModel();

    public volatile List feature4 = new ArrayList();
    private volatile int channelSwitch;
    private volatile int sniffingFrequency;
    private volatile List feature1 = Collections.emptyList();
    private volatile List feature2 = Collections.emptyList();
    private volatile List feature3 = Collections.emptyList();
    private volatile int flag;
    private volatile long beginTime;
    private volatile long endTime;

    private ShadowCollectModel() {
    }

    public static ShadowCollectModel getInstance() {
        return INSTANCE;
    }

    public synchronized void handleChannelConfigChange(int channelSwitch, int sniffingFrequency, List feature1,
                                                       List feature2, List feature3, int flag, long beginTime,
                                                       long endTime) {
        this.channelSwitch = channelSwitch;
        this.sniffingFrequency = sniffingFrequency;
        this.feature1 = feature1;
        this.feature2 = feature2;
        this.feature3 = feature3;
        this.flag = flag;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }
}
