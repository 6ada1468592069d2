/*
 * Shows house categories as tabs. onCreate starts a background request for the category list and
 * sets up a pager adapter that has no pages until the task hands it the parsed categories and
 * notifies it. Each page then gets a new list fragment carrying that category's id and type. The
 * header has a back icon and a button that opens the posting screen; layout, views and click
 * handling come from xUtils annotations.
 */
package com.torvevo.taiwanwang.ui.house.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.house.WebServiceUtils;
import com.torvevo.taiwanwang.ui.house.bean.Category;
import com.torvevo.taiwanwang.ui.house.fragment.FangChanListFragment;
import com.torvevo.taiwanwang.ui.house.handler.CategoryXmlHandler;
import com.torvevo.taiwanwang.ui.xml.SAXParserUtils;
import com.torvevo.taiwanwang.utils.TaskResult;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_house_main)
public class FangChanMainActivity extends BaseActivity {

	private NewsCategoryTask newsCategoryTask;
	@ViewInject(R.id.column_tab_layout)
	private TabLayout tablayout;
	@ViewInject(R.id.column_view_pager)
	private ViewPager viewpager;
	private ViewPagerAdapter adapter ;
	private List<Category> categories;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.tv_fabu)
	private TextView tv_fabu;
	// type 分类的类型
		private int type = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
				// The task is started before the adapter exists, but onPostExecute runs later on
				// the UI thread, after init has returned, so the adapter is set by then.
				newsCategoryTask = new NewsCategoryTask();
				newsCategoryTask.execute();
				this.tv_fabu.setVisibility(View.VISIBLE);
				userHeaderText.setText("房产");
				adapter = new ViewPagerAdapter(getSupportFragmentManager());
				viewpager.setAdapter(adapter);
				tablayout.setupWithViewPager(viewpager);
	}

	@Event({R.id.userHeaderBackIcon,R.id.tv_fabu})
	private void btnClick(View view){
		if (view.getId() == R.id.userHeaderBackIcon) {
			this.finish();
		} else if(view == this.tv_fabu){
			Intent intent = new Intent(this, FangChanFaBuActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	class ViewPagerAdapter extends FragmentPagerAdapter {
		private List<Category> categoryList;

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setCategoryList(List<Category> categoryList) {
			this.categoryList = categoryList;
		}

		@Override
		public int getCount() {
			// Zero until setCategoryList is called, so no tabs or pages appear before the
			// categories load.
			return categoryList != null ? categoryList.size() : 0;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Called only for positions below getCount, so categoryList is non-null here.
			return categoryList.get(position).getName();
		}

		@Override
		public Fragment getItem(int position) {
			// The fragment receives the id under "category_id" and the type under "category_Type".
			String categoryId = categoryList.get(position).getId();
			String catecoryType = categoryList.get(position).getType();
			Fragment fragment = new FangChanListFragment();
			Bundle data = new Bundle();
			data.putString("category_id", categoryId);
			data.putString("category_Type", catecoryType);
			fragment.setArguments(data);
			return fragment;
		}

		/**
		 * The empty body does not call the superclass, so pages that leave the screen keep their
		 * fragments attached.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}
	class NewsCategoryTask extends AsyncTask<Void, Void, TaskResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected TaskResult doInBackground(Void... params) {
			try {
				if(isCancelled()){
					return TaskResult.CANCEL;
				}
				// With type 10 the request body is <SHINYV><TYPE>10</TYPE></SHINYV>.
				String significantXml = "<SHINYV><TYPE>" + type + "</TYPE></SHINYV>";
				String resultXml = WebServiceUtils.invoke2("categoryList", significantXml);
				Log.i("wh", "resultXml=="+resultXml);
				CategoryXmlHandler xmlHandler = new CategoryXmlHandler();
				SAXParserUtils.parser(xmlHandler, resultXml);
				// Assigned on the background thread and read in onPostExecute on the UI thread.
				categories = xmlHandler.getCategoryList();
				return TaskResult.OK;
			} catch (Exception e) {
				e.printStackTrace();
				return TaskResult.FAILED;
			}
		}
		@Override
		protected void onPostExecute(TaskResult result) {
			try {
				super.onPostExecute(result);
				// A cancelled task leaves the adapter untouched.
				if(!isCancelled()){
					switch (result) {
					case OK:
						// A null or empty list leaves the pager with no pages.
						if (categories != null && categories.size()>0) {
							adapter.setCategoryList(categories);
							adapter.notifyDataSetChanged();
						}
						break;
					default:
						break;
					}
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
		}
	}
	
}
