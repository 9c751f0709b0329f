/*
 * Holds the parameters of a location request: an auto-mode flag, a callback interval and an
 * optional seed StartLocation. checkValid decides whether a request is usable. A negative interval
 * always fails, and outside auto mode a non-null StartLocation that passes its own check is
 * required. StartLocation bundles a seed position with heading, cep and speed, and validates
 * itself by heading range and by the presence of the position. Constructors and several setters
 * first offer the call to PatchProxy and skip their body when it handles it.
 */
package com.meituan.android.common.locate.megrez.library;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RequestConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False by default; while false, checkValid demands a valid start location.
     */
    private boolean isAutoMode;
    /**
     * Ignored by checkValid in auto mode, so it may be null there.
     */
    private StartLocation mStartLocation;
    /**
     * Defaults to 0, which passes checkValid; only negative values fail.
     */
    private long callbackInterval;

    /**
     * Leaves the start location null and the interval at 0, so this config fails checkValid until
     * a start location is set or auto mode is turned on.
     */
    public RequestConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7592eb110265877f61b85193ae9c0468", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7592eb110265877f61b85193ae9c0468");
        } else {
            this.isAutoMode = false;
        }
    }

    /**
     * Stores the arguments as given without validating them; checkValid must be called separately
     * before use.
     */
    public RequestConfig(boolean isAutoMode, long callbackInterval, StartLocation startParams) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isAutoMode ? (byte) 1 : (byte) 0), new Long(callbackInterval), startParams}, this, changeQuickRedirect, false, "35148b19deea29877f1e63daee8d9c8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isAutoMode ? (byte) 1 : (byte) 0), new Long(callbackInterval), startParams}, this, changeQuickRedirect, false, "35148b19deea29877f1e63daee8d9c8e");
            return;
        }
        this.isAutoMode = false;
        this.isAutoMode = isAutoMode;
        this.callbackInterval = callbackInterval;
        this.mStartLocation = startParams;
    }

    public final StartLocation getStartLocation() {
        return this.mStartLocation;
    }

    public final void setStartLocation(StartLocation startParams) {
        this.mStartLocation = startParams;
    }

    public final boolean isAutoMode() {
        return this.isAutoMode;
    }

    public final void setAutoMode(boolean autoMode) {
        this.isAutoMode = autoMode;
    }

    public final long getCallbackInterval() {
        return this.callbackInterval;
    }

    public final void setCallbackInterval(long interval) {
        if (PatchProxy.isSupport(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, "c727a257ffeb992bcdecc7c3f0ae7adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, "c727a257ffeb992bcdecc7c3f0ae7adb");
        } else {
            this.callbackInterval = interval;
        }
    }

    /**
     * Checks the interval first, then, outside auto mode only, the presence and validity of the
     * start location. For example, auto mode with interval 0 and no start location is valid, while
     * manual mode with a start location whose heading is 200 is not.
     */
    public final boolean checkValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "563a573c5cf4929b299a6b48cb4af51e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "563a573c5cf4929b299a6b48cb4af51e")).booleanValue();
        }
        boolean isValid = false;
        // Zero passes; only negative intervals are rejected.
        if (this.callbackInterval < 0) {
            MegrezLogUtils.d("exception:interval too short");
            return false;
        }
        // In auto mode this whole block is skipped, so the start location is never inspected.
        if (!this.isAutoMode) {
            if (this.mStartLocation == null) {
                MegrezLogUtils.d("exception:not valid force mode params");
                return false;
            } else if (!this.mStartLocation.checkValid()) {
                return false;
            }
        }
        isValid = true;
        return isValid;
    }

    /**
     * Seed state for a start request: a position, a heading within [-180, 180], a cep value and a
     * speed. The fields are public, so they can also be written without going through the setters.
     */
    public static class StartLocation {
        public static ChangeQuickRedirect changeQuickRedirect;
        public double cep;
        public Location startLocation;
        public double startHeading;
        public double speed;


        /**
         * Defaults are cep 1.0, speed 0, heading 0 and location null, so checkValid fails until a
         * location is assigned.
         */
        public StartLocation() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a68d5c45339fc24ac778fc38893e3da7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a68d5c45339fc24ac778fc38893e3da7");
                return;
            }
            this.cep = 1.0d;
            this.speed = 0;

        }

        /**
         * Defaults are written first and then overwritten by the arguments; no range check happens
         * here, only in checkValid.
         */
        public StartLocation(Location startLocation, double startHeading, double cep, double speed) {
            if (PatchProxy.isSupport(new Object[]{startLocation, new Double(startHeading), new Double(cep), new Double(speed)}, this, changeQuickRedirect, false, "43a454a36fbc411157a42981b8f9dc72", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{startLocation, new Double(startHeading), new Double(cep), new Double(speed)}, this, changeQuickRedirect, false, "43a454a36fbc411157a42981b8f9dc72");
                return;
            }
            this.cep = 1.0d;
            this.speed = 0;
            this.startLocation = startLocation;
            this.startHeading = startHeading;
            this.cep = cep;
            this.speed = speed;
        }

        public double getSpeed() {
            return this.speed;
        }

        public void setSpeed(double speed) {
            if (PatchProxy.isSupport(new Object[]{new Double(speed)}, this, changeQuickRedirect, false, "4d58c3df9c9a5b210a4ac9814907e302", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Double(speed)}, this, changeQuickRedirect, false, "4d58c3df9c9a5b210a4ac9814907e302");
            } else {
                this.speed = speed;
            }
        }

        public Location getStartLocation() {
            return this.startLocation;
        }

        public void setStartLocation(Location startLocation) {
            this.startLocation = startLocation;
        }

        public double getStartHeading() {
            return this.startHeading;
        }

        public void setStartHeading(double startHeading) {
            if (PatchProxy.isSupport(new Object[]{new Double(startHeading)}, this, changeQuickRedirect, false, "6bb2359a2347d07199919ae007e87cb1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Double(startHeading)}, this, changeQuickRedirect, false, "6bb2359a2347d07199919ae007e87cb1");
            } else {
                this.startHeading = startHeading;
            }
        }

        public double getCep() {
            return this.cep;
        }

        public void setCep(double cep) {
            if (PatchProxy.isSupport(new Object[]{new Double(cep)}, this, changeQuickRedirect, false, "4f514d1a7c53e4a0d305a05961a13c2d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Double(cep)}, this, changeQuickRedirect, false, "4f514d1a7c53e4a0d305a05961a13c2d");
            } else {
                this.cep = cep;
            }
        }

        /**
         * Valid only if the heading lies in [-180, 180] inclusive and a location is present; 180
         * passes and 180.5 fails. cep and speed are not checked. A NaN heading makes both
         * comparisons false, so it passes as long as the location is set.
         */
        public boolean checkValid() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "215907426b4b851625916c1538e6fbf1", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "215907426b4b851625916c1538e6fbf1")).booleanValue();
            }
            return (this.startHeading < -180.0d || this.startHeading > 180.0d || this.startLocation == null) ? false : true;
        }
    }
}
