/*
 * Fetches one image by URL, decodes it into a Bitmap and keeps it on disk and in the loader's
 * memory cache, using AbstractDataLoader for the shared load flow. A network fetch goes through
 * UrlClient into onImageResponse, which checks cancellation, decodes with MarkerIconFactory, saves
 * a PNG copy under getFilePath, caches it and hands the cached Bitmap to the current listener.
 * Non-OK responses either fall back to the stored file or report httpErrorCode, depending on
 * fallbackToOffline.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.quadarix.mapssdk.errors.MIError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * @hide
 */
public final class BitmapImageLoader extends AbstractDataLoader<Bitmap> {

    /**
     * The URL is both the request target and, through getFilePath, the source of the disk file
     * name; 4001 is the code sent in MIError for non-OK responses without fallback and for
     * IOExceptions.
     */
    public BitmapImageLoader(String imageUrl) {
        this.resourceName = imageUrl;
        this.httpErrorCode = 4001;
    }

    private Bitmap decodeBitmap(InputStream is) throws IOException, JsonIOException, JsonSyntaxException {
        //Decode the bitmap
        return MarkerIconFactory.decodeStream(is, this.resourceName);
    }

    /**
     * Returns null for any input, so only the stream path ever produces a Bitmap.
     */
    @Override
    public final Object parseString(String response) throws IOException, JsonIOException, JsonSyntaxException {
        return null;
    }

    @Override
    public final Object parseStream(InputStream is) throws IOException, JsonIOException, JsonSyntaxException {
        return decodeBitmap(is);
    }

    @Override
    public final boolean isOfflineAvailable() {
        String filePath = getFilePath();
        // Checks the path first with a null second argument, the same one the write in
        // onImageResponse uses, then with "images"; a hit in either counts as available.
        boolean available = FileManager.getInstance().fileExists(filePath, null);
        if (available) {
            return available;
        } else {
            available = FileManager.getInstance().fileExists(filePath,
                                                           "images");
            return available;
        }
    }

    @Override
    public final void loadData(OnMPDataReadyListener<Bitmap> listener) {
        load(resourceName, listener);
    }

    @Override
    public final String getFilePath() {
        String filename = CacheFolder.toFileName(this.resourceName);
        // Files are kept per API key: a key of k with separator / gives k/images/ followed by the
        // converted URL name.
        return QuadaRix.getCurrentApiKey() + File.separator + "images" + File.separator + filename;
    }

    @Override
    public final void fetchFromNetwork(String requestKey,
                                       final boolean fallbackToOffline,
                                       final boolean isRetry) {
        HttpRequest request = new HttpRequest.Builder(this.resourceName).build();

        // The stream callback forwards to onImageResponse with the fallback flag captured from
        // this call.
        UrlClient.load(request,
                       (UrlClientStreamListener) (request1, response, responseCode, lastModified) ->
                               onImageResponse(fallbackToOffline, request1, response, responseCode, lastModified));
    }

    private void onImageResponse(final boolean fallbackToOffline,
                                 HttpRequest request,
                                 InputStream responseStream,
                                 int responseCode,
                                 String lastModified) {
        // A cancelled load ends here without calling the listener.
        if (isCancelled()) {
            return;
        }

        OnMPDataReadyListener<Bitmap> currentListener;
        try {
            Bitmap b = null;
            MIError error = null;
            if (responseCode == HTTPConstants.OK) {
                //Decode the bitmap
                if (responseStream != null) {
                    b = decodeBitmap(responseStream);
                }
                // The second cancellation check stops a load cancelled during decoding from
                // writing the file or the cache, though the decoded Bitmap is still delivered
                // below.
                if (b != null && !isCancelled()) {
                    //Write downloaded file to storage
                    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The disk copy is always re-encoded as PNG, whatever format was downloaded;
                    // PNG is lossless, so the quality value has no effect.
                    b.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    byte[] bitmapData = bos.toByteArray();

                    FileManager.getInstance().writeBytesToFile(getFilePath(), null, bitmapData);
                    //save in memory cache
                    storeInCache(b);
                    b = getCached();
                }
            } else {
                if (!fallbackToOffline) {
                    b = null;
                    error = new MIError(httpErrorCode);
                } else {
                    //Get from local storage
                    b = (Bitmap) loadOffline();
                    if (b != null) {
                        storeInCache(b);
                        b = getCached();
                    }
                }
            }

            // If the OK stream was null or decoding returned null, the listener gets a null Bitmap
            // and a null error.
            currentListener = listener;

            if (currentListener != null) {
                currentListener.onMPDataReady(b, error);
            }

        } catch (IOException ioEx) {
            // An IOException is logged in developer mode and reported to the listener.
            if (dbglog.isDeveloperMode()) {
                // Only the message is logged, and only in developer mode; JsonIOException and
                // JsonSyntaxException are unchecked and are not caught here.
                dbglog.LogI(AbstractDataLoader.TAG, ioEx.getMessage());
            }
            currentListener = listener;
            if (currentListener != null) {
                currentListener.onMPDataReady(null, new MIError(httpErrorCode));
            }
        }

    }
}
