/*
 * Supplies a ListView-style adapter with one image row per Content in a list handed in through
 * setSend_List. Each row's image is loaded from getImgUrl() through the imageLoader and
 * optionsPhoto inherited from ImageLoaderInterface, and rows reuse inflated views through a
 * ViewHolder kept in the view's tag.
 */
package com.torvevo.taiwanwang.ui.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

/**
 * 其他界面发送鲜花
 */
public class DialogOthersAdapter extends BaseAdapter implements ImageLoaderInterface {
    private Context mContext;
    /**
     * Replaced as a whole by setSend_List; while it is null the adapter reports zero rows and
     * getItem returns null.
     */
    private List<Content> send_List ;


    class ViewHolder{
        public ImageView photo_url;
    }

    public DialogOthersAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return send_List == null ? 0 : send_List.size();
    }

    @Override
    public Object getItem(int i) {
        return send_List == null ? null: send_List.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an id names a slot, not a particular Content, once the
        // list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        // A recycled view already carries its ViewHolder in its tag, so inflation and findViewById
        // run only when no view is handed in.
        if (view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_flower_others_item,null);
            holder.photo_url = (ImageView)view.findViewById(R.id.photo_url);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        Content content = send_List.get(i);

        // A null entry skips the image load, so the row keeps whatever image its recycled view
        // last showed.
        if (content != null) {
            imageLoader.displayImage(content.getImgUrl(),holder.photo_url,optionsPhoto);
        }
        return view;
    }



    /**
     * Keeps the caller's list reference as it is; no change notification is sent from here.
     */
    public void setSend_List(List<Content>  send_List) {
        this.send_List = send_List;
    }
}
