package com.quadarix.mapssdk;

import androidx.transition.ViewGroupUtilsApi14;

import i.a0;
import i.c0;
import i.e0;
import i.g0;
import i.j0;
import i.l0;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * Static HTTP helper. All requests share one lazily built client that carries the error-rewriting
 * interceptor.
 */
public final class UrlClient
{
	public static final String	TAG					= "cj";

	private static Gateway		gateway;
	private static MPNetworkOptions	networkOptions;
	private static e0			httpClient;
	private static final c0	interceptor			= UrlClient::intercept;

	private UrlClient() {}

	// Error responses are passed on as 206, with the original code kept in a header
	private static j0 intercept(c0.a chain) throws IOException {
		j0 response = chain.b(chain.a());
		int code = response.e_4;
		// Example: a 404 arrives as 206 with the header Original-response-code set to "404".
		if ( code >= HttpURLConnection.HTTP_BAD_REQUEST)
		{
			j0.a builder = new j0.a(response);
			builder.c = HttpURLConnection.HTTP_PARTIAL;
			builder.a("Original-response-code", String.valueOf(code));
			response = builder.b();
		}
		return response;
	}

	/**
	 * Gzip is requested here, and the responses are unwrapped by hand wherever Content-Encoding
	 * contains "gzip". The session token is sent only when a gateway with a token is set.
	 */
	private static void setDefaultHeaders( a0.a builder )
	{
		builder.f( "Accept-Encoding", "gzip" );
		builder.f( "QuadaRix-SDK-Version", "Android/3.9.0" );

		if ( gateway != null )
		{
			String sessionToken = gateway.sessionToken;

			if ( sessionToken != null )
			{
				builder.f( "X-Session-Token", sessionToken );
			}
		}
	}

	/**
	 * When a cache file is set, the body goes to that file first. The code becomes 200 if the copy
	 * succeeds and 404 if it fails, whatever the server sent.
	 */
	private static void handleResult( HttpRequest request, UriLoaderListener listener, HttpRequest httpRequest, InputStream stream, int responseCode, String lastModified )
	{
		File file = request.cacheFile;
		if ( file != null && stream != null )
		{
			file = FileManager.getInstance().copyStreamToFile( file, stream );

			if ( file != null )
			{
				responseCode = HttpURLConnection.HTTP_OK;

				if (lastModified != null) {
					FileManager.getInstance().setFileTimestamp(file, lastModified);
				}
			}
			else
			{
				responseCode = HttpURLConnection.HTTP_NOT_FOUND;
			}

		}

		String result = readText( stream );

		if ( listener != null )
		{
			listener.onResult( request, result, responseCode, lastModified);
		}
	}

	/**
	 * Joins the lines with their line breaks dropped. Returns null for a null stream or on
	 * IOException.
	 */
	private static String readText( InputStream inputStream )
	{
		String result = null;

		try
		{
			if ( inputStream != null )
			{
				StringBuilder stringBuilder = new StringBuilder( inputStream.available() );
				BufferedReader bufferedReader = new BufferedReader( new InputStreamReader( inputStream ), 8192 );
				String line;
				while ( (line = bufferedReader.readLine() ) != null )
				{
					stringBuilder.append( line );
				}
				inputStream.close();
				result = stringBuilder.toString();
			}
		}
		catch ( IOException ex)
		{
		}

		return result;
	}

	/**
	 * Blocking call. Returns null for any status other than 200, for a missing body, or on
	 * IOException. The caller must close the stream.
	 */
	private static InputStream openStream( HttpRequest httpRequest )
	{
		InputStream dataInputStream = null;

		try
		{
			g0 request = httpRequest.buildRequest(gateway);
			i.o0.g.e_2 httpClientCall = (i.o0.g.e_2) getHttpClient().b(request);
			j0 response = httpClientCall.g();

			if (response.e_4 == HttpURLConnection.HTTP_OK) {
				String contentEncoding = j0.i(response, "Content-Encoding", null, 2 );
				BufferedInputStream inputStream = null;
				l0 responseBody = response.h;
				if (responseBody != null) {
					inputStream = new BufferedInputStream(responseBody.k().O());
				}
				dataInputStream = inputStream;

				boolean zipped = contentEncoding != null && contentEncoding.toLowerCase(Locale.ROOT).contains("gzip");
				if ( zipped )
				{
					dataInputStream = new GZIPInputStream( inputStream );
				}
			}
		}
		catch ( IOException ex )
		{
			ex.printStackTrace();
		}

		return dataInputStream;
	}


