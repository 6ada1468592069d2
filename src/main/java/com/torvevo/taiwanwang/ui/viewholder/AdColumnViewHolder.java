/*
 * Binds a list of Content items to an auto-turning image banner with a title line, and hides the
 * whole row when the list is null or empty. setup chooses looping and indicator style from the
 * list size. It then hands the list to the banner with cbViewHolderCreator, which makes one
 * TopItemHolder per page, and sets a TopPageChangeListener that keeps the title in step with the
 * page shown. Each page image stores its Content as a view tag, so a tap opens that item.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.listener.SimplePageChangeListener;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdColumnViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.ad_convenientBanner)
    public ConvenientBanner convenientBanner;

    @ViewInject(R.id.ad_title)
    public TextView title;

    @ViewInject(R.id.ad_icon)
    public TextView icon;

    @ViewInject(R.id.ad_item_view)
    public RelativeLayout item_View;

    public AdColumnViewHolder(View itemView) {
        super(itemView);
        // xUtils fills the @ViewInject fields from itemView here, so every annotated field is null
        // until this line runs.
        x.view().inject(this, itemView);
    }

    public void setup(List<Content> contents) {
        if (contents != null
                && contents.size() > 0) {
            item_View.setVisibility(View.VISIBLE);
            // Two or more items turn pages every 3000 ms and loop. A single item gets transparent
            // indicator images and looping off, so a lone page shows no dots and does not scroll
            // onto itself.
            if (contents.size() > 1) {
                convenientBanner.startTurning(3000);
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);
            } else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }
            convenientBanner.setPages(cbViewHolderCreator, contents);
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            convenientBanner.setOnPageChangeListener(new AdColumnViewHolder.TopPageChangeListener(icon, title, contents));
            this.itemView.setVisibility(View.VISIBLE);
            // The title starts at the first item because the page change listener only updates it
            // when another page is selected. The local title variable shadows the field, hence
            // this.title.
            Content content = contents.get(0);
            String title = content.getTitle();
            this.title.setText(title);
        } else {
            // Both the row and its inner layout are set GONE, so an empty or null list takes no
            // space even in a recycled holder.
            this.itemView.setVisibility(View.GONE);
            item_View.setVisibility(View.GONE);
        }

    }

    /**
     * Each banner page is one 16:9 center-cropped image. UpdateUI tags it with its Content, and
     * the click listener reads that tag back to open the item.
     */
    class TopItemHolder implements com.bigkoo.convenientbanner.holder.Holder<Content>, ImageLoaderInterface {

        private RatioImageView image;

        @Override
        public View createView(final Context context) {
            image = new RatioImageView(context);
            image.setHorizontalWeight(16);
            image.setVerticalWeight(9);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Content content = (Content) v.getTag(R.id.indexTag);
                    OpenHandler.openContent(context, content);
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, Content data) {
            image.setTag(R.id.indexTag, data);
            GlideUtils.loaderImage(context, data.getImgUrlBig(), image);
        }
    }

    public class TopPageChangeListener extends SimplePageChangeListener {

        private TextView icon;
        private TextView title;
        private List<Content> contents;

        public TopPageChangeListener(TextView icon, TextView title, List<Content> contents) {
            this.icon = icon;
            this.title = title;
            this.contents = contents;
        }

        @Override
        public void onPageSelected(int position) {
            if (contents != null) {
                // position is used directly as an index into contents, the same list that setup
                // handed to setPages.
                Content content = contents.get(position);
                title.setText(content.getTitle());
            }
        }

    }


    /**
     * Field initializers run before the constructor body, so this creator already exists when
     * setup is first called.
     */
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public AdColumnViewHolder.TopItemHolder createHolder() {
            return new AdColumnViewHolder.TopItemHolder();
        }
    };

}
