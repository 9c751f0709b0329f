/*
 * Declares the navigation engine facade used by the adapter layer. It covers the lifecycle (init,
 * initBaseInfo, destroy and the hasInit/hasInitBase checks), route calculation and selection,
 * starting and stopping navigation, location updates, voice and TTS state, and listener
 * registration for navigation, route calculation, parallel roads and debugging. It also hands out
 * helper objects: the debugger, tester, driver route manager, playback and location manager.
 * Getters marked @NotNull (getCommonData, getNavigateDebugger, getNavigateTester,
 * getNaviRouteMode) promise non-null results, while getCurrentRoute may return null.
 */
package com.meituan.sankuai.navisdk.api.inside.interfaces;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.sankuai.navisdk.api.inside.model.BikeInfo;
import com.meituan.sankuai.navisdk.api.inside.model.CalcRouteOptions;
import com.meituan.sankuai.navisdk.api.inside.model.CarInfo;
import com.meituan.sankuai.navisdk.api.inside.model.NaviGlobalSettings;
import com.meituan.sankuai.navisdk.api.inside.model.NaviLocation;
import com.meituan.sankuai.navisdk.api.inside.model.NaviRouteNode;
import com.meituan.sankuai.navisdk.api.inside.model.NaviRouteOptions;
import com.meituan.sankuai.navisdk.init.ContextManager;
import com.meituan.sankuai.navisdk.init.InitManager;
import com.meituan.sankuai.navisdk.location.CoordinateType;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.meituan.sankuai.navisdk.playback.INavigatorPlayback;
import com.meituan.sankuai.navisdk.tbt.model.LevelGuideModel;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;
import com.meituan.sankuai.navisdk.tbt.model.constant.NaviRouteMode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface INavigator {

    /**
     * 设置TTS是否空闲
     */
    void setTtsFree(boolean free);

    /**
     * 获取NaviSDK初始化的内容
     */
    ContextManager getContextManager();

    /**
     * 适配层需要的一些配置和数据的获取
     */
    @NotNull
    ICommonData getCommonData();

    /**
     * 设置TTS是否正在播放
     */
    void setTtsPlaying(boolean isTtsPlaying);

    /**
     * 注销视图
     */
    void unbindView(IBaseNaviView baseNaviView);

    /**
     * 绑定视图
     */
    void bindView(IBaseNaviView baseNaviView);

    /**
     * 停止语音播放
     */
    void stopTTS();
    /**
     * 设置使用内部TTS
     */
    @Deprecated
    void setUseInnerTts(boolean useInnerTts);
    /**
     * 将路况更新到路线
     */
    void updateRoadConditionToRoute(NaviPath currentRoute);

    /**
     * 获取导航SessionId
     */
    String getNaviSessionId();

    /**
     * 是否使用内置语音
     */
    boolean getIsUseInnerVoice();

    /**
     * 设置使用内置语音
     */
    void setUseInnerVoice(boolean isUsedInnerVoice, boolean isForce);

    /**
     * 获取导航数据服务器版本
     */
    int getDataServerVersion();

    /**
     * 获取导航类型
     */
    int getNaviType();

    /**
     * 获取导航引擎ID
     */
    String getEngineId();

    /**
     * 获取导航组件版本号
     */
    String getNaviEngineVersion();

    /**
     * 获取当前路线（可能为空）
     */
    @Nullable
    NaviPath getCurrentRoute();

    /**
     * 关闭导航引擎，释放资源
     */
    void destroy();

    /**
     * 是否启用多路线
     */
    boolean isMultipleRouteEnable();

    /**
     * 设置是否启用多路线
     */
    void setMultipleRouteEnable(boolean multipleRouteEnable);

    /**
     * 更新定位
     */
    void updateLocation(NaviLocation naviLocation, CoordinateType coordinateType);

    /**
     * 切换平行路
     */
    void switchParallelRoad(int action);

    /**
     * 添加平行路监听
     */
    void addParallelRoadListener(IParallelRoadListener parallelRoadListener);

    /**
     * 移除平行路监听
     */
    void removeParallelRoadListener(IParallelRoadListener parallelRoadListener);

    /**
     * 初始化
     */
    void init(Context context, InitManager.InfoProvider infoProvider);

    /**
     * 初始化
     */
    void init(Context context, InitManager.InfoProvider infoProvider, NaviGlobalSettings naviGlobalSettings);

    /**
     * 初始化基本信息
     */
    void initBaseInfo(InitManager.InfoProvider infoProvider);

    /**
     * 获取播报模式
     */
    int getBroadcastMode();

    /**
     * 设置播报模式
     */
    void setBroadcastMode(int broadcastMode);

    /**
     * 设置用户选中路线id
     */
    void selectMainPathID(long pathID);

    /**
     * 手动触发导航播报
     */
    boolean playNaviManual();

    /**
     * 设置选择出的路线ID
     */
    @Deprecated
    void setRouteSelectedId(long routeId);

    /**
     * 停止导航
     */
    void stopNavigation();

    /**
     * 设置选择出的路线ID
     */
    void selectRouteId(String routes);

    /**
     * 停止导航
     */
    void stopNavigation(boolean notInvokeOnstop);

    /**
     * 是否已经初始化
     */
    boolean hasInit();

    /**
     * 是否已经初始化公参
     */
    boolean hasInitBase();

    /**
     * 导航停止回调
     */
    void onStop(boolean isQuitNavi);

    /**
     * 添加导航监听
     */
    void addNavigationListener(INavigationListener iNavigationListener);

    /**
     * 移除导航监听
     */
    void removeNavigationListener(INavigationListener iNavigationListener);

    /**
     * 获取用户位置
     */
    NaviLocation getLocation();

    /**
     * 算路入参
     */
    int calculateRoute(NaviRouteNode pNodeStart, NaviRouteNode pNodeEnd, List<NaviRouteNode> pwNodes, @NotNull CalcRouteOptions calcRouteOptions);

    /**
     * 算路入参
     */
    int calculateRoute(List<NaviRouteNode> pStarts, NaviRouteNode pNodeEnd, List<NaviRouteNode> pwNodes, @NotNull CalcRouteOptions calcRouteOptions);

    /**
     * 算路入参, 自定义起点的算路
     */
    int calculateRoute(NaviRouteNode startNode, List<NaviRouteNode> pwNodes, @NotNull CalcRouteOptions calcRouteOptions);

    /**
     * 刷新路线
     */
    int refreshRoute();

    /**
     * 按偏好重新算路
     */
    int reCalcRouteWithPrefer(int prefer);

    /**
     * 开始导航
     */
    void startNavigation(int jumpTunnelType);

    /**
     * 导航任务开始
     */
    void startNavigation(int jumpTunnelType, boolean isEmulatorNavi);

    /**
     * 获取下一个可用的引导点。
     */
    LevelGuideModel getNextGuidePoint();

    /**
     * 获取开始导航时的路线ID
     */
    String[] getStartNaviRouteIds();

    /**
     * 添加算路监听
     */
    void addCalculateRouteListener(ICalculateRouteListener iCalculateRouteListener);

    /**
     * 移除算路监听
     */
    void removeCalculateRouteListener(ICalculateRouteListener iCalculateRouteListener);

    /**
     * 获取调试器
     */
    @NotNull
    INavigateDebugger getNavigateDebugger();

    /**
     * 获取测试器
     */
    @NotNull
    INavigateTester getNavigateTester();

    /**
     * 设置选路策略
     */
    void setNaviRouteOptions(NaviRouteOptions naviRouteOptions);

    /**
     * 设置选路模式
     */
    void setNaviRouteMode(NaviRouteMode naviRouteMode);

    /**
     * 获取导航路径规划模式
     */
    @NotNull
    NaviRouteMode getNaviRouteMode();

    /**
     * 获取路径策略
     */
    int getPathStrategy();


    /**
     * CarInfo setting
     */
    void setCarInfo(CarInfo carInfo);

    /**
     * BikeInfo setting
     */
    void setBikeInfo(BikeInfo bikeInfo);

    /**
     * 获取途径点移除策略
     */
    int getWayPointRemovedStrategy();

    /**
     * 设置导航中当前途径点移除策略
     */
    boolean setWayPointRemovedStrategy(int strategy);

    /**
     * 获取导航选中的路线id
     */
    String getSelectRouteId();

    /**
     * Carries no doc comment; its return type, InitManager.InfoProvider, is the same type passed
     * to both init overloads and to initBaseInfo.
     */
    InitManager.InfoProvider getInfoProvider();

    /**
     * 添加导航调试监听器
     */
    void addNavigateDebuggerListener(INavigateDebuggerListener iNavigateDebuggerListener);

    /**
     * 移除导航调试监听器
     */
    void removeNavigateDebuggerListener(INavigateDebuggerListener iNavigateDebuggerListener);

    /**
     * 获取导航全局设置
     */
    NaviGlobalSettings getNaviGlobalSettings();

    /**
     * 设置用户自定义参数
     * @param key 根键
     * @param keyExtra 二级键
     * @param keyValue 对应的值
     */
    void setExtParam(String key, String keyExtra, Object keyValue);

    /**
     * 设置用户自定义参数
     * @param key 根键
     * @param keyValue 根键对应的值
     */
    void setExtParam(String key, Object keyValue);

    /**
     * 获取司机路线管理器
     */
    IDriverRouteManager getDriverRouteManager();

    /**
     * 获取导航回放器
     */
    INavigatorPlayback getNavigatorPlayback();

    /**
     * 获取定位管理器
     */
    ILocationManager getLocationManager();
}