	/**
	 * Asynchronous call. Transport failures become status codes: unknown host gives 404, a
	 * "canceled" call without a body gives 502 and with a body gives 0, and anything else gives
	 * 400. A failure while setting up the call gives 503.
	 */
	private static void enqueueRequest( HttpRequest httpRequest, UrlClientStreamListener listener )
	{
		g0 request = httpRequest.buildRequest(gateway);
		try {
			i.h_2 callback = new i.h_2() {
				@Override
				public final void onFailure(i.g_2 call, IOException exception) {
					int statusCode = 0;
					String message;
					// This is an exact class match, so subclasses of UnknownHostException fall
					// through to the other branches.
					if (exception.getClass() == UnknownHostException.class) {
						statusCode = HttpURLConnection.HTTP_NOT_FOUND;
						message = "UnknownHostException for "+httpRequest.url;
					} else if (exception.getMessage() != null && exception.getMessage().equalsIgnoreCase("canceled")) {
						if (httpRequest.hasBody == false) {
							statusCode = HttpURLConnection.HTTP_BAD_GATEWAY;
							message = "Unexpected Canceled call: "+httpRequest.url;
						} else {
							statusCode = 0;
							message = "";
						}
					} else {
						statusCode = HttpURLConnection.HTTP_BAD_REQUEST;
						message = "Unknwon error: " + exception.getMessage();
					}

					if ( dbglog.isDeveloperMode() )
					{
						dbglog.LogW( UrlClient.TAG, message );
					}

					if ( listener != null )
					{
						listener.onResult( httpRequest, null, statusCode, null );
					}
				}

				@Override
				public final void onResponse(i.g_2 call, j0 response) throws IOException {
					int statusCode = response.e_4;
					InputStream inputStream = null;
					String lastModified = null;

					// Only 200 and 201 produce a stream and Last-Modified. Every other status,
					// including errors rewritten to 206, reaches the listener with a null stream.
					if ( statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_CREATED)
					{
						String contentEncoding = j0.i(response, "Content-Encoding", null, 2);
						BufferedInputStream bufferedInputStream = null;
						l0 responseBody = response.h;
						if (responseBody != null) {
							bufferedInputStream = new BufferedInputStream(responseBody.k().O());
						}
						InputStream dataInputStream = bufferedInputStream;

						boolean zipped = contentEncoding != null && contentEncoding.toLowerCase(Locale.ROOT).contains("gzip");
						if (zipped) {
							dataInputStream = new GZIPInputStream(bufferedInputStream);
						}
						inputStream = dataInputStream;

						lastModified = j0.i(response, "Last-Modified", null, 2 );

						if (dbglog.isDeveloperMode()) {
							dbglog.LogI(TAG, "Response from: " + httpRequest.url +
									"ResponseCode : " + statusCode);
						}
					}

					if (listener != null) {
						listener.onResult(httpRequest, inputStream, statusCode, lastModified);
					}
				}
			};
			i.o0.g.e_2 httpClientCall = (i.o0.g.e_2) getHttpClient().b(request);
			httpClientCall.f(callback);
		}
		catch ( Exception ex )
		{
			if ( dbglog.isDeveloperMode() )
			{
				dbglog.LogI( TAG, ex.getMessage() );
			}

			if ( listener != null )
			{
				listener.onResult( httpRequest, null, HttpURLConnection.HTTP_UNAVAILABLE, null );
			}
		}
	}

