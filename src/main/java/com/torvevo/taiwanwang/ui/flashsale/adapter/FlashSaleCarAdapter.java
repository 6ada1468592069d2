/*
 * Shows the cart as one row per store, each with a nested list driven by FlashSaleChildCarAdapter.
 * Nested adapters report selection changes back through handlerParent as message 9, with the
 * chosen flag in arg1 and the store's index in arg2. The handler marks that store, redraws, and
 * tells the owner's handler with message 11 whether every store is now chosen.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashCar;
import com.torvevo.taiwanwang.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private Context context;
	private Handler mHandler;
	private FlashSaleCarAdapter adapter;
	private List<FlashCar> carList = new ArrayList<FlashCar>();
	public void setCarList(List<FlashCar> carList){
		// Stores the given list itself, so clear and selection changes act on the caller's list.
		this.carList = carList;
	}
	public FlashSaleCarAdapter(Context mContext,Handler mHandler){
		this.context = mContext;
		this.mHandler = mHandler;
		adapter = this;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flash_sale_car_item, parent, false);
		return new ViewHolder(view);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
		ViewHolder viewHolder = (ViewHolder)holder;
		// Each bind builds a fresh nested adapter, and the holder is kept out of recycling so a
		// row is not reused for another store.
		viewHolder.setIsRecyclable(false);
		FlashCar car = getItem(position);
		if(car!=null){
			viewHolder.setData(car);
		}

	}
	@Override
	public int getItemCount(){
		return carList.size()>0?carList.size():0;
	}
	public void clear(){
		if(carList.size()>0){
			carList.clear();
		}
	}
	class ViewHolder extends RecyclerView.ViewHolder{
		@ViewInject(R.id.store_name)
		private TextView store_name;
		@ViewInject(R.id.child_recycler_view)
		private RecyclerView child_recycler_view;

		public ViewHolder(View itemView){
			super(itemView);
			x.view().inject(this,itemView);
		}
		private void setData(FlashCar car){
			store_name.setText(car.getStore_name());
			// A new child adapter is made per bind and given handlerParent, so its selection
			// messages come back here; passing this adapter lets the child refresh the whole store
			// list.
			child_recycler_view.setLayoutManager(new LinearLayoutManager(context));
			child_recycler_view.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
			FlashSaleChildCarAdapter childAdapter = new FlashSaleChildCarAdapter(context,handlerParent);
			childAdapter.setFlashCar(car);
			childAdapter.setParentAdapter(adapter);
			child_recycler_view.setAdapter(childAdapter);
			childAdapter.notifyDataSetChanged();
		}
	}
	public FlashCar getItem(int position){
		return carList.size()>0?carList.get(position):null;
	}
	//父adapter编辑Handler
	private Handler handlerParent = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// arg2 is an index into carList; for example, arg1 1 with arg2 2 marks the third store
			// as chosen.
			if(msg.what==9){
				int index = msg.arg2;
				FlashCar car = carList.get(index);
				car.setIsChoosed(msg.arg1==1);
				notifyDataSetChanged();
				// Sends what 11 with a Boolean obj that is true only when every store is now
				// chosen; an empty list gives true.
				mHandler.sendMessage(mHandler.obtainMessage(11, isAllSelected()));
			}

		};
	};

	private boolean isAllSelected(){
		for(int i=0;i<carList.size();i++){
			if(!carList.get(i).isChoosed()){
				return false;
			}
		}
		return true;
	}
}
