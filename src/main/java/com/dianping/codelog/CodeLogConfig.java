package com.dianping.codelog;

import org.json.JSONObject;

/**
 * The values the code log attaches to each record.
 */
public interface CodeLogConfig {
    String getAppId();

    String getUnionId();

    JSONObject getOptionalData();
}
