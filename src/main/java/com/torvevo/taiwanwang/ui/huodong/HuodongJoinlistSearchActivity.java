/*
 * A search screen for entry lists that binds a header, a load-more list and a swipe-refresh layout
 * from its layout resource. onCreate runs initView, which titles the header 搜索 and hides the
 * address button, and then initData.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 参赛列表搜索
 */
@ContentView(R.layout.activity_huodonglist_search)
public class HuodongJoinlistSearchActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderBackIcon)
	private ImageView userHeaderBackIcon;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	@ViewInject(R.id.huodong_list_search)
	private LoadMoreRecyclerView huodongList;
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}
	private void initView() {
		userHeaderText.setText("搜索");
		userAddressAdd.setVisibility(View.GONE);

	}
	private void initData() {

	}
	/**
	 * xUtils routes back icon taps here, and finishing the activity returns to the previous
	 * screen.
	 */
	@Event({ R.id.userHeaderBackIcon  })
	private void onIconClicked(View v) {		
		switch (v.getId()) {
		case R.id.userHeaderBackIcon:
			finish();
			break;
		}
	}

}
