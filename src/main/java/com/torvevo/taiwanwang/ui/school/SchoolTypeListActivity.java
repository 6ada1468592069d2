/*
 * Shows two category pickers, places and types, as non-scrolling grids that share the
 * SchoolTypeListAdapter class. initView attaches the adapters and click handlers, then loadData
 * fetches both category lists in one request. The callback refills each list in place and
 * refreshes its adapter. Tapping an entry opens SchoolListActivity with extras id, name and type,
 * where type is "1" for a place and "2" for a school type.
 */
package com.torvevo.taiwanwang.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.school.adapter.SchoolTypeListAdapter;
import com.torvevo.taiwanwang.ui.school.bean.SchoolTypeBean;
import com.torvevo.taiwanwang.ui.school.bean.TypeBean;
import com.torvevo.taiwanwang.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_school_type_list)
public class SchoolTypeListActivity extends BaseActivity {

    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.gv_place)
    NoScrollGridView gvPlace;
    @ViewInject(R.id.gv_type)
    NoScrollGridView gvType;

    private SchoolTypeListAdapter placeAdapter,typeAdapter;
    /**
     * Each list is the one its adapter was built with. Each is refilled in place by loadData,
     * never replaced.
     */
    private List<TypeBean> placeList = new ArrayList<>(),typeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCenter.setText("院校库");
        initView();
    }

    private void initView() {
        placeAdapter = new SchoolTypeListAdapter(this.context, placeList);
        gvPlace.setAdapter(placeAdapter);
        typeAdapter = new SchoolTypeListAdapter(this.context, typeList);
        gvType.setAdapter(typeAdapter);

        gvPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(context, SchoolListActivity.class));
            }
        });

        gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(context, SchoolListActivity.class));
            }
        });

        gvPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check protects the get calls below from a position outside placeList.
                if (position < placeList.size() && position >= 0) {
                    Intent intent = new Intent(context, SchoolListActivity.class);
                    // A place's id comes from getId and is sent with type "1".
                    intent.putExtra("id", placeList.get(position).getId());
                    intent.putExtra("name", placeList.get(position).getName());
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            }
        });

        gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same bounds guard as the place grid, here for typeList.
                if (position < typeList.size() && position >= 0) {
                    Intent intent = new Intent(context, SchoolListActivity.class);
                    // A type's id comes from getValue rather than getId, and is sent with type
                    // "2".
                    intent.putExtra("id", typeList.get(position).getValue());
                    intent.putExtra("name", typeList.get(position).getName());
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
            }
        });

        // Runs after both adapters exist, because the callback notifies them.
        loadData();
    }

    private void loadData() {
        YouthApi.schoolTypeList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SchoolTypeBean schoolTypeBean = YouthJsonParser.parseSchoolTypeBean(result);
                // A null parse result changes neither grid.
                if (schoolTypeBean != null) {

                    // Only a non-empty list replaces a grid's contents; a missing or empty one
                    // keeps what was shown before, which is nothing on first load. For example, a
                    // response with 5 places and no types fills the place grid and leaves the type
                    // grid empty.
                    if (schoolTypeBean.getLocal() != null && schoolTypeBean.getLocal().size() > 0) {
                        placeList.clear();
                        placeList.addAll(schoolTypeBean.getLocal());
                        placeAdapter.notifyDataSetChanged();
                    }

                    if (schoolTypeBean.getType() != null && schoolTypeBean.getType().size() > 0) {
                        typeList.clear();
                        typeList.addAll(schoolTypeBean.getType());
                        typeAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Errors and cancellation are ignored, so a failed request leaves both grids as they
            // were.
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
}
