package com.quadarix.mapssdk;

/**
 *      Interface for responding to the language change event in QuadaRix.
 *
 */
public interface OnLanguageDidChangeListener {

    /**
     * Will be called when the language is changed in QuadaRix
     *
     * @param newLanguage the current language
     * @param oldLanguage the previous language
     */
    void onLanguageDidChange( String newLanguage, String oldLanguage );
}
