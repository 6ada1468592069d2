/*
 * Shows a user's group-buy orders in a RecyclerView, one card per Order. The owning fragment loads
 * pages with setOrderList, empties the list with clearList, and supplies a click listener with
 * setOnClistener. onBindViewHolder reads each order's numeric state and sets the status badge,
 * status text and which of the pay button, comment button and arrow are visible. Row views are
 * bound into TuanListHolder fields by xUtils injection, and images load through the imageLoader
 * and options that come from ImageLoaderInterface.
 */
package com.torvevo.taiwanwang.ui.o2o.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;
import com.torvevo.taiwanwang.ui.o2o.fragment.UserTuanListFragment;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserTuanListAdapter extends
		RecyclerView.Adapter<UserTuanListAdapter.TuanListHolder> implements
		ImageLoaderInterface {

	/**
	 * Stays null until the first setOrderList call, so getItem returns null and getItemCount
	 * returns 0 before any data arrives.
	 */
	private List<Order> orderList;
	private LayoutInflater inflater;
	private Resources res;

	private UserTuanListFragment.BtnOnClickListener onClistener;

	public UserTuanListAdapter(Context context) {
		res = context.getResources();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setOnClistener(UserTuanListFragment.BtnOnClickListener onClistener) {
		this.onClistener = onClistener;
	}

	/**
	 * Appends to the existing rows rather than replacing them, so paged loads build on earlier
	 * pages; call clearList first to start over. It does not notify the RecyclerView itself.
	 */
	public void setOrderList(List<Order> listData) {
		if (orderList == null) {
			orderList = new ArrayList<Order>();
		}
		orderList.addAll(listData);
	}

	public void clearList() {
		if (orderList != null && orderList.size() > 0) {
			orderList.clear();
		}
	}

	/**
	 * Throws on an out-of-range position once the list exists, since List.get is called directly.
	 */
	public Order getItem(int position) {
		return orderList != null ? orderList.get(position) : null;
	}

	@Override
	public TuanListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View tuan_item = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.user_tuan_list_item, parent, false);
		return new TuanListHolder(tuan_item);
	}

	@Override
	public void onBindViewHolder(TuanListHolder holder, int position) {
		Order order = getItem(position);
		if (order != null) {
			// Each clickable view carries its Order as a tag, so one shared listener object can
			// serve every row. Without a listener, no tags or click handlers are set.
			if (onClistener != null) {
				holder.tuan_pay.setTag(order);
				holder.tuan_comment.setTag(order);
				holder.tuan_pay.setOnClickListener(onClistener);
				holder.tuan_comment.setOnClickListener(onClistener);
			}
			// States 1 to 4 each show a fixed badge and label: only 1 shows the pay button, only 2
			// shows the arrow, and only 3 shows the comment button.
			switch (order.getState()) {
				case 1:
					holder.tuan_arrow.setVisibility(View.GONE);
					holder.tuan_comment.setVisibility(View.GONE);
					holder.tuan_pay.setVisibility(View.VISIBLE);
					holder.state.setBackgroundResource(R.mipmap.order_un_pay_icon);
					holder.state.setText("待付款");
					holder.tuan_state.setText("待付款");
					break;
				case 2:
					holder.tuan_arrow.setVisibility(View.VISIBLE);
					holder.tuan_comment.setVisibility(View.GONE);
					holder.tuan_pay.setVisibility(View.GONE);
					holder.state.setBackgroundResource(R.mipmap.order_un_use_icon);
					holder.state.setText("未消费");
					holder.tuan_state.setText("未消费");
					break;
				case 3:
					holder.tuan_arrow.setVisibility(View.GONE);
					holder.tuan_comment.setVisibility(View.VISIBLE);
					holder.tuan_pay.setVisibility(View.GONE);
					holder.state.setBackgroundResource(R.mipmap.order_used_icon);
					holder.state.setText("已消费");
					holder.tuan_state.setText("已消费");
					break;
				case 4:
					holder.tuan_arrow.setVisibility(View.GONE);
					holder.tuan_comment.setVisibility(View.GONE);
					holder.tuan_pay.setVisibility(View.GONE);
					holder.state.setBackgroundResource(R.mipmap.order_refunded_icon);
					holder.state.setText("已退款");
					holder.tuan_state.setText("已退款");
					break;
				// States 5 and 6 get their own badge and labels here. Any other value only hides
				// the three controls, and the status text colour is set only in this branch.
				default:
					holder.tuan_arrow.setVisibility(View.GONE);
					holder.tuan_comment.setVisibility(View.GONE);
					holder.tuan_pay.setVisibility(View.GONE);
					if (order.getState() ==5) {//退款中...
						holder.state.setBackgroundResource(R.mipmap.order_refunding_icon);
						holder.state.setText("退款中");
						holder.tuan_state.setText("退款中...");
					} else if (order.getState() ==6) {//退款审核不通过
						holder.state.setBackgroundResource(R.mipmap.order_refunded_icon);
						holder.state.setText("未退款");
						holder.tuan_state.setText("退款审核不通过...");
					}
					holder.tuan_state.setTextColor(res
							.getColor(R.color.colorPrimary));
					break;
			}
			holder.group_name.setText(order.getGroup_name());
			// Builds the count label by concatenation, for example a buyer count of 3 gives "3张
			// |".
			holder.tuan_number.setText(order.getBuyer_count() + "张" + " |");
			holder.tuan_price.setText("总价：￥" + order.getGroup_price());
			// imageLoader and options are not declared in this class, so they resolve through the
			// implemented ImageLoaderInterface.
			imageLoader.displayImage(order.getGroup_pic(), holder.tuan_img,
					options);
		}
	}

	@Override
	public int getItemCount() {
		return orderList == null ? 0 : orderList.size();
	}

	public class TuanListHolder extends RecyclerView.ViewHolder {

		@ViewInject(R.id.tuan_img)
		public ImageView tuan_img;
		@ViewInject(R.id.tuan_state)
		public TextView tuan_state;
		@ViewInject(R.id.tuan_pay)
		public TextView tuan_pay;
		@ViewInject(R.id.tuan_comment)
		public TextView tuan_comment;
		@ViewInject(R.id.group_name)
		public TextView group_name;
		@ViewInject(R.id.tuan_price)
		public TextView tuan_price;
		@ViewInject(R.id.tuan_number)
		public TextView tuan_number;
		@ViewInject(R.id.tuan_img_state)
		public TextView state;
		@ViewInject(R.id.tuan_arrow)
		public ImageView tuan_arrow;


		public TuanListHolder(View view) {
			this(view, true);
		}

		/**
		 * When isNeed is false, xUtils injection is skipped and every annotated view field stays
		 * null. The single-argument constructor always injects.
		 */
		public TuanListHolder(View view, boolean isNeed) {
			super(view);
			if (isNeed)
				x.view().inject(this, view);
		}

	}
}
