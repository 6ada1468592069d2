/*
 * Lists the goods chosen for checkout, each with image, name, spec, price and a quantity stepper,
 * and hides the checkbox. Changing a quantity only updates the item's num and broadcasts
 * "num_change"; no request is sent from here. Binding also writes each item's index as its
 * position in this list.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashCar;
import com.torvevo.taiwanwang.ui.o2o.view.AddAndSubView;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleCommitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {
	private List<FlashCar> carList = new  ArrayList<FlashCar>();
	public void setCarList(List<FlashCar> carList){
		this.carList = carList;
	}
	private Context context;
	public FlashSaleCommitAdapter(Context mContext){
		this.context = mContext;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_flash_commit_item, null);
		return new ViewHolder(view);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FlashSaleCommitAdapter.ViewHolder viewHolder = (FlashSaleCommitAdapter.ViewHolder)holder; 
		FlashCar car = getItem(position);
		// Each bind sets the item's index to its position in this list; for example, the third
		// item gets 2.
		car.setIndex(position);
		if(car!=null){
			viewHolder.setData(car);
		}
	}
	@Override
	public int getItemCount(){
		return carList.size()>0?carList.size():0;
	}
	class ViewHolder extends RecyclerView.ViewHolder{
		@ViewInject(R.id.product_img)
		private ImageView product_img;
		@ViewInject(R.id.product_name)
		private TextView product_name;
		@ViewInject(R.id.product_price)
		private TextView price;
		@ViewInject(R.id.linear_addsubview)
		private LinearLayout linear_addsubview;
		@ViewInject(R.id.color)
		private TextView color;
		@ViewInject(R.id.edit_icon)
		private CheckBox edit_icon;
		private int commodityNumber = 1;

		public ViewHolder(View itemView){
			super(itemView);
			x.view().inject(this,itemView);
		}
		private void setData(final FlashCar car){
			imageLoader.displayImage(car.getImage(), product_img, options);
			product_name.setText(car.getGoodsName());
			color.setText(car.getCart_spec_value());
			price.setText(car.getPrice());
			// There is no selection on this screen, so the checkbox is hidden.
			edit_icon.setVisibility(View.GONE);
			//加减按钮 
			final AddAndSubView addAndSubView = new AddAndSubView(context);
			// The old stepper is removed before the new one is added, so a reused row shows only
			// the current item's stepper and count.
			linear_addsubview.removeAllViews();
			linear_addsubview.addView(addAndSubView);
			addAndSubView.setBuyer_limit(2000);
			addAndSubView.setNum(car.getNum());
			addAndSubView.setTag(car);
			addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
			@Override
			public void onNumChange(View view, int num) {
				try {

					// The count is written straight into the item, the same object held in
					// carList, so later reads of num see the change.
					car.setNum(num);
					context.sendBroadcast(new Intent("num_change"));
				} catch (Throwable e) {

					e.printStackTrace();
				}
			}
		});

		}



	}
	/**
	 * Returns null only for an empty list; any position past the end of a non-empty list throws.
	 */
	public FlashCar getItem(int position){
		return carList.size()>0?carList.get(position):null;
	}
}
