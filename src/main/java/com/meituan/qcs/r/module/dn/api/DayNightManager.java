package com.meituan.qcs.r.module.dn.api;

/**
 * The app's day/night mode, looked up through the ServiceLocator. Listeners hear when the
 * displayed state (day or night) changes.
 */
public interface DayNightManager {

    interface DayNightListener {
        void onDayNightChanged(boolean isNight);
    }

    DayNightMode getDayNightMode();

    void setDayNightMode(DayNightMode mode);

    /** Whether night colours are shown now (NIGHT, or AUTO at night time). */
    boolean isNight();

    void addListener(DayNightListener listener);

    void removeListener(DayNightListener listener);
}
