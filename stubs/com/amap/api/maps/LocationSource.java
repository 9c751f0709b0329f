/*
 * Stand-in for the AMap SDK's LocationSource: what feeds the map its own position.
 */
package com.amap.api.maps;

public interface LocationSource {
    void deactivate();
}