	private static void enqueueUriRequest( HttpRequest httpRequest, UriLoaderListener uriLoaderListener )
	{
		UrlClientStreamListener listener = ( request, inputStream, responseCode, lastModified ) ->
				handleResult( httpRequest, uriLoaderListener, request, inputStream, responseCode, lastModified);

		enqueueRequest( httpRequest, listener );
	}

	private static void dispatchGet( HttpRequest httpRequest, UrlClientStreamListener streamListener )
	{
		enqueueRequest( httpRequest, streamListener );
	}

	private static void dispatchGet( HttpRequest httpRequest, UriLoaderListener uriLoaderListener )
	{
		enqueueUriRequest( httpRequest, uriLoaderListener );
	}

	private static void dispatchPost( HttpRequest httpRequest, UriLoaderListener uriLoaderListener )
	{
		enqueueUriRequest( httpRequest, uriLoaderListener );
	}

	private static void dispatchPost( HttpRequest httpRequest, UrlClientStreamListener streamListener )
	{
		enqueueRequest( httpRequest, streamListener );
	}

	/**
	 * Blocking call. On IOException the listener is never called.
	 */
	private static void pingUrl( String string, PingResultListener listener ){

		a0 headers;
		a0.a headersBuilder = new a0.a();
		UrlClient.setDefaultHeaders( headersBuilder );
		headers = headersBuilder.c();

		g0.a builder = new g0.a();
		builder.h( string );
		builder.d( headers );
		builder.e( "GET", null );
		g0 request = builder.a();

		try {
			i.o0.g.e_2 httpClientCall = (i.o0.g.e_2) getHttpClient().b( request );
			j0 response = httpClientCall.g();
			int time = (int) ( response.q - response.l );
			response.close();

			listener.onPingResult( time );

		} catch ( IOException ex ){
			ex.printStackTrace();
		}
	}

	public static void setGateway( Gateway gateway )
	{
		if ( dbglog.isDeveloperMode() )
		{
			dbglog.Log( UrlClient.TAG, "Setting new MPGateway for UrlClient" );
		}

		UrlClient.gateway = gateway;
	}

	/**
	 * Dropping the client means the next request builds a new one with these timeouts.
	 * cancelRequests only sees calls made on the current client.
	 */
	public static void setNetworkOptions( MPNetworkOptions options )
	{
		networkOptions = options;

		// Reset the httpClient so it will be created next time it is needed with the new options
		httpClient = null;
	}

	private static e0 getHttpClient()
	{
		if ( httpClient == null ) {
			e0.a builder = new e0.a();
			if (networkOptions != null) {
				// Both timeouts are read as milliseconds.
				builder.a(networkOptions.connectTimeout, TimeUnit.MILLISECONDS);
				builder.b(networkOptions.readTimeout, TimeUnit.MILLISECONDS);
			}
			builder.d.add( interceptor );
			httpClient = new e0(builder);
		}

		return httpClient;
	}

	/**
	 * Blocking call. Reads the whole body in 4096-byte chunks and returns null if the stream could
	 * not be opened or reading fails.
	 */
	public static byte[] fetchBytes(HttpRequest httpRequest)
	{
		InputStream inputStream = openStream( httpRequest );

		if ( inputStream == null )
		{
			return null;
		}

		byte[] readBuffer;

		try
		{
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();

			BufferedInputStream dataIs = new BufferedInputStream( inputStream, 4096 );

			byte[] bufferBuf = new byte[4096];

			int len;

			while( (len = dataIs.read(bufferBuf)) != -1 )
			{
				buffer.write(bufferBuf, 0, len);
			}
			buffer.flush();
			buffer.close();
			dataIs.close();

			readBuffer = buffer.toByteArray();
		}
		catch ( IOException ex)
		{
			ex.printStackTrace();
			return null;
		}

		return readBuffer;
	}

