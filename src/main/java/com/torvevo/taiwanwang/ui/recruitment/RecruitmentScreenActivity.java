/*
 * Shows selectable filter conditions for the recruitment lists and reports the user's picks back
 * over EventBus. onCreate reads the requested group title, defaulting to all groups, and sets the
 * adapter's selection limit to 1 for a single group or 2 when all groups are shown. loadConditions
 * then fetches the condition JSON, maps each group title to its array key through KEYS, and turns
 * each array into ConditionBeans with parse. Tapping OK posts the adapter's selected data and
 * closes the page.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.recruitment.adapter.RecruitScreenAdapter;
import com.torvevo.taiwanwang.ui.recruitment.bean.ConditionBean;
import com.torvevo.taiwanwang.ui.recruitment.bean.ConditionItem;
import com.torvevo.taiwanwang.ui.recruitment.bean.ScreenEventBus;
import com.torvevo.taiwanwang.ui.recruitment.common.RecruitmentCommon;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @描述: 招聘筛选。extra "筛选"：某一组条件的标题（如"学历"，单选），或 "screen_all"（全部条件，每组最多选 2 项）。
 * 条件来自 company/get_condition 的返回：每组一个数组（键见 KEYS），数组项取以 id、name 结尾的字段。
 * 点“确定”后以 ScreenEventBus(1, 所选条件) 发出并关闭页面。
 */
@ContentView(R.layout.city_activity_recruitment_screen)
public class RecruitmentScreenActivity extends BaseActivity {
    /** 条件组标题与返回 JSON 中数组键的对应 */
    private static final String[][] KEYS = {
            {RecruitmentCommon.SCREEN_SALARY_ZW, "job"},
            {RecruitmentCommon.SCREEN_ENTERPRISE_HY, "hyinfo"},
            {RecruitmentCommon.SCREEN_HY_INFO, "hyinfo"},
            {RecruitmentCommon.SCREEN_ENTERPRISE_XZ, "pr"},
            {RecruitmentCommon.SCREEN_ENTERPRISE_GM, "mun"},
            {RecruitmentCommon.SCREEN_ACTIVITY, "activity"},
            {RecruitmentCommon.SCREEN_JOB_EDU, "edu"},
            {RecruitmentCommon.SCREEN_JOB_EXP, "exp"},
            {RecruitmentCommon.SCREEN_SALARY_EXP, "salary"},
    };
    /** "screen_all" 时显示的条件组 */
    private static final String[] ALL = {RecruitmentCommon.SCREEN_SALARY_ZW, RecruitmentCommon.SCREEN_ENTERPRISE_HY,
            RecruitmentCommon.SCREEN_ENTERPRISE_XZ, RecruitmentCommon.SCREEN_ACTIVITY,
            RecruitmentCommon.SCREEN_JOB_EDU, RecruitmentCommon.SCREEN_JOB_EXP};

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.rv_screen)
    private RecyclerView rvScreen;

    private RecruitScreenAdapter adapter;
    private final List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Either the group title being shown or RecruitmentCommon.SCREEN_ALL. It is set in onCreate
     * and read again by the load callback.
     */
    private String screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = getIntent().getStringExtra(RecruitmentCommon.SCREEN);
        // A missing or empty extra falls back to showing all groups.
        if (TextUtils.isEmpty(screen)) {
            screen = RecruitmentCommon.SCREEN_ALL;
        }
        boolean all = RecruitmentCommon.SCREEN_ALL.equals(screen);
        // With all groups the title bar shows the SCREEN constant itself; otherwise it shows the
        // chosen group's title.
        titleView.setText(all ? RecruitmentCommon.SCREEN : screen);
        adapter = new RecruitScreenAdapter(this, items);
        adapter.setmMaxSelect(all ? 2 : 1);
        rvScreen.setLayoutManager(new LinearLayoutManager(this));
        rvScreen.setAdapter(adapter);
        loadConditions();
    }

    private void loadConditions() {
        // The dialog is dismissed in onFinished whether the load succeeds, fails, or returns a
        // body that is not JSON.
        showDialog("正在加载…");
        RecruitApi.get_condition(RecruitApi.username, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject root;
                try {
                    // A body that is not a JSON object stops here with a toast, and onFinished
                    // still dismisses the dialog.
                    root = new JSONObject(result);
                } catch (Exception e) {
                    showToast("筛选条件加载失败");
                    return;
                }
                // For a single group only that title is looked up. Titles in ALL are handled in
                // array order, which fixes the on-screen order.
                String[] titles = RecruitmentCommon.SCREEN_ALL.equals(screen) ? ALL : new String[]{screen};
                for (String title : titles) {
                    List<ConditionBean> list = parse(root.optJSONArray(keyOf(title)));
                    // Groups whose array is missing or yields no named items are left out. The
                    // list can therefore end up empty, and the toast below tells the user.
                    if (!list.isEmpty()) {
                        items.add(new ConditionItem(1, title, list));
                    }
                }
                adapter.setNewData(items);
                if (items.isEmpty()) {
                    showToast("暂无筛选条件");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("筛选条件加载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dismissDialog();
            }
        });
    }

    /**
     * Linear lookup of the JSON array key for a group title, where the first match wins and an
     * unknown title is used as the key itself. SCREEN_ENTERPRISE_HY and SCREEN_HY_INFO both read
     * the hyinfo array.
     */
    private static String keyOf(String title) {
        for (String[] k : KEYS) {
            if (k[0].equals(title)) {
                return k[1];
            }
        }
        return title;
    }

    /** 数组项取以 "id" 结尾和以 "name" 结尾的第一个字段 */
    static List<ConditionBean> parse(JSONArray array) {
        List<ConditionBean> list = new ArrayList<>();
        // A null array gives an empty list, and entries that are not objects are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            String id = null;
            String name = null;
            // Takes the first key ending in "id" and the first ending in "name", in the iteration
            // order of o.keys(). For example, {"edu_id":"3","edu_name":"X"} gives id "3" and name
            // "X".
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String key = it.next();
                if (id == null && key.endsWith("id")) {
                    id = o.optString(key);
                } else if (name == null && key.endsWith("name")) {
                    name = o.optString(key);
                }
            }
            // Items without a name field are dropped, while a missing id simply leaves it null.
            if (name != null) {
                list.add(new ConditionBean(id, name));
            }
        }
        return list;
    }

    @Event(R.id.tv_screen_ok)
    private void onOkClick(View v) {
        // TYPE_SCREEN_RESULE tags the event for its receivers, and the payload is whatever the
        // adapter currently has selected.
        EventBus.getDefault().post(new ScreenEventBus(ScreenEventBus.TYPE_SCREEN_RESULE, adapter.getConditionData()));
        finish();
    }

    @Event(R.id.back)
    private void onBackClick(View v) {
        finish();
    }
}
