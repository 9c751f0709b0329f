// Stand-in for the network-log SDK: supplies its remote configuration (JSON) or null.
package com.dianping.networklog;

import org.json.JSONObject;

public interface NetworkLogConfig {
    JSONObject getConfig();
}
