/*
 * Order-confirmation screen for a product priced in points, read from the intent extra "product".
 * Delivery type 1 shows the pick-up address and merchant; type 2 shows a delivery address or an
 * add-address button. For a logged-in user, it fetches the point balance and the address list
 * without waiting for either. The balance greys out and disables submit when it is too low, and
 * the list supplies the default address. A quantity stepper recomputes the total and repeats the
 * balance check. Submitting sends the quantity and delivery fields, and the address picker's
 * result replaces the chosen address.
 */
package com.torvevo.taiwanwang.ui.integral.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.bean.UserReceiveAddress;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.integral.bean.Product;
import com.torvevo.taiwanwang.ui.o2o.view.AddAndSubView;
import com.torvevo.taiwanwang.ui.user.UserAddressActivity;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单提交页面
 */
@ContentView(R.layout.activity_product_commit_activity)
public class OrderCommitActivity extends BaseActivity implements
		ImageLoaderInterface {
	@ViewInject(R.id.product_name)
	private TextView product_name;
	@ViewInject(R.id.product_total)
	private TextView product_total;
	@ViewInject(R.id.product_integral)
	private TextView integral;
	@ViewInject(R.id.product_img)
	private ImageView product_img;
	@ViewInject(R.id.linear_addsubview)
	private LinearLayout linear_addsubview;
	@ViewInject(R.id.address)
	private TextView tv_address;
	@ViewInject(R.id.linkMan)
	private TextView tv_linkMan;
	@ViewInject(R.id.phoneNumber)
	private TextView tv_phoneNumber;
	@ViewInject(R.id.product_commit)
	private TextView product_commit;
	@ViewInject(R.id.notice)
	private TextView notice;
	@ViewInject(R.id.pickUpAddress)
	private TextView pickUpAddress;
	@ViewInject(R.id.merchantName)
	private TextView merchantName;
	@ViewInject(R.id.add_address)
	private TextView add_address;
	@ViewInject(R.id.deliveryType1)
	private LinearLayout deliveryType1;
	@ViewInject(R.id.deliveryType2)
	private RelativeLayout deliveryType2;

	/**
	 * Price times quantity in points, written only by the stepper callback.
	 */
	private int total;
	private User user;
	private Product product;
	/**
	 * Point balance from getScoreDetails. It stays 0 until that reply arrives, so quantity changes
	 * made earlier compare against 0.
	 */
	private int user_Integal;
	/**
	 * Overwritten by setAdderssInfo for display. addOrderForm sends userAddress fields instead.
	 */
	private String address = "北三环中路";
	private String linkMan;
	private String phoneNumber;
	/**
	 * Delivery address to submit. It is picked from the fetched list or replaced by
	 * onActivityResult, and it is required for delivery type 2.
	 */
	private UserReceiveAddress userAddress;
	/**
	 * Starts at 1, is updated by the stepper and is sent as the order quantity.
	 */
	private int commodityNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		user = User.getInstance();
		// Without login neither request runs, so the balance stays 0 and userAddress stays null.
		if (user.isLogined()) {
			getScoreDetails();
			getUserAddresses();
		}
		product = (Product) getIntent().getSerializableExtra("product");
		if (product != null) {
			product_name.setText(product.getName());
			integral.setText(product.getPrice() + "");
			// Shows the first picture, or passes an empty string when there are none.
			imageLoader.displayImage(
					(product.getPics() != null && product.getPics().size() > 0) ? product
							.getPics().get(0) : "", product_img, options);
			product_total.setText(product.getPrice() + "积分");
			// Type 1 hides the address rows. For type 2, onFinished of getUserAddresses decides
			// which address row is shown.
			if (product.getDeliveryType() == 1) {// 自取
				deliveryType1.setVisibility(View.VISIBLE);
				deliveryType2.setVisibility(View.GONE);
				add_address.setVisibility(View.GONE);
				pickUpAddress.setText(product.getPickUpAddress());
				merchantName.setText(product.getMerchantName());
			} else if (product.getDeliveryType() == 2) {// 快递
				deliveryType1.setVisibility(View.GONE);
			}

		}

		AddAndSubView addAndSubView = new AddAndSubView(this);
		linear_addsubview.addView(addAndSubView);
		// Caps the selectable quantity at 2000.
		addAndSubView.setBuyer_limit(2000);
		addAndSubView.setNum(commodityNumber);// 设置商品的个数
		addAndSubView
				.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {

					@Override
					public void onNumChange(View view, int num) {
						// For example, price 50 and num 3 give total 150. With a balance of 120
						// the notice appears and submit turns grey and unclickable.
						total = product.getPrice() * num;
						product_total.setText(total + "积分");
						commodityNumber = num;
						if (user_Integal < total) {
							notice.setVisibility(View.VISIBLE);
							product_commit.setClickable(false);
							product_commit.setBackgroundColor(getResources()
									.getColor(R.color.div_gray));
						} else {
							notice.setVisibility(View.GONE);
							product_commit.setClickable(true);
							product_commit.setBackgroundColor(getResources()
									.getColor(R.color.colorPrimary));
						}
					}
				});
	}

	private void getUserAddresses() {
		Api.getUserAddresses(user.getUserId() + "",
				new CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject obj = new JSONObject(result);
							String resultCode = obj.getString("suc");
							String message = obj.getString("message");
							// Addresses are read only when "suc" is "1". Otherwise userAddress
							// stays as it was.
							if ("1".equals(resultCode)) {
								List<UserReceiveAddress> addressList = JsonParser
										.getAddresses(result);
								if (addressList != null && addressList.size() > 0) {
									// If several addresses are flagged default, the last one wins.
									// If none is flagged, the first in the list is used.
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
						// Per xUtils, onFinished runs after success, error or cancel. So for type
						// 2 either the found address or the add-address button is shown, even when
						// the request failed.
						if(product.getDeliveryType()==2){
							if (userAddress != null) {
								setAdderssInfo(userAddress);
							}else {
								deliveryType2.setVisibility(View.GONE);
								add_address.setVisibility(View.VISIBLE);
							}
						}

					}
				});
	}

	private void getScoreDetails() {
		user = User.getInstance();
		if (null != user) {
			try {
				// A fresh Page is passed, and the total is read as "totalScore" from the filtered
				// reply. The check uses a single unit price, because the quantity starts at 1.
				// This path only disables submit and never re-enables it.
				Api.getIntegralData(user.getUserId(), new Page(),
						new Callback.CommonCallback<String>() {
							@Override
							public void onSuccess(String result) {
								try {
									JSONObject object = JsonParser
											.filterData(result);
									user_Integal = object.getInt("totalScore");

									if (user_Integal < product.getPrice()) {
										notice.setVisibility(View.VISIBLE);
										product_commit
												.setClickable(false);
										product_commit.setBackgroundColor(getResources()
												.getColor(R.color.div_gray));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onCancelled(
									CancelledException cex) {
							}

							@Override
							public void onError(Throwable ex,
									boolean isOnCallback) {
							}

							@Override
							public void onFinished() {
							}
						});
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Event(R.id.product_commit)
	private void commitClick(View view) {
		if (OpenHandler.openUserVoteZan(context)) {
			addOrderForm();
		}
	}

	private void addOrderForm() {
		// For type 2 an address is required, and its detail, receiver name and phone are sent.
		// Type 1 sends the product's pick-up address with empty name and phone. Any other type
		// sends three empty strings.
		if (product == null) {
			showToast("商品不能为空!");
		} else {
			String comit_adress = "";
			String comit_linkMan = "";
			String commit_phoneNumber = "";
			if (product.getDeliveryType() == 2) {
				if (userAddress == null) {
					showToast("地址不能为空!");
					return;
				}
				comit_adress = userAddress.getDetailAddress();
				comit_linkMan = userAddress.getReceiverName();
				commit_phoneNumber = userAddress.getPhone();
			} else if (product.getDeliveryType() == 1) {
				comit_adress = product.getPickUpAddress();
			}
			// Submit is disabled while the request is in flight, and onFinished makes it clickable
			// again whatever the outcome.
			product_commit.setClickable(false);
			Api.addOrderForm(product.getId(), commodityNumber, comit_adress,
					comit_linkMan, commit_phoneNumber, 1,
					new CommonCallback<String>() {
						@Override
						public void onSuccess(String result) {
							try {
								JSONObject obj = JsonParser.filterData(result);
								String code = obj.getString("result");
								String message = obj.getString("message");
								// Success means "result" equals "1". The screen closes 800 ms
								// after the toast, and any other code shows the server's message.
								if (!TextUtils.isEmpty(code)
										&& code.equals("1")) {
									showToast("订单提交成功");
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											finish();
										}
									}, 800);
								} else {
									showToast(message);
								}
							} catch (Exception e) {
								e.printStackTrace();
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
							product_commit.setClickable(true);
						}
					});
		}

	}

	/**
	 * Exact decimal product through BigDecimal. For example, multiply(3, "2.5") returns "7.5". A
	 * v2 that is not a decimal string throws NumberFormatException.
	 */
	public static String multiply(int v1, String v2) {
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.multiply(b2).toString();
	}

	@Event(R.id.back_btn)
	private void backClick(View view) {
		finish();
	}

	/*
	 * 添加地址信息
	 */
	@Event({ R.id.add_address, R.id.edit_address })
	private void addClick(View view) {
		Intent intent = new Intent(this, UserAddressActivity.class);
		// The address screen is opened with request code 1.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any OK result carrying an "address" extra becomes
		// userAddress and is what gets submitted.
		if (resultCode == this.RESULT_OK) {
			if (data != null) {
				UserReceiveAddress addressData = (UserReceiveAddress) data
						.getSerializableExtra("address");
				userAddress = addressData;
				setAdderssInfo(addressData);
			}
		}

	}

	/**
	 * Shows the address row and hides the add button. Province, city, county and detail are joined
	 * with no separators.
	 */
	private void setAdderssInfo(UserReceiveAddress ads) {
		if (ads != null) {
			deliveryType2.setVisibility(View.VISIBLE);
			add_address.setVisibility(View.GONE);
			address = ads.getDetailAddress();
			linkMan = ads.getReceiverName();
			phoneNumber = ads.getPhone();
			tv_address.setText(ads.getProvince() + ads.getCity()
					+ ads.getCounty() + address);
			tv_linkMan.setText(linkMan);
			tv_phoneNumber.setText(phoneNumber);
		}
	}
}
