/*
 * Declares two generic Retrofit calls, POST and GET, each taking a full or relative address
 * through @Url and sending the map entries as query parameters; both return an RxJava Observable
 * of the parsed JSON object.
 */
package com.dranovan.smartworkspace.retrfit;

import com.google.gson.JsonObject;
import com.dranovan.smartworkspace.base.BaseApplication;
import com.dranovan.smartworkspace.util.PreferencesUtils;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 网络访问的接口API
 */

public interface ApiStores {

    // 网络访问服务器地址, 取上次保存的域名
    String API_SERVER_URL = PreferencesUtils.getString(BaseApplication.getContext(), "lastdomain", "http://server.example/");

    @POST
    Observable<JsonObject> httpPost(@Url String url, @QueryMap Map<String, String> params);

    //get请求
    @GET
    Observable<JsonObject> httpGet(@Url String url, @QueryMap Map<String, String> params);

}
