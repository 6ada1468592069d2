/*
 * Runs the search entry screen. It shows stored search history in a RecyclerView and a page of hot
 * search words fetched from the server in a GridView, and the input text decides whether the
 * commit or close button is visible. All four search paths go through handlerSearch: the IME
 * search key, the commit button, a tapped hot word and a tapped history row. handlerSearch hides
 * the keyboard, opens SearchResultActivity with the keyword, saves the keyword through
 * SearchHistoryDao and clears the input. onResume reloads the history, so a keyword saved before
 * leaving appears on return. The page object is shared by the change-batch button and
 * getHotWordList.
 */
package com.torvevo.taiwanwang.ui.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.KeyWord;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.db.SearchHistoryDao;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.search.adapter.SearchGridViewAdapter;
import com.torvevo.taiwanwang.ui.search.adapter.SearchListAdapter;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索界面
 *
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

    /**
     * Intent extra key; when its value is non-empty, init prefills the input with it.
     */
    public static final String KEYSWORD = "keysword";

    @ViewInject(R.id.search_close)
    private TextView close;
    @ViewInject(R.id.search_commit)
    private TextView search;
    @ViewInject(R.id.input_search)
    private EditText input;
    @ViewInject(R.id.input_notice)
    private LinearLayout input_notice;
    @ViewInject(R.id.history_listview)
    private RecyclerView listView;
    @ViewInject(R.id.keyword_gridview)
    private GridView gridView;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout progressbar;
    @ViewInject(R.id.textView1)
    private TextView textView1;
    @ViewInject(R.id.textView2)
    private TextView textView2;

    /**
     * 历史记录
     */
    private SearchHistoryDao dao;
    /**
     * Most recent history list read from dao; getHistoryList replaces it on each call.
     */
    private List<KeyWord> his_keywords;

    /**
     * Stays 0 until the first hot-word response, so before then onChangeClick computes pageCount 0
     * and sends any page above 0 back to 0.
     */
    private int total = 0;//热搜词的总数
    private List<Content> keywords;//热搜词列表
    private Page page;
    private SearchListAdapter listAdapter;
    public SearchGridViewAdapter gridAdapter;
    /**
     * Stays an empty string until init reads the KEYSWORD extra into it.
     */
    private String topKeywords = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Under this theme check both action texts, change-batch and clear history, are recolored.
        if (ViewUtils.isWriteThemeImgResId()) {
            textView1.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
            textView2.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
        }
        topKeywords = getIntent().getStringExtra(KEYSWORD);
        if (!TextUtils.isEmpty(topKeywords)) {
            input.setText(topKeywords);
            // Hiding the hint overlay lets the prefilled keyword show; onResume makes it visible
            // again only while the input is empty.
            input_notice.setVisibility(View.GONE);
        }
        // onResume tests dao for null before it touches the input or reloads history.
        dao = new SearchHistoryDao();
        /**热门搜索 */
        page = new Page();
        // The divisor 6 in onChangeClick has to match this page size, or the wrap-around page is
        // computed wrongly.
        page.setPageSize(6);//每页大小
        page.setCurrentPage(0);//当前页
        // The watcher is added after the prefill setText above, so the prefill does not toggle the
        // commit and close buttons.
        input.addTextChangedListener(textWatcher);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new SearchListAdapter(this);
        listView.setAdapter(listAdapter);
        // History row clicks go to ListClickListener, which reads the KeyWord from the clicked
        // view's tag.
        listAdapter.setOnClistener(new ListClickListener());
        /**历史纪录 */
        getHistoryList();

        /**热门搜索 */
        gridAdapter = new SearchGridViewAdapter(this);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridViewOnItemClick());
        // The first hot-word request goes out with current page 0.
        getHotWordList();

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; any other action returns false so the
                // default handling goes ahead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handlerSearch(input.getEditableText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取所有历史纪录
     */
    private void getHistoryList() {
        // If getHistories throws, the adapter is left untouched and keeps the rows it already had.
        try {
            his_keywords = dao.getHistories();
            listAdapter.clearList();
            listAdapter.setKeyWordlist(his_keywords);
            listAdapter.notifyDataSetChanged();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dao != null) {
            // The hint overlay is shown again only when the box is empty. The cursor stays hidden
            // until the overlay is tapped.
            if (TextUtils.isEmpty(input.getText())) {
                input_notice.setVisibility(View.VISIBLE);
            }
            input.setCursorVisible(false);
            getHistoryList();
        }
    }

    @Event(R.id.search_close)
    private void onCloseClick(View v) {
        finish();
    }

    @Event(R.id.input_notice)
    private void onNoticeClick(View v) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Tapping the hint overlay toggles the soft keyboard, removes the overlay and shows the
        // cursor, ready for typing.
        input_notice.setVisibility(View.GONE);
        input.setCursorVisible(true);
    }

    @Event(R.id.search_commit)
    private void onSearchClick(View v) {
        handlerSearch(input.getEditableText().toString());
    }

    /**
     * 换一批
     */
    @Event(value = R.id.textView1, type = View.OnClickListener.class)
    private void onChangeClick(View v) {
        // Advances the page, then wraps it using total. With total 20, pageCount is 20/6 = 3:
        // pages 0 to 3 are kept and page 4 or higher is set back to 0.
        page.nextPage();
        int pageCount = total / 6;
        page.setCurrentPage(page.getCurrentPage() <= pageCount ? page
                .getCurrentPage() : 0);
        getHotWordList();
    }

    /**
     * 清除历史记录
     */
    @Event(R.id.textView2)
    private void onClearClick(View v) {
        // The toast appears before deletion is attempted. If deteleAll throws, the list on screen
        // is not cleared.
        showToast("清除历史记录");
        try {
            dao.deteleAll();
            listAdapter.clearList();
            listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 热搜词
     */
    private void getHotWordList() {
        try {
            Api.listHotSearchWord(page, new CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        // The progress bar is hidden on success and on error, but not on
                        // cancellation.
                        progressbar.setVisibility(View.GONE);
                        JSONObject object = new JSONObject(result);
                        // 获取总数
                        total = object.getInt("total");
                        keywords = JsonParser.listHotSearchWord(result);
                        // A null or empty result leaves the previously shown hot words in the
                        // grid.
                        if (keywords != null && keywords.size() > 0) {
                            gridAdapter.setKeywords(keywords);
                            gridAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    progressbar.setVisibility(View.GONE);
                    showToast("热搜词获取失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索
     */
    private void handlerSearch(String keyword) {
        try {
            InputMethodManager imm = (InputMethodManager) input.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // The keyboard is hidden before the empty check, so it closes even when the search is
            // rejected.
            if (TextUtils.isEmpty(keyword)) {
                showToast("输入关键词不能为空");
            } else {
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this,
                        SearchResultActivity.class);
                // SearchResultActivity reads its keyword from this same "key_word" extra.
                intent.putExtra("key_word", keyword);
                startActivity(intent);
                KeyWord k = new KeyWord();
                k.setWord(keyword);
                k.setTime(System.currentTimeMillis());
                dao.addKeyWord(k);
                // Clearing the input fires the watcher, which hides commit and shows close.
                input.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class GridViewOnItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Grid items are Content objects, and the title of the tapped one becomes the search
            // keyword.
            Content c = (Content) parent.getItemAtPosition(position);
            handlerSearch(c.getTitle());
        }

    }

    public class ListClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title:
                    // The clicked view's tag must hold a KeyWord; clicks from views with other ids
                    // are ignored.
                    KeyWord keyWord = (KeyWord) view.getTag();
                    handlerSearch(keyWord.getWord());
                    break;
                default:


                    break;
            }
        }


    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Exactly one of the two buttons is visible: close while the box is empty, commit once
            // it has text.
            if (TextUtils.isEmpty(s)) {
                search.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
            } else {
                search.setVisibility(View.VISIBLE);
                close.setVisibility(View.GONE);
            }
        }
    };
}
