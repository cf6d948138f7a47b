/*
 * Background cache task that unpacks a zip file into a "tiles" folder under a cache folder. The
 * two-argument constructor stores both paths in the job extras, and unwrap reads them back,
 * together with the job id and batchId, from the JobParameters the task runs with, so the extra
 * keys must match in both places. onStartJob writes each entry that stays under the target folder
 * and has a known positive size. It then reports FINISHED or FAILED through taskFinished.
 */
package com.quadarix.mapssdk;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import com.quadarix.mapssdk.errors.MIError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DSCUnzipFileTask extends MPDataSetCacheTask {
    private static final String TAG = DSCUnzipFileTask.class.getSimpleName();

    private String zipFilePath;
    private String targetPath;

    public DSCUnzipFileTask() {
    }

    public DSCUnzipFileTask(String zipFilePath, CacheFolder cacheFolder) {
        this.zipFilePath = zipFilePath;
        this.mJobType = 200;
        this.mId = JobIdManager.createJobId(mJobType);
        targetPath = cacheFolder.baseFolder + File.separator + "tiles";
        MPDataSetCacheManager.getInstance();
        mComponentName = MPDataSetCacheManager.getUnzipComponent();
        mJobInfoExtras = new PersistableBundle();

        mJobInfoExtras.putString("targetPath", targetPath);
        mJobInfoExtras.putString("zipFilePath", this.zipFilePath);
    }

    @Override
    public void unwrap(JobParameters params) {
        mId = params.getJobId();
        zipFilePath = params.getExtras().getString("zipFilePath");
        targetPath = params.getExtras().getString("targetPath");
        mBatchId = params.getExtras().getLong("batchId");
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        super.onStartJob(params);
        // Go on and unpack here...

        FileManager.getInstance();
        String zipFileName = zipFilePath;
        String outputDir = targetPath;

        InputStream is = FileManager.openFileStream(zipFileName, null);
        if (is == null && dbglog.isDeveloperMode())
            dbglog.LogI(FileManager.TAG, "FileManager.unpackZip() Zip input is null: " + zipFileName);

        // A null stream makes the ZipInputStream constructor throw; the catch turns that, or any
        // I/O error, into a FAILED result.
        try (ZipInputStream zis = new ZipInputStream(is)) {
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                if (!isInsideFolder(outputDir, ze.getName())) {
                    if (dbglog.isDeveloperMode())
                        dbglog.LogI(FileManager.TAG, "Skipping zip entry outside target folder: " + ze.getName());
                    continue;
                }
                // Entries that report zero or unknown (-1) size are not written, and each written
                // entry is held in memory whole.
                if (ze.getSize() > 0) {
                    byte[] buffer = new byte[(int) ze.getSize()];
                    // Keep reading until the whole entry is in the buffer
                    for (int length = 0; length < buffer.length; length += zis.read(buffer, length, buffer.length - length)) {
                    }
                    File f = FileManager.writeBytesToFile(ze.getName(), outputDir, buffer);
                    // Keeps the stored modification time when the zip records one; -1 means none.
                    if (f != null && ze.getTime() != -1) {
                        f.setLastModified(ze.getTime());
                    }
                }
            }
            if (dbglog.isDeveloperMode())
                dbglog.LogI(FileManager.TAG, "Finished unpacking zip file: " + zipFileName);

            finishUnpackingTask(this, params, null);
        } catch (Exception e) {
            final String msg = "Exception while unpacking zip: " + e.getMessage();
            if (dbglog.isDeveloperMode()) dbglog.LogI(FileManager.TAG, msg);
            finishUnpackingTask(this, params, new MIError(2001));
        }


        // Returns false because the result has already been reported and no work continues after
        // this point.
        return false;
    }

    /**
     * Canonical resolution removes ".." parts; the entry must then start with the base path plus a
     * separator. For base /c/tiles, "../x" resolves to /c/x and is rejected, and the separator
     * keeps /c/tiles2 from passing.
     */
    private static boolean isInsideFolder(String folder, String entryName) throws IOException {
        File base = new File(folder).getCanonicalFile();
        File target = new File(base, entryName).getCanonicalFile();
        String basePath = base.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return target.getPath().startsWith(basePath);
    }

    /**
     * Forwards to finishUnpacking, where a null error reports FINISHED and any other value reports
     * FAILED.
     */
    public static void finishUnpackingTask(DSCUnzipFileTask t, JobParameters params, MIError opError) {
        t.finishUnpacking(params, opError);
    }

    private void finishUnpacking(JobParameters params, MIError opError) {
        boolean success = opError == null;
        if (success) {
            taskFinished(MPDataSetCacheTaskStatus.FINISHED, params);
        } else {
            taskFinished(MPDataSetCacheTaskStatus.FAILED, params);
        }
    }
}
