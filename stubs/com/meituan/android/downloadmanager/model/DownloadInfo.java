/*
 * Stand-in for the download manager SDK's download record: where the file goes and how far it got.
 */
package com.meituan.android.downloadmanager.model;

public class DownloadInfo {

    public String url;
    public String destPath;
    public long totalBytes;
    public long curBytes;
}
