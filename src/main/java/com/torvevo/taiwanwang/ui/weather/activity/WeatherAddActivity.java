/*
 * Lets the user search for a city by name and add the first match to the saved city list. A search
 * click strips spaces from the input and calls WeatherApi. The callback parses the response into
 * cityList and shows the first entry's name in city_name. Clicking that name appends its code to
 * the comma-terminated "all_city_id" string in the "AM_city_info" preferences. It then either
 * returns the code as an activity result (type 0) or hands it to the running WeatherActivity (type
 * 1), and finishes.
 */
package com.torvevo.taiwanwang.ui.weather.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.WeatherApi;
import com.torvevo.taiwanwang.api.WeatherPaser;
import com.torvevo.taiwanwang.bean.WeatherCity;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_weather_add)
public class WeatherAddActivity extends BaseActivity {

    @ViewInject(R.id.weather_add_city_search_edit)
    private EditText add_input;

    @ViewInject(R.id.city_name)
    private TextView city_name;

    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    private String keyword;//城市名称关键字
    private List<WeatherCity> cityList;

    private int type;//type==0 返回选中的城市  type==1 从WeatherListActivity跳转过来

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Defaults to 0 when the caller passes no "type" extra, so the result-returning path is
        // taken. WeatherListActivity passes 1.
        type = getIntent().getIntExtra("type", 0);
        shared = getSharedPreferences("AM_city_info", MODE_PRIVATE);
        // One editor is kept for the activity's life and reused by every commit in cityClick.
        editor = shared.edit();
    }

    @Event(R.id.weather_search_button)
    private void searchClick(View v) {
        // The keyboard is hidden before the input is read, whether or not the search goes ahead.
        hideEditTextIME();
        keyword = add_input.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            // All spaces are removed, so "New York" is sent as "NewYork".
            keyword = keyword.replace(" ", "");
            getAddCityList();
        } else {
            showToast("\u641c\u7d22\u57ce\u5e02\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        }
    }

    @Event(R.id.btn_cancle)
    private void cancleClick(View v) {
        hideEditTextIME();
        finish();
    }

    @Event(R.id.weather_add_city_search_edit_delate)
    private void clearClick(View v) {
        add_input.setText("");
    }

    @Event(R.id.city_name)
    private void cityClick(View v) {
        // 尚未搜索到城市时不处理
        if (cityList == null || cityList.isEmpty()) {
            return;
        }
        // Stored codes form one comma-terminated string. For example, it is "A," after adding A
        // and "A,B," after adding B. An empty default means no city has been saved yet.
        String allCityCode = shared.getString("all_city_id", ""); //获取之前的
        String cityCode = cityList.get(0).getCityCode();//获取最新点击添加的城市ID
        // If the stored string already contains the code, nothing is written and the activity
        // stays open.
        if (allCityCode.contains(cityCode)) {
            showToast("\u8be5\u57ce\u5e02\u5df2\u5b58\u5728");
        } else {
            allCityCode = allCityCode + cityCode + ","; //拼接在一起
            editor.putString("all_city_id", allCityCode);
            // commit writes synchronously, so the preference is saved before finish runs.
            editor.commit();
            if (type == 0) {
                Intent intent = new Intent();
                intent.putExtra("cityCode", cityCode);
                // Returns the new code to the starting activity as a RESULT_OK result.
                setResult(RESULT_OK, intent);
            } else if (type == 1) {
                // When no WeatherActivity instance is held, the code is saved but nothing is
                // refreshed.
                if (WeatherActivity.getInstance() != null)
                    WeatherActivity.getInstance().handlerBackRefresh(cityCode);
            }
            // Any other type value still finishes after saving, with no result and no refresh.
            finish();
        }
    }

    /**
     * 根据城市名称获取城城市列表
     */
    private void getAddCityList() {
        try {
            WeatherApi.getCityAddByName(keyword, new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // cityList is replaced on every success, so a later search overwrites the
                    // result of an earlier one.
                    cityList = WeatherPaser.parseCityData(result);
                    initCityList();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("\u57ce\u5e02\u641c\u7d22\u5931\u8d25");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    showToast("\u57ce\u5e02\u641c\u7d22\u5931\u8d25");
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void initCityList() {
        // On an empty result the label keeps its old text, but cityList is now empty, so cityClick
        // ignores taps.
        if (null != cityList && cityList.size() > 0)
            city_name.setText(cityList.get(0).getCityName());
        else showToast("\u6682\u65e0\u641c\u7d22\u57ce\u5e02!");

    }

    /**
     * 隐藏输入法
     */
    private void hideEditTextIME() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard with no extra conditions; a null manager is skipped.
            imm.hideSoftInputFromWindow(add_input.getWindowToken(), 0);
        }
    }
}
