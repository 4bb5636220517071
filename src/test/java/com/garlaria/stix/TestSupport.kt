package com.garlaria.stix

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import stubs.ShopApi
import java.time.Duration

/** Starts the shop API stand-in on a free port and points the app (created after this) at it. */
fun startShopApi(): HttpServer {
    val server = ShopApi.start(0, ShopApi.DATA)
    System.setProperty("misestix.api", "http://127.0.0.1:${server.address.port}/api/")
    return server
}

/** Runs the main looper until cond holds; the replies of the server arrive there. */
fun waitUntil(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}
