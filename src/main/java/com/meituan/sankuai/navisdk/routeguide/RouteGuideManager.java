package com.meituan.sankuai.navisdk.routeguide;

import com.meituan.sankuai.map.navi.naviengine.NaviObserver;
import com.meituan.sankuai.map.navi.naviengine.model.NaviInfo;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.adapter.CommonData;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;
import com.meituan.sankuai.navisdk.tbt.NaviTbt;
import com.meituan.sankuai.navisdk.tbt.interfaces.INaviTbt;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;
import com.meituan.sankuai.navisdk.tbt.model.NaviTts;
import com.meituan.sankuai.navisdk.tts.TtsManager;
import com.meituan.sankuai.navisdk.utils.ConvertUtils;

import java.util.List;

/**
 * Guidance along the planned route: the guidance engine's prompts go to the SDK's voice
 * (TtsManager), its selected route, navigating state and matched location to the shared state
 * (CommonData), and the engine follows one route or several as the cloud config
 * (mt_navi_multi_path) and the business switch allow.
 */
public class RouteGuideManager implements IRouteGuideManager {

    private final CallManager mCallManager;

    public RouteGuideManager(CallManager callManager, NaviTbt naviTbt) {
        this.mCallManager = callManager;
        final CommonData.CommonDataEditor editor = callManager.get(CommonData.CommonDataEditor.class);
        // set before the engine's init, which hands the observers to the engine
        naviTbt.setObservers(new NaviObserver() {
            @Override
            public void onCalculateRouteSuccess(long[] pathIds) {
                List<NaviPath> paths = ConvertUtils.convertFromTBTNaviPath(naviTbt.getNaviPath());
                NaviPath selected = null;
                if (paths != null) {
                    for (NaviPath path : paths) {
                        if (path.pathID == naviTbt.getRouteSelectedId()) {
                            selected = path;
                        }
                    }
                }
                editor.setCurrentNaviPath(selected);
            }

            @Override
            public void onCalculateRouteFailure(int errorCode) {
            }

            @Override
            public void onStartNavi(int mode) {
                editor.setNavigating(true);
            }

            @Override
            public void onStopNavi() {
                editor.setNavigating(false);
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
                // the engine ends guidance on arrival
                editor.setNavigating(false);
            }
        }, locationInfo -> editor.setLastMatchLocation(ConvertUtils.tbt2SdkNaviLocation(locationInfo)));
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
