/*
 * Shows a list of PaymentQuery records as rows of three text fields (number, account name,
 * address) for an AdapterView. The caller hands in the list through setList, and getView reuses
 * recycled rows through a ViewHolder kept in each row's tag. Neither setList nor removeAllList
 * notifies observers, so the caller has to call notifyDataSetChanged afterwards for the list to
 * redraw.
 */
package com.torvevo.taiwanwang.ui.payment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.payment.bean.PaymentQuery;

import java.util.ArrayList;
import java.util.List;

public class PaymentCardListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<PaymentQuery> paymentList;

	public PaymentCardListAdapter(LayoutInflater inflater) {
		this.mInflater = inflater;
	}
	/**设置数据*/
	public void setList(List<PaymentQuery> plist){
		if (plist!=null) {
			paymentList = plist;
		}else {
			paymentList = new ArrayList<PaymentQuery>();
		}
	}
	
	@Override
	public int getCount() {
		return paymentList == null ? 0 : paymentList.size();
	}

	@Override
	public Object getItem(int position) {
		return paymentList != null ? paymentList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}
	
	public void removeAllList(){
		if (paymentList!=null) paymentList.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaymentQuery payQuery = (PaymentQuery) getItem(position);
		ViewHolder holder;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.payment_cardlist_item, null);
			holder.numView = (TextView) convertView.findViewById(R.id.card_num_text);
			holder.userView = (TextView) convertView.findViewById(R.id.card_username_text);
			holder.addressView = (TextView) convertView.findViewById(R.id.card_address_text);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.numView.setText(payQuery.getFeeUserNo());
		holder.userView.setText(payQuery.getFeeUserName());
		holder.addressView.setText(payQuery.getAddress());
		return convertView;
	}

	class ViewHolder {
		TextView numView;
		TextView userView;
		TextView addressView;
	}
}