	/**
	 * An empty tag cancels nothing and returns false, and a null tag throws. Tags are compared
	 * with ==, so only calls tagged with the same String instance match.
	 */
	public static boolean cancelRequests(HttpRequest httpRequest)
	{
		String tag = httpRequest.tag;

		if ( !tag.isEmpty() )
		{
			List<i.g_2> queuedAsyncCalls;
			List<i.g_2> queuedSyncCalls;
			// Get unmodifiable lists first
			i.u dispatcher = getHttpClient().d;
			// The call lists are copied while holding the dispatcher lock. Cancelling happens
			// afterwards, outside the lock.
			synchronized (dispatcher) {
				Iterable readyAsyncCalls = dispatcher.b;
				ArrayList<i.g_2> calls = new ArrayList<>(ViewGroupUtilsApi14.I(readyAsyncCalls, 10));
				for (i.o0.g.e_2.a asyncCall : (Iterable<i.o0.g.e_2.a>) readyAsyncCalls) {
					calls.add(asyncCall.this$0);
				}
				queuedAsyncCalls = Collections.unmodifiableList(calls);
			}
			i.u dispatcher2 = getHttpClient().d;
			synchronized (dispatcher2) {
				ArrayDeque runningSyncCalls = dispatcher2.d;
				Iterable runningAsyncCalls = dispatcher2.c;
				ArrayList<i.g_2> calls = new ArrayList<>(ViewGroupUtilsApi14.I(runningAsyncCalls, 10));
				for (i.o0.g.e_2.a asyncCall : (Iterable<i.o0.g.e_2.a>) runningAsyncCalls) {
					calls.add(asyncCall.this$0);
				}
				// Running synchronous calls and running asynchronous calls are combined into one
				// list.
				queuedSyncCalls = Collections.unmodifiableList(f.k.e_2.t(runningSyncCalls, calls));
			}

			int cancelledRequestCount = 0;
			for (i.g_2 call : queuedAsyncCalls)
			{
				if (call.a().c() == tag)
				{
					call.cancel();
					cancelledRequestCount++;

					if ( dbglog.isDeveloperMode() )
					{
						String url = call.a().b.l;
						dbglog.LogI( "Cancelling queued request", url );
					}
				}
			}
			for (i.g_2 call2 : queuedSyncCalls)
			{
				if (call2.a().c() == tag)
				{
					call2.cancel();
					cancelledRequestCount++;

					if ( dbglog.isDeveloperMode() )
					{
						String url = call2.a().b.l;
						dbglog.LogI( "Cancelling running request", url );
					}
				}
			}

			// Returns true when at least one queued or running call was cancelled.
			return cancelledRequestCount > 0;
		}

		return false;
	}

	public static void ping( String url, PingResultListener pingResultListener )
	{
		SdkThreads.postNetwork( ( ) -> pingUrl( url, pingResultListener ) );
	}

	/**
	 * GET and DELETE share one path. Any method other than GET, DELETE or POST is dropped, and the
	 * listener is never called.
	 */
	public static void load( HttpRequest httpRequest, UrlClientStreamListener streamListener )
	{
		if ( httpRequest.method == HttpRequest.Method.GET || httpRequest.method == HttpRequest.Method.DELETE )
		{
			SdkThreads.postNetwork( ( ) -> dispatchGet( httpRequest, streamListener ) );
		}
		else if ( httpRequest.method == HttpRequest.Method.POST)
		{
			SdkThreads.postNetwork( ( ) -> dispatchPost( httpRequest, streamListener ) );
		}
	}

	public static void load( HttpRequest httpRequest, UriLoaderListener uriLoaderListener )
	{
		if ( httpRequest.method == HttpRequest.Method.GET || httpRequest.method == HttpRequest.Method.DELETE )
		{
			SdkThreads.postNetwork( ( ) -> dispatchGet( httpRequest, uriLoaderListener ) );
		}
		else if ( httpRequest.method == HttpRequest.Method.POST)
		{
			SdkThreads.postNetwork( ( ) -> dispatchPost( httpRequest, uriLoaderListener ) );
		}
	}
}
