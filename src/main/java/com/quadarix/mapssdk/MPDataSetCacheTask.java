package com.quadarix.mapssdk;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.os.PersistableBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base-class for dataset cache tasks executed as a {@link JobService}.
 */
public abstract class MPDataSetCacheTask extends JobService {

    private static final String TAG = MPDataSetCacheTask.class.getSimpleName();

    /**
     * Also used as the JobInfo id. JobScheduler replaces a pending job that has the same id.
     */
    public int mId;
    public List<MPDataSetCacheTaskListener> mListeners; // Listeners interested in knowing when result is ready.
    public ComponentName mComponentName;
    /**
     * Must be set before buildJobInfo, setBatchId or toString, which all dereference it.
     */
    public PersistableBundle mJobInfoExtras;
    public long mBatchId;

    public MPDataSetCacheTaskStatus mStatus;
    public int mJobType;

    public MPDataSetCacheTask() {
        this.mListeners = new ArrayList<>();
        this.mStatus = MPDataSetCacheTaskStatus.READY;
    }

    public final JobInfo buildJobInfo() {
        // NETWORK_TYPE_ANY makes the job wait for any network connection.
        return new JobInfo.Builder(mId, mComponentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(mJobInfoExtras)
                .build();
    }

    /**
     * Adds a listener to an instance of an caching job task.
     *
     * @param listener a listener to add to the instantiated job.
     */
    public void addListener(MPDataSetCacheTaskListener listener) {
        if (mListeners.contains(listener)) {
            return;
        }

        mListeners.add(listener);
    }

    /**
     * Gets the identifier of a caching job
     *
     * @return the job id
     */
    public int getJobId() {
        return mId;
    }

    /**
     * Overridable method for checking when a job has been initiated
     *
     * @param params parameter descriptor for a job
     * @return true if the job is ongoing
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        taskStarted();
        // Listeners see EXECUTING before the parameters are unwrapped.
        unwrap(params);

        return false;
    }

    /**
     * Overridable method for checking when a job has been stopped.
     *
     * @param params parameter descriptor for a job
     * @return status of the stopped job
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means the system does not reschedule a stopped job.
        return false;
    }

    /**
     * Removes a listener from a caching job task.
     *
     * @param listener - the listener interfaces to be removed
     */
    public void removeListener(MPDataSetCacheTaskListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Unwraps the given job parameters.
     *
     * @param jobParams the job parameters.
     */
    public abstract void unwrap(JobParameters jobParams);


    /**
     * Finalizes a Job instance
     *
     * @param status latest status of the job
     * @param jobParameters parameters used in the job
     */
    public void taskFinished(MPDataSetCacheTaskStatus status, JobParameters jobParameters) {
        // The lookup below uses mId, so unwrap runs first on this system-created instance.
        unwrap(jobParameters);
        mStatus = status;

        WorkScheduler scheduler = WorkScheduler.getInstance();
        // Listeners and the batch id live on the scheduled instance, so notification goes through
        // it. mStatus above is set only on this instance.
        MPDataSetCacheTask task = WorkScheduler.tasksById.get(mId);
        if (task == null) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogI(WorkScheduler.TAG, "Got null task: " + mId);
            }
        } else {
            task.notifyListeners(mStatus);
            long batchId = task.mBatchId;
            // A task scheduled alone has no registered batch, so there is nothing to count.
            if (scheduler.batches.get(batchId) != null) {
                scheduler.batches.get(batchId).onTaskDone(mId);
            }
        }

        // The second argument asks for a reschedule. Only FAILED requests a retry.
        jobFinished(jobParameters, mStatus == MPDataSetCacheTaskStatus.FAILED);
    }

    /**
     * Marks that an {@link MPDataSetCacheTask} feedback loop has been initiated.
     */
    public void taskStarted() {
        // The task may run without the required initialization calls, so check for that here.
        if (!FileManager.isInitialized()) {
            FileManager.init(getApplicationContext());
        }

        if (!WorkScheduler.isInitialized()) {
            WorkScheduler.init(getApplicationContext());
        }

        mStatus = MPDataSetCacheTaskStatus.EXECUTING;
        notifyListeners(mStatus);
    }

    /**
     * Overridden toString method for describing a {@link MPDataSetCacheTask}
     *
     * @return custom string describing a scheduled job task
     */
    @Override
    public String toString() {
        return "MPDataSetCacheTask{" + "mId=" + mId + ", mListeners=" + mListeners + ", mComponentName=" + mComponentName
                + ", mJobInfoExtras=" + mJobInfoExtras.toString() + ", mBatchId=" + mBatchId + ", mStatus=" + mStatus + ", mJobType="
                + mJobType + '}';
    }

    /**
     * Sets the batch id of this task and stores it in the job extras.
     *
     * @param batchId the batch identifier
     */
    public final void setBatchId(long batchId) {
        this.mBatchId = batchId;
        // Also stored in the extras, so the batch id travels with the job parameters.
        this.mJobInfoExtras.putLong("batchId", batchId);

    }

    /**
     * Notifies all listeners of a new status.
     *
     * @param status latest status of the job
     */
    private void notifyListeners(MPDataSetCacheTaskStatus status) {
        for (MPDataSetCacheTaskListener listener : mListeners)
            listener.onTaskStatusChanged(status);
    }

}
