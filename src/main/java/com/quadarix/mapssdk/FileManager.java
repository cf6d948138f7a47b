/*
 * Reads and writes files under the app's internal files directory, optionally inside a named
 * subfolder, as raw bytes, copied streams or JSON through Gson. init must run first: it stores the
 * root path that the name-based helpers build paths from, and getInstance refuses to return the
 * singleton until then. Paths go through fileExists and getFile. The read helpers return null when
 * a file is missing, and the write helpers return the written File or null on IOException. Of the
 * public methods, only deleteFolder needs the instance.
 */
package com.quadarix.mapssdk;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.jetbrains.annotations.NotNull;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FileManager {
    private FileManager(){}

    /**
     * Absolute path of the app's files directory, set by init; null before then.
     */
    private static String rootPath;
    private static FileManager instance;
    /**
     * Set by init and never cleared; getInstance checks it.
     */
    private static boolean initialized;
    public final static String TAG = "v";

    public static boolean isInitialized(){
        return initialized;
    }

    /**
     * Throws IllegalStateException until init has run; the instance is created on the first
     * successful call.
     */
    public static FileManager getInstance() {
        if(!isInitialized()){
            throw new IllegalStateException("FileManager not initialized");
        }

        if (instance == null) {
            instance = new FileManager();
        }

        return instance;
    }

    /**
     * May be called again; each call overwrites the root path with the given context's files
     * directory.
     */
    public static void init(Context context){
        rootPath = context.getFilesDir().getAbsolutePath();
        initialized = true;
        if(dbglog.isDeveloperMode()){
            dbglog.LogI(TAG, "Initialized FileManager");
        }
    }

    /**
     * Sizes the buffer from available() and fills it with one read. Returns null when the file is
     * missing, when that read yields no bytes (an empty file gives a zero-length read, hence
     * null), or on IOException.
     */
    public static byte[] readFileBytes(String fileName, @Nullable String subfolder) {
        byte[] bytes = null;
        final InputStream in = openFileStream(fileName, subfolder);
        if (in == null) {
            return bytes;
        }

        try {
            bytes = new byte[in.available()];
            final int length = in.read(bytes);
            in.close();
            if (length > 0) {
                return bytes;
            }
        } catch (IOException e) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogI(TAG, "getFileAsByteArray() file not loaded: " + e.getMessage());
            }
        }

        return null;
    }

    public static void deleteFile(String fileName, @Nullable String subfolder){
        // getFile would create a missing subfolder, so the existence check comes first and a
        // missing file leaves the disk untouched.
        if(fileExists(fileName, subfolder)){
            getFile(fileName, subfolder).delete();
        }
    }

    public static boolean fileExists(String fileName, @Nullable String subfolder){
        // Path is root/subfolder/fileName, or root/fileName when subfolder is null, the same
        // layout getFile builds.
        String path = subfolder != null ? rootPath + File.separator + subfolder : rootPath;
        return (new File(path, fileName)).exists();
    }

    @Nullable
    public static InputStream openFileStream(final String fileName, final String subfolder) {
        // The caller owns the returned stream and must close it; null means the file does not
        // exist or could not be opened.
        if (fileExists(fileName, subfolder)) {
            try {
                File fromFile = getFile(fileName, subfolder);
                return new FileInputStream(fromFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Instance method, so it is reached through getInstance; the folder is resolved under the root
     * and removed with all its contents.
     */
    public final void deleteFolder(String folderName){
        deleteRecursively(new File(rootPath, folderName));
    }

    public static File getOrCreateFolder(String folderName){
        File directory = new File(rootPath, folderName);
        // mkdirs also creates any missing parent folders, so a nested name like "a/b" works.
        if(!fileExists(folderName, null)){
            directory.mkdirs();
        }

        return directory;
    }

    /**
     * Deletes children depth first and the directory last, because File.delete cannot remove a
     * non-empty directory. listFiles returns null for a plain file, and then only dir.delete runs.
     */
    private void deleteRecursively(File dir){
        File[] files = dir.listFiles();
        if(files != null){
            for(File f : files) {
                deleteRecursively(f);
                f.delete();
            }
        }
        dir.delete();
    }

    public static boolean copyAssetFolder(@NotNull Context context, @NotNull String from, @NotNull String to){
        // The copy itself is done by AssetCopier and its result is returned unchanged. The
        // developer-mode log lists the offline-data folder, and getOrCreateFolder creates that
        // folder if it is absent.
        boolean copied = AssetCopier.copyAssets(context, from, to);
        if(copied && dbglog.isDeveloperMode()) {
            dbglog.LogI(TAG, "Assets folder: " + Arrays.toString(FileManager.getInstance().getOrCreateFolder("offline-data").list()));
        }
        return copied;
    }

    /**
     * Side effect: a given subfolder is created, so writers can open the returned path directly;
     * the file itself is not created.
     */
    public static File getFile(String filename, @Nullable String subfolder){
        String path = subfolder != null ? rootPath + File.separator + subfolder : rootPath;

        if(subfolder != null){
            getOrCreateFolder(subfolder);
        }

        return new File(path, filename);
    }

    public static void deleteFileByPath(String path){

        // path is relative to the root and may contain separators, e.g. "tiles/x.bin" deletes
        // root/tiles/x.bin.
        String filePath = rootPath + File.separator + path;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

    }

    @Nullable
    @SuppressWarnings({"Duplicates"})
    public static <T> List<T> readListFromFile(final String fileName, final Class<T> klass) {

        // Reads only from the root folder. The file must hold a top-level JSON array, and
        // getAsJsonArray throws otherwise. Each element is converted into klass on its own; parse
        // errors propagate to the caller after the finally block closes the reader.
        InputStream in = openFileStream(fileName, null);
        if (in == null) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogI(TAG, "getListFromFile() InputStream is null for file: " + fileName);
            }
            return null;
        }

        Reader reader = new InputStreamReader(in);
        try {
            JsonElement json = new JsonParser().parse(reader);
            JsonArray array = json.getAsJsonArray();
            List<T> collection = new ArrayList<>(array.size());
            for (JsonElement element : array) {
                Gson gson = new Gson();
                T instance = gson.fromJson(element, klass);
                collection.add(instance);
            }
            return collection;
        } finally {
            closeQuietly(reader);
        }
    }

    @Nullable
    public static <T> T readObjectFromFile(final String fileName, @Nullable String subfolder, final Class<T> type) {

        // Unlike readListFromFile, this honours the subfolder. Gson maps the whole document onto
        // type, and exceptions propagate after the reader is closed.
        InputStream in = openFileStream(fileName, subfolder);
        if (in == null) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogI(TAG, "fileToObject() InputStream is null for file: " + fileName);
            }
            return null;
        }

        Reader reader = new InputStreamReader(in);
        try {
            Gson gson = new Gson();
            return gson.fromJson(reader, type);
        } finally {
            closeQuietly(reader);
        }

    }

    /**
     * Always writes to the root folder, replacing any existing file of that name.
     */
    public static File writeObjectToFile(String filename, Object object) {
        File file = getFile(filename, null);
        return writeJsonFile(file, object);
    }

    private static File writeJsonFile(File fileToWrite, Object json) {
        File outputFile = null;
        FileWriter fileWriter;
        try {
            // Serializes with the object's runtime class, so fields of a subclass are written even
            // when it is passed as a supertype.
            String jsonString = new Gson().toJson(json, json.getClass());
            fileWriter = new FileWriter(fileToWrite);
            fileWriter.write(jsonString);
            fileWriter.close();
            outputFile = fileToWrite;
        } catch (IOException iox) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogI(TAG, "IO Exception: " + iox.getMessage());
            }
        }
        return outputFile;
    }

    public static File writeBytesToFile(String filename, @Nullable String subfolder, byte[] bytes) {
        File file = getFile(filename, subfolder);
        return writeBytes(file, bytes);
    }

    private static File writeBytes(File fileToWrite, byte[] bytes) {
        File outputFile = null;
        OutputStream writer;
        try {
            // FileOutputStream truncates an existing file, so previous contents are replaced; null
            // is returned on IOException.
            writer = new FileOutputStream(fileToWrite);
            writer.write(bytes);
            writer.close();
            outputFile = fileToWrite;
        } catch (IOException iox) {
            iox.printStackTrace();
        }
        return outputFile;
    }

    public static File writeStreamToFile(String filename, @Nullable String subfolder, InputStream inputStream) {
        File file = getFile(filename, subfolder);
        return copyStreamToFile(file, inputStream);
    }

    @Nullable
    @SuppressWarnings("WeakerAccess")
    public static File copyStreamToFile(File fileToWrite, InputStream inputStream) {
        File outputFile = null;
        BufferedInputStream bis = null;
        FileOutputStream out = null;
        try {
            // Copies in 8 KB chunks until end of stream, and closes the given stream.
            // Returns null on IOException.
            bis = new BufferedInputStream(inputStream, 8192);
            int len;
            out = new FileOutputStream(fileToWrite);
            byte[] buffer = new byte[8192];
            while ((len = bis.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            out.close();
            bis.close();
            // Set only after every write and close succeeded, so a null result means the copy
            // failed part way.
            outputFile = fileToWrite;
        } catch (IOException iox) {
            iox.printStackTrace();
        } finally {
            // Runs on success and failure; closing an already closed stream again has no further
            // effect.
            closeQuietly(out);
            closeQuietly(bis);
        }
        return outputFile;
    }

    /**
     * Null is ignored and an IOException from close is swallowed, so this suits finally blocks.
     */
    static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static void setFileTimestamp(final File file, final String httpDateString) {
        if (file.exists()) {
            // Only a parsed value above zero is applied as the last-modified time; anything else
            // only logs, in developer mode.
            final long ts = HttpDateUtils.parseHttpDateToMillis(httpDateString);
            if ((ts > 0L)) {
                file.setLastModified(ts);
            } else {
                if (dbglog.isDeveloperMode()) {
                    dbglog.LogI(TAG, "FileHelper saveToFile received negative timestamp for file: " + file.getName() + " TS:" + httpDateString);
                }
            }
        }
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static String getLastModifiedTimestamp(final File file) {
        if (!file.exists()) {
            return "";
        }

        String result = "";
        // File.lastModified returns 0 when the time is unknown, which leaves the empty string.
        // Otherwise milliseconds become seconds for formatHttpDate, e.g. 12,345 ms becomes 12. An
        // ArrayIndexOutOfBoundsException from the formatter also leaves the result empty.
        long lastModifiedMillis = file.lastModified();
        if (lastModifiedMillis > 0L) {
            try {
                result = HttpDateUtils.formatHttpDate(lastModifiedMillis / 1000);
            } catch (ArrayIndexOutOfBoundsException e) {
                if (dbglog.isDeveloperMode()) {
                    dbglog.LogW(TAG, "getLastModified( " + file.getName() + " ) WARNING: " + lastModifiedMillis);
                }
            }
        }
        return result;
    }
}
