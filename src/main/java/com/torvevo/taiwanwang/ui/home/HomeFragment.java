/*
 * Home tab screen: it lists the home-page columns for the stored region, shows the current weather
 * and shows a daily sign-in icon. When the view is created it wires up the list and a
 * "signSuccess" receiver, then refreshes. A refresh either fetches the columns for the stored node
 * code or, when there is no code, opens the city picker child fragment. After each load finishes,
 * it rechecks today's sign-in and asks for the open-app score. Weather goes in two steps: a city
 * name, taken from the stored node or a location fix, is turned into a city code, and that code
 * fetches the current weather. The picker's open state in isAddedCityFragment is shared by the
 * toggle, the back key and the selection callback.
 */
package com.torvevo.taiwanwang.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.WeatherApi;
import com.torvevo.taiwanwang.api.WeatherPaser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Node;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.bean.Weather;
import com.torvevo.taiwanwang.bean.WeatherCity;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.event.MainTabEvent;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.location.LocationService;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.OnClickBackKeyListener;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.home.adapter.HomeAdapter;
import com.torvevo.taiwanwang.ui.search.activity.SearchActivity;
import com.torvevo.taiwanwang.ui.user.UserBookInActivity;
import com.torvevo.taiwanwang.ui.user.UserHuodongActivity;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.ui.weather.activity.WeatherActivity;
import com.torvevo.taiwanwang.ui.web.WebActivity;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.view.UserBookInDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, OnClickBackKeyListener {

	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;

	@ViewInject(R.id.swipeRefreshLayout)
	private SwipeRefreshLayout refreshLayout;

	@ViewInject(R.id.choose_city_btn)
	private TextView choiceCityBtn;

	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;

	// 签到图标
	@ViewInject(R.id.fragment_home_iv_sign)
	private ImageView iv_sign;

	// 窗口弹出
	private UserBookInDialog userBookInDialog;
	/**
	 * Shared by clickSign and the dialog's record link; it holds whichever intent was started
	 * last.
	 */
	Intent intent;

	@ViewInject(R.id.home_weather)
	private ImageView wea_img;
	@ViewInject(R.id.home_W_info)
	private TextView wea_info;
	@ViewInject(R.id.home_w_tempeture)
	private TextView wea_tem;

	private Resources res;

	/**
	 * True while a CityFragment sits on the child back stack; every push or pop must flip it, or
	 * the toggle and the back key would act on the wrong state.
	 */
	private boolean isAddedCityFragment = false;

	private HomeAdapter homeAdapter;

	/**
	 * Assigned only by signImagViewIsVisible from User.getInstance(); null until the first check,
	 * which clickSign guards against.
	 */
	private User user;

	/**
	 * Rewritten after each city-name lookup and empty when the lookup finds no match; it is passed
	 * to the weather fetch and to WeatherActivity.
	 */
	private String cityCode = "";

	/**
	 * Hides the sign icon when another screen broadcasts "signSuccess"; it is registered in
	 * onViewCreated and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction() != null
					&& intent.getAction().equals("signSuccess")) {
				iv_sign.setVisibility(View.GONE);
			}
		}
	};
	private List<WeatherCity> cityList;
	/**
	 * Starts as an empty object so the weather onFinished can read getMintemp1 even if onSuccess
	 * never ran; in that case the views show N/A.
	 */
	private Weather weather = new Weather();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Must run before onRefresh, which uses refreshLayout and homeAdapter.
		init();
		IntentFilter filter = new IntentFilter();
		filter.addAction("signSuccess");
		context.registerReceiver(receiver, filter);

		onRefresh();
	}

	/**
	 * Prefers the stored node's name; with no node, it makes a one-shot location request.
	 * replaceAll removes every 市, 县 or 区 character, so 台北市 becomes 台北 before the lookup.
	 */
	private void setHomeWeather() {
		if (ConfigKeep.getNode() != null) {
			String name = ConfigKeep.getNode().getName();
			getCityCodeByName(name.replaceAll("(市|县|区)", ""));
		} else {
			LocationService locationService = LocationService.getInstance(x.app());
			locationService.requestLocation(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation bdLocation) {
					String city = bdLocation.getCity();
					// If the fix has no city, no lookup is made and the weather views keep
					// whatever they showed.
					if (!TextUtils.isEmpty(city)) {
						getCityCodeByName(city.replaceAll("(市|县|区)", ""));
					}
				}
			});
		}
	}

	/**
	 * The adapter gets the label click listener for its entry buttons. The city button text and
	 * the weather are set here only when a node is already stored.
	 */
	private void init() {
		res = getResources();
		homeAdapter = new HomeAdapter(getContext());
		refreshLayout.setOnRefreshListener(this);
		homeAdapter.setLabelListener(listener);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(homeAdapter);

		if (ConfigKeep.getNode() != null) {
			choiceCityBtn.setText(ConfigKeep.getNode().getName());
			setHomeWeather();
		}
	}

	// 根据城市名获取城市code
	private void getCityCodeByName(String cityName) {
		try {
			WeatherApi.getCityAddByName(cityName, new CallBack<String>() {
				@Override
				public void onSuccess(String result) {

					// The first match wins; any further cities in the result are ignored.
					cityList = WeatherPaser.parseCityData(result);
					if (cityList != null && cityList.size() > 0) {
						cityCode = cityList.get(0).getCityCode();
					} else {
						cityCode = "";
					}
				}

				@Override
				public void onFinished() {
					super.onFinished();
					// onFinished follows success or failure alike, so the weather fetch always
					// runs. After a failed lookup, cityCode keeps its previous value, because
					// onSuccess did not run.
					getHomeWeather(cityCode);
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取实时天气
	 */
	private void getHomeWeather(String cityCode) {
		try {
			WeatherApi.getCurrentWeatherByCityCode(cityCode,
					new CallBack<String>() {
						@Override
						public void onSuccess(String result) {

							weather = WeatherPaser.parseWeatherData(result);

						}

						@Override
						public void onFinished() {
							super.onFinished();
							// An empty minimum temperature is the no-data signal, which covers a
							// fetch that never reached onSuccess.
							if (TextUtils.isEmpty(weather.getMintemp1())) {
								wea_tem.setText("N/A");
								wea_info.setText("N/A");
								wea_img.setImageResource(R.mipmap.torvevo0);
							} else {
								// For example, mintemp1 "18" and temp1 "25" display as "18/25°".
								wea_tem.setText(weather.getMintemp1() + "/"
										+ weather.getTemp1() + "°");
								wea_info.setText(weather.getNow_text());
								// The icon is looked up by name as "torvevo" plus the weather code,
								// e.g. code 3 gives mipmap torvevo3; a code with no matching
								// drawable yields id 0.
								wea_img.setImageResource(
										getResources().getIdentifier(
												"torvevo" + weather.getCode1(),
												"mipmap",
												getContext().getPackageName()));
							}
						}
					});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onClickBackKey() {
		boolean isDeal = false;
		// The key is consumed only while the city picker is open; returning false lets the caller
		// handle back normally.
		if (isAddedCityFragment) {
			FragmentManager fm = getChildFragmentManager();
			fm.popBackStack();
			showMainBottomLayout();
			isAddedCityFragment = false;
			isDeal = true;
		}
		return isDeal;
	}

	@Event(R.id.choose_city_btn)
	private void onClickChooseCity(View view) {
		toggleCityLayout();
	}

	private void toggleCityLayout() {
		if (isAddedCityFragment) {
			FragmentManager fm = getChildFragmentManager();
			fm.popBackStack();
			showMainBottomLayout();
			isAddedCityFragment = false;
		} else {
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// The same slide-up pair is used for add and for pop, so closing replays the opening
			// animation.
			ft.setCustomAnimations(R.anim.base_slide_up_in,
					R.anim.base_slide_up_out, R.anim.base_slide_up_in,
					R.anim.base_slide_up_out);
			CityFragment fragment = new CityFragment();
			fragment.setOnSelectCityListener(onSelectCityListener);
			ft.add(R.id.city_container, fragment);
			// Putting the picker on the back stack is what lets popBackStack in the close branch
			// and in onClickBackKey remove it.
			ft.addToBackStack(null);
			// State loss is allowed because this can run from loadData during a refresh, possibly
			// after the state is saved.
			ft.commitAllowingStateLoss();
			hideMainBottomLayout();
			isAddedCityFragment = true;
		}
	}

	/**
	 * Both show and hide do nothing unless the host is MainActivity.
	 */
	private void showMainBottomLayout() {
		Activity activity = getActivity();
		if (activity instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) activity;
			mainActivity.showBottomLayout();
		}
	}

	private void hideMainBottomLayout() {
		Activity activity = getActivity();
		if (activity instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) activity;
			mainActivity.hideBottomLayout();
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The clicked view's tag picks the action. Six of the eight tags post a MainTabEvent
			// so the host switches tabs, and 更多 maps to the 服务 tab. 活动 and 电商 open activities, and
			// any other tag does nothing.
			String tag = (String) v.getTag();
			switch (tag) {
			case "资讯":
				EventBus.getDefault().post(new MainTabEvent("资讯"));
				break;
			case "直播":
				EventBus.getDefault().post(new MainTabEvent("直播"));
				break;
			case "电视":
				EventBus.getDefault().post(new MainTabEvent("电视"));
				break;
			case "广播":
				EventBus.getDefault().post(new MainTabEvent("广播"));
				break;
			case "活动":
				startActivity(new Intent(context, UserHuodongActivity.class));
				break;
			case "报纸":
				EventBus.getDefault().post(new MainTabEvent("报纸"));
				break;
			case "电商":
				// The shop page opens in the in-app WebActivity, which receives its address as the
				// intent data.
				Intent i = new Intent(context, WebActivity.class);
				i.setData(Uri.parse("https://weidian.com/?userid=SHOP_ID"));
				context.startActivity(i);
				break;
			case "更多":
				EventBus.getDefault().post(new MainTabEvent("服务"));
				break;
			}
		}
	};

	private CityFragment.OnSelectCityListener onSelectCityListener = new CityFragment.OnSelectCityListener() {
		@Override
		public void onSelectCity(Node city) {
			// The selection comes from the open picker, so onClickBackKey pops it and restores the
			// bottom bar. Only then are the node stored and the columns reloaded.
			onClickBackKey();
			ConfigKeep.setNode(city);
			choiceCityBtn.setText(city.getName());
			onRefresh();
		}
	};

	// 搜索
	@Event(R.id.search_btn)
	private void onClickSearch(View view) {
		Intent intent = new Intent(getActivity(), SearchActivity.class);
		getActivity().startActivity(intent);
	}

	
	// 进入天气页面
	@Event(R.id.choose_home_weather)
	private void onWeatherSearch(View view) {
		Intent intent = new Intent(getActivity(), WeatherActivity.class);
		// May be empty if no lookup has succeeded yet.
		intent.putExtra("cityCode", cityCode);
		getActivity().startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// The spinner is shown even for the first load from onViewCreated, not only for pulls.
		refreshLayout.setRefreshing(true);
		loadData();
	}

	private void loadData() {
		String nodeCode = ConfigKeep.getNodeCode();
		// With no stored node code, no request is made and the picker is toggled instead; if the
		// picker is already open, this toggle closes it.
		if (TextUtils.isEmpty(nodeCode)) {
			toggleCityLayout();
		} else {
			Api.getHomePageData(ConfigKeep.getNodeCode(),
					new CallBack<String>() {
						@Override
						public void onSuccess(String result) {
							// The parsed list replaces the adapter's columns wholesale.
							List<Column> columns = JsonParser
									.getHomePageData(result);
							homeAdapter.setColumns(columns);
							homeAdapter.notifyDataSetChanged();
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							super.onError(ex, isOnCallback);
							// A failed load clears the list rather than keeping stale columns.
							homeAdapter.setColumns(null);
							homeAdapter.notifyDataSetChanged();
						}

						@Override
						public void onFinished() {
							// This runs after success or error: it hides the first-load overlay,
							// stops the spinner, then refreshes the sign icon and requests the
							// open-app score.
							loading_layout.setVisibility(View.GONE);
							refreshLayout.setRefreshing(false);
							signImagViewIsVisible();
							addScoreByOpenClient();
						}
					});
		}
	}

	/**
	 * Only logged-in users are scored. The user is read from SharedUser storage, and the toast
	 * shows the points parsed from the reply. This runs after every load, pulls included.
	 */
	private void addScoreByOpenClient() {
		if (User.isAlreadyLogined()) {
			SharedUser sharedUser = new SharedUser(getActivity());
			User user = sharedUser.readUserInfo();
			CallBack<String> callback = new CallBack<String>() {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					try {
						ToastUtils.showToastCustom(context.getString(R.string.open_app), JsonParser.getPoints(result));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinished() {
					super.onFinished();
				}
			};
			Api.addScoreByOpenClient(user.getUserId(), callback);
		}
	}

	// 签到功能
	@Event(R.id.fragment_home_iv_sign)
	private void clickSign(View view) {

		// user comes from the last signImagViewIsVisible call; null or logged out sends the user
		// to the login screen.
		if (user != null && user.isLogined()) {
			// 选择显示用户签到窗口
			showUserBookinDailog(false);
		} else {
			showToast("请先登录");
			intent = new Intent(context, UserLoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 创建用户签到窗口
	 */
	private void showUserBookinDailog(final boolean isTodaySigned) {
		// isTodaySigned is passed to the dialog and forwarded to the record screen.
		userBookInDialog = new UserBookInDialog(context,
				R.style.bookinDialogStyle, isTodaySigned,
				new UserBookInDialog.MyUserBookInListener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						// 签到
						case R.id.dialog_userbookin_text_rl:
							showDialog("签到中...");
							// The numeric user id is turned into a string by concatenation.
							Api.userBookin(user.getUserId() + "",
									new Callback.CommonCallback<String>() {

										@Override
										public void onSuccess(String result) {
											dismissDialog();
											try {
												JSONObject obj = new JSONObject(
														result);
												String resultCode = obj
														.getString("suc");
												String msg = obj
														.getString("message");

												// A "suc" value of "1" means signed in: the dialog
												// closes, the icon hides and a points toast follows.
												// Any other value shows the server's message.
												if ("1".equals(resultCode)) {
													showToast("签到成功");
													userBookInDialog.dismiss();
													iv_sign.setVisibility(View.GONE);

													ToastUtils.showToastCustom(context.getString(R.string.sign_success), JsonParser.getPoints(result));
												} else {
													showToast(msg);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										@Override
										public void onError(Throwable ex,
												boolean isOnCallback) {
											dismissDialog();
											showToast("签到失败");
										}

										@Override
										public void onCancelled(
												Callback.CancelledException cex) {
											dismissDialog();
											showToast("签到失败");
										}

										@Override
										public void onFinished() {
											dismissDialog();
										}
									});
							break;
						// 查看签到记录
						case R.id.dialog_userbookin_looktable:

							// Opens the sign-in record screen with the same today-signed flag the
							// dialog was given.
							intent = new Intent(context,
									UserBookInActivity.class);
							intent.putExtra("isTodaySigned", isTodaySigned);

							startActivity(intent);
							userBookInDialog.dismiss();
							break;
						}

					}
				});
		Window window = userBookInDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// Touching outside does not close the dialog; it closes on success or via the record link.
		userBookInDialog.setCanceledOnTouchOutside(false);
		userBookInDialog.show();
		// 去除padding
		window.getDecorView().setPadding(0, 0, 0, 0);
		// WRAP_CONTENT on both sides sizes the window to the dialog's own layout instead of the
		// theme default.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	/**
	 * 设置签到图片是否显示
	 */
	private void signImagViewIsVisible() {
		// Refreshes the user field; this runs on resume and after each load, so it tracks logins
		// made elsewhere.
		user = User.getInstance();
		if (user.isLogined()) {
			// 年月
			Date now_Data = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
			final String date1 = sdf1.format(now_Data);
			final String date2 = sdf2.format(now_Data);

			Api.getUserBookinInfo(user.getUserId() + "", date1,
					new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String result) {
							List<String> signedDates = JsonParser
									.getSignedDates(result);
							// 标记签到
							boolean isTodaySigned = false;
							// Linear scan for today's date; an empty list leaves the flag false,
							// so the icon shows.
							for (int i = 0; i < signedDates.size(); i++) {
								if (date2.equals(signedDates.get(i))) {
									isTodaySigned = true;
									break;
								}
							}
							if (!isTodaySigned) {
								iv_sign.setVisibility(View.VISIBLE);
							} else {
								iv_sign.setVisibility(View.GONE);
							}
						}

						// Errors and cancellations are ignored, and the icon keeps its current
						// visibility.
						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
						}

						@Override
						public void onCancelled(
								Callback.CancelledException cex) {
						}

						@Override
						public void onFinished() {
						}
					});
		} else {
			iv_sign.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		signImagViewIsVisible();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onViewCreated, using the same context.
		context.unregisterReceiver(receiver);
	}
}
