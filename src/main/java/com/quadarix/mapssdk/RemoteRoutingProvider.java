/*
 * Builds request URLs for routes, distance matrices and point-containment checks against either a
 * wayfinding API or the Google Directions and Distance Matrix APIs. It sends them with
 * UrlClient.load and parses the JSON replies with Gson in callbacks that report to the listener
 * fields. Each request builder clears the shared params map and urlBuilder before use. query can
 * answer from one cached route keyed by its endpoints, and the setters for restrictions, travel
 * mode and date time drop that cache. A reply arriving while the matching listener is null is not
 * reported.
 */
package com.quadarix.mapssdk;


import com.quadarix.mapssdk.errors.MIError;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class RemoteRoutingProvider implements RoutingProviderInternal {
    public static final String TAG = "ay";

    /**
     * Sent as a comma-separated appUserRoleIds list, on wayfinding route and matrix requests only.
     */
    private List<UserRole> userRoles;
    /**
     * Compared ignoring case and sent in lowercase as the mode parameter.
     */
    private String travelMode = "WALKING";
    /**
     * Holds the last successful route response, which query can return without a request.
     */
    private CachedRoute cachedRoute;
    /**
     * Sent as the avoid list on wayfinding route requests and copied onto every route handed to
     * the listener.
     */
    private List<String> routeRestrictions = new ArrayList<>();

    /**
     * Scratch state shared by every request builder, so it only holds the values of the latest
     * request built.
     */
    public HashMap<String, String> params;
    public StringBuilder urlBuilder;

    /**
     * Set by query and written into the cache entry that is built when a route response arrives.
     */
    private String graphId;

    // Cached parameters to handle transit routes
    private int dateTime;
    private boolean isDeparture;

    private String language;
    private String apiKey;

    private static int sequence = 0;

    public OnDirectionMatrixResultListener matrixResultListener;
    public OnRouteResultListener routeResultListener;
    public OnDirectionContainsResultListener containsResultListener;

    /**
     * The placeholder key value is treated as no key, so Google requests then carry no key
     * parameter.
     */
    public RemoteRoutingProvider(String apiKey, String languageStr) {
        language = languageStr;

        params = new HashMap<>(10);
        urlBuilder = new StringBuilder();
        if (apiKey != null && apiKey.equalsIgnoreCase("InsertYourServerKeyHere")) {
            apiKey = null;
        }
        this.apiKey = apiKey;
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void setUserRoles(List<UserRole> userRoles) {
        this.userRoles = userRoles;
    }

    @Override
    public void addRouteRestriction(String typeString) {
        // Every call drops the cache, even when the same restriction is added again; duplicates
        // are kept and sent twice.
        routeRestrictions.add(typeString);
        cachedRoute = null;
    }

    @Override
    public void clearRouteRestrictions() {
        // The cache is kept when there is nothing to clear.
        if (routeRestrictions.size() > 0) {
            routeRestrictions.clear();
            cachedRoute = null;
        }
    }

    @Override
    public void setOnDirectionMatrixResultListener(OnDirectionMatrixResultListener listener) {
        matrixResultListener = listener;
    }

    @Override
    public void setOnRouteResultListener(OnRouteResultListener listener) {
        routeResultListener = listener;
    }

    @Override
    public void setOnContainsResultListener(OnDirectionContainsResultListener listener) {
        containsResultListener = listener;
    }

    @Override
    public void setDateTime(int dateTime, boolean isDeparture) {
        this.dateTime = dateTime;
        this.isDeparture = isDeparture;
        cachedRoute = null; // Forces a new request for a new transit route
    }

    @Override
    public void setTravelMode(String travelModeStr) {
        // Ignore a trivial change
        if (travelModeStr != null && !this.travelMode.equalsIgnoreCase(travelModeStr)) {
            // A null mode is ignored, and "transit" after "TRANSIT" counts as no change and keeps
            // the cache.
            this.travelMode = travelModeStr;
            cachedRoute = null; // Forces a new request for a new route with the new travel mode
        }
    }

    @Override
    public String getTravelMode() {
        return travelMode;
    }

    @Override
    public void contains(List<Point> points) {

        if (dbglog.isDeveloperMode()) {
            dbglog.Assert(points != null, "points == null");
        }

        // Nothing is sent when points is null or no listener is set. points must hold at least one
        // entry, because the first one is read unconditionally.
        if (points == null || containsResultListener == null) {
            return;
        }

        URITemplate pathTemplate = new URITemplate("https://api.wayfinding.example/{solutionId}/api/directions/contains?");

        params.clear();
        // The solution segment of the path is filled from the current API key.
        params.put("solutionId", QuadaRix.getCurrentApiKey());
        urlBuilder.setLength(0);
        urlBuilder.append(pathTemplate.generate(params));
        // Each point becomes its own point parameter after the template's trailing question mark:
        // two points give point=A&point=B.
        urlBuilder.append("point=");
        urlBuilder.append(points.get(0).getCoordinatesAsString());
        for (int idx = 1, c = points.size(); idx < c; ++idx) {
            urlBuilder.append("&point=");
            urlBuilder.append(points.get(idx).getCoordinatesAsString());
        }
        final HttpRequest request = new HttpRequest.Builder(urlBuilder.toString()).build();
        UrlClient.load(request, (UriLoaderListener) (req, response, statusCode, lastModified) -> onContainsResponse(req, response, statusCode, lastModified));
    }

    @Override
    public void getMatrixExternal(List<Point> origins, List<Point> destinations) {


        // Coordinates go as lat,lng pairs joined by '|', and a key is appended only when one was
        // configured.
        URITemplate pathTemplate = new URITemplate("https://maps.googleapis.com/maps/api/distancematrix/json?origins={origins}&destinations={destinations}&language={language}");

        params.clear();
        params.put("language", language);
        params.put("origins", joinCoordinates(origins, true));
        params.put("destinations", joinCoordinates(destinations, true));

        urlBuilder.setLength(0);
        urlBuilder.append(pathTemplate.generate(params));
        if(apiKey != null) {
            urlBuilder.append("&key=");
            urlBuilder.append(this.apiKey);
        }
        final HttpRequest request = new HttpRequest.Builder(urlBuilder.toString()).build();
        UrlClient.load(request, (UriLoaderListener) (req, response, statusCode, lastModified) -> onMatrixExternalResponse(req, response, statusCode, lastModified));
    }

    @Override
    public void getMatrix(String solutionId, List<Point> origins, List<Point> destinations, String graphId) {

        URITemplate pathTemplate = new URITemplate("https://api.wayfinding.example/{solutionId}/api/distancematrix/{venue}?graphId={graphId}&origins={origins}&destinations={destinations}");

        params.clear();
        // The same graphId fills both the venue path segment and the graphId query value.
        params.put("venue", graphId);
        params.put("graphId", graphId);
        params.put("origins", joinCoordinates(origins, false));
        params.put("destinations", joinCoordinates(destinations, false));
        params.put("solutionId", QuadaRix.getCurrentApiKey());
        String pathVal = pathTemplate.generate(params);
        // Role keys are joined with commas: keys r1 and r2 give &appUserRoleIds=r1,r2.
        if (userRoles != null && userRoles.size() > 0) {
            StringBuilder roleBuilder = new StringBuilder();

            roleBuilder.append(userRoles.get(0).getKey());

            for (int idx = 1, c = userRoles.size(); idx < c; ++idx) {
                UserRole role = userRoles.get(idx);
                roleBuilder.append(',');
                roleBuilder.append(role.getKey());
            }
            pathVal += "&appUserRoleIds=" + roleBuilder.toString();
        }

        final HttpRequest request = new HttpRequest.Builder(pathVal).build();

        UrlClient.load(request, (UriLoaderListener) (req, response, statusCode, lastModified) -> onMatrixResponse(req, response, statusCode, lastModified));
    }

    @Override
    public void query(Point from, Point to, String graphId) {
        if (dbglog.isDeveloperMode()) {
            dbglog.Assert(from != null, "from != null");
            dbglog.Assert(to != null, "to != null");
        }

        // Missing endpoints are reported to the listener as error 3007, not thrown.
        if (from == null || to == null) {
            if (routeResultListener != null) {
                routeResultListener.onRouteResult(null, new MIError(3007));
            }
            return;
        }

        // check if we can shortcut to a cached value
        if (cachedRoute != null && from.equals(cachedRoute.from) && to.equals(cachedRoute.to)) {
            boolean noFilter = (cachedRoute.graphId == null);
            boolean isTransitSearch = (cachedRoute.travelMode.equalsIgnoreCase("TRANSIT"));
            boolean isTransitUrl = noFilter && isTransitSearch;
            // Only a Google transit route (no graphId, TRANSIT mode) expires. Cached 30 seconds
            // ago it is reused; cached 90 seconds ago it is fetched again. Any other cached route
            // is reused regardless of age.
            if (isTransitUrl && System.currentTimeMillis() - cachedRoute.timestamp < 60 * 1000) {  // Keep transit routes 60 seconds then refresh
                isTransitUrl = false;
            }
            if (!isTransitUrl) {
                if (dbglog.isDeveloperMode()) {
                    dbglog.Log(TAG, "Routing query(): Returning a cached value");
                }
                RouteResult result = cachedRoute.routeResult;
                // Only the first route is delivered, and a cached response with no routes yields
                // error 3006.
                if (result != null && result.getRoutes() != null && result.getRoutes().size() > 0) {
                    Route route = result.getRoutes().get(0);
                    if (routeResultListener != null && route != null) {
                        // Restrictions are copied from the current list at delivery time.
                        route.restrictions = routeRestrictions.toArray(new String[routeRestrictions.size()]);
                        routeResultListener.onRouteResult(route, null);
                    }
                } else if (routeResultListener != null) {
                    routeResultListener.onRouteResult(null, new MIError(3006));
                }
                return;
            }
        }

        this.graphId = graphId;
        // A non-null graphId selects the wayfinding API with floor levels, and null selects the
        // Google Directions API.
        boolean queryQuadaRix = graphId != null;


        URITemplate pathTemplate = new URITemplate(queryQuadaRix ? "https://api.wayfinding.example/{solutionId}/api/directions/{graphId}?origin={fromLat},{fromLng},{fromLevel}&destination={toLat},{toLng},{toLevel}&mode={mode}&language={language}" :

                "https://maps.googleapis.com/maps/api/directions/json?origin={fromLat},{fromLng}&destination={toLat},{toLng}&mode={mode}&language={language}");

        params.clear();
        if (queryQuadaRix) {

            params.put("solutionId", QuadaRix.getCurrentApiKey());

            params.put("graphId", graphId);
            params.put("fromLat", Utils.CoordToString(from.getLat()));
            params.put("fromLng", Utils.CoordToString(from.getLng()));
            // Levels are rounded to the nearest integer, so a z of 1.6 is sent as 2.
            params.put("fromLevel", Integer.toString((int) Math.round(from.getZ())));
            params.put("toLat", Utils.CoordToString(to.getLat()));
            params.put("toLng", Utils.CoordToString(to.getLng()));
            params.put("toLevel", Integer.toString((int) Math.round(to.getZ())));
            // WALKING is sent as walking.
            params.put("mode", travelMode.toLowerCase(Locale.ROOT));
            params.put("language", language);

        } else {
            params.put("fromLat", Utils.CoordToString(from.getLat()));
            params.put("fromLng", Utils.CoordToString(from.getLng()));
            params.put("toLat", Utils.CoordToString(to.getLat()));
            params.put("toLng", Utils.CoordToString(to.getLng()));
            params.put("mode", travelMode.toLowerCase(Locale.ROOT));
            params.put("language", language);
        }

        urlBuilder.setLength(0);
        urlBuilder.append(pathTemplate.generate(params));

        // Restrictions and roles are sent only to the wayfinding API.
        if (queryQuadaRix) {
            if (routeRestrictions.size() > 0) {
                StringBuilder restrictionsBuilder = new StringBuilder();
                restrictionsBuilder.append(routeRestrictions.get(0));
                for (int idx = 1, c = routeRestrictions.size(); idx < c; ++idx) {
                    restrictionsBuilder.append(',');
                    restrictionsBuilder.append(routeRestrictions.get(idx));
                }
                urlBuilder.append("&avoid=");
                urlBuilder.append(restrictionsBuilder.toString());
            }
            if (userRoles != null && userRoles.size() > 0) {
                StringBuilder roleBuilder = new StringBuilder();
                roleBuilder.append(userRoles.get(0).getKey());
                for (int idx = 1, c = userRoles.size(); idx < c; ++idx) {
                    roleBuilder.append(',');
                    roleBuilder.append(userRoles.get(idx).getKey());
                }
                urlBuilder.append("&appUserRoleIds=");
                urlBuilder.append(roleBuilder.toString());
            }
        }

        // Date time goes to either backend, but only in TRANSIT mode and only when set above zero.
        if (travelMode.equalsIgnoreCase("TRANSIT") && dateTime > 0) {
            // append date time, if provided
            final String timeString = Integer.toString(dateTime);
            if (isDeparture) {
                urlBuilder.append("&departure_time=" + timeString);
            } else {
                urlBuilder.append("&arrival_time=" + timeString);
            }
        }

        // The stored key goes only to Google; the wayfinding URL carries the solution id in its
        // path instead.
        if (!queryQuadaRix && apiKey != null) {
            urlBuilder.append("&key=");
            urlBuilder.append(apiKey);
        }

        // The backend choice and endpoints are captured so the callback can tag the legs and key
        // the cache entry for this request.
        final boolean isQuadaRix = queryQuadaRix;
        final Point fromPnt = from;
        final Point toPnt = to;
        final HttpRequest request = new HttpRequest.Builder(urlBuilder.toString()).build();
        UrlClient.load(request, (UriLoaderListener) (req, result, statusCode, lastModified) ->
                onRouteResponse(request, isQuadaRix, fromPnt, toPnt, req, result, statusCode, lastModified)
        );
    }

    @Override
    public void queryMultipleDestinations(Point origin, List<Point> destinations) {
        if (dbglog.isDeveloperMode()) {
            dbglog.Assert(false, TAG + "Method not implemented");
        }
    }

    /**
     * Joins the points with '|'. latlng selects lat,lng pairs through Utils; otherwise each
     * point's own coordinate string is used. Three points give a|b|c, and points must not be
     * empty.
     */
    private static String joinCoordinates(List<Point> points, boolean latlng) {
        StringBuilder coordinates = new StringBuilder();
        if (latlng) {
            final Point firstPoint = points.get(0);
            coordinates.append(Utils.CoordToString(firstPoint.getLat(), firstPoint.getLng()));
            for (int idx = 1, c = points.size(); idx < c; ++idx) {
                final Point point = points.get(idx);
                coordinates.append('|');
                coordinates.append(Utils.CoordToString(point.getLat(), point.getLng()));
            }
        } else {
            coordinates.append(points.get(0).getCoordinatesAsString());
            for (int idx = 1, c = points.size(); idx < c; ++idx) {
                final Point point = points.get(idx);
                coordinates.append('|');
                coordinates.append(point.getCoordinatesAsString());
            }
        }
        return coordinates.toString();
    }

    /**
     * Marks every leg with the backend that produced the route.
     */
    private static void setLegsQuadaRix(Route route, boolean isQuadaRix) {
        // Set the isQuadaRix flag on the route's legs
        for (RouteLeg leg : route.getLegs()) {
            leg.isQuadaRix = isQuadaRix;
        }
    }

    /**
     * Starts from error 3002 and clears it only when the body parses, the status is OK, rows are
     * present and at least one element is OK. If every element fails, error 3006 is used instead.
     * A 403 overrides everything with error 100 and a key-error notice. Otherwise the parsed
     * response is passed along even when an error is set.
     */
    public final void onMatrixResponse(final HttpRequest request, final String response, final int statusCode, final String lastModified) {
        DistanceMatrixResponse matrixResponse = null;
        MIError miError = new MIError(3002);

        // Check for a valid json response
        if (statusCode < HttpURLConnection.HTTP_MULT_CHOICE && response != null && !response.isEmpty()) {

            try {
                matrixResponse = new Gson().fromJson(response, DistanceMatrixResponse.class);
            } catch (JsonSyntaxException ex) {
                matrixResponse = null;
            }

            // Validate the response
            if (matrixResponse != null) {
                if (matrixResponse.status.equalsIgnoreCase("OK")) {
                    if (matrixResponse.rows != null && matrixResponse.rows.size() > 0) {
                        int elementCount = 0;
                        int validResultsCount = 0;
                        // With two rows of two elements and one OK element, elementCount ends at 4
                        // and validResultsCount at 1, so the error is cleared.
                        for (DistanceMatrixResponse.Row row : matrixResponse.rows) {
                            List<DistanceMatrixResponse.DistanceMatrixElement> rows = row.getElements();
                            if (rows != null) {
                                for (DistanceMatrixResponse.DistanceMatrixElement e : rows) {
                                    ++elementCount;
                                    if (e.getStatus().equalsIgnoreCase("OK")) {
                                        ++validResultsCount;
                                    }
                                }
                            }
                        }
                        if (elementCount <= 0 || validResultsCount <= 0) {
                            miError = new MIError(3006);
                        } else {
                            miError = null;
                        }
                    }
                }
            }
        }

        // Send the result to the user
        if (matrixResultListener != null) {
            if (statusCode == 403) {
                QuadaRix.notifyApiKeyError();
                matrixResultListener.onOnDirectionMatrixResult(null, new MIError(100, 403));
            } else {
                matrixResultListener.onOnDirectionMatrixResult(matrixResponse, miError);
            }
        }
    }

    private void onRouteResponse(final HttpRequest request, boolean queryQuadaRix, final Point fromLocation, final Point toLocation,
                                    final HttpRequest req, final String result, int statusCode, String lastModified) {
        // Only status 200 is accepted, unlike the matrix handlers, which accept anything below
        // 300. Other codes and empty bodies become error 3001 carrying the status code.
        if (statusCode == HttpURLConnection.HTTP_OK && result != null && !result.isEmpty()) {

            RouteResult routeResult;
            try {
                routeResult = new Gson().fromJson(result, RouteResult.class);
            } catch (JsonSyntaxException ex) {
                // A body that is not valid JSON becomes error 3009 with the parser message.
                if (routeResultListener != null) {
                    routeResultListener.onRouteResult(null, new MIError(3009, ex.getMessage()));
                }
                return;
            }

            String status = routeResult.getStatus();
            if (status.equalsIgnoreCase("OK")) {
                List<Route> routes = routeResult.getRoutes();
                if (routes.size() > 0) {
                    Route route = routes.get(0);
                    // Google steps have their geometry replaced by the encoded polyline, while
                    // wayfinding steps keep theirs.
                    if (!queryQuadaRix) {
                        // Replace the full geometry with the encoded polyline
                        for (RouteLeg leg : route.getLegs()) {
                            for (RouteStep step : leg.getSteps()) {
                                step.replaceGeometryWithPolyline();
                            }
                        }
                    }

                    // The cache is filled before the listener check, so a route is cached even
                    // when no listener is set. graphId and travelMode are read from the fields at
                    // this point, not from the request.
                    cachedRoute = new CachedRoute(routeResult, fromLocation, toLocation, System.currentTimeMillis(), travelMode, graphId);

                    if (routeResultListener != null) {
                        if (route != null) {
                            route.restrictions = routeRestrictions.toArray(new String[routeRestrictions.size()]);
                        }
                        setLegsQuadaRix(route, queryQuadaRix);
                        routeResultListener.onRouteResult(route, null);
                    }

                } else if (routeResultListener != null) {
                    routeResultListener.onRouteResult(null, new MIError(3006));
                }
            } else if (routeResultListener != null) {
                // A non-OK status becomes error 3001 with the status and the server's error
                // message.
                String message = status + ": " + routeResult.error_message;
                routeResultListener.onRouteResult(null, new MIError(3001, message));
            }

        } else {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogE(TAG, "query() - ERROR -> result: " + result + ", status: " + statusCode);
            }
            if (routeResultListener != null) {
                routeResultListener.onRouteResult(null, new MIError(3001, statusCode));
            }
        }
    }

    /**
     * Unlike onMatrixResponse, the error starts as null, so a status of 300 or more or an empty
     * body leaves both values null and the listener receives null, null. A JSON failure is
     * reported at once as error 3010.
     */
    public final void onMatrixExternalResponse(final HttpRequest request, final String result, final int statusCode, final String lastModified) {
        DistanceMatrixResponse matrixResponse = null;
        MIError miError = null;

        // Check for a valid json response
        if (statusCode < HttpURLConnection.HTTP_MULT_CHOICE && result != null && !result.isEmpty()) {

            try {
                matrixResponse = new Gson().fromJson(result, DistanceMatrixResponse.class);
            } catch (JsonSyntaxException ex) {
                if (matrixResultListener != null) {
                    miError = new MIError(3010, ex.getMessage());
                    matrixResultListener.onOnDirectionMatrixResult(null, miError);
                }
                return;
            }


            // Validate the google response
            if (matrixResponse != null) {
                String status = matrixResponse.status;
                if (status.equalsIgnoreCase("OK")) {
                    if (matrixResponse.rows != null && matrixResponse.rows.size() > 0) {
                        int elementCount = 0;
                        int validResultsCount = 0;
                        StringBuilder errorInfo = null;
                        for (DistanceMatrixResponse.Row row : matrixResponse.rows) {
                            List<DistanceMatrixResponse.DistanceMatrixElement> rows = row.getElements();
                            if (rows != null) {
                                for (DistanceMatrixResponse.DistanceMatrixElement e : rows) {
                                    ++elementCount;
                                    if (e.getStatus().equalsIgnoreCase("OK")) {
                                        ++validResultsCount;
                                    } else {
                                        // Each failing element adds a line built from the
                                        // top-level status and error message, not from the element
                                        // itself, so two failing elements give two identical
                                        // lines.
                                        if (errorInfo == null) {
                                            errorInfo = new StringBuilder();
                                        }
                                        errorInfo.append(status);
                                        errorInfo.append(": ");
                                        errorInfo.append(matrixResponse.errorMessage);
                                        errorInfo.append('\n');
                                    }
                                }
                            }
                        }
                        // Error 3008 is set only when no element succeeded. A partial success
                        // passes the response with no error, as does an OK status with no rows.
                        if (elementCount <= 0 || validResultsCount <= 0) {
                            if (errorInfo != null) {
                                miError = new MIError(3008, errorInfo.toString());
                            } else {
                                miError = new MIError(3008);
                            }
                        }
                    }
                } else {
                    // A non-OK top-level status becomes error 3008 with the status and message.
                    miError = new MIError(3008, status + ": " + matrixResponse.errorMessage);
                }
            }
        }

        // Send the result to the user
        if (matrixResultListener != null) {
            // The response is withheld whenever an error is set.
            matrixResultListener.onOnDirectionMatrixResult(miError == null? matrixResponse: null, miError);
        }
    }

    /**
     * A body that fails to parse, or a status of 300 or more, gives null results with no error.
     * The exception is 403, which sends a key-error notice and reports error 100.
     */
    private void onContainsResponse(final HttpRequest req, final String response, final int statusCode, final String lastModified) {
        String[] results = null;
        if (response != null && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            // No error
            try {
                results = new Gson().fromJson(response, String[].class);
            } catch (JsonSyntaxException ex) {
                results = null;
            }
        }
        if (containsResultListener != null) {
            if (statusCode == 403) {
                QuadaRix.notifyApiKeyError();
                containsResultListener.onContainsResult(null, new MIError(100, 403));
            } else {
                containsResultListener.onContainsResult(results, null);
            }
        }
    }
}
