package com.meituan.qcs.android.map.meituan;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.meituan.qcs.android.map.interfaces.MapFactory;
import com.meituan.qcs.android.map.interfaces.MapHost;

/**
 * Map views of the in-house map SDK.
 */
public class MTMapFactory implements MapFactory {
    @Override
    public Pair<View, MapHost> createMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        MTMapHost host = new MTMapHost(context, attrs, defStyleAttr);
        return new Pair<View, MapHost>(host, host);
    }
}
