/*
 * Adapts an RxJava Subscriber to two callbacks: each emitted item goes to onSuccess, and an error
 * is printed and passed to onFailure as the exception's message, which may be null. Completion
 * does nothing.
 */
package com.dranovan.smartworkspace.retrfit;

import rx.Subscriber;

/**
 * 网络请求回调
 */
public abstract class ApiCallback<T> extends Subscriber<T> {

    public abstract void onSuccess(T model);

    public abstract void onFailure(String msg);

    @Override
    public void onNext(T model) {
        onSuccess(model);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onFailure(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
