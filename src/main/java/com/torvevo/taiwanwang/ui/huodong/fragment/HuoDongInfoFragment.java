/*
 * Shows an activity's rich-text description inside a WebView by loading a fixed local HTML
 * template and then handing the text to the page's script. The text arrives through newInstance
 * and is kept both in a field and in the arguments bundle, so onViewCreated can recover it if the
 * field is empty. init configures the WebView and loads the template. When the page finishes
 * loading, the client passes the text to JSBridgeInterface, which stores it and calls into the
 * page. The page can then read it back through the getBody method exposed under the name "java".
 */
package com.torvevo.taiwanwang.ui.huodong.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.JSTool;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_liveroom_info)
public class HuoDongInfoFragment extends BaseFragment {
	
	/**
	 * Bundled asset page used as the template; the text is never loaded as a URL itself.
	 */
	public static final String web_box_uri ="file:///android_asset/web_box_text_black.html";
	
	private String liveroom_info;
	
	@ViewInject(R.id.liveroom_info)
	private WebView web_info;
	
	private JSBridgeInterface bridge;
	
	private WebSettings settings;
	
	/**
	 * Sets only the field; unlike newInstance, it does not update the arguments bundle.
	 */
	public void setLiveroom_info(String liveroom_info) {
		this.liveroom_info = liveroom_info;
	}

	/**
	 * Stores the text in the arguments bundle as well as the field. An instance the system
	 * recreates through the no-argument constructor starts with an empty field, but its arguments
	 * are restored.
	 */
	public static HuoDongInfoFragment newInstance(String liveroom_info){
		HuoDongInfoFragment fragment = new HuoDongInfoFragment();
		fragment.setLiveroom_info(liveroom_info);
		Bundle args = new Bundle();
		args.putString("liveroom_info", liveroom_info);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The field wins when already set; the bundle is only the fallback.
		if (liveroom_info == null && getArguments() != null) {
			liveroom_info = getArguments().getString("liveroom_info");
		}
		init();
	}

	private void init() {
		web_info.setInitialScale(100);
		web_info.setWebChromeClient(new MyWebChromeClient());
		web_info.setWebViewClient(new MyWebViewClient());
		bridge = new JSBridgeInterface(getActivity(), web_info);
		// Registered before loadUrl, so the "java" object exists when the template's scripts run.
		web_info.addJavascriptInterface(bridge, "java");
		
		settings = web_info.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Loading is asynchronous; the text is delivered later, from onPageFinished.
		web_info.loadUrl(web_box_uri);
	}
	
	class MyWebChromeClient extends WebChromeClient{

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			
			super.onReceivedTitle(view, title);
		}
		
		
	}
	
	class MyWebViewClient extends WebViewClient{

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			AlphaAnimation animation = new AlphaAnimation(0, 1);
			animation.setDuration(300);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			AlphaAnimation animation = new AlphaAnimation(1, 0);
			animation.setDuration(500);
			// hand the rich text to the page once the template has loaded
			bridge.setRichText(liveroom_info);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops this WebView from navigating, so the template page stays in
			// place and every link goes to OpenHandler.
			OpenHandler.openLinkOutside(view, url);
			return true;
		}
	}
	
	class JSBridgeInterface extends JSTool{
		
		private String richText;
		
		/**
		 * The text is stored before invokeJs, so a getBody call made while setBody runs already
		 * returns the new value.
		 */
		public void setRichText(String richText){
			this.richText = richText;
			invokeJs("setBody");
		}

		public JSBridgeInterface(Activity mActivity, WebView mWebView) {
			super(mActivity, mWebView);
		}
		
		/**
		 * Runs on a WebView thread, not the UI thread. It returns null until setRichText has run.
		 */
		@JavascriptInterface
		public String getBody(){
			return richText;
		}
		
	}
}
