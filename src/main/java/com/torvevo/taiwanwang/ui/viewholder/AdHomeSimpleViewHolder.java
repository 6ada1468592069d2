/*
 * Binds a list of Content items to an image-only banner whose row and pages use a 3:1 ratio, with
 * centered page indicators and no title text. setup picks looping and indicator style from the
 * list size. It passes the list to the banner together with cbViewHolderCreator, which builds a
 * TopItemHolder per page, and it hides the row when the list is null or empty. Tapping a page
 * opens the Content stored on its image as a tag.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.listener.SimplePageChangeListener;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdHomeSimpleViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.ad_convenientBanner)
    public ConvenientBanner convenientBanner;

    @ViewInject(R.id.ad_item_view)
    public RelativeLayout item_View;

    public AdHomeSimpleViewHolder(View itemView) {
        super(itemView);
        // xUtils injects the annotated fields here; they stay null before this call.
        x.view().inject(this, itemView);
    }

    public void setup(List<Content> contents) {
        if (contents != null
                && contents.size() > 0) {
            // The row layout gets the same 3 to 1 weights that TopItemHolder gives each page
            // image.
            ViewUtils.setViewRate(item_View, 3, 1);
            item_View.setVisibility(View.VISIBLE);
            // With two or more items the banner turns every 3000 ms and loops. A single item gets
            // transparent indicators and looping off.
            if (contents.size() > 1) {
                convenientBanner.startTurning(3000);
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);
            } else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }
            convenientBanner.setPages(cbViewHolderCreator, contents);
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            convenientBanner.setOnPageChangeListener(new AdHomeSimpleViewHolder.TopPageChangeListener(contents));
            this.itemView.setVisibility(View.VISIBLE);
            Content content = contents.get(0);

        } else {
            // Both views are set GONE so a recycled holder with no items leaves no blank space.
            this.itemView.setVisibility(View.GONE);
            item_View.setVisibility(View.GONE);
        }

    }

    class TopItemHolder implements com.bigkoo.convenientbanner.holder.Holder<Content>, ImageLoaderInterface {

        private RatioImageView image;

        @Override
        public View createView(final Context context) {
            image = new RatioImageView(context);
            image.setHorizontalWeight(3);
            image.setVerticalWeight(1);
            // FIT_XY stretches the image to fill the 3:1 view without cropping, unlike the center
            // crop used by AdColumnViewHolder's 16:9 pages.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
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
            // The tag set here is what the click listener reads, so a tap opens the item this page
            // was last bound to.
            image.setTag(R.id.indexTag, data);
            GlideUtils.loaderImage(context, data.getImgUrlBig(), image);
        }
    }

    public class TopPageChangeListener extends SimplePageChangeListener {

        private List<Content> contents;

        public TopPageChangeListener(List<Content> contents) {
            this.contents = contents;
        }

        @Override
        public void onPageSelected(int position) {
            if (contents != null) {
                Content content = contents.get(position);
            }
        }

    }


    /**
     * Created during field initialization, before the constructor body, so setup can rely on it.
     */
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public AdHomeSimpleViewHolder.TopItemHolder createHolder() {
            return new AdHomeSimpleViewHolder.TopItemHolder();
        }
    };

}
