/*
 * Shows the user's own tips under two fixed tabs, the first named "已上传" and the second "正在上传",
 * paged by a view pager. While the activity is in the foreground it listens for upload progress
 * broadcasts. When it was launched with the "isUp" extra set, each broadcast moves the pager to
 * the tab that matches the upload's status.
 */
package com.torvevo.taiwanwang.ui.baoliao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.ui.baoliao.adapter.MybaoliaoColumnAdapter;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mybaoliao)
public class MyBaoliaoActivity extends BaseActivity
{
	@ViewInject(R.id.mybaoliao_column_layout)
	private TabLayout tabLayout;
	@ViewInject(R.id.mybaoliao_column_viewpager)
	private ViewPager viewPager;
	@ViewInject(R.id.mybaoliao_back_btn)
	private ImageView backBtn;
	//栏目list
	private List<Column> columnList;
	
	//适配器
	private MybaoliaoColumnAdapter columnAdpater;
	
	
	/**
	 * Read again from the launch intent on each resume. It is false by default, and while it is
	 * false broadcasts are ignored.
	 */
	private boolean isUp = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		init();
		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		isUp =getIntent().getBooleanExtra("isUp", false);
		IntentFilter filter = new IntentFilter();
		// The receiver checks this same action again in onReceive before acting.
		filter.addAction("com.torvevo.baoliao.action.REFRESH_PROGRESS");
		// Registered on every resume and unregistered again in onPause.
		context.registerReceiver(receiver, filter);
	}
	
	@Override
	public void onPause()
	{
		// Unregistering here pairs with the registration in onResume, so the receiver is live only
		// between the two.
		context.unregisterReceiver(receiver);
		super.onPause();
	}
	
	private void init()
	{
		columnList = new ArrayList<Column>();
		Column column1 = new Column();
		Column column2 = new Column();
		column1.setName("已上传");
		column2.setName("正在上传");

		columnList.add(column1);
		columnList.add(column2);

		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		
		
    	columnAdpater = new MybaoliaoColumnAdapter(getSupportFragmentManager());	
    	
    	// The two tab columns are built locally and fixed, so the adapter is filled before being
    	// attached and no request is needed.
    	columnAdpater.setContentList(columnList);
		viewPager.setAdapter(columnAdpater);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		
	}
	
	@Event(value = R.id.mybaoliao_back_btn)
	private void Onclick(View view){
		switch (view.getId())
		{
		case R.id.mybaoliao_back_btn:
			
			finish();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * 广播接收 计算当前上传列表标签
	 * */
	private BroadcastReceiver receiver = new BroadcastReceiver()
	{
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if(isUp){
				if ("com.torvevo.baoliao.action.REFRESH_PROGRESS".equals(action))
				{
					int status =intent.getIntExtra("status", 0);
					int taskid = intent.getIntExtra("taskid", 0);
					
					// Missing extras default to 0. A zero task id or a status of 4 selects the
					// first tab, and any other status with a nonzero task id selects the second.
					// For example, taskid 7 with status 2 goes to index 1.
					if(taskid !=0){
						if(status !=4){
							viewPager.setCurrentItem(1);
						}else{
							viewPager.setCurrentItem(0);
						}
					}else{
						viewPager.setCurrentItem(0);
					}
				}
			}
		}
	};
}
