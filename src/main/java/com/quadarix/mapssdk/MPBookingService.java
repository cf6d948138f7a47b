package com.quadarix.mapssdk;


import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadarix.mapssdk.errors.MIError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

/**
 * One shared instance. The API key set here belongs to that instance and so applies to every
 * caller.
 */
public class MPBookingService {
    /**
     * A service to handle bookings.
     */
	
    //
    // Public Methods
    //


    /**
     * Retrieve the single available instance of the service object.
     *
     * @return the object's instance.
     */
    public static MPBookingService getInstance() {
        if( instance == null ) {
			// The null test is repeated under the class lock, so only one thread creates the
			// instance.
			synchronized( MPBookingService.class )
			{
				if (( instance = MPBookingService.instance ) == null )
				{
					instance = new MPBookingService();
				}
			}
        }
        return( instance );
    }

    /**
     * Cancel a booking on the server.
     *
     * @param booking the booking to be cancelled
     * @param listener the callback to be called when the cancellation has been performed.
     */
    public void cancelBooking(MPBooking booking, final OnResultAndDataReadyListener<MPBooking> listener) {
        String url = MPBookingServiceUrlBuilder.getUrlForDeletingBooking(booking, resolveApiKey() );

        HttpRequest.Builder bldr = new HttpRequest.Builder(url);
        bldr.method = HttpRequest.Method.DELETE;

        UrlClient.load( bldr.build(), (UriLoaderListener) ( request, response, statusCode, error ) -> {
            onCancelResponse( listener, request, response, statusCode, error );
        });
    }

    /**
     * Get locations that matches a <code>MPBookableQuery</code>.
     *
     * @param query A {@link MPBookableQuery} that specifies the query parameters
     * @param listener the callback to be called when the query results has been processed.
     */
    public void getBookableLocations(MPBookableQuery query, final OnResultAndDataReadyListener<List<MPLocation>> listener) {
        String url = MPBookingServiceUrlBuilder.getUrlForBookableLocationsUsingQuery( query, resolveApiKey() );

        // A null URL means the query could not be turned into a request. The listener is then
        // called synchronously with error 7002 and nothing is sent.
        if( null == url ) {
            listener.onResultReady( null, new MIError( 7002, "Invalid query object", HTTPConstants.BAD_REQUEST ) );
        } else {
            HttpRequest.Builder bldr = new HttpRequest.Builder(url);

            UrlClient.load( bldr.build(), (UriLoaderListener) ( request, response, statusCode, error ) -> {
                MPBookingService.this.onBookableLocationsResponse( listener, request, response, statusCode, error );
            });
        }
    }

    /**
     * Get bookings that matches a <code>MPBookingsQuery</code>.
     *
     * @param query A {@link MPBookingsQuery} that specifies the query parameters
     * @param listener the callback to be called when the query results has been processed.
     */
    public void getBookingsUsingQuery( MPBookingsQuery query, final OnResultAndDataReadyListener<List<MPBooking>> listener) {
        String url = MPBookingServiceUrlBuilder.getUrlForBookingsUsingQuery(query, resolveApiKey() );

        // When no URL can be built the request is skipped and the listener is not called.
        if( null != url ) {
            HttpRequest.Builder bldr = new HttpRequest.Builder(url);

            UrlClient.load( bldr.build(), (UriLoaderListener) ( request, response, statusCode, error ) -> {
                MPBookingService.this.onBookingsListResponse( listener, request, response, statusCode, error );
            });
        }
    }

    /**
     * Make a booking on the server.
     *
     * @param booking the booking information
     * @param listener The listener to notify after having received an answer from the server
     */
    public void performBooking(MPBooking booking, final OnResultAndDataReadyListener<MPBooking> listener ) {
        String url = MPBookingServiceUrlBuilder.getUrlForCreatingBooking( booking, resolveApiKey() );
        String postBody = MPBookingServiceUrlBuilder.getJsonStringForBooking(booking);

        // Both the URL and the JSON body are required. Otherwise nothing is sent and the listener
        // is not called.
        if( url != null && postBody != null ) {
            HttpRequest.Builder bldr = new HttpRequest.Builder(url);
            bldr.body = postBody;
            bldr.responseType = HttpRequest.MediaType.JSON;
            bldr.method = HttpRequest.Method.POST;

            UrlClient.load( bldr.build(), (UriLoaderListener) ( request, response, statusCode, error ) -> {
                MPBookingService.this.onBookingResponse( listener, request, response, statusCode, error );
            });
        }
    }

    /**
     * Set an explicit API key to be used in the service's URLs. When no API key
     * is set, the QuadaRix API key is used.
     *
     * @param apiKey the API key to be used in service URLs.
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
    //
    // Private Constructors
    //

    // Constructor
    private MPBookingService() {
    }

    //
    // Private Methods
    //
    private String resolveApiKey() {
        // A key set through setApiKey wins. Otherwise the SDK key is read on each call, so a later
        // change to it is picked up.
        return( apiKey != null ? apiKey : QuadaRix.getAPIKey() );
    }

    /**
     * 200 and 204 both count as success. An empty body parses to null, so a success can carry a
     * null booking.
     */
    private static void onCancelResponse( OnResultAndDataReadyListener<MPBooking> listener,
                                   final HttpRequest request,
                                   final String response,
                                   int statusCode,
                                   String statusMessage ) {
        // Both 200 and 204 are success cases
        MIError error;
        MPBooking pBooking = null;
        if( statusCode != HTTPConstants.OK && statusCode != HTTPConstants.NO_CONTENT ) {
            // Oops, HTTP error
            error = new MIError( 7000, statusCode );
        } else {
            pBooking = new Gson().fromJson( response, MPBooking.class );
            error = null;
        }
        listener.onResultReady( pBooking, error );
    }

