/*
 * Renders the goods inside one supplier group: image, name, spec, price, a selection checkbox and
 * a quantity stepper. Changing the quantity sends the new count for the item's cart id through
 * FlashSaleApi, then broadcasts "car_change"; a false success flag from FlashSaleJsonParser also
 * shows a toast. Ticking a checkbox marks the item and posts message 10 to the handler given by
 * setmHandler. arg1 is 1 when every item in this list is chosen, otherwise 0, and arg2 is the
 * item's own index. setmHandler must be called before any checkbox is touched.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.flashsale.FlashSaleDetailActivity;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashCar;
import com.torvevo.taiwanwang.ui.o2o.view.AddAndSubView;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleCarSecChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements ImageLoaderInterface {

	private List<FlashCar> carList = new ArrayList<FlashCar>();
	private Context context;
	public FlashSaleChildCarAdapter child_adapter;
	public Handler mHandler;

	public FlashSaleCarSecChildAdapter(Context mContext) {
		this.context = mContext;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public void setCarList(List<FlashCar> carList) {
		this.carList = carList;
	}

	public void setFlashSaleChildCarAdapter(FlashSaleChildCarAdapter adapter) {
		this.child_adapter = adapter;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_flash_commit_item, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		FlashCar car = getItem(position);
		if (car != null) {
			viewHolder.setData(car, position);
		}

	}

	@Override
	public int getItemCount() {
		return carList.size() > 0 ? carList.size() : 0;
	}

	public FlashCar getItem(int position) {
		return carList.size() > 0 ? carList.get(position) : null;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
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
		@ViewInject(R.id.item_rel)
		public RelativeLayout item_rel;
		private int commodityNumber = 1;

		public ViewHolder(View itemView) {
			super(itemView);
			x.view().inject(this, itemView);
		}

		private void setData(final FlashCar car, final int position) {
			// imageLoader and options come from ImageLoaderInterface.
			imageLoader.displayImage(car.getImage(), product_img, options);
			product_name.setText(car.getGoodsName());
			color.setText(car.getCart_spec_value());
			price.setText(car.getPrice());
			edit_icon.setVisibility(View.VISIBLE);
			// The listener is detached before setChecked so that restoring the saved state does
			// not send a selection message; it is attached again at the end of setData.
			edit_icon.setOnCheckedChangeListener(null);
			edit_icon.setChecked(car.isChoosed());
			// The checkbox tag holds the adapter position so the listener can find the item in
			// carList; the row tag holds the item for the click handler.
			edit_icon.setTag(position);
			item_rel.setTag(car);
			item_rel.setOnClickListener(onClickListener);
			// 加减按钮
			linear_addsubview.removeAllViews();
			if (linear_addsubview.getChildCount() == 0) {
				final AddAndSubView addAndSubView = new AddAndSubView(context);
				linear_addsubview.addView(addAndSubView);
				addAndSubView.setBuyer_limit(2000);
				addAndSubView.setNum(car.getNum());
				addAndSubView.setTag(car);
				addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
					@Override
					public void onNumChange(View view, int num) {
						try {
							FlashCar editCar = (FlashCar) addAndSubView.getTag();
							if (editCar != null) {
								// The new count is sent at once, and the callback broadcasts
								// "car_change" whether or not the server accepted it, so the
								// broadcast alone does not tell success from failure.
								editCartCount(editCar.getCartId(), num, new CallbackInterface() {
									@Override
									public void onComplete(boolean isSuccess) {
										if (!isSuccess) {
											Toast.makeText(context, "数量修改失败", Toast.LENGTH_SHORT).show();

										}
										context.sendBroadcast(new Intent("car_change"));
									}
								});
							}
						} catch (Throwable e) {
							// Any error from building or sending the request is printed and
							// otherwise ignored.
							e.printStackTrace();
						}
					}
				});
			}
			edit_icon.setOnCheckedChangeListener(new CheckBoxChangedListener());
		}

		/**
		 * 点击事件
		 **/
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FlashCar car = (FlashCar) view.getTag();
				if (car != null) {
					Intent intent = new Intent(context, FlashSaleDetailActivity.class);
					// The detail screen receives the goods id under the "id" extra.
					intent.putExtra("id", car.getGoodsId());
					context.startActivity(intent);
				}
			}
		};

		/**
		 * 修改商品数量接口
		 * 
		 * @param num
		 */
		private void editCartCount(int cartListId, int num, final CallbackInterface callbackInterface) throws Throwable {
			FlashSaleApi.editCartCount(User.getInstance().getUserId(), cartListId, num,
					new CallBack<String>() {
						@Override
						public void onSuccess(String result) {

							super.onSuccess(result);
							if (callbackInterface != null) {
								// onComplete runs only from onSuccess, with the parsed success
								// flag.
								callbackInterface.onComplete(FlashSaleJsonParser.isSuccess(result));
							}
						}
					});
		}

	}

	// checkbox选择事件监听器
	private final class CheckBoxChangedListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Example: ticking the second row reads tag 1, marks carList[1], and sends arg1 1 if
			// every item is now chosen.
			int position = ((Integer) buttonView.getTag());
			FlashCar car = carList.get(position);
			car.setIsChoosed(isChecked);
			mHandler.sendMessage(
					mHandler.obtainMessage(10, isAllSelected(), car.getIndex()));
		}
	}

	/**
	 * Returns 1 or 0 rather than a boolean because the result goes straight into a Message arg; an
	 * empty list gives 1.
	 */
	private int isAllSelected() {
		for (int i = 0; i < carList.size(); i++) {
			if (!carList.get(i).isChoosed()) {
				return 0;
			}
		}
		return 1;
	}

}
