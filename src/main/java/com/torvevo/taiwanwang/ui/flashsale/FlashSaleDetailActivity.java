/*
 * Shows one flash-sale product, fetched by the integer "id" extra, in three pager tabs, and lets
 * the user add it to the cart or go on to checkout. onCreate runs init and then loadData. The
 * fetch callback stores the parsed FlashSaleContent with the style id and stock it carries, then
 * builds the pager, whose adapter hands that content to each tab fragment as it is created. The
 * goods tab reports style changes back through a SelectSaleStyleListener, which rewrites the
 * shared style id, stock string and buy flag. Those fields gate the click handler and feed addCart
 * and the checkout intent.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.ui.flashsale.fragment.FlashCommentFragment;
import com.torvevo.taiwanwang.ui.flashsale.fragment.FlashStoreFragment;
import com.torvevo.taiwanwang.ui.flashsale.fragment.FlashdetailFragment;
import com.torvevo.taiwanwang.ui.flashsale.widge.ShowCartCountLayout;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CacheCallback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description : 闪购详情页面
 */
@ContentView(R.layout.activity_flash_sale_detail)
public class FlashSaleDetailActivity extends BaseActivity {
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.flashsale_detail_tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.flashsale_detail_view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.flashsale_add_shopcar)
    private TextView tvAddShopCart;
    @ViewInject(R.id.flashsale_shop_buy)
    private TextView tvBuy;
    /**
     * Made visible and registered in init, before the "car_change" broadcast that follows it
     * there.
     */
    @ViewInject(R.id.carCount)
    private ShowCartCountLayout showCartCount; // 购物车的数量
    /**
     * Null until loadData's callback parses a response; every reader in this class checks for
     * null, so taps and tab pages before that point carry no product data.
     */
    private FlashSaleContent contentDetail;
    private FlashDetailPagerAdapter tabPageadapter;
    /**
     * Holds the goods-tab fragment most recently built by getItem(0); if the adapter rebuilds that
     * page, this reference is replaced.
     */
    private FlashStoreFragment flashStoreFragment;

    private int id;
    /**
     * Starts true, so before the product loads the stock check passes and the buttons fall through
     * to their login and null checks.
     */
    private boolean iSBuyFlag = true; // 否有库存易购买,默认有库存
    /**
     * Sent with addCart; stays "0" unless loadData finds a non-empty style id or the style
     * listener replaces it.
     */
    private String goods_style_id = "0"; // 商品风格编号
    /**
     * Non-empty means in stock; only emptiness is tested and the text itself is never parsed here.
     * It is also passed to the goods tab when that fragment is built.
     */
    private String goods_storage = "";

    /**
     * The length of this array fixes the adapter at three pages; getItem maps index 0, 1 and
     * anything else to goods, details and comments.
     */
    private static final String[] tabTitles = new String[]{"商品", "详情", "评价"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        loadData();
    }

    private void init() {
        tvTitle.setText("详细");
        ivBack.setVisibility(View.VISIBLE);
        // A missing extra falls back to 0, which is still sent to goodsContents.
        id = getIntent().getIntExtra("id", 0);
        showCartCount.setVisibility(View.VISIBLE);
        showCartCount.startRegisterLayout(); // 注册
        // Only a logged-in user triggers the refresh broadcast, and it goes out after the layout
        // is registered.
        if (User.getInstance().isLogined()) { // 已登录
            sendBroadcast(new Intent("car_change"));
        }

    }

    /**
     * Called only after the fetch ends, either on success with parsed content or on error, so the
     * fragments the adapter creates see whatever contentDetail holds at that moment.
     */
    private void initBottomTab() {
        tabPageadapter = new FlashDetailPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabPageadapter);
        // setupWithViewPager reads page titles from the adapter, so the adapter has to be set
        // first.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * One handler for back, add-to-cart and buy; views are matched by identity against the
     * injected fields.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.base_iv_back,
            R.id.flashsale_add_shopcar,
            R.id.flashsale_shop_buy})
    private void onClick(View view) {
        if (view == ivBack) {
            finish();
        } else if (view == tvAddShopCart) {
            // Out of stock blocks both actions with the same toast, before any login check.
            if (!iSBuyFlag) {
                showToast("暂无库存");
            } else {
                addCart();
            }
        } else if (view == tvBuy) {
            if (!iSBuyFlag) {
                showToast("暂无库存");
            } else {
                if (User.getInstance().isLogined()) {
                    // A logged-in tap before the product has loaded does nothing.
                    if (contentDetail != null) {
                        Intent mIntent = new Intent(FlashSaleDetailActivity.this, FlashSaleCommitActivity.class);
                        // The whole FlashSaleContent goes to checkout under "content"; the
                        // selected style id and stock string are not added to this intent.
                        mIntent.putExtra("content", contentDetail);
                        startActivity(mIntent);
                    }
                } else {
                    ToastUtils.showToast("请先登录");
                    // When not logged in, the user is prompted and sent to the login screen; the
                    // buy is not remembered, so it must be tapped again afterwards.
                    Intent intent = new Intent(context, UserLoginActivity.class);
                    context.startActivity(intent);
                }
            }

        }
    }

    /**
     * 加入购物车
     */
    public void addCart() {
        // Any exception thrown while building the request is only logged.
        try {
            if (User.getInstance().isLogined()) {
                if (contentDetail != null) {
                    // Each tap adds a single unit, with the style id from the last load or style
                    // selection.
                    int count = 1;
                    FlashSaleApi.addCart(contentDetail.getStore_id(), contentDetail.getStore_name(), contentDetail.getId(), count, contentDetail.getSupplier_id(), goods_style_id, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String arg0) {
                            // The parser decides success from the response body; only then is the
                            // cart refresh broadcast.
                            if (FlashSaleJsonParser.addCart(arg0)) {
                                showToast("添加购物车成功");
                                sendBroadcast(new Intent("car_change"));
                            } else {
                                showToast("添加购物车失败");
                            }
                        }

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onError(Throwable arg0, boolean position) {
                            // A network failure shows the same message as a rejected response.
                            showToast("添加购物车失败");
                        }

                        @Override
                        public void onCancelled(CancelledException arg0) {

                        }
                    });
                }
            } else {
                ToastUtils.showToast("请先登录");
                Intent intent = new Intent(context, UserLoginActivity.class);
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 商品详情
     */
    private void loadData() {
        try {
            // The result arrives only through this callback; nothing after the call depends on it.
            FlashSaleApi.goodsContents(id, new CacheCallback<String>() {

                @Override
                public void onSuccess(String arg0) {
                    contentDetail = FlashSaleJsonParser.goodsContents(arg0);
                    if (contentDetail != null) {
                        // 商品风格编号
                        if (!TextUtils.isEmpty(contentDetail.getGoodsStyleId())) {
                            goods_style_id = contentDetail.getGoodsStyleId();
                        }
                        // 是否有库存
                        if (!TextUtils.isEmpty(contentDetail.getGoodsStorage())) {
                            goods_storage = contentDetail.getGoodsStorage();
                            iSBuyFlag = true;
                            tvBuy.setBackgroundResource(R.color.red_workdeny);
                        } else {
                            iSBuyFlag = false;
                            tvBuy.setBackgroundResource(R.color.store_tv_no_bg);
                        }
                        // Tabs are built after the fields above are set, so the goods fragment
                        // receives the stock string. If parsing returns null, no adapter is
                        // attached here.
                        initBottomTab();
                    }

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onError(Throwable arg0, boolean position) {
                    // On failure the tabs are still built while contentDetail is null, so each
                    // page is created without product data.
                    initBottomTab();
                }

                @Override
                public void onCancelled(CancelledException arg0) {

                }

                @Override
                public boolean onCache(String arg0) {
                    // The cached text is not used; only onSuccess or onError updates the screen.
                    return false;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * FragmentStatePagerAdapter calls getItem only when a page is needed and may call it again
     * after dropping a page, so each call builds a fresh fragment from the current fields.
     */
    class FlashDetailPagerAdapter extends FragmentStatePagerAdapter {

        public FlashDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment mFragment = null;
            if (position == 0) { // 商品
                flashStoreFragment = new FlashStoreFragment();
                if (contentDetail != null) {
                    // The goods tab gets the default selection list and a listener that writes the
                    // user's style choice back into this activity.
                    flashStoreFragment.setListAddSelect(contentDetail.getValuelistDefultItem());
                    flashStoreFragment.setGetSaleStyleDatalistener(new GetDefultSelectList());
                    // Stock is passed only when non-empty; otherwise the fragment keeps its own
                    // default.
                    if (!TextUtils.isEmpty(goods_storage)) {
                        flashStoreFragment.setGoods_storage(goods_storage);
                    }
                    flashStoreFragment.setContentDetail(contentDetail);

                }
                mFragment = flashStoreFragment;
            } else if (position == 1) { //  详情
                FlashdetailFragment flashdetail = new FlashdetailFragment();
                if (contentDetail != null) {
                    flashdetail.setIntroduce(contentDetail.getIntroduce());
                }
                mFragment = flashdetail;
            } else {//  评价
                FlashCommentFragment flashHistoryCommentFragment = new FlashCommentFragment();
                // The comment tab receives data only when the content also carries a comment
                // store.
                if (contentDetail != null && contentDetail.getCommentStore() != null) {
                    flashHistoryCommentFragment.setId(contentDetail.getId());
                    flashHistoryCommentFragment.setCommentStore(contentDetail.getCommentStore());
                }
                mFragment = flashHistoryCommentFragment;
            }
            return mFragment;
        }

    }


    /**
     * Callback from the goods tab that reports the selected style id and that style's stock
     * string.
     */
    public interface SelectSaleStyleListener {
        public void getStyleData(String select_id, String goodsStorage);
    }

    private class GetDefultSelectList implements SelectSaleStyleListener {

        /**
         * Colours are read through ContextCompat, which also works below API 23; the annotation
         * only silences the lint check.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void getStyleData(String select_id, String mgoods_storage) {
            // Both values are taken as given, even empty ones. For example, reporting ("12", "")
            // sets the style id to "12" and marks the item out of stock.
            goods_style_id = select_id;
            goods_storage = mgoods_storage;
            if (!TextUtils.isEmpty(goods_storage)) {
                iSBuyFlag = true;
                tvBuy.setBackgroundColor(ContextCompat.getColor(FlashSaleDetailActivity.this, R.color.red_workdeny));
            } else {
                iSBuyFlag = false;
                tvBuy.setBackgroundColor(ContextCompat.getColor(FlashSaleDetailActivity.this, R.color.store_tv_no_bg));
            }
        }

    }

}
