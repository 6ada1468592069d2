/*
 * Shows the "more" screen of one grouped column: a paged content list whose header holds a strip
 * of top images and a grid of the column's child columns. init reads the Column from the intent,
 * wires the recycler view, its listeners and the header views, then starts two independent
 * requests. getColumns fills the shared columns list that the grid adapter and grid click listener
 * read, and requestData loads one page of contents. Pull-to-refresh resets the page and reruns
 * both requests, while load-more advances the page and reruns only requestData. A first-page
 * response resets the header, the share URL and the list, and later pages append.
 */
package com.torvevo.taiwanwang.ui.composite;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.news.adapter.NewsListAdapter;
import com.torvevo.taiwanwang.ui.viewholder.TopViewHolder;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;
import com.torvevo.taiwanwang.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 单个模块点更多显示的列表(分组的模块显示)
 */
@ContentView(R.layout.activity_mul_more_column)
public class MultipleColumnListActivity extends BaseActivity implements ImageLoaderInterface {
    /**
     * Intent extra key under which callers pass the Serializable Column this screen shows.
     */
    public static final String EXTRA_COTLUMN="column";

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    /**
     * Stays null when the intent lacks the extra; getColumns and requestData then return early and
     * nothing is loaded.
     */
    private Column column;
    /**
     * Page state shared by the listeners and the request callback: refresh calls setFirstPage,
     * load-more calls nextPage, and isFirstPage in the callback chooses between resetting and
     * appending.
     */
    private Page page = new Page();
    private NewsListAdapter adapter;
    private MyGridView column_grid;
    private ColumnAdapter colAdapter;
    /**
     * Read by ColumnAdapter and GridItemClickListener through this field, so replacing it in
     * getColumns is enough for both to see the new children.
     */
    private List<Column> columns=new ArrayList<>();
    private TopViewHolder holder;
    private LayoutInflater inflater;
    private View topView;
    /**
     * Taken from the latest first-page response; until one succeeds it is null and the share
     * dialog gets a null share URL.
     */
    private String shareURL;
    /**
     * Top image area inside topView; shown only when the first page carries top contents.
     */
    private View headerView=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        column = (Column) getIntent().getSerializableExtra(EXTRA_COTLUMN);
        if (column != null) {
            title.setText(column.getName());
        }

        // Used by ColumnAdapter.getView to inflate grid cells.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        adapter = new NewsListAdapter(context);
        recyclerView.setAdapter(adapter);

        // Inflated without a parent; it becomes the recycler header only when a first-page
        // response succeeds.
        topView = LayoutInflater.from(this).inflate(R.layout.include_mul_column_topview, null);
        headerView=topView.findViewById(R.id.top_img_view);
        holder = new TopViewHolder(headerView, context);
        column_grid= (MyGridView) topView.findViewById(R.id.column_grid);
        colAdapter=new ColumnAdapter();
        column_grid.setAdapter(colAdapter);
        column_grid.setOnItemClickListener(new GridItemClickListener());

