/*
 * Schedules data-set cache tasks with the system JobScheduler and holds each one back while the
 * number of pending jobs is at the cache manager's limit minus one. Tasks can also be grouped into
 * batches, which call a listener once all of their jobs have been reported done. init must run
 * before getInstance; it builds the scheduler and the Handler used for delayed retries.
 * scheduleTask registers each task in the shared static tasksById map before scheduling its
 * JobInfo, and a TaskBatch tracks its tasks by job id until onTaskDone has removed them all.
 */
package com.quadarix.mapssdk;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Handler;
import android.util.LongSparseArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkScheduler {
    /**
     * Single instance set by init; each call to init replaces it.
     */
    private static WorkScheduler instance;
    private JobScheduler jobScheduler;
    private Handler handler;
    /**
     * Batches keyed by their nanoTime-based batch id; scheduleBatch adds the entries.
     */
    public LongSparseArray<TaskBatch> batches = new LongSparseArray<>();
    /**
     * Static map from job id to task, shared by all instances; scheduleTask fills it just before a
     * job is handed to JobScheduler.
     */
    public static HashMap<Integer, MPDataSetCacheTask> tasksById = new HashMap<>();
    private static boolean initialized = false;
    public static final String TAG = "cp";

    // ---------------------------------------------------------------------------------------------

    private WorkScheduler(Context context) {
        jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The no-argument Handler binds to the looper of the thread that runs init, so the retries
        // posted by scheduleTask run on that thread.
        handler = new Handler();
    }

    // ---------------------------------------------------------------------------------------------

    public static WorkScheduler init(Context context) {
        // Creates a fresh scheduler on every call, replacing any earlier instance.
        instance = new WorkScheduler(context);
        initialized = true;
        return instance;
    }

    //----------------------------------------------------------------------------------------------

    public static boolean isInitialized() {
        return initialized;
    }

    // ---------------------------------------------------------------------------------------------

    private void rescheduleTask(MPDataSetCacheTask task) {
        // Retries go through the same limit check, so a task keeps being postponed in 100 ms steps
        // until there is room.
        scheduleTask(task);
    }

    // ---------------------------------------------------------------------------------------------

    public static synchronized WorkScheduler getInstance() {
        // Throws IllegalStateException until init has run at least once.
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalStateException("WorkScheduler has not been initialized");
        }
    }

    // ---------------------------------------------------------------------------------------------

    public final void scheduleTask(MPDataSetCacheTask task) {
        // Counts every pending job of the app in JobScheduler. With a limit of 4, three pending
        // jobs postpone the task, while two let it through.
        boolean hasMaximumPendingTasks = jobScheduler.getAllPendingJobs().size() < MPDataSetCacheManager.getInstance().getConcurrentTaskLimit() -1 ? false : true;

        if (hasMaximumPendingTasks) {
            //Postpone the insertion of the task if there are at least as many pending tasks as the Manager's task limit minus one
            handler.postDelayed(() -> rescheduleTask(task), 100);
        } else {
            //Insert the task in the hash table
            tasksById.put(task.getJobId(), task);
            //Schedule the new task
            jobScheduler.schedule(task.buildJobInfo());
        }
    }

    // ---------------------------------------------------------------------------------------------

    public final void scheduleBatch(List<MPDataSetCacheTask> tasks, OnAllWorkSchedulerTasksDoneListener listener) {
        // The batch id is System.nanoTime() at creation, and runAll stamps that id on each task.
        TaskBatch batch = new TaskBatch(tasks, listener, System.nanoTime());
        batches.append(batch.batchId, batch);
        batch.runAll();
    }

    // ---------------------------------------------------------------------------------------------

    public final class TaskBatch {
        /**
         * Keyed by job id, so tasks that share an id count as one, and a single onTaskDone call
         * removes them together.
         */
        private HashMap<Integer, MPDataSetCacheTask> pendingTasks = new HashMap<>();
        private OnAllWorkSchedulerTasksDoneListener doneListener;
        public long batchId;

        // -----------------------------------------------------------------------------------------

        public TaskBatch(List<MPDataSetCacheTask> tasks, OnAllWorkSchedulerTasksDoneListener doneListener, long batchId) {
            this.doneListener = doneListener;
            this.batchId = batchId;
            for (MPDataSetCacheTask task : tasks) {
                pendingTasks.put(task.getJobId(), task);
            }
        }

        // -----------------------------------------------------------------------------------------

        public final synchronized void onTaskDone(int jobId) {
            // Removing an id that is not in the map changes nothing, but the size check below
            // still runs.
            pendingTasks.remove(jobId);
            if (dbglog.isDeveloperMode())
                dbglog.LogI(TAG, "Removing id : " + jobId + " from batch - remaining tasks : " + pendingTasks.size());

            // When the last task is removed, the listener is called once and then dropped.
            if (pendingTasks.size() == 0) {
                doneListener.onAllTasksDone();
                doneListener = null;
            } else {
                // In developer mode, passes the remaining ids and tasks to dbglog.LogI when only
                // one or two are left.
                if (pendingTasks.size()<3 && dbglog.isDeveloperMode())
                {
                    dbglog.LogI(TAG, "One Remaining task: " + pendingTasks.keySet());
                    for(Map.Entry<Integer, MPDataSetCacheTask> task : pendingTasks.entrySet())
                        dbglog.LogI(TAG, "TASK: " + task.getValue().toString());
                }
            }
        }

        // -----------------------------------------------------------------------------------------

        public final synchronized void runAll() {
            // Each task is stamped with the batch id before scheduleTask is called, and
            // scheduleTask may hold it back for retries.
            for (Map.Entry<Integer, MPDataSetCacheTask> task : pendingTasks.entrySet()) {
                MPDataSetCacheTask t = task.getValue();
                t.setBatchId(batchId);
                scheduleTask(t);
                if (dbglog.isDeveloperMode())
                    dbglog.LogW(TAG, "Running task with id: " + t.getJobId());
            }
        }
    }
}
