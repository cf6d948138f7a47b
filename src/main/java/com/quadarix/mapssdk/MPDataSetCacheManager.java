package com.quadarix.mapssdk;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;

import com.quadarix.mapssdk.errors.MIError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class serves as central point of information for managing {@link MPDataSetCache} instances.
 */
public class MPDataSetCacheManager {

    private static final String TAG = "MPDataSetCacheManager";

    // Managed data sets, keyed by data set id.
    private static HashMap<String, MPDataSetCache> dataSets = new HashMap<>();

    /**
     * Held weakly so the manager does not keep the caller's context alive. get() may return null
     * once it is collected; the constructor passes that value on unchecked, and onCacheItemReady
     * then skips the warm-up.
     */
    private static WeakReference<Context> contextRef;
    private static ComponentName unzipTaskComponent;
    private static ComponentName urlDownloadTaskComponent;

    private static MPDataSetCacheManager sInstance;

    // List of listeners interested in being notified when sync-status of datasets change.
    private final List<MPDataSetCacheSyncListener> dataSetSyncListeners = new ArrayList<>();

    // List of listeners interested in being notified when sync-status of the manager changes.
    private final List<MPDataSetCacheManagerSyncListener> managerSyncListeners = new ArrayList<>();

    private final List<MPDataSetCacheListener> dataSetListeners = new ArrayList<>();

    // The data sets being synchronized.
    private final Set<MPDataSetCache> syncingDataSets = Collections.synchronizedSet(new HashSet<>());

    /**
     * Set when a resource download finishes. The next downloadDataSetResource consumes and clears
     * it only if it contains "appUserRoleIds"; otherwise it stays for later calls.
     */
    private String pendingSyncUrl;

    /**
     * Stored and returned only. Nothing in this class applies it when scheduling tasks.
     */
    private int concurrentTaskLimit = 80;

    // Reads persisted list of data sets into our map of cached entries.
    private static void loadDataSets() {
        List<MPDataSetCache> entries = readStoredDataSets();

        // A missing or unreadable file yields null, which leaves the map as it is. For duplicate
        // ids in the file, the later entry wins.
        if (entries != null) {
            for (MPDataSetCache entry : entries) {
                dataSets.put(entry.getDataSetId(), entry);
            }
        }
    }

    private static List<MPDataSetCache> readStoredDataSets() {
        FileManager fr = FileManager.getInstance();
        return fr.readListFromFile("datasets", MPDataSetCache.class);
    }

    /**
     *
     * @param context An \ref Android.content.Context .
     */
    public static void initialize(Context context) {
        // Must run before getInstance. Calling it again replaces the context and both components,
        // but an existing instance is not rebuilt.
        initialized = true;
        contextRef = new WeakReference<>(context);
        unzipTaskComponent = new ComponentName(context, DSCUnzipFileTask.class);
        urlDownloadTaskComponent = new ComponentName(context, DSCUrlDownloadingTask.class);
    }

    /**
     * Creates a new MPDataSetCacheManager using the provided application context.
     */
    private MPDataSetCacheManager() {

        // In order to use {@linl MPDataSetCacheManger} the initialize() must be run.
        if (!WorkScheduler.isInitialized()) {
            // The constructor runs lazily from getInstance, so contextRef already holds the
            // context from initialize.
            WorkScheduler.init(contextRef.get());
        }

        if (!FileManager.isInitialized()) {
            FileManager.init(contextRef.get());
        }

        if (!LanguageManager.isInitialized()) {
            LanguageManager.initialize(contextRef.get());
        }

        // Stored entries overwrite any in-memory entry with the same id.
        loadDataSets();
    }

    private static boolean initialized = false;

    private void notifyDataSetStatusChanged(MPDataSetCache dataSet, int status) {
        for (MPDataSetCacheListener listener : dataSetListeners) {
            listener.onDataSetStatusChanged(dataSet, status);
        }
    }

    /**
     *
     * @return An instance of MPDataSetCacheManager
     */
    public static MPDataSetCacheManager getInstance() {

        // Fails fast instead of building the manager with a null contextRef.
        if (!initialized)
            throw new IllegalStateException("MPDataSetCacheManager must be initialized before calling getInstance()");

        if (sInstance == null) {
            sInstance = new MPDataSetCacheManager();
        }

        return sInstance;
    }

