package com.meituan.qcsr.android.download;

/**
 * One stored download: where it comes from, the file it is written to, how far it got, and its
 * status (STATUS_*). A task marked deleted is kept in the table but skipped.
 */
public class DownloadTask {

    public static final int STATUS_PENDING = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_SUCCESS = 9;
    public static final int STATUS_FAILED = 10;

    private long id;
    private String url;
    private String filePath;
    private long downloadedBytes;
    private long totalBytes = -1;
    private int status = STATUS_PENDING;
    private boolean deleted;

    public DownloadTask() {
    }

    public DownloadTask(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
