/*
 * Reports one sampling measurement: a duration, its start and the expected sampling value.
 */
package qcs.safety.android.sensor.debug.presenter;

public interface SamplingCallback {
    void onSample(long duration, long start, int expectedSampling);
}
