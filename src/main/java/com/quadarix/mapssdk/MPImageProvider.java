package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import com.quadarix.mapssdk.errors.MIError;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Class used for asynchronously loading images.
 */
@SuppressWarnings("WeakerAccess")
public class MPImageProvider implements ImageProvider {

    private static final String TAG = MPImageProvider.class.getSimpleName();
    /**
     * Single shared instance. The cache and the executor live for the whole process unless
     * terminate() is called.
     */
    private static volatile MPImageProvider instance;
    private ThreadPoolExecutor executor;
    /**
     * Failed loads are cached too, with a null bitmap. loadImagesAsync reloads those instead of
     * returning them.
     */
    private HashMap<String, MPImageBatchItem> imageCache = new HashMap<>();
    private boolean terminated = true;

    private MPImageProvider() {
        // Avoid instantiation other than via the static 'get' method
    }

    /**
     * Passes the error through in both branches. A missing bitmap is reported as a null result.
     */
    private static void deliverSingleImage(String url, OnSingleImageLoadedListener callback, HashMap<String, MPImageBatchItem> result, MIError err) {
        if (null != result) {
            MPImageBatchItem item = result.get(url);
            if (null != item.getBitmap()) {
                callback.onResult(item.getBitmap(), err);
                return;
            }
        }

        callback.onResult(null, err);
    }

    public static MPImageProvider get() {
        if (instance == null) {
            synchronized (MPImageProvider.class) {
                if (instance == null) {
                    instance = new MPImageProvider();
                }
            }
        }

        return instance;
    }

    /**
     * Clears the bitmap cache.
     */
    @Override
    public void clearCache() {
        imageCache.clear();
    }

    /**
     * Asynchronously loads an image
     *
     * @param imageUrl  The URL/image path
     * @param callback  The callback to be called upon resolving the URL
     */
    @SuppressWarnings("Lambda")
    @Override
    public void loadImageAsync(String imageUrl, OnSingleImageLoadedListener callback) {
        // Whitespace-only URLs are rejected with code 4000 on the caller's thread, before anything
        // is queued.
        if (null == imageUrl || imageUrl.isEmpty() || imageUrl.trim().length() == 0) {
            callback.onResult(null, new MIError(4000, "loadImageAsync - Empty or null imageUrl"));

            return;
        }

        loadImagesAsync(Collections.singletonList(imageUrl), (result, error) -> deliverSingleImage(imageUrl, callback, result, error));
    }

    /**
     * Asynchronously loads images from a list of URLs/image paths
     *
     * @param imageUrlList  The URLs/image paths
     * @param onMultipleImagesLoadedListener  The callback to be called upon resolving the URLs
     */
    @SuppressWarnings({"Lambda", "ConstantConditions"})
    @Override
    public void loadImagesAsync(List<String> imageUrlList,
                                OnMultipleImagesLoadedListener onMultipleImagesLoadedListener) {

        // An empty list is answered synchronously with a null map and code 4000.
        if (imageUrlList.isEmpty()) {
            onMultipleImagesLoadedListener.onResult(null, new MIError(4000, "loadImagesAsync - Empty imageUrlList"));

            return;
        }

        // Keyed by URL, so duplicate URLs collapse into one entry. totalRequestCount therefore
        // counts distinct URLs, which is what onBatchItemLoaded waits for.
        HashMap<String, BitmapImageLoader> nonCachedImages = new HashMap<>();
        HashMap<String, MPImageBatchItem> cachedImages = new HashMap<>();

        if (dbglog.isDeveloperMode()) {
            dbglog.LogI(TAG, "Expect " + imageUrlList.size() + " images/errors from DataLoader<Bitmap>");
        }

        // Check the url against the imageCache
        // If the item is in url cache return that
        // If the item is not in url cache put the url into queued image urls
        // After retrieving all the items from the cache run through the queued urls and create data loaders for them
        // Form a callback from the array of data loaders

        for (String imageUrl : imageUrlList) {
            if (imageCache.containsKey(imageUrl)) {
                // Cached url item.
                if (imageCache.get(imageUrl).getBitmap() != null) {
                    cachedImages.put(imageUrl, imageCache.get(imageUrl));
                } else {
                    nonCachedImages.put(imageUrl, new BitmapImageLoader(imageUrl));
                }
            } else {
                // Non cached url
                nonCachedImages.put(imageUrl, new BitmapImageLoader(imageUrl));
            }
        }

        int queuedItemsCount = nonCachedImages.size();
        int totalRequestCount = queuedItemsCount + cachedImages.size();

        Runnable runnableQueuedImages = () ->
            loadBatch(nonCachedImages, cachedImages, totalRequestCount, onMultipleImagesLoadedListener);

        // The executor is recreated after terminate(). With a core size of 0 and an unbounded
        // queue, batches queue and run on at most one worker, which exits after 10 ms idle.
        if (terminated) {
            LinkedBlockingDeque<Runnable> q = new LinkedBlockingDeque<>();
            executor = new ThreadPoolExecutor(0, ThreadUtils.getPoolSize(), 10L, TimeUnit.MILLISECONDS, q);
            terminated = false;
        }

        executor.execute(runnableQueuedImages);
    }

    /**
     * Clears the cache and shuts down the executor. A later load creates a new executor.
     */
    @Override
    public void terminate() {
        // shutdownNow interrupts the running batch and discards queued ones. Their callbacks are
        // never invoked.
        imageCache.clear();
        if (executor != null) {
            executor.shutdownNow();
        }
        terminated = true;
    }

    @SuppressWarnings("Lambda")
    private void loadBatch(HashMap<String, BitmapImageLoader> imageBatch,
                           HashMap<String, MPImageBatchItem> loadedImages,
                           int totalItems,
                           OnMultipleImagesLoadedListener callback) {

        // Skips a batch that was dequeued after terminate() was called.
        if (terminated) {
            return;
        }

        for (Map.Entry<String, BitmapImageLoader> batchItem : imageBatch.entrySet()) {
            batchItem.getValue().loadData((result, error) -> {
                onBatchItemLoaded(loadedImages, batchItem, totalItems, callback, result, error);
            });
        }

        // Everything was already cached, so the result is delivered at once on the executor
        // thread.
        if (imageBatch.isEmpty()) {
            callback.onResult(loadedImages, null);
        }
    }

    private void onBatchItemLoaded(HashMap<String, MPImageBatchItem> loadedImages, Map.Entry<String, BitmapImageLoader> batchItem, int totalItems, OnMultipleImagesLoadedListener callback, Bitmap result, MIError error) {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogE(TAG, "Got image/error from DataLoader<Bitmap>");
        }

        MPImageBatchItem batchResult;

        if (null == result || null != error) {
            // A null bitmap with no error is recorded with code 20. Successes are recorded as HTTP
            // 200.
            int code = null != error ? error.code : 20;
            batchResult = new MPImageBatchItem(result, code);
        } else {
            batchResult = new MPImageBatchItem(result, HttpURLConnection.HTTP_OK);
        }

        loadedImages.put(batchItem.getKey(), batchResult);

        // Fires once, when the map holds every distinct URL. For example, 3 URLs with 1 cached
        // start at size 1 and complete after 2 loader results. The cache is filled after the
        // callback, and failures are included.
        if (loadedImages.size() >= totalItems) {
            callback.onResult(loadedImages, null);
            imageCache.putAll(loadedImages);
        }
    }
}
