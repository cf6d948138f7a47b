/*
 * Loads native libraries by name through System.loadLibrary and records each success in a lazily
 * created static map, so later calls skip that name. Failures are logged and not recorded, so a
 * later call tries again.
 */
package com.quadarix.mapssdk;

import android.util.Log;

import java.util.HashMap;

public final class NativeLibraryLoader {

    public static HashMap<String, Boolean> loadedLibraries;

    public static void loadLibrary(String library) {
        if (loadedLibraries == null) loadedLibraries = new HashMap<>(1);

        try {
            if (!loadedLibraries.containsKey(library)) {
                System.loadLibrary(library);
                loadedLibraries.put(library, Boolean.TRUE);
            }
        } catch (UnsatisfiedLinkError | SecurityException | NullPointerException linkError) {
            Log.w("SharedLibraryLoader", "Didn't load the native lib: " + linkError.getMessage());
        }
    }
}
