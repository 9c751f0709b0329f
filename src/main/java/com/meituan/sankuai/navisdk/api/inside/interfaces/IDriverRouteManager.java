package com.meituan.sankuai.navisdk.api.inside.interfaces;

/**
 * Routes chosen on the passenger's side, handed to the driver's navigation.
 */
public interface IDriverRouteManager {

    /**
     * @param jsonNaviRoutes the routes the passenger selected, as JSON
     * @return the engine's result, -1 when no engine is there
     */
    int passengerSelectRoute(String jsonNaviRoutes);
}
