/*
 * Full-screen news list for one column, taking its title and column id from the "title" and "id"
 * extras of the launching intent. init wires the title bar, the recycler view and adapter, and a
 * top-recommendation header, and then loadData requests the page held in the shared Page.
 * Pull-to-refresh resets that Page to the first page and load-more advances it, each before
 * calling loadData again. A first-page reply clears the list, applies the template style and
 * attaches or detaches the header, and every reply appends its contents. Unlike the fragment in
 * this package there is no subcolumn grid, and the header is removed rather than hidden.
 */
package com.torvevo.taiwanwang.ui.news;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.ColumnTemplateStyleData;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.news.adapter.NewsListnewsAdapter;
import com.torvevo.taiwanwang.ui.viewholder.TopViewHolder;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 新闻列表页
 */
@ContentView(R.layout.activity_news_list)
public class NewsListNewsActivity extends BaseActivity {
	@ViewInject(R.id.back)
	private ImageView ivBack;
	@ViewInject(R.id.title)
	private TextView tvTitle;
	private String title = "";
	private int columnId;// 栏目id
	@ViewInject(R.id.loadmore_recycler_view)
	private LoadMoreRecyclerView recyclerView;
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	private NewsListnewsAdapter adapter;// 列表适配器
	private Page page = new Page();
	private View headerView = null;
	private RelativeLayout bottom_line;
	private TopViewHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadData();
	}

	/**
	 * 参数初始化
	 */
	private void init() {
		title = getIntent().getStringExtra("title");
		// A missing id extra yields column 0.
		columnId = getIntent().getIntExtra("id", 0);
		// With no title extra, the title text from the layout is kept.
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		// 用白色UI时，修改字体的颜色
		if (ViewUtils.isWriteThemeImgResId()) {
			tvTitle.setTextColor(getResources().getColor(R.color.base_title_color));
			ivBack.setImageResource(R.mipmap.btn_back);
		}
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setHasFixedSize(false);
		recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new NewsListnewsAdapter(context);
		adapter.setVideoOnClistener(new VideoListClickListener());// 事件
		recyclerView.setAdapter(adapter);
		// 自定义的分隔线
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).visibilityProvider(adapter).size(1)
				.marginProvider(adapter).build());
		// As in the fragment, this header is attached by the success callback when top
		// recommendations are shown.
		headerView = LayoutInflater.from(context).inflate(R.layout.base_top_newscolunm_layout, null);
		bottom_line = (RelativeLayout) headerView.findViewById(R.id.bottom_line);
		bottom_line.setVisibility(View.GONE);
		holder = new TopViewHolder(headerView, context);
		// Set before loadData in onCreate, so that the first reply takes the first-page branch.
		page.setFirstPage();
	}

	// 请求服务器端一系列文章列表
	private void loadData() {
		CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// 第一页时刷新头部推荐
				if (page.isFirstPage()) {// 第一页时
					// 准备数据
					Log.i("AAA", result);// 显示在logcat中
					adapter.clear();
					ColumnTemplateStyleData columnTemplateStyleData = null;
					List<Content> topContents = JsonParser.getColumnHomePageDataForTop(result);
					try {
						// If the templateStyle object is missing or fails to parse, the exception
						// is only logged and the style stays null; a null style does not suppress
						// the header.
						columnTemplateStyleData = JsonParser.gson.fromJson(JsonParser.filterData(result).getJSONObject("templateStyle")
								.toString(), ColumnTemplateStyleData.class);
						adapter.setTemplateStyle(columnTemplateStyleData);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 刷新UI
					if (topContents != null && topContents.size() > 0) {
						// For example, top contents with isDisplayRecommended true, or with no
						// template style, fill the holder and attach the header; with the flag
						// false the header is removed.
						if (columnTemplateStyleData != null && !columnTemplateStyleData.isIsDisplayRecommended()) {
							// The header is detached when recommendations are turned off or there
							// are no top contents. It is attached again on a later refresh that
							// has top contents to show.
							recyclerView.setHeaderView(null);
						} else {
							holder.setup(topContents);
							recyclerView.setHeaderView(headerView);
						}
					} else {
						recyclerView.setHeaderView(null);
					}
				}

				List<Content> contents = JsonParser.getColumnHomePageData(result, recyclerView.hasHeaderView());
				// Appended for every page; on a first page this follows the clear above, so the
				// list is replaced.
				adapter.addContents(contents);
				adapter.notifyDataSetChanged();
				// 通知加载更多完成
				if (recyclerView != null) {
					recyclerView.notifyMoreFinish(contents);
				}
			}

			@Override
			public void onFinished() {
				super.onFinished();
				// Stops the spinner after success, error or cancel alike.
				swipeRefreshLayout.setRefreshing(false);
			}
		};
		// 分页获取栏目信息
		Api.getColumnHomePageData(columnId, page, handle);
	}

	/**
	 * 下拉刷新
	 */
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			p("onRefresh");
			// Reset before loadData, so the reply clears and rebuilds both the list and the
			// header.
			page.setFirstPage();
			loadData();
		}
	};

	/**
	 * 加载更多 {@link LoadMoreRecyclerView.OnLoadMoreListener}
	 */
	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			p("loadMore");
			// Advances the same Page object that loadData hands to the request.
			page.nextPage();
			loadData();
		}
	};

	/** item 点击事件 */
	private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
		@Override
		public void onItemClick(View v, int position) {
			Content content = adapter.getItem(position);
			if (content != null) {
				OpenHandler.openContent(context, content);
			}
		}
	};

	/**
	 * video赞和分享的点击事件
	 */
	public class VideoListClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// The adapter keeps the Content in the tag of the like and share views.
			final Content content = (Content) view.getTag();
			switch (view.getId()) {
			case R.id.video_zan:
				if (content != null) {
					TopHandler.handleTop(content, new CallbackInterface() {
						@Override
						public void onComplete(boolean isSuccess) {
							if (isSuccess) {
								// The like count is raised locally only after a successful call,
								// followed by a full redraw.
								content.setTopCount(content.getTopCount() + 1);
								adapter.notifyDataSetChanged();
							}
						}
					});
				}
				break;
			case R.id.video_share:
				OpenHandler.openShareDialog(context, content, 0);
				break;
			}
		}
	}

	@Event(value = R.id.back)
	private void onClick(View view) {
		finish();
	}
}
