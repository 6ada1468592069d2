/*
 * Shows flash-sale search results for the keyword passed in the intent extra "key_word" as a
 * two-column list that can load more pages. onCreate wires the views in init and then calls
 * loadData. loadData requests one page using the keyword, the sort fields whereType/whereValue and
 * the shared pageOne cursor; a first page replaces the shown rows and a later page is appended to
 * them. Pull-to-refresh and a keyboard search reset to page one, load-more advances the page, and
 * a failed request rolls the page back. The four sort headers set a sort field, toggle the
 * direction, restyle the headers, clear the list and reload from page one.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.db.SearchHistoryDao;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.adapter.FlashSaleSearchResultAdapter;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleSearchKeyWord;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;
import com.torvevo.taiwanwang.view.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flash_sale_search_result)
public class FlasgSaleSearchResultActivity extends BaseActivity {

	@ViewInject(R.id.rel_sales)
	private RelativeLayout relSales;
	@ViewInject(R.id.rel_price)
	private RelativeLayout relPrice;
	@ViewInject(R.id.rel_look)
	private RelativeLayout relLook;
	@ViewInject(R.id.rel_comment)
	private RelativeLayout relComment;

	@ViewInject(R.id.iv_sales_high)
	private ImageView ivSales;
	@ViewInject(R.id.iv_price_high)
	private ImageView ivPrice;
	@ViewInject(R.id.iv_look_high)
	private ImageView ivLook;
	@ViewInject(R.id.iv_commed_high)
	private ImageView ivComment;

	@ViewInject(R.id.tv_sales)
	private TextView tvSales;
	@ViewInject(R.id.tv_price)
	private TextView tvPrice;
	@ViewInject(R.id.tv_look)
	private TextView tvLook;
	@ViewInject(R.id.tv_comment)
	private TextView tvComment;


	@ViewInject(R.id.flashsale_searchresult_listView)
	private LoadMoreRecyclerView recyclerView;

	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.input_search)
	private EditText etSearch;
	private FlashSaleSearchResultAdapter adapter;
	/**
	 * Page cursor shared by every loader. Refresh, search and sort reset it, load-more advances it
	 * before calling loadData, and onError rolls it back.
	 */
	private PageOne pageOne = new PageOne();
	/**
	 * Sort arrows in header order: sales, price, look, comment. Index i must match index i of
	 * listShowColor, because setViewShowState walks both lists with one index.
	 */
	private List<ImageView> listShowOrder = new ArrayList();
	private List<TextView> listShowColor = new ArrayList();
	private SearchHistoryDao historyDao;
	/**
	 * Rows parsed from the latest response only.
	 */
	private List<FlashSaleContent> contentList;
	/**
	 * Rows gathered across pages. It stays null until the first non-empty response arrives.
	 */
	private List<FlashSaleContent> shownContents;
	private String keyword = "";
	private String cityCode = "";
	/**
	 * Sort field sent with each request. It is 0 for none; the sales, price, look and comment
	 * headers set it to 1 through 4.
	 */
	private int whereType = 0;
	/**
	 * Sort direction sent with each request. It is 0 for none, 2 when the clicked header's arrow
	 * was not activated, and 1 when it was.
	 */
	private int whereValue = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run first, because loadData uses the adapter, the list and the keyword that
		// init sets up.
		init();
		loadData();
	}






	private void init() {
		// The cursor stays hidden until the field is tapped, which runs inputClick.
		etSearch.setCursorVisible(false);
		historyDao = new SearchHistoryDao();
		keyword = getIntent().getStringExtra("key_word");
		etSearch.setText(keyword);
		adapter = new FlashSaleSearchResultAdapter();
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setOnItemClickListener(OnItemLiserner);
		recyclerView.setHasFixedSize(false);
		// Results are laid out two per row.
		recyclerView.setLayoutManager(new MyGridLayoutManager(context, 2));
		recyclerView.setAdapter(adapter);
		recyclerView.setAutoLoadMore(false);
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		// The order of these adds must match the listShowColor adds below, so that index i pairs
		// an arrow with its label.
		listShowOrder.add(ivSales);
		listShowOrder.add(ivPrice);
		listShowOrder.add(ivLook);
		listShowOrder.add(ivComment);
		// Each header gets its own OnClickSelector, but all of them share state only through the
		// activity's fields.
		relSales.setOnClickListener(new OnClickSelector());
		relPrice.setOnClickListener(new OnClickSelector());
		relLook.setOnClickListener(new OnClickSelector());
		relComment.setOnClickListener(new OnClickSelector());
		listShowColor.add(tvSales);
		listShowColor.add(tvPrice);
		listShowColor.add(tvLook);
		listShowColor.add(tvComment);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard search action is handled here; returning false for any other
				// action leaves it to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					handlerSearch(etSearch.getEditableText().toString());
					return true;
				}
				return false;
			}
		});
	}


	/**
	 * xUtils binds this method as the click handler of the back button.
	 */
	@Event(value = {R.id.base_iv_back},type = View.OnClickListener.class)
	private void onClick(View v){
		if (v == ivBack) {
			finish();
		}
	}





	/**
	 * This listener is attached to swipeRefreshLayout in init, so a pull reloads page one.
	 */
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			p("onRefresh");
			swipeRefreshLayout.setRefreshing(true);
			// Resetting the page before loading makes onSuccess replace the rows instead of
			// appending to them.
			pageOne.setFirstPage();
			loadData();
		}
	};
	private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {


		@Override
		public void onItemClick(View v, int position) {}
	};
	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			p("loadMore");
			// The page advances before the request; if it fails, onError rolls it back so that a
			// retry asks for the same page.
			pageOne.nextPage();
			loadData();
		}
	};

	private void loadData() {
		try {
			// cityCode is set to this fixed string on every call, so each request sends this same
			// value.
			cityCode = "1234567890";
			FlashSaleApi.getFlashSalesGoods(0, 0, cityCode, keyword, whereType, whereValue, "", pageOne, new Callback.CacheCallback<String>() {
				@Override
				public boolean onCache(String result) {
					// Returning false means the cached result is not used, so the network response
					// still reaches onSuccess.
					return false;
				}
				@Override
				public void onSuccess(String result) {
					contentList = FlashSaleJsonParser.getFlashSalesGoods(result);
					// An empty or missing result leaves the rows already shown untouched.
					if (!FlashSaleContent.isEmptyFlashSale(contentList)) {
						// Page one replaces the rows; a later page is added after them.
						if (!pageOne.isFirstPage() && shownContents != null) {
							shownContents.addAll(contentList);
						} else {
							shownContents = contentList;
							adapter.setColumn(contentList);
						}
						adapter.notifyDataSetChanged();
					}
					// This runs on every successful response, empty pages included, and passes the
					// parsed rows to the list.
					recyclerView.notifyMoreFinish(contentList);
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					pageOne.rollBackPage();
					recyclerView.notifyLoadFaild();
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}
				@Override
				public void onFinished() {
					// Runs after success, error or cancel, so the refresh spinner always stops.
					swipeRefreshLayout.setRefreshing(false);
				}
			});
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * Hides the keyboard, rejects an empty keyword, saves the keyword with the current time to the
	 * search history, then clears the list, resets the page and sort, and reloads.
	 */
	private void handlerSearch(String mkeyword) {
		try {
			InputMethodManager imm = (InputMethodManager) etSearch.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// For empty input, a toast is shown and the previous keyword and results stay as they
			// were.
			if (TextUtils.isEmpty(mkeyword)) {
				showToast("输入关键词不能为空");
			} else {
				keyword = mkeyword;
				FlashSaleSearchKeyWord k = new FlashSaleSearchKeyWord();
				k.setWord(keyword);
				k.setTime(System.currentTimeMillis());
				// The history entry is saved before the request, so it is kept even if the load
				// fails.
				historyDao.addKeyWordFlashSale(k);
				adapter.clear();
				adapter.notifyDataSetChanged();
				pageOne.setFirstPage();
				//设置默认值。
				whereType = 0;
				whereValue = 0;
				// Resets the header arrows, so the new search starts with no sort shown.
				showSetNormalState();
				loadData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the sort fields and sets every arrow except sales back to the normal icon,
	 * deactivating each one. The sales arrow keeps both its icon and its activated flag, and no
	 * label colors change.
	 */
	private void showSetNormalState() {
		whereType = 0;
		whereValue = 0;
		for (int i = 0; i< listShowOrder.size(); i++) {
			if (listShowOrder.get(i).getId() != ivSales.getId()) {
				if (listShowOrder.get(i).isActivated()) {
					listShowOrder.get(i).setActivated(false);
				}
				listShowOrder.get(i).setImageResource(R.mipmap.flash_colunm_icon_order_normal);
			}
		}
	}

	/**
	 * Handles clicks on the four sort headers. For example, the first click on price finds ivPrice
	 * not activated, so it sends whereValue 2, shows the "more" icon and activates the arrow. A
	 * second click sends 1, shows "few" and deactivates it. Each arrow keeps its own flag, so
	 * switching headers continues that header's own toggle.
	 */
	private class OnClickSelector implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if (v.getId() == relSales.getId()) {
				whereType = 1;
				if (ivSales.isActivated()) {
					whereValue = 1;
				} else {
					whereValue = 2;
				}
				setViewShowState(ivSales, tvSales, ivSales.isActivated());
				// The toggle happens after setViewShowState, which picks the icon from the state
				// before the click.
				ivSales.setActivated(ivSales.isActivated() ? false : true);
			} else if (v.getId() == relPrice.getId()) {
				whereType = 2;
				if (ivPrice.isActivated()) {
					whereValue = 1;
				} else {
					whereValue = 2;
				}
				setViewShowState(ivPrice, tvPrice, ivPrice.isActivated());
				ivPrice.setActivated(ivPrice.isActivated() ? false : true);
			} else if (v.getId() == relLook.getId()) {
				whereType = 3;
				if (ivLook.isActivated()) {
					whereValue = 1;
				} else {
					whereValue = 2;
				}
				setViewShowState(ivLook, tvLook, ivLook.isActivated());
				ivLook.setActivated(ivLook.isActivated() ? false : true);
			} else if (v.getId() == relComment.getId()) {
				whereType = 4;
				if (ivComment.isActivated()) {
					whereValue = 1;
				} else {
					whereValue = 2;
				}
				setViewShowState(ivComment, tvComment, ivComment.isActivated());
				ivComment.setActivated(ivComment.isActivated() ? false : true);
			}
			// Clears the adapter and restarts from page one before reloading with the new sort.
			adapter.clear();
			adapter.notifyDataSetChanged();
			pageOne.setFirstPage();
			loadData();
		}
		/**
		 * Picks the clicked arrow's icon from its pre-toggle state and highlights its label. Every
		 * other header gets the normal icon and the title color; its activated flag is left as it
		 * is.
		 */
		private void setViewShowState(ImageView ivSales, TextView tvName, boolean activated) {
			if (activated) {
				ivSales.setImageResource(R.mipmap.flash_colunm_icon_normal_order_few);
			} else {
				ivSales.setImageResource(R.mipmap.flash_colunm_icon_normal_order_more);
			}
			tvName.setTextColor(getResources().getColor(R.color.red_workdeny));
			for (int i = 0; i< listShowOrder.size(); i++) {
				if (listShowOrder.get(i).getId() != ivSales.getId()) {
					listShowOrder.get(i).setImageResource(R.mipmap.flash_colunm_icon_order_normal);
					listShowColor.get(i).setTextColor(getResources().getColor(R.color.title_color));
				}
			}
		}
	}
	/**
	 * Tapping the search field shows the cursor that init hid.
	 */
	@Event(R.id.input_search)
	private void inputClick(View v) {
		etSearch.setCursorVisible(true);
	}
}
