/*
 * Loads the solution document through the inherited loader and parses its JSON, from either a
 * stream or a string, into a Solution stamped with the current API key.
 */
package com.quadarix.mapssdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public final class SolutionReader extends AbstractDataLoader
{
	public SolutionReader()
	{
		useLocaleKey	= false;
		dataKey			= "_solutions";
		httpErrorCode	= 1001;
		offlineErrorCode = 1002;

		// The resource URL is built with a null argument, and loadData() passes it to the
		// inherited load().
		resourceName = SyncUrls.solutionsUrl(null);
	}

	@Override
	public final Object parseStream( InputStream is ) throws IOException, JsonIOException, JsonSyntaxException {
		Gson gson = new Gson();
		Solution solution = gson.fromJson(new InputStreamReader(is), new TypeToken<Solution>(){}.getType());
		// On empty input Gson yields null, and this assignment then throws NullPointerException.
		solution.mId = QuadaRix.getCurrentApiKey();
		return solution;
	}

	@Override
	public final Object parseString( String raw ) throws IOException, JsonIOException, JsonSyntaxException {
		Gson gson = new Gson();
		Solution solution = gson.fromJson( raw, new TypeToken< Solution>(){}.getType());
		solution.mId = QuadaRix.getCurrentApiKey();
		return solution;
	}

	@Override
	public final void loadData( OnMPDataReadyListener listener )
	{
		load( resourceName, listener );
	}
}
