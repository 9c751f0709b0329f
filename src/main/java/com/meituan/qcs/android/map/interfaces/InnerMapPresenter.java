package com.meituan.qcs.android.map.interfaces;

/**
 * The map logic behind an SDK's map view (the view itself is paired with it by an
 * InnerMapViewFactory).
 */
public interface InnerMapPresenter extends MapHost {
}
