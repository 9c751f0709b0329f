package com.meituan.sankuai.navisdk.state.data;

/**
 * The navigation view's camera state at one moment: whether the user is operating the map,
 * whether the whole route is shown (overview), and whether it is switching into or out of it.
 */
public class NaviStatusSnapshot {
    private final boolean operate;
    private final boolean overview;
    private final boolean overviewChanging;

    public NaviStatusSnapshot(boolean operate, boolean overview, boolean overviewChanging) {
        this.operate = operate;
        this.overview = overview;
        this.overviewChanging = overviewChanging;
    }

    public boolean isOperate() {
        return operate;
    }

    public boolean isOverview() {
        return overview;
    }

    public boolean isOverviewChanging() {
        return overviewChanging;
    }
}
