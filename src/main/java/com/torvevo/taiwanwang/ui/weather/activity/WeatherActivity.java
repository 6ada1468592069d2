/*
 * Shows weather for every saved city code as one swipeable page per city inside a ScrollLayout.
 * onCreate calls init to bind views and listeners, then initCityName to rebuild the
 * comma-separated code list in SharedPreferences with the intent's code placed first, then
 * getCityWeatherInfo to send one async request per code. Each successful response is parsed and
 * tagged with its code, then appended to weatherList. The whole list is written to a serialized
 * cache file and every page is rebuilt through addCityList. weatherList, newCode and the static
 * allCityNameList and cityCode are shared between the callbacks, the page listener and the
 * add-city result path.
 */
package com.torvevo.taiwanwang.ui.weather.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.WeatherApi;
import com.torvevo.taiwanwang.api.WeatherPaser;
import com.torvevo.taiwanwang.bean.Weather;
import com.torvevo.taiwanwang.bean.WeatherCity;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.Lunar;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.ScrollLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * WEATHER 天气界面
 */
@ContentView(R.layout.activity_weather)
public class WeatherActivity extends BaseActivity {
	/**
	 * Name of the SharedPreferences file that holds the saved city codes.
	 */
	public static final String CITY_INFO = "AM_city_info";
	/**
	 * Key whose value holds every saved code in one comma-terminated string, for example "A,B,".
	 */
	public static final String ALL_CITY_NAME = "all_city_id";
	/**
	 * Rebuilt from preferences by initCityName and initCityName2, and its order sets the order in
	 * which requests are sent.
	 */
	public static List<String> allCityNameList;
	/**
	 * Taken from the "cityCode" intent extra and may be null; the location icon shows only on the
	 * page whose code equals it.
	 */
	public static String cityCode;
	/**
	 * Set in init and returned by getInstance.
	 */
	private static WeatherActivity activity;
	@ViewInject(R.id.weather_title_city_name)
	private TextView cityName;
	@ViewInject(R.id.firstscreen)
	private RelativeLayout fistScreen;

	@ViewInject(R.id.dwicon)
	private ImageView loction_icon;
	/**
	 * Top of the visible display frame, measured in viewInited after the first layout; it stays 0
	 * until that posted runnable has run.
	 */
	private int statusBarHeight;
	@ViewInject(R.id.weather_desc_icon)
	private ImageView weatherIcon;
	@ViewInject(R.id.weather_desc)
	private TextView wdescView;
	@ViewInject(R.id.weathee_week)
	private TextView dayView;
	@ViewInject(R.id.temperature)
	private TextView temperView;
	@ViewInject(R.id.airquality_text)
	private TextView airQualityView;
	@ViewInject(R.id.wind_text)
	private TextView windView;
	@ViewInject(R.id.sd_detail)
	private TextView sdView;
	@ViewInject(R.id.uv_desc)
	private TextView  uvView;
	@ViewInject(R.id.nldetail)
	private TextView nlData;
	/**
	 * Per-page scratch buffer: indexes 0–5 hold the six daily highs and 6–11 the six lows,
	 * overwritten for each page.
	 */
	private int tepStr[] = new int[12];

	/**
	 * The seven fields per day (tv1–tv42) are rebound by addCity to the views of each newly
	 * inflated page, so they always refer to the last page built.
	 */
	@ViewInject(R.id.week1)
	private TextView tv1;
	@ViewInject(R.id.data1)
	private TextView tv2;
	@ViewInject(R.id.weaImg1)
	private ImageView tv3;
	@ViewInject(R.id.maxTemp1)
	private TextView  tv4;
	@ViewInject(R.id.minTemp1)
	private TextView tv5;
	@ViewInject(R.id.wind1)
	private TextView tv6;
	@ViewInject(R.id.pro1)
	private TextView tv7;

	@ViewInject(R.id.week2)
	private TextView tv8;
	@ViewInject(R.id.data2)
	private TextView tv9;
	@ViewInject(R.id.weaImg2)
	private ImageView tv10;
	@ViewInject(R.id.maxTemp2)
	private TextView tv11;
	@ViewInject(R.id.minTemp2)
	private TextView tv12;
	@ViewInject(R.id.wind2)
	private TextView tv13;
	@ViewInject(R.id.pro2)
	private TextView tv14;

