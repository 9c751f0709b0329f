/* Stand-in for the map SDK's TileCacheType. */
package com.sankuai.meituan.mapsdk.maps.model;

public enum TileCacheType {
    Default, NoCache
}
