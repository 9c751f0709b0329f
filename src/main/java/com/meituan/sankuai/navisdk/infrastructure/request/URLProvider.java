package com.meituan.sankuai.navisdk.infrastructure.request;

import android.text.TextUtils;

import com.meituan.sankuai.navisdk.constant.TestConstants;
import com.meituan.sankuai.navisdk.setting.SettingStorage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Route server addresses. Production is NAVI_URL; a tester may store a test server per server
 * type (driving, riding): a base URL ("server_base_url" + type part) and a JSON map of request
 * kind (route, rlink, traffic) to path ("server_path" + type part). init reads them.
 */
public class URLProvider {
    public static final String NAVI_URL = "https://navi.api.example/";

    private final Map<String, String> mDrivePaths = new HashMap<>();
    private final Map<String, String> mRidePaths = new HashMap<>();

    public void init() {
        load(TestConstants.SERVER_TYPE_DRIVE, mDrivePaths);
        load(TestConstants.SERVER_TYPE_RIDE, mRidePaths);
    }

    private static void load(String serverType, Map<String, String> paths) {
        paths.clear();
        String stuff = TestConstants.getServerTypeStuff(serverType);
        String baseUrl = SettingStorage.getString("server_base_url" + stuff, "");
        String pathJson = SettingStorage.getString("server_path" + stuff, "");
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(pathJson)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(pathJson);
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String path = json.optString(key, "");
                if (!TextUtils.isEmpty(path)) {
                    paths.put(key, join(baseUrl, path));
                }
            }
        } catch (Exception ignore) {
            // an unreadable path map means no test server
        }
    }

    private static String join(String baseUrl, String path) {
        if (baseUrl.endsWith("/") && path.startsWith("/")) {
            return baseUrl + path.substring(1);
        }
        if (!baseUrl.endsWith("/") && !path.startsWith("/")) {
            return baseUrl + "/" + path;
        }
        return baseUrl + path;
    }

    /**
     * @param type RequestManager.ROUTE, RLINK or TRAFFIC
     * @return the full test URL for driving, or "" when none is set
     */
    public String getDriveTestServerPath(String type) {
        String path = mDrivePaths.get(type);
        return path == null ? "" : path;
    }

    public String getRideTestServerPath(String type) {
        String path = mRidePaths.get(type);
        return path == null ? "" : path;
    }
}
