/*
 * Shows exchange-center products in a two-column grid with pull-to-refresh and load-more paging.
 * Filter fields (category id, commodity name, member id, all-commodity flag) are sent with the
 * current Page to Api.listCommodity by loadData. The success callback parses the products, clears
 * the adapter on a first page, appends and redraws. refresh, setCommodityName and setMemberId each
 * start a new Page and reload; swipe refresh returns to the first page, and load-more advances it.
 * init must run before any load, since loadData uses the views and adapter it sets up.
 */
package com.torvevo.taiwanwang.ui.integral.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.integral.activity.ProductDetailActivity;
import com.torvevo.taiwanwang.ui.integral.adapter.ProductListAdapter;
import com.torvevo.taiwanwang.ui.integral.bean.Product;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;
import com.torvevo.taiwanwang.view.SpacesItemDecoration;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @classNname：ProductListFragment
 * @classDescription：兑换中心的商品列表
 */
@ContentView(R.layout.fragment_product_list)
public class ProductListFragment extends BaseFragment {

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private List<Product> products;
    private Page page;
    private int cateId;
    private String commodityName;
    private int memberId;
    private int isAllCommodity;
    /**
     * When false, onViewCreated skips the first load, and the list waits for refresh,
     * setCommodityName or setMemberId; the flag is kept across recreation under the autoLoad key.
     */
    private boolean autoLoad = true;
    private ProductListAdapter adapter;

    public static ProductListFragment newInstance(int cateId) {
        ProductListFragment fragment = new ProductListFragment();
        fragment.setCateId(cateId);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            autoLoad = savedInstanceState.getBoolean("autoLoad", autoLoad);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("autoLoad", autoLoad);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        if (autoLoad) {
            loadData();
        }
    }

    /**
     * Switches to category browsing: sets the category and the all-commodity flag, clears the
     * member filter and restarts at a new Page. commodityName is not reset, so an earlier name
     * search still applies.
     */
    public void refresh(int cateId, int isAllCommodity) {
        this.cateId = cateId;//请求分类商品
        memberId = 0;//不请求会员的商品
        this.isAllCommodity = isAllCommodity;
        page = new Page();
        loadData();
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
        // A name search drops the all-commodity flag but keeps the current category and member
        // filters.
        isAllCommodity = 0;
        page = new Page();
        loadData();
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
        // Member browsing zeroes the category and the all-commodity flag; commodityName is kept.
        cateId = 0;
        isAllCommodity = 0;
        page = new Page();
        loadData();
    }

    private void init() {
        page = new Page();
        adapter = new ProductListAdapter();
        // Stays hidden until loadData first runs and makes it visible.
        swipeRefreshLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new SpacesItemDecoration(8));
        recyclerView.setAdapter(adapter);
    }

    public void loadData() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // The callback reads ProductListFragment.this.page when the response arrives, so a
        // first-page response clears old rows before appending, while later pages append. For
        // example, page 1 with 10 items then page 2 with 10 leaves 20 rows.
        CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                products = JsonParser.listCommodity(result);
                if (ProductListFragment.this.page.isFirstPage()) {
                    adapter.clear();
                }
                adapter.setProducts(products);
                adapter.notifyDataSetChanged();
                if (ProductListFragment.this.recyclerView != null) {
                    ProductListFragment.this.recyclerView.notifyMoreFinish(products);
                }
            }
        };
        Api.listCommodity(commodityName, cateId, memberId, isAllCommodity, page, handle);
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resets to the first page so the success callback clears the adapter before adding
            // the fresh results.
            page.setFirstPage();
            loadData();
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Advances the page so the next response is appended after the rows already shown.
            page.nextPage();
            loadData();
        }
    };

    // 商品列表的点击事件
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Opens ProductDetailActivity with the product id under the commodityId extra; a
            // position with no product does nothing.
            Product product = adapter.getItem(position);
            if (product != null) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("commodityId", product.getId());
                getActivity().startActivity(intent);
            }
        }
    };

}
