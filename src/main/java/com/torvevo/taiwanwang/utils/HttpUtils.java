/*
 * Bundles network helpers: a lazily built Apache HttpClient shared through a static field, two
 * ways of asking the ConnectivityManager whether the device is online, and a string rewrite of
 * stream URLs. init configures HTTP/1.1 and a user agent built from the Android release,
 * manufacturer and build ID. It also sets a 15 second limit for pool waits, connects and reads,
 * and registers http on port 80 and https on port 443, then stores the client. getHttpClient calls
 * init on first use. The connectivity helpers need a Context and only read system state.
 */
package com.torvevo.taiwanwang.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtils {

    public static final String TAG = HttpUtils.class.getSimpleName();

    public static final String CHARSET = "UTF-8";

    /**
     * In milliseconds; the same value is used for the connection-pool wait, the connect timeout
     * and the socket read timeout.
     */
    public static final int TIME_OUT = 15 * 1000;
    /**
     * Holds the single shared client; it stays null until init runs, and each init call replaces
     * it.
     */
    private static DefaultHttpClient client = null;

    public static void init() {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        final String userAgent = String.format("PandaTV (Linux; Android %s; %s Build/%s)", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.ID);
        HttpProtocolParams.setUserAgent(httpParams, userAgent);
        ConnManagerParams.setTimeout(httpParams, TIME_OUT);
        HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT);
        HttpConnectionParams.setSoTimeout(httpParams, TIME_OUT);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // ThreadSafeClientConnManager lets this one client serve requests from several threads at
        // once.
        client = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams, schemeRegistry), httpParams);
    }


    private static HttpClient getHttpClient() {
        if (client == null) {
            init();
        }
        return client;
    }

    /**
     * 1:WiFi网络
     * 0:其他网络
     * -1：网络断开
     *
     * @param context
     * @return
     */
    public static int getNetworkType1(Context context) {
        // Walks getAllNetworkInfo in the order returned and answers from the first connected
        // entry, so with both Wi-Fi and mobile up the result depends on that order; with nothing
        // connected it stays -1.
        int netType = -1;
        //获取到连接管理器，用于管理网络的连接状态
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取所有网络的NetworkInfo对象，包含网络连接的类型
        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
        for (int i = 0; i < networkInfo.length; i++) {
            NetworkInfo info = networkInfo[i];
            //判断是否在连接中状态
            if (info.isConnected()) {
                netType = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
                return netType;
            }
        }
        return netType;
    }


    public static String URLProcess(String url) {
        if (url != null) {
            return url.replace("http", "rtsp")
                    .replace("/mp4:", "/")
                    .replace("/playlist.m3u8", "");
        } else {
            return "";
        }
    }

    // 判断网络连接状态
    public static boolean isNetworkConnected(Context context) {
        // Any exception, including one from a null context, is logged and reported as not
        // connected.
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                if (netWorkInfo != null && netWorkInfo.isConnected()) {
                    // Only the active network is checked, unlike getNetworkType1, which scans
                    // every network.
                    return netWorkInfo.isConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        return false;
    }

    // 默认天气城市
    public static final String DEFAULT_WEATHER_CITY_NAME = "CHHE000000";


}
