package com.meituan.android.common.fileuploader;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts files as multipart forms to the pickup service and reports the result to the caller.
 * The service answers JSON with the stored file's "url".
 */
public class UploadClient {
    /** Set by {@link PickupUploader#init(String)}; sent with every upload as "initParam". */
    public static String initParam;
    /** The pickup service's upload address; a setting can point it elsewhere. */
    public static String uploadUrl = "https://pickup.example/upload";

    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private final Context context;
    private final OkHttpClient httpClient;

    public UploadClient(Context context) {
        this.context = context;
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public void upload(File file, PickupUploadCallback callback) {
        upload(false, file, null, callback);
    }

    public void upload(File file, String bizName, PickupUploadCallback callback) {
        upload(false, file, bizName, callback);
    }

    /**
     * @param wifiOnly upload only when the device is on Wi-Fi
     * @param bizName  the business the file belongs to, sent as "biz"
     */
    public void upload(boolean wifiOnly, File file, String bizName, final PickupUploadCallback callback) {
        if (file == null || !file.isFile()) {
            fail(callback, "file not found: " + file);
            return;
        }
        if (wifiOnly && !isWifi()) {
            fail(callback, "not on wifi");
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(OCTET, file))
                .addFormDataPart("packageName", context.getPackageName());
        if (!TextUtils.isEmpty(bizName)) {
            body.addFormDataPart("biz", bizName);
        }
        if (!TextUtils.isEmpty(initParam)) {
            body.addFormDataPart("initParam", initParam);
        }
        Request request = new Request.Builder().url(uploadUrl).post(body.build()).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String text = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        fail(callback, "http " + response.code());
                        return;
                    }
                    String url = new JSONObject(text).optString("url");
                    if (callback != null) {
                        callback.onSuccess(url);
                    }
                } catch (Exception e) {
                    fail(callback, e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private boolean isWifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
    }

    private static void fail(PickupUploadCallback callback, String message) {
        if (callback != null) {
            callback.onFailure(message);
        }
    }
}
