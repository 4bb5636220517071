/*
 * Application subclass that stores itself and its context when created and builds the API service
 * that getApiService returns.
 */
package com.garlaria.stix;

import android.app.Application;
import android.content.Context;

import com.galnerio.express.apiservices.ApiInterface;
import com.galnerio.express.apiservices.NetworkUtility;

public class MiseStixApp extends Application {
    private MiseStixApp mInstance;
    private String TAG = MiseStixApp.class.getName();
    private Context mContext;
    private ApiInterface mApiService;
    /**
     * The base URL comes from the misestix.api system property, or from the built-in default when
     * that property is unset.
     */
    private String BASE_URL = System.getProperty("misestix.api", "https://store.example/api/");

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mInstance = this;
        // Runs after mContext is assigned because the network builder receives mContext.
        basicSetupForAPI();
    }

    public ApiInterface getApiService() {
        return mApiService;
    }

    public Context getAppContext() {
        return mContext;
    }

    public MiseStixApp getInstance() {
        return mInstance;
    }

    private void basicSetupForAPI() {
        NetworkUtility.Builder builder = new NetworkUtility.Builder(BASE_URL, mContext);
        // Builds with the given timeouts and retry flag, then creates the ApiInterface
        // implementation from the builder's Retrofit instance.
        builder.withConnectionTimeout(60L).withReadTimeout(10L).withShouldRetryOnConnectionFailure(true).build();
        mApiService = builder.getRetrofit().create(ApiInterface.class);
    }
}
