/*
 * Background cache task that downloads a URL into a cache file. The three-argument constructor
 * packs url, cacheName and cacheFolder into the job extras, and unwrap restores them with the job
 * id and batchId. onStartJob starts the request and returns true because the result arrives later
 * in a callback. In that callback, finishWithStatus reports FINISHED for HTTP 200 or 304 and
 * FAILED for any other code.
 */
package com.quadarix.mapssdk;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import java.net.HttpURLConnection;

public class DSCUrlDownloadingTask extends MPDataSetCacheTask {

	public static final String TAG = DSCUrlDownloadingTask.class.getSimpleName();

	private synchronized void finishWithStatus(int status, JobParameters params) {
		// 304 Not Modified counts as success because the cached copy is still current.
		final boolean success = status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_NOT_MODIFIED;
		if (success) {
			taskFinished(MPDataSetCacheTaskStatus.FINISHED, params);
		} else {
			taskFinished(MPDataSetCacheTaskStatus.FAILED, params);
		}
	}

	private String url;
	private String cacheName;
	private String cacheFolder;

	public DSCUrlDownloadingTask() {
	}

	@Override
	public String toString() {
		return "DSCUrlDownloadingTask{" +
				"mUrl='" + url + '\'' +
				'}';
	}

	public DSCUrlDownloadingTask(String theUrl, String theCacheName, String theCacheFolder) {
		this.url = theUrl;
		this.cacheName = theCacheName;
		this.cacheFolder = theCacheFolder;
		this.mJobType = 100;
		this.mId = JobIdManager.createJobId(mJobType);
		MPDataSetCacheManager.getInstance();
		mComponentName = MPDataSetCacheManager.getUrlDownloadComponent();
		mJobInfoExtras = new PersistableBundle();

		mJobInfoExtras.putString("Url", this.url);
		mJobInfoExtras.putString("cacheName", theCacheName);
		mJobInfoExtras.putString("cacheFolder", theCacheFolder);
	}

	@Override
	public void unwrap(JobParameters params) {
		mId = params.getJobId();
		url = params.getExtras().getString("Url");
		cacheName = params.getExtras().getString("cacheName");
		cacheFolder = params.getExtras().getString("cacheFolder");
		mBatchId = params.getExtras().getLong("batchId");
	}

	@Override
	public boolean onStartJob(final JobParameters params) {
		super.onStartJob(params);

		// Marks the task started before the request is sent; the finish is reported only from the
		// callback.
		taskStarted();

		final HttpRequest.Builder builder = new HttpRequest.Builder(url);
		FileManager.getInstance();
		builder.cacheFile = FileManager.getFile(cacheName, cacheFolder);

		// The result arrives in a callback. Only the status code decides success; the body and
		// Last-Modified value are ignored.
		UrlClient.load(builder.build(), (UriLoaderListener) (request, value, statusCode, lastModified) -> {
			onDownloadFinished(params, request, value, statusCode, lastModified);
		});

		return true;
	}

	private void onDownloadFinished(final JobParameters params, final HttpRequest request, final String value, final int statusCode, final String lastModified) {
		finishWithStatus(statusCode, params);
		if (dbglog.isDeveloperMode()) {
			dbglog.LogI(TAG, "Finished Downloading: " + params.getExtras().toString());
		}
	}
}
