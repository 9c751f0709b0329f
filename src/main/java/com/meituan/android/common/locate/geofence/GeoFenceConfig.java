package com.meituan.android.common.locate.geofence;

import android.app.PendingIntent;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.geofence.model.GeoFence;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Settings of a fence loader.
 */
public class GeoFenceConfig {

    public static class GeoFenceParams {
        /** fences tested on each fix */
        public final List<GeoFence> fences = new CopyOnWriteArrayList<>();
        /** fired on the events in eventMask */
        public PendingIntent pendingIntent;
        /** GeoFenceLoader.EVENT_ENTER and/or EVENT_EXIT */
        public int eventMask;
        /** settings of the location loader; null for the defaults */
        public LoadConfig locationParam;

        public GeoFenceParams() {
        }

        public GeoFenceParams(List<? extends GeoFence> fences, PendingIntent pendingIntent, int eventMask, LoadConfig locationParam) {
            if (fences != null) {
                this.fences.addAll(fences);
            }
            this.pendingIntent = pendingIntent;
            this.eventMask = eventMask;
            this.locationParam = locationParam;
        }

        public void add(GeoFence fence) throws IllegalArgumentException {
            if (fence == null) {
                throw new IllegalArgumentException("null fence");
            }
            if (!fences.contains(fence)) {
                fences.add(fence);
            }
        }

        public void remove(GeoFence fence) {
            fences.remove(fence);
        }
    }
}
