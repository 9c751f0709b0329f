/*
 * Stand-in for the navigation library's NavigationController (page navigation by destination
 * id). There is no navigation graph here: a request goes to the Navigator the host set, and is
 * dropped when none is set.
 */
package com.sankuai.meituan.navigation;

import android.os.Bundle;
import android.view.View;

public final class NavigationController {

    /** What the host does with a navigation request from a page's view. */
    public interface Navigator {
        void navigate(View from, int destinationId, Bundle args);
    }

    private static volatile Navigator navigator;
    private final View from;

    private NavigationController(View from) {
        this.from = from;
    }

    public static NavigationController from(View view) {
        return new NavigationController(view);
    }

    public void navigate(int destinationId, Bundle args) {
        Navigator host = navigator;
        if (host != null) {
            host.navigate(from, destinationId, args);
        }
    }

    public void navigateTo(int destinationId) {
        navigate(destinationId, null);
    }
}
