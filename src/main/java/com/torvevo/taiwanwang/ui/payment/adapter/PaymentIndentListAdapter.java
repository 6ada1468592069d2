/*
 * Feeds a RecyclerView with payment order rows, each showing the type, number, date, amount and
 * status of one PaymentQuery. Rows are inflated in onCreateViewHolder and their text views are
 * filled by xUtils annotation injection; onBindViewHolder copies the record at the position into
 * them. The data only grows through setList until removeAllList empties it, and neither method
 * notifies the adapter's observers.
 */
package com.torvevo.taiwanwang.ui.payment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.payment.bean.PaymentQuery;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**订单查询适配器
 *
 */
public class PaymentIndentListAdapter extends RecyclerView.Adapter {
	private LayoutInflater mInflater;
	private ArrayList<PaymentQuery> mList = new ArrayList<PaymentQuery>();

	public PaymentIndentListAdapter(LayoutInflater inflater) {
		this.mInflater = inflater;
	}

	/**
	 * 设置数据
	 * @param list
	 */
	public void setList(ArrayList<PaymentQuery> list) {
		// Appends rather than replaces: calling it twice with the same two records gives four
		// rows, so clear with removeAllList first to reload.
		mList.addAll(list);
	}

	public void removeAllList() {
		if (mList != null) mList.clear();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.payment_indent_list_item,null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		ViewHolder holder = (ViewHolder)viewHolder;
		PaymentQuery paymentquery=getItem(position);
		if(paymentquery!=null){
			holder.type.setText(paymentquery.getSubBusiType());
			holder.number.setText(paymentquery.getFeeUserNo());
			holder.time.setText(paymentquery.getQryDate());
			// The amount string is shown as received with a currency sign in front, e.g. "12.50"
			// becomes "￥12.50".
			holder.sumber.setText("￥"+paymentquery.getPayFeeSum());
			holder.state.setText(paymentquery.getCompFlag());
		}
	}

	@Override
	public int getItemCount() {
		return mList != null ? mList.size() : 0;
	}

	public PaymentQuery getItem(int position){
		return mList != null ? mList.get(position) : null;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.payment_type_txt)
		TextView type;//缴费类型
		@ViewInject(R.id.payment_num_txt)
		TextView number;//缴费号码
		@ViewInject(R.id.payment_time_txt)
		TextView time;//缴费时间
		@ViewInject(R.id.payment_sum_txt)
		TextView sumber;//缴费金额
		@ViewInject(R.id.payment_state_txt)
		TextView state;//缴费状态

		public ViewHolder(View itemView) {
			super(itemView);
			x.view().inject(this, itemView);
		}
	}
}