    private void startSync(MPDataSetCache datasetCache) {
        // One sync per data set at a time: a second request is answered by the running sync's 2.
        if (!syncingDataSets.add(datasetCache)) {
            return;
        }

        // Sync listeners get 1 before the task is created and scheduled. Status 2 follows only
        // once the item's downloads, and any tile unzip, are done.
        notifySyncStatusChanged(datasetCache, 1);

        // The task is created here, synchronously. applyScope relies on this, because it restores
        // the previous scope right after this method returns.
        MPDataSetCacheTask scopingTask = datasetCache.createDownloadTask();
        // Captured now, so the callback works on the item that existed when this sync started.
        MPDataSetCacheItem cacheItem = datasetCache.getCacheItem();

        scopingTask.addListener(status -> onScopingTaskFinished(datasetCache, cacheItem, status));
        WorkScheduler scheduler = WorkScheduler.getInstance();
        scheduler.scheduleTask(scopingTask);
    }

    public static ComponentName getUnzipComponent() {
        return unzipTaskComponent;
    }

    public static ComponentName getUrlDownloadComponent() {
        return urlDownloadTaskComponent;
    }

    /**
     * Adds a new managed datasetItem id to the list of available datasets for caching
     *
     * @param dataSetId the datasetItem id to add to the cache
     * @param cachingScope The dataset scope.
     *
     * @return {@link MPDataSetCache} the datasetCache created or already managed.
     */
    public MPDataSetCache addDataSetWithCachingScope(String dataSetId, MPDataSetCacheScope cachingScope) {

        MPDataSetCache result = dataSets.get(dataSetId);
        // A duplicate id returns the existing entry unchanged. The new scope is ignored and no
        // listener is notified.
        if (result != null) {
            return result;
        }

        CacheFolder fileCache = new CacheFolder(dataSetId);
        result = new MPDataSetCache(dataSetId, fileCache, cachingScope);
        // Not written to disk here. persistDataSets stores it later, for example after a cache
        // item is ready.
        dataSets.put(dataSetId, result);

        // Notify listeners so that they can update appropriately.
        notifyDataSetStatusChanged(result, 0);

        return result;
    }

    public void addMPDataSetCacheListener(MPDataSetCacheListener dataSetCacheListener) {
        // Duplicates are ignored, so each listener is called once per event, in the order it was
        // added.
        if (dataSetListeners.contains(dataSetCacheListener)) {
            return;
        }

        dataSetListeners.add(dataSetCacheListener);
    }

    /**
     * Adds a listener for caching updates for a {@link MPDataSetCache}
     *
     * @param dataSetCacheSyncListener a listener for the managed dataset cache.
     */
    public void addMPDataSetCacheSyncListener(MPDataSetCacheSyncListener dataSetCacheSyncListener) {
        if (dataSetSyncListeners.contains(dataSetCacheSyncListener)) {
            return;
        }

        dataSetSyncListeners.add(dataSetCacheSyncListener);
    }

    /**
     * Adds a sync status listener for the whole of the application .
     *
     * @param dataSetSyncListener a listener for the managed datasets.
     */
    public void addMPDataSetManagerSyncListener(MPDataSetCacheManagerSyncListener dataSetSyncListener) {
        if (managerSyncListeners.contains(dataSetSyncListener)) {
            return;
        }

        managerSyncListeners.add(dataSetSyncListener);
    }

    /**
     * Gets the concurrent task limit.
     *
     * @return the concurrent task limit
     */
    public int getConcurrentTaskLimit() {
        return concurrentTaskLimit;
    }

    /**
     * Returns the datasetItem cache with a matching datasetItem id. <br>
     * If the <b>datasetId</b> parameter has been previously used to add a {@link MPDataSetCache}
     *
     * @param datasetId - the datasetItemId identifying the datasetItem cache.
     *
     * @return the datasetItem cache or null if none matches the data set id.
     */
    public MPDataSetCache getDataSetByID(String datasetId) {
        return dataSets.get(datasetId);
    }

    /**
     * Gets the managed dataset items
     *
     * @return list of dataset items which are managed.
     */
    public List<MPDataSetCache> getManagedDataSets() {
        List<MPDataSetCache> res = new ArrayList<>();

        for (Map.Entry<String, MPDataSetCache> entry : dataSets.entrySet()) {
            res.add(entry.getValue());
        }

        return res;
    }

