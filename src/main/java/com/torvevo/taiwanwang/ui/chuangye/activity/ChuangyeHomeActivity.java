/*
 * Home screen that makes one request and fills two views from it: a grid of places and a flat list
 * of entries. Tapping a place opens ChuangyeListActivity with that place's name, and the add link
 * opens PlaceListActivity. An entry clicked in the list comes back through OnChuangyeListListener
 * and is opened as a web page. The injected views are used right after super.onCreate, so they
 * must be bound by then.
 */
package com.torvevo.taiwanwang.ui.chuangye.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.chuangye.ChuangyeListListener;
import com.torvevo.taiwanwang.ui.chuangye.adapter.ChuangyeHomeListAdapter;
import com.torvevo.taiwanwang.ui.chuangye.adapter.PlaceListAdapter;
import com.torvevo.taiwanwang.ui.chuangye.bean.ChuangyeBean;
import com.torvevo.taiwanwang.ui.chuangye.bean.ChuangyeHomeBean;
import com.torvevo.taiwanwang.ui.chuangye.bean.PlaceBean;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_chuangye_home)
public class ChuangyeHomeActivity extends BaseActivity
        implements ChuangyeListListener {
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;


    @ViewInject(R.id.tv_add)
    TextView tvAdd;

    @ViewInject(R.id.gv_place)
    GridView gvPlace;

    @ViewInject(R.id.lv_chuangye_list)
    ListView LvList;

    private ChuangyeHomeListAdapter homeListAdapter;
    private PlaceListAdapter placeAdapter;

    /**
     * Both lists belong to this activity and are handed to the adapters, which is why loadListData
     * changes them in place and then calls notifyDataSetChanged instead of replacing them.
     */
    private List<ChuangyeBean> chuangyeBeanList = new ArrayList<>();
    private List<PlaceBean> placeList = new ArrayList<>();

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
                // Bounds check before indexing placeList, so an out-of-range position does
                // nothing.
                if (i < placeList.size() && i >= 0) {
                    Intent intent = new Intent(context, ChuangyeListActivity.class);
                    intent.putExtra("name", placeList.get(i).getName());
                    startActivity(intent);
                }
            }
        });

        // Passing this lets the adapter call OnChuangyeListListener when an entry is clicked.
        homeListAdapter = new ChuangyeHomeListAdapter(context, chuangyeBeanList, this);
        LvList.setAdapter(homeListAdapter);

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, PlaceListActivity.class));
            }
        });

        loadListData();
    }

    private void loadListData() {
        YouthApi.chuangyeHomeList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ChuangyeHomeBean homeBean = YouthJsonParser.parseChuangyeHomeBean(s);
                // Places are replaced only when the response has a local list; a null list keeps
                // the places already shown.
                if (homeBean.getLocal() != null) {
                    placeList.clear();
                    placeList.addAll(homeBean.getLocal());
                    placeAdapter.notifyDataSetChanged();
                }
                // Entries are cleared on every success, so a response with no usable all data
                // empties the list.
                chuangyeBeanList.clear();
                // Flattens the nested year, month and name levels into one ChuangyeBean per name,
                // copying the year's count and year and the month onto each bean. Example: one
                // year with two months holding 3 and 2 names gives 5 beans, in year, month, name
                // order. Null or empty levels at any depth are skipped.
                if (homeBean.getAll() != null && homeBean.getAll().size() > 0) {
                    for (int i = 0; i < homeBean.getAll().size(); i++) {
                        ChuangyeHomeBean.ChuangyeYear chuangyeYear = homeBean.getAll().get(i);
                        if (chuangyeYear != null && chuangyeYear.getData() != null && chuangyeYear.getData().size() > 0) {
                            for (int j = 0; j < chuangyeYear.getData().size(); j++) {
                                ChuangyeHomeBean.ChuangyeMonth chuangyeMonth = chuangyeYear.getData().get(j);
                                if (chuangyeMonth != null && chuangyeMonth.getName() != null && chuangyeMonth.getName().size() > 0) {
                                    for (int k = 0; k < chuangyeMonth.getName().size(); k++) {
                                        ChuangyeBean chuangyeBean = new ChuangyeBean();
                                        chuangyeBean.setName(chuangyeMonth.getName().get(k).getName());
                                        chuangyeBean.setUrl(chuangyeMonth.getName().get(k).getUrl());
                                        chuangyeBean.setMonth(chuangyeMonth.getMonth());
                                        chuangyeBean.setCount(chuangyeYear.getCount());
                                        chuangyeBean.setYear(chuangyeYear.getYear());
                                        chuangyeBeanList.add(chuangyeBean);
                                    }
                                }
                            }
                        }
                    }
                }
                homeListAdapter.notifyDataSetChanged();
            }

            // Errors, cancellation and completion are ignored, so a failed request leaves both
            // views as they were.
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

    @Override
    public void OnChuangyeListListener(String itemId) {
        // Empty or null strings are ignored; any other value is passed to OpenHandler.openWeb.
        if(!TextUtils.isEmpty(itemId)) {
            OpenHandler.openWeb(this, itemId, 1);
        }
    }

    /**
     * xUtils binds this private method to clicks on the back view; no other id is handled.
     */
    @Event(value = {R.id.back})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
