/*
 * Builds the flash-sale order confirmation screen. init reads the intent's type and
 * FlashSaleContent, turns them into FlashCar rows for the adapter and shows the order amount.
 * onCreate then fetches the user's addresses; once one is chosen, setAdderssInfo shows it and
 * requests the shipping fee for the goods ids in id, and the reply sets the payable total. A
 * FLASH_NUM_CHANGE broadcast recomputes the totals after quantity changes. Submitting posts the
 * rows as JSON with the address and invoice choice, and opens the pay screen on success.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.bean.UserReceiveAddress;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.adapter.FlashSaleCommitAdapter;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashCar;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashOrder;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.ui.user.UserAddressActivity;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.view.ItemDivider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flashsale_commit)
public class FlashSaleCommitActivity extends BaseActivity implements ImageLoaderInterface {
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.list)
	private RecyclerView recycler_view;
	@ViewInject(R.id.order_amount)
	private TextView tv_order_amount;
	@ViewInject(R.id.lin_invoice)
	private LinearLayout lin_invoice;
	@ViewInject(R.id.real_price)
	private TextView tv_real_price;
	@ViewInject(R.id.user_info)
	private TextView user_info;
	@ViewInject(R.id.defalt)
	private TextView defalt;
	@ViewInject(R.id.shipping_fee)
	private TextView tv_shipping_fee;
	@ViewInject(R.id.invoice_info)
	private TextView invoice_info;
	@ViewInject(R.id.user_address)
	private TextView tv_address;
	@ViewInject(R.id.add_address)
	private TextView add_address;
	@ViewInject(R.id.rel_address)
	private RelativeLayout rel_address;
	/**
	 * 0 means a single product bought directly from content; any other value means content carries
	 * a cart list.
	 */
	private int type = 0;
	private FlashSaleContent content;
	private FlashSaleCommitAdapter adapter;
	/**
	 * Rows shown by the adapter, priced by getTotalPrice and serialized by getGoodsContents; in
	 * cart mode it is whatever list content holds.
	 */
	private List<FlashCar> comitList;
	public static final String FLASH_NUM_CHANGE = "num_change";
	public static final int REQUEST_ADDRESS = 1;
	public static final int REQUEST_INVOICE = 2;
	/**
	 * id is one goods id, or in cart mode a comma-joined list of ids, and is sent to the shipping
	 * fee lookup; invoice_des is the invoice title returned by the invoice screen.
	 */
	private String id,invoice_des;
	/**
	 * Last shipping fee from the server: either a number, which add() sums with the price, or the
	 * free-shipping text.
	 */
	private String shipping_fee,linkMan,phoneNumber;
	/**
	 * Invoice choice from the invoice screen: invoice 0 means no invoice; invoice_name 1 shows the
	 * personal option, otherwise invoice_des is shown.
	 */
	private int invoice,invoice_name;
	private UserReceiveAddress userAddress;
	/**
	 * Detail address sent to the shipping fee lookup; setAdderssInfo replaces it with the chosen
	 * address.
	 */
	private String address = "北三环中路";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run first so that content, id and the adapter exist before the address reply
		// triggers the shipping fee request.
		init();
		getUserAddresses();
		registerReceiver();
	}

	private void init() {
		title.setText("订单");
		type = getIntent().getIntExtra("type", 0);
		content = (FlashSaleContent) getIntent().getSerializableExtra("content");
		recycler_view.setLayoutManager(new LinearLayoutManager(context));
		recycler_view.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
		adapter = new FlashSaleCommitAdapter(this);
		recycler_view.setAdapter(adapter);
		setData();
	}

	/**
	 * Recomputes the totals whenever a quantity change is broadcast under FLASH_NUM_CHANGE.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				if (action.equals(FLASH_NUM_CHANGE)) {
					refreshPrice();
				}
			}
		}
	};

	private void registerReceiver() {
		// 广播
		if (context != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(FLASH_NUM_CHANGE);
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Writes the new sum back into content so later shipping replies use it. The payable line adds
	 * the fee only when it is a number, e.g. price "19.9" and fee "10" give 29.9.
	 */
	private void refreshPrice() {
		content.setPrice(String.valueOf(getTotalPrice()));
		tv_order_amount.setText("¥" + getTotalPrice());
		if(!TextUtils.isEmpty(shipping_fee) && !shipping_fee.equals("免邮费")){
			tv_real_price.setText("实付款：" + add(content.getPrice(),shipping_fee));
		}else {
			tv_real_price.setText("实付款：" + content.getPrice());
		}
	}

	private void setData() {
		comitList = new ArrayList<>();
		if (content != null) {
			// Direct purchase: one row with quantity 1 built from content.
			if (type == 0) {
				id = String.valueOf(content.getId());
				FlashCar car = new FlashCar();
				car.setGoodsId(content.getId());
				car.setGoodsName(content.getTitle());
				// Uses the second image, and only when the list holds at least two.
				if (content.getImageList() != null && content.getImageList().size() > 1) {
					car.setImage(content.getImageList().get(1));
				}
				car.setPrice(content.getPrice());
				car.setNum(1);

				// A missing style id becomes 0; a non-numeric one makes parseInt throw.
				if(!TextUtils.isEmpty(content.getGoodsStyleId())) {
					car.setGoods_style_id(Integer.parseInt(content.getGoodsStyleId()));
				} else {
					car.setGoods_style_id(0);
				}

				comitList.add(car);
				tv_order_amount.setText("¥" + content.getPrice());
			} else {
				// Cart mode: the list is taken from content as is, and the ids of its non-null
				// rows are joined, e.g. goods 5 and 8 give "5,8".
				comitList = content.getCarList();
				content.setPrice(String.valueOf(getTotalPrice()));
				tv_order_amount.setText("¥" + getTotalPrice());
				StringBuilder goodIds = new StringBuilder();
				if(comitList != null && comitList.size() > 0) {
					for (FlashCar car : comitList) {
						if (car != null) {
							String goodId = String.valueOf(car.getGoodsId());
							goodIds.append(goodId).append(",");
						}
					}
					// Removes the trailing comma; the builder is empty only when every row was
					// null, which leaves id as an empty string.
					if (goodIds.length() > 1) {
						goodIds.deleteCharAt(goodIds.length() - 1);
					}
					id = goodIds.toString();
				}
			}
		}
		// Runs even when content is null, so the adapter then gets an empty list.
		adapter.setCarList(comitList);
		adapter.notifyDataSetChanged();
	}


	/**
	 * Sums quantity times price over every row, e.g. 2 × "9.5" plus 1 × "3" gives 22.0; a price
	 * that is not a number throws NumberFormatException.
	 */
	private float getTotalPrice() {
		float totalPrice = 0;
		for (int i = 0; i < comitList.size(); i++) {
			FlashCar car = comitList.get(i);
			float price = car.getNum() * Float.parseFloat(car.getPrice());
			totalPrice += price;
		}
		return totalPrice;
	}
	/**
	 * 两个正浮点数据相加
	 * */
	public static String add(String v1, String v2) {
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.add(b2).toString();
	}
	/**乘法*/
	public static String multiply(int num, String s) {
		BigDecimal value1 = new BigDecimal(num);
		BigDecimal value2 = new BigDecimal(s);        
		return value1.multiply(value2).toString();    
	}

	/**
	 * Submitting needs an address, which stays null until getUserAddresses or the address screen
	 * sets one.
	 */
	@Event(value={R.id.lin_invoice,R.id.back,R.id.product_commit,R.id.add_address,R.id.rel_address})
	private void viewClick(View view){
		if (view.getId() == R.id.lin_invoice) {
			Intent intent = new Intent(this, FlashSaleInVoiceActivity.class);
			startActivityForResult(intent,REQUEST_INVOICE);
		}else if (view.getId() == R.id.back) {
			finish();
		}else if (view.getId() == R.id.product_commit) {
			if(userAddress == null){
				showToast("地址不能为空");
			}else{
				addGoodsOrder();
			}
		}else if (view.getId() == R.id.add_address || view.getId() == R.id.rel_address) {
			Intent intent = new Intent(this, UserAddressActivity.class);
			startActivityForResult(intent,REQUEST_ADDRESS);
		}
	}

	/**
	 * Serializes each row's cart id, goods id, name, style id and quantity into a JSON array
	 * string. A null or empty list gives "[]", and a JSONException returns null.
	 */
	private String getGoodsContents(List<FlashCar> mListGood) {
		String goodsContents = null;
		try {
			JSONArray jsonArray = new JSONArray();
			if (mListGood != null &&
					mListGood.size() > 0) {

				for (int i = 0; i < mListGood.size(); i++) {
					FlashCar good = mListGood.get(i);
					JSONObject mJsonContent = new JSONObject();
					mJsonContent.put("cartListId", good.getCartId());
					mJsonContent.put("goodsId", good.getGoodsId());
					mJsonContent.put("goodsName", good.getGoodsName());
					mJsonContent.put("goods_style_id", good.getGoods_style_id());
					mJsonContent.put("num", good.getNum());

					jsonArray.put(i, mJsonContent);

				}
			}
			goodsContents = jsonArray.toString();

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return goodsContents;
	}

	/**
	 * Sends the chosen address fields, the store id and name from content, the goods JSON and the
	 * invoice fields; an empty string fills the slot after the detail address.
	 */
	private void addGoodsOrder() {
		String goods = getGoodsContents(comitList);
		try {
			FlashSaleApi.addGoodsOrder(userAddress.getReceiverName(), userAddress.getPhone(), userAddress.getProvince(), userAddress.getCity(),
					userAddress.getCounty(), userAddress.getDetailAddress(), "",content.getStore_id(),content.getStore_name(),goods,invoice,invoice_name,invoice_des,new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					FlashOrder order = FlashSaleJsonParser.addGoodsOrder(result);

					// Success needs a non-empty order number: the order is passed to the pay
					// screen and this screen closes. Otherwise the server's data text is shown if
					// present, else a generic failure message.
					if (order != null && !TextUtils.isEmpty(order.getOrder_sn())) {
						showToast("订单提交成功");
						Intent intent = new Intent(FlashSaleCommitActivity.this, FlashSalePayActivity.class);
						intent.putExtra("order", order);
						startActivity(intent);
						finish();
					} else {
						if(!TextUtils.isEmpty(FlashSaleJsonParser.getDatas(result))) {
							showToast(FlashSaleJsonParser.getDatas(result));
						} else {
							showToast("订单提交失败");
						}
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					showToast("订单提交失败");
				}

				@Override
				public void onCancelled(CancelledException cex) {

				}

				@Override
				public void onFinished() {

				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads the current user's addresses. A default address wins, and the first returned address
	 * is used when none is marked default; a parse failure leaves userAddress unchanged.
	 */
	private void getUserAddresses() {

		User user =User.getInstance();
		Api.getUserAddresses(""+user.getUserId() , new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String resultCode = jsonObject.getString("suc");
					if ("1".equals(resultCode)) {
						List<UserReceiveAddress> addressList = JsonParser.getAddresses(result);
						if (addressList != null && addressList.size() > 0) {

							// The loop does not break, so when several addresses are marked
							// default the last one is kept.
							for (UserReceiveAddress address : addressList) {
								if (address.isDefaultAddress()) {
									userAddress = address;

								}
							}
							if (userAddress == null) {
								userAddress = addressList.get(0);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
				// onFinished runs after success and after error, so the screen updates either way:
				// with no address, the add button shows and the payable line omits shipping.
				if (userAddress != null) {
					setAdderssInfo(userAddress);
				} else {
					if (content != null) {
						tv_real_price.setText("实付款：" + content.getPrice());
					}
					rel_address.setVisibility(View.GONE);
					add_address.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	/**
	 * Shows the address, caches its parts and then fetches the shipping fee for it, so each
	 * address change reprices the order.
	 */
	private void setAdderssInfo(UserReceiveAddress ads) {
		if (ads != null) {
			add_address.setVisibility(View.GONE);
			rel_address.setVisibility(View.VISIBLE);
			if (ads.isDefaultAddress()) {
				defalt.setVisibility(View.VISIBLE);
			} else {
				defalt.setVisibility(View.GONE);
			}
			address = ads.getDetailAddress();
			linkMan = ads.getReceiverName();
			phoneNumber = ads.getPhone();
			user_info.setText(linkMan + "   " + phoneNumber);
			tv_address.setText(ads.getProvince() + ads.getCity() + ads.getCounty() + address);
			getshipping_fee();
		}
	}

	private void getshipping_fee() {
		try {
			// No request is made when id is empty, which happens when content was null or the cart
			// had no usable rows.
			if(!TextUtils.isEmpty(id)) {
				FlashSaleApi.getshipping_fee(id, address,
						new Callback.CommonCallback<String>() {

							@Override
							public void onSuccess(String result) {
								try {
									JSONObject object = new JSONObject(result);
									// Only code 200 reads the fee. Any other code, or a network
									// error, shows the price without shipping, and shipping_fee
									// keeps its previous value.
									if (object.getString("code").equals("200")) {
										shipping_fee = object.getString("shipping_fee");

										if (shipping_fee.equals("免邮费")) {
											tv_shipping_fee.setText(shipping_fee);
											if (content != null) {
												tv_real_price.setText("实付款：" + content.getPrice());
											}
										} else {
											tv_shipping_fee.setText("+¥" + shipping_fee);
											if (content != null) {
												tv_real_price.setText("实付款：" + add(content.getPrice(), shipping_fee));
											}
										}

									} else {
										if (content != null) {
											tv_real_price.setText("实付款：" + content.getPrice());
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {

								if (content != null) {
									tv_real_price.setText("实付款：" + content.getPrice());
								}
							}

							@Override
							public void onCancelled(CancelledException cex) {

							}

							@Override
							public void onFinished() {

							}
						});
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A screen closed without an OK result or without data changes nothing.
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == REQUEST_ADDRESS) {
				// The returned address replaces the current one and reprices shipping.
				UserReceiveAddress addressData = (UserReceiveAddress) data.getSerializableExtra("address");
				userAddress = addressData;
				setAdderssInfo(addressData);
			}else if (requestCode == REQUEST_INVOICE) {
				invoice = data.getIntExtra("invoice", 0);
				invoice_name = data.getIntExtra("invoice_name",0);
				invoice_des = data.getStringExtra("invoice_des");
				// Summary text: none when invoice is 0, personal when invoice_name is 1, otherwise
				// the entered title.
				if (invoice == 0) {
					invoice_info.setText("不开");
				}else {
					if(invoice_name == 1){
						invoice_info.setText("个人");
					}else{
						invoice_info.setText(invoice_des);
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded so that an unregister failure, such as when registration was skipped because
		// context was null, is caught and logged rather than thrown.
		try {
			if(receiver != null) {
				unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