    /**
     * Retrieves the sync sizes of the passed in dataset caches, notifying the listener per dataset as size retrieval is finished, and
     * once all size tasks are done.
     *
     * @param dataSetCaches the dataset caches to get the resource sizes for.
     * @param dcListener A callback listener responsible for passing the calculated sizes.
     */
    public void getSyncSizesForDataSetCaches(List<MPDataSetCache> dataSetCaches, MPDataSetCacheManagerSizeListener dcListener) {
        // Called synchronously, before any task exists. It fires even for an empty list.
        dcListener.onGettingSyncSizesWillStart();
        List<MPDataSetCacheTask> scheduledTasks = new ArrayList<>();

        for (MPDataSetCache dataSetCache : dataSetCaches) {

            MPDataSetCacheTask dscTask = dataSetCache.createDownloadTask();
            // Only a FINISHED status produces per-dataset size callbacks; see notifySizeReady.
            dscTask.addListener(status -> notifySizeReady(dcListener, dataSetCache, status));

            scheduledTasks.add(dscTask);
        }

        WorkScheduler scheduler = WorkScheduler.getInstance();
        // The completion callback belongs to the batch as a whole, not to any single task.
        scheduler.scheduleBatch(scheduledTasks, () -> dcListener.onGettingSyncSizesDone());
    }

    /**
     * Removes a managed datasetItem cache from the list of datasetItem caches.
     *
     * @param datasetCache the datasetItem cache to remove from the manager.
     */
    public void removeDataSetCache(MPDataSetCache datasetCache) {

        dataSets.remove(datasetCache.getDataSetId());

        // Persist changes!
        List<MPDataSetCache> storedDataSets = readStoredDataSets();
        // With no stored list, the file is left untouched, but the cached folder is still deleted
        // below.
        if (storedDataSets != null) {
            synchronized (this) {

                MPDataSetCache deprecateCache = null;
                // If several stored entries match, the last one is removed.
                for (MPDataSetCache dCache : storedDataSets) {
                    if (dCache.getSolutionId().equals(datasetCache.getSolutionId())) {
                        deprecateCache = dCache;
                    }
                }

                if (deprecateCache != null) {
                    storedDataSets.remove(deprecateCache);
                }
            }

            FileManager fu = FileManager.getInstance();
            // Rewrites the whole stored list without the removed entry.
            fu.writeObjectToFile("datasets", storedDataSets);
        }

        // Delete any cached data for this dataset!
        FileManager.getInstance().deleteFolder(datasetCache.getDataSetId());

        // Dataset listeners get 1 on removal and 0 on addition.
        notifyDataSetStatusChanged(datasetCache, 1);
    }

    /**
     * Removes all the listeners to events from the SDK.
     */
    public void removeListeners() {
        dataSetListeners.clear();
        managerSyncListeners.clear();
        dataSetSyncListeners.clear();
    }

    /**
     * Removes a listener for caching updates for a {@link MPDataSetCache}
     *
     * @param dataSetCacheListener a listener for the managed dataset cache.
     */
    public void removeMPDataSetCacheListener(MPDataSetCacheListener dataSetCacheListener) {
        dataSetListeners.remove(dataSetCacheListener);
    }

    /**
     * Removes a listener for caching updates for a datasetItem cache item
     *
     * @param dataSetCacheSyncListener a listener for the managed dataset cache.
     */
    public void removeMPDataSetCacheSyncListener(MPDataSetCacheSyncListener dataSetCacheSyncListener) {
        dataSetSyncListeners.remove(dataSetCacheSyncListener);
    }

    /**
     * Removes a sync status listener for the whole of the application datasets.
     *
     * @param dataSetSyncListener a listener for the managed datasets.
     */
    public void removeMPDataSetManagerSyncListener(MPDataSetCacheManagerSyncListener dataSetSyncListener) {
        managerSyncListeners.remove(dataSetSyncListener);
    }

    /**
     * Adjusts the concurrent task limit.
     *
     * @param limit the new concurrent task limit.
     */
    public void setConcurrentTaskLimits(int limit) {
        concurrentTaskLimit = limit;
    }

