package com.meituan.qcs.r.module.navigation.page.api;

import android.app.Activity;

/**
 * Opens the navigation page to a destination (and optionally for an order); the app provides it
 * through the service registry.
 */
public interface INavigationRouter {

    void startNavigation(Activity activity, double latitude, double longitude, String destinationName, String orderId);
}
