package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.dianping.titans.widget.ObservableWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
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
        webView.setOnSizeChangedListener(new ResizeEventForwarder(this));
        webView.setOnScrollChangedListener(new ScrollEventForwarder(this));
        webView.setOnLongClickListener(new ImageLongClickListener(this));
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
            EXECUTOR.execute(new GzipPostTask(this, httpUrl, out.toByteArray()));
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
            delegate.mainHandler.post(new NoStorageToast(delegate, context));
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = download(url);
                if (bytes == null) {
                    delegate.mainHandler.post(new DownloadFailedToast(delegate, context));
                    return;
                }
                File file = writePicture(context, bytes);
                if (file == null) {
                    delegate.mainHandler.post(new WriteFailedToast(delegate, context));
                    return;
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                delegate.mainHandler.post(new SavedToast(delegate, context));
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

    /**
     * Tells the user there is no memory card in the phone, so the image cannot be saved.
     */
    public static final class NoStorageToast implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        public final Context context;
        public final KNBWebCompatDelegateImpl delegate;

        public NoStorageToast(KNBWebCompatDelegateImpl delegate, Context context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public final void run() {
            // A patch found by PatchProxy replaces the toast.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "76432b49456229a6a232a7c3898b9e04", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "76432b49456229a6a232a7c3898b9e04", new Class[0], Void.TYPE);
            } else {
                // Duration 1 is Toast.LENGTH_LONG, longer than the save-result toasts.
                Toast.makeText(this.context, "您手机里没有内存卡，无法保存图片", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Short toast reporting that saving the image failed; it has the same text as
     * WriteFailedToast.
     */
    public static final class DownloadFailedToast implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        public final Context context;
        public final KNBWebCompatDelegateImpl delegate;

        public DownloadFailedToast(KNBWebCompatDelegateImpl delegate, Context context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public final void run() {
            // A patch found by PatchProxy replaces the toast.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d7d1745d39e4135a7f02cbbcc5fbe927", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d7d1745d39e4135a7f02cbbcc5fbe927", new Class[0], Void.TYPE);
            } else {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Short toast reporting that the image was saved.
     */
    public static final class SavedToast implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        public final Context context;
        public final KNBWebCompatDelegateImpl delegate;

        public SavedToast(KNBWebCompatDelegateImpl delegate, Context context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public final void run() {
            // A patch found by PatchProxy replaces the toast.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0f61d822c1131f8890baa4c848a2245b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0f61d822c1131f8890baa4c848a2245b", new Class[0], Void.TYPE);
            } else {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.context, "保存成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Short toast reporting that saving failed; it has the same text as DownloadFailedToast.
     */
    public static final class WriteFailedToast implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        public final Context context;
        public final KNBWebCompatDelegateImpl delegate;

        public WriteFailedToast(KNBWebCompatDelegateImpl delegate, Context context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public final void run() {
            // A patch found by PatchProxy replaces the toast.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2fe1d589b3bc27a1522bdaae92398477", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2fe1d589b3bc27a1522bdaae92398477", new Class[0], Void.TYPE);
            } else {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends data to url in a single POST; the caller gets no result back.
     */
    public static final class GzipPostTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        public final KNBWebCompatDelegateImpl delegate;
        public final HttpUrl url;
        public final byte[] data;

        public GzipPostTask(KNBWebCompatDelegateImpl delegate, HttpUrl url, byte[] data) {
            this.delegate = delegate;
            this.url = url;
            this.data = data;
        }

        @Override
        public final void run() {
            // A patch found by PatchProxy replaces the request.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8809a77313f37997b6b9438285cee71d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8809a77313f37997b6b9438285cee71d", new Class[0], Void.TYPE);
                return;
            }
            // Posts the gzip-encoded payload; failures are ignored.
            try {
                // A new OkHttpClient is built on every run. data goes into an application/octet-stream
                // body unchanged; nothing here compresses it.
                new OkHttpClient().newCall(new Request.Builder().url(this.url).header("Content-Encoding", "gzip").method("POST", RequestBody.create(MediaType.parse("application/octet-stream"), this.data)).build()).execute().body().close();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Forwards web view size changes to the page as a "resize" event through the delegate.
     */
    public static final class ResizeEventForwarder implements ObservableWebView.OnSizeChangedListener {
        public static ChangeQuickRedirect patchRedirect;
        public final KNBWebCompatDelegateImpl delegate;

        public ResizeEventForwarder(KNBWebCompatDelegateImpl delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void onSizeChanged(int i, int i2, int i3, int i4) {
            // When PatchProxy reports a patch for this method, the call goes there and the body below
            // is skipped.
            if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, patchRedirect, false, "60cfdb4f771d32d8f908ccba288d67e6", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, patchRedirect, false, "60cfdb4f771d32d8f908ccba288d67e6", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // i, i2 become "to" and i3, i4 become "from". For example, 360, 320, 360, 640 reports a
            // resize from 360x640 to 360x320. A JSONException drops the event silently.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("action", "resize");
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("width", i3);
                jSONObject2.put("height", i4);
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("width", i);
                jSONObject3.put("height", i2);
                jSONObject.put("from", jSONObject2);
                jSONObject.put("to", jSONObject3);
                this.delegate.dispatchEvent(jSONObject);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Pushes scroll changes into the page, but only while the delegate's scrollEventEnabled is set.
     */
    public static final class ScrollEventForwarder implements ObservableWebView.OnScrollChangedListener {
        public static ChangeQuickRedirect patchRedirect;
        public final KNBWebCompatDelegateImpl delegate;

        public ScrollEventForwarder(KNBWebCompatDelegateImpl delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void onScrollChanged(int i, int i2, int i3, int i4) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, patchRedirect, false, "245df49848b5842d1d7bdd3bf56ab9c7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, patchRedirect, false, "245df49848b5842d1d7bdd3bf56ab9c7", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else if (this.delegate.scrollEventEnabled) {
                // Only the second argument is sent, as offset; for example, 120 gives
                // onScroll({offset:120}). The guards make the script do nothing on pages without
                // window.DPApp.onScroll.
                this.delegate.loadJs("javascript:window.DPApp && window.DPApp.onScroll && window.DPApp.onScroll({offset:" + i2 + "});");
            }
        }
    }

    /**
     * Offers a save-image menu when an image in a WebView is long-pressed.
     */
    public static final class ImageLongClickListener implements View.OnLongClickListener {
        public static ChangeQuickRedirect patchRedirect;
        public final KNBWebCompatDelegateImpl delegate;

        public ImageLongClickListener(KNBWebCompatDelegateImpl kNBWebCompatDelegateImpl) {
            this.delegate = kNBWebCompatDelegateImpl;
        }

        @Override
        public final boolean onLongClick(View view) {
            // When PatchProxy reports a patch, its boolean result decides whether the press is
            // consumed.
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "f5789329af1bf015c0c3e329ca8f874f", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "f5789329af1bf015c0c3e329ca8f874f", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
            }
            if (view instanceof WebView) {
                WebView.HitTestResult hitTestResult = null;
                try {
                    // If getHitTestResult throws, it is treated as no hit, and the press falls
                    // through.
                    hitTestResult = ((WebView) view).getHitTestResult();
                } catch (Exception e) {
                }
                if (hitTestResult != null) {
                    int type = hitTestResult.getType();
                    // 5 = IMAGE_TYPE, 8 = SRC_IMAGE_ANCHOR_TYPE
                    if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        String extra = hitTestResult.getExtra();
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.delegate.getContext());
                        // The item order (save image to album, cancel) fixes the indices that
                        // SaveImageMenuListener checks. Returning true consumes the press;
                        // every other path returns false for default handling.
                        builder.setItems(new String[]{"保存图片到相册", "取消"}, new SaveImageMenuListener(this, extra)).show();
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Handles the image long-press menu; extra is the hit-test extra of the pressed image.
         */
        public static final class SaveImageMenuListener implements DialogInterface.OnClickListener {
            public static ChangeQuickRedirect patchRedirect;
            public final ImageLongClickListener outer;
            public final String extra;

            public SaveImageMenuListener(ImageLongClickListener listener, String str) {
                this.outer = listener;
                this.extra = str;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "4972111836b7b90b2f6957081c113328", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "4972111836b7b90b2f6957081c113328", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                } else if (which == 0) {
                    KNBWebCompatDelegateImpl.saveImage(this.outer.delegate, this.extra);
                } else if (which == 1) {
                    dialog.cancel();
                }
            }
        }
    }
}
