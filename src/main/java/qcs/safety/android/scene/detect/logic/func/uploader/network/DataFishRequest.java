package qcs.safety.android.scene.detect.logic.func.uploader.network;

import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回捞结果上报请求：司机、任务、上传结果码，content 为设备与文件信息的 JSON 文本
 */
public class DataFishRequest {

    public String userId;
    public String taskId;
    public int code;
    public String content;

    public DataFishRequest(String userId, String taskId, int code) {
        this.userId = userId;
        this.taskId = taskId;
        this.code = code;
    }

    /**
     * The JSON text of the device and file fields; fileUrl is left out when null. Null when the
     * JSON cannot be built.
     */
    @Nullable
    public String buildContent(int type, String platform, String appVersion, String osVersion,
                               String brand, String model, long time, @Nullable String fileUrl) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("platform", platform);
            json.put("appVersion", appVersion);
            json.put("osVersion", osVersion);
            json.put("brand", brand);
            json.put("model", model);
            json.put("time", time);
            if (fileUrl != null) {
                json.put("fileUrl", fileUrl);
            }
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