	@ViewInject(R.id.week3)
	private TextView tv15;
	@ViewInject(R.id.data3)
	private TextView tv16;
	@ViewInject(R.id.weaImg3)
	private ImageView tv17;
	@ViewInject(R.id.maxTemp3)
	private TextView tv18;
	@ViewInject(R.id.minTemp3)
	private TextView tv19;
	@ViewInject(R.id.wind3)
	private TextView tv20;
	@ViewInject(R.id.pro3)
	private TextView tv21;

	@ViewInject(R.id.week4)
	private TextView tv22;
	@ViewInject(R.id.data4)
	private TextView tv23;
	@ViewInject(R.id.weaImg4)
	private ImageView tv24;
	@ViewInject(R.id.maxTemp4)
	private TextView tv25;
	@ViewInject(R.id.minTemp4)
	private TextView tv26;
	@ViewInject(R.id.wind4)
	private TextView tv27;
	@ViewInject(R.id.pro4)
	private TextView tv28;

	@ViewInject(R.id.week5)
	private TextView tv29;
	@ViewInject(R.id.data5)
	private TextView tv30;
	@ViewInject(R.id.weaImg5)
	private ImageView tv31;
	@ViewInject(R.id.maxTemp5)
	private TextView tv32;
	@ViewInject(R.id.minTemp5)
	private TextView tv33;
	@ViewInject(R.id.wind5)
	private TextView tv34;
	@ViewInject(R.id.pro5)
	private TextView tv35;

	@ViewInject(R.id.week6)
	private TextView tv36;
	@ViewInject(R.id.data6)
	private TextView tv37;
	@ViewInject(R.id.weaImg6)
	private ImageView tv38;
	@ViewInject(R.id.maxTemp6)
	private TextView tv39;
	@ViewInject(R.id.minTemp6)
	private TextView tv40;
	@ViewInject(R.id.wind6)
	private TextView tv41;
	@ViewInject(R.id.pro6)
	private TextView tv42;
	/**
	 * The bottom padding of these layouts lifts each day's bar according to its low temperature.
	 */
	@ViewInject(R.id.progressbarLayout1)
	private LinearLayout pro1Layout;
	@ViewInject(R.id.progressbarLayout2)
	private LinearLayout pro2Layout;
	@ViewInject(R.id.progressbarLayout3)
	private LinearLayout pro3Layout;
	@ViewInject(R.id.progressbarLayout4)
	private LinearLayout pro4Layout;
	@ViewInject(R.id.progressbarLayout5)
	private LinearLayout pro5Layout;
	@ViewInject(R.id.progressbarLayout6)
	private LinearLayout pro6Layout;

