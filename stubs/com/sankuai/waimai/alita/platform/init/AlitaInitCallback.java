// Stand-in for the on-device intelligence SDK (alita): told whether start-up succeeded.
package com.sankuai.waimai.alita.platform.init;

public interface AlitaInitCallback {
    void onComplete(boolean isSuccess);
}
