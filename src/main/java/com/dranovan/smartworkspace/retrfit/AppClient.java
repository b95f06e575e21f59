/*
 * Builds one shared Retrofit instance on first use, with Gson conversion and RxJava call adapters
 * against ApiStores.API_SERVER_URL. The method is synchronized, so concurrent first calls cannot
 * create two instances.
 */
package com.dranovan.smartworkspace.retrfit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit客户端
 */
public class AppClient {
    private static Retrofit mRetrofit;

    public static synchronized Retrofit retrofit() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiStores.API_SERVER_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
