/*
 * Receives per-image download events for an article page and keeps the activity's image state map,
 * its web view and the media states in step with them. A success swaps the local file into the
 * page and queues a content height refresh; a failure marks the image and may request it again
 * through loadImageBatch. Height refreshes are spaced out: pendingTasks holds queued
 * ImageRefreshTasks, and pollRunnable runs one of them every 200 ms on the scroll view until the
 * list is empty. Each handler with work to do first checks isDestroyed.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.utils.MiscUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageDownloadCallback implements DetailHelper.DownloadListener {
    final NewsDetailsActivity activity;
    /**
     * Number of images in the article; it sets the retry budget in onDownloadComplete.
     */
    final int imageCount;
    final boolean preloadEnabled;
    /**
     * A single shared poll task; it is posted only when pendingTasks is created, so one polling
     * chain serves each run of queued tasks.
     */
    final Runnable pollRunnable = new ImageQueueRunnable(this);
    /**
     * Null while no polling chain is active; created by scheduleNextBatch and reset to null by
     * ImageQueueRunnable once it is drained.
     */
    List<Runnable> pendingTasks;

    ImageDownloadCallback(NewsDetailsActivity activity, int imageCount, boolean preloadEnabled) {
        this.activity = activity;
        this.imageCount = imageCount;
        this.preloadEnabled = preloadEnabled;
    }

    @Override
    public void onDownloadStart(String imageUrl) {
        if (this.activity.isDestroyed) {
        }
    }

    @Override
    public void onDownloadComplete(String url, int index) {
        // Events are dropped once the activity is destroyed or has no web view, since each step
        // below writes to the page.
        if (!this.activity.isDestroyed && this.activity.webView != null) {
            NewsDetailsActivity.ImageState imageState = this.activity.imageStates.get(index);
            if (imageState != null) {
                // 3: the download did not deliver a file
                imageState.state = 3;
                this.activity.imageStates.put(index, imageState);
            }
            // Video and gif entries are set to waiting after a failure; every other type is set
            // idle.
            String dataType = this.activity.webView.getDataType(index);
            if ("video".equals(dataType) || "gif".equals(dataType)) {
                this.activity.setMediaWaiting(index, url);
            } else {
                this.activity.setMediaIdle(index, url);
            }
            // Retry a limited number of times while the network is available.
            if (MiscUtils.isNetworkConnected() && this.activity.imageRequestCount < Math.max(this.imageCount / 2, 3) && index >= 0 && this.activity.articleCallback != null && !this.activity.isDestroyed) {
                // The budget compares imageRequestCount with max(imageCount / 2, 3): with 10
                // images retries stop at 5 requests, with 4 images at 3. Only the one failed index
                // and URL are requested again.
                this.activity.loadImageBatch(new int[]{index}, new String[]{url}, this.preloadEnabled);
            }
        }
    }

    @Override
    public void onDownloadProgress(int index, String url) {
        if (!this.activity.isDestroyed) {
            this.activity.markMediaLoading(index, url);
        }
    }

    @Override
    public void onDownloadSuccess(int index, String imageUrl, String localPath) {
        if (!this.activity.isDestroyed && this.activity.webView != null) {
            NewsDetailsActivity.ImageState imageState = this.activity.imageStates.get(index);
            if (imageState != null) {
                // 2: the image file is available locally
                imageState.state = 2;
                this.activity.imageStates.put(index, imageState);
            }
            // Nothing is replaced or queued unless the reported path names an existing file.
            if (!MiscUtils.isEmpty(localPath) && new File(localPath).exists()) {
                // A gif file is swapped in only if isGifLoaded reports the slot ready; otherwise
                // this event leaves the page alone but still queues a height refresh below.
                if (imageUrl.toLowerCase().endsWith(".gif")) {
                    if (this.activity.isGifLoaded(index)) {
                        this.activity.replaceImageInWeb(index, localPath);
                        this.activity.setMediaIdle(index, imageUrl);
                    }
                } else {
                    this.activity.replaceImageInWeb(index, localPath);
                    if (this.activity.webView != null) {
                        String dataType = this.activity.webView.getDataType(index);
                        // Albums count as waiting types here, unlike the failure path, which
                        // checks only video and gif.
                        if ("video".equals(dataType) || "gif".equals(dataType) || "album".equals(dataType)) {
                            this.activity.setMediaWaiting(index, imageUrl);
                        } else {
                            this.activity.setMediaIdle(index, imageUrl);
                        }
                    }
                }
                // Each locally available image queues one height refresh, since the new picture
                // can change the page height.
                scheduleNextBatch();
            }
        }
    }

    // Queues a content height refresh; the first queued task starts the polling loop.
    private void scheduleNextBatch() {
        // schedule is true only when this call creates the list, meaning no poll is pending; later
        // calls just append.
        boolean schedule = false;
        if (this.pendingTasks == null) {
            this.pendingTasks = new ArrayList<>();
            schedule = true;
        }
        this.pendingTasks.add(new ImageRefreshTask(this));
        if (schedule && !this.activity.isDestroyed) {
            // Example: three images finishing together create the list once and post one poll, and
            // their three refreshes then run 200 ms apart.
            this.activity.scrollView.postDelayed(this.pollRunnable, 200);
        }
    }
}
