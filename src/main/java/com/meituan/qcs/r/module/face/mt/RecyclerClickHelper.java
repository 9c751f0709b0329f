package com.meituan.qcs.r.module.face.mt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.face.api.IFaceFunctionProvider;
import com.meituan.qcs.r.module.face.base.model.UploadResult;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The face check's upload presenter: posts the saved frame to the verification server and tells
 * the view how it ended. The view is dropped on {@link #detach}, so a late answer goes nowhere.
 */
public class RecyclerClickHelper<V extends MtFaceContract.UploadView> implements BasePresenter {

    private static final String TAG = "Face_MtFace_UploadPresenter";
    /** Path of the upload under the provider's URL prefix. */
    public static final String UPLOAD_PATH = "/face/mt/upload";

    private static OkHttpClient sClient;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile V view;

    public RecyclerClickHelper(Context context, V view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void upload(final File file) {
        V current = view;
        if (current == null) {
            return;
        }
        IFaceFunctionProvider provider = ServiceManager.getService(IFaceFunctionProvider.class);
        if (provider == null) {
            current.onUploadFailed(-2, "no face provider");
            return;
        }
        final String url = provider.getUrlPrefix() + UPLOAD_PATH;
        ExecutorService executor = provider.getExecutor();
        final boolean ownExecutor = executor == null;
        if (ownExecutor) {
            executor = Executors.newSingleThreadExecutor();
        }
        current.showLoading();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(url, file);
            }
        });
        if (ownExecutor) {
            executor.shutdown();
        }
    }

    private void post(String url, File file) {
        try {
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse("image/jpeg"), file))
                    .build();
            Request request = new Request.Builder().url(url).post(body).build();
            try (Response response = client().newCall(request).execute()) {
                ResponseBody responseBody = response.body();
                String text = responseBody == null ? "" : responseBody.string();
                if (!response.isSuccessful()) {
                    deliverFailure(response.code(), text);
                    return;
                }
                UploadResult result = new Gson().fromJson(text, UploadResult.class);
                if (result == null) {
                    deliverFailure(response.code(), "empty answer");
                    return;
                }
                deliverSuccess(result);
            }
        } catch (IOException e) {
            Logger.e(TAG, "upload failed", e);
            deliverFailure(-1, e.getMessage());
        } catch (RuntimeException e) {
            Logger.e(TAG, "bad answer", e);
            deliverFailure(-3, e.getMessage());
        }
    }

    private void deliverSuccess(final UploadResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                V current = view;
                if (current != null) {
                    current.hideLoading();
                    current.onUploadSuccess(result);
                }
            }
        });
    }

    private void deliverFailure(final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                V current = view;
                if (current != null) {
                    current.hideLoading();
                    current.onUploadFailed(code, msg);
                }
            }
        });
    }

    public void detach(V v) {
        if (view == v) {
            view = null;
        }
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
