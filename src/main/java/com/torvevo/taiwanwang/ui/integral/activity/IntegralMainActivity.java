/*
 * Points-mall screen with a two-page ViewPager, where each page is a ProductListFragment. Page 0
 * shows products and is filtered from a full-screen category popup. Page 1 does not load by itself
 * and receives the user id when it is selected or when a "success" broadcast arrives. onCreate
 * builds the pager, requests the category tree and registers the receiver, which onDestroy
 * unregisters. The pager adapter records each page in fragmentList, and the popup handlers and the
 * receiver read pages from it by index.
 */
package com.torvevo.taiwanwang.ui.integral.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.integral.adapter.MyAdapterLeft;
import com.torvevo.taiwanwang.ui.integral.adapter.MyAdapterSon;
import com.torvevo.taiwanwang.ui.integral.bean.Category;
import com.torvevo.taiwanwang.ui.integral.fragment.ProductListFragment;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_integral_main)
public class IntegralMainActivity extends BaseActivity{

	@ViewInject(R.id.integral)
	private LinearLayout integral;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.all)
	private TextView all;
	@ViewInject(R.id.my)
	private TextView my;
	@ViewInject(R.id.home_viewpager)
	private ViewPager viewPager;
	private MyAdapter adapter;

	@ViewInject(R.id.top_select)
	private LinearLayout top_select;

	/**
	 * Stays null until the category request succeeds; the popup's left list is built on this same
	 * list object.
	 */
	private List<Category> fatlist;  //父
	private PopupWindow popLeft;
	private int screenWidth;//设置宽高
	private int screenHeight;
	private MyAdapterLeft adapterleft;
	private MyAdapterSon adapterleftson;
	private ListView lv1;
	private ListView lv2;
	/**
	 * Set to the index of the last parent category that was tapped.
	 */
	private int imaPosition;  //选中位置
	/**
	 * Filled by MyAdapter as pages are created or restored. Keys 0 and 1 are read elsewhere without
	 * null checks, so those pages must exist first.
	 */
	public SparseArray<ProductListFragment> fragmentList = new SparseArray<>();


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initView();
		getCommodityCate();
		initScreenWidth();
		// Registered here and unregistered in onDestroy, so the two calls stay paired over the
		// activity's lifetime.
		registerReceiver();
	}

	private void registerReceiver() {
		if (this != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("success");
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * On a "success" broadcast from a logged-in user, the user id is passed to the page at key 1.
	 * The size check only shows that some page is recorded, not that it is key 1.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null && action.equals("success")) {
				//刷新
				if (fragmentList != null && fragmentList.size() > 0) {
					if (User.getInstance().isLogined()) {
						fragmentList.get(1).setMemberId(User.getInstance().getUserId());
					}
				}
			}
		}
	};

	/**
	 * Tapping "all" moves to page 0 and shows the popup again. getPopLeft dismisses a popup that
	 * already exists, or builds one on the first tap.
	 */
	@Event(value = {R.id.all,R.id.my})
	private void topClick(View view) {
		if (view.getId() == R.id.all) {
			viewPager.setCurrentItem(0);
			getPopLeft();
			// 24以下显示为下拉，24及以上显示在点击控件下方
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				popLeft.showAsDropDown(top_select);
			} else {
				// On API 24 and above, the popup is placed at x 0 and at the tapped view's bottom
				// edge: its y position on screen plus its height.
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				popLeft.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
			}
		} else if (view.getId() == R.id.my) {
			viewPager.setCurrentItem(1);
		}
	}


	private void initView(){
		integral.setVisibility(View.VISIBLE);
		title.setText("积分商城");

		adapter = new MyAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Selecting page 1 passes the logged-in user id to that page before the tab colors are
		// swapped. Selecting page 0 only swaps the tab colors.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				if(position == 0){
					all.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
					my.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
				}else{
					if (User.getInstance().isLogined()) {
						fragmentList.get(1).setMemberId(User.getInstance().getUserId());
					}
					all.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
					my.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * The full display size is stored so the category popup can be sized to fill the screen.
	 */
	private void initScreenWidth() {
		// 1.得到DisplayMetrics对象
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}

	private void getPopLeft() {
		if (popLeft != null) {
			popLeft.dismiss();
		} else {
			initPopLeft();
		}
	}

	/**
	 * Builds a focusable popup the size of the screen. Its root view consumes the back key, and
	 * any touch that reaches the root view dismisses the popup. lv1 lists the parent categories
	 * from fatlist, and lv2 lists the children of the parent that was tapped.
	 */
	protected void initPopLeft() {
		View left_view = getLayoutInflater().inflate(R.layout.popleft, null, false);
		left_view.setFocusable(true);
		left_view.setFocusableInTouchMode(true);
		popLeft = new PopupWindow(left_view, screenWidth, screenHeight, true);
		popLeft.setFocusable(true);
		left_view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 拦截返回键
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		//影藏topview点击事件
		left_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popLeft != null && popLeft.isShowing()) {
					popLeft.dismiss();
				}
				return false;
			}
		});
		lv1 = (ListView) left_view.findViewById(R.id.lv1);
		lv2 = (ListView) left_view.findViewById(R.id.lv2);
		adapterleft = new MyAdapterLeft(this, fatlist);
		lv1.setAdapter(adapterleft);
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				adapterleft.setSelectItem(position);
				imaPosition = position;
				adapterleft.notifyDataSetChanged();
				final Category current = fatlist.get(position);
				List<Category> sonList = current.getChildCg();
				if (sonList != null && sonList.size() > 0) {
					List<Category> del = new ArrayList<>();
					for (Category category : sonList) {
						if (category.getName().equals("全部")) {
							del.add(category);
						}
					}
					sonList.removeAll(del);
					Category son_all = new Category();
					son_all.setName("全部");
					son_all.setCommodityCount(current.getCommodityCount());
					sonList.add(0, son_all);
				}

				// A new child adapter is created on every parent tap, even when there are no
				// children.
				adapterleftson = new MyAdapterSon(IntegralMainActivity.this, sonList);
				lv2.setAdapter(adapterleftson);
				if (fatlist.get(position).getChildCg() != null && fatlist.get(position).getChildCg().size() > 0) {
					//展示二级
					lv2.setVisibility(View.VISIBLE);
					lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							adapterleftson.setSelectItem(position);
							String name = adapterleftson.getItem(position).getName();
							setHeadText(1, name);
							popLeft.dismiss();
							//刷新列表
							if (position == 0) {
								fragmentList.get(0).refresh(current.getId(), 1);
								setHeadText(1, current.getName());
							} else {
								fragmentList.get(0).refresh(adapterleftson.getItem(position).getId(), 0);
							}
						}
					});
				} else {
					// A parent with no children is applied at once, with its own id and flag 1,
					// the same as choosing its "全部" row.
					setHeadText(1, current.getName());
					fragmentList.get(0).refresh(current.getId(), 1);
					popLeft.dismiss();
				}
			}
		});
	}

	/**
	 * Only index 1, the "all" tab text, is handled; any other index changes nothing.
	 */
	private void setHeadText(int idx, String text) {
		switch (idx) {
			case 1:
				all.setText(text);
				break;
		}
	}

	private void getCommodityCate() {
		// The error, cancel and finish callbacks do nothing, so after a failure fatlist keeps its
		// earlier value.
		Api.getCommodityCate(new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				fatlist = JsonParser.getCommodityCate(s);
				// This runs before the "全部分类" header is inserted. The header goes into the same
				// list object, so the popup adapter still shows it when the popup is built here;
				// a popup that already existed is dismissed and built again on the new list.
				if (popLeft != null) {
					popLeft.dismiss();
				}
				initPopLeft();
				// The "全部分类" header is added only when at least one category came back, and it
				// always becomes row 0.
				if (fatlist != null && fatlist.size() > 0) {
					Category category = new Category();
					category.setName("全部分类");
					fatlist.add(0, category);
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {

			}

			@Override
			public void onCancelled(Callback.CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Both pages are the same fragment type created with argument 0. Page 1 has auto-load turned
	 * off so that it waits for setMemberId.
	 */
	public class MyAdapter extends FragmentStatePagerAdapter {
		public MyAdapter(FragmentManager fm){
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			ProductListFragment fragment = ProductListFragment.newInstance(0);
			if (position == 1){
				fragment.setAutoLoad(false);
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

		/**
		 * Both fragments made by getItem and fragments restored from saved state pass through
		 * here. This keeps fragmentList pointing at the instances that are actually attached.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ProductListFragment fragment = (ProductListFragment) super.instantiateItem(container, position);
			IntegralMainActivity.this.fragmentList.put(position, fragment);
			return fragment;
		}
	}

	@Event(value = {R.id.back,R.id.integral_search,R.id.integral_my})
	private void btnClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.integral_search: {
				Intent intent = new Intent(this, IntegralSearchActivity.class);
				startActivity(intent);
				break;
			}
			// Opening the order list requires a logged-in user; otherwise a toast is shown and the
			// login screen is opened.
			case R.id.integral_my: {
				//跳转到订单列表
				if (User.getInstance().isLogined()) {
					Intent intent = new Intent(this, MyOrderListActivity.class);
					startActivity(intent);
					break;
				} else {
					ToastUtils.showToast("请先登录");
					Intent intent = new Intent(context, UserLoginActivity.class);
					context.startActivity(intent);
					break;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
}
