/*
 * Lists the schools of one category, named by the "name" intent extra. onCreate reads that name,
 * shows it in the right-hand title view, and sets up a one-column RecyclerView. It then requests
 * the school list for the name once; the callback wraps each returned school and hands the list to
 * the adapter. Tapping a school with a URL opens it through OpenHandler via the SchoolListListener
 * callback.
 */
package com.torvevo.taiwanwang.ui.school;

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
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.school.adapter.SchoolListAdapter;
import com.torvevo.taiwanwang.ui.school.bean.SchoolBean;
import com.torvevo.taiwanwang.ui.school.bean.SchoolListBean;
import com.torvevo.taiwanwang.ui.school.entity.SchoolListlEntity;
import com.torvevo.taiwanwang.ui.school.listener.SchoolListListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_school_list)
public class SchoolListActivity extends BaseActivity implements SchoolListListener {

    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.tv_send_job)
    TextView tvRight;

    @ViewInject(R.id.srl_school_list)
    SwipeRefreshLayout srlSchoolList;
    @ViewInject(R.id.rv_school_list)
    RecyclerView rvSchoolList;

    private List<MultiItemEntity> schoolListData = new ArrayList<>();
    private SchoolListAdapter schoolListAdapter;

    private SchoolListBean schoolListBean;

    /**
     * Stays "" unless onCreate copies a non-empty "name" extra. It is the only argument sent to
     * YouthApi.schoolList besides the callback.
     */
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a non-empty name the activity calls finish(). finish only schedules the close,
        // so the title, initView and the request below still run.
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
                name = getIntent().getStringExtra("name");
                tvRight.setText(name);
                // Made visible only when a name was received.
                tvRight.setVisibility(View.VISIBLE);
            } else
                finish();
        } else
            finish();
        titleCenter.setText("院校库");
        initView();
    }

    @Event(value = {
            R.id.back,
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

        schoolListAdapter = new SchoolListAdapter(schoolListData, this);
        // A span count of 1 combined with the lookup below, which returns each entity's own
        // getSpanSize. The cast holds because loadListData adds only SchoolListlEntity.
        final GridLayoutManager manager = new GridLayoutManager(this.context, 1);
        rvSchoolList.setLayoutManager(manager);
        schoolListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return ((SchoolListlEntity) schoolListData.get(position)).getSpanSize();
            }
        });
        rvSchoolList.setHasFixedSize(true);
        rvSchoolList.setAdapter(schoolListAdapter);

        // Called after the adapter is attached, since onSuccess calls setNewData on it.
        loadListData();
    }

    private void loadListData() {
        // Asynchronous. The failure, cancel and finish callbacks are empty, so an error leaves the
        // list empty with no message.
        YouthApi.schoolList(name, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                schoolListBean = YouthJsonParser.parseSchoolListBean(result);

                // A null or empty data list adds nothing, but setNewData still runs with the
                // current list.
                List<SchoolBean> data = schoolListBean.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {

                        // Appends without clearing; the list starts empty and this request is made
                        // once per activity.
                        schoolListData.add(new SchoolListlEntity(1, 1, data.get(i)));
                    }
                }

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
        // A null or empty URL makes the tap do nothing; otherwise OpenHandler.openWeb receives it.
        if (!TextUtils.isEmpty(url))
            OpenHandler.openWeb(this, url, 1);
    }
}
