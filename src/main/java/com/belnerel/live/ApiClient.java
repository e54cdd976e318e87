package com.belnerel.live;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the app. The system property "api.base.url" points it at
 * another server than the app's own.
 */
public class ApiClient {

    private static ApiService api;

    public static ApiService getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "https://app-portal.example/api/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    // Replies reach the callbacks on the main thread, where views and toasts live.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }
}
