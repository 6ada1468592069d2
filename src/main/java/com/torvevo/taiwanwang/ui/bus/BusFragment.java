/*
 * Drives one of three bus-search panels, chosen by the fragment's "tabName" argument: transfer
 * between two places, a bus route, or a station. Tapping an input field opens TypeInActivity with
 * a "flag1" tag and a request code from 0 to 3, and onActivityResult copies the chosen place,
 * coordinates, route item or line list into fields. The search button then checks that the active
 * panel's text is filled and starts BusChangeActivity, BusRouteActivity or BusStationActivity with
 * those stored values. The site, coordinate, resultItem and linelist fields are the state passed
 * between the result handler and the search step.
 */
package com.torvevo.taiwanwang.ui.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.BusRouteBean2;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.bus.activity.BusChangeActivity;
import com.torvevo.taiwanwang.ui.bus.activity.BusRouteActivity;
import com.torvevo.taiwanwang.ui.bus.activity.BusStationActivity;
import com.torvevo.taiwanwang.ui.bus.activity.TypeInActivity;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_bus)
public class BusFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.fl_huancheng)
    private FrameLayout fl_huancheng;
    @ViewInject(R.id.startpoint)
    private EditText startpoint;
    @ViewInject(R.id.endpoint)
    private EditText endpoint;
    @ViewInject(R.id.bus_search)
    private Button bus_search;
    @ViewInject(R.id.fl_luxian)
    private FrameLayout fl_luxian;
    @ViewInject(R.id.busroute)
    private EditText busroute;
    @ViewInject(R.id.fl_zhandian)
    private FrameLayout fl_zhandian;
    @ViewInject(R.id.busstation)
    private EditText busstation;

    /**
     * Start and end coordinates from picker results; they stay 0 until a real pick, and a missing
     * extra also yields 0.
     */
    private float lng1;
    private float lat1;
    private float lng2;
    private float lat2;
    /**
     * Last place name returned by any of the four pickers; each result overwrites it, and route
     * and station searches send its current value.
     */
    private String site;
    /**
     * 1 transfer, 2 route, 3 station, set by init; any other tab name leaves 0 and the search
     * button does nothing.
     */
    int flag;
    /**
     * Starts as an empty list and is replaced by the list the station picker returns.
     */
    private ArrayList<String> linelist;
    /**
     * Route chosen in the route picker and passed to BusRouteActivity; an empty later pick does
     * not reset it.
     */
    private BusRouteBean2.ResultItem resultItem;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        linelist = new ArrayList<>();
        ViewUtils.setColorToCurrentTheme(context, bus_search);
        // The arguments must carry "tabName"; only the matching panel is made visible and flag
        // records which one.
        String categoryname = getArguments().getString("tabName");
        if ("换乘".equals(categoryname)) {
            fl_huancheng.setVisibility(View.VISIBLE);
            fl_luxian.setVisibility(View.GONE);
            fl_zhandian.setVisibility(View.GONE);
            flag = 1;
        } else if ("路线".equals(categoryname)) {
            fl_huancheng.setVisibility(View.GONE);
            fl_luxian.setVisibility(View.VISIBLE);
            fl_zhandian.setVisibility(View.GONE);
            flag = 2;
        } else if ("站台".equals(categoryname)) {
            fl_huancheng.setVisibility(View.GONE);
            fl_luxian.setVisibility(View.GONE);
            fl_zhandian.setVisibility(View.VISIBLE);
            flag = 3;
        }
        bus_search.setOnClickListener(this);
        startpoint.setOnClickListener(this);
        endpoint.setOnClickListener(this);
        busroute.setOnClickListener(this);
        busstation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each field opens TypeInActivity tagged with its own name; the request code (0 start,
            // 1 end, 2 route, 3 station) tells onActivityResult which field to fill.
            case R.id.startpoint://							点此输入起点
                String flag1 = "startpoint";
                Intent intent0 = new Intent(getActivity(), TypeInActivity.class);
                intent0.putExtra("flag1", flag1);
                startActivityForResult(intent0, 0);
                break;
            case R.id.endpoint://							点此输入终点
                String flag2 = "endpoint";
                Intent intent1 = new Intent(getActivity(), TypeInActivity.class);
                intent1.putExtra("flag1", flag2);
                startActivityForResult(intent1, 1);
                break;
            case R.id.busroute:// 点此输入公交路线
                String flag3 = "busroute";
                Intent intent2 = new Intent(getActivity(), TypeInActivity.class);
                intent2.putExtra("flag1", flag3);
                startActivityForResult(intent2, 2);
                break;
            case R.id.busstation://							点此输入站点
                String flag4 = "busstation";
                Intent intent3 = new Intent(getActivity(), TypeInActivity.class);
                intent3.putExtra("flag1", flag4);
                startActivityForResult(intent3, 3);
                break;

            case R.id.bus_search:
                // Only the texts are checked; the coordinates are sent as stored, which is 0 when
                // no pick set them.
                if (flag == 1) {
                    String startStation = startpoint.getText().toString().trim();
                    String endStation = endpoint.getText().toString().trim();
                    if (TextUtils.isEmpty(startStation)) {
                        showToast("请输入起点");
                        return;
                    }
                    if (TextUtils.isEmpty(endStation)) {
                        showToast("请输入终点");
                        return;
                    }
                    Intent intent = new Intent(getActivity(), BusChangeActivity.class);
                    intent.putExtra("start_lat", lat1);
                    intent.putExtra("start_lng", lng1);
                    intent.putExtra("end_lat", lat2);
                    intent.putExtra("end_lng", lng2);
                    intent.putExtra("startStation", startStation);
                    intent.putExtra("endStation", endStation);
                    startActivity(intent);
                } else if (flag == 2) {
                    String str = busroute.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        showToast("请输入公交路线名称");
                        return;
                    }
                    // The route search sends the picker's resultItem and the last site; the typed
                    // text only has to be non-empty.
                    Intent intent = new Intent(getActivity(), BusRouteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("resultItem", resultItem);
                    bundle.putString("site", site);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (flag == 3) {
                    String str = busstation.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        showToast("请输入站点名称");
                        return;
                    }
                    // Sends the last site and the line list the station picker returned.
                    Intent intent = new Intent(getActivity(), BusStationActivity.class);
                    intent.putExtra("site", site);
                    intent.putStringArrayListExtra("linelist", linelist);
                    startActivity(intent);
                }
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In every case a null site or the marker "empty" means nothing was chosen, and a real
        // name fills the matching field.
        switch (requestCode) {
            case 0:
                site = data.getStringExtra("site");
                // An empty start pick keeps focus on the start field; a real pick fills it, moves
                // focus to the end field and stores its coordinates.
                if (site == null || "empty".equals(site)) {
                    startpoint.requestFocus();
                    hideSoftKeyboard(getActivity());
                } else {
                    startpoint.setText(site);
                    endpoint.requestFocus();
                    hideSoftKeyboard(getActivity());
                    lat1 = data.getFloatExtra("lat", 0);
                    lng1 = data.getFloatExtra("lng", 0);
                    System.out.println("lat:" + lat1 + "lng:" + lng1);
                }
                break;
            case 1:
                site = data.getStringExtra("site");
                // Same for the end field, except that a real pick does not move focus.
                if (site == null || "empty".equals(site)) {
                    endpoint.requestFocus();
                    hideSoftKeyboard(getActivity());
                } else {
                    endpoint.setText(site);
                    lat2 = data.getFloatExtra("lat", 0);
                    lng2 = data.getFloatExtra("lng", 0);
                    System.out.println("lat:" + lat2 + "lng:" + lng2);
                }
                break;
            case 2:
                site = data.getStringExtra("site");
                // An empty route pick clears the text, so the search step rejects it; a real pick
                // stores the returned resultItem.
                if (site == null || "empty".equals(site)) {
                    busroute.setText(null);
                } else {
                    busroute.setText(site);
                    resultItem = new BusRouteBean2().new ResultItem();
                    resultItem = (BusRouteBean2.ResultItem) data.getSerializableExtra("resultItem");
                    System.out.println("resultItem.getInfo()" + resultItem.getInfo());
                }
                break;
            case 3:
                site = data.getStringExtra("site");
                // An empty station pick clears and refocuses the field; a real pick replaces
                // linelist.
                if (site == null || "empty".equals(site)) {
                    busstation.setText(null);
                    busstation.requestFocus();
                    hideSoftKeyboard(getActivity());
                } else {
                    busstation.setText(site);
                    linelist = data.getStringArrayListExtra("linelist");
                }
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftKeyboard(Activity activity) {
        // Hides the keyboard only when the window's softInputMode is SOFT_INPUT_STATE_UNSPECIFIED,
        // using the window token of the currently focused view.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (activity != null && activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            // 用当前焦点视图的windowToken隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

}
