/*
 * Backs a gallery list with a growing list of Content items and picks one row layout for the whole
 * list from the column's template style. Callers add pages with addContents and reset with clear.
 * They must call setTemplateStyle before any rows are created, because onCreateViewHolder reads
 * the style for every holder and ignores viewType. Each style maps to a layout and holder class,
 * and onBindViewHolder sends the item to that holder's bind method by its runtime type. Neither
 * addContents nor clear notifies the RecyclerView, so callers follow them with a notify call.
 */
package com.torvevo.taiwanwang.ui.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.ColumnTemplateStyleData;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.ui.gallery.viewholder.GalleryOneImageViewHolder;
import com.torvevo.taiwanwang.ui.gallery.viewholder.GalleryThreeImageViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.GalleryViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.ImagesViewHolder;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class GalleryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Created on the first non-null addContents and null until then, which getItemCount and
     * getItem treat as an empty list.
     */
    private List<Content> imgList;
    private ColumnTemplateStyleData templateStyle;

    public GalleryListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends rather than replaces, so successive pages add up; a null argument is ignored.
     */
    public void addContents(List<Content> imglist) {
        if (imglist != null) {
            if (imgList == null) imgList = new ArrayList<>();
            imgList.addAll(imglist);
        }
    }

    /**
     * Empties the existing list in place instead of dropping it, so later addContents calls reuse
     * the same list.
     */
    public void clear() {
        if (imgList != null) imgList.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Every holder gets the same style because the choice depends only on templateStyle, never
        // on position or viewType. Styles 1 and 2 share one holder class with mirrored layouts,
        // style 3 uses the single-image holder, style 0 the photoset holder, and any other value
        // falls back to the complete-item layout.
        if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_1) {
            view = mInflater.inflate(R.layout.base_gallery_list_item_big_right, parent, false);
            holder = new GalleryThreeImageViewHolder(view);
        } else if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_2) {
            view = mInflater.inflate(R.layout.base_gallery_list_item_big_left, parent, false);
            holder = new GalleryThreeImageViewHolder(view);
        } else if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_3) {
            view = mInflater.inflate(R.layout.base_gallery_list_item_new, parent, false);
            holder = new GalleryOneImageViewHolder(view);
        } else if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_0) {
            view = mInflater.inflate(R.layout.base_photoset_item, parent, false);
            holder = new ImagesViewHolder(view);
        } else {
            view = mInflater.inflate(R.layout.base_gallery_list_complete_item, parent, false);
            holder = new GalleryViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content content = imgList.get(position);
        if (holder != null) {
            // Marking each bound holder non-recyclable keeps RecyclerView from reusing it for
            // another position.
            holder.setIsRecyclable(false);
        }
        // The instanceof chain matches the holder types created in onCreateViewHolder; a holder of
        // any other type is left unbound.
        if (holder instanceof GalleryViewHolder) {
            ((GalleryViewHolder) holder).setContent(content, mContext);
        } else if (holder instanceof GalleryThreeImageViewHolder) {
            ((GalleryThreeImageViewHolder) holder).setContent(content, mContext);
        } else if (holder instanceof GalleryOneImageViewHolder) {
            ((GalleryOneImageViewHolder) holder).setContent(content, mContext);
        } else if (holder instanceof ImagesViewHolder) {
            ((ImagesViewHolder) holder).setData(content, mContext);
        }
    }

    @Override
    public int getItemCount() {
        return imgList != null ? imgList.size() : 0;
    }

    /**
     * Returns null only when nothing has been added yet; an out-of-range position on a filled list
     * still throws from List.get.
     */
    public Content getItem(int position) {
        return imgList != null ? imgList.get(position) : null;
    }

    public void setTemplateStyle(ColumnTemplateStyleData templateStyle) {
        // Putting an empty ColumnTemplateStyleData in place of null keeps templateStyle non-null,
        // so onCreateViewHolder can call getGallery on it.
        this.templateStyle = templateStyle == null ? new ColumnTemplateStyleData() : templateStyle;
    }
}
