/*
 * Lets the user search flash-sale items by keyword and keeps a local history of past searches.
 * Both the keyboard's search action and a tap on a history row go through handlerSearch. It opens
 * FlasgSaleSearchResultActivity with the word under "key_word" and stores the word through
 * SearchHistoryDao with the current time. The history list is read from the DAO into the
 * RecyclerView adapter on create and again on every resume, so words saved before leaving the
 * screen appear when the user returns. The clear button deletes all flash-sale history from the
 * DAO and empties the adapter.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.db.SearchHistoryDao;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.adapter.SearchFlashHistoryListAdapter;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleSearchKeyWord;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flash_sale_search)
public class FlashSaleSearchActivity extends BaseActivity {
	@ViewInject(R.id.search_close)
	private TextView tvClose;
	@ViewInject(R.id.input_search)
	private EditText etSearch;
	@ViewInject(R.id.tv_histoy_search)
	private TextView tvHistory;
	@ViewInject(R.id.history_listview)
	private RecyclerView listView;
	private SearchHistoryDao historyDao;// 数据库
	private SearchFlashHistoryListAdapter listAdapter; // 适配
	/**
	 * Holds the last list read from the DAO; it is only assigned in getHistoryList.
	 */
	private List<FlashSaleSearchKeyWord> his_keywords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	/**
	 * The DAO and the adapter must both exist before getHistoryList runs, because it uses both.
	 */
	private void init() {
		historyDao = new SearchHistoryDao();
		listView.setLayoutManager(new LinearLayoutManager(context));
		listAdapter = new SearchFlashHistoryListAdapter(FlashSaleSearchActivity.this);
		listView.setAdapter(listAdapter);
		listAdapter.setOnClistener(new ListClickListener());//适配监听
		getHistoryList();
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; returning false for other actions leaves
				// them to the EditText's default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//隐藏键盘
					handlerSearch(etSearch.getEditableText().toString());
					return true;
				}
				return false;
			}
		});
	}
	@Event(type = View.OnClickListener.class, value = {R.id.search_close})
	private void onClick(View v) {
		if (v == tvClose) {
			finish();
		}
	}
	/**
	 *判断是否为空然后跳转到搜索结果界面
	 */
	private void handlerSearch(String words){
		// The keyboard is hidden before the emptiness check, so it closes even when only the toast
		// is shown; any exception here, including one from the focus lookup, is caught and
		// printed.
		try {
			InputMethodManager imm = (InputMethodManager)etSearch. getContext(). getSystemService(Context. INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			if (TextUtils.isEmpty(words)) {
				showToast("输入关键词不能为空");
			} else {
				// A non-empty word opens the result screen, then is saved with the current time in
				// milliseconds and the input is cleared; the visible history is refreshed by
				// onResume when the user comes back.
				Intent intent = new Intent();
				intent.setClass(FlashSaleSearchActivity.this, FlasgSaleSearchResultActivity.class);
				intent.putExtra("key_word", words);
				startActivity(intent);

				FlashSaleSearchKeyWord k = new FlashSaleSearchKeyWord();
				k.setWord(words);
				k.setTime(System.currentTimeMillis());
				historyDao.addKeyWordFlashSale(k);
				etSearch.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * History rows with id title carry their FlashSaleSearchKeyWord as the view tag, and tapping
	 * one reruns the search with that word, saving it to history again; other view ids are
	 * ignored.
	 */
	public class ListClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.title:
					FlashSaleSearchKeyWord keyWord = (FlashSaleSearchKeyWord) view.getTag();
					handlerSearch(keyWord.getWord());
					break;
			}
		}
	}
	/**
	 * 获取数据库历史搜索
	 */
	private void getHistoryList() {
		try {
			his_keywords = historyDao.getHistoriesFlashSale();
			// If the DAO read throws, this clear is never reached, so the previously shown list
			// stays on screen.
			listAdapter.clearList();//清空
			listAdapter.setKeyWordlist(his_keywords);
			listAdapter.notifyDataSetChanged();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	@Event(R.id.tv_clear_history)
	private void onClearClick(View v) {
		// The toast is shown before the delete, so it appears even when the DAO call throws.
		showToast("清除历史记录");
		try {
			historyDao.deteleAllFlashSale();
			listAdapter.clearList();
			listAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume follows onCreate, so on first launch the list is read once in init and again
		// here; on later resumes this reload picks up words saved by handlerSearch.
		if (null!=historyDao) {
			getHistoryList();
		}
	}
}
