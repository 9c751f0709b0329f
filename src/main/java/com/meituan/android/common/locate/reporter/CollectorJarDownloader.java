package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.common.locate.provider.ProcessInfoProvider;
import com.meituan.android.common.locate.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the collector jar from the repository URL in the remote config ("repo_url_new") into
 * the app's files. A new jar is needed when none is stored or the config's update time differs
 * from the one last fetched.
 */
public class CollectorJarDownloader {
    private static final String JAR_DIR = "locate_collector";
    private static final String JAR_NAME = "collector.jar";

    private static volatile OkHttpClient sClient;

    private static OkHttpClient client() {
        if (sClient == null) {
            synchronized (CollectorJarDownloader.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient();
                }
            }
        }
        return sClient;
    }

    public static File getCollectJarFile(Context context) {
        File dir = new File(context.getFilesDir(), JAR_DIR + "/" + ProcessInfoProvider.getInstance(context).getDirSafeProcessName());
        return new File(dir, JAR_NAME);
    }

    public static boolean needUpdateJar(Context context) {
        File jar = getCollectJarFile(context);
        if (!jar.exists() || jar.length() == 0) {
            return true;
        }
        SharedPreferences sp = ConfigCenter.getConfigSharePreference(context.getApplicationContext());
        return sp.getLong(ConfigCenter.JAR_UPDATE_TIME, 0L) != sp.getLong(ConfigCenter.LAST_JAR_UPDATE_TIME, 0L);
    }

    /** Downloads the jar; true when a non-empty jar was stored. */
    public static boolean fetchCollectorFile(Context context) {
        SharedPreferences sp = ConfigCenter.getConfigSharePreference(context.getApplicationContext());
        String url = sp.getString(ConfigCenter.REPO_URL, "");
        if (TextUtils.isEmpty(url)) {
            LogUtils.d("CollectorJarDownloader no repo url");
            return false;
        }
        File jar = getCollectJarFile(context);
        File dir = jar.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File tmp = new File(dir, JAR_NAME + ".tmp");
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            long total = 0;
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    total += n;
                }
            }
            if (total == 0) {
                tmp.delete();
                return false;
            }
            if (jar.exists()) {
                jar.delete();
            }
            return tmp.renameTo(jar);
        } catch (Throwable e) {
            LogUtils.log(CollectorJarDownloader.class, e);
            tmp.delete();
            return false;
        }
    }
}
