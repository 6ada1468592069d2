/*
 * Search screen for the points mall. It hosts a ProductListFragment with auto-load turned off and,
 * on submit, passes the typed keyword to it as a commodity-name filter. An empty keyword only
 * shows a toast.
 */
package com.torvevo.taiwanwang.ui.integral.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.integral.fragment.ProductListFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_integral_search)
public class IntegralSearchActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.search_close)
    private TextView search_close;
    @ViewInject(R.id.search_commit)
    private TextView search_commit;
    @ViewInject(R.id.input_search)
    private EditText input_search;
    private ProductListFragment fragment;

    @Event({R.id.back})
    private void backClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);


        initView();
    }

    private void initView() {
        title.setText("搜索");
        search_close.setVisibility(View.GONE);
        search_commit.setVisibility(View.VISIBLE);

        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // If the fragment was restored into the container after the activity was recreated, it is
        // reused instead of adding a second one. Auto-load is turned off on both paths.
        fragment = (ProductListFragment) getSupportFragmentManager().findFragmentById(R.id.integral_fragment_container);
        if (fragment == null) {
            fragment = ProductListFragment.newInstance(0);
            fm.add(R.id.integral_fragment_container, fragment);
        }
        fragment.setAutoLoad(false);
        // Commits with state loss allowed, so the commit does not throw if it comes after the
        // activity's state has been saved.
        fm.commitAllowingStateLoss();
    }


    @Event({R.id.search_commit})
    private void searchClick(View view) {
        // A keyword that is empty after reading the field gives a toast. Any other keyword is
        // passed to the fragment, and the soft keyboard is then hidden using the focused view's
        // window token.
        String word = input_search.getEditableText().toString();
        if (TextUtils.isEmpty(word)) {
            showToast("关键词不能为空");
        } else {
            fragment.setCommodityName(word);
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager)
                    input_search.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
