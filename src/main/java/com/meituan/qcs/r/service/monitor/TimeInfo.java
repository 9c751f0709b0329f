/*
 * Holds one timed measurement for monitoring: a report name, an abnormal type, a start timestamp
 * and an accumulated duration, with both numbers starting at 0. Callers record the start with
 * updateStartTime, grow the duration with addDuration or overwrite it with setDuration, and check
 * isValid before reporting. compareTo keeps whichever entry has the longest duration. It
 * implements Serializable, so its four instance fields travel with it.
 */
package com.meituan.qcs.r.service.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class TimeInfo implements Serializable {
    /**
     * Static, so it is not part of the serialized form.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String abnormalType;
    /**
     * Starts at 0, and isValid requires it to be above 0.
     */
    private long duration;
    private String reportName;
    /**
     * Only stored and returned. No method here derives duration from it.
     */
    private long startTime;

    public TimeInfo(String abnormalType, String reportName) {
        Object[] args = {abnormalType, reportName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "42bfee00bd3420929dc8774a7a725288", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "42bfee00bd3420929dc8774a7a725288");
            return;
        }
        this.startTime = 0L;
        this.duration = 0L;
        this.abnormalType = abnormalType;
        this.reportName = reportName;
    }

    public String getAbnormalType() {
        return this.abnormalType;
    }

    public String getName() {
        return this.reportName;
    }

    public void updateStartTime(long startTime) {
        Object[] args = {new Long(startTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, redirect, false, "3ef157e78ee211d802efe26650aae1a5", 4611686018427387904L)) {
            this.startTime = startTime;
        } else {
            PatchProxy.accessDispatch(args, this, redirect, false, "3ef157e78ee211d802efe26650aae1a5");
        }
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getDuration() {
        return this.duration;
    }

    /**
     * Plain decimal text with no unit, so a duration of 1500 becomes "1500".
     */
    public String getDurationText() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c76c526b7d5ecd29c612c68c65cd759e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "c76c526b7d5ecd29c612c68c65cd759e");
        }
        return String.valueOf(this.duration);
    }

    /**
     * Adds to the running total, so a negative delta lowers it. Long addition wraps around on
     * overflow.
     */
    public void addDuration(long delta) {
        Object[] args = {new Long(delta)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, redirect, false, "1c075e9a9cbe9fa525cd78afc05d1134", 4611686018427387904L)) {
            this.duration += delta;
        } else {
            PatchProxy.accessDispatch(args, this, redirect, false, "1c075e9a9cbe9fa525cd78afc05d1134");
        }
    }

    public void setDuration(long duration) {
        Object[] args = {new Long(duration)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, redirect, false, "710ae12b25761ea1e526d50c67fcf9ef", 4611686018427387904L)) {
            this.duration = duration;
        } else {
            PatchProxy.accessDispatch(args, this, redirect, false, "710ae12b25761ea1e526d50c67fcf9ef");
        }
    }

    public boolean isValid() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ac2c8e0e983610214362651d79b401a0", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "ac2c8e0e983610214362651d79b401a0")).booleanValue();
        }
        String abnormalType = this.abnormalType;
        // Valid only when the abnormal type is non-empty and the duration is positive. For
        // example, a set type with duration 0 is invalid.
        return (abnormalType == null || abnormalType.isEmpty() || getDuration() <= 0) ? false : true;
    }

    // Returns whichever of this and the given infos has the longest duration.
    public TimeInfo compareTo(TimeInfo... infos) {
        Object[] args = {infos};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b3fc00938b553fa8fd94585493f25bcc", 4611686018427387904L)) {
            return (TimeInfo) PatchProxy.accessDispatch(args, this, redirect, false, "b3fc00938b553fa8fd94585493f25bcc");
        } else if (infos != null && infos.length != 0) {
            // Ties keep the earlier entry because the test is strictly greater, null entries are
            // skipped, and a null or empty array returns this. For example, with this at 5 and
            // infos at 7 and 7, the first 7 is returned.
            TimeInfo longest = this;
            for (TimeInfo info : infos) {
                if (info != null && info.getDuration() > longest.getDuration()) {
                    longest = info;
                }
            }
            return longest;
        } else {
            return this;
        }
    }
}
