package qcs.safety.android.scene.detect.base.mss;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

/**
 * 对象存储上传：把文件以 PUT 写到 baseUrl/objectName。
 * upload 返回的 Observable 发出 null 表示成功，否则发出失败原因 MssException。
 */
public class MssUploader {

    private static final MediaType ZIP = MediaType.parse("application/zip");

    private volatile String baseUrl = "";

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private MssUploader() {
    }

    public static MssUploader getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The bucket address files are uploaded under; set by the host app.
     */
    public void setBaseUrl(@NonNull String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Observable<Object> upload(@NonNull String filePath, @NonNull String objectName) {
        return Observable.fromCallable(() -> (Object) uploadNow(filePath, objectName));
    }

    private MssException uploadNow(String filePath, String objectName) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return new MssException(MssException.CODE_FILE_MISSING, "file not found: " + filePath);
        }
        if (baseUrl.isEmpty()) {
            return new MssException(MssException.CODE_SERVER_REJECTED, "no upload address");
        }
        Request request = new Request.Builder()
                .url(baseUrl + "/" + objectName)
                .put(RequestBody.create(ZIP, file))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new MssException(MssException.CODE_SERVER_REJECTED, "http " + response.code());
            }
            return null;
        } catch (IOException e) {
            return new MssException(MssException.CODE_NETWORK, e.toString());
        }
    }

    private static class Holder {
        private static final MssUploader INSTANCE = new MssUploader();
    }
}
