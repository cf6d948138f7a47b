/*
 * Sends the SDK's HTTP requests through one lazily built OkHttp client. The public load() and
 * ping() post their work to the network thread. The dispatch methods enqueue an asynchronous call
 * whose callback gives the listener either a decoded body stream or, through handleResult, the
 * body as text after optional caching to a file. fetchBytes() instead runs a blocking call and
 * returns the whole body. The client, gateway and network options are shared static state:
 * setNetworkOptions() discards the client so the next call rebuilds it, and the installed
 * interceptor rewrites every error status before any caller sees it.
 */
package com.quadarix.mapssdk;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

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

public final class UrlClient
{
	public static final String	TAG					= "cj";

	/**
	 * Supplies the session token header and is passed to each HttpRequest.buildRequest; it may be
	 * null.
	 */
	private static Gateway		gateway;
	private static MPNetworkOptions	networkOptions;
	/**
	 * Created on demand by getHttpClient(); it is null after setNetworkOptions() until the next
	 * request.
	 */
	private static OkHttpClient	httpClient;
	private static final Interceptor	interceptor			= UrlClient::intercept;

	private UrlClient() {}

	// Error responses are passed on as 206, with the original code kept in a header
	private static Response intercept(Interceptor.Chain chain) throws IOException {
		// Only 200, or 201 for queued calls, yields a body, so a server 404 reaches the caller as
		// 206 with Original-response-code 404 and a null stream.
		Response response = chain.proceed(chain.request());
		int code = response.code();
		if ( code >= HttpURLConnection.HTTP_BAD_REQUEST)
		{
			Response.Builder builder = response.newBuilder();
			builder.code(HttpURLConnection.HTTP_PARTIAL);
			builder.addHeader("Original-response-code", String.valueOf(code));
			response = builder.build();
		}
		return response;
	}

	private static void setDefaultHeaders( Headers.Builder builder )
	{
		builder.set( "Accept-Encoding", "gzip" );
		builder.set( "QuadaRix-SDK-Version", "Android/3.9.0" );

		if ( gateway != null )
		{
			String sessionToken = gateway.sessionToken;

			// The session token header is sent only when both a gateway and its token exist.
			if ( sessionToken != null )
			{
				builder.set( "X-Session-Token", sessionToken );
			}
		}
	}

