/*
 * Checks an API key by first testing its characters locally and then requesting a server URL built
 * by putting the key into a template. The HTTP status becomes a null error for success or an
 * MIError, and it is handed to the listener. The listener runs through the UI or main posting
 * helper, depending on whether the public entry point was called on the main thread. One entry
 * point checks the SDK's current key against the categories endpoint and also raises the SDK's
 * key-error notification on 403. The other checks a given key against the validation endpoint
 * without raising it.
 */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class MPApiKeyValidatorService {
    /**
     * matches() requires the whole key to consist of one or more ASCII letters or digits, so
     * "abc123" passes and "abc-123" fails.
     */
    public static final Pattern REGEXP_PATTERN_SOLUTION_ALIAS_VALIDITY = Pattern.compile("[0-9a-zA-Z]+");

    private static void checkAPIKeyValidity_Internal( String apiKey,
                                                      String apiKeyValidatorServiceBaseUrl,
                                                      boolean onInvalidApiKeyShouldFireSolutionInvalidEvent,
                                                      boolean anchorAtCaller,
                                                      OnResultReadyListener listener ) {
        // A badly formed key gets the same error code 100 and FORBIDDEN status as a server 403,
        // but sends no request and raises no key-error notification.
        if( !validateAPIKeyStringFormat(apiKey) ) {
            deliverResult(anchorAtCaller, new MIError(100, HTTPConstants.FORBIDDEN), listener);
            return;
        }

        // Construct the URL
        URITemplate uriTemplate = new URITemplate( apiKeyValidatorServiceBaseUrl );
        // Sized for the single solutionId placeholder.
        Map<String, String> valueMap = new HashMap<>(1);

        // Add the solution ID to valueMap, so it can be replaced in the url
        valueMap.put( "solutionId", apiKey );

        // Get the constructed URL
        String url = uriTemplate.generate(valueMap);

        HttpRequest.Builder bldr = new HttpRequest.Builder(url);

        UrlClient.load( bldr.build(), (UriLoaderListener) ( request, response, statusCode, error ) -> {
            MPApiKeyValidatorService.handleValidationResponse( anchorAtCaller, listener,
                    onInvalidApiKeyShouldFireSolutionInvalidEvent, request,
                    response, statusCode, error );
        });
    }

    private static void handleValidationResponse(boolean anchorAtCaller, OnResultReadyListener listener, boolean onInvalidApiKeyShouldFireSolutionInvalidEvent, HttpRequest request, String result, int statusCode, String error) {
        // check result and call onResultReady
        switch( statusCode ) {
            case HTTPConstants.OK:
                deliverResult(anchorAtCaller, null, listener);
                break;
            case HTTPConstants.FORBIDDEN:
                if( onInvalidApiKeyShouldFireSolutionInvalidEvent ) {
                    QuadaRix.notifyApiKeyError();
                }
                deliverResult(anchorAtCaller, new MIError(100, statusCode), listener);
                break;
            case HTTPConstants.NOT_FOUND:
                deliverResult(anchorAtCaller, new MIError(10, statusCode), listener);
                break;
            default:
                deliverResult(anchorAtCaller, new MIError(10, statusCode), listener);
                break;
        }
    }

    private static void deliverResult( boolean anchorAtCaller, MIError error, OnResultReadyListener listener ) {
        // anchorAtCaller is captured at entry before the request starts, so the listener's thread
        // depends on where the check was called from, not on where the response arrives.
        if( anchorAtCaller ) {
            SdkThreads.postUi( ()->deliverError(listener, error) );
        } else {
            SdkThreads.postMain( ()->deliverError(listener, error) );
        }
    }

    private static void deliverError(OnResultReadyListener l, MIError error) {
        l.onResultReady(error);
    }

    public static void checkAPIKeyValidity(OnResultReadyListener listener) {
        String currentApiKey = QuadaRix.getCurrentApiKey();
        String cloudBaseUrl = "https://api.quadarix.com/sync/categories?solutionId={solutionId}&v=5";
        boolean anchorAtCaller = SdkThreads.isMainThread();
        checkAPIKeyValidity_Internal( currentApiKey,
                                        cloudBaseUrl, true, anchorAtCaller,
                                        listener );
    }

    public static boolean validateAPIKeyStringFormat( String apiKey ) {
        if( apiKey == null || apiKey.isEmpty() ) {
            return false;
        }

        return REGEXP_PATTERN_SOLUTION_ALIAS_VALIDITY.matcher(apiKey).matches();
    }

    public static void checkAPIKeyValidity(String apiKey, OnResultReadyListener listener) {
        String testingServiceBaseUrl = "https://api.quadarix.com/{solutionId}/api/validateapikey";
        boolean anchorAtCaller = SdkThreads.isMainThread();
        checkAPIKeyValidity_Internal( apiKey,
                                        testingServiceBaseUrl, false, anchorAtCaller,
                                        listener );
    }
}
