/*
 * Shows a looping 16:9 image banner of Contents with a caption and type badge below it. setup
 * configures the banner, and TopPageChangeListener updates the caption and badge as pages change.
 * Each page is a TopItemHolder whose image keeps its Content in a view tag, so one click listener
 * per page view opens whatever content was bound last. An empty or null list hides the whole item.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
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

public class TopViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.convenientBanner)
    public ConvenientBanner convenientBanner;


    @ViewInject(R.id.recommend_icon)
    public TextView icon;
    @ViewInject(R.id.recommend_title)
    public TextView title;
    @ViewInject(R.id.item_View)
    public View item_View;

    /**
     * Taken in the constructor; setup needs it to resolve the theme-specific indicator drawable.
     */
    private Context context;

    public TopViewHolder(View itemView, Context mcontext) {
        super(itemView);
        x.view().inject(this, itemView);
        this.context = mcontext;
    }


    /**
     * One creator is reused across setup calls; ConvenientBanner calls it to make a new
     * TopItemHolder per page view.
     */
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator
            = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };

    public void setup(List<Content> contents) {
        if (contents != null && contents.size() > 0) {

            item_View.setVisibility(View.VISIBLE);
            // The banner container is forced to a 16:9 ratio on each setup.
            ViewUtils.setViewRate(item_View, 16, 9);

            // With two or more pages the banner shows indicators, loops, and auto-advances every
            // 3000 ms. Auto-advance starts only if it is not already turning, so repeated binds
            // don't start it twice. A single page gets transparent indicator dots and no looping.
            if(contents.size()>1){
                // The focused dot drawable depends on the current theme; the unfocused dot is
                // fixed.
                int indexW = ViewUtils.getThemeImgResId(context, "ic_page_indicator_focused");
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, indexW});
                convenientBanner.setCanLoop(true);
                if(!convenientBanner.isTurning()){
                    convenientBanner.startTurning(3000);
                }
            }else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }
            convenientBanner.setPages(
                    cbViewHolderCreator,
                    contents);
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

            // A new listener wraps this call's list, so page changes read the same list that was
            // handed to setPages.
            convenientBanner.setOnPageChangeListener(new TopPageChangeListener(icon, title, contents));
            itemView.setVisibility(View.VISIBLE);

            // The caption is set here for page 0 by hand, because the page-change listener only
            // fires on a later selection.
            Content content = contents.get(0);
            String title = content.getTitle();
            TopViewHolder.this.title.setText(title);
            content.setIconTypeWhite(icon);
        } else {
            itemView.setVisibility(View.GONE);
            item_View.setVisibility(View.GONE);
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
            // position indexes straight into the list passed at setup, so it must match the
            // banner's page numbering.
            if (contents != null) {
                Content content = contents.get(position);
                title.setText(content.getTitle());
                content.setIconTypeWhite(icon);
            }
        }
    }

    /**
     * One instance per banner page; createView runs once to build the image, and UpdateUI runs
     * each time a Content is bound to it.
     */
    class TopItemHolder implements Holder<Content>, ImageLoaderInterface {
        private RatioImageView image;

        @Override
        public View createView(Context context) {
            image = new RatioImageView(context);
            image.setHorizontalWeight(16);
            image.setVerticalWeight(9);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The listener is created once per page view and reads the Content from the indexTag
            // tag at click time.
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
            // The tag must be set here, since the click handler in createView reads it.
            image.setTag(R.id.indexTag, data);
            GlideUtils.loaderImage(context, data.getImgUrlBig(), image);
        }
    }

}
