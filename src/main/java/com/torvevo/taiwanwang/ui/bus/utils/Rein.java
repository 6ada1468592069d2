/*
 * Holds an HTTP request so a running job can abort it, and records whether this object performed
 * that abort.
 */
package com.torvevo.taiwanwang.ui.bus.utils;

import org.apache.http.client.methods.HttpUriRequest;

public class Rein {
    private HttpUriRequest httpUriRequest;
    private boolean isCancelled = false;

    /**
     * @return httpUriRequest
     */
    public HttpUriRequest getHttpUriRequest() {
        return httpUriRequest;
    }

    /**
     * @param httpUriRequest 要设置的 httpUriRequest
     */
    public void setHttpUriRequest(HttpUriRequest httpUriRequest) {
        this.httpUriRequest = httpUriRequest;
    }

    // 停止job
    public void stop() {
        // isCancelled becomes true only when a request was set and not already aborted; otherwise
        // stop does nothing.
        if (httpUriRequest != null && !httpUriRequest.isAborted()) {
            httpUriRequest.abort();
            isCancelled = true;
        }
    }

    public boolean isCancelled() {
        return isCancelled;
    }
}
