// Stand-in for the day/night mode component: remembers the chosen mode (follow system by default)
// and applies it to AppCompat when initialised.
package com.meituan.module_day_night;

import android.support.v7.app.AppCompatDelegate;

public final class ModeManager {
    private static final ModeManager INSTANCE = new ModeManager();

    private int mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
    private boolean initialized;

    public static ModeManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (initialized) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }

    public int getMode() {
        return mode;
    }
}
