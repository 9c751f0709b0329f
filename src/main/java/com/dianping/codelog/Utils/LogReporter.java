/*
 * Builds a JSON record with log, level, timestamp and category keys and passes it as a string to
 * NetworkLog.write. Any exception while building it is printed and the entry is dropped.
 */
package com.dianping.codelog.Utils;

import com.dianping.networklog.NetworkLog;

import org.json.JSONObject;

public class LogReporter {

    public static void reportJson(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            // get keeps the value's own type, such as a nested object, while the other fields are
            // read as strings.
            jo.put("log", json.get("log"));
            jo.put("level", json.getString("level"));
            // The source key is "time"; if any key is missing, getString throws and nothing is
            // written.
            jo.put("timestamp", json.getString("time"));
            jo.put("category", json.getString("category"));
            NetworkLog.write(jo.toString(), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportLog(String level, String category, String[] tags, String msg) {
        if (msg == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("log", LogFormatter.format(msg));
            jo.put("level", level);
            // A numeric epoch-millisecond value, whereas reportJson forwards a string.
            jo.put("timestamp", System.currentTimeMillis());
            jo.put("category", category);
            NetworkLog.write(jo.toString(), 3, tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
