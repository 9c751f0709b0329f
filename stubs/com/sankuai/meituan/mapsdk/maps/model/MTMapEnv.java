/* Stand-in for the map SDK's MTMapEnv: which map server environment is used. */
package com.sankuai.meituan.mapsdk.maps.model;

public enum MTMapEnv {
    RELEASE, STAGE
}