    /**
     * Synchronizes managed datasetItem caches
     *
     * @param dataSetCaches the datasetItem cache list to synchronize
     */
    public void synchronizeDataSets(List<MPDataSetCache> dataSetCaches) {
        for (MPDataSetCache dataSetCache : dataSetCaches) {
            startSync(dataSetCache);
        }
    }

    /**
     * Only a finished or failed unzip task reports 2. Other status changes, such as EXECUTING from
     * taskStarted, are ignored.
     */
    private void onSyncTaskStatus(MPDataSetCache cache, MPDataSetCacheTaskStatus status) {
        if (status.isFinished() || status == MPDataSetCacheTaskStatus.FAILED) {
            notifySyncStatusChanged(cache, 2);
        }
    }

    /**
     * Synchronizes all managed datasetItem caches
     */
    public void synchronizeDataSets() {
        synchronizeDataSets(getManagedDataSets());
    }

    /**
     * Synchronizes the given {@link MPDataSetCache} items using a temporary caching scope
     *
     * @param dataSetCaches - list of {@link MPDataSetCache} to which the new MPDataSetCacheScope will be applied
     * @param dataSetCacheScope - the new MPDataSetCacheScope
     */
    public final void applyScope(List<MPDataSetCache> dataSetCaches, MPDataSetCacheScope dataSetCacheScope) {
        // Each dataset's own scope is swapped in only while startSync creates its download task.
        // After this loop, every dataset keeps the scope it had before.
        for (MPDataSetCache dataSetCache : dataSetCaches) {
            MPDataSetCacheScope prevScope = dataSetCache.getScope();
            dataSetCache.setScope(dataSetCacheScope);

            startSync(dataSetCache);

            // Restore the previous scope of the dataset cache.
            dataSetCache.setScope(prevScope);
        }
    }

    private void notifySyncStatusChanged(MPDataSetCache dataSet, int status) {
        if (status == 2) {
            syncingDataSets.remove(dataSet);
        }

        for (MPDataSetCacheSyncListener dataSetSyncListener : dataSetSyncListeners) {
            dataSetSyncListener.onDataSetSyncStatusChanged(dataSet, status);
        }
    }

    // Static callback listener for when the sizes of a dataset cache are ready.
    private static void notifySizeReady(MPDataSetCacheManagerSizeListener dcListener, MPDataSetCache dataSet,
            MPDataSetCacheTaskStatus status) {
        // EXECUTING and the other non-final notifications reach this listener too, so they are
        // filtered out here.
        if (status.isFinished()) {
            dcListener.onDataSetCacheSizeReady(dataSet);
            dcListener.onDataSetCacheItemSizeReady(dataSet.getCacheItem());
        }
    }

    /**
     * Checks whether a datasetItem cache is managed
     *
     * @param dataSet a datasetItem cache to check.
     *
     * @return <b>boolean</b> if the {@link MPDataSetCacheManager} manages this datasetItem cache
     */
    public static boolean isDataSetManaged(MPDataSetCache dataSet) {
        // Static and checked by data set id. Before the first getInstance, only datasets read from
        // disk are known, which means none.
        return dataSets.containsKey(dataSet.getDataSetId());
    }

    public final void persistDataSets() {
        FileManager fr = FileManager.getInstance();
        // Replaces the file's contents with the full in-memory set.
        fr.writeObjectToFile("datasets", getManagedDataSets());
    }

    private void onResourceDownloaded(String url, MPDataSetCacheTaskStatus status) {
        // pendingSyncUrl is stored before synchronizeContent runs, so a download triggered by that
        // sync can see it.
        if (status == MPDataSetCacheTaskStatus.FINISHED) {

            // Store the sync-url and resynchronize the content.
            pendingSyncUrl = url;
            QuadaRix.synchronizeContent(MPDataSetCacheManager::reportWarning);
        }
    }

    /**
     * Errors from the triggered synchronization are discarded.
     */
    private static void reportWarning(MIError error) {
    }

    private static void reportError(MIError error) {
    }

