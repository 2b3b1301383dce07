/*
 * Holds the byte counts of a download in progress. Both start at zero, and the setters do not
 * check that downloadSize stays within totalSize.
 */
package com.welnodex.passanger.common.utils;

/**
 * 下载进度：已下载大小和文件总大小
 */
public class DownloadStatus {
    private long totalSize;
    private long downloadSize;

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }
}
