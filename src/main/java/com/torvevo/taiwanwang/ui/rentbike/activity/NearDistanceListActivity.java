/*
 * Lists the bike rental points nearest the user, taken from the point list passed in the launching
 * intent. onCreate builds the list and the back button. onStart creates a location service and
 * registers mListener, whose usable fixes reach nearBikeDitance, and onStop stops the service.
 * nearBikeDitance measures each point's distance from the fix, or from a fixed fallback
 * coordinate, sorts the points in ascending order and passes at most pointSize of them to the
 * adapter.
 */
package com.torvevo.taiwanwang.ui.rentbike.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.BikePoint;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.rentbike.adapter.NearDistanceListAdapter;
import com.torvevo.taiwanwang.ui.rentbike.bean.BikeDistance;
import com.torvevo.taiwanwang.ui.rentbike.service.MyLocationService;
import com.torvevo.taiwanwang.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NearDistanceListActivity extends BaseActivity {
    private RecyclerView rvNearDistance;
    private TextView titleView;
    private double currentLat;
    private double currentLng;
    private NearDistanceListAdapter mNearDistanceListAdapter;
    /**
     * Upper bound on the rows shown: with 3 points in the intent only 3 appear, and with 8 points
     * only the nearest 5 appear.
     */
    private int pointSize=5;
    private LinearLayoutManager mLinearLayoutManager;
    private ArrayList<BikeDistance> bdList=new ArrayList<>();
    private MyLocationService locationService;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_distance_list);
        initView();
    }
    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("最近租车点");

        rvNearDistance = (RecyclerView) findViewById(R.id.rv_near_distance);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mNearDistanceListAdapter = new NearDistanceListAdapter(this);
        rvNearDistance.setAdapter(mNearDistanceListAdapter);
        rvNearDistance.setLayoutManager(mLinearLayoutManager);
        rvNearDistance.setHasFixedSize(true);
        rvNearDistance.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void nearBikeDitance(double latitude, double longitude) {
        // Stopped at once, so normally only the first fix reaches the list. Each call
        // refills bdList.
        locationService.stop();
        // The fallback applies when either coordinate is exactly 0.0. For example, a fix of (0.0,
        // 120.5) is treated as no fix and the fixed coordinate is used instead.
        if (latitude != 0.0 && longitude != 0.0){
            locationService.stop();
            currentLat = latitude;
            currentLng = longitude;
        }else {
            currentLat = 32.018588;
            currentLng = 120.283997;

        }

        // The intent must carry a serializable ArrayList of BikePoint under pointList. Without it
        // this yields null and the loop below throws.
        ArrayList<BikePoint> pointList = (ArrayList<BikePoint>) getIntent().getSerializableExtra("pointList");

        final ArrayList<BikeDistance> allBikeDistance = new ArrayList<>();
        LatLng nearLL = new LatLng(currentLat, currentLng);
        for (BikePoint rentList : pointList) {
            // Each entry keeps the point's name, its distance and its own coordinates for the
            // adapter.
            BikeDistance bd = new BikeDistance();
            double rentLat = rentList.getLatitude();
            double rentLng = rentList.getLongitude();
            LatLng bikeLL = new LatLng(rentLat, rentLng);
            double distance = DistanceUtil.getDistance(nearLL, bikeLL);
            bd.setAddress(rentList.getName());
            bd.setBikeDistance(distance);
            bd.setRentLat(rentLat);
            bd.setRentLng(rentLng);
            allBikeDistance.add(bd);
        }
        Collections.sort(allBikeDistance, new Comparator<BikeDistance>() {
            @Override
            public int compare(BikeDistance lhs, BikeDistance rhs) {
                BikeDistance bd1 = lhs;
                BikeDistance bd2 = rhs;
                // Distances are truncated to int before comparing, so 12.3 and 12.9 compare equal.
                // Collections.sort is stable, so such ties keep the order of the intent's list.
                int dist1 = (int) bd1.getBikeDistance();
                int dist2 = (int) bd2.getBikeDistance();
                return (dist1 < dist2 ? -1 : (dist1 == dist2 ? 0 : 1));
            }
        });

        bdList.clear();
        // Stops at pointSize or at the list length, whichever is smaller, so a short list is not
        // padded.
        for (int i = 0; i < pointSize && i < allBikeDistance.size(); i++) {
            BikeDistance bikeDistance = allBikeDistance.get(i);
            Log.e("Tag", bikeDistance.getBikeDistance()+"");
            bdList.add(bikeDistance);
        }
        // bdList is a field that is cleared before each fill, so a repeated callback, for example
        // after onStart runs again, replaces the nearest points.
        mNearDistanceListAdapter.addData(bdList);
        mNearDistanceListAdapter.notifyDataSetChanged();
    }
    /**
     * Created as a field initializer, so it already exists when onStart registers it.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes and server errors are ignored, which leaves the list unchanged until a
            // later usable fix arrives.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                nearBikeDitance(latitude, longitude);
            }
        }

    };
    @Override
    protected void onStart() {
        super.onStart();
        //注册监听
        locationService = new MyLocationService(this);
        locationService.registerListener(mListener);
        locationService.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // locationService is assigned in onStart, which the lifecycle always runs before onStop,
        // so it is set here.
        locationService.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
