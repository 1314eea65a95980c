package com.weldaza.fma

import android.os.Looper
import com.weldaza.fma.config.AppConfig
import com.weldaza.stubserver.StubServer
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the stub back-end on a free loopback port and points the app at it; after the test, stops both it and Koin.
 */
class StubBackend : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        // Port 0 picks a free port; baseUrl() carries the port actually bound.
        server = StubServer.start(0)
        AppConfig.environment = server.baseUrl()
    }

    override fun after() {
        server.stop()
        // Each test's application starts Koin again, and starting it while it is already running
        // fails, so it is stopped here.
        stopKoin()
    }
}

/** Runs the main looper (and its clock, for animations) until [condition] holds, for at most ten seconds. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    // Each round moves the main looper's clock on 50 ms and sleeps 10 ms of real time for
    // background threads. The ten-second limit counts real time.
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}
