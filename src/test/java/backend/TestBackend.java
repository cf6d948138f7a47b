package backend;

import android.content.Context;

import com.quadarix.mapssdk.BackendSetting;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Test support: starts the backend stand-in (StubServer) once per test JVM on a free loopback port, and points the
 * app at it. Call TestBackend.install() before the SDK starts (e.g. in @Before); it puts the server's URL into the
 * application's meta-data com.quadarix.mapssdk.BACKEND_URL and reads the setting again.
 */
public final class TestBackend {
    private static StubServer server;

    private TestBackend() {
    }

    /** The running server (bookings and live state are kept for the whole test JVM). */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        return server;
    }

    /** Points the test application at the server; answers its base URL. */
    public static String install() {
        return install(RuntimeEnvironment.getApplication());
    }

    public static String install(Context context) {
        // The package manager hands out copies of the manifest's meta-data: change the one it keeps.
        Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("com.quadarix.mapssdk.BACKEND_URL", server().baseUrl());
        BackendSetting.init(context);
        return server().baseUrl();
    }
}
