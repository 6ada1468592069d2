/*
 * Drives the header banner of the flash-sale list: setup hands the content list to a
 * ConvenientBanner, which builds one TopItemHolder page per entry. A TopPageChangeListener keeps
 * the title text in step with the page on screen, and tapping a page opens that entry through
 * OpenHandler. With a null or empty list the whole header is hidden.
 */
package com.torvevo.taiwanwang.ui.flashsale.viewhoder;

import android.content.Context;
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
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleTopViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.recommend_icon)
    public TextView icon;
    @ViewInject(R.id.recommend_title)
    public TextView title;

    @ViewInject(R.id.item_View)
    public RelativeLayout item_View;

    @ViewInject(R.id.convenientBanner)
    public ConvenientBanner convenientBanner;


    /**
     * The banner calls this factory each time it needs a page, so every page gets its own
     * TopItemHolder and image view.
     */
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };

    public FlashSaleTopViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
        // The icon text is hidden once here and never shown again by this holder; only the title
        // changes with the page.
        icon.setVisibility(View.GONE);
    }


    public void setup(final List<FlashSaleContent> contents) {
        if (contents != null && contents.size() > 0) {

            item_View.setVisibility(View.VISIBLE);
            // Fixes the banner container to a 16:9 shape, matching the 16:9 weights given to each
            // page image.
            ViewUtils.setViewRate(item_View, 16, 9);

            // With two or more entries the banner loops and shows page dots; with exactly one,
            // looping is turned off and the indicator uses transparent colours, so no dots appear.
            if (contents.size() > 1) {
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);
            } else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }

            convenientBanner.setPages(cbViewHolderCreator, contents);
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            // A new listener is attached on each setup and keeps its own reference to this
            // contents list.
            convenientBanner.setOnPageChangeListener(new TopPageChangeListener(icon, title, contents));
            itemView.setVisibility(View.VISIBLE);
            // The listener only fires on a page change, so the first entry's title is set here for
            // the page shown at start.
            FlashSaleContent def = contents.get(0);
            title.setText(def.getTitle());
        } else {
            // Both the row and its inner container are hidden so an empty header takes no visible
            // space.
            itemView.setVisibility(View.GONE);
            item_View.setVisibility(View.GONE);
        }
    }

    public class TopPageChangeListener extends SimplePageChangeListener {

        private List<FlashSaleContent> contents;
        private TextView icon;
        private TextView title;

        public TopPageChangeListener(TextView icon, TextView title, List<FlashSaleContent> contents) {
            this.icon = icon;
            this.title = title;
            this.contents = contents;
        }

        /**
         * Position is used directly as an index into contents, so it must stay within the list
         * size.
         */
        public void onPageSelected(int position) {
            if (contents != null) {
                FlashSaleContent content = contents.get(position);
                title.setText(content.getTitle());
            }
        }
    }

    class TopItemHolder implements Holder<FlashSaleContent>, ImageLoaderInterface {

        private RatioImageView image;

        @Override
        public View createView(Context context) {
            image = new RatioImageView(context);
            image.setHorizontalWeight(16);
            image.setVerticalWeight(9);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag read here is the content set in UpdateUI, so a tap opens whichever entry the
            // page last displayed.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlashSaleContent content = (FlashSaleContent) v.getTag();
                    OpenHandler.openFlashSales(v.getContext(),content);
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, FlashSaleContent data) {
            // Storing the content as the tag is what lets the shared click listener know which
            // entry was tapped.
            image.setTag(data);
            imageLoader.displayImage(data.getImageUrl(), image, options);
        }
    }
}
