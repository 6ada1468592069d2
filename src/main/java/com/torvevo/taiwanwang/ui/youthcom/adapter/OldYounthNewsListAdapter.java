/*
 * Feeds a RecyclerView from a growing list of Content items, choosing a row layout and view holder
 * for each item from its Content.Type. When a template style with a non-empty news style is set,
 * each type's own style in that template refines the choice; otherwise only a photoset row and a
 * generic news row exist. addContents and clear change the backing list without notifying the
 * view, while setTemplateStyle stores the style and requests a full rebind. onBindViewHolder tags
 * each row with its Content so one shared click listener can open it through OpenHandler. The same
 * object also serves the divider decorations, supplying fixed side margins, no paint and
 * per-position hide decisions based on the styles of neighbouring items.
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
import com.torvevo.taiwanwang.ui.youthcom.OldYounthCommuneFragment;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.FlexibleDividerDecoration;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/*
* @description  通用的新闻列表适配器
*/
public class OldYounthNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration
        .VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider {
    public static final String TAG = OldYounthNewsListAdapter.class.getSimpleName();
    /**
     * Created lazily by addContents and null until the first call; getItem then returns null and
     * getItemCount returns 0.
     */
    private List<Content> contents;
    private final LayoutInflater inflater;
    /**
     * Used when binding holders and for converting dp margins to pixels.
     */
    private Context context;
    /**
     * 模板风格类
     **/
    private ColumnTemplateStyleData templateStyle;

    /**
     * Keeps the given context and builds the single inflater that the styled branch of
     * onCreateViewHolder uses.
     */
    public OldYounthNewsListAdapter(Context activity) {
        context = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * 增加列表数据
     *
     * @param data
     */
    public void addContents(List<Content> data) {
        // Appends rather than replaces. Null data only ensures the list exists, and no notify call
        // is made, so the view shows new rows only after the caller refreshes it.
        if (contents == null) {
            contents = new ArrayList<>();
        }
        if (data != null) {
            contents.addAll(data);
        }
    }

    public void clear() {
        // Empties the list in place but keeps the instance; again nothing is notified.
        if (contents != null) {
            contents.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the integer value of the item's Content.Type, which onCreateViewHolder
        // turns back into the enum with Content.Type.valueOf, so the two conversions must stay
        // inverse.
        return contents.get(position).getType().value();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Rebuilds the enum from the integer produced by getItemViewType.
        Content.Type type = Content.Type.valueOf(viewType);

        // The styled branch needs a template whose news style is non-empty; that one field gates
        // every type, even though each case below then reads its own type's style.
        if (templateStyle != null && !TextUtils.isEmpty(templateStyle.getNews())) {
            switch (type) {
                case GALLERY:
                    // Each style string goes through StyleType.typeTheme and is compared with
                    // constants. Styles 1 and 2 share GalleryThreeImageViewHolder with right and
                    // left layouts, style 4 uses the composite layout, and any unmatched value
                    // falls through to the photoset row.
                    if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_1) {
                        view = inflater.inflate(R.layout.base_gallery_list_item_big_right, parent, false);
                        holder = new GalleryThreeImageViewHolder(view);
                    } else if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_2) {
                        view = inflater.inflate(R.layout.base_gallery_list_item_big_left, parent, false);
                        holder = new GalleryThreeImageViewHolder(view);
                    } else if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_4) {
                        view = inflater.inflate(R.layout.base_gallery_list_composite_item, parent, false);
                        holder = new GalleryViewHolder(view);
                    } else {
                        view = inflater.inflate(R.layout.base_photoset_item, parent, false);
                        holder = new ImagesViewHolder(view);
                    }

                    break;
                case VIDEO:
                    if (StyleType.typeTheme(templateStyle.getVideo()) == StyleType.VIDEO_STYLE_1) {
                        view = inflater.inflate(R.layout.fragment_video_list_item_new1, parent, false);
                        // Styles 1 and 0 differ in layout and in the boolean passed to
                        // VideoViewHolder. The listener is read at construction, so holders built
                        // before setVideoOnClistener is called receive whatever the field held
                        // then.
                        holder = new VideoViewHolder(view, true, videoOnClistener);
                    } else if (StyleType.typeTheme(templateStyle.getVideo()) == StyleType.VIDEO_STYLE_0) {
                        view = inflater.inflate(R.layout.fragment_video_list_item, parent, false);
                        holder = new VideoViewHolder(view, false, videoOnClistener);
                    } else {
                        // Any other video style reuses the generic template row that several types
                        // below also use.
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    }
                    break;
                case SPECIAL:
                    if (StyleType.typeTheme(templateStyle.getSpecial()) == StyleType.SPECIAL_STYLE_0) {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    } else {
                        view = inflater.inflate(R.layout.special_list_item2, parent, false);
                        holder = new SpecialImageViewHolder(view);
                    }
                    break;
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
                        // These two live holders inflate with a null parent, unlike the other
                        // rows, so their root layout params are not resolved against the
                        // RecyclerView.
                        holder = new HomeLiveWidescreenViewListHolder(inflater.inflate(R.layout.live_list_item_widescreen, null));
                    } else if (StyleType.typeTheme(templateStyle.getLive()) == StyleType.TSLIVE_Simple) {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    } else {
                        holder = new LiveViewListHolder(inflater.inflate(R.layout.live_list_item_layout, null));
                    }

                    break;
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
                    break;
                // Explicit-link items always use the template row, whatever the template says.
                case EXPLICIKLINK:
                    view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                    holder = new NewsViewTempleHolder(view);
                    break;
                case AD:
                    // Only style N gets the dedicated ad layout; every other ad style reuses the
                    // template row and marks the holder with setIsAD.
                    if (StyleType.typeTheme(templateStyle.getAd()) == StyleType.AD_STYLE_N) {
                        holder = new ADViewHolder(inflater.inflate(R.layout.base_ad_simple_layout, parent, false));
                    } else {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        NewsViewTempleHolder adViewHolder = new NewsViewTempleHolder(view);
                        adViewHolder.setIsAD(true);
                        holder = adViewHolder;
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
                default:
                    // News items and any type without its own case are chosen by the news style.
                    // Styles 1 and 2 use NewsViewHolderIamgeAtRight with right and left layouts,
                    // style 0 uses the left layout with setUnShowInfo(true), and anything else
                    // uses the template row.
                    if (StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_1) {
                        view = inflater.inflate(R.layout.base_news_item_new_right, parent, false);
                        holder = new NewsViewHolderIamgeAtRight(view);
                    } else if (StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_2) {
                        view = inflater.inflate(R.layout.base_news_item_new_left, parent, false);
                        holder = new NewsViewHolderIamgeAtRight(view);
                    } else if (StyleType.typeTheme(templateStyle.getNews()) == StyleType.NEWS_STYLE_0) {
                        view = inflater.inflate(R.layout.base_news_item_new_left, parent, false);
                        holder = new NewsViewHolderIamgeAtRight(view);
                        ((NewsViewHolderIamgeAtRight) holder).setUnShowInfo(true);
                    } else {
                        view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        holder = new NewsViewTempleHolder(view);
                    }
                    break;
            }
        } else {
            // Without a usable template only two rows exist: the photoset for galleries and
            // NewsViewHolder on the template layout for everything else, both inflated from the
            // parent's context rather than the stored inflater.
            switch (type) {
                case GALLERY:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_photoset_item, parent, false);
                    holder = new ImagesViewHolder(view);
                    break;
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_news_item_temple, parent, false);
                    holder = new NewsViewHolder(view);
                    break;
            }
        }
        // Each switch ends in a default case and every case assigns a holder, so a holder is set
        // for every view type.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns null only if no content was ever added.
        final Content content = getItem(position);
        if (holder != null) {
            // Non-recyclable holders are dropped once they leave the screen, so rows scrolling
            // back in are built again through onCreateViewHolder.
            holder.setIsRecyclable(false);
        }
        if (holder != null) {
            // One listener serves every row; it reads the Content back from the view tag set on
            // the next line, so the tag has to be refreshed on every bind.
            holder.itemView.setOnClickListener(onClickListener);
        }
        holder.itemView.setTag(content);
        // The same template condition as in onCreateViewHolder decides the branch, so the
        // instanceof chain only has to cover the holders that branch can create.
        if (templateStyle != null && !TextUtils.isEmpty(templateStyle.getNews())) {
            // The template holder comes first because many types and styles share it; it receives
            // the context before the content. Special items also get the special style string so
            // the holder can adapt to it.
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
            }else if (holder instanceof VoteListItemViewHolder) {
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
            // The plain branch binds only the two holder types the plain creation branch makes.
            if (holder instanceof NewsViewHolder) {
                ((NewsViewHolder) holder).setData(content, context);
            } else if (holder instanceof ImagesViewHolder) {
                ((ImagesViewHolder) holder).setData(content, context);
            }
        }
    }

    public Content getItem(int position) {
        // Before the first addContents this returns null; after that, an out-of-range position
        // throws from List.get.
        return contents != null ? contents.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // Zero until content is added.
        return contents != null ? contents.size() : 0;
    }

    /**
     * 列表根据参数配置显示类型,并重新加载列表
     */
    public void setTemplateStyle(ColumnTemplateStyleData templateStyle) {
        // A null argument becomes an empty ColumnTemplateStyleData, so the field is non-null
        // afterwards; whether rows use styled layouts still depends on that object's news style
        // being non-empty.
        this.templateStyle = templateStyle == null ? new ColumnTemplateStyleData() : templateStyle;
        /**动态刷新匹配的数据*/
        this.notifyDataSetChanged();

    }

    public void setVideoOnClistener(OldYounthCommuneFragment.VideoListClickListener videoOnClistener) {
        // Only video holders created after this call receive the new listener, because
        // VideoViewHolder gets it at construction.
        this.videoOnClistener = videoOnClistener;
    }

    private OldYounthCommuneFragment.VideoListClickListener videoOnClistener;

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Both side margins are 8dp converted to pixels for the stored context, the same for every
        // position.
        return Utils.dip2px(context,8);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return Utils.dip2px(context,8);
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        System.out.println("打印position" + position);
        // Hidden by default; only a pair that passes every check below shows its divider.
        boolean shouldHide = true;
        // The first item's flag tells whether a header row sits above the content and shifts
        // divider positions.
        Content contentF = getItem(0);
        // 有顶部视图时位置向前偏移一项
        if (contentF.isHasTopView()) {
            // Position 0 stays 0, so with a header both the header's divider and the first row's
            // divider compare items 0 and 1. Example: position 3 becomes 2 and compares items 2
            // and 3.
            if (position >= 1) {
                position--;
            }
        }
        // The last content index never shows a divider. Example: with 5 items and no header,
        // position 4 fails 4 < 4 and stays hidden, while position 2 compares items 2 and 3.
        if (position < getItemCount() - 1) {
            Content itemNext = getItem(position);
            Content itemNextNext = getItem(position + 1);
            if (itemNext != null && itemNextNext != null) {
                int positionStyle = StyleType.typeTheme(itemNext.getSingleStyle());
                int positionNextStyle = StyleType.typeTheme(itemNextNext.getSingleStyle());
                // A composite-video style on the lower item hides the divider above it, whatever
                // the upper item's style.
                if (StyleType.flagCompositeVideo(positionNextStyle)) {
                    return shouldHide;
                }
                // Otherwise a divider is drawn if either neighbour's style has a line.
                boolean line = StyleType.flagCompositeHasLine(positionStyle) || StyleType.flagCompositeHasLine(positionNextStyle);
                if (!line) {
                    return shouldHide;
                }
            }
            // Also reached when either neighbour is null, which shows the divider.
            shouldHide = false;
        }
        return shouldHide;
    }


    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        return null;
    }

    /**
     * Relies on onBindViewHolder having stored the row's Content as the view tag, and opens it
     * with the clicked view's own context.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Content content = (Content) v.getTag();
            OpenHandler.openContent(v.getContext(), content);
        }
    };
}
