package com.meituan.locate.assist.mars_tencent;

import android.content.Context;

import com.meituan.android.common.locate.MarsAssistOption;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.OnAssistLocationListener;

/**
 * Test provider module found by AssistLocator through reflection: on startLocate it reports one
 * fix at the coordinates given in the option's mode ("lat,lng").
 */
public class MarsTencentLocator {
    public static boolean started;
    private MarsAssistOption option;
    private OnAssistLocationListener listener;

    public void init(Context context) {
    }

    public void setOption(MarsAssistOption option) {
        this.option = option;
    }

    public void setOnAssistLocationListener(OnAssistLocationListener listener) {
        this.listener = listener;
    }

    public void startLocate() {
        started = true;
        String[] p = option.getLocationMode().split(",");
        MtLocation l = new MtLocation("tencent");
        l.setLatitude(Double.parseDouble(p[0]));
        l.setLongitude(Double.parseDouble(p[1]));
        listener.onAssistLocationChanged(l);
    }

    public void stopLocate() {
        started = false;
    }
}
