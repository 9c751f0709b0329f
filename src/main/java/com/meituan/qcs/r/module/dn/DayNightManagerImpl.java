package com.meituan.qcs.r.module.dn;

import com.meituan.qcs.r.module.dn.api.DayNightManager;
import com.meituan.qcs.r.module.dn.api.DayNightMode;
import com.meituan.qcs.r.module.toolkit.FeatureToggle;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the mode under "nav_day_night" (the key the settings page uses, as the mode's name).
 * AUTO shows night from 19:00 to 06:59. Listeners are told when a mode change flips day/night.
 */
public class DayNightManagerImpl implements DayNightManager {

    private static final String KEY_MODE = "nav_day_night";

    private final List<DayNightListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public DayNightMode getDayNightMode() {
        return DayNightMode.fromName(FeatureToggle.getInstance().getString(KEY_MODE, DayNightMode.AUTO.name()));
    }

    @Override
    public void setDayNightMode(DayNightMode mode) {
        boolean wasNight = isNight();
        FeatureToggle.getInstance().putString(KEY_MODE, (mode == null ? DayNightMode.AUTO : mode).name());
        boolean night = isNight();
        if (night != wasNight) {
            for (DayNightListener listener : listeners) {
                listener.onDayNightChanged(night);
            }
        }
    }

    @Override
    public boolean isNight() {
        switch (getDayNightMode()) {
            case NIGHT:
                return true;
            case DAY:
                return false;
            default:
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                return hour >= 19 || hour < 7;
        }
    }

    @Override
    public void addListener(DayNightListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(DayNightListener listener) {
        listeners.remove(listener);
    }
}
