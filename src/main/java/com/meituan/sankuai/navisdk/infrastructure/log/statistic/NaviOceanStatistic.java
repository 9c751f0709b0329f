package com.meituan.sankuai.navisdk.infrastructure.log.statistic;

/**
 * Business (click/view) events of the navigation screens, by bid.
 */
public class NaviOceanStatistic {

    public static void ocean(String bid) {
        Statistic.param("bid", bid).key("ocean");
    }
}
