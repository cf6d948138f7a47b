/*
 * Tracks one solution's offline data set: its cache folder, the chosen scope, and the resource
 * manifest that lists what to download. createDownloadTask fetches the manifest from the sync URL.
 * When that task reports back, onUrlResourcesLoaded reads the manifest from disk and adds the
 * per-language JSON endpoints to its JSON group. It then hands the manifest and its estimated size
 * to the MPDataSetCacheItem, which later turns it into download tasks. The tile queries and
 * setScope act on this manifest and item state.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MPDataSetCache  {

    @SerializedName("fileCache")
    private CacheFolder fileCache;

    @SerializedName("scope")
    private MPDataSetCacheScope scope;

    @SerializedName("solutionId")
    private String solutionId;

    @SerializedName("urlResourceCollection")
    public ResourceManifest urlResourceCollection;

    @SerializedName("cacheItems")
    private MPDataSetCacheItem cacheItem;

    public static final String LOG_TAG = "MPDataSetCache";

    public MPDataSetCache(String solutionId, CacheFolder fileCache, MPDataSetCacheScope scope) {
        this.fileCache = fileCache;
        this.solutionId = solutionId;
        this.scope = scope;
        this.cacheItem = new MPDataSetCacheItem(solutionId, fileCache, scope);
    }

    /**
     * Returns the task without starting it. Its listener reads the downloaded file back from the
     * same file name and folder when the task reports a status.
     */
    public final MPDataSetCacheTask createDownloadTask() {
        String filename;
        String url = SyncUrls.syncDatasetUrl(this.solutionId);
        filename = CacheFolder.toFileName(url);
        final String path = this.fileCache.baseFolder;
        MPDataSetCacheTask task = new DSCUrlDownloadingTask(url, filename, path);
        task.addListener(status -> onUrlResourcesLoaded(filename, path, status));
        return task;
    }


    private void onUrlResourcesLoaded(String filename, String path, MPDataSetCacheTaskStatus status) {
        FileManager fileManager = FileManager.getInstance();

        // The manifest replaces any earlier one. If the file could not be read, the item keeps its
        // previous manifest and size.
        this.urlResourceCollection = FileManager.readObjectFromFile(filename, path, ResourceManifest.class);

        if (urlResourceCollection == null) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogE(LOG_TAG, "UrlResourceCollection is null");
            }
            return;
        }

        String solutionId = this.solutionId;

        List<String> languages;
        // Falls back to the current language alone when no default language list is available, so
        // at least one set of URLs is added.
        if (QuadaRix.getAvailableDefaultLanguages() == null)
            languages = Collections.singletonList(QuadaRix.getCurrentLanguage());
        else
            languages = QuadaRix.getAvailableDefaultLanguages();

        List<String> urls = new ArrayList<>();
        // Each language contributes the same seven language-specific endpoints. The solutions URL
        // takes no language but is still added once per iteration.
        for (String language :languages) {
            urls.add(SyncUrls.buildingsUrl(solutionId, language));
            urls.add(SyncUrls.appConfigUrl(solutionId, language));
            urls.add(SyncUrls.venuesUrl(solutionId, language));
            urls.add(SyncUrls.appUserRolesUrl(solutionId, language));
            urls.add(SyncUrls.graphUrl(solutionId, language));
            urls.add(SyncUrls.locationsUrl(solutionId, language));
            urls.add(SyncUrls.categoriesUrl(solutionId, language));
            urls.add(SyncUrls.solutionsUrl(solutionId));
        }

        ResourceGroup json = urlResourceCollection.getResourceGroup(UrlResourceGroupType.TYPE_JSON);
        // The extra URLs are added only when the manifest has a JSON group. A group with a null
        // URL list gets an empty list first so addAll has a target.
        if (json != null) {
            if (json.urls == null)
                json.urls = new ArrayList<>();
            json.urls.addAll(urls);
        }
        cacheItem.urlResourceCollection = urlResourceCollection;
        // The item's sync size is seeded from the manifest's total estimate. The item's
        // getSyncSize recomputes a scope-filtered sum while a manifest is present.
        cacheItem.syncSize = cacheItem.urlResourceCollection.totalEstimatedSize;
    }

    public final boolean hasDownloadedTiles() {
        if (this.urlResourceCollection == null) {
            return false;
        }
        // True only when a manifest is loaded, the scope includes tiles, and the tiles group lists
        // at least one URL.
        boolean scopeHasTiles = this.scope.hasTiles();
        ResourceGroup group = this.urlResourceCollection.getResourceGroup(UrlResourceGroupType.TYPE_TILES);
        return scopeHasTiles && group != null && !group.getUrls().isEmpty();
    }

    public final String getTilesPath () {
        String path = null;
        if (this.urlResourceCollection != null && this.hasDownloadedTiles()) {
            ResourceGroup tilesGroup = this.urlResourceCollection.getResourceGroup(UrlResourceGroupType.TYPE_TILES);
            if (tilesGroup != null) {
                String baseFolder = fileCache.baseFolder;
                // The path is base folder, tiles folder, then the cached file name of the first
                // tiles URL. Any further tiles URLs are not used here.
                path = baseFolder + File.separator + tilesGroup.type.folderName + File.separator;
                String url = tilesGroup.getUrls().get(0);
                path += CacheFolder.toFileName(url);
            }
        }
        return path;
    }

    public MPDataSetCacheItem getCacheItem () { return cacheItem; }

    public String getDataSetId () { return solutionId; }

    public CacheFolder getFileCache () { return fileCache; }

    public MPDataSetCacheScope getScope() {
        return this.scope;
    }

    public String getSolutionId() {
        return solutionId;
    }

    public void setScope(MPDataSetCacheScope scope) {
        this.scope = scope;
        MPDataSetCacheItem cacheItem = this.cacheItem;

        // The item's files are pruned only when the new scope's ordinal is below the item's
        // current one. clearScopeData then deletes the folders and files listed for that new
        // scope, and nothing is deleted when the ordinal stays the same or rises.
        if (scope.ordinal() < cacheItem.scope.ordinal()) {
            cacheItem.clearScopeData(scope);
        }

        cacheItem.scope = scope;
        // The new scope is persisted through the cache manager after the item is updated, so the
        // stored data sets reflect it.
        MPDataSetCacheManager.getInstance().persistDataSets();
    }
}
