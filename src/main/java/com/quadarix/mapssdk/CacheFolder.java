/*
 * Turns resource URLs into flat cache file names and holds the base folder those names live under.
 * Gson binds the folder to the JSON key baseFolder. toFileName flattens the URL first, then asks
 * isImageFile whether the result is an image on the content host, and only then drops the query
 * string.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the base folder of the cache and maps URLs to cache file names
 */
@SuppressWarnings({"UnusedReturnValue, unused"})
public final class CacheFolder {
    @SerializedName(value="baseFolder")
    public String baseFolder;

    public CacheFolder(String baseFolder) {
        this.baseFolder = baseFolder;
    }

    // Scheme prefixes are removed and slashes, hyphens and dots become underscores, but '?' is
    // kept. So ".../img/x.png?v=2" on a venuedata_example host ends as "..._img_x_png", while any
    // other URL keeps its "?v=2".
    @NotNull
    public static String toFileName(@NotNull String url) {
        String singleFile = url
                .replace("https://", "")
                .replace("http://", "")
                .replace("/", "_")
                .replace("-", "_")
                .replace(".", "_");

        if(isImageFile(singleFile)){
            int lastQuestionMark = singleFile.lastIndexOf("?");
            if(lastQuestionMark != -1){
                singleFile = singleFile.substring(0, lastQuestionMark);
            }
        }

        return singleFile;
    }

    /**
     * Checks whether the flattened URL points to an image file on the content host,
     * ignoring any query string
     */
    private static boolean isImageFile(@NotNull final String fileString){

        if(!fileString.contains("venuedata_example")){
            return false;
        }

        int lastQuestionMark = fileString.lastIndexOf("?");
        String singleFile = fileString;
        if(lastQuestionMark != -1) {
            singleFile = singleFile.substring(0, lastQuestionMark);
        }

        // Dots were turned into underscores, so the last underscore segment is the former
        // extension. split drops trailing empty segments, so a name ending in '_' is judged by the
        // segment before it.
        String[] parts = singleFile.split("_");
        if(parts.length > 0){
            String extension = parts[parts.length - 1].toLowerCase();
            switch (extension) {
                case "jpg":
                case "jpeg":
                case "tif":
                case "tiff":
                case "png":
                case "gif":
                case "bmp":
                    return true;
            }
        }

        return false;
    }

}
