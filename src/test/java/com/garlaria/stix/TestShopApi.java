package com.garlaria.stix;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import stubs.ShopApi;

/**
 * The shop API stand-in, started once for the run; the apps created after it reach it.
 */
final class TestShopApi {
    private static HttpServer server;

    /**
     * It stays up: androidx keeps the process's first Application in its view-model factory, and
     * Robolectric makes a new Application for each test.
     */
    static synchronized void start() throws IOException {
        if (server == null) {
            server = ShopApi.start(0, ShopApi.DATA);
            System.setProperty("misestix.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        }
    }
}
