/*
 * Looks up a customer's outstanding utility bill and hands payment off to an external bank app. A
 * bill type from the launching intent picks the title and the sub-business code sent with every
 * server call. Typing or picking an account number runs a query whose XML reply fills the result
 * panel and sets mFeeUserNo, which the pay button requires. Paying needs a login and the bank app
 * installed; it then creates an order on the server, keeps the order's merchant sequence number
 * while parsing the reply, and launches the bank app with the URL-encoded reply, whose returned
 * result picks the success screen and is reported back to the server.
 */
package com.torvevo.taiwanwang.ui.payment.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.cisapi.CisApi;
import com.torvevo.taiwanwang.db.PaymentCardHistoryDao;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.payment.bean.PaymentQuery;
import com.torvevo.taiwanwang.ui.payment.xml.PaymentQueryXmlHandler;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.ui.xml.BaseXmlDetailHandler;
import com.torvevo.taiwanwang.ui.xml.SAXParserUtils;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.XEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.xml.sax.SAXException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_payment_query)
public class PaymentQueryActivity extends BaseActivity {

	@ViewInject(R.id.edit)
	private XEditText edit;
	
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.add_card_btn)
	private ImageView add_card_btn;
	// 客户应缴金额
	@ViewInject(R.id.payFeeSum)
	private TextView tv_payFeeSum;
	// 用电单位
	@ViewInject(R.id.feeUserName)
	private TextView tv_feeUserName;
	// 用电地址
	@ViewInject(R.id.address)
	private TextView tv_address;
	// 欠费月份
	@ViewInject(R.id.months)
	private TextView tv_months;
	// 用电编号
	@ViewInject(R.id.feeUserNo)
	private TextView tv_feeUserNo;
	// 查询日期
	@ViewInject(R.id.qryDate)
	private TextView tv_qryDate;
	// 查询流水号
	@ViewInject(R.id.qrySeq)
	private TextView tv_qrySeq;
	@ViewInject(R.id.query_result_layout)
	private ViewGroup queryResultLayout;
	@ViewInject(R.id.card_list_query)
	private ListView cardlist;

	private PaymentQuery paymentQuery;
	/**
	 * 欠费查询返回的结果
	 */
	private Result queryResult;

	/**
	 * Bill type from the intent's "type" extra, 0 when absent; it is also passed to the saved-card
	 * lookup and to the card list screen.
	 */
	private int type;
	//生活缴费小类型
	private String subBusiType;
	
	/**
	 * 查询放回的用电编号
	 */
	private String mFeeUserNo;
	private Myadapter adapter;
	
	private PaymentCardHistoryDao dao;
	/**
	 * Saved account numbers last read by getMyCard; the adapter only sees them after setList
	 * copies this reference.
	 */
	private List<PaymentQuery> plist;
	/**
	 * Toggle for the edit box's right icon: true means the next tap loads and shows the saved
	 * list, false means the next tap hides it.
	 */
	private boolean showListOnTap = true;
	/**
	 * Filled while parsing the create-order reply and sent by informMessage, so the payment
	 * outcome is reported against the most recently created order.
	 */
	private String merchantSeqNo;
	private String merchantDateTime;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/** 初始化布局 */
	public void init() {
		dao = new PaymentCardHistoryDao();
		
		add_card_btn.setVisibility(View.VISIBLE);
		queryResultLayout.setVisibility(View.GONE);
		

		// A type outside 1 to 4 leaves the title as laid out and subBusiType null, and that null
		// is what the query and order calls then receive.
		type = this.getIntent().getIntExtra("type", 0);

		// 设置标题，设置小类型subBusiType
		switch (type) {
		case 1:
			title.setText("电费");
			subBusiType = "001";
			break;
		case 2:
			title.setText("水费");
			subBusiType = "003";
			break;
		case 3:
			title.setText("燃气费");
			subBusiType = "008";
			break;
		case 4:
			title.setText("有线电视费");
			subBusiType = "004";
			break;

		default:
			break;
		}
		
		adapter  = new Myadapter();

		// Picking a saved number copies it into the edit box and queries at once; getItem returns
		// the number as a String, which the cast here depends on.
		cardlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, 
									View view, 
									int position,
									long id) {
				String cardnum =(String)adapterView.getItemAtPosition(position);
				edit.setText(cardnum);
				PaymentQueryActivity.this.arrearageQuery();
			}
		});

		edit.setDrawableRightListener(new XEditText.DrawableRightListener() {
			@Override
			public void onDrawableRightClick(View view) {
				// When not logged in the flag stays true, so nothing loads and the next tap tries
				// again.
				if(showListOnTap){
					if (User.getInstance().isLogined()) {
						/**获取当前用户登记的水电缴费的户号*/
						
						showListOnTap = false;
						PaymentQueryActivity.this.getMyCard();
					}
				}else{
					showListOnTap = true;
					cardlist.setVisibility(View.GONE);
				}

			}
		});

	}

	/**
	 * Reads the number from the edit box, so list picks and the query button share one path; any
	 * parse error is only logged and setInfo is skipped, leaving the earlier result on screen.
	 */
	private void arrearageQuery() {
		String feeUserNo  =edit.getText().toString();
		if(TextUtils.isEmpty(feeUserNo)){
			showToast("请填写卡号");
		}else{
			CisApi.arrearageQuery(feeUserNo, subBusiType,new CallBack<String>(){
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					try {
						PaymentQueryXmlHandler handler = new PaymentQueryXmlHandler();
						SAXParserUtils.parser(handler, result);

						PaymentQueryActivity.this.paymentQuery = handler.getQuery();
						PaymentQueryActivity.this.queryResult = handler.getResult();
						PaymentQueryActivity.this.setInfo();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			});
		}
		
	}

	// 赋值
	private void setInfo() {
		// A parsed bill takes priority; otherwise the server's Result message is shown, and a
		// generic failure toast covers replies carrying neither. mFeeUserNo is set only here, so
		// paying does nothing until a query has returned a bill.
		if (paymentQuery != null) {
			// 用电编号
			mFeeUserNo = paymentQuery.getFeeUserNo();
			tv_feeUserNo.setText(paymentQuery.getFeeUserNo());
			// 用电单位
			tv_feeUserName.setText(paymentQuery.getFeeUserName());
			// 用电地址
			tv_address.setText(paymentQuery.getAddress());
			// 金额
			tv_payFeeSum.setText(paymentQuery.getPayFeeSum());
			// 欠费月份
			tv_months.setText(paymentQuery.getMonths());
			// 日期
			tv_qryDate.setText(paymentQuery.getQryDate());
			// 查询事件流水号
			tv_qrySeq.setText(paymentQuery.getQrySeq());
			queryResultLayout.setVisibility(View.VISIBLE);
		} else if (queryResult != null) {
			showToast("" + queryResult.getMsg());
		} else {
			showToast("查询失败");
		}
	}

	@Event(R.id.query_btn)
	private void onClickQuery(View v) {
		arrearageQuery();
	}

	@Event(R.id.back_btn)
	private void backClick(View v) {
		finish();
	}

	/** ---------- 以下支付方法 ---------- */
	public static final String BANK_APP_PACKAGE_NAME = "com.yitong.mbank";
	@Event(R.id.pay_btn)
	private void onClickPay(View v) {
		// No bill has been queried yet, so there is nothing to pay.
		if (TextUtils.isEmpty(mFeeUserNo)) {
			return;
		}

		if (!User.getInstance().isLogined()) {
			gotoLogin();
		}else{
			// 判断是否安装了jsyn app
			if (Utils.isAppInstalled(this, BANK_APP_PACKAGE_NAME)) {
				createOrder();
			} else {
				try {
					// With the bank app missing, its store page is opened instead; the catch
					// covers devices where no activity handles the market link.
					Intent localIntent = new Intent("android.intent.action.VIEW");
					localIntent.setData(Uri
							.parse("market://details?id="
									+ BANK_APP_PACKAGE_NAME));
					localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.startActivity(localIntent);
					showToast("请先安装江苏农信手机银行客户端");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		}
	}

	// 生成订单
	private void createOrder() {
		// The loading dialog shown here is dismissed in the callback's onFinished.
		showDialog("正在加载...");
		CisApi.createOrder(mFeeUserNo, subBusiType, 
				User.getInstance().getUserId(),
				new CallBack<String>(){
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						try {
							if (!TextUtils.isEmpty(result)) {
								// Parsing fills merchantSeqNo and merchantDateTime through the
								// inner handler, but the bank app receives the raw reply itself,
								// URL-encoded as UTF-8 in the "baowen" extra.
								CreateOrderXmlHandler handler = new CreateOrderXmlHandler();
								SAXParserUtils.parser(handler, result.toString());
								String baowen = "";
								try {
									baowen = URLEncoder.encode(result.toString(), "UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								if (!TextUtils.isEmpty(baowen)) {
									Intent intent = new Intent();
									// Targets a fixed activity in the bank app by component name
									// and passes this app's package name; request code 1 links its
									// answer to onActivityResult.
									intent.setComponent(new ComponentName(
											"com.yitong.mbank",
											"com.yitong.mbank.activity.game.AY01Activity"));
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
									intent.putExtra("baowen", baowen);
									intent.putExtra("shop", true);
									intent.putExtra("fromApp", true);
									intent.putExtra("TransId", "AgentBusiness");
									intent.putExtra("packageName", getPackageName());
									startActivityForResult(intent, 1);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFinished() {
						super.onFinished();
						dismissDialog();
					}
			
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 from createOrder is handled. Every outcome ends in informMessage:
		// RESULT_OK with a JSON result whose resultCode is "000000" counts as paid, while a
		// cancelled result, missing data, empty or unparsable JSON, or any other code counts as
		// failed.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (data == null) {
					showToast("支付失败");
					informMessage(false);
				} else {
					String json = data.getStringExtra("result");
					System.out.println(json);
					if (TextUtils.isEmpty(json)) {
						showToast("支付失败");
						informMessage(false);
						return;
					}
					try {
						JSONObject jo = new JSONObject(json);
						String rCode = jo.getString("resultCode");
						String msg = jo.getString("resultMsg");
						// The bank app's resultMsg is shown before the outcome is checked, so a
						// failed payment shows that message followed by the generic failure toast.
						showToast(msg);
						if ("000000".equals(rCode)) {
							//跳转到支付成功页面
							Intent intent = new Intent(this, PaymentResultActivity.class);
							startActivity(intent);
							informMessage(true);
							// Finishing after starting the success screen removes this page from
							// the back stack.
							finish();
						} else {
							showToast("支付失败");
							informMessage(false);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("支付失败");
						informMessage(false);
					}
				}
			} else {
				showToast("支付失败");
				informMessage(false);
			}
		}
	}

	// 支付后通知服务器
	private void informMessage(boolean isPaySuccess) {
		// The empty callback ignores the server's reply, so a failed notification is never shown
		// to the user.
		CisApi.informMessage(merchantSeqNo, isPaySuccess, new CallBack<String>(){});
	}

	// 创建订单解析返回的xml
	class CreateOrderXmlHandler extends BaseXmlDetailHandler {
		/**
		 * Captures the trimmed text of MerchantSeqNo and MerchantDateTime elements into the
		 * activity's fields before delegating to the base handler; other tags are left entirely to
		 * the base class, and any exception is only logged.
		 */
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			try{
				String data = buffer.toString();
				if (data != null) {
					data = data.trim();
					if ("MerchantSeqNo".equals(tag)) {
						merchantSeqNo = data;
					} else if ("MerchantDateTime".equals(tag)) {
						merchantDateTime = data;
					}
				}
				super.endElement(uri, localName, qName);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 前往登录
	 */
	private void gotoLogin() {
		ToastUtils.showToast("请先登录");
		Intent intent = new Intent(context, UserLoginActivity.class);
		context.startActivity(intent);
	}
	
	@Event(R.id.add_card_btn)
	private void addCardActivity(View v) {
		
		if(!User.getInstance().isLogined()){
			gotoLogin();
		}else{
			// Passes the current bill type on to the card list screen.
			Intent intent = new Intent(this,PaymentCardListActivity.class);
			intent.putExtra("type", type);
			startActivity(intent);
		}

	}
	
	@Event(R.id.back_btn)
	private void backOnclick(View view) {
		finish();
	}

	/** 读取当前用户保存的缴费户号并显示列表 */
	private void getMyCard() {

		try {
			if(dao!=null){
				// Numbers are fetched for the current user and bill type, and the list is shown
				// and bound only when at least one exists. With none saved, the tap shows nothing
				// while showListOnTap is already false, so the next tap only hides the already
				// hidden list.
				plist = dao.getPaymentCard(User.getInstance().getUserId(), type);
				if (plist != null && plist.size() > 0) {
					cardlist.setVisibility(View.VISIBLE);
					cardlist.setAdapter(adapter);
					adapter.setList();
				}
				adapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps its own reference to plist, refreshed only by setList, and shows each entry's account
	 * number as a row.
	 */
	class Myadapter extends BaseAdapter{
		private List<PaymentQuery> list ;
	
		public Myadapter() {}
		
		public void setList() {
			this.list = plist;
		}

		
		@Override
		public int getCount() {
			return list != null ? list.size() : 0;		
		}

		@Override
		public Object getItem(int position) {				
			
			// Returns the account number string rather than the PaymentQuery, which both getView
			// and the item click listener cast to String.
			return list.get(position).getFeeUserNo();
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {			
			
			String cardStr = (String) getItem(position);
			
			// A fresh row is inflated for every position; convertView is not reused.
			View view = getLayoutInflater().inflate(R.layout.only_text, null);
			TextView text = (TextView) view.findViewById(R.id.payment_card_num_item);
			text.setText(cardStr);
			
			
			return view;
		}
		
	}
	
}
