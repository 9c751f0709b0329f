/*
 * Answers Flutter "cacheValue" requests on the QcsrService channel by reading or writing one
 * native value picked by the message's "key". For keys that honour the "update" flag, false reads
 * the current value and replies with it, while true stores the message's "new" value and replies
 * true. Several keys ignore "update" and only read, from app config, installed navigation apps or
 * user and location data. Values live in SettingsStore, app config, NavigationSettings and the
 * day/night manager fetched once in the constructor. register() must run before Flutter sends the
 * message, and unknown keys are reported, logged and answered with notImplemented.
 */
package com.meituan.qcs.r.module.flutter.plugins.handler;

import android.os.Build;

import com.meituan.android.common.sniffer.k;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.location.LocationHolder;
import com.meituan.qcs.r.module.config.AppConfigHolder;
import com.meituan.qcs.r.module.dn.api.DayNightManager;
import com.meituan.qcs.r.module.dn.api.DayNightMode;
import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;
import com.meituan.qcs.r.module.flutter.utils.Utils;
import com.meituan.qcs.r.module.toolkit.AppInfo;
import com.meituan.qcs.r.module.toolkit.SettingsStore;
import com.meituan.qcs.r.android.model.map.NavigationAppType;
import com.meituan.qcs.r.navigation.NavigationSettings;
import com.meituan.qcs.r.user.UserInfoHolder;

