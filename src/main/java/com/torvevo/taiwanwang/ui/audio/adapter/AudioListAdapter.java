/*
 * Backs the audio list with a growable list of Content and picks each item's layout from the
 * column's template style: three-column audio, two-column audio, left-image audio or a generic
 * template layout. When no audio style is set it falls back to the plain news layout. It also
 * supplies divider margins and visibility to the divider decorations. The fragment drives it by
 * calling clear, setTemplateStyle, addContents and notifyDataSetChanged. onBindViewHolder must
 * repeat the style test used by onCreateViewHolder, because binding dispatches on the holder's
 * class.
 */
package com.torvevo.taiwanwang.ui.audio.adapter;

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
import com.torvevo.taiwanwang.ui.audio.viewholder.AudioViewHolderPullThree;
import com.torvevo.taiwanwang.ui.audio.viewholder.AudioViewHolderPullTwo;
import com.torvevo.taiwanwang.ui.audio.viewholder.AudioViewHolderSimpleLeft;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.viewholder.ImagesViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewTempleHolder;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.FlexibleDividerDecoration;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider {
    public static final String TAG = AudioListAdapter.class.getSimpleName();
    private final LayoutInflater inflater;
    private ColumnTemplateStyleData templateStyle;
    private List<Content> contents;

    /**
     * Opens the Content that is stored in the clicked view's tag.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Content content = (Content) v.getTag();
            OpenHandler.openContent(v.getContext(), content);
        }
    };
    private Context context;


    public List<Content> getContents() {
        return contents;
    }

    public AudioListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Creates the list on first use and appends to it. A null argument adds nothing. It does not
     * notify, so the caller must call notifyDataSetChanged afterwards.
     */
    public void addContents(List<Content> contents) {
        if (this.contents == null) this.contents = new ArrayList<>();
        if (contents != null)
            this.contents.addAll(contents);
    }

    /**
     * Empties the same list instance in place, so a list obtained earlier from getContents also
     * becomes empty.
     */
    public void clear() {
        if (contents != null)
            contents.clear();
    }

    /**
     * The view type comes from the content's Type value, but onCreateViewHolder chooses the layout
     * from the template style alone.
     */
    @Override
    public int getItemViewType(int position) {
        return contents.get(position).getType().value();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        Content.Type.valueOf(viewType);
        // The same audio style is applied to every row. A style that matches none of the three
        // audio types gets the generic template layout.
        if (templateStyle != null && !TextUtils.isEmpty(templateStyle.getAudio())) {
            if (StyleType.typeTheme(templateStyle.getAudio()) == StyleType.AUDIO_Three_Pul) {    //复合音频竖图样式
                View view = inflater.inflate(R.layout.audio_list_item_tile_three_layout, parent, false);
                holder = new AudioViewHolderPullThree(view);
            } else if (StyleType.typeTheme(templateStyle.getAudio()) == StyleType.AUDIO_Two_Pul) {   //复合音频横图形式
                View view = inflater.inflate(R.layout.audio_list_item_two_layout, parent, false);
                holder = new AudioViewHolderPullTwo(view);
            } else if (StyleType.typeTheme(templateStyle.getAudio()) == StyleType.AUDIO_Normal) { //复合音频样式1（左图）
                View view = inflater.inflate(R.layout.audio_list_item_one_leftimage_layout, parent, false);
                holder = new AudioViewHolderSimpleLeft(view);
            } else {
                View templeView = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                holder = new NewsViewTempleHolder(templeView);
            }
        } else {
            View newsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_news_item, parent, false);
            holder = new NewsViewHolder(newsView);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content content = getItem(position);
        // Every bound holder is marked non-recyclable, so RecyclerView does not reuse its views
        // for other positions.
        if (holder != null) holder.setIsRecyclable(false);
        // The branch matches the one in onCreateViewHolder, so each holder class reaches its own
        // setData call.
        if (templateStyle != null && !TextUtils.isEmpty(templateStyle.getAudio())) {
            if (holder instanceof AudioViewHolderPullThree) {
                ((AudioViewHolderPullThree) holder).setData(context, content);
            } else if (holder instanceof AudioViewHolderPullTwo) {
                ((AudioViewHolderPullTwo) holder).setData(context, content);
            } else if (holder instanceof AudioViewHolderSimpleLeft) {
                ((AudioViewHolderSimpleLeft) holder).setData(context, content);
            } else if (holder instanceof NewsViewTempleHolder) {
                ((NewsViewTempleHolder) holder).setContext(context);
                ((NewsViewTempleHolder) holder).setData(content);
            }
        } else {
            if (holder instanceof NewsViewHolder) {
                ((NewsViewHolder) holder).setData(content, context);
            } else if (holder instanceof ImagesViewHolder) {
                ((ImagesViewHolder) holder).setData(content, context);
            }
        }
    }

    /**
     * Returns null only when no list exists yet; an index out of range still throws.
     */
    public Content getItem(int position) {
        return contents != null ? contents.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }

    /**
     * A null style is replaced by an empty ColumnTemplateStyleData, so later checks always see an
     * object. Its audio style then decides between the template layouts and the plain news layout,
     * and every row is rebound.
     */
    public void setTemplateStyle(ColumnTemplateStyleData data) {
        templateStyle = data == null ? new ColumnTemplateStyleData() : data;
        notifyDataSetChanged();
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        return null;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Each side gets an 8dp margin converted to pixels for the current screen density.
        return Utils.dip2px(context, 8);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return Utils.dip2px(context, 8);
    }

    /**
     * Hides the divider below an item when the next item's single style is a composite audio type,
     * and shows it otherwise. If the first item has a top view, positions from 1 upward are
     * shifted down by one. For example, position 3 then compares items 2 and 3.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        boolean result = true;
        System.out.println("打印position" + position);
        //处理头部偏移
        Content contentF = getItem(0);
        if (contentF.isHasTopView() && position >= 1) {
            position -= 1;
        }

        // The last item, or any pair with a null item, shows its divider.
        if (position < getItemCount() - 1) {
            Content content = getItem(position);
            Content contentNext = getItem(position + 1);
            if (content != null && contentNext != null) {
                StyleType.typeTheme(content.getSingleStyle());
                int styleTemplateNext = StyleType.typeTheme(contentNext.getSingleStyle());
                // 如果是复合就隐藏线条
                if (StyleType.flagCompositeAudio(styleTemplateNext)) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
}
