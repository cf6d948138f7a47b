/*
 * Plain holder for a solution's name, default language and available languages, set once in the
 * constructor.
 */
package com.quadarix.mapssdk;

import java.util.List;

public class SolutionInfo {

    private String name;
    private String defaultLanguage;
    private List<String> availableLanguages;

    public SolutionInfo(String name, String language, List<String> availableLanguages) {
        this.name = name;
        this.defaultLanguage = language;
        // Keeps the caller's list reference, so later changes to that list show through
        // getAvailableLanguages and hasLanguage.
        this.availableLanguages = availableLanguages;
    }

    public List<String> getAvailableLanguages() {
        return availableLanguages;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public String getName() {
        return name;
    }

    public boolean hasLanguage(final String lang) {
        if (lang == null) return false;
        return  availableLanguages.contains(lang);
    }
}
