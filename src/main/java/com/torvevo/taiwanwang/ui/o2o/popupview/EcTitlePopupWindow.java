/*
 * Shows a full-width drop-down PopupWindow whose ListView lists category labels: four fixed ones
 * by default, or a list passed to setDatas. The constructor fills the data first, then inflates
 * the layout and attaches the inner adapter, which reads the outer datas field on every call.
 * Tapping a row dismisses the popup and hands that row's label to the registered ShopPopuInter.
 */
package com.torvevo.taiwanwang.ui.o2o.popupview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;

import java.util.ArrayList;
import java.util.List;

public class EcTitlePopupWindow implements AdapterView.OnItemClickListener {
	/**
	 *  显示的view
	 */
    private PopupWindow pop;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 *  数据源
	 */
	private List<String> datas=new ArrayList<>();
	private ListView listView;
	public EcTitlePopupWindow(Context context) {
		this.context = context;
		// Filled before the adapter is attached, so the list already has its four labels when it
		// is first laid out.
		initData();
		pop = new PopupWindow(context);
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable, even a transparent one, lets the outside-touch and focus settings
		// below dismiss the popup when the user taps elsewhere.
		pop.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		View view=LayoutInflater.from(context).inflate(R.layout.shoppopupwindow_layout, null);
		listView=(ListView) view.findViewById(R.id.shoppopupwindow_listview);
		listView.setAdapter(new ShopPopupAdapter());
		listView.setOnItemClickListener(this);
		pop.setContentView(view);
	}
	
	/**
	 * The adapter and onItemClick both read this field, so the replacement list is what rows show
	 * and what clicks return.
	 */
	public void setDatas(List<String> datas) {
		this.datas = datas;
	}

	/**
	 * 在指定的view下方显示弹窗
	 */
	public void show(View view){
		// Guarded so that a second show call while the popup is open does nothing.
		if(pop!=null&&!pop.isShowing()){
			pop.showAsDropDown(view);
		}
	}
	public void close(){
		if(pop!=null&&pop.isShowing()){
			pop.dismiss();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismisses first, then reports the label at the same index in datas; with no listener
		// set, the tap only closes the popup.
		pop.dismiss();
		if(shopPopupListener!=null)
		shopPopupListener.onPopItemClick(datas.get(position));
		
	}
	
	class ShopPopupAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Reuses a recycled row when ListView offers one, inflating only for new rows.
			if(convertView==null){
				view=LayoutInflater.from(context).inflate(R.layout.shoppopupwindow_item, null);
			}else {
				view=convertView;
			}
			TextView tv_name=(TextView) view.findViewById(R.id.shoppopupwindow_item_tv_name);
			tv_name.setText(datas.get(position));
			tv_name.setTextColor(context.getResources().getColor(R.color.ec_catege_name_hui));

			return view;
		}
		
	}
	
	private void initData(){
		// Clearing first means a repeat call still leaves exactly four entries.
		if(datas.size()>0)datas.clear();
		datas.add("美食");
		datas.add("酒店");
		datas.add("购物");
		datas.add("娱乐");
	}
	public interface ShopPopuInter{
		/**
		 * 点击那个item获取对应的查询值
		 * @param name
		 */
		public void onPopItemClick(String name);
	}

	private ShopPopuInter shopPopupListener;
	public void setShopPopupListener(ShopPopuInter shopPopupListener){
		this.shopPopupListener=shopPopupListener;
	}
}
