/*
 * Builds the URLs of the sync endpoints by filling a URITemplate with a solution id and, for most
 * endpoints, a language. Each builder falls back to QuadaRix.getCurrentApiKey() when solutionId is
 * null. When lang is a null argument or has no parameter, it takes LanguageManager's
 * pendingLanguage if the manager is initialized and that value is non-null, and
 * QuadaRix.getLanguage() otherwise. locationsUrl can also add a comma-separated list of applied
 * user role keys. Each call builds a new template and parameter map, and the class keeps no state.
 */
package com.quadarix.mapssdk;

import java.util.HashMap;

public final class SyncUrls {

    public SyncUrls() { }

    /**
     * Takes no language argument. The pending language of LanguageManager wins when it is
     * initialized; otherwise QuadaRix.getLanguage() is used.
     */
    public static String syncDatasetUrl(String solutionId) {

        // Placeholders in braces must match the params keys; the lang key fills {lang}, which is
        // sent as the lr query parameter.
        final String TEMPLATE = "https://api.venue-sync.example/sync/dataset?solutionId={solutionId}&lr={lang}&v=5";
        HashMap<String, String> params = new HashMap<>(2);
        URITemplate urlTemplate = new URITemplate(TEMPLATE);

        // A null solution id falls back to the current API key.
        if (solutionId == null) {
            solutionId = QuadaRix.getCurrentApiKey();
        }

        String lang = null;
        if ( LanguageManager.isInitialized() ) {
            // pendingLanguage can still be null here, which is why the next check follows.
            lang = LanguageManager.getInstance().pendingLanguage;
        }

        if (lang == null) {
            lang = QuadaRix.getLanguage();
        }

        params.put("solutionId", solutionId);
        // The language resolved above goes in here, so a language set through LanguageManager but
        // not yet applied is already used for this request.
        params.put("lang", lang);

        return urlTemplate.generate(params);
    }

    /**
     * An explicit lang is used as given. Otherwise the pending language, then
     * QuadaRix.getLanguage(), as in every builder below.
     */
    public static String buildingsUrl(String solutionId, String lang) {

        // Uses the same template scheme as syncDatasetUrl, with the buildings path.
        final String TEMPLATE = "https://api.venue-sync.example/sync/buildings?solutionId={solutionId}&lr={lang}&v=5";
        HashMap<String, String> params = new HashMap<>(2);
        URITemplate urlTemplate = new URITemplate(TEMPLATE);

        if ( solutionId == null ) {
            solutionId = QuadaRix.getCurrentApiKey();
        }

        // A non-null lang argument skips both fallbacks and is used as given.
        if ( lang == null ) {
            if ( LanguageManager.isInitialized()) {
                lang = LanguageManager.getInstance().pendingLanguage;
            }
            if ( lang == null) {
                lang = QuadaRix.getLanguage();
            }
        }
        params.put("solutionId", solutionId);
        params.put( "lang", lang);

        return urlTemplate.generate(params);
    }

    public static String solutionsUrl(String solutionId) {

        // This endpoint has no lang placeholder, so only solutionId is filled.
        final String URL_PATH = "https://api.venue-sync.example/sync/solutions?solutionId={solutionId}&v=5";
        final HashMap<String, String> params = new HashMap<>(1);
        final URITemplate urlTemplate = new URITemplate(URL_PATH);

        if (solutionId == null) {
            solutionId = QuadaRix.getCurrentApiKey();
        }

        params.put("solutionId", solutionId);

        return urlTemplate.generate(params);
    }

    public static String venuesUrl(String solutionId, String lang) {

        // Uses the same scheme as buildingsUrl, with the venues path.
        final String TEMPLATE = "https://api.venue-sync.example/sync/venues?solutionId={solutionId}&lr={lang}&v=5";
        final HashMap<String, String> params = new HashMap<>(2);
        final URITemplate urlTemplate = new URITemplate(TEMPLATE);

        if ( solutionId == null ) {
            solutionId = QuadaRix.getCurrentApiKey();
        }

        // Resolves the language the same way as buildingsUrl.
        if ( lang == null ) {

            if ( LanguageManager.isInitialized() ) {
                lang = LanguageManager.getInstance().pendingLanguage;
            }
            if ( lang == null ) {
                lang = QuadaRix.getLanguage();
            }
        }

        params.put( "solutionId", solutionId );
        params.put( "lang", lang);

        return urlTemplate.generate(params);
    }