    private void onBookingResponse( OnResultAndDataReadyListener<MPBooking> listener,
                                    final HttpRequest request,
                                    final String response,
                                    final int statusCode,
                                    final String statusMessage ) {
        MIError error;
        MPBooking pBooking;
        Gson gson = new Gson();
        pBooking = statusCode < HTTPConstants.BAD_REQUEST
                ? gson.fromJson( response, new TypeToken<MPBooking>() {}.getType() )    // Deserialize json to MPBooking
                : null;
        String.valueOf( statusCode );

        // Statuses below 400 other than 200, 201 and 206 give neither a booking nor an error.
        if( statusCode < HTTPConstants.BAD_REQUEST ) {
            switch( statusCode ) {
                case HTTPConstants.CREATED:    // 201
                case HTTPConstants.OK:    // 200
                case HTTPConstants.PARTIAL_CONTENT:    // 206
                    // success - booking object needs to be populated with location data.
                    if( pBooking != null ) {
                        // first grab the location
                        MPLocation location = QuadaRix.getLocationById( pBooking.getLocationID() );

                        // then initialize a new booking with the location
                        MPBooking newBooking = new MPBooking.Builder( pBooking ).setLocation( location ).build();
                        if( newBooking != null ) {
                            pBooking = newBooking;
                            error = null;
                        } else {
                            // Oops, setting location failed
                            error = new MIError( 7001, response, statusCode );
                            pBooking = null;
                        }
                    } else {
                        error = null;
                    }
                    break;
                default:
                    error = null;
                    pBooking = null;
                    break;
            }
        } else {
            //HTTP error
            error = new MIError( 7000, response, statusCode );
            pBooking = null;
        }
        listener.onResultReady( pBooking, error );
    }

    private void onBookingsListResponse( OnResultAndDataReadyListener<List<MPBooking>> listener,
                                         final HttpRequest request,
                                         final String json,
                                         int statusCode,
                                         final String statusMessage ) {
        MIError error = null;
        List<MPBooking> bookingList = null;

        // Any status below 400 yields a list, empty unless the status is 200. A status of 400 or
        // above gives a null list and error 7000 carrying the response body.
        if( statusCode < HTTPConstants.BAD_REQUEST ) {
            bookingList = new ArrayList<>();
            switch( statusCode ) {
                case HTTPConstants.OK:    // 200
                    try {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<MPBooking>>() {}.getType();
                        List<MPBooking> bookings = gson.fromJson( json, listType );
                        for( MPBooking booking: bookings != null ? bookings : new ArrayList<MPBooking>() ) {
                            // first grab the location
                            MPLocation location = QuadaRix.getLocationById( booking.getLocationID() );
                            // then initialize a new booking with the location
                            MPBooking newBooking = new MPBooking.Builder( booking )
                                    .setLocation( location )
                                    .build();
                            if( newBooking != null ) {
                                bookingList.add( newBooking );
                            }
                        }
                    } catch( JsonIOException | JsonSyntaxException e ) {
                        error = new MIError( 7001, e.getMessage(), statusCode );
                    }

                    break;
                default:
                    // No action needed
                    break;
            }
        } else {
            // Oops, HTTP error
            error = new MIError( 7000, json, statusCode );
        }

        listener.onResultReady( bookingList, error );
    }

    private void onBookableLocationsResponse( OnResultAndDataReadyListener<List<MPLocation>> listener,
                                              final HttpRequest request,
                                              final String json,
                                              int statusCode,
                                              final String statusMessage ) {
        MIError error = null;
        List<MPLocation> locationList = null;

        // Only 200 counts. The body is a JSON array of location ids, such as ["a1","b2"]. Each id
        // is mapped to a locally known location, and ids with no match are dropped.
        if( statusCode == HTTPConstants.OK ) {
            try {
                Gson gson = new Gson();

                Type listType = new TypeToken<List<String>>() {}.getType();
                List<String> locationIds = gson.fromJson( json, listType );

                locationList = new ArrayList<>();
                for( String id: locationIds != null ? locationIds : new ArrayList<String>() ) {
                    MPLocation location = QuadaRix.getLocationById( id );
                    if( location != null ) {
                        locationList.add( location );
                    }
                }
            } catch( JsonIOException | JsonSyntaxException e ) {
                // Parsing fails before the list is created, so the listener gets a null list with
                // error 7001.
                error = new MIError( 7001, e.getMessage(), statusCode );
            }

        } else {
            // Oops, HTTP error
            error = new MIError( 7000, json, statusCode );
        }

        listener.onResultReady( locationList, error );
    }

    //
    // Private members
    //
    private String apiKey;

    private static MPBookingService instance;
}
