/*
 * Builds and caches the Retrofit service that the bind-card models call. getDefaultService creates
 * it once, from the stored base URL and the current login token, and then returns that same
 * instance on every later call.
 */
package com.ellezo.pratt.api;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.utils.SpUtils;

import necer.network.RxRetrofit;

import retrofit2.Retrofit;

public class Api {
    public static String BASE_URL = "";
    public static ApiService movieService;


    /**
     * Reads the "release_url" preference, falls back to the built-in default when none is saved,
     * and keeps the result in BASE_URL.
     */
    public static String getBaseUrl() {
        BASE_URL = (String) SpUtils.getParam("release_url", "https://app.lending.example/");
        return BASE_URL;
    }


    public static ApiService getDefaultService() {
        String token = MyApplication.getInstance().getToken();
        if (movieService == null) {
            String BASE_URL = getBaseUrl();
            Retrofit retrofit = RxRetrofit.getRetrofit(BASE_URL, token);
            movieService = retrofit.create(ApiService.class);
        }
        return movieService;
    }


}