	@ViewInject(R.id.cyzsDesc)
	private TextView cyzs;
	@ViewInject(R.id.cyzsAdvice)
	private TextView cyzsAdvice;
	@ViewInject(R.id.sportDesc)
	private TextView sport;
	@ViewInject(R.id.sportAdvice)
	private TextView sportAdvice;
	@ViewInject(R.id.gmDesc)
	private TextView gm;
	@ViewInject(R.id.gmAdvice)
	private TextView gmAdvice;
	@ViewInject(R.id.travelDesc)
	private TextView travel;
	@ViewInject(R.id.travelAdvice)
	private TextView travelAdvice;
	@ViewInject(R.id.xcDesc)
	private TextView carwashing;
	@ViewInject(R.id.xcAdvice)
	private TextView carwashingAdvice;
	/**
	 * Holds one child page per Weather, added in the same order as weatherList.
	 */
	@ViewInject(R.id.weather_city_group)
	public ScrollLayout cityViewGroup;
	private LayoutInflater inflater;
	private List<Weather> weatherList;
	private Dialog dialog;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private File cacheDir;
	private String cacheFile;
	public static final int ADD_CITY_REQUEST_CODE = 0;
	/**
	 * Code whose page addCityList should show after a rebuild; an empty value means the first
	 * page.
	 */
	private String newCode="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initCityName();
		getCityWeatherInfo();
	}

	/**
	 * Returns the most recently initialised instance, or null if none has been created.
	 */
	public static WeatherActivity getInstance() {
		return activity != null ? activity : null;
	}

	/**
	 * 该view已经加载完成，可以获取到控件的宽高和位置等信息
	 */
	private void viewInited() {
		Rect rect = new Rect();
		getWindow();
		cityName.getWindowVisibleDisplayFrame(rect);
		statusBarHeight = rect.top;
	}

	private void init() {
		// Every rebuild creates a new empty list, so pages from a previous instance are not
		// reused.
		activity = this;
		allCityNameList = new ArrayList<>();
		weatherList = new ArrayList<>();
		inflater = getLayoutInflater();
		queryId(cityName, -1);
		cityCode = getIntent().getStringExtra("cityCode");
		if (!TextUtils.isEmpty(cityCode)) {
			newCode = cityCode;
		}
		// Posting defers the measurement until cityName has been laid out, when the frame is
		// valid.
		cityName.post(new Runnable() {
			@Override
			public void run() {
				viewInited();
			}
		});
		shared = this.getSharedPreferences(CITY_INFO, Context.MODE_PRIVATE);
		editor = shared.edit();
		loction_icon.setVisibility(View.VISIBLE);
		queryId(loction_icon, -2);
		// Keeps the title and the location icon in step with the page being shown; the size check
		// ignores pages whose Weather is not in weatherList.
		cityViewGroup.setOnScrollToNextListener(new ScrollLayout.OnScrollToNextListener() {
			@Override
			public void onScrollToNext(View view, int position) {
				if (weatherList.size() - 1 >= position) {
					Weather w = weatherList.get(position);
					cityName.setText(w.getCity());
					// When cityCode is null, equals returns false and the icon is hidden.
					if (w.getwCity().getCityCode().equals(cityCode)){
						loction_icon.setVisibility(View.VISIBLE);
					}else{
						loction_icon.setVisibility(View.GONE);
					}
				}
			}
		});
		queryId(cityViewGroup, -3);
	}

	private void initCityName() {
		// An empty stored value with a code of "A" becomes "A,". A stored list whose first entry
		// already equals cityCode is left unchanged.
		String allCityName = shared.getString(WeatherActivity.ALL_CITY_NAME, "");
		if (TextUtils.isEmpty(allCityName)) {
			if (!TextUtils.isEmpty(cityCode)) {
				editor.putString(WeatherActivity.ALL_CITY_NAME, cityCode + ",");
				editor.commit();
			}
		} else {
			String[] allCityNameArr = allCityName.split(",");
			if (allCityNameArr != null && allCityNameArr.length > 0 && !TextUtils.isEmpty(cityCode) && !allCityNameArr[0].equals(cityCode)) {
				// contains is a substring test on the whole string; replace then removes every
				// occurrence of "cityCode,".
				if (allCityName.contains(cityCode)) {
					allCityName = allCityName.replace(cityCode + ",", "");
				}
				editor.putString(WeatherActivity.ALL_CITY_NAME, allCityName);
				editor.commit();
				allCityName = shared.getString(WeatherActivity.ALL_CITY_NAME, "");
				// Every occurrence of the first entry's text is replaced with cityCode, which puts
				// cityCode at the front.
				allCityName = allCityName.replace(allCityName.split(",")[0], cityCode);
				editor.putString(WeatherActivity.ALL_CITY_NAME, allCityName);
				editor.commit();
			}
		}
		// split drops trailing empty strings, so "A,C," gives ["A","C"], while an empty stored
		// value gives one empty entry.
		String[] allCityNameArr = shared.getString(WeatherActivity.ALL_CITY_NAME, "").split(",");
		if (allCityNameArr != null && allCityNameArr.length > 0) {
			allCityNameList.clear();
			for (int i = 0; i < allCityNameArr.length; i++) {
				allCityNameList.add(allCityNameArr[i]);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private List<Weather> deserializeWeatherList() {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				cacheDir = new File(Environment.getExternalStorageDirectory(), "AM" + File.separator + "weather");
			} else {
				cacheDir = this.getCacheDir();
			}
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			cacheFile = cacheDir + File.separator + "weatherList.db";
			File file = new File(cacheFile);
			if (!file.exists()) {
			    file.createNewFile();
			}
			FileInputStream fis = new FileInputStream(file);
			ObjectInputStream ois = new ObjectInputStream(fis);
			weatherList = (List<Weather>) ois.readObject();
			ois.close();
			fis.close();
			// Builds pages from the cached list right away.
			addCityList(weatherList);
			return weatherList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取所有已保存城市的天气
	private void getCityWeatherInfo() {
		// Requests are sent together without waiting, so weatherList ends up in the order the
		// responses arrive, not the order of the codes.
		for (String city_Code : allCityNameList) {
			loadWeatherTaskByCode(city_Code);
		}
	}

	private void showProgress() {
		dialog = ProgressDialog.show(this, "", "加载天气...");
		dialog.setCancelable(true);
		dialog.show();
	}

	private void hideProgress() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	// 根据城市代码获取天气
	private void loadWeatherTaskByCode(final String city_code) {
		try {
			WeatherApi.getCurrentWeatherByCityCode(city_code, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					Weather weather = WeatherPaser.parseWeatherData(result);
					if (weather != null) {
						WeatherCity wCity = new WeatherCity();
						wCity.setCityCode(city_code);
						weather.setwCity(wCity);
						weatherList.add(weather);
						if (weatherList.size() > 0) {
							// The whole list is rewritten after each success, so the file always
							// holds every city received so far.
							serializeWeatherList(weatherList);
						}
						// Rebuilds all pages each time: with three codes the pages are rebuilt
						// three times, with one, two and then three entries.
						addCityList(weatherList);
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// A failed or cancelled request adds nothing, so that city simply has no page.
					showToast("获取天气失败");
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					showToast("获取天气失败");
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
	 * Overwrites the file at cacheFile with the given list; any exception is only printed.
	 */
	private void serializeWeatherList(List<Weather> weatherList) {
		try {
			FileOutputStream fos = new FileOutputStream(cacheFile);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(weatherList);
			oos.flush();
			oos.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears and rebuilds every page from the list. With codes [X,Y,Z] and newCode Y, the loop
	 * finds index 1 and shows Y's page and name. With no match the index stays 0, and an empty
	 * list leaves the current pages as they are.
	 */
	public void addCityList(List<Weather> weatherList) {
		this.weatherList = weatherList;
		int currentCityIndex = 0;
		if (weatherList.size() > 0) {
			cityViewGroup.removeAllViews();
			cityViewGroup.postInvalidate();
			if (!TextUtils.isEmpty(newCode)) {
				for (int i = 0; i < weatherList.size(); i++) {
					cityViewGroup.addView(addCity(weatherList.get(i)));
					if (weatherList.get(i).getwCity().getCityCode().equals(newCode)) {
						currentCityIndex = i;
					}
				}
				cityName.setText(weatherList.get(currentCityIndex).getCity());
				cityViewGroup.snapToScreen(currentCityIndex);
			} else {
				for (int i = 0; i < weatherList.size(); i++) {
					cityViewGroup.addView(addCity(weatherList.get(i)));
				}
				cityViewGroup.snapToScreen(0);
				cityName.setText(weatherList.get(0).getCity());
			}
		}
	}

	// 为城市创建天气布局
	private View addCity(Weather weather) {
		View view = inflater.inflate(R.layout.weather_city_group, null);
		x.view().inject(this, view);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		int otherLayoutHeight = Utils.dip2px(WeatherActivity.this, statusBarHeight * 2);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,screenHeight - otherLayoutHeight);
		fistScreen.setLayoutParams(params);
		setTodayDetail(weather);
		setWeatherTemper(weather);
		setBottomDetail(weather);
		return view;
	}

	private void setTodayDetail(Weather weather) {
		// Today's icon uses the "torvevo" set through setWeatherIcon, while the forecast row's
		// first day uses setTodayWeatherIcon.
		setWeatherIcon(weatherIcon, weather.getCode1());
		temperView.setText(weather.getNow_temp() + "°");
		wdescView.setText(weather.getNow_text());
		dayView.setText(weather.getDate0() + " " + weather.getWeek1());// 7.10 周四
		windView.setText(weather.getNow_wind_direction() + "风" + weather.getNow_wind_scale() + "级");
		sdView.setText(weather.getHumidity());
		airQualityView.setText(weather.getAir_quality());
		uvView.setText("紫外线强度: "+  weather.getUv_brief());
	}

	// 打印控件ID
	private void queryId(View view, int position) {
		System.out.println("====" + position + "===" + view.getId());
	}

	/**
	 * Integer.parseInt throws NumberFormatException for a non-numeric temperature, and neither
	 * this method nor addCity catches it.
	 */
	private void setWeatherTemper(Weather weather) {

		tepStr[0] = Integer.parseInt(weather.getTemp1());
		tepStr[1] = Integer.parseInt(weather.getTemp2());
		tepStr[2] = Integer.parseInt(weather.getTemp3());
		tepStr[3] = Integer.parseInt(weather.getTemp4());
		tepStr[4] = Integer.parseInt(weather.getTemp5());
		tepStr[5] = Integer.parseInt(weather.getTemp6());

		tepStr[6] = Integer.parseInt(weather.getMintemp1());
		tepStr[7] = Integer.parseInt(weather.getMintemp2());
		tepStr[8] = Integer.parseInt(weather.getMintemp3());
		tepStr[9] = Integer.parseInt(weather.getMintemp4());
		tepStr[10] = Integer.parseInt(weather.getMintemp5());
		tepStr[11] = Integer.parseInt(weather.getMintemp6());

		// 获得温度数组中最大值和最小值
		int max = tepStr[0];
		int min = tepStr[0];
		for (int i = 1; i < tepStr.length; i++) {
			if (max < tepStr[i]) {
				max = tepStr[i];
			}
			if (min > tepStr[i]) {
				min = tepStr[i];
			}
		}

		// When all twelve values are equal the range is forced to 1, so the divisions below never
		// divide by zero.
		if (max == min) {
			max = min + 1;
		}
		// 计算高温温度进度条上升高度
		int tm1_num = (tepStr[0] - tepStr[6]) * 100 / (max - min);
		int tm2_num = (tepStr[1] - tepStr[7]) * 100 / (max - min);
		int tm3_num = (tepStr[2] - tepStr[8]) * 100 / (max - min);
		int tm4_num = (tepStr[3] - tepStr[9]) * 100 / (max - min);
		int tm5_num = (tepStr[4] - tepStr[10]) * 100 / (max - min);
		int tm6_num = (tepStr[5] - tepStr[11]) * 100 / (max - min);

		// 根据最低温度设置进度条底部间距
		pro1Layout.setPadding(0, 0, 0, (tepStr[6] - min) * 5);
		pro2Layout.setPadding(0, 0, 0, (tepStr[7] - min) * 5);
		pro3Layout.setPadding(0, 0, 0, (tepStr[8] - min) * 5);
		pro4Layout.setPadding(0, 0, 0, (tepStr[9] - min) * 5);
		pro5Layout.setPadding(0, 0, 0, (tepStr[10] - min) * 5);
		pro6Layout.setPadding(0, 0, 0, (tepStr[11] - min) * 5);
		// 温度

		tv1.setText("今天");// 当前日期(周几)
		tv2.setText(dataChange(weather.getDate1()));
		setTodayWeatherIcon(tv3, weather.getCode1());
		tv4.setText(weather.getTemp1() + "°");// 高温度数
		tv5.setText(weather.getMintemp1() + "°");// 低温度数
		tv6.setText(weather.getWind1());// 风向
		ViewGroup.LayoutParams p1 = tv7.getLayoutParams();
		p1.height = tm1_num;
		tv7.setLayoutParams(p1);// 进度条

		tv8.setText(weather.getWeek2());// 当前日期(周几)
		tv9.setText(dataChange(weather.getDate2()));
		setWeatherIcon(tv10, weather.getCode2());
		tv11.setText(weather.getTemp2() + "°");// 高温度数
		tv12.setText(weather.getMintemp2() + "°");// 低温度数
		tv13.setText(weather.getWind2());// 风向
		ViewGroup.LayoutParams p2 = tv14.getLayoutParams();
		p2.height = tm2_num;
		tv14.setLayoutParams(p2);// 进度条

		tv15.setText(weather.getWeek3());// 当前日期(周几)
		tv16.setText(dataChange(weather.getDate3()));
		setWeatherIcon(tv17, weather.getCode3());
		tv18.setText(weather.getTemp3() + "°");// 高温度数
		tv19.setText(weather.getMintemp3() + "°");// 低温度数
		tv20.setText(weather.getWind3());// 风向
		ViewGroup.LayoutParams p3 = tv21.getLayoutParams();
		p3.height = tm3_num;
		tv21.setLayoutParams(p3);// 进度条

		tv22.setText(weather.getWeek4());// 当前日期(周几)
		tv23.setText(dataChange(weather.getDate4()));
		setWeatherIcon(tv24, weather.getCode4());
		tv25.setText(weather.getTemp4() + "°");// 高温度数
		tv26.setText(weather.getMintemp4() + "°");// 低温度数
		tv27.setText(weather.getWind4());// 风向
		ViewGroup.LayoutParams p4 = tv28.getLayoutParams();
		p4.height = tm4_num;
		tv28.setLayoutParams(p4);// 进度条

		tv29.setText(weather.getWeek5());// 当前日期(周几)
		tv30.setText(dataChange(weather.getDate5()));
		setWeatherIcon(tv31, weather.getCode5());
		tv32.setText(weather.getTemp5() + "°");// 高温度数
		tv33.setText(weather.getMintemp5() + "°");// 低温度数
		tv34.setText(weather.getWind5());// 风向
		ViewGroup.LayoutParams p5 = tv35.getLayoutParams();
		p5.height = tm5_num;
		tv35.setLayoutParams(p5);// 进度条

		tv36.setText(weather.getWeek6());// 当前日期(周几)
		tv37.setText(dataChange(weather.getDate6()));
		setWeatherIcon(tv38, weather.getCode6());
		tv39.setText(weather.getTemp6() + "°");// 高温度数
		tv40.setText(weather.getMintemp6() + "°");// 低温度数
		tv41.setText(weather.getWind6());// 风向
		ViewGroup.LayoutParams p6 = tv42.getLayoutParams();
		p6.height = tm6_num;
		tv42.setLayoutParams(p6);

	}

	// 将6月14日 转换成6/14
	public static String dataChange(String dataStr) {
		String str = "";
		str = dataStr.substring(0, dataStr.length() - 1).replace("年", "/").replace("月", "/");
		return str;
	}

	private void setBottomDetail(Weather weather) {
		// 获取农历当前日期
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		String dateNowStr = sdf.format(d);
		String nlStr = Lunar.exchangeNl(dateNowStr).toString();
		nlData.setText(nlStr.substring(5, nlStr.length()));
		// 穿衣指数
		cyzs.setText(weather.getDressing_brief());
		cyzsAdvice.setText(weather.getDressing_details());
		// 运动指数
		sport.setText(weather.getSport_brief());
		sportAdvice.setText(weather.getSport_details());
		// 感冒指数
		gm.setText(weather.getFlu_brief());
		gmAdvice.setText(weather.getFlu_details());
		// 旅游指数
		travel.setText(weather.getTravel_brief());
		travelAdvice.setText(weather.getTravel_detail());
		// 洗车指数
		carwashing.setText(weather.getCar_washing_brief());
		carwashingAdvice.setText(weather.getCar_washing_details());
	}

	/**
	 * Looks up a mipmap named "torvevo" plus the code. getIdentifier returns 0 for an unknown
	 * name, and setBackgroundResource(0) then clears the background.
	 */
	private void setWeatherIcon(ImageView imageView, String iconCode) {
		imageView.setBackgroundResource(getResources().getIdentifier("torvevo" + iconCode, "mipmap", "com.torvevo.taiwanwang"));
	}

	private void setTodayWeatherIcon(ImageView imageView, String iconCode) {
		imageView.setBackgroundResource(getResources().getIdentifier("ye" + iconCode, "mipmap", "com.torvevo.taiwanwang"));
	}

	@Event(R.id.back)
	private void backClick(View v) {
		finish();
	}

	@Event(R.id.weather_add)
	private void cityAddClick(View v) {
		Intent intent = new Intent(this, WeatherAddActivity.class);
		intent.putExtra("type", 0);
		startActivityForResult(intent, ADD_CITY_REQUEST_CODE);
	}

	@Event(R.id.weather_city_list)
	private void cityListClick(View v) {
		Intent intent = new Intent(this, WeatherListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("weatherList", (Serializable) weatherList);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful add-city results are handled, and the "cityCode" extra is read from
		// data.
		if (requestCode == ADD_CITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			String cityCode = data.getStringExtra("cityCode");
			handlerBackRefresh(cityCode);
		}
	}

	/**
	 * Reloads the codes, makes the new code's page the one shown after the rebuild, and requests
	 * weather for that code only; the result is appended to the existing weatherList.
	 */
	public void handlerBackRefresh(String code) {
		initCityName2();
		// An empty code leaves newCode unchanged, but the request is still sent with it.
		if (!TextUtils.isEmpty(code)) {
			newCode = code;
		}
		loadWeatherTaskByCode(code);
	}

	/**
	 * Rereads the stored codes as they are, without moving any code to the front as initCityName
	 * does.
	 */
	private void initCityName2() {
		String[] allCityNameArr = shared.getString(WeatherActivity.ALL_CITY_NAME, "").split(",");
		if (allCityNameArr != null && allCityNameArr.length > 0) {
			allCityNameList.clear();
			for (int i = 0; i < allCityNameArr.length; i++) {
				allCityNameList.add(allCityNameArr[i]);
			}
		}
	}

}
