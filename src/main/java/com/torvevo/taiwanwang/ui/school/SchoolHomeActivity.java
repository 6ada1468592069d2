/*
 * Builds a school home screen from one network request. It shows a grid of place categories and a
 * one-column RecyclerView of schools. initView attaches both adapters to lists held by this
 * activity and then calls loadListData. The request callback fills those lists in place and
 * refreshes the adapters. Tapping a place opens SchoolListActivity for that place name, and tvAdd
 * opens SchoolTypeListActivity. A tapped school with a URL is opened through OpenHandler via the
 * SchoolListListener callback.
 */
package com.torvevo.taiwanwang.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.school.adapter.SchoolListAdapter;
import com.torvevo.taiwanwang.ui.school.adapter.SchoolTypeListAdapter;
import com.torvevo.taiwanwang.ui.school.bean.SchoolBean;
import com.torvevo.taiwanwang.ui.school.bean.SchoolHomeBean;
import com.torvevo.taiwanwang.ui.school.bean.TypeBean;
import com.torvevo.taiwanwang.ui.school.entity.SchoolListlEntity;
import com.torvevo.taiwanwang.ui.school.listener.SchoolListListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_school_home)
public class SchoolHomeActivity extends BaseActivity implements SchoolListListener {

    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.tv_add)
    TextView tvAdd;

    @ViewInject(R.id.srl_school_list)
    SwipeRefreshLayout srlSchoolList;
    @ViewInject(R.id.rv_school_list)
    RecyclerView rvSchoolList;

    @ViewInject(R.id.gv_place)
    GridView gvPlace;

    /**
     * Data for schoolListAdapter, also read by the span lookup. Only loadListData adds to it,
     * always as SchoolListlEntity, which the cast in getSpanSize depends on.
     */
    private List<MultiItemEntity> schoolListData = new ArrayList<>();

    private SchoolTypeListAdapter placeAdapter;
    /**
     * Cleared and refilled in place rather than replaced, followed by notifyDataSetChanged on
     * placeAdapter, which was built with this list.
     */
    private List<TypeBean> placeList = new ArrayList<>();

    private SchoolListAdapter schoolListAdapter;

    private SchoolHomeBean schoolHomeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses an injected view right after super.onCreate, so the xUtils layout and view
        // injection must already be done at this point.
        titleCenter.setText("院校库");
        initView();
    }

    @Event(value = {
            R.id.back
    })
    private void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initView() {
        placeAdapter = new SchoolTypeListAdapter(this.context, placeList);
        gvPlace.setAdapter(placeAdapter);

        gvPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards the get below against a position outside placeList. Only the name is
                // sent, under the "name" key that SchoolListActivity reads and requires to be
                // non-empty.
                if (position < placeList.size() && position >= 0) {
                    Intent intent = new Intent(context, SchoolListActivity.class);
                    intent.putExtra("name", placeList.get(position).getName());
                    startActivity(intent);
                }
            }
        });


        schoolListAdapter = new SchoolListAdapter(schoolListData, this);
        // A span count of 1 combined with the lookup below, which returns each entity's own
        // getSpanSize.
        final GridLayoutManager manager = new GridLayoutManager(this.context, 1);
        rvSchoolList.setLayoutManager(manager);
        schoolListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return ((SchoolListlEntity) schoolListData.get(position)).getSpanSize();
            }
        });
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of itself on updates.
        rvSchoolList.setHasFixedSize(true);
        rvSchoolList.setAdapter(schoolListAdapter);

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SchoolTypeListActivity.class));
            }
        });

        // Runs last, after both adapters exist, because onSuccess notifies them.
        loadListData();
    }

    private void loadListData() {
        // Asynchronous; onSuccess runs when the response arrives. onError, onCancelled and
        // onFinished do nothing, so a failed request leaves the grid and the list empty.
        YouthApi.schoolHomeList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                schoolHomeBean = YouthJsonParser.parseSchoolHomeBean(result);
                // A missing type list leaves placeList and the grid unchanged.
                if (schoolHomeBean.getType() != null) {
                    placeList.clear();
                    placeList.addAll(schoolHomeBean.getType());
                    placeAdapter.notifyDataSetChanged();
                }

                List<SchoolBean> data = schoolHomeBean.getAll();
                if (data != null && data.size() > 0) {
                    // Appends one entity per SchoolBean without clearing first; the list starts
                    // empty and this request is made once per activity. For example, 3 schools in
                    // the response give 3 rows.
                    for (int i = 0; i < data.size(); i++) {

                        schoolListData.add(new SchoolListlEntity(1, 1, data.get(i)));
                    }
                }

                // Runs even when no schools were added, handing the adapter the current, possibly
                // empty, list.
                schoolListAdapter.setNewData(schoolListData);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void OnSchoolListListener(String id, String url) {
        // TextUtils.isEmpty treats null and "" alike, so a school with no URL does nothing on tap.
        if (!TextUtils.isEmpty(url))
            OpenHandler.openWeb(this, url, 1);
    }
}
