/*
 * Starts repeated automatic sensor registration cycles of a given size and interval, and stops
 * them.
 */
package qcs.safety.android.sensor.debug.presenter;

public interface AutoDebugContract {
    void start(final int count, final int delaySeconds);

    void stop();
}
