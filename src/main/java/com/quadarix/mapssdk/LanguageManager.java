package com.quadarix.mapssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class handles changing the language throughout any components that requires it.
 */
public class LanguageManager {

    public static final String TAG = "at";

    static final String DEFAULT_LANGUAGE = "en";

    /**
     * Returns a short key describing the the currently selected language, e.g. "en" for English, "sv" for Swedish etc.
     */
    public String selectedLanguage = null;

    public Solution solution = null; //A reference to the current solution for quick access
    public Locale locale = null; //Container for a locale; uses the selectedLanguage

    public String pendingLanguage = null;

    public List<OnLanguageDidChangeListener> didChangeListeners = new ArrayList<>();
    public List<OnLanguageWillChangeListener> willChangeListeners = new ArrayList<>();

    // Needs initializing by employing QuadaRix
    private static LanguageManager instance;

    private static boolean initialized = false;

    /**
     * Check if the shared instance has been initialized.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Never returns null; it falls back to "en" while nothing is selected.
     */
    public final String getLanguage() {

        String language = selectedLanguage;

        return language != null ? language : DEFAULT_LANGUAGE;
    }

    public static String getDefaultLanguage() {
        return DEFAULT_LANGUAGE;
    }

    public final DensityUtils resources;

    /**
     * Each call replaces the instance, dropping registered listeners and the solution reference.
     */
    public static void initialize(Context context) {
        instance = new LanguageManager(context);
        if (dbglog.isDeveloperMode())
            dbglog.LogI(TAG, "Initialized a new LanguageManager");
        initialized = true;
    }

    private LanguageManager(Context context) {

        resources = new DensityUtils(context);

        String language;

        if (solution != null) {
            language = pendingLanguage;

            // A pending language is used only if the solution offers it; otherwise the solution's
            // default is used.
            if (!(hasPendingLanguage() && solution.hasLanguage(language))) {
                language = null;
            }

            if (language == null) {
                language = solution.getDefaultLanguage();
            }

            pendingLanguage = null; //We are applying the pending language so remove it.
        } else if (hasPendingLanguage()) {
            language = pendingLanguage;
        } else {
            //When there is no solution loaded, fall back to the device's language
            language = resources.getDeviceLanguage();

            pendingLanguage = language;
        }

        if (language == null) {
            language = DEFAULT_LANGUAGE;
            pendingLanguage = language;
        }

        // solution and pendingLanguage are still null here, so the device language (or "en") is
        // only queued as pending. selectedLanguage stays null until applyPendingLanguage runs with
        // a solution set.
        setLanguage(language);
    }

    private boolean hasPendingLanguage() {
        return pendingLanguage != null;
    }

    private boolean canChangeLanguage() {
        if (dbglog.isDeveloperMode())
            dbglog.LogI(TAG, "Is Synchronizing : " + QuadaRix.isSynchronizingContent() + " Has solution: " + (solution != null));
        // Changes are refused while content is syncing or before a solution is set; setLanguage
        // then only queues the language.
        return ((!QuadaRix.isSynchronizingContent()) && (solution != null));
    }

    private boolean isLanguageAvailable(String language) {

        // Codes shorter than 2 characters are rejected. Matching against the solution list ignores
        // case, and with no solution or no list the result is false.
        if (language.length() < 2) {
            if (dbglog.isDeveloperMode())
                dbglog.LogW(TAG, "Language format not valid");
            return false;
        }

        if (solution != null && solution.getAvailableLanguages() != null) {
            boolean isAvailable = false;

            for (String availableLanguage : solution.getAvailableLanguages()) {
                if (language.equalsIgnoreCase(availableLanguage)) {
                    isAvailable = true;
                    break;
                }
            }

            if (!isAvailable) {
                if (dbglog.isDeveloperMode())
                    dbglog.LogW(TAG, "Language not available for solution");
                return false;
            }
            return true;
        }
        return false;
    }

    private void notifyDidChange(String newLanguage, String oldLanguage) {
        for (OnLanguageDidChangeListener listener : didChangeListeners) {
            listener.onLanguageDidChange(newLanguage, oldLanguage);
        }
    }

    private void notifyWillChange(String oldLanguage, String newLanguage) {
        for (OnLanguageWillChangeListener listener : willChangeListeners) {
            listener.onLanguageWillChange(oldLanguage, newLanguage);
        }
    }

    /**
     * Set the active language as specified by `language`. Any locations data and content strings
     * will be updated with the new language. Valid languages are defined on a solution basis.
     *
     * @param language the language code to change to.
     * @return true if the language was changed or is already active; false if it was not applied (it may then be pending).
     */
    public final boolean setLanguage(String language) {
        return changeLanguage(selectedLanguage, language);
    }

    public final boolean changeLanguage(String previousLanguage, String newLanguage) {
        // The same language, ignoring case, returns true without notifying listeners. A null
        // previous language never matches.
        if (previousLanguage != null && previousLanguage.equalsIgnoreCase(newLanguage)) {
            return true;
        }

        if (!canChangeLanguage()) {
            pendingLanguage = newLanguage;
            if (dbglog.isDeveloperMode())
                dbglog.LogI(TAG, "Queing a language change: " + newLanguage);
            return false;
        }

        // A pending language wins over the argument. With "sv" pending, setLanguage("da") applies
        // "sv". The code is lowercased, so "SV" becomes "sv".
        String pending = pendingLanguage;
        String languageToApply = (pending != null ? pending : newLanguage).toLowerCase();

        if (isLanguageAvailable(languageToApply)) {
            // Will-change fires before selectedLanguage is updated and did-change fires after.
            // Note the argument order: will gets (old, new) and did gets (new, old).
            notifyWillChange(previousLanguage, languageToApply);
            selectedLanguage = languageToApply;
            locale = new Locale(languageToApply);
        } else {
            if (dbglog.isDeveloperMode())
                dbglog.LogI(TAG, "Language wasn't changed due to invalid language");
            // On rejection pendingLanguage is left as it was.
            return false;
        }

        pendingLanguage = null;

        notifyDidChange(languageToApply, previousLanguage);

        return true;
    }

    /**
     * Tries the pending language first, then the solution default, then "en". Does nothing if
     * nothing is pending.
     */
    public final void applyPendingLanguage() {
        if (pendingLanguage == null)
            return;

        boolean hasLang = false;

        if (solution != null)
            hasLang = isLanguageAvailable(pendingLanguage);

        if (solution != null && !hasLang)
            pendingLanguage = null; // The solution does not offer it, so let the fallback apply.

        if (hasLang)
            setLanguage(pendingLanguage);
        else if (solution != null && solution.getDefaultLanguage() != null)
            setLanguage(solution.getDefaultLanguage());
        else
            setLanguage(DEFAULT_LANGUAGE);
    }

    /**
     * Throws until initialize has run.
     */
    public static LanguageManager getInstance() {
        if (!initialized) {
            throw new IllegalStateException("MPLanguageManager must be initialized before getInstance()");
        }
        return instance;
    }
}
