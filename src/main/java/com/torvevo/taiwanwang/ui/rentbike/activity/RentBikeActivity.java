/*
 * Shows rental bike stations on a Baidu map and lets the user open a station's details and plan a
 * route to it. Creation builds the map at a center and zoom from the launching intent, fetches the
 * station list and adds one marker per station, storing the station's list index in the marker's
 * z-index. A marker tap reads that index back, requests that station's details and fills a shared
 * popup shown as an info window. Each start runs a location service that stops after its first
 * usable fix and recenters the map. The orientation sensor updates the heading drawn for the
 * user's location.
 */
package com.torvevo.taiwanwang.ui.rentbike.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.BikePoint;
import com.torvevo.taiwanwang.cisapi.CisApi;
import com.torvevo.taiwanwang.cisapi.CisJsonParser;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.rentbike.service.MyLocationService;
import com.torvevo.taiwanwang.utils.DeviceUtils;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements SensorEventListener so the activity itself receives orientation readings; it
 * registers in onResume and unregisters in onStop.
 */
@ContentView(R.layout.activity_rent_bike)
public class RentBikeActivity extends BaseActivity implements
        SensorEventListener {
    private boolean mEnableCustomStyle = true;
    @ViewInject(R.id.bmapView)
    private MapView mMapView = null;
    /**
     * Map controller taken from mMapView in initView; every overlay, info window and
     * location-layer call goes through it, so it is null until initView has run.
     */
    private BaiduMap mBaiduMap = null;
    /**
     * Stations from the last list response; null until that response parses, and the nearby-list
     * button does nothing while it stays null. Marker z-indexes are positions in this list.
     */
    private ArrayList<BikePoint> pointList = null;
    /**
     * One inflated popup reused for every info window; its ViewHolder is kept in its tag.
     */
    public View popView = null;
    private ViewHolder holder = null;
    private Marker mMarkerA;
    private InfoWindow mInfoWindow;
    /**
     * Copy of the fields shown in the popup for the most recent successful detail response.
     */
    private BikePoint lastClickPoint;

    private MyLocationData locData = null;

    /**
     * Heading in whole degrees from the orientation sensor, sent with each location-data update.
     */
    private int mCurrentDirection = 0;
    /**
     * Coordinates drawn for the user's location marker; setNormalCity replaces them with the fix
     * when the map moves to it.
     */
    private double mCurrentLat = 32.018588;
    private double mCurrentLon = 120.283997;
    private float mCurrentAccracy;
    private BitmapDescriptor bdD = null;

    private LocationMode mCurrentMode = null;
    BitmapDescriptor mCurrentMarker = null;

    private SensorManager mSensorManager = null;
    /**
     * Previous sensor reading, compared with each new one so changes of one degree or less do not
     * redraw the location marker.
     */
    private Double lastX = 0.0;
    /**
     * Coordinates of the station from the latest successful detail response; the go button sends
     * these, with rentName, to route planning.
     */
    private double rentLat = 0.0;
    private double rentLng = 0.0;

    private MyLocationService locationService = null;
    /**
     * Holds the initial center and zoom set in initView; moveToJingJ animates back to them.
     */
    private MapStatus.Builder builder = null;
    /**
     * Position of the last tapped marker, used to anchor the info window once details arrive.
     */
    private LatLng markerLatLng = null;

    private ImageButton rentMy;
    @ViewInject(R.id.rent_near)
    private ImageView rent_near;
    @ViewInject(R.id.title)
    private TextView titleView;
    private String rentName;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.e("onCreate", "onCreate执行了");
        // The permission result is only logged; initView runs right away without waiting for it,
        // and the location service starts in onStart either way.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Log.e("TAG", "用户同意位置权限");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Log.e("TAG", "用户拒绝了位置权限，没有选中不再询问");
                        } else {
                            Log.e("TAG", "用户拒绝了位置权限，并选中不再询问");
                        }
                    }
                });

        initView();
    }

    @Event(R.id.btnback)
    private void OnclickBack(View view) {
        finish();
    }



    @Override
    protected void onStart() {
        super.onStart();
        Log.e("onStart", "onStart执行了");
        // -----------location config ------------
        locationService = new MyLocationService(RentBikeActivity.this);
        //注册监听
        locationService.registerListener(mListener);
        locationService.start();
    }

    /**
     * function description: 初始化界面
     */
    private void initView() {

        rentMy = (ImageButton)findViewById(R.id.rent_my);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mCurrentMode = LocationMode.NORMAL;
        OnClickListener btnClickListener = new OnClickListener() {
            public void onClick(View v) {
                // mCurrentMode is set to NORMAL in initView and not changed afterwards, so each
                // tap takes this branch: it reapplies the location-layer configuration and
                // animates with a new builder that has no target or zoom set.
                switch (mCurrentMode) {
                    case NORMAL:
                        mBaiduMap
                                .setMyLocationConfiguration(new MyLocationConfiguration(
                                        mCurrentMode, true, mCurrentMarker));
                        MapStatus.Builder builder = new MapStatus.Builder();
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                                .newMapStatus(builder.build()));
                        break;
                }
            }
        };
        rentMy.setOnClickListener(btnClickListener);
        titleView.setText(getString(R.string.rent_bike_title));
        rent_near.setVisibility(View.VISIBLE);
        rent_near.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the nearby list only once the station list has loaded, passing the whole
                // list and closing this screen.
                if (pointList != null) {
                    Intent mIntent = new Intent(RentBikeActivity.this, NearDistanceListActivity.class);
                    mIntent.putExtra("pointList", pointList);
                    startActivity(mIntent);
                    finish();
                }
            }
        });
        LatLng center = new LatLng(32.018588, 120.283997);
        float zoom = 16;
        // The extras' fallback zoom is 18, not the 16 set above, so a launch with an intent but no
        // extras shows the default center at zoom 18.
        Intent intent = getIntent();
        if (intent != null) {
            center = new LatLng(intent.getDoubleExtra("nearBikeLat", 32.018588), intent.getDoubleExtra("nearBikeLng", 120.283997));
            zoom = intent.getFloatExtra("level", 18);
        }
        popView = getLayoutInflater().inflate(R.layout.rent_popview, null);

        builder = new MapStatus.Builder();

        builder.target(center).zoom(zoom);
        mMapView.showZoomControls(false);

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // Each marker tap rewires the go button. Its click reads rentLat, rentLng and rentName at
        // press time, so it routes to whichever station's details loaded last.
        mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                markerLatLng = marker.getPosition();
                holder.go.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(RentBikeActivity.this, PlannedRouteActivity.class);
                        mIntent.putExtra("endLat", rentLat);
                        mIntent.putExtra("endLng", rentLng);
                        mIntent.putExtra("rentName",rentName);
                        startActivity(mIntent);
                    }
                });
                // addPointView replaced the marker's z-index with its station's position in
                // pointList, so the index reads the list directly; for example, the third station
                // added has z-index 2.
                BikePoint curr = pointList.get(marker.getZIndex());
                if (curr != null) {
                    getbikeInfoById(curr.getStationNo());
                }
                return true;
            }
        });
        bdD = BitmapDescriptorFactory.fromResource(R.mipmap.rent_bike_icon);

        // initHolder must run before any marker tap, because the tap handler reads holder.go and
        // the detail callbacks fill the holder's views.
        initHolder();
        getBikePointsList();
    }

    private void moveToJingJ() {
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));
    }

    /**
     * function description: 获取租车点列表
     */
    private void getBikePointsList() {
        CisApi.getBikePointsList(new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The parsed list replaces pointList; an empty or unparsable response shows a
                // toast and adds no markers.
                pointList = CisJsonParser.getBikePointsList(result);
                if (pointList != null && pointList.size() > 0) {
                    showBikePoints();
                } else {
                    RentBikeActivity.this.showToast("加载租车点失败！");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });

    }

    /**
     * function description: 地图上显示租车点
     */
    private void showBikePoints() {
        // Markers are added in list order, one for each station.
        for (final BikePoint rentPoint : pointList) {
            addPointView(rentPoint);
        }
    }

    private void clearOverlay() {
        mBaiduMap.clear();
        mMarkerA = null;
    }

    /*
    *   function description:   将车位label显示到地图上
    *
    *   parameters:  data 车位point
    *
    *   return: void
    */
    private void addPointView(BikePoint data) {
        LatLng llA = new LatLng(data.getLatitude(), data.getLongitude());
        // zIndex(9) is only the starting value; it is replaced right after the marker is added.
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdD)
                .zIndex(9).draggable(true);
        mMarkerA = (Marker) mBaiduMap.addOverlay(ooA);
        // zIndex 存放该点在 pointList 中的下标，点击时据此取回租车点
        mMarkerA.setZIndex(pointList.indexOf(data));
    }

    /**
     * function description: 根据网点站台号获取网点信息  用于弹框显示网点信息
     */
    private void getbikeInfoById(int stationNo) {
        // The spinner shows while the request runs; onFinished hides it whether the request
        // succeeded or failed.
        holder.progressBar.setVisibility(View.VISIBLE);

        CisApi.getBikeInfoById(stationNo, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BikePoint rentPoint = CisJsonParser.getBikePoint(result);

                if (rentPoint != null) {
                    // Only the fields shown in the popup are copied. The coordinates and name go
                    // to rentLat, rentLng and rentName for the go button.
                    lastClickPoint = new BikePoint();
                    lastClickPoint.setLastRefreshTime(rentPoint.getLastRefreshTime());
                    lastClickPoint.setName(rentPoint.getName());
                    lastClickPoint.setAddress(rentPoint.getAddress());
                    lastClickPoint.setLockCount(rentPoint.getLockCount());
                    lastClickPoint.setBikeCount(rentPoint.getBikeCount());
                    lastClickPoint.setFreeCount(rentPoint.getFreeCount());
                    lastClickPoint.setStatus(rentPoint.getStatus());
                    lastClickPoint.setBadNum(rentPoint.getBadNum());
                    rentLat = rentPoint.getLatitude();
                    rentLng = rentPoint.getLongitude();
                    rentName = rentPoint.getName();	//将租车名称存起来,规划路线时传递Name
                    holder.lin.setVisibility(View.VISIBLE);

                    holder.go.setVisibility(View.VISIBLE);
                    holder.freeCountView.setVisibility(View.VISIBLE);
                    holder.address.setText(lastClickPoint.getAddress());
                    holder.nameView.setText(lastClickPoint.getName());
                    holder.bikeCountView.setText(String.valueOf(lastClickPoint.getBikeCount()));
                    holder.freeCountView.setText(String.valueOf(lastClickPoint.getFreeCount()));
                    holder.badNumView.setText(String.valueOf(lastClickPoint.getBadNum()));
                    holder.isonLineView.setText(lastClickPoint.getIsOnLine());

                    // The window anchors at the tapped marker's position with a fixed vertical
                    // offset and shows popView, whose views were just filled.
                    mInfoWindow = new InfoWindow(popView, markerLatLng, -77);
                    mBaiduMap.showInfoWindow(mInfoWindow);

                } else {
                    // On a failed parse the earlier popup text stays, apart from the two count
                    // fields, and no new info window is shown.
                    holder.bikeCountView.setText("车位信息加载失败！");
                    holder.freeCountView.setText("");
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                holder.progressBar.setVisibility(View.GONE);
                // The details panel and go button are made visible even after a failure.
                holder.lin.setVisibility(View.VISIBLE);
                holder.go.setVisibility(View.VISIBLE);
            }
        });

    }

    private void initHolder() {
        // The holder is cached in popView's tag, so its views are looked up once and a later call
        // reuses them.
        holder = (ViewHolder) popView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.nameView = (TextView) popView
                    .findViewById(R.id.rent_popview_name);
            holder.bikeCountView = (TextView) popView
                    .findViewById(R.id.rent_popview_bike_count);
            holder.freeCountView = (TextView) popView
                    .findViewById(R.id.rent_popview_free_count);
            holder.badNumView = (TextView) popView
                    .findViewById(R.id.window_text_bad_num);
            holder.isonLineView = (TextView) popView.findViewById(R.id.online_satus);
            holder.lin = (RelativeLayout) popView.findViewById(R.id.rent_detail);
            holder.address = (TextView) popView.findViewById(R.id.stopcar_window_txt_address);
            holder.go = (ImageButton) popView.findViewById(R.id.rent_go);
            holder.progressBar = (ProgressBar) popView.findViewById(R.id.rent_window_progressbar);

            popView.setTag(holder);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Only the X value, the heading, is used. Example: lastX 10.0 then x 10.8 changes nothing
        // but stores 10.8; a next x of 11.9 differs by 1.1, so direction becomes 11 and location
        // data is rebuilt with the stored latitude, longitude and accuracy.
        double x = sensorEvent.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Views inside popView, looked up once by initHolder and filled by the detail callbacks.
     */
    class ViewHolder {
        private TextView nameView;
        private TextView bikeCountView;
        private TextView freeCountView;
        private TextView distanceView;
        private TextView badNumView;
        private TextView isonLineView;
        private RelativeLayout lin;
        private TextView address;
        private ImageButton go;
        private ProgressBar progressBar;

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Orientation listening starts on resume. It is removed in onStop, not onPause, so it
        // keeps running while the activity is paused.
        mSensorManager.registerListener(RentBikeActivity.this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onStop() {
        // 取消注册传感器监听
        mSensorManager.unregisterListener(RentBikeActivity.this);
        // Stopping the service here pairs with its creation in onStart.
        if (locationService != null) {
            locationService.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The location layer is turned off before the map view is destroyed.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * function description: 定位监听
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes of the server-error type are ignored; any other non-null fix passes its
            // coordinates, country and city to setNormalCity.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                double curLatitude = location.getLatitude();
                double curLongitude = location.getLongitude();
                String countryCode = location.getCountryCode();
                String country = location.getCountry();
                location.getCityCode();
                String city = location.getCity();
                setNormalCity(curLatitude, curLongitude, countryCode, country, city);
            }

        }

        /**
         * 回调定位诊断信息
         * @param locType 当前定位类型
         * @param diagnosticType 诊断类型
         * @param diagnosticMessage 具体的诊断信息释义
         */
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            // Diagnostic type 1 triggers the GPS prompt; other diagnostics go only to the
            // superclass.
            if (diagnosticType == 1) {
                // 提示用户打开GPS
                openGPSSetting();
            }
        }
    };

    /**
     * Set once the user picks the settings button. After that the dialog is not shown again in
     * this activity, only the toast.
     */
    private boolean isOpenGPSSetting = false;
    private void setNormalCity(double curLatitude, double curLongitude,
                               String countryCode, String country, String city) {
        // The service stops on the first usable fix, so the map is recentered once per start.
        locationService.stop();
        // If the city differs from the fixed city literal while the country code is "0" and the
        // country matches the fixed country literal, the map returns to the initial center.
        // Otherwise it moves to the fix at zoom 11 and stores the fix for heading updates.
        if (!"靖江市".equals(city) && "0".equals(countryCode) && "中国".equals(country)) {
            moveToJingJ();
        } else {
            mCurrentLat = curLatitude;
            mCurrentLon = curLongitude;
            LatLng ll = new LatLng(mCurrentLat, mCurrentLon);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(11.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * function description: 弹框提示用户打开GPS
     */
    private void openGPSSetting() {
        // 先判断GPS是否开启没有
        boolean isopen = DeviceUtils.checkGPSIsOpen(RentBikeActivity.this);
        // The dialog appears only while GPS is off and the settings button has not been used. In
        // every other case, including when GPS is already on, the warning toast shows instead.
        if (!isopen && !isOpenGPSSetting){
            AlertDialog.Builder builder = new AlertDialog.Builder(RentBikeActivity.this);
            builder.setTitle(getString(R.string.gps_title))
                    .setMessage(getString(R.string.gps_message))
                    .setPositiveButton(getString(R.string.gps_btn_setting), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            isOpenGPSSetting = true;
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.gps_btn_cancle),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling shows the same warning toast as the case where no dialog
                            // is shown.
                            ToastUtils.showToast("未开启GPS,可能导致定位不准确！");
                        }
                    }).show();
        }else {
            ToastUtils.showToast("未开启GPS,可能导致定位不准确！");
        }

    }
}
