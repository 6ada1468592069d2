/*
 * Calls JavaScript functions in a WebView from Java by building a javascript: URL and loading it
 * on the activity's UI thread.
 */
package com.torvevo.taiwanwang.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

/** java功能与js交互
 */
public class JSTool {
	
	private Activity activity;
	private WebView webView;
	public JSTool(Activity activity,WebView webView){
		this.activity=activity;
		this.webView=webView;
	}
	
	public void invokeJs(final String action, final Object... params){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(action)) {
					StringBuffer urlSb = new StringBuffer();
					// Each argument becomes a single-quoted string, e.g. invokeJs("show", "a'b",
					// 3) loads javascript:show('a\'b','3'). A null argument becomes 'null', and an
					// empty action does nothing.
					urlSb.append("javascript:" + action + "(");
					StringBuffer paramsSb = new StringBuffer("");
					if (params != null) {
						for (int x = 0; x < params.length; x++) {
							Object obj = params[x];
							String str = String.valueOf(obj);
							// 转义后作为js单引号字符串参数
							str = str.replace("\\", "\\\\").replace("'", "\\'")
									.replace("\n", "\\n").replace("\r", "\\r")
									.replace("%", "%25");
							paramsSb.append("'" + str + "',");
						}
					}
					// Drops the trailing comma; with no arguments the call is just action().
					if (!TextUtils.isEmpty(paramsSb.toString())) {
						urlSb.append(paramsSb.deleteCharAt(paramsSb.length() - 1));
					}
					urlSb.append(")");
					if (webView != null) {
						String script = urlSb.toString();
						Log.i("JSTool", "script:" + script);
						webView.loadUrl(script);
					}
				}
			}
		});
	}
}
