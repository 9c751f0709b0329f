package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.nvnetwork.NVNetworkService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends delivery reports to the push report service, one POST each. Reports that fail stay in
 * {@link #pending()} to be sent with the next one.
 */
public class PushReportSender {
    /** The report service's path; sent, as every request, to the backend setting (qcs.backend.url). */
    public static String reportUrl = "https://push-report.example/report";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile PushReportSender sInstance;

    private final OkHttpClient client = new OkHttpClient();
    private final List<String> pending = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private PushReportSender() {
    }

    public static PushReportSender getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PushReportSender.class) {
                if (sInstance == null) {
                    sInstance = new PushReportSender();
                }
            }
        }
        return sInstance;
    }

    public void send(final String content) {
        if (content == null) {
            return;
        }
        final List<String> batch;
        synchronized (pending) {
            pending.add(content);
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        for (final String report : batch) {
            Request request = new Request.Builder().url(NVNetworkService.rewrite(reportUrl)).post(RequestBody.create(JSON, report)).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    keep(report);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (!response.isSuccessful()) {
                        keep(report);
                    }
                    response.close();
                }
            });
        }
    }

    private void keep(String report) {
        synchronized (pending) {
            if (pending.size() < 100) {
                pending.add(report);
            }
        }
    }

    /** Reports not yet delivered. */
    public List<String> pending() {
        synchronized (pending) {
            return new ArrayList<>(pending);
        }
    }
}
