/*
 * Lists the entries for one place, whose name arrives as the "name" extra. The name is shown at
 * the top right and sent with the list request. Each returned ChuangyeBean is wrapped in a
 * ChuangyeListlEntity and shown in a one-column RecyclerView grid. Clicks come back through
 * OnChuangyeListListener and open the entry as a web page.
 */
package com.torvevo.taiwanwang.ui.chuangye.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.chuangye.ChuangyeListListener;
import com.torvevo.taiwanwang.ui.chuangye.ChuangyeListlEntity;
import com.torvevo.taiwanwang.ui.chuangye.adapter.ChuangyeListAdapter;
import com.torvevo.taiwanwang.ui.chuangye.bean.ChuangyeBean;
import com.torvevo.taiwanwang.ui.chuangye.bean.ChuangyeListBean;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_chuangye_list)
public class ChuangyeListActivity extends BaseActivity implements ChuangyeListListener {
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.tv_send_job)
    TextView tvRight;
    @ViewInject(R.id.srl_chuangye_list)
    SwipeRefreshLayout srlChuangyeList;
    @ViewInject(R.id.rv_chuangye_list)
    RecyclerView rvChuangyeList;


    private ChuangyeListAdapter chuangyeListAdapter;
    private ChuangyeListBean chuangyeListBean;

    private List<MultiItemEntity> chuangyeListData = new ArrayList<>();

    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // name starts empty so the request is never given null. A missing or empty extra calls
        // finish(), which only schedules closing, so the title and list setup below still run.
        name = "";
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
                name = getIntent().getStringExtra("name");
                tvRight.setText(name);
                tvRight.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        } else {
            finish();
        }
        titleCenter.setText("创业基地库");
        initView();
    }

    private void initView() {
        chuangyeListAdapter = new ChuangyeListAdapter(chuangyeListData, this);
        // One span per row. getSpanSize returns each entity's own span, and that is 1 for every
        // entity built below, so the grid behaves as a single-column list.
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        rvChuangyeList.setLayoutManager(manager);
        chuangyeListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // This cast requires every item in chuangyeListData to be a ChuangyeListlEntity.
                ChuangyeListlEntity entity = (ChuangyeListlEntity) chuangyeListData.get(position);
                return entity.getSpanSize();
            }
        });

        rvChuangyeList.setHasFixedSize(true);
        rvChuangyeList.setAdapter(chuangyeListAdapter);
        loadListData();
    }


    private void loadListData() {
        YouthApi.chuangyeList(name, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                chuangyeListBean = YouthJsonParser.parseChuangyeListBean(s);
                // Each bean becomes an entity with both constructor ints set to 1. Entities are
                // appended to the list the adapter was built with, and setNewData is then given
                // that same list object to refresh the view.
                List<ChuangyeBean> data = chuangyeListBean.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        chuangyeListData.add(new ChuangyeListlEntity(1, 1, data.get(i)));
                    }
                }
                chuangyeListAdapter.setNewData(chuangyeListData);
            }

            // Failures, cancellation and completion are ignored; the list is left unchanged.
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
    public void OnChuangyeListListener(String url) {
        if (!TextUtils.isEmpty(url)) {
            OpenHandler.openWeb(this, url, 1);
        }
    }
}
