/*
 * Tracks how fully one order's location points arrive over a time window and turns the result into
 * a monitoring report. Callers count valid, invalid and missing source and navigation points
 * through recordLocation and recordNoLocation. They open and close disturbance intervals through
 * the record methods, most of which share updateTimeInfo's start-then-accumulate bookkeeping.
 * finish closes still-open intervals at the end time; computeAbnormalType then derives the
 * expected point count, the completion rate and the main disturbance, and buildReport packs
 * counters and durations into an XZParams feature set. Apart from the plain accessors, each method
 * first offers the call to PatchProxy and returns early when a redirect is supported.
 */
package com.meituan.qcs.r.service.monitor;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.carrier.XZParams;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * One instance holds the plain, unsynchronized counters and intervals for a single order window,
 * so record calls, finish and computeAbnormalType all read and write the same fields.
 */
public class LocationReadyReport {
    /**
     * Passed to every PatchProxy.isSupport check below; when that check succeeds, accessDispatch
     * runs instead of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private String reportType;
    private String orderId;
    /**
     * Compared with OrderStatus.PIKING and SENDING to decide whether navigation points, GPS, VDR
     * and navigation-stopped time take part in the rate, the cause search and the report.
     */
    private int orderStatus;
    /**
     * Window start on the same clock as the record times; expected counts and the cause share are
     * measured from it.
     */
    private long startTime;
    //业务方法结束时间
    private long finishTime;

    /**
     * Valid source points, split by the isBackground flag given to recordLocation; both halves
     * always count toward completeRate.
     */
    private int forwardLocNum;
    private int backLocNum;
    /**
     * Valid navigation points, split the same way; they enter completeRate only for picking or
     * sending orders.
     */
    private int forwardNavLocNum;
    private int backNavLocNum;
    /**
     * Non-null points that fail isValid, and null halves passed to recordNoLocation;
     * computeAbnormalType turns each count into 3000 ms of duration.
     */
    private int sourceInvalidLocNum;
    private int navInvalidLocNum;
    private int noSourceLocNum;
    private int noNavLocNum;
    /**
     * Stays -1 until computeAbnormalType runs, so a report built before that shows -1.
     */
    private int expLocNum;
    /**
     * Ratio of received valid points to expLocNum, compared with 0.95 by isIncomplete.
     */
    private double completeRate;

    /**
     * killAppTime and crashTime are fed only by recordAppStop as already-closed spans, not through
     * updateTimeInfo.
     */
    private TimeInfo killAppTime;
    private TimeInfo crashTime;
    private TimeInfo logoutTime;
    private TimeInfo backgroundTime;
    //前台服务被回收
    private TimeInfo serviceDestroyTime;
    //网络不可用
    private TimeInfo netErrTime;
    //websocket不可用
    private TimeInfo wsErrTime;
    //导航停止
    private TimeInfo nonNavTime;
    //gps信号弱
    private TimeInfo gpsTime;
    //进入vdr惯导
    private TimeInfo vdrTime;
    //原始无效点
    private TimeInfo sourceInvalidLocTime;
    //导航无效点时长
    private TimeInfo navInvalidLocTime;
    //原始未返点
    private TimeInfo noSourceLocTime;
    //导航未返点
    private TimeInfo noNavLocTime;

    /**
     * A TimeInfoNames label, chosen by computeAbnormalType and sent as excType.
     */
    private String abnormalType;

