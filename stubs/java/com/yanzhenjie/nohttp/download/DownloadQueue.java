// Stands in for NoHttp's DownloadQueue: the app only creates one and never adds a download to it.
package com.yanzhenjie.nohttp.download;

public class DownloadQueue {
    private final int threadPoolSize;

    public DownloadQueue(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }
}
