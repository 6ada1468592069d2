/*
 * Builds the reports home screen: a tab strip with one tab per category, paged through a ViewPager
 * whose pages come from BaoliaoColumnAdapter. init applies theme colours, links the ViewPager and
 * TabLayout in both directions, and then fetches the category list. The loading overlay stays
 * until that request finishes, whether it succeeds or fails. The top buttons open a small dropdown
 * menu, or the report-submission screen for a logged-in user; a user who is not logged in is sent
 * to login instead.
 */
package com.torvevo.taiwanwang.ui.baoliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.baoliao.activity.BaoliaoActivity;
import com.torvevo.taiwanwang.ui.baoliao.adapter.BaoliaoColumnAdapter;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_lookbaoliao_columns)
public class BaoliaoMainListFragment extends BaseFragment {

    @ViewInject(R.id.baoliao_intent_btn)
    private ImageView baoliaoBtn;

    /**
     * Covers the content until the category request finishes.
     */
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    @ViewInject(R.id.baoliao_column_tab_layout)
    private TabLayout tabLayout;

    @ViewInject(R.id.baoliao_column_viewpager)
    private ViewPager viewPager;

    @ViewInject(R.id.baoliao_home_menu_btn)
    private ImageView menuBtn;

    /**
     * Only setViewTheme makes this divider visible.
     */
    @ViewInject(R.id.line_top)
    private View line_top;

    @ViewInject(R.id.baoliao_title)
    private TextView tvBaoliaoTitle;


    private BaoliaoColumnAdapter columnAdpater;
    /**
     * Categories from the last successful response; null until one arrives.
     */
    private List<Column> columnList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public void init(){
        setViewTheme();
        // The submit button image is looked up by resource name through ViewUtils, so it follows
        // the current theme.
        baoliaoBtn.setImageResource(ViewUtils.getThemeImgResId(context, "baoliao_intent_btn_ic"));
        // MODE_FIXED spreads all tabs across the strip's width instead of letting the strip
        // scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The column adapter is built on this fragment's child fragment manager.
        columnAdpater = new BaoliaoColumnAdapter(getChildFragmentManager());

        // Page swipes move the tab indicator. setupWithViewPager then builds tabs from the adapter
        // and makes tab taps switch pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(columnAdpater);
        tabLayout.setupWithViewPager(viewPager);
        // The adapter starts empty, and tabs appear only when the category request returns.
        loadColumnData();
    }

    private void loadColumnData(){
        MMSApi.listCategoryByParentId(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                columnList = JsonParser.listCategoryByParentId(result);
                // A null parse result leaves the adapter's list unchanged, but the adapter is
                // still notified.
                if(columnList != null) {
                    columnAdpater.setContentList(columnList);
                }
                columnAdpater.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error only shows a toast, and the tabs stay as they were.
                showToast("获取失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // This runs after both success and error, so the overlay is removed either way.
                loading_layout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Shows the menu dialog anchored at the top right, sized from the display. On a 1080 x 1920
     * display it is (int)(1080 x 0.4) = 432 pixels wide and (int)(1920 x 0.18) = 345 tall.
     */
    private void openMenuDialog() {
        MenuDialogFragment dialog = new MenuDialogFragment(context);
        // The dialog's window already exists here because its constructor set the content view.
        Window dialogWindow = dialog.getWindow();

        // The window manager comes from the activity, so the fragment must be attached when the
        // menu button is tapped.
        WindowManager windowManager = getActivity().getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = windowManager.getDefaultDisplay();
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        lp.y = 115;
        lp.width = (int) (d.getWidth() * 0.4);
        lp.height = (int) (d.getHeight() * 0.18);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * xUtils binds this method as the click handler for the listed top-bar buttons.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.baoliao_home_menu_btn, R.id.baoliao_intent_btn, R.id.baoliao_back_btn})
    private void OnTopBtnClick(View btn) {
        switch (btn.getId()) {
            case R.id.baoliao_home_menu_btn:
                openMenuDialog();
                break;
            case R.id.baoliao_intent_btn:
                // Submitting needs a logged-in user; otherwise the login screen opens instead.
                if (User.isAlreadyLogined()) {
                    Intent intent = new Intent(context, BaoliaoActivity.class);
                    context.startActivity(intent);
                } else {
                    OpenHandler.openUserLoginActivity(context);
                }
                break;
        }
    }

    // 设置主题颜色
    public void setViewTheme() {
        // The title, menu icon, tab colours and top divider are restyled only when ViewUtils
        // reports this theme; otherwise the layout's own styling stays.
        if (ViewUtils.isWriteThemeImgResId()) {
            tvBaoliaoTitle.setTextColor(getResources().getColor(R.color.title_color));
            menuBtn.setImageResource(R.mipmap.baoliao_home_menu_btn_hui);
            tabLayout.setTabTextColors(getResources().getColor(R.color.tab_text_color),getResources().getColor(R.color.base_title_color));
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary_blue));
            line_top.setVisibility(View.VISIBLE);
        }
    }
}
