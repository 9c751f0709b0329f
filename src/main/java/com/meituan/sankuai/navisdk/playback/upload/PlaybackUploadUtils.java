package com.meituan.sankuai.navisdk.playback.upload;

import android.content.Context;

import com.meituan.android.mss.MssCallback;
import com.meituan.android.mss.net.error.MssError;
import com.meituan.android.mss.upload.PutObjectRequest;
import com.meituan.android.mss.upload.PutObjectResult;
import com.meituan.android.mss.MssClient;
import com.meituan.sankuai.navisdk.playback.PlaybackStorage;
import com.meituan.sankuai.navisdk.utils.DeviceInfoUtil;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Uploads recorded playback tasks to object storage (S3-style, via MSS) when a push message asks
 * for them: {"enable": true, "startTime": ms, "endTime": ms} selects the tasks started in that
 * span. The last upload error is kept for the playback panel.
 */
public class PlaybackUploadUtils {
    public static final String BUCKET = "navi-playback";
    private static volatile String sLastErrorMsg = "";

    private PlaybackUploadUtils() {
    }

    /** @return the last upload error, or "" */
    public static String getLastErrorMsg() {
        return sLastErrorMsg;
    }

    /**
     * Parses the push message and uploads each task file whose start time lies in
     * [startTime, endTime]. Does nothing when the message is not enabled or cannot be read.
     *
     * @return how many uploads were started
     */
    public static int handlePushMsgUploadS3Async(byte[] pushMsg, Context context) {
        if (pushMsg == null || context == null) {
            return 0;
        }
        long start;
        long end;
        try {
            JSONObject json = new JSONObject(new String(pushMsg, StandardCharsets.UTF_8));
            if (!json.optBoolean("enable", false)) {
                return 0;
            }
            start = json.optLong("startTime", 0);
            end = json.optLong("endTime", Long.MAX_VALUE);
        } catch (Exception e) {
            sLastErrorMsg = "bad upload message: " + e.getMessage();
            return 0;
        }
        String uuid = DeviceInfoUtil.getUUID(context);
        int started = 0;
        for (File file : PlaybackStorage.getInstance(context).listTaskFiles()) {
            long taskStart;
            try {
                taskStart = Long.parseLong(file.getName().replace(".json", ""));
            } catch (NumberFormatException e) {
                continue;
            }
            if (taskStart < start || taskStart > end) {
                continue;
            }
            final String key = uuid + "/" + file.getName();
            MssClient.putObject(new PutObjectRequest(BUCKET, key), file.getAbsolutePath(), new MssCallback<PutObjectResult, MssError>() {
                @Override
                public void onSuccess(PutObjectResult result) {
                }

                @Override
                public void onFailure(MssError error) {
                    Exception cause = error == null ? null
                            : (error.serviceException != null ? error.serviceException : error.clientException);
                    sLastErrorMsg = key + ": " + (cause == null ? "upload failed" : cause.getMessage());
                }
            });
            started++;
        }
        return started;
    }
}
