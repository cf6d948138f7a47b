package com.quadarix.mapssdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads solution data under the "_solutions" key. It reports 1001 when the HTTP request fails and
 * 1002 when offline data is missing.
 */
public final class SolutionReader extends AbstractDataLoader
{
	public SolutionReader()
	{
		useLocaleKey	= false;
		dataKey			= "_solutions";
		httpErrorCode	= 1001;
		offlineErrorCode = 1002;

		resourceName = SyncUrls.solutionsUrl(null);
	}

	@Override
	public final Object parseStream( InputStream is ) throws IOException, e.d.c.p, e.d.c.w {
		e.d.c.j_2 gson = new e.d.c.j_2();
		Solution solution = gson.d(new InputStreamReader(is), new e.d.c.d0.a<Solution>(){}.getType());
		// Each parsed solution is tagged with the API key that is current at parse time.
		solution.mId = QuadaRix.getCurrentApiKey();
		return solution;
	}

	@Override
	public final Object parseString( String raw ) throws IOException, e.d.c.p, e.d.c.w {
		e.d.c.j_2 gson = new e.d.c.j_2();
		Solution solution = gson.e( raw, new e.d.c.d0.a< Solution>(){}.getType());
		solution.mId = QuadaRix.getCurrentApiKey();
		return solution;
	}

	@Override
	public final void loadData( OnMPDataReadyListener listener )
	{
		load( resourceName, listener );
	}
}
