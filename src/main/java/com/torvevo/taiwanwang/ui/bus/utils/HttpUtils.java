/*
 * Blocking HTTP helpers. requestGet appends encoded Parameters to the URL, runs a GET on a fresh
 * Apache client with the timeouts and any JVM proxy set, and returns the UTF-8 body; getContent is
 * the form with no parameters. getBitmap downloads and decodes an image over HttpURLConnection,
 * and isNetworkAvailable checks the active network. Request failures are logged and returned as
 * null.
 */
package com.torvevo.taiwanwang.ui.bus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 公交、房产模块用的 HTTP GET 工具（同步调用，须在子线程里执行）
 */
public class HttpUtils {
    private static final String TAG = "bus.HttpUtils";
    /**
     * Milliseconds, used for both the connect and the read timeout in both request paths.
     */
    private static final int TIMEOUT = 15000;

    /**
     * GET url?参数，返回响应正文；失败或被 rein 取消时返回 null
     */
    public static String requestGet(String url, Parameters params, Rein rein) {
        String query = params == null ? "" : params.toQueryString();
        if (query.length() > 0) {
            // Example: "/a" with query k=1 gives "/a?k=1", and "/a?x=2" gives "/a?x=2&k=1"; an
            // empty query leaves url unchanged.
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpGet get = new HttpGet(url);
        if (rein != null) {
            // rein receives the request object before it is executed.
            rein.setHttpUriRequest(get);
        }
        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
        HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
        // 使用 JVM 的 http.proxyHost / http.proxyPort 代理设置
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null && proxyHost.length() > 0) {
            int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, port));
        }
        try {
            HttpResponse response = client.execute(get);
            // Only status 200 returns a body; any other status is logged with its status line and
            // yields null.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            }
            Log.e(TAG, "GET " + url + " -> " + response.getStatusLine());
        } catch (Exception e) {
            Log.e(TAG, "GET " + url + " failed", e);
        } finally {
            // Each call builds its own client, so shutting down its connection manager here
            // releases that call's connections whether it succeeded or not.
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /** GET url，返回响应正文，失败返回 null */
    public static String getContent(String url) {
        return requestGet(url, null, null);
    }

    /** 下载图片，失败返回 null */
    public static Bitmap getBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, so null also means an
                // unreadable image.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "getBitmap " + url + " failed", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service and no active network both count as offline.
        return info != null && info.isConnected();
    }
}
