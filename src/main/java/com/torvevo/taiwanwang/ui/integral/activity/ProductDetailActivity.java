/*
 * Shows one commodity, whose id comes from the "commodityId" intent extra, as two fragment-backed
 * tabs. onCreate sets the titles and reads the id, then getCommodityDetailed fetches and parses
 * the product, and only after a successful parse does setProductInfo build the pager adapter, link
 * it to the TabLayout and give each tab a custom view. The tab listener and setCheckedState
 * recolor tab titles as the selection changes. The go_change button passes the loaded product to
 * OrderCommitActivity when OpenHandler.openUserVoteZan returns true.
 */
package com.torvevo.taiwanwang.ui.integral.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.design.widget.TabLayout.Tab;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.integral.bean.Product;
import com.torvevo.taiwanwang.ui.integral.fragment.ProductDetailFragment;
import com.torvevo.taiwanwang.ui.integral.fragment.ProductInfoFragment;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_integral_product_detail)
public class ProductDetailActivity extends BaseActivity {

    @ViewInject(R.id.go_change)
    private TextView                  go_change;

    @ViewInject(R.id.title)
    private TextView                  title;
    @ViewInject(R.id.base_tablayout)
    private TabLayout                 tabLayout;
    @ViewInject(R.id.base_viewpager)
    private ViewPager                 viewPager;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout            loading_layout;

    /** tab标题名称 */
    public static final String[]      tabTitles = new String[2];                 // tab栏目名称数组
    /**
     * Created only in setProductInfo, because its getItem reads product, which is set just before.
     */
    private CustomTabPagerAdapter     pagerAdapter;
    /**
     * Defaults to 0 when the intent has no "commodityId" extra.
     */
    private int                       commodityId;

    /**
     * Stays null until a detail fetch parses; goChange checks it before starting the order screen.
     */
    private Product product;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        initView();
        // initView must run first because the request sends the commodityId that initView reads.
        getCommodityDetailed();
    }

    @Event(value = R.id.back)
    private void backClick(View view) {
        finish();
    }

    private void getCommodityDetailed() {
        Api.getCommodityDetailed(commodityId, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
                // The overlay is hidden in onFinished rather than onSuccess, so it goes away after
                // success, error or cancellation alike.
                loading_layout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String arg0) {
                product = JsonParser.getCommodityDetailed(arg0);
                if (product != null) {
                    // Stamps the requested id onto the parsed product, replacing whatever the
                    // parser set.
                    product.setId(commodityId);
                    setProductInfo();
                }
            }
        });
    }

    private void setProductInfo() {
        pagerAdapter = new CustomTabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, two here, before the loop below
        // replaces each tab's view with a custom one.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // 给每一个tab项填充布局
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
                // Tab 0 is already selected when the listener is attached, so no selection event
                // reaches it and its checked color is set here directly.
                if (i == 0)
                    setCheckedState(tab, true);
            }
        }
    }

    private void initView() {
        title.setText("商品详情");
        commodityId = getIntent().getIntExtra("commodityId", 0);
        // The titles are written into the shared array before any adapter reads them, and the
        // array length fixes the page count at 2.
        tabTitles[0] = "基本信息";
        tabTitles[1] = "商品详情";
        // Tints the order button to match the current theme.
        ViewUtils.setColorToCurrentTheme(context, go_change);

    }

    class CustomTabPagerAdapter extends FragmentStatePagerAdapter {

        private Context context;

        public CustomTabPagerAdapter(FragmentManager fm, Context mContext) {
            super(fm);
            this.context = mContext;
        }

        /**
         * Each call inflates a fresh view. The divider is hidden only on the last tab, so with two
         * titles position 1 has no divider and position 0 keeps its divider.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.tablayout_item, null);
            TabViewHolder tabViewHolder = new TabViewHolder();
            // xUtils fills the holder's @ViewInject fields from views found in the inflated
            // layout.
            x.view().inject(tabViewHolder, view);
            tabViewHolder.tabTitle.setText(tabTitles[position]);
            tabViewHolder.tabTitle.setTextSize(17);
            if (position == tabTitles.length - 1) {
                tabViewHolder.divider_line.setVisibility(View.GONE);
            } else {
                tabViewHolder.divider_line.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the info fragment for the whole product, and any other position gets
            // the detail fragment built from product.getDetail().
            BaseFragment fragment = null;

            switch (position) {

            case 0:
                fragment = ProductInfoFragment.getIInstance(product);
                break;
            default:
                ProductDetailFragment fragment1 = ProductDetailFragment.getIInstance(product.getDetail());
                fragment = fragment1;
                break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    public class TabViewHolder {
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;
        @ViewInject(R.id.right_line)
        public View     divider_line;

        /**
         * A checked title uses the color resource from ViewUtils.getThemeColor, and an unchecked
         * title uses the normal tab text color.
         */
        public void setChecked(boolean checked, int position) {
            if (checked) {
                tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
            } else {
                tabTitle.setTextColor(context.getResources().getColor(R.color.main_tab_text_color_normal));
            }
        }
    }

    public void setCheckedState(Tab tab, boolean isChecked) {
        // Injects a new holder into the tab's existing custom view, so this needs a tab whose view
        // came from getTabView.
        View v = tab.getCustomView();
        TabViewHolder tabViewHolder = new TabViewHolder();
        x.view().inject(tabViewHolder, v);
        tabViewHolder.setChecked(isChecked, tab.getPosition());
    }

    private OnTabSelectedListener onTabSelectedListener = new OnTabSelectedListener() {

        @Override
        public void onTabUnselected(Tab tab) {
            setCheckedState(tab, false);
        }

        @Override
        public void onTabSelected(Tab tab) {
            // Passing false switches the page without the smooth-scroll animation.
            viewPager.setCurrentItem(tab.getPosition(), false);
            setCheckedState(tab, true);
        }

        @Override
        public void onTabReselected(Tab tab) {

        }
    };

    @Event(value = R.id.go_change)
    private void goChange(View view) {
        User.getInstance();
        // An order is started only when openUserVoteZan returns true and the product has loaded.
        // The whole Product goes in as an intent extra, so it must be Serializable or Parcelable.
        if (OpenHandler.openUserVoteZan(context)) {
            if (product != null) {
                Intent intent = new Intent(this, OrderCommitActivity.class);
                intent.putExtra("product", product);
                startActivity(intent);
            }
        }
    }

}
