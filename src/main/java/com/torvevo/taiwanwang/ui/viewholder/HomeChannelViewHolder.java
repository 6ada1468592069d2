/*
 * Builds a paged channel grid: a fixed list of eight named columns is split into pages of
 * GRIDVIEW_COUNT cells, each page a grid inside a ViewPager with a circle indicator. setContext
 * must run first; it stores the context, fills homeColumns and calls loadViews, which inflates one
 * page per chunk with its own adapter and click listener. RewardListAdapter maps a page-local cell
 * to a column index, MyViewPagerAdapter serves the prebuilt pages, and GridItemClickListener
 * forwards taps to the listener from setLabelListener, which must be set before the first tap.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.CircleIndicator;
import com.torvevo.taiwanwang.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeChannelViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    /**
     * Cells per grid page. A page number and a cell position are turned into a column index as
     * page * GRIDVIEW_COUNT + cell.
     */
    private static final int GRIDVIEW_COUNT = 8;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.indicator)
    private CircleIndicator indicator;
    /**
     * One inflated grid page per entry, in page order. MyViewPagerAdapter reads pages from here by
     * position.
     */
    private List<View> mAllViews = new ArrayList<>();
    /**
     * One grid adapter per page, kept alongside mAllViews. loadViews clears and rebuilds both
     * lists together.
     */
    private List<RewardListAdapter> mGridViewAdapters = new ArrayList<>();
    private Context context;


    public HomeChannelViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    /**
     * The ids 1 to 8 set below are what getView switches on to choose each cell's icon, so a new
     * column needs a matching case there.
     */
    public void setContext(Context context) {
        this.context = context;
        indicator.setContext(context);
        res=context.getResources();

        homeColumns = new ArrayList<Column>();
        Column column1 = new Column();
        column1.setName(res.getString(R.string.home_column_news));
        column1.setId(1);
        Column column2 = new Column();
        column2.setName(res.getString(R.string.home_column_tv));
        column2.setId(2);
        Column column3 = new Column();
        column3.setName(res.getString(R.string.home_column_audio));
        column3.setId(3);
        Column column4 = new Column();
        column4.setName(res.getString(R.string.home_column_paper));
        column4.setId(4);
        Column column5 = new Column();
        column5.setName(res.getString(R.string.home_column_live));
        column5.setId(5);
        Column column6 = new Column();
        column6.setName(res.getString(R.string.home_column_ac));
        column6.setId(6);
        Column column7 = new Column();
        column7.setName(res.getString(R.string.home_column_business));
        column7.setId(7);
        Column column8 = new Column();
        column8.setName(res.getString(R.string.home_column_more));
        column8.setId(8);
        homeColumns.add(column1);
        homeColumns.add(column2);
        homeColumns.add(column3);
        homeColumns.add(column4);
        homeColumns.add(column5);
        homeColumns.add(column6);
        homeColumns.add(column7);
        homeColumns.add(column8);

        // loadViews inflates with context and reads homeColumns, so it runs only after both are
        // set.
        loadViews();
    }

    private List<Column> homeColumns;


    private void loadViews() {
        if (homeColumns != null && homeColumns.size() > 0) {
            // With the eight columns built in setContext, ceil(8 / 8.0) gives one page; nine
            // columns would give ceil(1.125) = 2. Dividing as a double keeps the remainder, so a
            // partial last page is counted.
            int pageCount = (int) Math.ceil(homeColumns.size() / (double) GRIDVIEW_COUNT);
            mGridViewAdapters.clear();
            mAllViews.clear();
            View mView = null;
            GridView mGridView = null;
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < pageCount; i++) {
                // Pages are inflated with no parent; MyViewPagerAdapter attaches them when the
                // pager asks for them.
                mView = inflater.inflate(R.layout.langsi_popup_gridview, null);
                mGridView = (MyGridView) mView.findViewById(R.id.grid_price);
                RewardListAdapter adapter = new RewardListAdapter(i);
                mGridView.setAdapter(adapter);
                // The page number is stored as the grid's tag and read back as an Integer for its
                // click listener, so each listener knows which page it serves.
                mGridView.setTag(i);
                adapter.notifyDataSetChanged();
                mGridViewAdapters.add(adapter);
                mAllViews.add(mView);
                mGridView
                        .setOnItemClickListener(new GridItemClickListener((Integer) mGridView
                                .getTag()));
            }

            myViewPagerAdapter = new MyViewPagerAdapter();
            mViewPager.setAdapter(myViewPagerAdapter);
            indicator.setViewPager(mViewPager);
            // A single page hides the indicator, which is the case for the eight default columns.
            if (pageCount > 1) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }

            myViewPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Serves the cells of one grid page, identified by pagePosition, out of the shared homeColumns
     * list.
     */
    class RewardListAdapter extends BaseAdapter {

        private int pagePosition;

        private RewardListAdapter(int position) {
            this.pagePosition = position;
        }

        @Override
        public int getCount() {
            // The count is the columns left from this page's start, capped at GRIDVIEW_COUNT and
            // floored at zero. With 10 columns, page 0 gets min(10, 8) = 8 and page 1 gets 10 - 8
            // = 2.
            int count = homeColumns == null ? 0
                    : homeColumns.size() - (pagePosition * GRIDVIEW_COUNT);
            if (count > GRIDVIEW_COUNT) {
                count = GRIDVIEW_COUNT;
            } else {
                if (count <= 0) {
                    count = 0;
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Converts a page-local cell to its place in homeColumns; for example, cell 1 on page
            // 1 is index 9.
            return homeColumns == null ? null
                    : homeColumns.get(pagePosition * GRIDVIEW_COUNT + position);
        }

        @Override
        public long getItemId(int position) {
            return pagePosition * GRIDVIEW_COUNT + position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell keeps its ViewHolder in the view tag, so the two child views are
            // looked up only once per inflated cell.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.home_column_item, null);
                holder.columnName = (TextView) convertView.findViewById(R.id.home_column_title);
                holder.columnImg = (ImageView) convertView.findViewById(R.id.home_column_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Column bean = (Column) getItem(position);
            if (bean != null) {
                holder.columnName.setText(bean.getName());
                int id = bean.getId();
                // Ids outside 1 to 8 match no case, so a recycled cell keeps its previous icon
                // background.
                switch (id){
                    //新闻
                    case  1:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_label_news);
                        break;
                    //电视
                    case  2:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_label_tv);
                        break;
                    //电波
                    case  3:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_label_bd);
                        break;
                    //报纸报刊
                    case  4:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_label_baozhi);
                        break;
                    //直播
                    case  5:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_label_live);
                        break;
                    //活动
                    case  6:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_label_activity);
                        break;
                    //商城
                    case  7:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_label_line_shop);
                        break;
                    //更多
                    case  8:
                        holder.columnImg.setBackgroundResource(R.mipmap.home_label_more);
                        break;
                }
            }
            return convertView;
        }

        class ViewHolder {
            public TextView columnName;
            private ImageView columnImg;
        }
        
    }

    private MyViewPagerAdapter myViewPagerAdapter;
    private Resources res;

    /**
     * The pages are prebuilt in mAllViews, so this adapter only adds and removes them. Its count
     * is the number of pages loadViews made.
     */
    private class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mAllViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mViewPager.removeView((View) object);
        }

        /**
         * The page from mAllViews is added to the pager at full width with its own height, and the
         * same view is returned as the key.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mAllViews.get(position),
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            return mAllViews.get(position);
        }
    }

    private View.OnClickListener labelListener;

    public void setLabelListener(View.OnClickListener labelListener) {
        this.labelListener = labelListener;
    }

    /**
     * Rebuilds the column index from the page this listener was made for and the position of the
     * tapped cell.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {
        private int pagePosition;

        public GridItemClickListener(int pagePosition) {
            this.pagePosition = pagePosition;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int itemPostion = position + (pagePosition * GRIDVIEW_COUNT);
                // The tapped cell view carries the column name as its tag, which is how the label
                // listener learns which column was chosen.
                view.setTag(homeColumns.get(itemPostion).getName());
                labelListener.onClick(view);
        }

    }
}
