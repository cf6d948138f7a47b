/*
 * Holds the per-solution cache record that is persisted with Gson: scope, status, timestamp,
 * estimated sync size and the resource manifest. createDownloadTasks expands the manifest into one
 * download task per URL in the groups the scope includes, writing each into the group's folder
 * under the cache base folder. getCacheSize measures the files actually on disk by walking the
 * folder tree, while getSyncSize estimates from the manifest. clearScopeData deletes on-disk data
 * for a narrower scope.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MPDataSetCacheItem {

    @SerializedName("syncSize")
    public long syncSize;

    @SerializedName("fileCache")
    private
    CacheFolder fileCache;

    @SerializedName("cachedTimestamp")
    public long cachedTimestamp;

    @SerializedName("scope")
    public MPDataSetCacheScope scope;

    @SerializedName("status")
    public int status = 0;

    @SerializedName("id")
    private String id;

    @SerializedName("urlResourceCollection")
    public
    ResourceManifest urlResourceCollection;

    public static final String LOG_TAG = "MPDataSetCacheItem";

    /**
     * Marked transient so Gson neither writes nor restores it; after deserialization it starts
     * null until createDownloadTasks assigns it.
     */
    private transient List<MPDataSetCacheTask> tasks = new ArrayList<>();

    public MPDataSetCacheItem(String id, CacheFolder fileCache, MPDataSetCacheScope scope) {
        this.id = id;
        this.fileCache = fileCache;
        this.scope = scope;
    }

    /**
     * A manifest must already be set, since a null one fails at the loop.
     */
    public final List<MPDataSetCacheTask> createDownloadTasks() {
        List <MPDataSetCacheTask> tasks = new ArrayList<>();
        for (ResourceGroup resourceGroup : this.urlResourceCollection.resources) {
            // Groups excluded by the current scope get no tasks at all.
            if (!this.scope.typeIsIncluded(resourceGroup.type)) {
                continue;
            }

            String path = fileCache.baseFolder;

            UrlResourceGroupType resourceGroupType = resourceGroup.type;
            // A group type without a folder name downloads straight into the base folder.
            if (resourceGroupType.folderName != null) {
                path += File.separator + resourceGroupType.folderName;
            }

            for (String url : resourceGroup.getUrls()) {
                String filename = CacheFolder.toFileName(url);
                tasks.add(new DSCUrlDownloadingTask(url, filename, path));
            }
        }
        // The returned list replaces the stored one, so earlier tasks are no longer referenced
        // here.
        this.tasks = tasks;
        return tasks;
    }

    public final boolean isDownloaded() {
        // This is true only when the status field equals 3.
        return this.status == 3;
    }

    public long getCacheSize () {
        long size = 0;
        if (fileCache != null) {
            FileManager fileManager = FileManager.getInstance();
            File f = FileManager.getOrCreateFolder(this.fileCache.baseFolder);

            if (f.isDirectory()) {
                // Files at the top level add their length, and subfolders add their recursive
                // total from calculateSize. A base path that is itself a file counts just its own
                // length.
                for (File file : f.listFiles()) {
                    if (file.isFile()) {
                        size += file.length();
                    } else {
                        size += calculateSize(file);
                    }
                }
            }
            else if (f.isFile()){
                size+=f.length();
            }
        }
        return size;
    }

    public String getId () {
        return id;
    }

    public long getSyncSize() {
        if (this.urlResourceCollection != null) {
            long size = 0;
            // Sums the estimates of the included groups only. For example, with groups estimated
            // at 100 and 200 and only the first in scope, the result is 100. Without a manifest,
            // the stored syncSize is returned.
            for (ResourceGroup group : this.urlResourceCollection.resources) {
                if (scope.typeIsIncluded(group.type)) {
                    size += group.estimatedSize;
                }
            }
            return size;
        } else {
            return this.syncSize;
        }
    }

    public long getTimestamp () {
        return cachedTimestamp;
    }

    private long calculateSize(File file) {
        long length = 0;
        // Recurses through every nested folder and adds up the lengths of the plain files it
        // finds.
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                if (f.isFile()) {
                    length += f.length();
                }
                else {
                    length += calculateSize(f);
                }
            }
        }
        else if (file.isFile()) {
            length+=file.length();
        }

        return length;
    }

    public final void clearScopeData(MPDataSetCacheScope scope) {
        String fileCacheDir = this.fileCache.baseFolder;

        // Only BASIC and DETAILED remove anything; any other scope falls through the switch and
        // leaves the files in place.
        switch (scope) {
            case BASIC: {
                // Before a manifest is loaded there are no external images to remove. The file names
                // come from the TYPE_EXT_IMAGES group, but the files are looked up in the TYPE_IMAGES
                // folder.
                ResourceGroup extImagesGroup = this.urlResourceCollection != null ? this.urlResourceCollection.getResourceGroup(UrlResourceGroupType.TYPE_EXT_IMAGES) : null;
                UrlResourceGroupType imgType = UrlResourceGroupType.TYPE_IMAGES;

                if (extImagesGroup != null)
                    for (String url : extImagesGroup.getUrls()) {
                        String filename = CacheFolder.toFileName(url);
                        String imagePath = fileCacheDir + File.separator + imgType.folderName + File.separator + filename;
                        FileManager.getInstance().deleteFileByPath(imagePath);
                    }

                // The whole tiles folder is removed under BASIC as well as under DETAILED.
                FileManager.getInstance().deleteFolder(fileCacheDir + File.separator + UrlResourceGroupType.TYPE_TILES.folderName);
                break;
            }
            case DETAILED: {
                FileManager.getInstance().deleteFolder(fileCacheDir + File.separator + UrlResourceGroupType.TYPE_TILES.folderName);
                break;
            }
        }
    }
}
