package com.quadarix.mapssdk;

/**
 *      Interface for responding to the language change event in QuadaRix.
 *
 */
public interface OnLanguageDidChangeListener {

    /**
     * Will be called when the language is changed in QuadaRix
     *
     * @param oldLanguage the previous language
     * @param newLanguage the current language
     */
    void onLanguageDidChange( String oldLanguage, String newLanguage );
}
