/*
 * Adapts an RxJava Observer to two callbacks. Each onNext becomes onSuccess. Any Throwable becomes
 * onError with its message, or with its toString when the message is null. Subscription and
 * completion events are ignored.
 */
package com.ixmebex.libs.netlib.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求结果回调：onSuccess 收到结果，onError 收到错误信息
 */
public abstract class ResponseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onError(String errorMsg);

    protected abstract void onSuccess(T t);
}
