/*
 * Base for Volley requests whose string responses are parsed by subclasses. The GET, POST and
 * upload builders wrap the caller's data in a request object wired to this instance's two
 * listeners, and the send methods queue it on RequestManager under a tag. Each response goes to
 * disposeResponse and each Volley failure to disposeVolleyError; subclasses then call
 * notifyErrorHappened or their own success path to reach the RequestListener set through
 * setRequestListener.
 */
package com.dranovan.smartworkspace.server;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dranovan.smartworkspace.constants.PrefName;
import com.dranovan.smartworkspace.util.LanguageSetting;
import com.dranovan.smartworkspace.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求帮助类
 */

public abstract class NetworkHelper<T> {

    /**
     * One listener pair serves every request from this instance, so all responses pass through the
     * same disposeResponse and reach the same RequestListener.
     */
    private Response.Listener<String> listener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {

            Util.print("response: " + response);
        /*对不同状态的响应 提示不同信息*/
            disposeResponse(response);

        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            disposeVolleyError(error);
        }

    };

    /**
     * 返回get请求的数据对象
     *
     * @param url   对应接口的url
     * @param data  对应地址需要的请求字段
     * @param token 是否添加语言参数
     * @return 返回get请求的数据对象
     */
    protected NetworkRequest getRequestForGet(final String url, List<NameValuePair> data, boolean token) {

        // A null list is replaced so the lang pair can still be added; a non-null list is the
        // caller's own and gains that pair in place.
        if (data == null) {
            data = new ArrayList<NameValuePair>();
        }

        StringBuffer sb = new StringBuffer();

        if (token) {
            /*读取Token，不加入参数*/
            String tokenId = PrefName.getTokenId();
            /*添加语言地址*/
            String langStr = LanguageSetting.getCurrLangStr();
            data.add(new BasicNameValuePair("lang", langStr));
        }

        // The query string is built only for the log line and ends with a trailing '&': for data
        // a=1 and token true it prints url?a=1&lang=L&, with L the current language string.
        for (int i = 0; i < data.size(); i++) {
            String key = data.get(i).getName();
            String value = data.get(i).getValue();
            sb.append(key + "=" + value + "&");
        }
        Util.print("Http get request url: " + url + "?" + sb.toString());

        //创建请求
        return new NetworkRequest(url, data,listener, errorListener);
    }

    /**
     * 返回POST请求的数据对象
     *
     * @param url  对应接口的地址
     * @param data 对应接口的请求参数
     * @return 返回POST请求的数据
     */
    protected NetworkRequest getRequestForPost(final String url, Map<String, String> data) {
        //转换对象
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        StringBuffer sb = new StringBuffer();
        // data must not be null here: unlike the GET builder, a null map is not replaced and
        // entrySet throws.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            //对数据进行检查过滤
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (key != null && value != null) {
                params.add(new BasicNameValuePair(key.toString(), value.toString()));
            }
            // The log line includes entries with null keys or values, printed as 'null'.
            sb.append(entry.getKey() + "=" + entry.getValue() + "&");
        }

        /*打印当前请求*/
        Util.print("Http post request url: " + url + "?" + sb.toString());

        return new NetworkRequest(Request.Method.POST, data, url, listener, errorListener);
    }


    /**
     * //发起上传文件请求
     *
     * @param fileUploads   上传的文件
     * @param stringUploads 上传的字符串字段
     * @return 上传文件的请求
     */
    protected MultiPartJsonRequest uploadFileRequest(String url, Map<String, File> fileUploads, Map<String, List<File>> fileListUploads, Map<String, String> stringUploads) {

        return new MultiPartJsonRequest(Request.Method.POST, url, fileUploads, fileListUploads, stringUploads, listener, errorListener);
    }

    /**
     * 发起GET请求
     *
     * @param url  对应请求的url
     * @param data 请求参数列表
     * @param tag  标签
     */
    public void sendGETRequest(String url, List<NameValuePair> data, Object tag) {
        // Both GET senders share one builder; only this one adds the lang parameter.
        RequestManager.INSTANCE.addRequest(getRequestForGet(url, data, true), tag);
    }

    /**
     * 不需要token的GET请求
     *
     * @param data 上传的数据
     * @param tag  标签
     * @param url  请求地址
     */
    public void sendGETRequestWithoutToken(String url, List<NameValuePair> data, Object tag) {
        RequestManager.INSTANCE.addRequest(getRequestForGet(url, data, false), tag);
    }


    /**
     * 上传文件
     *
     * @param url           请求的url
     * @param fileUploads   上传的内容
     * @param stringUploads 上传字符
     * @param tag           标签
     */
    public void addUploadFileRequest(String url, Map<String, File> fileUploads, Map<String, List<File>> fileListUploads, Map<String, String> stringUploads, Object tag) {
        RequestManager.INSTANCE.addRequest(uploadFileRequest(url, fileUploads, fileListUploads, stringUploads), tag);
    }

    /**
     * 发起POST请求
     *
     * @param url  对应接口的地址
     * @param data 上传的数据
     * @param tag  标签
     */
    public void sendPostRequest(String url, Map<String, String> data, Object tag) {
        RequestManager.INSTANCE.addRequest(getRequestForPost(url, data), tag);
    }

    /**
     * 解析结果数据，并回调成功或者失败
     *
     * @param response 结果数据字符串
     */
    protected abstract void disposeResponse(String response);

    /**
     * 解析 Volly 异常
     *
     * @param error Volly异常
     */
    protected abstract void disposeVolleyError(VolleyError error);


    /**
     * Held as a raw type, so success accepts any object without a compile-time check.
     */
    protected RequestListener requestListener;

    /*回调接口*/
    public void setRequestListener(RequestListener<T> listener) {
        this.requestListener = listener;
    }


    /**
     * 通知错误
     *
     * @param error_code
     * @param message
     */
    protected void notifyErrorHappened(String error_code, String message) {

        // With no listener set, errors are dropped silently.
        if (requestListener != null) {

            // A null message throws on startsWith and is passed on unchanged by the catch; if the
            // listener's own onError throws, it is called a second time with the same arguments.
            try {
                // Messages beginning with the UnknownHostException class name are replaced with a
                // no-network hint; every other message passes through as given.
                if (message.startsWith("java.net.UnknownHostException")) {
                    message = "网络异常，请检查手机网络";
                }
                requestListener.onError(error_code, message);
            } catch (Exception e) {
                requestListener.onError(error_code, message);
            }
        }
    }
}
