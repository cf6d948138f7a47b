package com.quadarix.mapssdk;

/**
 *      Interface for responding to an upcoming language change in QuadaRix.
 *
 */
public interface OnLanguageWillChangeListener {

    /**
     * Will be called before the language is changed in QuadaRix
     *
     * @param oldLanguage the previous language
     * @param newLanguage the new language
     */
    void onLanguageWillChange(String oldLanguage, String newLanguage);

}