    /**
     * Creates all fourteen TimeInfo fields up front, each with a display label and a report key,
     * so the record methods and buildReport can use them without null checks.
     */
    public LocationReadyReport(String orderId, int orderStatus, long startTime, String reportType) {
        if (PatchProxy.isSupport(new Object[]{orderId, new Integer(orderStatus), new Long(startTime), reportType}, this, patchRedirect, false, "37798a1d7ffe9d3d4da0af6ab2c7f684", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderId, new Integer(orderStatus), new Long(startTime), reportType}, this, patchRedirect, false, "37798a1d7ffe9d3d4da0af6ab2c7f684");
            return;
        }
        abnormalType = TimeInfoNames.unknownName;
        expLocNum = -1;
        killAppTime = new TimeInfo(TimeInfoNames.killAppName, "killAppTime");
        crashTime = new TimeInfo(TimeInfoNames.crashName, "crashTime");
        logoutTime = new TimeInfo(TimeInfoNames.logoutName, "logoutTime");
        backgroundTime = new TimeInfo(TimeInfoNames.backgroundName, "backgroundTime");
        serviceDestroyTime = new TimeInfo(TimeInfoNames.serviceDestroyName, "serviceDestroyTime");
        netErrTime = new TimeInfo(TimeInfoNames.netErrName, "netErrTime");
        wsErrTime = new TimeInfo(TimeInfoNames.wsErrName, "wsErrTime");
        gpsTime = new TimeInfo(TimeInfoNames.gpsName, "gpsTime");
        vdrTime = new TimeInfo(TimeInfoNames.vdrName, "vdrTime");
        nonNavTime = new TimeInfo(TimeInfoNames.nonNavName, "nonNavTime");
        sourceInvalidLocTime = new TimeInfo(TimeInfoNames.sourceInvalidLocName, "sourceInvalidLocTime");
        navInvalidLocTime = new TimeInfo(TimeInfoNames.navInvalidLocName, "navInvalidLocTime");
        noSourceLocTime = new TimeInfo(TimeInfoNames.noSourceLocName, "noSourceLocTime");
        noNavLocTime = new TimeInfo(TimeInfoNames.noNavLocName, "noNavLocTime");

        completeRate = 0;
        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.startTime = startTime;
        this.reportType = reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getAbnormalType() {
        return abnormalType;
    }

    public long getStartTime(){
        return startTime;
    }

