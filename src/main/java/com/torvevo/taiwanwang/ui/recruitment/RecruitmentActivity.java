/*
 * Runs the recruitment home screen. After wiring its views, it starts two network requests: one
 * fills a horizontal gallery that is shown as the list header, and the other fills the main job
 * list. Pull-to-refresh runs both requests again. The loading overlay and refresh spinner are
 * cleared only by the main-list request's callbacks. Tapping a gallery item opens search results
 * for that item's id, and the other buttons open the messages, search and login screens.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.BMapManager;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.recruitment.adapter.RecruHomeHorizAdapter;
import com.torvevo.taiwanwang.ui.recruitment.adapter.RecruitHomeListAdapter;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 招聘界面
 */
@ContentView(R.layout.activity_recruitment)
public class RecruitmentActivity extends BaseActivity {

	@ViewInject(R.id.back)
	private ImageView		ivBack;

	/* 头部 */
	@ViewInject(R.id.iv_jobs_user)
	private ImageView		iv_jobs_user;
	/**
	 * This injected reference is overwritten in initview with the gallery found inside the
	 * inflated header layout.
	 */
	@ViewInject(R.id.loadmore_recycler_view)
	private RecyclerView				recyclerViewHeader;
	private RecruHomeHorizAdapter		recruHomeHorizAdapter;

	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout			swipeRefreshLayout;
	@ViewInject(R.id.loadmore_recycler_view)
	private LoadMoreRecyclerView		recyclerView;
	private RecruitHomeListAdapter	adapterList;
	/**
	 * Gallery items from the last condition response. It stays null until that response parses to
	 * a list.
	 */
	private List<Recruitment>		mListRecommd;
	private List<Recruitment>		mListContent;

	@ViewInject(R.id.loading_layout)
	private RelativeLayout			progress;
	private View headerView = null;

	/**
	 * Sent as the user name with the condition request in loadDate.
	 */
	private String username="test";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initview must run first because loadDate's callbacks use the adapters, header view and
		// progress overlay created or bound there.
		initview();
		loadDate();

	}

	private void initview(){
		if (ViewUtils.isWriteThemeImgResId()) {
			ivBack.setImageResource(R.mipmap.btn_back);
			iv_jobs_user.setImageResource(R.mipmap.icon_rec_user_login);
		}

		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

		// list
		recyclerView.setHasFixedSize(false);
		recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
		recyclerView.setLayoutManager(new LinearLayoutManager(BMapManager.getContext()));
		adapterList = new RecruitHomeListAdapter(context);
		recyclerView.setLoadingMore(false);
		// Load-more is off, so the list content comes only from requestData.
		recyclerView.setLoadMoreEnable(false);
		recyclerView.setAdapter(adapterList);

		// 头部数据


		headerView = LayoutInflater.from(BMapManager.getContext()).inflate(
				R.layout.recrutimt_list_heard_view, null);

		// Replaces the field with the header's gallery, so recyclerViewHeader from here on refers
		// to the header, not the main list.
		recyclerViewHeader = (RecyclerView) headerView.findViewById(R.id.id_rvh_gallery);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		recyclerViewHeader.setLayoutManager(layoutManager);
		recruHomeHorizAdapter = new RecruHomeHorizAdapter(context);
		recruHomeHorizAdapter.setOnClickItem(new OnItemClickhyInfo());
		recyclerViewHeader.setAdapter(recruHomeHorizAdapter);
		findViewById(R.id.rel_search).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_jobs_user).setVisibility(View.VISIBLE);
		// The overlay stays up until a requestData callback hides it. The condition request never
		// touches it.
		progress.setVisibility(View.VISIBLE);

	}

	private void loadDate(){

		// Both requests start back to back without waiting on each other, so their responses can
		// arrive in either order.
		RecruitApi.get_condition(username, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				mListRecommd = RecuitJsonParser.get_conditionhyinfo(result);
				// A null or empty result leaves the previous gallery content and header as they
				// were.
				if (mListRecommd != null && mListRecommd.size() > 0) {
					recruHomeHorizAdapter.setChannelList(mListRecommd);
					recruHomeHorizAdapter.notifyDataSetChanged();
					// The header is attached only once the gallery has at least one item.
					recyclerView.setHeaderView(headerView);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
		requestData();
	}

	private void requestData(){
		RecruitApi.getActlists( new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				mListContent = RecuitJsonParser.getActlists(result);
				// A null or empty response keeps whatever the list already shows.
				if (mListContent != null && mListContent.size() > 0) {
					adapterList.setChannelList(mListContent);
					adapterList.notifyDataSetChanged();
				}
				if (recyclerView != null) {
					// Passes the parsed list, which may be null, to tell the view that loading has
					// finished.
					recyclerView.notifyMoreFinish(mListContent);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onFinished() {
				// Runs whatever the outcome, so the overlay is hidden and the spinner stopped
				// after success, error or cancel.
				progress.setVisibility(View.GONE);
				swipeRefreshLayout.setRefreshing(false);
			}
		});
	}


	@Event(value = {R.id.back}, type = View.OnClickListener.class)
	private void onClick(View v) {
		finish();
	}

	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			p("onRefresh");

			// A refresh repeats both the gallery request and the list request.
			loadDate();
		}
	};



	@Event(R.id.ll_massage)
	private void onClickMassage(View view){
		Intent intent=new Intent(RecruitmentActivity.this,SystemMessagesActivity.class);
		startActivity(intent);

	}


	@Event(R.id.ll_muneS)
	private void onClickMuneS(View view){

	}

	@Event(R.id.iv_jobs_user)
	private void onClickUser(View view){
		OpenHandler.openChooseLogin(context);
	}

	@Event(R.id.relL_job_search)
	private void onClickSearch(View view){

		Intent intent=new Intent(RecruitmentActivity.this,RecrutSearchActivity.class);
		startActivity(intent);
	}




	private class OnItemClickhyInfo implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The clicked view's tag is expected to hold a Recruitment, and views without a tag do
			// nothing.
			Recruitment info = (Recruitment) v.getTag();
			if (info != null) {
				Intent intent = new Intent();
				intent.setClass(context,
						RecruitSearchResultActivity.class);
				// The item id is passed under the key "sectorid" to the results screen.
				intent.putExtra("sectorid", info.getId());
				startActivity(intent);
			}

		}
	}
}
