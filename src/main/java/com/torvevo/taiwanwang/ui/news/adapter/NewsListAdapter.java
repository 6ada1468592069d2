/*
 * Feeds a RecyclerView of Content items whose row layout and holder class depend on each item's
 * Content.Type and, once a template style with a non-empty news style is set, on the style
 * configured for that type. getItemViewType passes the type's numeric value as the view type,
 * onCreateViewHolder turns it back into a Content.Type and picks a layout and holder, and
 * onBindViewHolder hands the item to that holder through an instanceof chain that mirrors the
 * creation branches. Items arrive through addContents, and the adapter also answers the divider
 * decoration's questions about paint, margins and visibility by comparing neighbouring items'
 * single styles.
 */
package com.torvevo.taiwanwang.ui.news.adapter;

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
import com.torvevo.taiwanwang.ui.news.NewsListFragment;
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
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.FlexibleDividerDecoration;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        FlexibleDividerDecoration.PaintProvider,
        FlexibleDividerDecoration.VisibilityProvider,
        HorizontalDividerItemDecoration.MarginProvider {
    public static final String TAG = NewsListAdapter.class.getSimpleName();
    private final LayoutInflater inflater;
    private List<Content> contents;
    private Context context;
    private View.OnClickListener onClickListener;
    /**
     * Null until setTemplateStyle is first called, which keeps both creation and binding in
     * fallback mode until then.
     */
    private ColumnTemplateStyleData templateStyle;
    /**
     * Passed only to VideoViewHolder instances at creation, so it has to be set before video rows
     * are created to reach them.
     */
    private NewsListFragment.VideoListClickListener videoOnClistener;

    public NewsListAdapter(Context mContext) {
        super();
        // One listener shared by every row: it reads the Content that onBindViewHolder stored as
        // the row's tag and opens it through OpenHandler.
        this.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content content = (Content) v.getTag();
                OpenHandler.openContent(v.getContext(), content);
            }
        };
        this.context = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Appends to the list, creating it on first use; a null argument leaves it unchanged. No
     * notify call is made here, so the RecyclerView shows new items only after the caller notifies
     * it.
     */
    public void addContents(List<Content> contents) {
        if (this.contents == null) {
            this.contents = new ArrayList<Content>();
        }
        if (contents != null) {
            this.contents.addAll(contents);
        }
    }

    /**
     * Empties the list but keeps the same instance and, like addContents, does not notify the
     * RecyclerView.
     */
    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }


    /**
     * The type's numeric value is rebuilt into a Content.Type by Content.Type.valueOf in
     * onCreateViewHolder, so both sides rely on the same mapping. This runs only for positions
     * below getItemCount, so the list is non-null here.
     */
    @Override
    public int getItemViewType(int position) {
        return contents.get(position).getType().value();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder;
        Content.Type type = Content.Type.valueOf(viewType);
        // Templated mode applies only when a style object exists and its news style is non-empty;
        // otherwise every row gets NewsViewHolder on the plain template layout. onBindViewHolder
        // tests the same condition so the holder classes created here match its binding chain.
        if (templateStyle != null && !TextUtils.isEmpty(templateStyle.getNews())) {
            View view;
            switch (type) {
                case GALLERY:
                    // Each type reads its own style string from the template, maps it through
                    // StyleType.typeTheme and compares the result with that type's constants,
                    // falling to a final branch when nothing matches. For galleries,
                    // GALLERY_STYLE_2 gives the big-left layout with GalleryThreeImageViewHolder,
                    // while an unmatched style gives base_photoset_item with ImagesViewHolder.
                    if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_1) {
                        view = inflater.inflate(R.layout.base_gallery_list_item_big_right, parent, false);
                        holder = new GalleryThreeImageViewHolder(view);
                    } else if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_2) {
                        view = inflater.inflate(R.layout.base_gallery_list_item_big_left, parent, false);
                        holder = new GalleryThreeImageViewHolder(view);
                    } else if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_4) {
                        view = inflater.inflate(
                                R.layout.base_gallery_list_composite_item,
                                parent, false);
                        holder = new GalleryViewHolder(view);
                    } else {
                        view = inflater.inflate(R.layout.base_photoset_item, parent, false);
                        holder = new ImagesViewHolder(view);
                    }
                    return holder;

                case VIDEO:
                    if (StyleType.typeTheme(templateStyle.getVideo()) == StyleType.VIDEO_STYLE_1) {
                        view = inflater.inflate(R.layout.fragment_video_list_item_new1, parent, false);

                        // The boolean separates the new1 layout (true) from
                        // fragment_video_list_item (false); the video click listener is captured
                        // at this point and is not updated later for this holder.
                        holder = new VideoViewHolder(view, true, videoOnClistener);
                    } else if (StyleType.typeTheme(templateStyle.getVideo()) == StyleType.VIDEO_STYLE_0) {
                        view = inflater.inflate(R.layout.fragment_video_list_item, parent, false);

                        holder = new VideoViewHolder(view, false, videoOnClistener);
                    } else {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);

                        holder = new NewsViewTempleHolder(view);
                    }
                    return holder;

                case SPECIAL:
                    // SPECIAL_STYLE_0 uses the generic template row; any other value uses
                    // special_list_item2, and binding later passes the raw special style string to
                    // that holder.
                    if (StyleType.typeTheme(templateStyle.getSpecial()) == StyleType.SPECIAL_STYLE_0) {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    } else {
                        view = inflater.inflate(R.layout.special_list_item2, parent, false);
                        holder = new SpecialImageViewHolder(view);
                    }
                    return holder;

                case VOTE:
                    // VOTE_STYLE_1 shows the vote with its time, VOTE_STYLE_3 uses the template
                    // row, and any other value uses the plain vote item.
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
                    return holder;

                case LIVEROOM:
                    if (StyleType.typeTheme(templateStyle.getLive()) == StyleType.TSLIVE_Widescreen) {
                        holder = new HomeLiveWidescreenViewListHolder(inflater.inflate(R.layout.live_list_item_widescreen, null));

                    } else if (StyleType.typeTheme(templateStyle.getLive()) == StyleType.TSLIVE_Simple) {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    } else {
                        holder = new LiveViewListHolder((inflater
                                .inflate(R.layout.live_list_item_layout,
                                        null)));
                    }
                    return holder;

                case ACTIVITY:
                    if (StyleType.typeTheme(templateStyle.getActivity()) == StyleType.HUODONG_Norm) {
                        holder = new MyViewHolderNorm(inflater.inflate(R.layout.huodong_item_widescreen, parent, false));

                    } else if (StyleType.typeTheme(templateStyle.getActivity()) == StyleType.HUODONG_Minimal) {
                        holder = new MyViewHolderMinimal(inflater.inflate(R.layout.huodong_item_simple_layout, parent, false));

                    } else if (StyleType.typeTheme(templateStyle.getActivity()) == StyleType.HUODONG_Simple) {
                        holder = new HuoDongViewHolder(inflater.inflate(R.layout.item_userhuodong, parent, false), false);

                    } else {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    }
                    return holder;

                case AD:
                    // Only AD_STYLE_N gets a dedicated ad holder; every other ad style reuses the
                    // generic template holder.
                    if (StyleType.typeTheme(templateStyle.getAd()) == StyleType.AD_STYLE_N) {
                        holder = new ADViewHolder(inflater.inflate(R.layout.base_ad_simple_layout, parent, false));
                    } else {

                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        NewsViewTempleHolder holderTemple = new NewsViewTempleHolder(view);
                        // The template holder is shared by many content types, so this flag is
                        // what marks this instance as an ad row.
                        holderTemple.setIsAD(true);
                        holder = holderTemple;
                    }

                    return holder;

                case AUDIO:
                    if (StyleType.typeTheme(templateStyle.getAudio()) == StyleType.AUDIO_Normal) {

                        view = inflater.inflate(R.layout.audio_list_item_one_leftimage_layout, parent, false);
                        holder = new AudioViewHolderSimpleLeft(view);
                    } else {

                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);

                        holder = new NewsViewTempleHolder(view);
                    }
                    return holder;

                // Explicit links have no style choice in the template and use the template row.
                case EXPLICIKLINK:
                    view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                    holder = new NewsViewTempleHolder(view);
                    return holder;

                default:
                    // every other type, news included, follows the news style
                    if (StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_1) {
                        view = inflater.inflate(R.layout.base_news_item_new_right, parent, false);
                        holder = new NewsViewHolderIamgeAtRight(view);
                    } else if (StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_0) {
                        // NEWS_STYLE_0 and NEWS_STYLE_2 share the left-image layout and holder
                        // class and differ only by setUnShowInfo(true) here; NEWS_STYLE_1 uses the
                        // right-image layout with the same holder class.
                        view = inflater.inflate(R.layout.base_news_item_new_left, parent, false);
                        holder = new NewsViewHolderIamgeAtRight(view);
                        ((NewsViewHolderIamgeAtRight) holder).setUnShowInfo(true);
                    } else if (StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_2) {
                        view = inflater.inflate(R.layout.base_news_item_new_left, parent, false);
                        holder = new NewsViewHolderIamgeAtRight(view);
                    } else {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    }

                    return holder;
            }

        } else {
            // Fallback mode: no case here assigns a holder, so every type, galleries included,
            // ends with NewsViewHolder on the template layout.
            switch (type) {
                case GALLERY:
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.base_photoset_item, parent, false);
                default:
                    break;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_news_item_temple, parent, false);
            holder = new NewsViewHolder(view);

            return holder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Content content = getItem(position);
        if (holder != null) {
            // Every bound holder is marked not recyclable, so RecyclerView creates fresh holders
            // rather than reusing these ones.
            holder.setIsRecyclable(false);
        }
        if (holder != null) {
            holder.itemView.setOnClickListener(onClickListener);
        }

        // The tag carries the item to the shared click listener and is set on every bind, so a
        // click opens the item currently shown in that row.
        holder.itemView.setTag(content);

        // Mirrors the creation condition. The chain runs top to bottom and stops at the first
        // matching class, so where one holder class extends another the subclass test has to stay
        // above it; the holders also take context and content in differing argument orders.
        if (templateStyle != null && !TextUtils.isEmpty(templateStyle.getNews())) {
            if (holder instanceof NewsViewTempleHolder) {
                ((NewsViewTempleHolder) holder).setContext(context);
                ((NewsViewTempleHolder) holder).setData(content);

            } else if (holder instanceof ImagesViewHolder) {
                ((ImagesViewHolder) holder).setData(content, context);

            } else if (holder instanceof NewsViewHolderIamgeAtRight) {
                ((NewsViewHolderIamgeAtRight) holder).setData(context, content);

            } else if (holder instanceof GalleryThreeImageViewHolder) {
                ((GalleryThreeImageViewHolder) holder).setContent(content,
                        context);

            } else if (holder instanceof GalleryViewHolder) {
                ((GalleryViewHolder) holder).setContent(content, context);
            } else if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).setContent(content,
                        context);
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


        } else {
            // Only these two holder classes are bound in fallback mode; any other holder type
            // passes through without new data.
            if (holder instanceof NewsViewHolder) {
                ((NewsViewHolder) holder).setData(content, context);
            } else if (holder instanceof ImagesViewHolder) {
                ((ImagesViewHolder) holder).setData(content, context);
            }
        }
    }

    /**
     * Returns null for a missing or empty list and for position -1, the value RecyclerView uses
     * for no position; any other out-of-range position reaches List.get and throws.
     */
    public Content getItem(int position) {
        return contents != null && contents.size() > 0 && position != -1 ? contents
                .get(position) : null;
    }

    @Override
    public int getItemCount() {
        // Zero while the list has not been created, so getItemViewType and onBindViewHolder are
        // never reached with a null list.
        return contents != null && contents.size() > 0 ? contents.size() : 0;
    }

    public void setTemplateStyle(ColumnTemplateStyleData templateStyle) {
        // A null argument is replaced by a new ColumnTemplateStyleData, so the field is non-null
        // after any call; whether that object selects templated mode depends on its news value.
        // notifyDataSetChanged then rebinds every row.
        this.templateStyle = templateStyle == null ? new ColumnTemplateStyleData()
                : templateStyle;
        notifyDataSetChanged();
    }

    public void setVideoOnClistener(NewsListFragment.VideoListClickListener videoOnClistener) {
        this.videoOnClistener = videoOnClistener;
    }


    @Override

    public Paint dividerPaint(int position, RecyclerView parent) {
        return null;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Both side margins are 8dp converted to pixels for this context, so every divider is
        // inset equally on left and right.
        return Utils.dip2px(context, 8);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return Utils.dip2px(context, 8);
    }

    /**
     * Returns true to hide the divider below a position. When the first item reports a top view,
     * positions from 1 upward are shifted down by one before indexing, so the decoration's
     * position 3 compares items 2 and 3 while position 0 stays 0. After the shift the last item
     * always hides its divider, and an empty or null list returns false.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        if (null != contents && contents.size() != 0) {
            System.out.println("打印position" + position);
            Content contentF = getItem(0);
            if (contentF.isHasTopView()) {
                if (position >= 1) {
                    position--;
                }
            }
            if (position < getItemCount() - 1) {
                Content content = getItem(position);
                Content contentNext = getItem(position + 1);
                if (content != null && contentNext != null) {
                    int styleTemplate = StyleType.typeTheme(content.getSingleStyle());
                    int styleTemplateNext = StyleType.typeTheme(contentNext.getSingleStyle());

                    // Rules in order: hide when the next item's style is a composite video, show
                    // when either item's style has a line, otherwise hide. Example: current style
                    // with a line and next style a composite video gives true, because the video
                    // test comes first.
                    if (StyleType.flagCompositeVideo(styleTemplateNext)) {
                        return true;
                    } else if (StyleType.flagCompositeHasLine(styleTemplate) ||
                            StyleType.flagCompositeHasLine(styleTemplateNext)) {
                        return false;
                    } else {
                        return true;
                    }
                }
                // A null item on either side leaves the divider shown.
                return false;
            }
            return true;
        }
        return false;
    }
}
