/*
 * Gson model of the remote Horn switches: location upload options, the sound player choice,
 * watchdog monitoring, and the websocket and xpolling channels. Initializers act as defaults for
 * keys the JSON leaves out.
 */
package com.meituan.qcs.r.android.model.config;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HornConfig {

    /**
     * Values for soundPlayerType; only 1 and 2 are defined here.
     */
    public static final int SPUND_PLAYER_TYPE_XF = 1;
    // 默认使用百度
    public static final int SPUND_PLAYER_TYPE_BD = 2;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default failover whitelist of API paths. Arrays.asList gives a fixed-size list, and every
     * HornConfig built without this key shares this one instance, so add or remove on it throws
     * UnsupportedOperationException.
     */
    private static final List<String> FAIL_OVER_WHITE_LIST = Arrays.asList(
            "inf/xpolling/send",
            "location/uploadLocation",
            "location/uploadEvent",
            "rider/getRiderStatus",
            "auth/setPushToken");

    @SerializedName("mtlocation")
    public boolean mtlocation = false;

    @SerializedName("failOverWhiteList")
    public List<String> failOverWhiteList = FAIL_OVER_WHITE_LIST;

    /**
     * A new map per instance, so entries put into one object never appear in another.
     */
    @SerializedName("remoteCommands")
    public Map<String, Long> remoteCommands = new HashMap<>();

    // 定期上传专车司机下班时的位置的间隔
    @SerializedName("workOffLocUploadMin")
    public int workOffLocUploadMin = 5;

    // 下班时期间上传位置灰度开关
    @SerializedName("workOffLocUpload")
    public boolean workOffLocUpload = false;

    //判断使用信飞语音还是百度语音
    @SerializedName("soundPlayerType")
    public int soundPlayerType = SPUND_PLAYER_TYPE_BD;

    //是否启动系统看门狗监控
    @SerializedName("monitorWatchDog")
    public boolean monitorWatchDog = false;

    //系统看门狗循环时间
    @SerializedName("monitorWatchDogInterval")
    public int monitorWatchDogInterval = 5;

    //是否启用 websocket 通信通道
    @SerializedName("enableWsChannel")
    public boolean enableWsChannel = true;

    //openwebsocket 专车司机位置上报频率
    @SerializedName("wsUploadLocationInterval")
    public int wsUploadLocationInterval = 9;

    //是否启用 xpolling 通道
    @SerializedName("enableXPolling")
    public boolean enableXPolling = false;

    //是否启用 老的位置上报通道
    @SerializedName("enableOldLocation")
    public boolean enableOldLocation = true;
}