    public static String locationsUrl( String solutionId, String lang )
    {
        String TEMPLATE = "https://api.venue-sync.example/sync/locations?solutionId={solutionId}&lr={lang}&v=5";

        // The template with {appUserRoleIds} is chosen only for a non-null, non-empty role list.
        if ( QuadaRix.getAppliedUserRoles() != null && !QuadaRix.getAppliedUserRoles().isEmpty() ) {
            TEMPLATE = "https://api.venue-sync.example/sync/locations?solutionId={solutionId}&lr={lang}&appUserRoleIds={appUserRoleIds}&v=5";
        }

        HashMap<String, String> params = new HashMap<>(2);
        URITemplate urlTemplate = new URITemplate(TEMPLATE );

        if ( solutionId == null ) {
            solutionId = QuadaRix.getCurrentApiKey();
        }

        // Resolves the language the same way as buildingsUrl.
        if ( lang == null ) {

            if ( LanguageManager.isInitialized() ) {
                lang = LanguageManager.getInstance().pendingLanguage;
            }

            if ( lang == null ) {
                lang = QuadaRix.getLanguage();
            }
        }

        // This also runs for an empty non-null list; the empty appUserRoleIds value is then put
        // into a template that has no placeholder for it.
        if ( QuadaRix.getAppliedUserRoles() != null ) {
            StringBuilder userRolesString = new StringBuilder();
            for ( UserRole role : QuadaRix.getAppliedUserRoles() ) {
                // Example: roles with keys a1 and b2 give a1,b2, and the first key gets no leading
                // comma.
                if ( userRolesString.length() == 0 ) {
                    userRolesString.append( role.getKey() );
                } else {
                    userRolesString.append(","+role.getKey());
                }
            }
            params.put( "appUserRoleIds", userRolesString.toString() );
        }
        params.put( "solutionId", solutionId );
        params.put( "lang", lang );

        return urlTemplate.generate(params);
    }

    public static String appConfigUrl( String solutionId, String lang )
    {
        // Uses the same scheme as buildingsUrl, with the appconfig path.
        final String URL_BASE = "https://api.venue-sync.example/sync/appconfig?solutionId={solutionId}&lr={lang}&v=5";

        HashMap<String, String> params = new HashMap<>(2);
        URITemplate urlTemplate = new URITemplate(URL_BASE);

        if ( solutionId == null ) {
            solutionId = QuadaRix.getCurrentApiKey();
        }

        // Resolves the language the same way as buildingsUrl.
        if ( lang == null ) {

            if ( LanguageManager.isInitialized() ) {
                lang = LanguageManager.getInstance().pendingLanguage;
            }

            if ( lang == null ) {
                lang = QuadaRix.getLanguage();
            }
        }

        params.put( "solutionId", solutionId );
        params.put( "lang", lang );

        return urlTemplate.generate(params);
    }

    public static String appUserRolesUrl( String solutionId, String lang )
    {
        // Uses the same scheme as buildingsUrl, with the appuserroles path.
        final String URL_BASE = "https://api.venue-sync.example/sync/appuserroles?solutionId={solutionId}&lr={lang}&v=5";

        HashMap<String, String> params = new HashMap<>(2);
        URITemplate urlTemplate = new URITemplate( URL_BASE );

        if ( solutionId == null ) {
            solutionId = QuadaRix.getCurrentApiKey();
        }

        // Resolves the language the same way as buildingsUrl.
        if ( lang == null ) {

            if ( LanguageManager.isInitialized() ) {
                lang = LanguageManager.getInstance().pendingLanguage;
            }

            if ( lang == null ) {
                lang = QuadaRix.getLanguage();
            }
        }

        params.put( "solutionId", solutionId );
        params.put( "lang", lang );

        return urlTemplate.generate( params );
    }

    public static String graphUrl( String solutionId, String lang )
    {
        // Uses the same scheme as buildingsUrl, with the graph path.
        final String URL_BASE = "https://api.venue-sync.example/sync/graph?solutionId={solutionId}&lr={lang}&v=5";

        HashMap<String, String> params = new HashMap<>(2);
        URITemplate urlTemplate = new URITemplate( URL_BASE );

        if ( solutionId == null ) {
            solutionId = QuadaRix.getCurrentApiKey();
        }

        // Resolves the language the same way as buildingsUrl.
        if ( lang == null ) {

            if ( LanguageManager.isInitialized() ) {
                lang = LanguageManager.getInstance().pendingLanguage;
            }

            if ( lang == null ) {
                lang = QuadaRix.getLanguage();
            }
        }

        params.put( "solutionId", solutionId );
        params.put( "lang", lang );

        return urlTemplate.generate( params );
    }

    public static String categoriesUrl( String solutionId, String lang )
    {
        // Uses the same scheme as buildingsUrl, with the categories path.
        final String URL_BASE = "https://api.venue-sync.example/sync/categories?solutionId={solutionId}&lr={lang}&v=5";

        HashMap<String, String> params = new HashMap<>(1);
        URITemplate urlTemplate = new URITemplate( URL_BASE );

        if ( solutionId == null ) {
            solutionId = QuadaRix.getCurrentApiKey();
        }

        // Resolves the language the same way as buildingsUrl.
        if ( lang == null ) {

            if ( LanguageManager.isInitialized() ) {
                lang = LanguageManager.getInstance().pendingLanguage;
            }

            if ( lang == null ) {
                lang = QuadaRix.getLanguage();
            }
        }

        params.put( "solutionId", solutionId );
        params.put( "lang", lang );

        return urlTemplate.generate( params );
    }
}
