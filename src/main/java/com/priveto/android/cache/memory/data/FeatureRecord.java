/*
 * A feature key with a time and JSON extras; describe() covers only the key and the time.
 */
package com.priveto.android.cache.memory.data;

import org.json.JSONObject;

public class FeatureRecord {

    public String featureKey;

    public long time;

    /** extra data */
    public JSONObject extras;

    public String describe() {
        return "featureKey=" + featureKey
                + ", time=" + time;
    }

}
