/*
 * Shows one store's detail screen: a header with the store's name, alias, image, a banner of
 * recommended items and a grid of goods, above a two-column, paged list of the store's goods.
 * onCreate runs init, which finds the views and wires the adapters and listeners, then loadData,
 * which asks FlashSaleApi for the page held in pageOne and parses the reply. Pull-to-refresh
 * resets pageOne to the first page before reloading, and load-more advances it. The success
 * callback then either replaces or extends shownContents. A failed request rolls the page back, so
 * the next attempt asks for the same page again.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.adapter.SortDetailTopItemGalleryAdapter;
import com.torvevo.taiwanwang.ui.flashsale.adapter.StoreDetailFlashSaleAdapter;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;
import com.torvevo.taiwanwang.view.MyGridLayoutManager;
import com.torvevo.taiwanwang.view.MyGridView;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品分类，店铺详情
 */
@ContentView(R.layout.activity_flash_sale_store_detail)
public class FlashSaleStoreDetailActivity extends BaseActivity {

    /**
     * Read from the "id" intent extra; it is sent to the API as a string but parsed as an int when
     * the sort screen opens, where a non-numeric value makes Integer.valueOf throw
     * NumberFormatException.
     */
    private String storeId;
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    private ImageView ivStoreImage;
    @ViewInject(R.id.rel_flashsale_store_colum)
    private RelativeLayout tvColunm;
    @ViewInject(R.id.rel_flashsale_shop_buy)
    private RelativeLayout tvTelphone;
    @ViewInject(R.id.flashsale_store_detail_listView)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Latest parsed reply; it stays null until a request succeeds, so the contact button does
     * nothing before then.
     */
    private FlashSaleContent flashSaleContent;
    /**
     * Passed unchanged to storeGoodLists on every request.
     */
    private int commend=3;
    private TextView tvStoreName;
    private TextView tvStoreinfo;
    private LayoutInflater inflater;
    private View headView;
    public ConvenientBanner convenientBanner;
    private SortDetailTopItemGalleryAdapter topItemGalleryAdapter;
    private StoreDetailFlashSaleAdapter adapter;
    /**
     * Paging cursor shared by the refresh listener, the load-more listener and the request
     * callbacks; isFirstPage decides between replacing and appending.
     */
    private PageOne pageOne = new PageOne();
    /**
     * List handed to the adapter on the first page; later pages are added to this same list
     * object.
     */
    private List<FlashSaleContent> shownContents;
    private MyGridView myGridViewStyle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first because the callback of loadData uses recyclerView, adapter and the
        // header views it sets up.
        init();
        loadData();
    }

    private void init() {
        tvTitle.setText("详细");
        ivBack.setVisibility(View.VISIBLE);
        storeId = getIntent().getStringExtra("id");
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        adapter = new StoreDetailFlashSaleAdapter();
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setHasFixedSize(false);
        // Two columns, so the goods list shows as a grid of pairs.
        recyclerView.setLayoutManager(new MyGridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setAutoLoadMore(false);

        // Inflated with no parent; it is attached through setHeaderView in addTopCommed each time
        // a reply arrives.
        headView = inflater.inflate(R.layout.store_detail_itemflash_sale_top_name,null);
        tvStoreName = (TextView) headView.findViewById(R.id.tv_store_detail_name);
        tvStoreinfo = (TextView) headView.findViewById(R.id.tv_store_detail_info);
        ivStoreImage = (ImageView) headView.findViewById(R.id.iv_store_detail_image);
        convenientBanner = (ConvenientBanner) headView.findViewById(R.id.convenientBanner);
        myGridViewStyle = (MyGridView) headView.findViewById(R.id.my_gridview);

        topItemGalleryAdapter = new SortDetailTopItemGalleryAdapter(context);
        myGridViewStyle.setAdapter(topItemGalleryAdapter);
    }

    @Event(value = {R.id.base_iv_back,R.id.rel_flashsale_store_colum,R.id.rel_flashsale_shop_buy},type = View.OnClickListener.class)
    private void onClick(View v) {
        // The three checks are separate ifs, but v can equal only one of the three views, so at
        // most one branch runs.
        if(v == ivBack){
            this.finish();
        }if(v==tvColunm){
            Intent intentSort = new Intent(context,FlashSaleSortActivity.class);
            int storeid = Integer.valueOf(storeId);
            intentSort.putExtra("store_id", storeid);
            startActivity(intentSort);
        }if(v==tvTelphone){
            // Contact details come from the last reply, so nothing opens until one has loaded.
            if(flashSaleContent!=null) {
                Intent intentPhone = new Intent(context, FlashSaleContactSellerActivity.class);
                intentPhone.putExtra("name", flashSaleContent.getStore_name());
                intentPhone.putExtra("address", flashSaleContent.getAddress());
                intentPhone.putExtra("phone", flashSaleContent.getTelephone());
                startActivity(intentPhone);
            }

        }
    }

    private void loadData() {
        try {
            FlashSaleApi.storeGoodLists(storeId,commend,pageOne,new Callback.CacheCallback<String>() {

                // Returning false means the cached string is not used as the result and the
                // network request goes ahead.
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    // The parser may return null, which skips all list and header updates below.
                    flashSaleContent = FlashSaleJsonParser.storeGoodLists(result);
                        if (flashSaleContent != null) {
                            addTopCommed();
                            if(!FlashSaleContent.isEmptyFlashSale(flashSaleContent.getListItem())){
                                // Example: refresh loads page one with 10 items into
                                // shownContents; a load-more then adds page two's 10 items to the
                                // same list, giving 20 rows.
                                if (!pageOne.isFirstPage() && shownContents != null) {
                                    shownContents.addAll(flashSaleContent.getListItem());
                                } else {
                                    shownContents = flashSaleContent.getListItem();
                                    adapter.setColumn(shownContents);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Called even when the page is empty, so the list can end its load-more
                        // state.
                        if (recyclerView != null && flashSaleContent != null) {
                            recyclerView.notifyMoreFinish(flashSaleContent.getListItem());
                        }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Undoes the nextPage done by load-more; if page two fails, the cursor returns
                    // to page one and the next load-more asks for page two again.
                    pageOne.rollBackPage();
                    recyclerView.notifyLoadFaild();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after both success and error, so the refresh spinner always stops.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Fills the header from flashSaleContent; the banner and the goods grid are only replaced when
     * their lists are non-empty, so an empty reply leaves the previous ones showing.
     */
    private void addTopCommed() {
        recyclerView.setHeaderView(headView);
        if(flashSaleContent!=null){
            tvStoreName.setText(flashSaleContent.getStore_name());
            tvStoreinfo.setText(flashSaleContent.getAlisa());
            imageLoader.displayImage(flashSaleContent.getImageUrl(), ivStoreImage, optionsEmpty);
            if(!FlashSaleContent.isEmptyFlashSale(flashSaleContent.getListItemReCommed())){
                this.setup(flashSaleContent.getListItemReCommed());
            }
            if(!FlashSaleContent.isEmptyFlashSale(flashSaleContent.getListItemGoods())){
                topItemGalleryAdapter.setColumn(flashSaleContent.getListItemGoods());
                topItemGalleryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A single item gets transparent indicator dots and no looping, while two or more get visible
     * dots and looping; a null or empty list hides the banner.
     */
    public void setup(List<FlashSaleContent> list) {
        if(list !=null && list.size()>0){
            convenientBanner.setVisibility(View.VISIBLE);
            if(list.size()>1){
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator,R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);
            }else {
                int [] ints={R.color.transparent,R.color.transparent};
                convenientBanner.setPageIndicator(ints);
                convenientBanner.setCanLoop(false);
            }
            convenientBanner.setPages(cbViewHolderCreator, list);
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            convenientBanner.setVisibility(View.VISIBLE);
            FlashSaleContent content = list.get(0);
        }else {
            convenientBanner.setVisibility(View.GONE);
        }
    }

        /**
         * Triggered by the pull gesture; the first-page reset makes the success callback replace
         * shownContents instead of appending to it.
         */
        SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                p("onRefresh");
                // The page goes back to the first before loadData, so a refresh replaces the list.
                pageOne.setFirstPage();
                swipeRefreshLayout.setRefreshing(true);
                loadData();
            }
        };
        LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                p("loadMore");
                // The page is advanced before the request, and onError rolls it back if the
                // request fails.
                pageOne.nextPage();
                loadData();
            }
        };
    /**
     * The banner calls createHolder to get a holder for each page it builds.
     */
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };
    /**
     * Each banner page is a 16:9 image scaled with CENTER_CROP; the clicked item is carried in the
     * view's tag.
     */
    class TopItemHolder implements Holder<FlashSaleContent>, ImageLoaderInterface {
        private RatioImageView image;

        @Override
        public View createView(Context context) {
            image = new RatioImageView(context);
            image.setHorizontalWeight(16);
            image.setVerticalWeight(9);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is set in UpdateUI, so the click opens the item currently bound to
                    // this page.
                    FlashSaleContent content = (FlashSaleContent) v.getTag();
                    OpenHandler.openFlashSales(context, content);
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, FlashSaleContent data) {
            // The item is stored before the image loads, so a click during loading still finds the
            // right item.
            image.setTag(data);
            imageLoader.displayImage(data.getImageUrl(), image, options);
        }
    }
}
