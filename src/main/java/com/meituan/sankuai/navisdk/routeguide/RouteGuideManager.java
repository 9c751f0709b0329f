package com.meituan.sankuai.navisdk.routeguide;

import com.meituan.sankuai.map.navi.naviengine.NaviObserver;
import com.meituan.sankuai.map.navi.naviengine.model.NaviInfo;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;
import com.meituan.sankuai.navisdk.tbt.NaviTbt;
import com.meituan.sankuai.navisdk.tbt.interfaces.INaviTbt;
import com.meituan.sankuai.navisdk.tbt.model.NaviTts;
import com.meituan.sankuai.navisdk.tts.TtsManager;

/**
 * Guidance along the planned route: the guidance engine's prompts go to the SDK's voice
 * (TtsManager), and the engine follows one route or several as the cloud config
 * (mt_navi_multi_path) and the business switch allow.
 */
public class RouteGuideManager implements IRouteGuideManager {

    private final CallManager mCallManager;

    public RouteGuideManager(CallManager callManager, NaviTbt naviTbt) {
        this.mCallManager = callManager;
        // set before the engine's init, which hands the observers to the engine
        naviTbt.setObservers(new NaviObserver() {
            @Override
            public void onCalculateRouteSuccess(long[] pathIds) {
            }

            @Override
            public void onCalculateRouteFailure(int errorCode) {
            }

            @Override
            public void onStartNavi(int mode) {
            }

            @Override
            public void onStopNavi() {
            }

            @Override
            public void onNaviInfoUpdate(NaviInfo naviInfo) {
            }

            @Override
            public void onPlayTTS(String text, int type) {
                TtsManager ttsManager = mCallManager.get(TtsManager.class);
                if (ttsManager != null) {
                    NaviTts naviTts = new NaviTts();
                    naviTts.text = text;
                    naviTts.level = type;
                    ttsManager.playText(naviTts);
                }
            }

            @Override
            public void onOffRoute() {
            }

            @Override
            public void onArriveDestination() {
            }
        }, null);
    }

    @Override
    public void syncMultiPathSwitch4Tbt() {
        Navigator navigator = Navigator.getInstance();
        INaviTbt naviTbt = mCallManager.get(INaviTbt.class);
        if (naviTbt != null) {
            naviTbt.setMultiPathsNaviMode(navigator.isMultipleRouteEnable()
                    && navigator.getCommonData().getCloudData().getBusinessConfig().mt_navi_multi_path);
        }
    }
}
