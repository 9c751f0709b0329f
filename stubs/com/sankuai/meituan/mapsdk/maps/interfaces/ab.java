/* Stand-in for the map SDK's map-touch listener (shrunk name "ab"). */
package com.sankuai.meituan.mapsdk.maps.interfaces;

import android.view.MotionEvent;

public interface ab {
    void onTouch(MotionEvent event);
}
