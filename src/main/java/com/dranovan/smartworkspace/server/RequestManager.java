/*
 * Enum singleton that holds one Volley queue, created from the application Context when the enum
 * is first used, so BaseApplication.onCreate must have run before that. Requests added with a tag
 * can later be cancelled together by that same tag.
 */
package com.dranovan.smartworkspace.server;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dranovan.smartworkspace.base.BaseApplication;

/**
 * Volley请求队列，按tag管理请求
 */
public enum RequestManager {
    INSTANCE;

    private RequestQueue mRequestQueue = Volley.newRequestQueue(BaseApplication.getContext());

    public void addRequest(Request<?> request, Object tag) {
        // A null tag leaves any tag already on the request in place.
        if (tag != null) {
            request.setTag(tag);
        }
        mRequestQueue.add(request);
    }

    public void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }
}
