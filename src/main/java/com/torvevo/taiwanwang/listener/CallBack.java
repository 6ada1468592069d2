/*
 * Implements both the progress and cache callback interfaces with empty bodies; errors,
 * cancellations and progress are dropped unless a subclass overrides them.
 */
package com.torvevo.taiwanwang.listener;

import org.xutils.common.Callback;

/**
 * xUtils 回调的空实现，子类只覆盖需要的方法（一般只有 onSuccess）。
 */
public class CallBack<T> implements Callback.ProgressCallback<T>, Callback.CacheCallback<T> {

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    /** 不使用缓存的结果，总是再请求网络 */
    @Override
    public boolean onCache(T result) {
        // Returning true instead would make a cached result final for that request.
        return false;
    }
}
