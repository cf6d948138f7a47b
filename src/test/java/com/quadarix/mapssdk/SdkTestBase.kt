package com.quadarix.mapssdk

import backend.TestBackend
import com.quadarix.mapssdk.errors.MIError
import host.Jobs
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import java.net.ServerSocket

/**
 * Test support for the SDK's jobs: each test is a fresh start of the SDK against the backend stand-in (the SDK's
 * jobs go to this test's scheduler, its data set cache starts empty), with helpers that wait for its threads.
 */
abstract class SdkTestBase {
    protected val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.install()
        WorkScheduler.init(app)
    }

    @After
    fun tearDown() {
        if (QuadaRix.isInitialized()) {
            MPDataSetCacheManager.getInstance().run { managedDataSets.forEach { removeDataSetCache(it) }; removeListeners() }
        }
        QuadaRix.onApplicationTerminate()
    }

    /** Starts the SDK and runs its first sync until the locations are in; answers the sync's error. */
    protected fun start(): MIError? {
        var ready = false
        var done = false
        var error: MIError? = null
        var status: MPLocationSourceStatus? = null
        QuadaRix.initialize(app, "demo")
        QuadaRix.addLocationSourceOnStatusChangedListener { s, _ -> status = s }
        QuadaRix.setOnQuadaRixReadyListener { ready = true }
        QuadaRix.synchronizeContent { error = it; done = true }
        Jobs.runUntil({ ready && done && (error != null || status == MPLocationSourceStatus.AVAILABLE) }, 20000)
        locationThreadIdle()
        return error
    }

    /** Waits for the work queued on the SDK's location thread (location updates). */
    protected fun locationThreadIdle() {
        var idle = false
        SdkThreads.postLocation { idle = true }
        Jobs.runUntil({ idle }, 5000)
    }

    /** Points the SDK at a closed port: the server is unreachable. */
    protected fun serverUnreachable() {
        val port = ServerSocket(0).use { it.localPort }
        Shadows.shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("com.quadarix.mapssdk.BACKEND_URL", "http://127.0.0.1:$port")
        BackendSetting.init(app)
    }
}
