/*
 * Shows a list of content items as an auto-turning banner carousel whose title line follows the
 * current page. setup feeds the list to the ConvenientBanner, which asks cbViewHolderCreator for
 * TopItemHolder instances that build 16:9 images and open a detail screen on tap.
 * TopPageChangeListener updates the title whenever a page is selected. Page turning starts in
 * setup and is paused and resumed through the lifecycle callbacks, and the isTitleShow flag is
 * read by both the item holders and the page listener.
 */
package com.torvevo.taiwanwang.ui.house;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.listener.SimplePageChangeListener;
import com.torvevo.taiwanwang.ui.base.OnLifeCycleChangeListener;
import com.torvevo.taiwanwang.ui.house.activity.HouseNewsDetailActivity;
import com.torvevo.taiwanwang.ui.house.bean.Content;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HouseTopViewHolder extends RecyclerView.ViewHolder implements  OnLifeCycleChangeListener ,ImageLoaderInterface {
    @ViewInject(R.id.recommend_icon)
    public TextView icon;
    @ViewInject(R.id.recommend_title)
    public TextView title;

    @ViewInject(R.id.convenientBanner)
    public ConvenientBanner convenientBanner;

    @ViewInject(R.id.item_View)
    public RelativeLayout item_View;

    /**
     * Read when an item view is created and at each page change, so changing it affects only views
     * created and pages selected afterwards.
     */
    public boolean isTitleShow=true;

    public boolean isTitleShow() {
        return isTitleShow;
    }

    public void setIsTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
    }

    public HouseTopViewHolder(View itemView) {
        super(itemView);
        // xUtils fills the @ViewInject fields from itemView here; they stay null until this runs,
        // so it must come before the icon call below.
        x.view().inject(this,itemView);
        icon.setVisibility(View.GONE);
    }

    public void setup(List<Content> contents, final Context context) {
        if (contents != null&&contents.size()>0) {
            item_View.setVisibility(View.VISIBLE);
            item_View.setVisibility(View.VISIBLE);

            // The isTurning check keeps repeated setup calls from restarting the timer; 3000 is
            // the delay in milliseconds between automatic page turns.
            if(!convenientBanner.isTurning()){
                //开始自动翻页
                convenientBanner.startTurning(3000);
            }

            // With two or more items the banner loops and shows an indicator. With exactly one,
            // both indicator images are transparent and looping is off, so a single page shows no
            // dots and does not wrap.
            if(contents.size()>1) {
                int focused =ViewUtils.getThemeImgResId(context, "ic_page_indicator_focused");
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, focused});
                convenientBanner.setCanLoop(true);
            }else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }
            // A new page change listener is made on every setup, so the title tracks the list just
            // passed in.
            convenientBanner.setPages(cbViewHolderCreator, contents);
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            convenientBanner.setOnPageChangeListener(new TopPageChangeListener(icon,title,contents));
            itemView.setVisibility(View.VISIBLE);
        } else {
            // For null or empty contents, both the holder's root and the inner layout are hidden,
            // leaving the row with nothing visible.
            itemView.setVisibility(View.GONE);
            item_View.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one banner page. The banner gets instances through cbViewHolderCreator and calls
     * createView before UpdateUI.
     */
    class TopItemHolder implements Holder<Content>,ImageLoaderInterface{

        private RatioImageView image;

        @Override
        public View createView(final Context context) {
            // Weights of 16 and 9 give a 16:9 image, cropped to fill.
            image = new RatioImageView(context);
            image.setHorizontalWeight(16);
            image.setVerticalWeight(9);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The click listener is attached only if titles were shown when the view was created.
            // The clicked Content is read back from the view tag that UpdateUI sets.
            if(isTitleShow()) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Content content = (Content) v.getTag();
                        if (content != null) {
                            Intent intent = new Intent(context, HouseNewsDetailActivity.class);
                            // The detail screen receives the item id, intro and image URL under
                            // the keys "newsId", "intro" and "img".
                            intent.putExtra("newsId", content.getId());
                            intent.putExtra("intro",content.getIntro());
                            intent.putExtra("img",content.getImgUrl());
                            context.startActivity(intent);
                        }
                    }
                });
            }
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, Content data) {
            // The tag is set on every update because the click handler reads the bound Content
            // from it rather than from a field.
            image.setTag(data);
            try {
                // imageLoader and options come through ImageLoaderInterface; any exception from
                // loading is printed and not passed on.
                imageLoader.displayImage(data.getImgUrl(), image, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };

    @Override
    public void onLifeCycleCreate() {

    }

    @Override
    public void onLifeCycleStart() {

    }

    @Override
    public void onLifeCycleResume() {
        // Restarts the 3000 ms auto-turn on resume unless it is already running, matching the stop
        // in onLifeCyclePause.
        if (convenientBanner != null && !convenientBanner.isTurning()) {
            //开始自动翻页
            convenientBanner.startTurning(3000);
        }
    }

    @Override
    public void onLifeCyclePause() {
        //停止翻页
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }

    }

    @Override
    public void onLifeCycleStop() {

    }

    @Override
    public void onLifeCycleDestroy() {

    }

    public class TopPageChangeListener extends SimplePageChangeListener{
        private TextView icon;
        private TextView title;

        public TopPageChangeListener( TextView icon, TextView title,List<Content> contents) {
            this.icon = icon;
            this.title = title;
            this.contents = contents;
        }

        private List<Content> contents;
        /**
         * Uses the position reported by the banner to index the same list passed to setup. The
         * title changes only when isTitleShow is true at that moment.
         */
        @Override
        public void onPageSelected(int position) {
            if (contents != null) {
                if(isTitleShow()) {
                    Content content = contents.get(position);
                    title.setText(content.getTitle());
                }
            }
        }
    }
}
