/*
 * Shows the supplier groups of one store, each with either the supplier name or the autotrophy
 * view, a group checkbox, a pay button and a nested goods list driven by
 * FlashSaleCarSecChildAdapter. setFlashCar takes the store item and uses its first-level children
 * as the rows. Selection flows upward: the goods adapter posts message 10 to handlerChild, which
 * marks the group, refreshes the store list through the parent adapter and forwards message 9 to
 * the constructor's handler. Ticking a group checkbox marks the group and all its goods, then
 * sends message 9 the same way. setParentAdapter must be called before any goods checkbox changes.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.FlashSaleCommitActivity;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashCar;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleChildCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private Context context;
	private Handler mHandler;
	private FlashSaleCarAdapter parentAdapter;
	private FlashCar flashCar = new FlashCar();
	private FlashSaleChildCarAdapter adapter;
	public void setParentAdapter(FlashSaleCarAdapter parentAdapter){
		this.parentAdapter = parentAdapter;
	}
	private List<FlashCar> carList = new  ArrayList<FlashCar>();
	public void setFlashCar(FlashCar mflashCar){
		// A null store keeps the previous store and rows.
		if(mflashCar!=null){
			this.flashCar = mflashCar;
			carList = flashCar.getFir_child();
		}
	}
	public FlashSaleChildCarAdapter(Context mContext,Handler mHandler){
		this.context = mContext;
		this.mHandler = mHandler;
		this.adapter = this;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flash_sale_car_child_item, parent, false);
		return new ViewHolder(view);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FlashSaleChildCarAdapter.ViewHolder viewHolder = (FlashSaleChildCarAdapter.ViewHolder)holder;
		viewHolder.setIsRecyclable(false);
		FlashCar car = getItem(position);
		if(car!=null){
			viewHolder.setData(car,position);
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
		@ViewInject(R.id.supplier_name)
		private TextView supplier_name;
		@ViewInject(R.id.child_recycler_view)
		private RecyclerView child_recycler_view;
		@ViewInject(R.id.go_pay)
		private TextView go_pay;
		@ViewInject(R.id.edit_icon)
		private CheckBox edit_icon;
		@ViewInject(R.id.autotrophy)
		private TextView autotrophy;
		public ViewHolder(View itemView){
			super(itemView);
			x.view().inject(this,itemView);
		}
		private void setData(FlashCar car,int position){
			 // Issupplier 1 shows the supplier name; any other value hides it and shows the
			 // autotrophy view instead.
			 if(car.getIssupplier()==1){
	           	 supplier_name.setVisibility(View.VISIBLE);
	           	 autotrophy.setVisibility(View.GONE);
	           	 supplier_name.setText(car.getSupplier_name()); 
	             }else{
	           	 supplier_name.setVisibility(View.GONE);
	           	 autotrophy.setVisibility(View.VISIBLE);
	             }
			 go_pay.setTag(car);
			 go_pay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only chosen goods are sent on. If the group has no goods, nothing happens;
					// if none are ticked, a toast is shown instead.
					FlashCar car = (FlashCar)go_pay.getTag();
					if(car.getSec_child()!=null&&car.getSec_child().size()>0){
						 List<FlashCar> needPayList = new ArrayList<FlashCar>();
						 for(int i=0;i<car.getSec_child().size();i++){		 		
							if(car.getSec_child().get(i).isChoosed()){
								needPayList.add(car.getSec_child().get(i));
					    	    }
							}
					
					       if(needPayList.size()>0){
						     Intent intent = new Intent(context,FlashSaleCommitActivity.class);
						     FlashSaleContent content = new FlashSaleContent();
							 // Store name and id come from the store item given to setFlashCar,
							 // not from this group, while the goods list holds only this group's
							 // ticked items.
							 content.setStore_name(flashCar.getStore_name());
							 content.setStore_id(flashCar.getStore_id());
							 content.setCarList(needPayList);
							 // The commit screen gets type 1, and the FlashSaleContent under
							 // "content".
							 intent.putExtra("type", 1);
							 intent.putExtra("content", content);
							 context.startActivity(intent);
					    	   }else{
						      Toast.makeText(context, "没有勾选结算项", Toast.LENGTH_SHORT).show();
					   }
					}
					
				}
			});
			child_recycler_view.setLayoutManager(new LinearLayoutManager(context));
			child_recycler_view.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
			// Each bind makes a new goods adapter that reports to handlerChild, so selection
			// messages from these goods reach this adapter.
			FlashSaleCarSecChildAdapter childAdapter = new FlashSaleCarSecChildAdapter(context);
			childAdapter.setmHandler(handlerChild);
			childAdapter.setFlashSaleChildCarAdapter(adapter);
			childAdapter.setCarList(car.getSec_child());
			child_recycler_view.setAdapter(childAdapter);
			childAdapter.notifyDataSetChanged();
			edit_icon.setTag(position);
			// setChecked runs before this bind's listener is attached, so restoring the state on a
			// row's first bind does not send message 9.
			edit_icon.setChecked(car.isChoosed());
			edit_icon.setOnCheckedChangeListener(new CheckBoxChangedListener());
		}
	}
	public FlashCar getItem(int position){
		return carList.size()>0?carList.get(position):null;
	}
	private Handler handlerChild = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(msg.what==10){
				// arg2 indexes carList; for example, arg1 0 with arg2 1 unticks the second group
				// because one of its goods was unticked.
				int index = msg.arg2;
				FlashCar car = carList.get(index);
				car.setIsChoosed(msg.arg1==1?true:false);
				// Refreshing the parent rebinds every store row, which builds a new adapter of
				// this type and redraws the group checkboxes from the updated flags.
				parentAdapter.notifyDataSetChanged();
				mHandler.sendMessage(
						mHandler.obtainMessage(9, isAllSelected()?1:0, car.getIndex()));
			}

		};
	};
	// checkbox选择事件监听器  
	private final class CheckBoxChangedListener implements CompoundButton.OnCheckedChangeListener {  
			  
		@Override  
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
			int position = ((Integer) buttonView.getTag());  
			FlashCar car = carList.get(position);

				car.setIsChoosed(isChecked);  
				// Ticking or unticking a group applies the same state to every goods item in it,
				// then redraws.
				for(int i=0;i < car.getSec_child().size();i++){
					car.getSec_child().get(i).setIsChoosed(isChecked);
					notifyDataSetChanged();
				}
			 mHandler.sendMessage(
					 mHandler.obtainMessage(9, isAllSelected()?1:0, car.getIndex()));

		}  
	} 
	/**
	 * An empty group list counts as all chosen.
	 */
	private boolean isAllSelected(){
		for(int i=0;i<carList.size();i++){
			if(!carList.get(i).isChoosed()){
				return false;
			}
		}
		return true;
	}
}
