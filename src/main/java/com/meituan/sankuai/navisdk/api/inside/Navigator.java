package com.meituan.sankuai.navisdk.api.inside;

import com.meituan.sankuai.navisdk.api.inside.adapter.CommonData;
import com.meituan.sankuai.navisdk.api.inside.adapter.NavigateDebugger;
import com.meituan.sankuai.navisdk.api.inside.interfaces.INavigateDebugger;
import com.meituan.sankuai.navisdk.api.inside.interfaces.INavigateDebuggerListener;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;
import com.meituan.sankuai.navisdk.tbt.interfaces.INaviTbt;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;

import org.jetbrains.annotations.NotNull;

/**
 * The navigation SDK's entry: one per process. It owns the call manager the SDK's managers are
 * registered in, the shared state (CommonData, written through the CommonDataEditor registered
 * there) and the debugger.
 */
public class Navigator {

    private static volatile Navigator sInstance;

    private final CallManager mCallManager = new CallManager();
    private final CommonData mCommonData = new CommonData();
    private final NavigateDebugger mNavigateDebugger = new NavigateDebugger();

    private Navigator() {
        mCallManager.register(CommonData.CommonDataEditor.class, new CommonData.CommonDataEditor(mCommonData));
        mCallManager.register(INavigateDebugger.class, mNavigateDebugger);
    }

    public static Navigator getInstance() {
        if (sInstance == null) {
            synchronized (Navigator.class) {
                if (sInstance == null) {
                    sInstance = new Navigator();
                }
            }
        }
        return sInstance;
    }

    public CallManager getCallManager() {
        return mCallManager;
    }

    @NotNull
    public CommonData getCommonData() {
        return mCommonData;
    }

    @NotNull
    public INavigateDebugger getNavigateDebugger() {
        return mNavigateDebugger;
    }

    /**
     * @return the route being navigated (or the selected one), or null
     */
    public NaviPath getCurrentRoute() {
        return mCommonData.getCurrentNaviPath();
    }

    /**
     * @return the version of the guidance engine registered in the call manager, or null
     */
    public String getNaviEngineVersion() {
        INaviTbt naviTbt = mCallManager.get(INaviTbt.class);
        return naviTbt == null ? null : naviTbt.getNaviEngineVersion();
    }

    public void addNavigateDebuggerListener(INavigateDebuggerListener listener) {
        mNavigateDebugger.addListener(listener);
    }

    public void removeNavigateDebuggerListener(INavigateDebuggerListener listener) {
        mNavigateDebugger.removeListener(listener);
    }
}
