/*
 * Fragment that sets its header, looks up a weather city code, loads a slide list for the top area
 * and routes taps on its shortcut views to other screens. onViewCreated runs these steps in order,
 * and the TopViewHolder made in initView is used later by the slide callback. The city code comes
 * asynchronously from either the configured node's name or a location request. It is read only
 * when the weather shortcut is tapped. Most shortcuts open a news column by name and id, a web
 * page, or a dedicated activity.
 */
package com.torvevo.taiwanwang.ui.attention;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.WeatherCity;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.location.LocationService;
import com.torvevo.taiwanwang.ui.baoliao.activity.BaoliaoMainListActivity;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.bus.activity.BusActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.house.activity.FangChanMainActivity;
import com.torvevo.taiwanwang.ui.integral.activity.IntegralMainActivity;
import com.torvevo.taiwanwang.ui.job.activity.JobActivity;
import com.torvevo.taiwanwang.ui.liveroom.LiveListActivity;
import com.torvevo.taiwanwang.ui.user.UserHuodongActivity;
import com.torvevo.taiwanwang.ui.viewholder.TopViewHolder;
import com.torvevo.taiwanwang.ui.weather.activity.WeatherActivity;
import com.torvevo.taiwanwang.ui.web.WebActivity;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_attention)
public class AttentionFragment extends BaseFragment {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	
	@ViewInject(R.id.userHeaderBackIcon)
	private ImageView backicon;
	
	@ViewInject(R.id.item_View)
	private RelativeLayout relTop;
	
	/**
	 * Created in initView and filled by the slide callback in initData, so initView must run
	 * first.
	 */
	private TopViewHolder holder;
	
	/**
	 * Last slide list parsed from the server response. It is null when parsing returned null.
	 */
	private List<Content> contentsFind;
	
	/**
	 * Result of the latest city lookup. Only the first entry's code is used.
	 */
	private List<WeatherCity> cityList;
	
	// 获取城市编码
	private String cityCode = "";
	
