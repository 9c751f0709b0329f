package com.meituan.android.common.locate.log;

import android.content.Context;

import com.meituan.android.common.locate.remote.RemoteRequester;
import com.meituan.android.common.locate.remote.RetrofitNetworkRequester;

/**
 * Uploads the local log store through RemoteLogRepo.
 */
public class LogUploader {
    private final Context context;
    private final RemoteRequester worker;
    private final okhttp3.OkHttpClient okHttpClient;
    private final LogConfig config;

    public LogUploader(Context context, RemoteRequester worker, okhttp3.OkHttpClient okHttpClient, LogConfig config) {
        this.context = context;
        this.worker = worker;
        this.okHttpClient = okHttpClient;
        this.config = config;
    }

    private RemoteLogRepo repo() {
        RetrofitNetworkRequester requester = RetrofitNetworkRequester.getInstance();
        if (requester == null && worker != null) {
            requester = worker.getRequester();
        }
        return new RemoteLogRepo(context, requester, null, config.getStrategy());
    }

    /** Every file, the one being written included. */
    public void uploadAll(int type) {
        repo().uploadFileCompulsory();
    }

    /** Only files that are full or no longer written. */
    public void uploadLimited(int type) {
        repo().uploadFileReachedLimited();
    }
}
