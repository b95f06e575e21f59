/*
 * Volley request that hands the raw response body bytes to a listener, with no charset decoding.
 * Caching is turned off in the constructor, so responses are neither stored in nor served from
 * Volley's cache. For methods with a body, Volley sends the map given at construction as form
 * parameters through getParams.
 */
package com.dranovan.smartworkspace.server;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * 下载文件的请求，返回内容的字节
 */
public class FileRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> mListener;
    private Map<String, String> mParams;

    public FileRequest(int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        super(method, url, errorListener);
        setShouldCache(false);
        mListener = listener;
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // May return null when no params map was given, which means no form body.
        return mParams;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The bytes are passed through unchanged, so any file type survives, including binary
        // content.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }
}
