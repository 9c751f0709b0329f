package com.meituan.qcs.android.map;

import com.meituan.qcs.android.map.interfaces.MapFactory;
import com.meituan.qcs.android.map.meituan.MTMapFactory;

/**
 * Which map SDK makes the app's map views; the in-house map unless the app sets another.
 */
public class MapFactoryLocator {
    private static final MapFactoryLocator INSTANCE = new MapFactoryLocator();

    private volatile MapFactory mapFactory;

    public static MapFactoryLocator getInstance() {
        return INSTANCE;
    }

    public MapFactory getMapFactory() {
        if (mapFactory == null) {
            mapFactory = new MTMapFactory();
        }
        return mapFactory;
    }
}
