/*
 * Shows the saved cities' weather in a list passed in as the "weatherList" extra, and lets the
 * user open, add or delete cities. Tapping a row moves WeatherActivity's city pager to that index.
 * The delete button toggles edit mode, in which the adapter shows a delete button on each row,
 * handled by DeleteClickListener. A deletion removes the entry from the list, pushes the list to
 * WeatherActivity, and strips the code from the "all_city_id" preference string that
 * WeatherAddActivity appends to.
 */
package com.torvevo.taiwanwang.ui.weather.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Weather;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.weather.adapter.WeatherListAdapter;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_city_list)
public class WeatherListActivity extends BaseActivity {

    @ViewInject(R.id.city_listview)
    private RecyclerView cityListView;
    private boolean isEditable = false;

    private WeatherListAdapter adapter;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private List<Weather> weatherList;
    /**
     * Captured once in init and may be null; every use checks for that.
     */
    private WeatherActivity activity;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        init();
    }

    private void init() {
        shared = context.getSharedPreferences("AM_city_info", MODE_PRIVATE);
        editor = shared.edit();
        // The adapter holds this same list object, so removals made below appear after
        // notifyDataSetChanged.
        weatherList = (List<Weather>) getIntent().getSerializableExtra("weatherList");
        cityListView.setLayoutManager(new LinearLayoutManager(context));
        cityListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
        adapter = new WeatherListAdapter(this);
        adapter.setDeleteListener(new DeleteClickListener());
        adapter.setItemListener(new ItemOnClickListener());
        cityListView.setAdapter(adapter);
        adapter.setCityList(weatherList);
        adapter.notifyDataSetChanged();
        activity = WeatherActivity.getInstance();
    }

    @Event(R.id.back_btn)
    private void backClick(View v) {
        finish();
    }

    @Event(R.id.city_add_btn)
    private void cityAddClick(View v) {
        Intent in = new Intent(this, WeatherAddActivity.class);
        // type 1 makes WeatherAddActivity hand the new city to WeatherActivity instead of
        // returning a result, which is why this screen can finish at once.
        in.putExtra("type", 1);
        startActivity(in);
        finish();
    }

    @Event(R.id.city_delate_btn)
    private void cityDelateClick(View v) {
        // Flips edit mode and rebinds all rows so the delete buttons appear or hide.
        if (!isEditable) {
            adapter.setIsEditable(true);
            adapter.notifyDataSetChanged();
            isEditable = true;
        } else if (isEditable) {
            adapter.setIsEditable(false);
            adapter.notifyDataSetChanged();
            isEditable = false;
        }
    }

    public class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // The tag is the adapter position set in onBindViewHolder.
            int position = (int) v.getTag();
            int index = -1;
            //定位点所在位置
            for (int i = 0; i < weatherList.size(); i++) {
                Weather weather2 = weatherList.get(i);
                if (weather2.getwCity().getCityCode().equals(WeatherActivity.cityCode)) {
                    index = i;
                }
            }
            if (position != index) {
                Weather weather = weatherList.get(position);
                // The Weather was read before removal so its code is still available for the
                // preference update.
                weatherList.remove(position);
                if (null != activity) activity.addCityList(weatherList);
                String allCityCode = shared.getString("all_city_id", "");
                String deldetCode = weather.getwCity().getCityCode();
                if (allCityCode.contains(deldetCode)) {
                    // Removes the code together with its trailing comma. For example, "A,B,C,"
                    // with B deleted becomes "A,C,".
                    allCityCode = allCityCode.replace(deldetCode + ",", "");
                }
                editor.putString("all_city_id", allCityCode);
                editor.commit();
                adapter.notifyDataSetChanged();
            } else {
                showToast("\u4e0d\u80fd\u5220\u9664\u9ed8\u8ba4\u57ce\u5e02\uff01");
            }
        }
    }

    public class ItemOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            if (!isEditable && activity != null) {
                // The row position tag is used as the pager screen index. Taps are ignored in edit
                // mode.
                activity.cityViewGroup.snapToScreen(tag);
                finish();
            }
        }
    }

}
