package com.meituan.qcsr.android.service;

import com.meituan.qcsr.android.location.LocationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The track driven since start(): each fix recorded while running is kept (at most MAX_POINTS,
 * the oldest dropped); stop() ends the track and forgets it.
 */
class RoadRecorder {

    static final int MAX_POINTS = 2000;

    private final List<LocationInfo> points = new ArrayList<>();
    private boolean running;

    synchronized void start() {
        running = true;
    }

    synchronized void stop() {
        running = false;
        points.clear();
    }

    synchronized void record(LocationInfo location) {
        if (!running || location == null) {
            return;
        }
        points.add(location);
        if (points.size() > MAX_POINTS) {
            points.remove(0);
        }
    }

    synchronized boolean isRunning() {
        return running;
    }

    synchronized List<LocationInfo> getPoints() {
        return Collections.unmodifiableList(new ArrayList<>(points));
    }
}
