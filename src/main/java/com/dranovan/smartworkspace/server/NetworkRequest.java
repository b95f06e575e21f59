/*
 * Volley request that returns the response body as a string. The first constructor sends a GET
 * with its name-value pairs URL-encoded onto the url. The second takes any method and a map that
 * Volley sends as form parameters through getParams. The reply is decoded with the charset named
 * in the response headers, or with UTF-8 when none is named.
 */
package com.dranovan.smartworkspace.server;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 返回字符串的请求：GET的参数拼在url后，POST的参数作为表单提交
 */
public class NetworkRequest extends Request<String> {
    private final Response.Listener<String> mListener;
    /**
     * Stays null for the GET constructor, so no form body is sent.
     */
    private Map<String, String> mParams;

    public NetworkRequest(String url, List<NameValuePair> data, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // query is static because it has to run before super, which receives the finished url.
        super(Method.GET, url + query(url, data), errorListener);
        mListener = listener;
    }

    public NetworkRequest(int method, Map<String, String> data, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mParams = data;
    }

    private static String query(String url, List<NameValuePair> data) {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair pair : data) {
                // The first pair gets '?', or '&' if the url already holds a query, and later
                // pairs get '&'. For example, pairs b=2 and c=3 on url a give ?b=2&c=3, and on url
                // a?x=1 they give &b=2&c=3. An empty list adds nothing.
                sb.append(sb.length() == 0 ? (url.contains("?") ? "&" : "?") : "&")
                        .append(URLEncoder.encode(pair.getName(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Wrapped as an unchecked exception because query runs inside the constructor's super
            // call.
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset when the header names one the runtime
            // does not support.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
