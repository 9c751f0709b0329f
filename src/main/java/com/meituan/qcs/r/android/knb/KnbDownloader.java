package com.meituan.qcs.r.android.knb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sankuai.meituan.android.knb.KNBWebManager;

/**
 * Hands files a web page wants to download to the system (a browser or downloader).
 */
public class KnbDownloader implements KNBWebManager.IDownloader {

    @Override
    public void download(Context context, String url, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