	/**
	 * Reassigned on each openMoreColunm call to the column just opened.
	 */
	private Column more;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		// Both this call and initData start network requests that finish independently, so either
		// callback may run first.
		setHomeWeather();
		initData();
	}

	private void initView() {
		userHeaderText.setText("发现");
		if(ViewUtils.isWriteThemeImgResId()) {
			userHeaderText.setTextColor(getResources().getColor(R.color.base_title_color));
		}
		backicon.setVisibility(View.GONE);
		holder = new TopViewHolder(relTop, context);
	}

	private void setHomeWeather() {
	       // A configured node takes priority over the device location. Every 市, 县 or 区 character
	       // is removed before the lookup, so 厦门市 is sent as 厦门.
	       if(ConfigKeep.getNode() != null){
	            getCityCodeByName(ConfigKeep.getNode().getName().replaceAll("(市|县|区)", ""));
	        }else{
	            LocationService locationService = LocationService.getInstance(x.app());
	            // If the location result has no city name, no lookup is made and cityCode stays as
	            // it was.
	            locationService.requestLocation(new BDLocationListener() {
	                @Override
	                public void onReceiveLocation(BDLocation bdLocation) {
	                    String city = bdLocation.getCity();
	                    if (!TextUtils.isEmpty(city)) {
	                    	getCityCodeByName(city.replaceAll("(市|县|区)", ""));
	                    }
	                }
	            });
	        }
	}
	
	// 根据城市名称获取城市编码
    private void getCityCodeByName(String city) {
        try {
            // Only onSuccess changes cityCode here. Until a lookup succeeds, the code stays empty.
            WeatherApi.getCityAddByName(city, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    cityList = WeatherPaser.parseCityData(result);
                    // A null or empty list resets the code to empty, so the weather screen then
                    // receives an empty cityCode.
                    if(cityList != null && cityList.size() > 0){
                        cityCode = cityList.get(0).getCityCode();
                    }else{
                        cityCode = "";
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }
            });
        } catch (Throwable e) {
            // Exceptions thrown while starting the request are only printed.
            e.printStackTrace();
        }
    }
	
	private void initData() {
		// 获取幻灯片
		try {
			Api.getFoundFocusData(new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {

				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String result) {
					contentsFind = JsonParser.getFindRecommendList(result);
					// A non-null but empty list still shows the top area. The error and cancel
					// callbacks leave its visibility unchanged.
					if (contentsFind != null) {
						relTop.setVisibility(View.VISIBLE);
						holder.setup(contentsFind);
					} else {
						relTop.setVisibility(View.GONE);
					}
				}

			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every view id listed here is bound to this method and has its own case below. An id added to
	 * this list without a case falls to the default, which does nothing.
	 */
	@Event({ R.id.tv_attention_yy, R.id.tv_attention_traffic, R.id.tv_attention_movie, R.id.tv_attention_live,
			R.id.tv_attention_shops, R.id.tv_attention_integer, R.id.tv_attention_bus, R.id.tv_attention_medical,
			R.id.tv_attention_baoliao, R.id.tv_attention_enterprise, R.id.tv_attention_travel, R.id.tv_attention_weather,
			R.id.tv_attention_water, R.id.tv_attention_electricity, R.id.tv_attention_activity, R.id.tv_attention_liveroom,
			R.id.tv_attention_house, R.id.tv_attention_hotline, R.id.tv_attention_government, 
			R.id.tv_attention_two_qyjfh, R.id.tv_attention_hxlt, R.id.tv_attention_ny })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_attention_house: // 房产
			startActivity(new Intent(context, FangChanMainActivity.class));
			break;
		case R.id.tv_attention_live: // 直播列表
			context.startActivity(new Intent(context, LiveListActivity.class));
			break;
		case R.id.tv_attention_liveroom: // 网页
			Intent intent = new Intent(context, WebActivity.class);
			intent.setData(Uri.parse("https://weidian.com/?userid=1000000000"));
			context.startActivity(intent);
			break;
		case R.id.tv_attention_integer: // 积分商城
			Intent integral = new Intent(context, IntegralMainActivity.class);
			context.startActivity(integral);
			break;
		case R.id.tv_attention_water: // 自来水
			 // openMoreColunm opens the given id as a news column titled with the string resource.
			 openMoreColunm(getString(R.string.str_water), 433);
			break;
		case R.id.tv_attention_electricity: // 电费
				 openMoreColunm(getString(R.string.str_electricity), 434);
			break;
		case R.id.tv_attention_movie: // 影视
			openMoreColunm(getString(R.string.str_moive), 435);
			break;
		case R.id.tv_attention_hotline: // 热线
			openMoreColunm(getString(R.string.str_hotline), 437);
			break;
		case R.id.tv_attention_bus: // 公交查询
			startActivity(new Intent(context, BusActivity.class));
			break;
		case R.id.tv_attention_enterprise: // 求职招聘
				startActivity(new Intent(context, JobActivity.class));
			break;
		case R.id.tv_attention_baoliao: // 爆料
			startActivity(new Intent(context, BaoliaoMainListActivity.class));
			break;
		case R.id.tv_attention_traffic: // 交通
			Intent intentTraffic = new Intent(context, WebActivity.class);
			intentTraffic.setData(Uri.parse("http://traffic.example/UserRelated/Map/Index"));
			context.startActivity(intentTraffic);
			break;
		case R.id.tv_attention_medical: // 美食
			openMoreColunm("美食", 504);
			break;
		case R.id.tv_attention_shops: // 节目
				openMoreColunm("节目", 506);
			break;
		case R.id.tv_attention_travel: // 出行
				openMoreColunm("出行", 452);
			break;
		case R.id.tv_attention_weather:
			// Passes cityCode as it is at tap time. If the city lookup has not finished yet, the
			// code is still empty.
			Intent intentWeather = new Intent(getActivity(), WeatherActivity.class);
			intentWeather.putExtra("cityCode", cityCode);
			getActivity().startActivity(intentWeather);
			break;
		case R.id.tv_attention_yy: // 医药
			OpenHandler.openAttentColunm(context, "医药", 15);
			break;
		case R.id.tv_attention_two_qyjfh: // 两岸企业峰会
			OpenHandler.openAttenColunmNewsList(context, "两岸企业峰会", 17, false);
			break;
		case R.id.tv_attention_hxlt: // 海峡论坛
			OpenHandler.openAttenColunmNewsList(context, "海峡论坛", 16, false);
			break;
		case R.id.tv_attention_ny: // 农业
			OpenHandler.openAttenColunmNewsList(context, "农业", 14, false);
			break;
		case R.id.tv_attention_government: // 政务
			openMoreColunm("政务", 453);
			break;
		case R.id.tv_attention_activity: // 活动
			startActivity(new Intent(context, UserHuodongActivity.class));
			break;
		default:
			break;
		}
	}

	// 以新闻类型打开指定栏目
	private void openMoreColunm(String column_name, int column_Id) {
		// Builds a fresh NEWS Column with the given name and id on each call, then hands it to
		// OpenHandler with the host activity.
		more = new Column();
		more.setName(column_name);
		more.setId(column_Id);
		more.setType(Column.Type.NEWS);
		OpenHandler.openMultipleContent(getActivity(), more);
	}
	
	/**
	 * Static helper usable without a fragment instance. It asks the server for a URL of the given
	 * type and opens that URL in WebActivity. The response must be a JSON object with a non-empty
	 * url field; otherwise nothing opens, and parse errors are only printed.
	 */
	public static void getIntentUrl(int type, final Context context) {
		Api.getIntentUrl(type, new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					try {

						JSONObject objectJson = new JSONObject(result);
						String url = objectJson.getString("url");

						if (!TextUtils.isEmpty(url)) {
							Intent intent = new Intent(context, WebActivity.class);
							intent.setData(Uri.parse(url));
							// Uses the context passed in at the time the response arrives, not at
							// call time.
							context.startActivity(intent);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
	}
}