    /**
     * Example: 38 points against 40 expected gives 0.95 and is not incomplete; 37 of 40 gives
     * 0.925 and is. Before computeAbnormalType runs, completeRate is 0, so this returns true.
     */
    public boolean isIncomplete() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c8b3a5dbc5340601ab2d1fe04e09d58b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c8b3a5dbc5340601ab2d1fe04e09d58b");
        }

        //基于默认策略判断
        return (completeRate < 0.95);
    }

    /**
     * Must run before computeAbnormalType so intervals still open at the end are folded into their
     * durations; logoutTime is not closed here.
     */
    public void finish(long finishTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(finishTime)}, this, patchRedirect, false, "669664ef47b8a91624c5fb51ed5df029", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(finishTime)}, this, patchRedirect, false, "669664ef47b8a91624c5fb51ed5df029");
            return;
        }
        this.finishTime = finishTime;
        long endTime = this.finishTime;
        // A finish time before the start sets completeRate to 1.0 and leaves intervals open; a
        // later computeAbnormalType still recomputes completeRate.
        if ((endTime - startTime) < 0) {
            completeRate = 1.0;
        } else {
            // Passing false to each record method closes a running interval at the end time; an
            // interval that is not running is left unchanged.
            recordBackground(false, endTime);
            recordNetError(false, finishTime);
            recordWsError(false, finishTime);
            recordServiceDestroy(false, finishTime);

            // GPS, VDR and navigation-stopped intervals are only tracked for picking or sending
            // orders, matching the candidates used in computeAbnormalType.
            if (orderStatus == OrderStatus.PIKING.getValue() || orderStatus == OrderStatus.SENDING.getValue()) {
                recordGpsWeak(false, finishTime);
                recordVdrDrift(false, finishTime);
                recordNonNav(false, finishTime);
            }
        }
    }

    /**
     * Recomputes expLocNum and completeRate from the counters and picks abnormalType from the
     * largest disturbance candidate; calling it again overwrites the earlier results.
     */
    public void computeAbnormalType(long finishTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(finishTime)}, this, patchRedirect, false, "383ffb51236b0bd6ee5bd2029bfcfcde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(finishTime)}, this, patchRedirect, false, "383ffb51236b0bd6ee5bd2029bfcfcde");
            return;
        }
        //传入时间无效时使用已记录的结束时间
        long actFinishTime = finishTime;
        // With finish never called, this.finishTime is still 0, so a negative argument falls back
        // to 0.
        if (actFinishTime<0&&this.finishTime>=0)
            actFinishTime=this.finishTime;

        // Serves as the baseline that compareTo measures the real intervals against, labelled with
        // the unknown name.
        TimeInfo unknownTimeInfo = new TimeInfo(TimeInfoNames.unknownName,"unKnow");
        // Each missing or invalid point stands for one 3000 ms slot. Example: 4 invalid source
        // points become 12000 ms of sourceInvalidLocTime.
        sourceInvalidLocTime.setDuration(sourceInvalidLocNum * 3000L);
        navInvalidLocTime.setDuration(navInvalidLocNum * 3000L);
        noSourceLocTime.setDuration(noSourceLocNum * 3000L);
        noNavLocTime.setDuration(noNavLocNum * 3000L);

        TimeInfo maxTimeInfo;
        if (orderStatus == OrderStatus.PIKING.getValue() || orderStatus == OrderStatus.SENDING.getValue()) {
            // Expected time is the source window plus the navigation window minus
            // navigation-stopped time. Example: start 0, end 60000, nonNavTime 15000 gives 60000 +
            // 45000 = 105000 ms, so expLocNum is 35.
            actFinishTime=(actFinishTime-startTime)+(actFinishTime-startTime-(nonNavTime!=null?nonNavTime.getDuration():0));
            expLocNum = (int) Math.floor((actFinishTime) / 3000.0);
            // All four valid counters are divided by the combined expected count, so 35 points out
            // of 35 expected gives 1.0.
            completeRate = (forwardNavLocNum + backNavLocNum+ forwardLocNum+backLocNum) / (double)(expLocNum);
            // Picking and sending orders add the navigation-related intervals to the candidates
            // compared against the baseline.
            maxTimeInfo = unknownTimeInfo.compareTo(killAppTime, crashTime, logoutTime, serviceDestroyTime,
                    nonNavTime, netErrTime, wsErrTime, gpsTime, vdrTime, sourceInvalidLocTime, navInvalidLocTime, noSourceLocTime, noNavLocTime);
        } else {
            //实际期望定位点个数
            expLocNum = (int) Math.floor((actFinishTime - startTime) / 3000.0);
            // Only source points count here. Example: a 90000 ms window expects 30 points, and 27
            // valid points give 0.9.
            completeRate = (forwardLocNum + backLocNum) / (double)(expLocNum);
            maxTimeInfo = unknownTimeInfo.compareTo(killAppTime, crashTime, logoutTime, serviceDestroyTime,
                    netErrTime, wsErrTime, sourceInvalidLocTime, noSourceLocTime);
        }
        //判定主要原因[占比超过5%]
        if ((double) maxTimeInfo.getDuration()
                / (this.finishTime - startTime) > 0.05) {
            // The share uses the recorded finishTime minus startTime, not actFinishTime, which now
            // holds the expected-time span. Example: 6000 ms of the winning cause in a 100000 ms
            // window is 0.06, above 0.05, so its label is used.
            abnormalType = maxTimeInfo.getAbnormalType();
        } else {
            abnormalType = TimeInfoNames.unknownName;
        }
    }

    /**
     * loc itself must be non-null because both halves are read; the navigation half only counts
     * when isNav is true.
     */
    public void recordNoLocation(Pair<QcsLocation, QcsLocation> loc, boolean isNav) {
        if (PatchProxy.isSupport(new Object[]{loc, new Byte(isNav ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9d1e7c7f94ab35b30fd31b83a2f82d50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loc, new Byte(isNav ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9d1e7c7f94ab35b30fd31b83a2f82d50");
            return;
        }
        if (loc.first == null)
            noSourceLocNum++;
        if (isNav && loc.second == null)
            noNavLocNum++;
    }

    /**
     * Each valid point increases exactly one of the four valid counters, chosen by its kind and by
     * isBackground.
     */
    public void recordLocation(QcsLocation source, QcsLocation nav, boolean isBackground) {
        if (PatchProxy.isSupport(new Object[]{source, nav, new Byte(isBackground ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "faf2f442f634862a46228df7503bfa9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{source, nav, new Byte(isBackground ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "faf2f442f634862a46228df7503bfa9e");
            return;
        }
        // A null point is counted nowhere. Only a non-null point that fails the checks counts as
        // invalid. (Mended: this build's QcsLocation has no i()/g()/h() checks; isValid() covers them.)
        if (source != null && source.isValid()) {
            if (isBackground)
                backLocNum++;
            else
                forwardLocNum++;
        } else if (source != null) {
            sourceInvalidLocNum++;
        }
        if (nav != null && nav.isValid()) {
            if (isBackground)
                backNavLocNum++;
            else
                forwardNavLocNum++;
        } else if (nav != null) {
            navInvalidLocNum++;
        }
    }

    /**
     * Records a closed span directly: the start time is stored and endTime - startTime is added,
     * so repeated stops build up one total per kind.
     */
    public void recordAppStop(boolean isCrash, long startTime, long endTime) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isCrash ? (byte) 1 : (byte) 0), new Long(startTime), new Long(endTime)}, this, patchRedirect, false, "5197e8aeb6f7439da89ba9faa1d8ae25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCrash ? (byte) 1 : (byte) 0), new Long(startTime), new Long(endTime)}, this, patchRedirect, false, "5197e8aeb6f7439da89ba9faa1d8ae25");
            return;
        }
        if (isCrash) {
            this.crashTime.updateStartTime(startTime);
            this.crashTime.addDuration(endTime - startTime);
        } else {
            this.killAppTime.updateStartTime(startTime);
            this.killAppTime.addDuration(endTime - startTime);
        }
    }

    /**
     * true opens the background interval and false closes it, adding the time since it opened.
     */
    public void recordBackground(boolean changeForeToBack, long changeTime) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changeForeToBack ? (byte) 1 : (byte) 0), new Long(changeTime)}, this, patchRedirect, false, "0642dc92efbc3872d8a6e85753ecf596", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changeForeToBack ? (byte) 1 : (byte) 0), new Long(changeTime)}, this, patchRedirect, false, "0642dc92efbc3872d8a6e85753ecf596");
            return;
        }
        updateTimeInfo(this.backgroundTime, changeForeToBack, changeTime);
    }

    /**
     * Same open and close rule for logout; finish does not close this one.
     */
    public void recordLogout(boolean isLogout, long logoutTime) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLogout ? (byte) 1 : (byte) 0), new Long(logoutTime)}, this, patchRedirect, false, "5c0e7d137e897be43ed9d34f3afe6360", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLogout ? (byte) 1 : (byte) 0), new Long(logoutTime)}, this, patchRedirect, false, "5c0e7d137e897be43ed9d34f3afe6360");
            return;
        }
        updateTimeInfo(this.logoutTime, isLogout, logoutTime);
    }

    /**
     * Same open and close rule for network outages; finish closes it at the end time.
     */
    public void recordNetError(boolean netErr, long errTime) {
        if (PatchProxy.isSupport(new Object[]{new Byte(netErr ? (byte) 1 : (byte) 0), new Long(errTime)}, this, patchRedirect, false, "a5224b7490c1a0d6db7b84c239594348", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(netErr ? (byte) 1 : (byte) 0), new Long(errTime)}, this, patchRedirect, false, "a5224b7490c1a0d6db7b84c239594348");
            return;
        }
        updateTimeInfo(this.netErrTime, netErr, errTime);
    }

    /**
     * Same open and close rule for the foreground service being destroyed.
     */
    public void recordServiceDestroy(boolean isDestroy, long changeTime) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDestroy ? (byte) 1 : (byte) 0), new Long(changeTime)}, this, patchRedirect, false, "f61ca6e80d352af158ab8ec39d87b0f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDestroy ? (byte) 1 : (byte) 0), new Long(changeTime)}, this, patchRedirect, false, "f61ca6e80d352af158ab8ec39d87b0f6");
            return;
        }
        updateTimeInfo(this.serviceDestroyTime, isDestroy, changeTime);
    }

    /**
     * Same open and close rule for websocket outages.
     */
    public void recordWsError(boolean wsErr, long errTime) {
        if (PatchProxy.isSupport(new Object[]{new Byte(wsErr ? (byte) 1 : (byte) 0), new Long(errTime)}, this, patchRedirect, false, "c4cef1a970efac628c5f6e39f6dfde7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(wsErr ? (byte) 1 : (byte) 0), new Long(errTime)}, this, patchRedirect, false, "c4cef1a970efac628c5f6e39f6dfde7d");
            return;
        }
        updateTimeInfo(this.wsErrTime, wsErr, errTime);
    }

    /**
     * Same open and close rule for weak GPS; it only affects picking and sending orders.
     */
    public void recordGpsWeak(boolean isWeak, long changeTime) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isWeak ? (byte) 1 : (byte) 0), new Long(changeTime)}, this, patchRedirect, false, "27b8b56b46eda32946af56e3ffc3724b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isWeak ? (byte) 1 : (byte) 0), new Long(changeTime)}, this, patchRedirect, false, "27b8b56b46eda32946af56e3ffc3724b");
            return;
        }
        updateTimeInfo(this.gpsTime, isWeak, changeTime);
    }

    /**
     * Same open and close rule for VDR drift.
     */
    public void recordVdrDrift(boolean isVdr, long changeTime) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVdr ? (byte) 1 : (byte) 0), new Long(changeTime)}, this, patchRedirect, false, "b8736154da8a72742432ec80e098423f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVdr ? (byte) 1 : (byte) 0), new Long(changeTime)}, this, patchRedirect, false, "b8736154da8a72742432ec80e098423f");
            return;
        }
        updateTimeInfo(this.vdrTime, isVdr, changeTime);
    }

    /**
     * isNav true opens the nonNavTime interval, whose total is subtracted from the navigation
     * window in computeAbnormalType.
     */
    public void recordNonNav(boolean isNav, long changeTime) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNav ? (byte) 1 : (byte) 0), new Long(changeTime)}, this, patchRedirect, false, "3fa3701f9a0f86f89a0d3a25eb1085b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNav ? (byte) 1 : (byte) 0), new Long(changeTime)}, this, patchRedirect, false, "3fa3701f9a0f86f89a0d3a25eb1085b5");
            return;
        }
        updateTimeInfo(this.nonNavTime, isNav, changeTime);
    }

    /**
     * A start time of 0 or less means not running, so real times must be positive. A second start
     * while running is ignored, and a stop while not running does nothing.
     */
    private void updateTimeInfo(@NonNull TimeInfo timeInfo, boolean isStart, long time) {
        if (PatchProxy.isSupport(new Object[]{timeInfo, new Byte(isStart ? (byte) 1 : (byte) 0), new Long(time)}, this, patchRedirect, false, "1f53d983ac145e5f41cdad06a20b8671", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{timeInfo, new Byte(isStart ? (byte) 1 : (byte) 0), new Long(time)}, this, patchRedirect, false, "1f53d983ac145e5f41cdad06a20b8671");
            return;
        }
        //开始且未在计时时记录开始时间，否则累加时长并清零开始时间
        if (isStart && timeInfo.getStartTime() <= 0) {
            timeInfo.updateStartTime(time);
        } else if (timeInfo.getStartTime() > 0) {
            // Example: a start at 1000 and a stop at 4000 add 3000 and reset the start time to 0,
            // ready for the next interval.
            timeInfo.addDuration(time - timeInfo.getStartTime());
            timeInfo.updateStartTime(0);
        }
    }

    /**
     * Reads the fields as they are; run finish and computeAbnormalType first, or expLocNum,
     * completeRate and excType show their initial values.
     */
    public XZParams buildReport() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9fcdc3d1ecf9115ff368844638879eb0", 4611686018427387904L)) {
            return (XZParams)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9fcdc3d1ecf9115ff368844638879eb0");
        } else {
            XZParams.Builder builder = new XZParams.Builder("轨迹不完备", "location_ready_rate");
            builder.addFeature("orderId", this.orderId);
            builder.addFeature("orderStatus", String.valueOf(this.orderStatus));
            builder.addFeature("reportType", this.reportType);
            builder.addFeature("startTime", String.valueOf(this.startTime));
            builder.addFeature("finishTime", String.valueOf(this.finishTime));
            builder.addFeature("expLocNum", String.valueOf(this.expLocNum));
            builder.addFeature("f_actNavLocNum", String.valueOf(this.forwardNavLocNum));
            builder.addFeature("b_actNavLocNum", String.valueOf(this.backNavLocNum));
            builder.addFeature("f_actLocNum", String.valueOf(this.forwardLocNum));
            builder.addFeature("b_actLocNum", String.valueOf(this.backLocNum));
            builder.addFeature("sourceInValidLocNum", String.valueOf(this.sourceInvalidLocNum));
            builder.addFeature("navInValidLocNum", String.valueOf(this.navInvalidLocNum));
            builder.addFeature("noSourceLocNum", String.valueOf(this.noSourceLocNum));
            builder.addFeature("noNavLocNum", String.valueOf(this.noNavLocNum));
            builder.addFeature("completeRate", String.valueOf(this.completeRate));
            builder.addFeature("excType", this.abnormalType);
            // An interval is added as a feature only when its TimeInfo reports isValid, keyed by
            // its label with its duration text.
            if(this.logoutTime.isValid()) {
                builder.addFeature(this.logoutTime.getName(), this.logoutTime.getDurationText());
            }

            if(this.backgroundTime.isValid()) {
                builder.addFeature(this.backgroundTime.getName(), this.backgroundTime.getDurationText());
            }

            if(this.serviceDestroyTime.isValid()) {
                builder.addFeature(this.serviceDestroyTime.getName(), this.serviceDestroyTime.getDurationText());
            }

            if(this.netErrTime.isValid()) {
                builder.addFeature(this.netErrTime.getName(), this.netErrTime.getDurationText());
            }

            if(this.wsErrTime.isValid()) {
                builder.addFeature(this.wsErrTime.getName(), this.wsErrTime.getDurationText());
            }

            // GPS, VDR and navigation-stopped durations are reported only for picking or sending
            // orders, matching finish and computeAbnormalType.
            if(this.orderStatus == OrderStatus.PIKING.getValue() || this.orderStatus == OrderStatus.SENDING.getValue()) {
                if(this.gpsTime.isValid()) {
                    builder.addFeature(this.gpsTime.getName(), this.gpsTime.getDurationText());
                }

                if(this.vdrTime.isValid()) {
                    builder.addFeature(this.vdrTime.getName(), this.vdrTime.getDurationText());
                }

                if(this.nonNavTime.isValid()) {
                    builder.addFeature(this.nonNavTime.getName(), this.nonNavTime.getDurationText());
                }
            }

            return builder.build();
        }
    }

    /**
     * Labels used as TimeInfo display names and as abnormalType values; unknownName is both the
     * default and the fallback when no cause passes 5 percent.
     */
    private static final class TimeInfoNames {
        public static ChangeQuickRedirect patchRedirect;
        public static final String killAppName = "杀端";
        public static final String crashName = "crash";
        public static final String logoutName = "退登";
        public static final String backgroundName = "后台";
        public static final String serviceDestroyName = "前台服务被回收";
        public static final String nonNavName = "导航停止";
        public static final String netErrName = "网络不可用";
        public static final String wsErrName = "WS不可用";
        public static final String gpsName = "gps信号弱";
        public static final String vdrName = "进入vdr惯导";
        public static final String sourceInvalidLocName = "原始无效点";
        public static final String navInvalidLocName = "导航无效点c";
        public static final String noSourceLocName = "原始未返点";
        public static final String noNavLocName = "导航未返点";
        public static final String unknownName = "未知";

        public TimeInfoNames() {
        }
    }

    /**
     * Scene name constants kept beside the report; the class stores reportType as whatever string
     * the caller passes in.
     */
    static final class ReportScene {
        public static ChangeQuickRedirect patchRedirect;
        public static final String appLaunchScene = "appLaunch";
        public static final String loginScene = "login";
        public static final String stateChangeScene = "stateChange";
        public static final String afterOrderFinishScene = "afterOrderFinish10min";

        public ReportScene() {
        }
    }
}