        // The two requests run in parallel, and either one finishing turns the refresh spinner
        // off.
        getColumns();
        requestData();
    }

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page advances before the request, so the response goes down the append path.
            page.nextPage();
            requestData();
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Back to the first page so the response clears the adapter and rebuilds the header.
            page.setFirstPage();
            getColumns();
            requestData();
        }
    };
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Content content = adapter.getItem(position);
            if (content != null) {
                OpenHandler.openContent(context, content);
            }
        }
    };

    @Event({R.id.back,R.id.mul_comp_share})
    private void onClickBack(View view) {
        // One handler serves both ids through @Event; any view other than back is treated as the
        // share button.
        if(view.getId()==R.id.back){
            finish();
        }else {
            if(column!=null){
                // The share content is built from the column's name and image plus the share URL
                // from the last first-page response.
                Content content=new Content();
                content.setTitle(column.getName());
                content.setImgUrl(column.getColumn_img());
                content.setShareUrl(shareURL);
                OpenHandler.openShareDialog(this,content,0);
            }
        }
    }

    /**
     * 栏目列表网络请求
     */
    private void getColumns(){
        if (column == null) {
            return;
        }
        Api.listChannelByParentId(column.getId(), new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    // The old children are cleared before parsing, so if parsing throws, the grid
                    // shows no items but keeps its previous visibility.
                    colAdapter.clearList();
                    columns=JsonParser.listChannelByParentId(result, ConfigKeep.getNodeCode());
                    if(columns!=null&&columns.size()>0){
                        column_grid.setVisibility(View.VISIBLE);
                        // At most four grid columns: for example, 2 children give 2 columns, and 7
                        // children give 4 columns over two rows.
                        if(columns.size()>=4){
                            column_grid.setNumColumns(4);
                        }else{
                            column_grid.setNumColumns(columns.size());
                        }
                    }else{
                        column_grid.setVisibility(View.GONE);
                    }
                    colAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the spinner stops in every case.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void requestData() {
        // With no column no request is sent, so the spinner must be stopped here or it would keep
        // spinning.
        if (column == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                // CallbackHandle, built with the spinner, list and page, handles the response
                // first; this override then fills the views.
                super.onSuccess(result);
                try {
                    // First page only: refresh the top images and share URL, reattach the header
                    // and clear the old items before this page is appended.
                    if(page.isFirstPage()){
                        List<Content> topContents=JsonParser.getColumnHomePageDataForTop(result);
                        shareURL=JsonParser.filterData(result).getString("shareURL");
                        if (topContents != null && topContents.size() > 0) {
                            holder.setup(topContents);
                            headerView.setVisibility(View.VISIBLE);
                        }else{
                            headerView.setVisibility(View.GONE);
                        }
                        recyclerView.setHeaderView(topView);
                        adapter.clear();
                    }

                    List<Content> contents=JsonParser.getColumnHomePageData(result);
                    // Appended for every page, including the first page after the clear above.
                    adapter.addContents(contents);
                    adapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        // Passes this page's contents to the recycler view once the adapter has
                        // been updated.
                        recyclerView.notifyMoreFinish(contents);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        Api.getColumnHomePageData(column.getId(), page, handle);
    }

    /**
     * 顶部栏目布局
     */
    class ColumnAdapter extends BaseAdapter implements ImageLoaderInterface{

        @Override
        public int getCount() {
            // Null-safe count, so a null list yields an empty grid.
            return columns!=null?columns.size():0;
        }

        public void clearList(){
            if(columns!=null){
                columns.clear();
            }
        }

        @Override
        public Object getItem(int position) {
            return columns==null?null:columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are inflated once and their child views cached in the tag; recycled cells
            // reuse the cached holder.
            ViewHoder holder;
            if(convertView==null){
                convertView=inflater.inflate(R.layout.item_weibolist,null);
                holder=new ViewHoder();
                holder.column_img= (ImageView) convertView.findViewById(R.id.iv_compereitem_icon);
                holder.column_name= (TextView) convertView.findViewById(R.id.tv_compereitem_name);
                convertView.setTag(holder);
            }else{
                holder= (ViewHoder) convertView.getTag();
            }
            // A null entry leaves a recycled cell showing whatever it displayed before.
            Column column=columns.get(position);
            if(column!=null){
                holder.column_name.setText(column.getName());
                imageLoader.displayImage(column.getColumn_img(),holder.column_img,options);
            }
            return convertView;
        }

        class ViewHoder{
            private ImageView column_img;
            private TextView column_name;
        }
    }

    /**
     * Gridview的OnItemClick事件的监听器
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the shared columns list directly; the chosen child column opens
            // in its own screen.
            Column column=columns.get(position);
            if (column != null) {
                OpenHandler.openMultipleContent(MultipleColumnListActivity.this,column);
            }
        }
    }
}
