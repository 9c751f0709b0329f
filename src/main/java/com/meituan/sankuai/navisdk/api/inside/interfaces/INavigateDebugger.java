package com.meituan.sankuai.navisdk.api.inside.interfaces;

import com.meituan.sankuai.navisdk.api.inside.model.NaviPoint;
import com.meituan.sankuai.navisdk.infrastructure.ICommonCallback;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;

import java.util.List;

/**
 * 导航调试器
 */
public interface INavigateDebugger {
    /**
     * 更新日志
     */
    void updateLog(ICommonCallback<Boolean, Void> iCommonCallback);

    /**
     * 添加监听
     */
    void addListener(INavigateDebuggerListener iNavigateDebuggerListener);

    /**
     * 移除监听
     */
    void removeListener(INavigateDebuggerListener iNavigateDebuggerListener);

    /**
     * 获取监听器
     */
    INavigateDebuggerListener getListenerCollection();
    /**
     * 获取当前导航点位定位的provider
     */
    List<ILocationManager.LocationProviderType> getTypes();

    /**
     * 设置导航指示的点位
     */
    void setLocateIcon(List<ILocationManager.LocationProviderType> types, boolean showBindPoint);

    /**
     * 是否显示绑路点
     */
    boolean isShowBindPoint();

    /**
     * 添加Polyline显示路线
     */
    Polyline addPolyline(List<LatLng> list);

    /**
     * 显示地图点位信息
     */
    void drawLoc(INavigateDebuggerListener.LocType locType, int indexOfLocate, LatLng naviLatLng, boolean isLocate);

    /**
     * 切换定位源
     */
    void setLocateProvider(ILocationManager.LocationProviderType locationProviderType);

    /**
     * 获取导航唯一标志
     */
    String getNavigationId();

    /**
     * 获取用户唯一标志
     */
    String getUUID();

    /**
     * 获取TBT版本
     */
    String getTbtVersion();

    /**
     * 获取起点
     */
    LatLng getStartLatLng();

    /**
     * 获取终点
     */
    LatLng getEndLatLng();

    /**
     * 获取业务标志
     */
    String getLogBizId();

    /**
     * 设置模拟导航速度
     */
    void setMockNavigateSpeed(float speed);

    /**
     * 获取模拟导航速度
     */
    float getMockSpeed();

    /**
     * 绘制路线
     */
    void drawRoute(NaviPoint[] naviPointArr);

    /**
     * 添加临时标志
     */
    void addFlag(int requestCode);

    /**
     * 设置矢量路口图开关
     */
    void setVectorCrossEnable(boolean enabled);

    /**
     * 临时标志是否可访问
     */
    boolean isFlagAccess(int requestCode);

    /**
     * 删除临时标志
     */
    void deleteFlag(int requestCode);

    /**
     * 添加永久标志
     */
    void addPersistFlag(String flag);

    /**
     * 永久标志是否可访问
     */
    boolean isPersistFlagAccess(String flag);

    /**
     * 删除永久标志
     */
    void deletePersistFlag(String flag);

    /**
     * 测试语音播报
     */
    void testTts();

    /**
     * 复制UUID到剪切板
     */
    void copyUUIDToClipboard();

    /**
     * 测试jni崩溃
     */
    void testJniCrash();

    /**
     * 显示TBT调试信息
     */
    void drawTbtUi(String title, String content);
}
