/*
 * Stand-in for the download manager SDK's shrunk download callback: a(info) started, b(info)
 * progress, c(info) finished; a(e) failed, b(e) timed out.
 */
package com.meituan.android.downloadmanager.callback;

import com.meituan.android.downloadmanager.model.DownloadInfo;

public interface b {

    void a(DownloadInfo info);

    void b(DownloadInfo info);

    void c(DownloadInfo info);

    void a(Exception e);

    void b(Exception e);
}
