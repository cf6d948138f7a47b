/*
 * Copies an app's bundled assets into its internal files directory, one folder level deep.
 * copyAssets lists the chosen asset folder and sends each entry whose name has a dot to
 * copyAssetFile. Every other entry goes to copyAssetSubdirectory, which copies the files directly
 * inside it. FileManager creates the folders and writes the streams. The folder choice is kept in
 * static state across calls, and the result is true only when every copy succeeds.
 */
package com.quadarix.mapssdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetCopier {

    public static final String TAG = "b";

    private static String filesDir;
    /**
     * Keeps its value between calls: a later copyAssets with an empty assetPath reuses the
     * previous call's folder, or the asset root the first time.
     */
    private static String assetFolder = "";
    private static String targetDir = "";

    /**
     * Copies only the direct entries of subdir as files and does not descend into nested folders.
     * The target folder is created before the listing is checked, and an empty listing returns
     * true.
     */
    private static boolean copyAssetSubdirectory(Context ctx, String subdir) throws IOException {
        AssetManager assetManager = ctx.getAssets();
        String[] assets = assetManager.list(subdir);
        FileManager.getInstance().getOrCreateFolder(subdir);

        if (assets == null) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogI(TAG, "Asset Subdirectory is empty : " + subdir);
            }
            return false;
        }

        List<Boolean> results = new ArrayList<>(assets.length);

        for (String filename : assets) {

            results.add(copyAssetFile(ctx, filename, subdir));
        }
        return !results.contains(false);
    }

    private static boolean copyAssetFile(Context ctx, String filename, String basePath) throws IOException {
        AssetManager assetManager = ctx.getAssets();

        InputStream in;
        // With basePath "maps" and filename "style.json", the asset opened is "maps/style.json"
        // and the file is written as "style.json" under the folder "maps".
        String relPath = basePath != null ? basePath + File.separator + filename : filename;
        in = assetManager.open(relPath);
        if (basePath != null) {
            FileManager.getInstance().getOrCreateFolder(basePath);
        }
        File relFile = FileManager.getInstance().writeStreamToFile(filename, basePath, in);
        return relFile != null;
    }

    public static boolean copyAssets(Context ctx, String assetPath, String dstPath) {

        filesDir = ctx.getFilesDir().getPath();

        if (!TextUtils.isEmpty(dstPath)) {
            targetDir = filesDir + File.separator + dstPath;
        }

        if (!TextUtils.isEmpty(assetPath)) {
            assetFolder = assetPath;
        }

        try {
            AssetManager assetManager = ctx.getAssets();
            String[] assets = assetManager.list(assetFolder);
            if (assets == null) {
                if (dbglog.isDeveloperMode()) {
                    dbglog.LogI(TAG, "Assets folder is empty");
                }
                return false;
            }

            final List<Boolean> results = new ArrayList<>(assets.length);

            for (String filename : assets) {
                // Entries are sorted by name alone: with assetFolder "maps", "tiles" goes to
                // copyAssetSubdirectory as "maps/tiles" while "style.json" is copied as a file.
                if (filename.contains(".")) {
                    // Files are opened, and subdirectories are listed, relative to
                    // assetFolder.
                    results.add(copyAssetFile(ctx, filename, TextUtils.isEmpty(assetFolder) ? null : assetFolder));
                } else {
                    results.add(copyAssetSubdirectory(ctx, TextUtils.isEmpty(assetFolder) ? filename : assetFolder + File.separator + filename));
                }
            }
            return !results.contains(false);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

}
