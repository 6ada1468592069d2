/*
 * Shows one order's details, fetched from O2oApi.orderContent using the group id, order id, type,
 * password and qrcode read from the launching intent. On a "200" reply it fills the text views,
 * the image and a list of order passwords. The order state sets the status label, its colour and
 * whether the submit/cancel row appears, which happens only when type is typeVerify. Submit calls
 * O2oApi.verify with the same password and reloads the details on success. When a qrcode was
 * passed in and the server answers "500", a dialog offers to scan again or close, and either
 * choice finishes this screen.
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.o2o.adapter.StoreOrderPwsAdapter;
import com.torvevo.taiwanwang.ui.o2o.api.JsonParser;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.view.MyListView;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商城订单详情
 */
@ContentView(R.layout.activity_store_order_detail)
public class StoreOrderDetailActivity extends BaseActivity {
	@ViewInject(R.id.base_title)
	private TextView tvTitle;
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.mylistview_store_detial)
	private MyListView myListView;
	@ViewInject(R.id.tv_store_order_user_code)
	private TextView tvStoreOrderCode;
	
	@ViewInject(R.id.iv_store_order_detail_image)
	private ImageView ivStoreOrderDetailImage;
	@ViewInject(R.id.tv_store_buy_detail_title)
	private TextView tvStoreDetailTitle;
	@ViewInject(R.id.tv_store_buy_detail_address)
	private TextView tvStoreDetailAddress;
	@ViewInject(R.id.tv_store_buy_unit_price)
	private TextView tvStoreUnitPrice;
	
	@ViewInject(R.id.tv_store_buy_price)
	private TextView tvStorebuyPrice;
	@ViewInject(R.id.tv_store_buy_num)
	private TextView tvStorebuyNum;
	@ViewInject(R.id.tv_store_buy_state)
	private TextView tvStorebuyState;
	@ViewInject(R.id.tv_store_buy_detail_name)
	private TextView tvStoreBuyDetailName;
	@ViewInject(R.id.tv_store_buy_detial_phone)
	private TextView tvStoreBuyDetailPhone;
	@ViewInject(R.id.tv_store_buy_detial_addtime)
	private TextView tvStoreBuyDetailAddtime;
	@ViewInject(R.id.tab_btn)
	private TableRow tabBtn;
	@ViewInject(R.id.tv_store_buy_detial_cancle)
	private TextView tvStoreBuyDetialCancle;
	@ViewInject(R.id.tv_store_buy_detial_submit)
	private TextView tvStoreBuyDetialSubmit;
	private StoreOrderPwsAdapter storeOrderPwsAdapter;
	
	private int groupId;
	private int orderId;
	private Order mOrder;  
	/**
	 * The search screen passes 1 (typeForm); only typeVerify (2) lets unconsumed or partly
	 * consumed orders show the verify/cancel row.
	 */
	private int type;//判断订单详情是消费界面跳过去的还是订单搜索跳过去的；
	
	private String orderPwd="";
	
	private String qrcode="";//扫一扫传递过来的值；
	private LayoutInflater inflater;  
	
	private TextView tvSubmit;
	private TextView tvCancle;
	/**
	 * Set from the return value of show() so the dialog's own button listeners can dismiss it.
	 */
	AlertDialog dialogIfCapture;
	
	public static final int  typeForm=1;
	public static final int  typeVerify=2;
	
	AlertDialog.Builder customAlertDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run first, because loadDate sends the ids read from the intent and fills the
		// adapter created there.
		init();
		loadDate();
	}
	private void init() {
		// Kept for createShowIfCaptureDialog, which inflates the dialog layout later.
		inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		ivBack.setVisibility(View.VISIBLE);
		tvTitle.setText("订单详情");
		// Missing int extras default to 0; getStringExtra returns null for a missing key, which
		// replaces the empty-string defaults of orderPwd and qrcode.
		groupId = getIntent().getIntExtra("group_id", 0);
		orderId = getIntent().getIntExtra("order_id", 0);
		orderPwd=getIntent().getStringExtra("pws");
		type=getIntent().getIntExtra("type", 0);
		qrcode=getIntent().getStringExtra("qrcode");
		storeOrderPwsAdapter = new StoreOrderPwsAdapter(context);
		myListView.setAdapter(storeOrderPwsAdapter);
	}
	
	/**
	 * xUtils sends clicks on these three ids here; comparing v with the injected fields picks the
	 * action, and back and cancel both just close the screen.
	 */
	@Event(value=
	{R.id.base_iv_back,R.id.tv_store_buy_detial_submit,R.id.tv_store_buy_detial_cancle},
	type=View.OnClickListener.class)
	private void onClick(View v) {
		if (v ==ivBack) {
			finish();
		}
		else if (v == tvStoreBuyDetialSubmit) {
			taskVerifyCode();
		}
		else if (v == tvStoreBuyDetialCancle) {
			finish();
		}
	}
	
	
	private void loadDate() {
		// Only onSuccess reacts; on error or cancel the screen keeps whatever it showed before.
		O2oApi.orderContent(groupId, orderId, type,orderPwd,qrcode, new CommonCallback<String>() {
			public void onSuccess(String result) {
				try {
					if (!TextUtils.isEmpty(result)) {
						JSONObject obj = new JSONObject(result);
						// The code is compared as a string, so any reply other than "200" skips
						// filling the views.
						if (obj.getString("code").equals("200")) {
							mOrder = JsonParser.orderContent(result);
							tvStoreOrderCode.setText("订单号："+mOrder.getOrder_sn());
							ImageLoaderInterface.imageLoader.displayImage(mOrder.getGroup_pic(), ivStoreOrderDetailImage,ImageLoaderInterface.options);
							tvStoreDetailTitle.setText(mOrder.getGroup_name());
							tvStoreUnitPrice.setText("单价："+mOrder.getGroup_price());
							tvStorebuyPrice.setText("总价："+mOrder.getOriginal_price());
							tvStorebuyNum.setText("数量："+mOrder.getBuyer_num());
							int state=mOrder.getState();
							setCostState(state);
							tvStoreBuyDetailName.setText("会员名称："+mOrder.getMember_name());
							tvStoreBuyDetailPhone.setText("联系电话："+mOrder.getTelephone());
							// An add time of "0" counts as unset, and the time view keeps its
							// layout text.
							if (!mOrder.getAdd_time().equals("0")) {
								tvStoreBuyDetailAddtime.setText("下单时间："+mOrder.getAdd_time());
							}
						
							// The password list is replaced only when the order carries one, so a
							// reply without it leaves the previous list shown.
							if (mOrder.getOrder_pwd()!=null) {
								storeOrderPwsAdapter.setList(mOrder.getOrder_pwd());
								storeOrderPwsAdapter.notifyDataSetChanged();
							}
							
						}else if(!TextUtils.isEmpty(qrcode)&&obj.getString("code").equals("500"))
						{
							createShowIfCaptureDialog();
						}
						else {
							showToast("获取数据失败..");
						}
					}else {
						showToast("获取数据失败..");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			
			@Override
			public void onFinished() {
				}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				
			}

			@Override
			public void onCancelled(CancelledException arg0) {
				
			}
		});
	}
	
	/**
	 * Maps state to label, colour and row visibility: for example, state 4 with type 2 gives
	 * "部分消费" in blue with the row visible, while type 1 hides the row. Values other than 1 to 4
	 * clear the label and leave its colour and the row unchanged.
	 */
	private void setCostState(int state){
		String strState="";
		if(state==1){
			strState="未消费";
			if (type==typeVerify) {
				tabBtn.setVisibility(View.VISIBLE);
			}
			else {
				tabBtn.setVisibility(View.GONE);
			}
			tvStorebuyState.setTextColor(context.getResources().getColor(R.color.store_state_orange));
		}
		else if(state==2){
			strState="已消费";
			tabBtn.setVisibility(View.GONE);
			tvStorebuyState.setTextColor(context.getResources().getColor(R.color.store_state_gree));
		}
		else if(state==3){
			strState="已退款";
			tabBtn.setVisibility(View.GONE);
			tvStorebuyState.setTextColor(context.getResources().getColor(R.color.store_state_red));
		}
		else if(state==4){
			strState="部分消费";
			if (type==typeVerify) {
				tabBtn.setVisibility(View.VISIBLE);
			}
			else {
				tabBtn.setVisibility(View.GONE);
			}
			tvStorebuyState.setTextColor(context.getResources().getColor(R.color.store_state_bule));
		}
		tvStorebuyState.setText(strState);
	}

	private void taskVerifyCode() {
		// On "200" the details are loaded again, so the new state redraws the label and the row;
		// for example, an order going from state 1 to 2 hides the buttons.
		O2oApi.verify(orderPwd, new CommonCallback<String>() {
			public void onSuccess(String result) {
				try {
					if (!TextUtils.isEmpty(result)) {
                       JSONObject obj = new JSONObject(result);
                       if (obj.getString("code").equals("200")) {
						showToast("验证成功");
						loadDate();
					   }else {
						showToast("验证失败");
					   }
					}else {
						showToast("获取失败");
					} 
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				
			}

			@Override
			public void onCancelled(CancelledException arg0) {
				
			}
		});
		
	}
	
	/**
	 * A new builder and layout are made on each call, and tvSubmit and tvCancle are rebound to the
	 * views inside that layout.
	 */
	public void createShowIfCaptureDialog(){
		 customAlertDialog = new AlertDialog.Builder(context,R.style.shakeDialogStyle);  
		  View view = inflater.inflate(R.layout.show_dialog_ifcaptrue, null);  
		 	customAlertDialog.setView(view); 
		 	tvSubmit = (TextView) view.findViewById(R.id.tv_sao_submit);
		 	tvCancle=(TextView) view.findViewById(R.id.tv_sao_cancle);
		 	tvSubmit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// dialogIfCapture is already assigned by the time a click arrives, because
					// show() returns before any button can be pressed.
					StoreOrderDetailActivity.this.finish();
					OpenHandler.openCaptureActivity(context,true);
					dialogIfCapture.dismiss();
				}
			});
		 
		 tvCancle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StoreOrderDetailActivity.this.finish();
					dialogIfCapture.dismiss();
				}
			});
		 dialogIfCapture=customAlertDialog.show();
	}

}
