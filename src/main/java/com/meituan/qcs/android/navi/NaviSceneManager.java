package com.meituan.qcs.android.navi;

import com.meituan.qcs.android.navi.base.enums.NaviScene;

/**
 * The scene (pick-up, trip, …) the current navigation is made for.
 */
public class NaviSceneManager {
    private NaviScene scene;

    public void setScene(NaviScene scene) {
        this.scene = scene;
    }

    public NaviScene getScene() {
        return scene;
    }
}