	private static void handleResult( HttpRequest request, UriLoaderListener listener, HttpRequest httpRequest, InputStream stream, int responseCode, String lastModified )
	{
		// With a cache file and a body, the stream is copied to disk and the status becomes 200 on
		// success or 404 if the copy fails, whatever the server sent; on success the Last-Modified
		// value then stamps the file.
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

		// Runs whether or not the stream was copied; with a null stream the listener gets null
		// text.
		String result = readText( stream );

		if ( listener != null )
		{
			listener.onResult( request, result, responseCode, lastModified);
		}
	}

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
					// readLine() drops line breaks, so "a\nb" comes back as "ab".
					stringBuilder.append( line );
				}
				inputStream.close();
				result = stringBuilder.toString();
			}
		}
		catch ( IOException ex)
		{
		}

		// The result is null for a null stream or any IOException, and the stream is closed only
		// when reading succeeds.
		return result;
	}

	private static InputStream openStream( HttpRequest httpRequest )
	{
		InputStream dataInputStream = null;

		try
		{
			Request request = httpRequest.buildRequest(gateway);
			Call httpClientCall = getHttpClient().newCall(request);
			// Blocks the calling thread until the response headers arrive.
			Response response = httpClientCall.execute();

			// Only 200 yields a stream; any other status, including the 206 the interceptor makes
			// of errors, closes the response and returns null.
			if (response.code() == HttpURLConnection.HTTP_OK) {
				String contentEncoding = response.header("Content-Encoding");
				BufferedInputStream inputStream = null;
				ResponseBody responseBody = response.body();
				if (responseBody != null) {
					inputStream = new BufferedInputStream(responseBody.byteStream());
				}
				dataInputStream = inputStream;

				// Lower-casing with Locale.ROOT keeps the gzip test independent of the device
				// language, so "GZIP" also matches.
				boolean zipped = contentEncoding != null && contentEncoding.toLowerCase(Locale.ROOT).contains("gzip");
				if ( zipped )
				{
					dataInputStream = new GZIPInputStream( inputStream );
				}
			} else {
				response.close();
			}
		}
		catch ( IOException ex )
		{
			ex.printStackTrace();
		}

		return dataInputStream;
	}


	private static void enqueueRequest( HttpRequest httpRequest, UrlClientStreamListener listener )
	{
		// The request is built outside the try, so an exception from buildRequest reaches the
		// caller instead of the listener.
		Request request = httpRequest.buildRequest(gateway);
		try {
			Callback callback = new Callback() {
				@Override
				public final void onFailure(Call call, IOException exception) {
					int statusCode = 0;
					String message;
					// The class is compared exactly, so a subclass of UnknownHostException falls
					// through to the 400 branch.
					if (exception.getClass() == UnknownHostException.class) {
						statusCode = HttpURLConnection.HTTP_NOT_FOUND;
						message = "UnknownHostException for "+httpRequest.url;
					} else if (exception.getMessage() != null && exception.getMessage().equalsIgnoreCase("canceled")) {
						if (httpRequest.cancelledOnPurpose == false) {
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
						// Every failure reaches the listener with a null stream, including a
						// deliberate cancel as status 0.
						listener.onResult( httpRequest, null, statusCode, null );
					}
				}

				@Override
				public final void onResponse(Call call, Response response) throws IOException {
					int statusCode = response.code();
					InputStream inputStream = null;
					String lastModified = null;

					// 200 and 201 pass a decoded stream and the Last-Modified value on. The
					// response is left open here, so the listener closing that stream is what
					// releases it.
					if ( statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_CREATED)
					{
						String contentEncoding = response.header("Content-Encoding");
						BufferedInputStream bufferedInputStream = null;
						ResponseBody responseBody = response.body();
						if (responseBody != null) {
							bufferedInputStream = new BufferedInputStream(responseBody.byteStream());
						}
						InputStream dataInputStream = bufferedInputStream;

						boolean zipped = contentEncoding != null && contentEncoding.toLowerCase(Locale.ROOT).contains("gzip");
						if (zipped) {
							dataInputStream = new GZIPInputStream(bufferedInputStream);
						}
						inputStream = dataInputStream;

						lastModified = response.header("Last-Modified");

						if (dbglog.isDeveloperMode()) {
							dbglog.LogI(TAG, "Response from: " + httpRequest.url +
									"ResponseCode : " + statusCode);
						}
					}
					else
					{
						// Any other code, including the interceptor's 206, reaches the listener
						// with a null stream.
						response.close();
					}

					if (listener != null) {
						listener.onResult(httpRequest, inputStream, statusCode, lastModified);
					}
				}
			};
			Call httpClientCall = getHttpClient().newCall(request);
			httpClientCall.enqueue(callback);
		}
		catch ( Exception ex )
		{
			if ( dbglog.isDeveloperMode() )
			{
				dbglog.LogI( TAG, ex.getMessage() );
			}

			if ( listener != null )
			{
				// A failure while creating or enqueuing the call is reported as 503 with no
				// stream.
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

	/**
	 * The GET and POST variants forward to the same enqueue path, and nothing here depends on the
	 * HTTP method.
	 */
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

	private static void pingUrl( String url, PingResultListener listener ){

		Headers headers;
		Headers.Builder headersBuilder = new Headers.Builder();
		UrlClient.setDefaultHeaders( headersBuilder );
		headers = headersBuilder.build();

		Request.Builder builder = new Request.Builder();
		builder.url( BackendSetting.resolve( url ) );
		builder.headers( headers );
		builder.method( "GET", null );
		Request request = builder.build();

		try {
			Call httpClientCall = getHttpClient().newCall( request );
			Response response = httpClientCall.execute();
			// Measures the round trip from request sent to response received using OkHttp's
			// timestamps; an error status still yields a time, because the interceptor does not
			// throw.
			int time = (int) ( response.receivedResponseAtMillis() - response.sentRequestAtMillis() );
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

	public static synchronized void setNetworkOptions( MPNetworkOptions options )
	{
		// Calls already running keep the old client, and cancelRequests() searches only the
		// current client's dispatcher, so it cannot reach them.
		networkOptions = options;

		// Reset the httpClient so it will be created next time it is needed with the new options
		httpClient = null;
	}

	private static synchronized OkHttpClient getHttpClient()
	{
		if ( httpClient == null ) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			if (networkOptions != null) {
				builder.connectTimeout(networkOptions.connectTimeout, TimeUnit.MILLISECONDS);
				builder.readTimeout(networkOptions.readTimeout, TimeUnit.MILLISECONDS);
			}
			// Added as an application interceptor, so it runs for every call made by this client.
			builder.addInterceptor( interceptor );
			httpClient = builder.build();
		}

		return httpClient;
	}

	public static byte[] fetchBytes(HttpRequest httpRequest)
	{
		// Blocks the caller and returns null when the status is not 200, the body is missing or
		// the request failed.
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
			// On a read error the bytes read so far are discarded and null is returned.
			FileManager.closeQuietly( inputStream );
			return null;
		}

		return readBuffer;
	}

	public static boolean cancelRequests(HttpRequest httpRequest)
	{
		String tag = httpRequest.tag;

		// An empty tag never matches anything, and a null tag throws here.
		if ( !tag.isEmpty() )
		{
			List<Call> queuedAsyncCalls;
			List<Call> runningCalls;
			// Snapshots of the queued calls and of the running ones, synchronous and asynchronous.
			Dispatcher dispatcher = getHttpClient().dispatcher();
			queuedAsyncCalls = dispatcher.queuedCalls();
			runningCalls = dispatcher.runningCalls();

			int cancelledRequestCount = 0;
			for (Call call : queuedAsyncCalls)
			{
				// Tags match by reference (==), so only requests tagged with this same String
				// object are cancelled, not those with an equal string.
				if (call.request().tag() == tag)
				{
					call.cancel();
					cancelledRequestCount++;

					if ( dbglog.isDeveloperMode() )
					{
						String url = call.request().url().toString();
						dbglog.LogI( "Cancelling queued request", url );
					}
				}
			}
			for (Call call : runningCalls)
			{
				if (call.request().tag() == tag)
				{
					call.cancel();
					cancelledRequestCount++;

					if ( dbglog.isDeveloperMode() )
					{
						String url = call.request().url().toString();
						dbglog.LogI( "Cancelling running request", url );
					}
				}
			}

			// True when at least one queued or running call was cancelled.
			return cancelledRequestCount > 0;
		}

		return false;
	}

	public static void ping( String url, PingResultListener pingResultListener )
	{
		SdkThreads.postNetwork( ( ) -> pingUrl( url, pingResultListener ) );
	}

	public static void load( HttpRequest httpRequest, UrlClientStreamListener streamListener )
	{
		// GET and DELETE share the GET route; for any method other than these and POST, nothing is
		// posted and the listener is never called.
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
