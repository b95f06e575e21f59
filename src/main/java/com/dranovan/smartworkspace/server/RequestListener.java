package com.dranovan.smartworkspace.server;

import android.support.annotation.NonNull;

/**
 * 请求监听器
 */

public interface RequestListener<T> {

    /**
     * 响应数据
     *
     * @param s 数据对象
     */
    void success(@NonNull T s);

    /**
     * 错误回调
     *
     * @param code    错误标识
     * @param message 错误信息
     */
    void onError(String code, String message);
}
