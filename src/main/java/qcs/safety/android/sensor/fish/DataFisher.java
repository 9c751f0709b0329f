/*
 * Declares the contract for fetching sensor data over a time range, which returns a catch id.
 */
package qcs.safety.android.sensor.fish;

import android.support.annotation.NonNull;

import qcs.safety.android.sensor.facade.SensorCallbacks;

public interface DataFisher {

    String fishData(long startTime, long endTime, @NonNull SensorCallbacks.FishCallback callback, int... fishTypes);
}
