/*
 * Shows the distance from the device's current position to a bike rental point, with walking and
 * riding time estimates, and can hand the destination to a map app. The destination is read from
 * the intent once in onCreate. onStart starts location updates through MyLocationService. Each
 * accepted fix stores the start point and calls showRoute again, so the text refreshes as new
 * positions arrive, until onStop stops the updates.
 */
package com.torvevo.taiwanwang.ui.rentbike.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.rentbike.service.MyLocationService;

/**
 * 到租车点的路线：显示从当前位置到租车点的距离、步行/骑行估计时间，并可交给地图应用导航。
 * 终点来自 "endLat"、"endLng"、"rentName"。
 */
public class PlannedRouteActivity extends BaseActivity {
    /** 步行、骑行速度（米/分钟） */
    private static final double WALK_SPEED = 80;
    /**
     * With these values, 2500 m is estimated at 31 minutes on foot (2500/80 = 31.25) and 10
     * minutes by bike (2500/250).
     */
    private static final double RIDE_SPEED = 250;

    private double endLat;
    private double endLng;
    private String rentName;
    private TextView tvRouteInfo;
    private MyLocationService locationService;
    private double startLat;
    private double startLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_activity_planned_route);
        // Missing extras default to 0.0, so a launch without coordinates measures the distance to
        // (0, 0).
        endLat = getIntent().getDoubleExtra("endLat", 0.0);
        endLng = getIntent().getDoubleExtra("endLng", 0.0);
        rentName = getIntent().getStringExtra("rentName");

        ((TextView) findViewById(R.id.title)).setText("路线规划");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_route_end)).setText("终点：" + (rentName == null ? "" : rentName));
        tvRouteInfo = (TextView) findViewById(R.id.tv_route_info);
        tvRouteInfo.setText("正在定位…");
        Button navi = (Button) findViewById(R.id.btn_route_navi);
        navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNavigation();
            }
        });
    }

    /**
     * Created as a field so that it exists before onStart registers it with the location service.
     */
    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A (0, 0) fix is treated as a failure, like a null location or a server error; the
            // start point stays unchanged and the failure text replaces any earlier route text.
            if (location == null || location.getLocType() == BDLocation.TypeServerError
                    || (location.getLatitude() == 0.0 && location.getLongitude() == 0.0)) {
                tvRouteInfo.setText("定位失败，请检查定位设置");
                return;
            }
            startLat = location.getLatitude();
            startLng = location.getLongitude();
            showRoute();
        }
    };

    private void showRoute() {
        // Straight-line distance between the two points, in metres; it is not the length of a
        // route along roads.
        double distance = DistanceUtil.getDistance(new LatLng(startLat, startLng), new LatLng(endLat, endLng));
        long meters = Math.round(distance);
        // Below 1000 m the rounded metres are shown, such as "650米"; from 1000 m upwards one
        // decimal kilometre is shown, so 2500 gives "2.5公里". Both time estimates are at least 1:
        // for 50 m, riding gives 0.2, which rounds to 0 and is raised to 1.
        String text = "距离约 " + (meters >= 1000 ? String.format("%.1f公里", meters / 1000.0) : meters + "米")
                + "\n步行约 " + Math.max(1, Math.round(distance / WALK_SPEED)) + " 分钟"
                + "\n骑行约 " + Math.max(1, Math.round(distance / RIDE_SPEED)) + " 分钟";
        tvRouteInfo.setText(text);
    }

    /** 交给手机上的地图应用规划步行路线 */
    private void openNavigation() {
        String label = rentName == null ? "" : rentName;
        // Builds a geo URI such as "geo:lat,lng?q=lat,lng(label)" that points at the destination
        // and labels it; the label is URI-encoded so spaces and Chinese text survive.
        Uri uri = Uri.parse("geo:" + endLat + "," + endLng + "?q=" + endLat + "," + endLng + "(" + Uri.encode(label) + ")");
        try {
            // When no installed app accepts ACTION_VIEW for a geo URI, startActivity throws
            // ActivityNotFoundException, and a toast is shown instead.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "未找到地图应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new service and client are built on every onStart, so each time the activity becomes
        // visible again the listener is registered on a fresh client.
        locationService = new MyLocationService(this);
        locationService.registerListener(mListener);
        locationService.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops updates while the activity is not visible; the client object itself is dropped and
        // replaced on the next onStart.
        locationService.stop();
    }
}
