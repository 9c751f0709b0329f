package com.meituan.qcs.r.module.face.plus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.google.gson.Gson;
import com.megvii.licensemanager.Manager;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.face.api.IFaceFunctionProvider;
import com.meituan.qcs.r.module.face.base.model.UploadResult;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The work of the action liveness check off the main thread: asking the vendor's licence
 * server for a licence for this device, and posting the captured images to the verification
 * server. Answers come back on the main thread.
 */
public class LivenessModel {

    private static final String TAG = "Face_Plus_LivenessModel";
    /** Path of the upload under the provider's URL prefix. */
    public static final String UPLOAD_PATH = "/face/plus/upload";

    public interface LicenseCallback {
        void onLicenseResult(boolean granted);
    }

    private static OkHttpClient sClient;

    private static ExecutorService sFallbackExecutor;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void checkLicense(Context context, final LicenseCallback callback) {
        final Context appContext = context.getApplicationContext();
        final String uuid = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        executor().execute(new Runnable() {
            @Override
            public void run() {
                final boolean granted = new Manager(appContext).takeLicenseFromNetwork(uuid);
                Logger.i(TAG, "license granted:" + granted);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLicenseResult(granted);
                    }
                });
            }
        });
    }

    public void uploadImages(String imageBestBase64, Map<String, byte[]> deltaImages, Answer<UploadResult> answer) {
        postImages(UPLOAD_PATH, imageBestBase64, deltaImages, UploadResult.class, answer);
    }

    /** The parsed answer of a post, or why there is none. */
    public interface Answer<T> {
        void onAnswer(T result);

        void onFailure(int code, String msg);
    }

    /**
     * Posts the best image (Base64 text) and the other frames (Base64 encoded here) as a form to
     * the path under the provider's URL prefix, and parses the answer as the given type.
     */
    protected <T> void postImages(String path, final String imageBestBase64, final Map<String, byte[]> deltaImages,
                                  final Class<T> type, final Answer<T> answer) {
        IFaceFunctionProvider provider = ServiceManager.getService(IFaceFunctionProvider.class);
        if (provider == null) {
            answer.onFailure(-2, "no face provider");
            return;
        }
        final String url = provider.getUrlPrefix() + path;
        executor().execute(new Runnable() {
            @Override
            public void run() {
                post(url, imageBestBase64, deltaImages, type, answer);
            }
        });
    }

    private <T> void post(String url, String imageBestBase64, Map<String, byte[]> deltaImages, Class<T> type, final Answer<T> answer) {
        FormBody.Builder form = new FormBody.Builder().add("image_best", imageBestBase64 == null ? "" : imageBestBase64);
        if (deltaImages != null) {
            for (Map.Entry<String, byte[]> entry : deltaImages.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), Base64.encodeToString(entry.getValue(), Base64.NO_WRAP));
                }
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            final T result = response.isSuccessful() ? new Gson().fromJson(text, type) : null;
            final int code = response.code();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        answer.onAnswer(result);
                    } else {
                        answer.onFailure(code, "bad answer");
                    }
                }
            });
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "upload failed", e);
            final String msg = e.getMessage();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    answer.onFailure(-1, msg);
                }
            });
        }
    }

    private static synchronized ExecutorService executor() {
        IFaceFunctionProvider provider = ServiceManager.getService(IFaceFunctionProvider.class);
        ExecutorService executor = provider == null ? null : provider.getExecutor();
        if (executor != null) {
            return executor;
        }
        if (sFallbackExecutor == null) {
            sFallbackExecutor = Executors.newSingleThreadExecutor();
        }
        return sFallbackExecutor;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
