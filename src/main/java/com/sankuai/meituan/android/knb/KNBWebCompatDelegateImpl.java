package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.dianping.titans.widget.ObservableWebView;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

/**
 * Web compatibility helpers of a page: long-pressing an image offers to save it to the gallery
 * (with a toast for the outcome), size changes and (when enabled) scrolls are sent to the page as
 * events, and data can be POSTed gzip-compressed in the background. f() goes back in the page's
 * history, or closes the hosting activity when there is none.
 */
public class KNBWebCompatDelegateImpl implements KNBWebCompatDelegate {
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final ObservableWebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean scrollEventEnabled;

    public KNBWebCompatDelegateImpl(Context context, ObservableWebView webView) {
        this.context = context;
        this.webView = webView;
        webView.setOnSizeChangedListener(new KNBWebCompatDelegateImpl$12(this));
        webView.setOnScrollChangedListener(new KNBWebCompatDelegateImpl$13(this));
        webView.setOnLongClickListener(new KNBWebCompatDelegateImpl$14(this));
    }

    public Context getContext() {
        return context;
    }

    public ObservableWebView getWebView() {
        return webView;
    }

    @Override
    public void f() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void loadJs(String js) {
        webView.loadUrl(js);
    }

    /** Sends an event object to the page's DPApp.dispatchEvent. */
    public void dispatchEvent(JSONObject event) {
        loadJs("javascript:window.DPApp && window.DPApp.dispatchEvent && window.DPApp.dispatchEvent(" + event + ");");
    }

    /** POSTs the data gzip-compressed to url in the background; the answer is not read. */
    public void post(String url, byte[] data) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null || data == null) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            gzip.close();
            EXECUTOR.execute(new KNBWebCompatDelegateImpl$6(this, httpUrl, out.toByteArray()));
        } catch (IOException ignored) {
            // nothing to send
        }
    }

    /**
     * Saves the image at url (http(s) or a base64 data url) to the pictures folder in the
     * background; a toast tells whether it worked, or that there is no storage.
     */
    public static void saveImage(final KNBWebCompatDelegateImpl delegate, final String url) {
        final Context context = delegate.getContext();
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            delegate.mainHandler.post(new KNBWebCompatDelegateImpl$2(delegate, context));
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = download(url);
                if (bytes == null) {
                    delegate.mainHandler.post(new KNBWebCompatDelegateImpl$3(delegate, context));
                    return;
                }
                File file = writePicture(context, bytes);
                if (file == null) {
                    delegate.mainHandler.post(new KNBWebCompatDelegateImpl$5(delegate, context));
                    return;
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                delegate.mainHandler.post(new KNBWebCompatDelegateImpl$4(delegate, context));
            }
        });
    }

    static byte[] download(String url) {
        if (url == null) {
            return null;
        }
        try {
            if (url.startsWith("data:")) {
                int comma = url.indexOf(',');
                return comma < 0 ? null : Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
            }
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                return response.isSuccessful() ? response.body().bytes() : null;
            } finally {
                response.body().close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    static File writePicture(Context context, byte[] bytes) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            return null;
        }
        File file = new File(dir, "knb_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
