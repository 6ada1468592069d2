/*
 * Adapter for a drop-down of second-level OptionRelativeChildren entries. Each row shows the
 * entry's related option text, and the row at selectposition is highlighted.
 */
package com.torvevo.taiwanwang.ui.huodong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.huodong.bean.GetCansaiFormData;

import java.util.List;

/**
* @Desc 显示二级所有数据选择的适配器
*/
public class SpinnerSelectListAdapter extends BaseAdapter implements SpinnerAdapter{

    private List<GetCansaiFormData.OptionRelativeChildren> list;
    private Context context;
    private int selectposition = 0;

    public SpinnerSelectListAdapter(Context context){
        this.context = context;
    }
    
    /**
     * Moves the highlight and redraws at once; an index outside the list highlights no row.
     */
    public void setSelectposition(int selectposition) {
		this.selectposition = selectposition;
		notifyDataSetChanged();
	}
    
    /**
     * Stores the list without refreshing. It must be set before the adapter is queried, since
     * getCount, getItem and getView read it without a null check.
     */
    public void setList(List<GetCansaiFormData.OptionRelativeChildren> list) {
		this.list = list;
	}
    
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row view is inflated on every call; convertView is not reused.
        View view = View.inflate(context, R.layout.spinner_transport_adapter_item, null);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        String name = list.get(position).getRelatedOption();
        textView.setText(name);
        if(position == selectposition){
        	textView.setBackgroundResource(R.color.FD);
        }else{
        	textView.setBackgroundResource(R.color.transparent);
        }
        return view;
    }
    

    
    public String getItemAtPosition(int position) {
    	// Returns an empty string when no list is set; a position outside the list still throws.
    	return list == null ? "" : list.get(position).getRelatedOption();
    }

}
