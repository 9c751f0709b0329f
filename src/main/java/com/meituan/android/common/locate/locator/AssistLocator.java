/*
 * Bridges a locator lifecycle to an assist location provider that is loaded by reflection, so the
 * provider class only has to exist at runtime. initOption picks one of three class names from the
 * option's locate type, creates an instance, and calls its init, setOption and
 * setOnAssistLocationListener methods in that order, registering this object as the listener.
 * onStart and onStop forward to startLocate and stopLocate, which only log and return while no
 * instance exists. Each fix the provider reports is tagged in its extras and passed on through
 * notifyLocatorMsg.
 */
package com.meituan.android.common.locate.locator;

import android.content.Context;
import android.os.Bundle;

import com.meituan.android.common.locate.MarsAssistOption;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.OnAssistLocationListener;
import com.meituan.android.common.locate.util.LogUtils;

import java.lang.reflect.Method;

public class AssistLocator extends AbstractLocator implements OnAssistLocationListener {
    private static final String TAG = "AssistLocator ";

    private Context mContext;
    private Class<?> holderClass;
    private Object clazzInstance;

    private static final String ENTRY_AMAP_CLASS_NAME = "com.meituan.locate.assist.mars_amap.MarsAmapLocator";
    private static final String ENTRY_TENCENT_CLASS_NAME = "com.meituan.locate.assist.mars_tencent.MarsTencentLocator";
    private static final String ENTRY_BAIDU_CLASS_NAME = "com.meituan.locate.assist.mars_baidu.MarsBaiduLocator";

    public AssistLocator(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns false without touching state when the context is null. A locate type matching none
     * of the three cases leaves holderClass unchanged, so on a first call it is still null and the
     * next step throws, which the catch turns into false. Any reflective failure, such as a
     * missing class or method, is logged and reported as false, but holderClass and clazzInstance
     * may already be set by then.
     */
    public boolean initOption(MarsAssistOption option) {
        if (mContext == null) {
            LogUtils.d(TAG + "assist locator context is null!");
            return false;
        }
        try {
            switch (option.getLocateType()) {
                case "assist_type_amap":
                    holderClass = Class.forName(ENTRY_AMAP_CLASS_NAME);
                    break;
                case "assist_type_tencent":
                    holderClass = Class.forName(ENTRY_TENCENT_CLASS_NAME);
                    break;
                case "assist_type_baidu":
                    holderClass = Class.forName(ENTRY_BAIDU_CLASS_NAME);
                    break;
            }
            // Needs a public no-argument constructor, and the instance is kept for every later
            // reflective call.
            clazzInstance = holderClass.newInstance();
            Method initMethod = holderClass.getMethod("init", Context.class);
            initMethod.invoke(clazzInstance, this.mContext);

            Method setOptMethod = holderClass.getMethod("setOption", MarsAssistOption.class);
            setOptMethod.invoke(clazzInstance, option);
            Method setListenerMethod = holderClass.getMethod("setOnAssistLocationListener", OnAssistLocationListener.class);
            setListenerMethod.invoke(clazzInstance, this);
        } catch (Exception e) {
            LogUtils.d(TAG + "assist locator init failed! " + e.getMessage());
            return false;
        }

        LogUtils.d(TAG + "assist locator init success " + option.getLocateType() + " " + option.getLocationMode() + " " + option.getInterval());
        return true;
    }

    /**
     * Looks the method up by name on each call. Exceptions, including those thrown inside the
     * provider's startLocate, are logged and swallowed.
     */
    public void startLocate(){
        if (holderClass == null || clazzInstance == null){
            LogUtils.d(TAG + " holderClass or clazzInstance is null");
            return;
        }
        try {
            Method startLocateMethod = holderClass.getMethod("startLocate");
            startLocateMethod.invoke(clazzInstance);
            LogUtils.d(TAG + "assist locator start locate");
        }catch (Exception e){
            LogUtils.d(TAG + e.getMessage());
        }
    }

    /**
     * Uses the same null guard and exception handling as startLocate.
     */
    public void stopLocate(){
        if (holderClass == null || clazzInstance == null){
            LogUtils.d(TAG + " holderClass or clazzInstance is null");
            return;
        }
        try {
            Method stopLocateMethod = holderClass.getMethod("stopLocate");
            stopLocateMethod.invoke(clazzInstance);
            LogUtils.d(TAG + "assist locator stop locate");
        }catch (Exception e){
            LogUtils.d(TAG + e.getMessage());
        }
    }

    @Override
    public int onStart() {
        startLocate();

        // 辅助定位器类型
        return 5;
    }

    @Override
    public void onStop() {
        stopLocate();
    }

    @Override
    public void onAssistLocationChanged(MtLocation location) {
        // Assumes location and its extras bundle are non-null, and changes the bundle in place
        // before the location is passed on.
        Bundle extras = location.getExtras();
        extras.putInt("step", 1);  //定位step 1 为第三方定位，0为sdk标准定位
        // Same value that onStart returns.
        extras.putInt("type", 5); //辅助定位器类型
        notifyLocatorMsg(location);
    }

}