import fleamarket.taobao.com.xservicekit.handler.MessageHandler;
import fleamarket.taobao.com.xservicekit.handler.MessageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QcsrPageChannelService_CacheValue implements MessageHandler<Object> {

    private static final String TAG = "Flutter-MethodChannel-CacheValue";
    /**
     * Looked up once at construction and used directly by the QCSDayNightMode case, so the
     * day/night service needs to be available when this handler is built.
     */
    private DayNightManager mDayNightManager;

    public QcsrPageChannelService_CacheValue() {
        mDayNightManager = ServiceLocator.getService(DayNightManager.class);
    }

    @Override
    public boolean onMethodCall(String methodName, Map message, MessageResult<Object> replyHandler) {
        // methodName is not checked; the facade routes only "cacheValue" here because
        // handleMessageNames lists just that name, and the reply is sent inside handleCacheValue.
        handleCacheValue(message, replyHandler);
        return true;
    }

    @Override
    public Object getContext() {
        return null;
    }

    @Override
    public void setContext(Object obj) {

    }

    @Override
    public List<String> handleMessageNames() {
        List<String> list = new ArrayList<>();
        list.add("cacheValue");
        return list;
    }

    @Override
    public String service() {
        return "QcsrService";
    }

    /**
     * Each call hands a new handler instance to the shared facade; it must happen before Flutter
     * sends "cacheValue".
     */
    public static void register() {
        QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_CacheValue());
    }

    private void handleCacheValue(Map message, MessageResult<Object> replyHandler) {
        // A key that is not a String fails this cast with ClassCastException, and a null key
        // throws NullPointerException at the switch.
        String key = (String) message.get("key");
        // Unboxing requires "update" to be present on every request, including read-only keys; a
        // missing value throws NullPointerException.
        boolean update = (boolean) message.get("update");

        switch (key) {
            case "OrderListPaymentNotified":
                // the stored flag is the inverse of the value exchanged with Flutter
                if (!update) {
                    // The stored default is true, so Flutter reads false until it first writes;
                    // writing new=true stores false, and later reads return true.
                    replyHandler.success(!SettingsStore.getInstance().getBoolean("order_payment_notified",
                            true));
                } else {
                    boolean value = (boolean) message.get("new");
                    SettingsStore.getInstance().putBoolean("order_payment_notified", !value);
                    replyHandler.success(true);
                }
                break;
            case "blacklistSwitch":
                // Config-backed keys from here to reportCustomerComplainEvent reply with the
                // current config field and never write, whatever "update" says.
                replyHandler.success(AppConfigHolder.getInstance().getConfig().blacklistSwitch);
                break;
            case "intelligentCustomerMapKey":
                handleIntelligentCustomerMapKey(replyHandler);
                break;
            case "ExceptionStatusEntry":
                replyHandler.success(AppConfigHolder.getInstance().getConfig().exceptionStatusEntry);
                break;
            case "ExceptionStatusTips":
                replyHandler.success(AppConfigHolder.getInstance().getConfig().exceptionStatusTips);
                break;
            case "intelligentCustomerService":
                replyHandler.success(AppConfigHolder.getInstance().getConfig().intelligentCustomerService);
                break;
            case "intelligentCustomeServiceAppKey":
                replyHandler.success(AppConfigHolder.getInstance().getConfig().intelligentCustomerServiceAppKey);
                break;
            case "isChatEnable":
                replyHandler.success(AppConfigHolder.getInstance().getConfig().chatEnable);
                break;
            case "reportCustomerComplainEvent":
                replyHandler.success(AppConfigHolder.getInstance().getConfig().reportCustomerComplainEvent);
                break;
            case "QCSDefaultNavigationApp":
                if (!update) {
                    // The enum name is lowercased, for example GaoDe becomes "gaode", which is the
                    // same spelling convertAppNameToNavigationType accepts, so a read value can be
                    // written back unchanged.
                    String app = NavigationSettings.getInstance().getDefaultNavigationApp().name().toLowerCase();
                    replyHandler.success(app);
                } else {
                    String appName = (String) message.get("new");
                    // Unrecognised names do not fail the update; they are logged and mapped to
                    // Inner.
                    NavigationAppType type = convertAppNameToNavigationType(appName);
                    NavigationSettings.getInstance().setDefaultNavigationApp(type);
                    replyHandler.success(true);
                }
                break;
            case "QCSOpenNavigation":
                if (!update) {
                    replyHandler.success(NavigationSettings.getInstance().isOpenNavigation());
                } else {
                    boolean isOpen = (boolean) message.get("new");
                    NavigationSettings.getInstance().setOpenNavigation(isOpen);
                    replyHandler.success(true);
                }
                break;
            case "QCSInstallNavigationApps":
                // Read-only; the list from Utils is sent as is.
                replyHandler.success(Utils.getInstalledNavigationApps());
                break;
            case "QCSVirtualNumberFirstShowKey":
                handleVirtualNumberFirstShowKey(message, update, replyHandler);
                break;
            case "QCSDayNightMode":
                if (!update) {
                    // The mode crosses the channel as its int value, and the update branch turns
                    // it back with DayNightMode.fromValue.
                    replyHandler.success(mDayNightManager.getDayNightMode().getValue());
                } else {
                    // The cast needs the channel to deliver "new" as an Integer.
                    int mode = (int) message.get("new");
                    mDayNightManager.setDayNightMode(DayNightMode.fromValue(mode));
                    replyHandler.success(true);
                }
                break;
            case "settingUiConfig":
                if (!update) {
                    // Replies null when nothing has been stored yet; the string is kept and
                    // returned exactly as Flutter sent it.
                    replyHandler.success(SettingsStore.getInstance().getString("setting_ui_config", null));
                } else {
                    String settingUiConfig = (String) message.get("new");
                    SettingsStore.getInstance().putString("setting_ui_config", settingUiConfig);
                    replyHandler.success(true);
                }
                break;
            default:
                // Before replying notImplemented, the unknown key is passed on with the name
                // "cache_value_wrong_" plus the key, and it is logged as an error.
                k.a().b("qcs_r","flutter_module_method_channel","cache_value_wrong_"+key,
                        "cache value key:"+key);
                QcsLogger.e(TAG, "handleCacheValue key is not Implemented:" + key);
                replyHandler.notImplemented();
                break;
        }
    }

    /**
     * Uses the same inverted storage as OrderListPaymentNotified: with default true, the first
     * read returns false, and an update with new=true stores false.
     */
    private void handleVirtualNumberFirstShowKey(Map<String, Object> message, boolean update, MessageResult<Object> replyHandler) {
        if (update) {
            boolean value = (boolean) message.get("new");
            SettingsStore.getInstance().putBoolean("virtual_tel_no_is_first", !value);
            replyHandler.success(true);
        } else {
            boolean flag = SettingsStore.getInstance().getBoolean("virtual_tel_no_is_first", true);
            replyHandler.success(!flag);
        }
    }

    /**
     * Builds the parameter map from the user token, the fixed system name, the OS release, the app
     * version and a fixed app name.
     */
    private void handleIntelligentCustomerMapKey(MessageResult<Object> replyHandler) {
        String token = UserInfoHolder.getInstance().getUser().getToken();
        String sysName = "android";
        String sysVer = Build.VERSION.RELEASE;
        String appVer = AppInfo.getAppVersion();
        String appName = "qscr";
        Map<String,Object> map = new HashMap<>();
        map.put("accessToken",token);
        map.put("sysName",sysName);
        map.put("sysVer",sysVer);
        map.put("appVer",appVer);
        map.put("appName",appName);
        CityInfo cityInfo = LocationHolder.getInstance().currentCity;
        // locCity is added only when a current city is known, formatted as code, underscore, name;
        // for example code 1 and name Beijing give "1_Beijing".
        if(cityInfo != null){
            map.put("locCity",cityInfo.getCityCode()+"_"+cityInfo.getCityName());
        }
        replyHandler.success(map);
    }

    /**
     * Matching ignores case, so "BAIDU" gives Baidu. Any other name, such as "foo", is logged and
     * falls back to Inner.
     */
    private NavigationAppType convertAppNameToNavigationType(String appName) {
        switch (appName.toLowerCase()) {
            case "baidu":
                return NavigationAppType.Baidu;
            case "gaode":
                return NavigationAppType.GaoDe;
            case "tencent":
                return NavigationAppType.Tencent;
            case "inner":
                return NavigationAppType.Inner;
            default:
                QcsLogger.e(TAG, "cacheValue,appName is wrong:" + appName);
                return NavigationAppType.Inner;
        }
    }

}
