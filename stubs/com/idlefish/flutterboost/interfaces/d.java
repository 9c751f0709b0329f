// Stand-in for the Flutter Boost native router interface (shrunk name "d"): asked to open a
// native or Flutter container for a URL with its parameters.
package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.util.Map;

public interface d {

    void openContainer(Context context, String url, Map<String, Object> params, int requestCode, Map<String, Object> extras);
}
