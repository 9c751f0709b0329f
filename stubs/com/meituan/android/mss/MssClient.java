/*
 * Stand-in for the MSS (object storage) SDK's MssClient: S3-style requests to the storage
 * endpoint (online or test host, "mss.endpoint" system property to point it elsewhere), each
 * signed through the app's MssSigner ("AWS " + signature in Authorization).
 */
package com.meituan.android.mss;

import android.content.Context;

import com.meituan.android.mss.bucket.CreateBucketRequest;
import com.meituan.android.mss.net.MssResult;
import com.meituan.android.mss.net.error.MssError;
import com.meituan.android.mss.upload.PutObjectRequest;
import com.meituan.android.mss.upload.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class MssClient {
    private static volatile boolean online = true;
    private static volatile MssSigner signer;
    private static volatile Context context;
    private static final OkHttpClient HTTP = new OkHttpClient();

    private MssClient() {
    }

    public static void setOnline(boolean isOnline) {
        online = isOnline;
    }

    public static void init(Context appContext, MssSigner mssSigner) {
        context = appContext;
        signer = mssSigner;
    }

    public static String endpoint() {
        String custom = System.getProperty("mss.endpoint");
        if (custom != null && !custom.isEmpty()) {
            return custom;
        }
        return online ? "https://mss.example" : "https://mss-test.example";
    }

    public static void createBucket(CreateBucketRequest request, final MssCallback<MssResult, MssError> callback) {
        String resource = "/" + request.bucketName;
        Request.Builder builder = new Request.Builder().url(endpoint() + resource)
                .put(RequestBody.create(null, new byte[0]))
                .header("x-amz-acl", request.acl);
        send(builder, "PUT", "", resource, "x-amz-acl:" + request.acl + "\n", callback, new Result<MssResult>() {
            @Override
            public MssResult make(Response response) {
                return new MssResult(response.code());
            }
        });
    }

    public static void putObject(final PutObjectRequest request, String filePath, final MssCallback<PutObjectResult, MssError> callback) {
        File file = new File(filePath);
        if (!file.isFile()) {
            MssError error = new MssError();
            error.clientException = new MssError.ClientException(MssError.ClientException.TYPE_IO,
                    MssError.ClientException.REASON_FILE, new IOException("no file " + filePath));
            callback.onFailure(error);
            return;
        }
        String contentType = "application/octet-stream";
        String k = request.key.startsWith("/") ? request.key.substring(1) : request.key;
        String resource = "/" + request.bucketName + "/" + k;
        Request.Builder builder = new Request.Builder().url(request.url())
                .put(RequestBody.create(MediaType.parse(contentType), file));
        send(builder, "PUT", contentType, resource, "", callback, new Result<PutObjectResult>() {
            @Override
            public PutObjectResult make(Response response) {
                return new PutObjectResult(request, response.header("ETag"));
            }
        });
    }

    private interface Result<R> {
        R make(Response response);
    }

    private static <R> void send(Request.Builder builder, String method, String contentType, String resource,
                                 String amzHeaders, final MssCallback<R, MssError> callback, final Result<R> result) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String stringToSign = method + "\n\n" + contentType + "\n" + date + "\n" + amzHeaders + resource;
        MssSigner s = signer;
        String signature;
        try {
            signature = s == null ? null : s.sign(stringToSign);
        } catch (RuntimeException e) {
            signature = null;
        }
        if (signature == null) {
            MssError error = new MssError();
            error.clientException = new MssError.ClientException(MssError.ClientException.TYPE_SIGN,
                    MssError.ClientException.REASON_NO_SIGNATURE, new IllegalStateException("no signature"));
            callback.onFailure(error);
            return;
        }
        builder.header("Date", date).header("Authorization", "AWS " + signature);
        HTTP.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MssError error = new MssError();
                error.clientException = new MssError.ClientException(MssError.ClientException.TYPE_IO,
                        MssError.ClientException.REASON_NETWORK, e);
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        callback.onSuccess(result.make(response));
                    } else {
                        String body = response.body() != null ? response.body().string() : "";
                        MssError error = new MssError();
                        error.serviceException = new MssError.ServiceException(response.code(),
                                new com.meituan.android.mss.model.Error(tag(body, "Code"), tag(body, "Message")));
                        callback.onFailure(error);
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static String tag(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        return start < 0 || end < start ? null : xml.substring(start + name.length() + 2, end);
    }
}
