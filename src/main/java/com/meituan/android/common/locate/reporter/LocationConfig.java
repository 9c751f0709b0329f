package com.meituan.android.common.locate.reporter;

/**
 * The locate SDK's remote configuration, as fetched from the config server and stored by
 * ConfigCenter.
 */
public class LocationConfig {
    private int gpsMode = 0;
    private boolean enableReport = false;
    private String repoUrl = "";
    private long updateTime = 0L;
    private long lastUpdateJar = 0L;
    private long interval = 0L;
    private boolean clearCollectorJar = false;
    private long locateWifiScanInterval = 0L;
    private long collectWifiScanInterval = 0L;
    private int crashDailyUploadLimit = 0;
    private long collectInertDurationTime = 0L;
    private long collectInertIntervalTime = 0L;
    private long collectWifiScanDurationTime = 0L;
    private boolean enableMegrezSensorModule = false;
    private boolean enableAlogWrite = false;
    private boolean enableAlogUpload = false;
    private long alogByMobileDataVolumn = 0L;
    private boolean enableSubprocessMegrez = false;
    private int maxAppsColl = 0;
    private int fsAppsMin = 0;
    private int alogUploadLimit = 0;
    private boolean reportAppInfo = false;
    private long appInfoReportInterval = 0L;
    private int collectorGpsMinDistanceFilter = 0;
    private String assistLocChannel = "";

    public int getGpsMode() {
        return gpsMode;
    }

    public void setGpsMode(int gpsMode) {
        this.gpsMode = gpsMode;
    }

    public boolean isEnableReport() {
        return enableReport;
    }

    public void setEnableReport(boolean enableReport) {
        this.enableReport = enableReport;
    }

    public String getRepoUrl() {
        return repoUrl;
    }

    public void setRepoUrl(String repoUrl) {
        this.repoUrl = repoUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getLastUpdateJar() {
        return lastUpdateJar;
    }

    public void setLastUpdateJar(long lastUpdateJar) {
        this.lastUpdateJar = lastUpdateJar;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public boolean isClearCollectorJar() {
        return clearCollectorJar;
    }

    public void setClearCollectorJar(boolean clearCollectorJar) {
        this.clearCollectorJar = clearCollectorJar;
    }

    public long getLocateWifiScanInterval() {
        return locateWifiScanInterval;
    }

    public void setLocateWifiScanInterval(long locateWifiScanInterval) {
        this.locateWifiScanInterval = locateWifiScanInterval;
    }

    public long getCollectWifiScanInterval() {
        return collectWifiScanInterval;
    }

    public void setCollectWifiScanInterval(long collectWifiScanInterval) {
        this.collectWifiScanInterval = collectWifiScanInterval;
    }

    public int getCrashDailyUploadLimit() {
        return crashDailyUploadLimit;
    }

    public void setCrashDailyUploadLimit(int crashDailyUploadLimit) {
        this.crashDailyUploadLimit = crashDailyUploadLimit;
    }

    public long getCollectInertDurationTime() {
        return collectInertDurationTime;
    }

    public void setCollectInertDurationTime(long collectInertDurationTime) {
        this.collectInertDurationTime = collectInertDurationTime;
    }

    public long getCollectInertIntervalTime() {
        return collectInertIntervalTime;
    }

    public void setCollectInertIntervalTime(long collectInertIntervalTime) {
        this.collectInertIntervalTime = collectInertIntervalTime;
    }

    public long getCollectWifiScanDurationTime() {
        return collectWifiScanDurationTime;
    }

    public void setCollectWifiScanDurationTime(long collectWifiScanDurationTime) {
        this.collectWifiScanDurationTime = collectWifiScanDurationTime;
    }

    public boolean isEnableMegrezSensorModule() {
        return enableMegrezSensorModule;
    }

    public void setEnableMegrezSensorModule(boolean enableMegrezSensorModule) {
        this.enableMegrezSensorModule = enableMegrezSensorModule;
    }

    public boolean isEnableAlogWrite() {
        return enableAlogWrite;
    }

    public void setEnableAlogWrite(boolean enableAlogWrite) {
        this.enableAlogWrite = enableAlogWrite;
    }

    public boolean isEnableAlogUpload() {
        return enableAlogUpload;
    }

    public void setEnableAlogUpload(boolean enableAlogUpload) {
        this.enableAlogUpload = enableAlogUpload;
    }

    public long getAlogByMobileDataVolumn() {
        return alogByMobileDataVolumn;
    }

    public void setAlogByMobileDataVolumn(long alogByMobileDataVolumn) {
        this.alogByMobileDataVolumn = alogByMobileDataVolumn;
    }

    public boolean isEnableSubprocessMegrez() {
        return enableSubprocessMegrez;
    }

    public void setEnableSubprocessMegrez(boolean enableSubprocessMegrez) {
        this.enableSubprocessMegrez = enableSubprocessMegrez;
    }

    public int getMaxAppsColl() {
        return maxAppsColl;
    }

    public int getFsAppsMin() {
        return fsAppsMin;
    }

    public void setFsAppsMin(int fsAppsMin) {
        this.fsAppsMin = fsAppsMin;
    }

    public int getAlogUploadLimit() {
        return alogUploadLimit;
    }

    public void setAlogUploadLimit(int alogUploadLimit) {
        this.alogUploadLimit = alogUploadLimit;
    }

    public boolean isReportAppInfo() {
        return reportAppInfo;
    }

    public void setReportAppInfo(boolean reportAppInfo) {
        this.reportAppInfo = reportAppInfo;
    }

    public long getAppInfoReportInterval() {
        return appInfoReportInterval;
    }

    public void setAppInfoReportInterval(long appInfoReportInterval) {
        this.appInfoReportInterval = appInfoReportInterval;
    }

    public int getCollectorGpsMinDistanceFilter() {
        return collectorGpsMinDistanceFilter;
    }

    public void setCollectorGpsMinDistanceFilter(int collectorGpsMinDistanceFilter) {
        this.collectorGpsMinDistanceFilter = collectorGpsMinDistanceFilter;
    }

    public String getAssistLocChannel() {
        return assistLocChannel;
    }

    public void setAssistLocChannel(String assistLocChannel) {
        this.assistLocChannel = assistLocChannel;
    }

    /** The config response names this "maxAppsColl"; it sets the same value. */
    public void setMaxAppColl(int maxAppsColl) {
        this.maxAppsColl = maxAppsColl;
    }
}
