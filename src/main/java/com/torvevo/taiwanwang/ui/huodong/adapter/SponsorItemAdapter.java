/*
 * Backs a ListView or GridView of SponsorAll entries, showing each entry's name and thumbnail in
 * one of two row layouts picked by themeStyle. Rows reuse convertView through a ViewHoder kept in
 * the view's tag. Set the style and the list before the view first asks for rows, since neither
 * setter refreshes and the style only takes effect when a row is inflated.
 */
package com.torvevo.taiwanwang.ui.huodong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.huodong.bean.SponsorAll;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

public class SponsorItemAdapter extends BaseAdapter implements ImageLoaderInterface {

    private Context context;
    private LayoutInflater inflater;
    private List<SponsorAll> sponsorAllList;
    
    /**
     * A value of 1 selects the list-row layout; any other value, including the default 0, selects
     * the grid-cell layout.
     */
    private int themeStyle;


    public SponsorItemAdapter( Context mcontext) {
        this.context = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        return sponsorAllList == null ? 0 : sponsorAllList.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check is needed here, because getCount reports 0 rows while the list is null.
        return sponsorAllList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = null;
        // The layout is chosen only when inflating, so a recycled convertView keeps the style it
        // was created with.
        if (convertView == null) {
            hoder = new ViewHoder();
            if(themeStyle == 1){//样式1
                convertView = inflater.inflate(R.layout.huodong_sponsor_section_listview_item, null);
            }else{
                convertView = inflater.inflate(R.layout.huodong_sponsor_section_grid_item, null);
            }
            hoder.title = (TextView) convertView.findViewById(R.id.tv_item_huodongdetail);
            hoder.thumbview = (ImageView) convertView.findViewById(R.id.iv_item_huodongdetail);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        SponsorAll sponsorAll = (SponsorAll)getItem(position);
        if (sponsorAll != null) {
            // The thumbnail is loaded only when the name is non-empty; otherwise it is set to
            // INVISIBLE, which keeps its space in the layout.
            if(!TextUtils.isEmpty(sponsorAll.getInner_name())){
                hoder.thumbview.setVisibility(View.VISIBLE);
                imageLoader.displayImage(sponsorAll.getInner_Thumbnail(), hoder.thumbview, optionsPhoto);
            }else{
                hoder.thumbview.setVisibility(View.INVISIBLE);
            }
            hoder.title.setText(sponsorAll.getInner_name());
        }
        return convertView;
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }
    public void setSponsorAllList(List<SponsorAll> sponsorAllList) {
        this.sponsorAllList = sponsorAllList;
    }
    
    class ViewHoder {
        private TextView title;
        private ImageView thumbview;
    }
}
