/*
 * Shows the places in a grid loaded from one request. Tapping a place opens ChuangyeListActivity
 * with that place's name as the "name" extra. The grid adapter holds placeList, so loaded data is
 * copied into that list in place and the adapter is then notified.
 */
package com.torvevo.taiwanwang.ui.chuangye.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.chuangye.adapter.PlaceListAdapter;
import com.torvevo.taiwanwang.ui.chuangye.bean.PlaceBean;
import com.torvevo.taiwanwang.ui.chuangye.bean.PlaceListBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_chuangye_place_list)
public class PlaceListActivity extends BaseActivity {
    @ViewInject(R.id.gv_place)
    GridView gvPlace;

    private PlaceListAdapter placeAdapter;
    private List<PlaceBean> placeList = new ArrayList<>();

    @ViewInject(R.id.titleCenter)
    TextView titleCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCenter.setText("创业基地库");
        initView();
    }

    private void initView() {
        placeAdapter = new PlaceListAdapter(context, placeList);
        // 设置适配器
        gvPlace.setAdapter(placeAdapter);
        gvPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index check before reading placeList, so an out-of-range position does nothing.
                if (i < placeList.size() && i >= 0) {
                    Intent intent = new Intent(context, ChuangyeListActivity.class);
                    intent.putExtra("name", placeList.get(i).getName());
                    startActivity(intent);
                }
            }
        });
        loadData();
    }

    private void loadData() {
        YouthApi.chuangyeTypeList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                PlaceListBean placeListBean = YouthJsonParser.parseChuangyePlaceBean(s);
                // The grid is refreshed only when the response holds at least one place. A null
                // bean, null data or empty data keeps the current grid, which is empty on the
                // first load.
                if (placeListBean != null && placeListBean.getData() != null && placeListBean.getData().size() > 0) {
                    placeList.clear();
                    placeList.addAll(placeListBean.getData());
                    placeAdapter.notifyDataSetChanged();
                }
            }

            // Failures and cancellation are silently ignored, so the grid stays as it was.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
