package com.meituan.sankuai.navisdk_playback.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.adapter.CommonData;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.playback.PlaybackStorage;
import com.meituan.sankuai.navisdk_playback.ReplayPlayback;
import com.meituan.sankuai.navisdk_ui.NaviView;
import com.sankuai.andyutil.floating.BaseFloatingWindowController;

/**
 * Joins the playback panel to the page under it: finds the page's NaviView and has the replay
 * draw on its map.
 */
public class FloatPlaybackUIBinder {

    private FloatPlaybackUIBinder() {
    }

    /** @return the first NaviView in the activity's views, or null */
    public static NaviView findNaviView(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return find(activity.getWindow().getDecorView());
    }

    private static NaviView find(View view) {
        if (view instanceof NaviView) {
            return (NaviView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                NaviView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Has the replay draw on the map of the activity's NaviView (the page under the panel when
     * activity is null).
     *
     * @return whether a map was bound
     */
    public static boolean bindPlaybackControl(Activity activity) {
        NaviView naviView = findNaviView(activity != null ? activity : BaseFloatingWindowController.getActivity());
        if (naviView == null || naviView.getMtMap() == null) {
            return false;
        }
        ReplayPlayback.getUniqueInstance().bindMap(naviView.getMtMap());
        return true;
    }

    /** Takes the replay's drawings off the map. */
    public static void unbindPlaybackControl(Activity activity) {
        ReplayPlayback.getUniqueInstance().unbindMap();
    }

    /** Gives the navigation SDK the app context before a navigation page is opened. */
    public static void naviInit(Context context) {
        NaviInit.setContext(context);
        CommonData.CommonDataEditor editor = Navigator.getInstance().getCallManager().get(CommonData.CommonDataEditor.class);
        if (editor != null) {
            editor.setApplicationContext(context);
        }
        PlaybackStorage.getInstance(context);
    }
}
