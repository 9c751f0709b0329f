package com.meituan.qcs.android.map.interfaces;

import android.os.Bundle;

/**
 * Something that holds a map and passes it the host's lifecycle.
 */
public interface MapHost {
    QcsMap getMap();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onLowMemory();

    void onRestart();

    void saveMapState(Bundle outState);
}
