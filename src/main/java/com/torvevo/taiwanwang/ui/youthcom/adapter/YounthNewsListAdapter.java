/*
 * A RecyclerView adapter that shows a list of Content items, picks a row layout and view holder
 * for each item from its content type and the column's template style, fills the row, and opens
 * the item when it is tapped. Items reach it through addContents and clear, and setTemplateStyle
 * stores the style and refreshes the list. getItemViewType turns each item into its type value,
 * onCreateViewHolder turns that value back into a type and chooses a holder, and onBindViewHolder
 * fills the row by checking the holder's class. The contents list and templateStyle are shared by
 * all of these. The adapter also serves as the divider decoration's margin, paint and visibility
 * provider.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.ColumnTemplateStyleData;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.ui.audio.viewholder.AudioViewHolderSimpleLeft;
import com.torvevo.taiwanwang.ui.gallery.viewholder.GalleryThreeImageViewHolder;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.huodong.viewholder.HuoDongViewHolder;
import com.torvevo.taiwanwang.ui.huodong.viewholder.MyViewHolderMinimal;
import com.torvevo.taiwanwang.ui.huodong.viewholder.MyViewHolderNorm;
import com.torvevo.taiwanwang.ui.news.viewholder.ADViewHolder;
import com.torvevo.taiwanwang.ui.news.viewholder.NewsViewHolderIamgeAtRight;
import com.torvevo.taiwanwang.ui.special.SpecialImageViewHolder;
import com.torvevo.taiwanwang.ui.video.viewholder.VideoViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.GalleryViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.HomeLiveWidescreenViewListHolder;
import com.torvevo.taiwanwang.ui.viewholder.ImagesViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.LiveViewListHolder;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewTempleHolder;
import com.torvevo.taiwanwang.ui.viewholder.VoteListItemViewHolder;
import com.torvevo.taiwanwang.ui.vote.viewholder.VoteListItemViewHolderShowTime;
import com.torvevo.taiwanwang.ui.youthcom.YounthCommuneFragment;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.FlexibleDividerDecoration;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 青年社区列表adapter
 *
 */
