/*
 * Configures and creates a Retrofit instance through a fluent builder: each with method changes
 * one OkHttp setting and returns the same builder, and build then creates the client and keeps the
 * result. getRetrofit returns that kept instance, so it must follow a build call; before one, the
 * lateinit field throws.
 */
package com.galnerio.express.apiservices

import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit instance for baseUrl: OkHttp with the given timeouts (in seconds) and retry
 * setting, Gson for the bodies, and callbacks on the main thread.
 */
class NetworkUtility {
    class Builder(private val baseUrl: String, context: Context) {
        /**
         * Defaults when no with method is called: 10 seconds for each timeout, with retries on
         * connection failure.
         */
        private var connectionTimeout = 10L
        private var readTimeout = 10L
        private var retryOnConnectionFailure = true
        private lateinit var retrofit: Retrofit

        fun withConnectionTimeout(seconds: Long): Builder {
            connectionTimeout = seconds
            return this
        }

        fun withReadTimeout(seconds: Long): Builder {
            readTimeout = seconds
            return this
        }

        fun withShouldRetryOnConnectionFailure(retry: Boolean): Builder {
            retryOnConnectionFailure = retry
            return this
        }

        fun build(): Retrofit {
            val client = OkHttpClient.Builder()
                .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(retryOnConnectionFailure)
                .build()
            // Posting each Retrofit callback to the main looper lets callbacks update views
            // directly.
            val mainThread = Handler(Looper.getMainLooper())
            // Each build makes a new client and replaces the kept instance.
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { mainThread.post(it) }
                .build()
            return retrofit
        }

        fun getRetrofit(): Retrofit = retrofit
    }
}
