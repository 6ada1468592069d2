/*
 * Shows a fixed about-us screen: onCreate sets the header title, and the back button closes the
 * activity.
 */
package com.torvevo.taiwanwang.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView center_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		center_title.setText("关于我们");
	}
	
	
	/**
	 * xUtils binds this to clicks on the back view.
	 */
	@Event(R.id.back)
	private void onBackIconClicked(View v) {
		finish();
	}
}
