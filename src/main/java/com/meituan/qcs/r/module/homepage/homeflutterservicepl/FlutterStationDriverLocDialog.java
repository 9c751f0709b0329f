package com.meituan.qcs.r.module.homepage.homeflutterservicepl;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.homepage.widget.StationDriverLocDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The station queue on the Flutter home page: the Flutter station page opens once per station;
 * without the Flutter router the native card shows.
 */
public class FlutterStationDriverLocDialog extends StationDriverLocDialog {

    static final String STATION_PAGE = "stationDriverLoc";
    private String openedStation;

    public FlutterStationDriverLocDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void show() {
        IFlutterRouter router = ServiceManager.getService(IFlutterRouter.class);
        if (router == null || info == null) {
            super.show();
            return;
        }
        if (TextUtils.equals(openedStation, info.stationName)) {
            return;
        }
        openedStation = info.stationName;
        Map<String, Object> params = new HashMap<>();
        params.put("stationName", info.stationName);
        params.put("queueIndex", info.queueIndex);
        router.startFlutterActivity(activity, STATION_PAGE, "", params);
    }

    @Override
    public void hide() {
        openedStation = null;
        super.hide();
    }
}
