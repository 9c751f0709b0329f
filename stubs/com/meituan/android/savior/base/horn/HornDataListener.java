/*
 * Stand-in for the Savior SDK's Horn (remote config) listener: gets each new set of texts.
 */
package com.meituan.android.savior.base.horn;

import java.util.HashMap;

public interface HornDataListener {

    void getData(HashMap<String, String> data);
}