public class YounthNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FlexibleDividerDecoration.PaintProvider,
        FlexibleDividerDecoration.VisibilityProvider,
        HorizontalDividerItemDecoration.MarginProvider {

    public final static String TAG = YounthNewsListAdapter.class.getSimpleName();
    private final LayoutInflater inflater;
    /**
     * Stays null until the first addContents call, and getItem and getItemCount both treat null as
     * an empty list.
     */
    private List<Content> contents;
    private Context context;
    /**
     * Null until setTemplateStyle is called. While it is null or its news style is empty, both
     * creation and binding take the plain, unstyled branch.
     */
    private ColumnTemplateStyleData templateStyle;
    /**
     * Handed to VideoViewHolder only when the holder is created, so only holders built after it is
     * set receive it.
     */
    private YounthCommuneFragment.VideoListClickListener videoOnClistener;

    public YounthNewsListAdapter(Context ct) {
        context = ct;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the end of the list and does not notify the RecyclerView, so the caller must
     * trigger a refresh. A null argument is ignored, but the list is still created, which turns a
     * null list into an empty one.
     */
    public void addContents(List<Content> lists) {
        if (contents == null) {
            contents = new ArrayList<Content>();
        }
        if (lists != null) {
            contents.addAll(lists);
        }
    }

    /**
     * @description 清除原有数据
     */
    public void clear() {
        // Empties the existing list in place without notifying. Before any add the list is null,
        // so nothing happens.
        if (contents != null) {
            contents.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The returned int must survive the round trip through Content.Type.valueOf in
        // onCreateViewHolder. No null check is needed here because getItemCount reports 0 while
        // contents is null, so no positions are requested then.
        return contents.get(position).getType().value();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Content.Type type = Content.Type.valueOf(viewType);
        View view;
        RecyclerView.ViewHolder holder = null;
        // Whether the styled path is used depends only on the news style being non-empty, even for
        // items that are not news. The same test is repeated in onBindViewHolder, so each holder
        // class created here has a matching binding branch there.
        if (templateStyle != null && !TextUtils.isEmpty(templateStyle.getNews())) {
            //有分格模板样式
            switch (type) {
                // Although default is written first, the named cases are still matched first. Any
                // type not listed below uses the news style.
                default:

                    //样式1
                    if (StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_1) {

                        view = inflater.inflate(R.layout.base_news_item_new_right, parent, false);
                        holder = new NewsViewHolderIamgeAtRight(view);
                        //样式2
                    } else if (StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_2) {
                        view = inflater.inflate(R.layout.base_news_item_new_left, parent, false);
                        holder = new NewsViewHolderIamgeAtRight(view);
                        //无图新闻
                    } else if (StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_0) {
                        // Uses the same left-image layout as style 2 but turns the info line off
                        // through setUnShowInfo.
                        view = inflater.inflate(R.layout.base_news_item_new_left, parent, false);
                        holder = new NewsViewHolderIamgeAtRight(view);
                        ((NewsViewHolderIamgeAtRight) holder).setUnShowInfo(true);
                        //模板
                    } else {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    }
                    break;

                // Three named activity styles each get their own holder, and every other value
                // falls back to the generic template row.
                case ACTIVITY:
                    if (StyleType.typeTheme(templateStyle.getActivity()) == StyleType.HUODONG_Norm) {

                        holder = new MyViewHolderNorm(inflater.inflate(R.layout.huodong_item_widescreen, parent, false));

                    } else if (StyleType.typeTheme(templateStyle.getActivity()) == StyleType.HUODONG_Minimal) {
                        holder = new MyViewHolderMinimal(inflater.inflate(R.layout.huodong_item_simple_layout, parent, false));
                    } else if (StyleType.typeTheme(templateStyle.getActivity()) == StyleType.HUODONG_Simple) {
                        holder = new HuoDongViewHolder(inflater.inflate(R.layout.item_userhuodong, parent, false), false);
                        //模板
                    } else {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    }
                    break;

                // Styles 1 and 2 share one holder class with right- and left-image layouts. Style
                // 4 uses the composite gallery holder. Any other value uses the photoset row, not
                // the template row.
                case GALLERY:
                    //图集样式1
                    if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_1) {
                        view = inflater.inflate(R.layout.base_gallery_list_item_big_right, parent, false);
                        holder = new GalleryThreeImageViewHolder(view);
                        //图集样式2
                    } else if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_2) {
                        view = inflater.inflate(R.layout.base_gallery_list_item_big_left, parent, false);
                        holder = new GalleryThreeImageViewHolder(view);
                    } else if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_4) {
                        view = inflater.inflate(R.layout.base_gallery_list_composite_item, parent, false);
                        holder = new GalleryViewHolder(view);
                        //模板
                    } else {
                        view = inflater.inflate(R.layout.base_photoset_item, parent, false);
                        holder = new ImagesViewHolder(view);
                    }
                    break;

                // The boolean passed to VideoViewHolder is true for style 1 and false for style 0.
                // Both get the click listener that is current at creation time.
                case VIDEO:
                    if (StyleType.typeTheme(templateStyle.getVideo()) == StyleType.VIDEO_STYLE_1) {
                        view = inflater.inflate(R.layout.fragment_video_list_item_new1, parent, false);
                        holder = new VideoViewHolder(view, true, videoOnClistener);
                    } else if (StyleType.typeTheme(templateStyle.getVideo()) == StyleType.VIDEO_STYLE_0) {
                        view = inflater.inflate(R.layout.fragment_video_list_item, parent, false);
                        holder = new VideoViewHolder(view, false, videoOnClistener);
                    } else {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    }
                    break;

                case SPECIAL:
                    // Here style 0 selects the template row, and every other special style uses
                    // the special-image layout.
                    if (StyleType.typeTheme(templateStyle.getSpecial()) == StyleType.SPECIAL_STYLE_0) {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    } else {
                        view = inflater.inflate(R.layout.special_list_item2, parent, false);
                        holder = new SpecialImageViewHolder(view);
                    }

                    break;

                // Style 1 shows the time-stamped vote row, style 3 uses the template, and every
                // other value uses the plain vote row.
                case VOTE:
                    if (StyleType.typeTheme(templateStyle.getVote()) == StyleType.VOTE_STYLE_1) {

                        view = inflater.inflate(R.layout.vote_list_item_new, parent, false);
                        holder = new VoteListItemViewHolderShowTime(view);
                    } else if (StyleType.typeTheme(templateStyle.getVote()) == StyleType.VOTE_STYLE_3) {

                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    } else {
                        view = inflater.inflate(R.layout.vote_list_item, parent, false);
                        holder = new VoteListItemViewHolder(view);
                    }
                    break;

                case LIVEROOM:
                    if (StyleType.typeTheme(templateStyle.getLive()) == StyleType.TSLIVE_Widescreen) {
                        // Unlike the other branches, both live layouts are inflated without a
                        // parent view.
                        holder = new HomeLiveWidescreenViewListHolder(inflater.inflate(R.layout.live_list_item_widescreen, null));
                    } else if (StyleType.typeTheme(templateStyle.getLive()) == StyleType.TSLIVE_Simple) {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    } else {
                        holder = new LiveViewListHolder(inflater.inflate(R.layout.live_list_item_layout, null));
                    }
                    break;

                case AD:
                    // Only AD_STYLE_N gets the dedicated ad holder. Otherwise the template row is
                    // used and marked as an ad through setIsAD.
                    if (StyleType.typeTheme(templateStyle.getAd()) == StyleType.AD_STYLE_N) {
                        holder = new ADViewHolder(inflater.inflate(R.layout.base_ad_simple_layout, parent, false));
                    } else {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                        ((NewsViewTempleHolder) holder).setIsAD(true);
                    }
                    break;

                case AUDIO:
                    if (StyleType.typeTheme(templateStyle.getAudio()) == StyleType.AUDIO_Normal) {
                        view = inflater.inflate(R.layout.audio_list_item_one_leftimage_layout, parent, false);
                        holder = new AudioViewHolderSimpleLeft(view);
                    } else {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    }
                    break;

                // This type always uses the template row, whatever the style data says.
                case EXPLICIKLINK:
                    view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                    holder = new NewsViewTempleHolder(view);
                    break;

            }
        } else { //无分格
            // Without a style only two holders are possible: the photoset row for galleries and
            // NewsViewHolder on the template layout for every other type.
            switch (type) {
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_news_item_temple, parent, false);
                    holder = new NewsViewHolder(view);
                    break;
                case GALLERY:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_photoset_item, parent, false);
                    holder = new ImagesViewHolder(view);
                    break;

            }

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content content = getItem(position);
        if (holder != null) {
            // Marks each bound holder as not recyclable, so RecyclerView will not reuse it for
            // another position.
            holder.setIsRecyclable(false);
        }
        if (holder != null) {
            // All rows share one listener, which learns which item was tapped from the tag set on
            // the next line.
            holder.itemView.setOnClickListener(onClickListener);
        }
        holder.itemView.setTag(content);

        if (templateStyle != null && !TextUtils.isEmpty(templateStyle.getNews())) {
            //有分格
            //如果有模板
            if (holder instanceof NewsViewTempleHolder) {
                ((NewsViewTempleHolder) holder).setContext(context);
                ((NewsViewTempleHolder) holder).setData(content);

            } else if (holder instanceof ImagesViewHolder) {
                ((ImagesViewHolder) holder).setData(content, context);

            } else if (holder instanceof NewsViewHolderIamgeAtRight) {
                ((NewsViewHolderIamgeAtRight) holder).setData(context, content);

            } else if (holder instanceof GalleryThreeImageViewHolder) {
                ((GalleryThreeImageViewHolder) holder).setContent(content, context);

            } else if (holder instanceof GalleryViewHolder) {
                ((GalleryViewHolder) holder).setContent(content, context);

            } else if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).setContent(content, context);

            } else if (holder instanceof SpecialImageViewHolder) {
                ((SpecialImageViewHolder) holder).setData(content, templateStyle.getSpecial(), context);

            } else if (holder instanceof VoteListItemViewHolderShowTime) {
                ((VoteListItemViewHolderShowTime) holder).setContent(content, context);

            } else if (holder instanceof VoteListItemViewHolder) {
                ((VoteListItemViewHolder) holder).setContent(context, content);

            } else if (holder instanceof LiveViewListHolder) {
                ((LiveViewListHolder) holder).setData(content, context);

            } else if (holder instanceof HomeLiveWidescreenViewListHolder) {
                ((HomeLiveWidescreenViewListHolder) holder).setData(context, content);

            } else if (holder instanceof ADViewHolder) {
                ((ADViewHolder) holder).setData(content, context);

            } else if (holder instanceof HuoDongViewHolder) {
                ((HuoDongViewHolder) holder).setData(content);

            } else if (holder instanceof MyViewHolderNorm) {
                ((MyViewHolderNorm) holder).setContent(content, context);

            } else if (holder instanceof MyViewHolderMinimal) {
                ((MyViewHolderMinimal) holder).setContent(content, context);

            } else if (holder instanceof AudioViewHolderSimpleLeft) {
                ((AudioViewHolderSimpleLeft) holder).setData(context, content);
            }
        } else { //没有分格

            // The unstyled creation branch only produces these two holder classes, so only they
            // are bound here.
            if (holder instanceof NewsViewHolder) {
                ((NewsViewHolder) holder).setData(content, context);

            } else if (holder instanceof ImagesViewHolder) {
                ((ImagesViewHolder) holder).setData(content, context);
            }
        }
    }

    /**
     * Returns null before any contents exist. Otherwise List.get throws for a position outside the
     * list.
     */
    public Content getItem(int position) {
        return contents != null ? contents.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }

    public void setTemplateStyle(ColumnTemplateStyleData templateStyleData) {
        // A null argument is replaced by a fresh default object so the field is never null
        // afterwards. notifyDataSetChanged then rebinds every row so the new style takes effect.
        this.templateStyle = templateStyleData != null ? templateStyleData : new ColumnTemplateStyleData();

        notifyDataSetChanged();

    }

    /**
     * Reads the Content stored as the row's tag in onBindViewHolder and passes it, with the view's
     * context, to OpenHandler.openContent.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Content content = (Content) view.getTag();
            OpenHandler.openContent(view.getContext(), content);
        }

    };

    /**
     * Holders that already exist keep the listener they were given, so this should be called
     * before the list creates its rows.
     */
    public void setVideoOnClistener(YounthCommuneFragment.VideoListClickListener videoOnClistener) {
        this.videoOnClistener = videoOnClistener;
    }


    //=======================================画线的方法========================================//


    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Both horizontal margins are the same 8 dp, converted to pixels for this context by
        // Utils.dip2px.
        return Utils.dip2px(context, 8);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return Utils.dip2px(context, 8);
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        return null;
    }

    /**
     * The default is to hide, so the last item, where position is count minus 1, and any position
     * beyond it never get a divider. If the first item has a top view, every position from 1 up is
     * moved back by one before lookup, so a divider query at 3 compares items 2 and 3. If either
     * item is null, the divider is shown. If the next item's style is a composite video, the
     * divider is hidden. Otherwise it is shown when either neighbour's style calls for a line.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Prints every queried position to standard output each time the decoration asks.
        System.out.println("打印position" + position);
        Content contentF = getItem(0);
        if (contentF.isHasTopView() && position >= 1) {
            position = position - 1;
        }
        boolean hide = true;
        if (position < getItemCount() - 1) {

            final Content content = getItem(position);
            final Content contentNext = getItem(position + 1);
            if (content == null || contentNext == null)
                return false;

            // Each item's own single-style string is turned into a style constant by
            // StyleType.typeTheme, so divider decisions depend on per-item styles rather than the
            // column template.
            int styleTemplate = StyleType.typeTheme(content.getSingleStyle());
            int styleTemplateNext = StyleType.typeTheme(contentNext.getSingleStyle());
            //视频配图, 图集配图、专题配图画线解决方案
            if (StyleType.flagCompositeVideo(styleTemplateNext)) {
                hide = true;
            } else if (StyleType.flagCompositeHasLine(styleTemplate) || StyleType.flagCompositeHasLine(styleTemplateNext)) {
                hide = false;
            }
        }

        return hide;
    }

}