    public final void downloadDataSetResource(String dataSetId, String resourceUrl) {

        MPDataSetCache dataSet = getDataSetByID(dataSetId);
        if (dataSet != null) {

            String folderName = null;

            ResourceManifest resources = dataSet.urlResourceCollection;
            boolean containsJson = resources != null && resources.getResourceGroup(UrlResourceGroupType.TYPE_JSON) != null;

            if (containsJson) {
                ResourceGroup group = dataSet.urlResourceCollection.getResourceGroup(UrlResourceGroupType.TYPE_JSON);
                if (group != null) {
                    folderName = group.type.folderName;
                }
            }

            String destinationFolder;

            if (folderName != null) {
                // The destination is baseFolder/<folder of the JSON group type> when that type has
                // one, otherwise baseFolder itself, as for the data-set download.
                destinationFolder = dataSet.getFileCache().baseFolder + File.separator + folderName;
            } else {
                destinationFolder = dataSet.getFileCache().baseFolder;
            }

            if (pendingSyncUrl != null && pendingSyncUrl.contains("appUserRoleIds")) {
                FileManager fu = FileManager.getInstance();
                // The file name is derived from the URL with CacheFolder.toFileName, the same
                // mapping used for the download below. This removes the file stored for the
                // pending URL.
                fu.deleteFile(CacheFolder.toFileName(pendingSyncUrl), destinationFolder);

                pendingSyncUrl = null;
            }

            MPDataSetCacheTask dscTask = new DSCUrlDownloadingTask(resourceUrl, CacheFolder.toFileName(resourceUrl), destinationFolder);
            dscTask.addListener(status -> onResourceDownloaded(resourceUrl, status));

            WorkScheduler.getInstance().scheduleTask(dscTask);
        } else {
            // Unknown dataset: synchronize the content instead.
            QuadaRix.synchronizeContent(MPDataSetCacheManager::reportError);
        }
    }

    private void onCacheItemReady(MPDataSetCache dataSet, MPDataSetCacheItem cacheItem) {

        // Mark the item as cached and store the time.
        cacheItem.status = 3;
        cacheItem.cachedTimestamp = System.currentTimeMillis();
        persistDataSets();

        // Should we unzip the tiles?
        if (!dataSet.hasDownloadedTiles() || dataSet.getTilesPath() == null) {
            notifySyncStatusChanged(dataSet, 2);
        } else {
            String tilesPath = dataSet.getTilesPath();

            MPDataSetCacheTask unzipTask = new DSCUnzipFileTask(tilesPath, dataSet.getFileCache());
            unzipTask.addListener(status -> onSyncTaskStatus(dataSet, status));

            WorkScheduler scheduler = WorkScheduler.getInstance();
            scheduler.scheduleTask(unzipTask);

        }

        // Warm up the cache on the main thread.
        Context context = contextRef.get();
        // Skipped once contextRef no longer resolves. The warm-up runs on the main looper, whichever
        // thread calls this.
        if (context != null) {
            CacheWarmer cacheWarmer = new CacheWarmer(context);
            new Handler(cacheWarmer.context.getMainLooper()).post(cacheWarmer.cacheTask);
        }

        // Release the scope data of the cache item.
        cacheItem.clearScopeData(dataSet.getScope());
    }

    private static void markItemReady(MPDataSetCacheItem cacheItem) {
        cacheItem.status = 2;
    }

    /**
     * Triggered when a finishing a scoping task
     * 
     * @param status - the scoping status
     */
    private void onScopingTaskFinished(MPDataSetCache dataSetCache, MPDataSetCacheItem cacheItem, MPDataSetCacheTaskStatus status) {
        // A failed manifest download ends this sync with 2, so a waiting content sync goes on from
        // what is cached; the system retries the job.
        if (!status.isFinished()) {
            if (status == MPDataSetCacheTaskStatus.FAILED) {
                notifySyncStatusChanged(dataSetCache, 2);
            }
            if (dbglog.isDeveloperMode()) {
                dbglog.LogI(TAG, "Scoping task failed with status: " + status.toString());
            }
            return;
        }

        if (dbglog.isDeveloperMode()) {
            dbglog.LogI(TAG, "Scoping task done");
        }

        // Schedule the download tasks of the cache item.
        List<MPDataSetCacheTask> downloadTasks = cacheItem.createDownloadTasks();

        WorkScheduler scheduler = WorkScheduler.getInstance();
        // The item is set to 2 before its downloads run. onCacheItemReady moves it to 3 when the
        // batch completes.
        setItemReady(cacheItem);
        scheduler.scheduleBatch(downloadTasks, () -> onCacheItemReady(dataSetCache, cacheItem));
    }

    public static void setItemReady(MPDataSetCacheItem cacheItem) {
        markItemReady(cacheItem);
    }

}
