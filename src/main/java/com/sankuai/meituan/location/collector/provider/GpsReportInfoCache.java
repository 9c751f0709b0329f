/*
 * Keeps one mutable CollectorGpsInfo record up to date from three separate feeds: recordLocation
 * copies position, motion and timing from a fix, dealGpsNmea pulls HDOP, PDOP, VDOP and the GGA
 * status field out of NMEA sentences, and dealGpsSatellites stores satellite counts. Calls may
 * come in any order, and each only overwrites the fields it owns. Quality and count values are
 * written only when positive, so a bad or empty report leaves the earlier value in place. Every
 * method first offers the call to PatchProxy and skips its own body when a patch takes it.
 */
package com.sankuai.meituan.location.collector.provider;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.location.collector.LocationCollector;
import com.sankuai.meituan.location.collector.utils.LocationUtils;

public class GpsReportInfoCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String logTag;
    /**
     * Last non-null fix passed to recordLocation; it is kept as a reference, and its fields are
     * copied into collectorGpsInfo.
     */
    public MtLocation location;
    /**
     * Shared record written by all three public methods. Each of them checks it for null, because
     * the field is public and the constructor leaves it unset when a patch takes construction.
     */
    public CollectorGpsInfo collectorGpsInfo;

    public GpsReportInfoCache() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4379be89857c080b7218573b22bbcd4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4379be89857c080b7218573b22bbcd4d");
            return;
        }
        this.logTag = "CollectorGpsReportInfoCache ";
        this.collectorGpsInfo = new CollectorGpsInfo();
    }

    /**
     * Limits a DOP value to the range 0.5 to 99.9, for example 0.2 becomes 0.5 and 120 becomes
     * 99.9. NaN fails both comparisons and is returned unchanged.
     */
    private double clamp(double d) {
        Object[] objArr = {new Double(d)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ccb83d7b9d83f16fc53d818784626b61", 4611686018427387904L)) {
            return (Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ccb83d7b9d83f16fc53d818784626b61");
        } else if (d > 99.9d) {
            return 99.9d;
        } else {
            return d < 0.5d ? 0.5d : d;
        }
    }

    // Parses a DOP value, either plain or in "value*hex" form, and clamps the result.
    private double parseValue(String str) {
        Object[] objArr = {str};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "93154b868159135dc677bca98c560891", 4611686018427387904L)) {
            return (Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "93154b868159135dc677bca98c560891");
        } else if (!TextUtils.isEmpty(str)) {
            String trim = str.trim();
            if (TextUtils.isEmpty(trim)) {
                LogUtils.log("str after trim is empty");
                return 0.0d;
            }
            // A value such as "2.1*39" splits into ["2.1", "39"], and only "2.1" is used. "*39"
            // gives an empty head, so the default 1.0 is kept. A trailing "2.1*" splits to one
            // element because Java drops trailing empty strings, so the whole text reaches
            // parseDouble and throws.
            String[] split = trim.split("\\*");
            if (split.length > 1) {
                double d = 1.0d;
                try {
                    if (split[0].length() != 0) {
                        d = 1.0d * Double.parseDouble(split[0]);
                    }
                } catch (Throwable unused) {
                }
                return clamp(d);
            }
            // Plain text that is not a number throws NumberFormatException to the caller. Empty
            // input returns 0.0 without clamping, which callers reject by requiring a value above
            // zero.
            return clamp(Double.parseDouble(trim));
        } else {
            return 0.0d;
        }
    }

    public void recordLocation(MtLocation mtLocation) {
        Object[] objArr = {mtLocation};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "72ca728dac2fd793c03a32c886c4ce26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "72ca728dac2fd793c03a32c886c4ce26");
        } else if (mtLocation == null) {
            LogUtils.log("CollectorGpsReportInfoCache recordLocationInfo location null");
        } else {
            this.location = mtLocation;
            CollectorGpsInfo collectorGpsInfo = this.collectorGpsInfo;
            if (collectorGpsInfo == null) {
                LogUtils.log("CollectorGpsReportInfoCache recordLocationInfo collectorGpsInfo null");
                return;
            }
            collectorGpsInfo.altitude = mtLocation.getAltitude();
            this.collectorGpsInfo.accuracy = mtLocation.getAccuracy();
            this.collectorGpsInfo.bearing = mtLocation.getBearing();
            this.collectorGpsInfo.speed = mtLocation.getSpeed();
            this.collectorGpsInfo.time = mtLocation.getTime();
            this.collectorGpsInfo.longitude = mtLocation.getLongitude();
            this.collectorGpsInfo.latitude = mtLocation.getLatitude();
            this.collectorGpsInfo.locationInfo = LocationUtils.getLocationInfo(LocationCollector.getContext(), mtLocation);
            // Uses the monotonic boot clock, so the stamp does not move when the user changes the
            // wall clock.
            this.collectorGpsInfo.recordElapsedTime = SystemClock.elapsedRealtime();
            // Falls back to 0 when the fix's extras carry no gpsGotTime entry.
            this.collectorGpsInfo.gpsGotTime = mtLocation.getExtras().getLong("gpsGotTime", 0L);
        }
    }

    public void dealGpsNmea(GpsInfo gpsInfo) {
        Object[] objArr = {gpsInfo};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "80280dcd8b8307d19c8256a932727020", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "80280dcd8b8307d19c8256a932727020");
            return;
        }
        String str = "CollectorGpsReportInfoCache dealGpsSatellites dealGpsNmea null";
        if (this.collectorGpsInfo == null) {
            LogUtils.log(str);
        } else if (gpsInfo == null) {
            str = "CollectorGpsReportInfoCache dealGpsNmea nema null";
            LogUtils.log(str);
        } else if (TextUtils.isEmpty(gpsInfo.nmea)) {
            str = "CollectorGpsReportInfoCache dealGpsNmea nema.nmea null";
            LogUtils.log(str);
        } else {
            // -1 marks a value that was not parsed. The positive checks below keep such values out
            // of the record.
            double d = -1.0d;
            double d2 = -1.0d;
            double d3 = -1.0d;
            int i = -1;
            try {
                // In a GGA sentence split on commas, index 6 is the status field and index 8 is
                // HDOP. For example, "...,E,1,08,0.9,..." gives status 1 and HDOP 0.9.
                if (gpsInfo.nmea.contains("GGA")) {
                    String[] split = gpsInfo.nmea.split(",");
                    if (split.length < 9) {
                        str = "CollectorGpsReportInfoCache dealGpsNmea $GPGGA have not HDOP";
                        LogUtils.log(str);
                        return;
                    }
                    LogUtils.log("CollectorGpsReportInfoCache tmp[8] " + split[8] + " tmp[6] " + split[6]);
                    d2 = parseValue(split[8]);
                    i = Integer.parseInt(split[6]);
                }
                // In a GSA sentence, indices 15, 16 and 17 hold PDOP, HDOP and VDOP. The last one
                // carries the "*checksum" suffix that parseValue strips. When a sentence holds
                // both tags, this HDOP replaces the GGA one.
                if (gpsInfo.nmea.contains("GSA")) {
                    String[] split2 = gpsInfo.nmea.split(",");
                    if (split2.length < 17) {
                        str = "CollectorGpsReportInfoCache dealGpsNmea $GPGGA have not HDOP";
                        LogUtils.log(str);
                        return;
                    }
                    LogUtils.log("CollectorGpsReportInfoCache tmp[15] " + split2[15] + " tmp[16] " + split2[16] + " tmp[17] " + split2[17]);
                    d2 = parseValue(split2[16]);
                    d3 = parseValue(split2[17]);
                    d = parseValue(split2[15]);
                }
            } catch (Throwable unused) {
            }
            // Only positive results overwrite, so an empty field (parsed as 0.0) or an unparsed
            // one (-1) keeps the previous figure.
            if (d2 > 0.0d) {
                this.collectorGpsInfo.hdop = d2;
            }
            if (d > 0.0d) {
                this.collectorGpsInfo.pdop = d;
            }
            if (d3 > 0.0d) {
                this.collectorGpsInfo.vdop = d3;
            }
            if (i > 0) {
                this.collectorGpsInfo.gpsStatus = i;
            }
            LogUtils.log("CollectorGpsReportInfoCache dealGpsNmea collectorGpsInfo.hdop " + this.collectorGpsInfo.hdop + " collectorGpsInfo.pdop " + this.collectorGpsInfo.pdop + " collectorGpsInfo.vdop " + this.collectorGpsInfo.vdop + " collectorGpsInfo.gpsstatus " + this.collectorGpsInfo.gpsStatus);
        }
    }

    public void dealGpsSatellites(GpsInfo gpsInfo) {
        Object[] objArr = {gpsInfo};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a69341b11fdedee3b120dfdc0776fa14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a69341b11fdedee3b120dfdc0776fa14");
        } else if (gpsInfo == null) {
            LogUtils.log("CollectorGpsReportInfoCache dealGpsSatellites gpsSatellites null");
        } else if (this.collectorGpsInfo == null) {
            LogUtils.log("CollectorGpsReportInfoCache dealGpsSatellites collectorGpsInfo null");
        } else {
            // A report with zero satellites in view or used leaves the earlier counts untouched
            // rather than resetting them.
            if (gpsInfo.view > 0) {
                this.collectorGpsInfo.satelliteCount = gpsInfo.view;
            }
            if (gpsInfo.available > 0) {
                this.collectorGpsInfo.usedInFixCount = gpsInfo.available;
            }
            LogUtils.log("CollectorGpsReportInfoCache collectorGpsInfo.satenum " + this.collectorGpsInfo.satelliteCount + " collectorGpsInfo.usedinfixnum " + this.collectorGpsInfo.usedInFixCount + " gpsSatellites.view " + gpsInfo.view + " gpsSatellites.available " + gpsInfo.available);
        }
    }
}
