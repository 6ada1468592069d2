/*
 * The job search entry page. The user types a keyword and starts a search either with the search
 * button or the keyboard's search action, which opens RecruitSearchResultActivity with the trimmed
 * keyword. Search history is fetched from the server each time the page resumes, so it refreshes
 * after returning from a result page. The clear button deletes the history on the server.
 * loadHistory rebuilds historyList and then calls showHistory, which notifies the adapter and
 * shows the empty-state text when the list has nothing in it.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.recruitment.adapter.RecruitSearchHistoryAdapter;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 职位搜索：输入关键字搜索（打开搜索结果页，extra "keyword"），显示并可清空搜索历史
 */
@ContentView(R.layout.city_activity_recrut_search)
public class RecrutSearchActivity extends BaseActivity {

    @ViewInject(R.id.et_search)
    private EditText etSearch;
    @ViewInject(R.id.rv_search_history)
    private RecyclerView rvHistory;
    @ViewInject(R.id.tv_history_empty)
    private TextView tvHistoryEmpty;

    private RecruitSearchHistoryAdapter historyAdapter;
    private final List<Recruitment> historyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyAdapter = new RecruitSearchHistoryAdapter(this);
        historyAdapter.setList(historyList);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(historyAdapter);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other editor actions return false, so their
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than onCreate also runs after coming back from a result
        // page, picking up history changed meanwhile.
        loadHistory();
    }

    private void loadHistory() {
        RecruitApi.searchlist(RecruitApi.username, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The list is cleared before refilling so repeated resumes do not duplicate
                // entries. Each keyword is wrapped in a Recruitment with only its name set.
                historyList.clear();
                for (String keyword : RecuitJsonParser.getSearchlist(result)) {
                    Recruitment r = new Recruitment();
                    r.setName(keyword);
                    historyList.add(r);
                }
                showHistory();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error the previous entries stay, and only the view and the empty-state text
                // are refreshed.
                showHistory();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showHistory() {
        historyAdapter.notifyDataSetChanged();
        tvHistoryEmpty.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void search() {
        // Surrounding whitespace is trimmed, so a keyword of only spaces is rejected with a toast.
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索关键字");
            return;
        }
        Intent intent = new Intent(this, RecruitSearchResultActivity.class);
        // The result page receives the trimmed keyword under the extra "keyword".
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    @Event(R.id.tv_search)
    private void onSearchClick(View v) {
        search();
    }

    @Event(R.id.tv_clear_history)
    private void onClearClick(View v) {
        RecruitApi.searchdel(RecruitApi.username, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The shown list is cleared only after the server call succeeds. On failure it
                // stays as it is, and a toast is shown.
                historyAdapter.clearList();
                showHistory();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("清空失败，请稍后再试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Event(R.id.back)
    private void onBackClick(View v) {
        finish();
    }
}
