package com.garlaria.stix

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import stubs.ShopApi
import java.time.Duration

private var shopApi: HttpServer? = null

/**
 * Starts the shop API stand-in once for the run and points the apps created after this at it. It
 * stays up: androidx keeps the process's first Application in its view-model factory, and
 * Robolectric makes a new Application for each test.
 */
fun startShopApi() {
    if (shopApi == null) {
        shopApi = ShopApi.start(0, ShopApi.DATA)
        System.setProperty("misestix.api", "http://127.0.0.1:${shopApi!!.address.port}/api/")
    }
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
