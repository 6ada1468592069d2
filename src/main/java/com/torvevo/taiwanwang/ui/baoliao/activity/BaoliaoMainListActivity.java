/*
 * Shows the news-tip column screen: a fixed-mode tab strip bound to a view pager whose pages come
 * from a column list fetched from the server. onCreate injects the annotated views and then runs
 * init, which applies the optional theme, wires the adapter to the pager and tabs, and only then
 * starts the request, so the callback always finds an adapter to fill. The top buttons open a menu
 * dialog, open the submit screen (or the login screen when no user is logged in), or close the
 * activity.
 */
package com.torvevo.taiwanwang.ui.baoliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.baoliao.adapter.BaoliaoColumnAdapter;
import com.torvevo.taiwanwang.ui.baoliao.fragment.MenuDialogFragment;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_lookbaoliao_columns)
public class BaoliaoMainListActivity extends BaseActivity
{
	
	@ViewInject(R.id.baoliao_title)
	private TextView tvBaoliaoTitle;
	
	@ViewInject(R.id.baoliao_intent_btn)
	private ImageView baoliaoBtn;
	
	@ViewInject(R.id.baoliao_home_menu_btn)
	private ImageView menuBtn;
	
	@ViewInject(R.id.baoliao_back_btn)
	private ImageView backBtn;
	
	@ViewInject(R.id.baoliao_column_tab_layout)
	private TabLayout tabLayout;
	
	@ViewInject(R.id.baoliao_column_viewpager)
	private ViewPager viewPager;
	
	private BaoliaoColumnAdapter columnAdpater;
	
	private List<Column> columnList;
	
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	
	@ViewInject(R.id.line_top)
	private View line_top;
	 
	
	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		// Injection must come before init, because init and setViewTheme dereference the injected
		// views.
		x.view().inject(this);
		init();
	}
	
	public void init()
	{
		// context is assigned here before the theme lookup and the button handler use it.
		context = this;
		setViewTheme();
		
		baoliaoBtn.setImageResource(ViewUtils.getThemeImgResId(context, "baoliao_intent_btn_ic"));
		
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		// The adapter starts empty, and its pages appear only after loadColumnData delivers a
		// list.
		columnAdpater = new BaoliaoColumnAdapter(getSupportFragmentManager());
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		viewPager.setAdapter(columnAdpater);
		tabLayout.setupWithViewPager(viewPager);
		
		loadColumnData();
	}
	
	private void loadColumnData()
	{
		// The loading layout is hidden in onFinished rather than in onSuccess, so it goes away
		// after an error as well.
		MMSApi.listCategoryByParentId(new CommonCallback<String>()
		{
			
			@Override
			public void onCancelled(CancelledException arg0)
			{}
			
			@Override
			public void onError(Throwable arg0, boolean arg1)
			{
				showToast("获取失败");
			}
			
			@Override
			public void onFinished()
			{
				loading_layout.setVisibility(View.GONE);
			}
			
			@Override
			public void onSuccess(String arg0)
			{
				// If parsing gives null, the adapter keeps whatever list it had, but it is still
				// told to refresh.
				columnList = JsonParser.listCategoryByParentId(arg0);
				if (columnList != null)
				{
					columnAdpater.setContentList(columnList);
				}
				columnAdpater.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	private void openMenuDialog()
	{
		MenuDialogFragment dialog = new MenuDialogFragment(context);
		Window window = dialog.getWindow();
		WindowManager wm = getWindowManager();
		WindowManager.LayoutParams p = window.getAttributes();
		Display d = wm.getDefaultDisplay();
		// Anchors the dialog to the top-right corner, 115 pixels down. On a 1080x1920 display the
		// size works out to 432 by 345 pixels (1920 * 0.18 = 345.6, truncated by the int cast).
		p.gravity = Gravity.RIGHT | Gravity.TOP;
		p.y = 115;
		p.width = (int) (d.getWidth() * 0.4);
		p.height = (int) (d.getHeight() * 0.18);
		window.setAttributes(p);
		dialog.show();
	}
	
	@Event(value = {R.id.baoliao_home_menu_btn, R.id.baoliao_intent_btn, R.id.baoliao_back_btn}, type = View.OnClickListener.class)
	private void OnTopBtnClick(View view)
	{
		switch (view.getId())
		{
		case R.id.baoliao_home_menu_btn:
			openMenuDialog();
			break;
		case R.id.baoliao_intent_btn:
			// Submitting needs a logged-in user. Otherwise the login screen opens instead and this
			// screen stays.
			if (User.isAlreadyLogined())
			{
				Intent intent = new Intent(context, BaoliaoActivity.class);
				context.startActivity(intent);
			}
			else
			{
				OpenHandler.openUserLoginActivity(context);
			}
			break;
		case R.id.baoliao_back_btn:
			finish();
			break;
		}
	}
	
	public void setViewTheme()
	{
		// The alternate colors and icons apply only when this theme check passes. Otherwise the
		// layout's own styling is kept, and the top divider keeps the visibility set in the
		// layout.
		if (ViewUtils.isWriteThemeImgResId())
		{
			tvBaoliaoTitle.setTextColor(getResources().getColor(R.color.title_color));
			menuBtn.setImageResource(R.mipmap.baoliao_home_menu_btn_hui);
			backBtn.setImageResource(R.mipmap.btn_back);
			tabLayout.setTabTextColors(getResources().getColor(R.color.tab_text_color), getResources().getColor(R.color.base_title_color));
			tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary_blue));
			line_top.setVisibility(View.VISIBLE);
		}
	}
}
