/*
 * Shows one business on a map. onCreate reads the business's coordinates and contact strings from
 * the launching intent's extras, centres the map on that point at zoom 18 and adds a single marker
 * there. Tapping the marker fills a pop-up view with the stored title, address and phone and shows
 * it as an info window anchored at the same coordinates; tapping the window hides it. Once a
 * location client is started with myListener, each fix feeds the device position into the map's
 * my-location layer, and only the first fix recentres the map. Resume, pause and destroy are
 * forwarded to the MapView, which is nulled on destroy so late location fixes are ignored.
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ec_business_map)
public class EcBusinessMapActivity extends BaseActivity {
    /**
     * Extra keys a caller uses when starting this activity; the two coordinates are read with
     * getDouble, so they must be put as doubles or they read as 0.0.
     */
    public static String LONGITUDE = "longitude";
    public static String LATITUDE = "latitude";
    public static String BUSINESS_ID="businessId";
    public static String BUSINESS_TITLE="businessTitle";
    public static String BUSINESS_ADDRESS="businessAddress";
    public static String BUSINESS_TELEPHONE="businessTelephone";
    @ViewInject(R.id.map)
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Business coordinates from the extras; both stay 0.0 when the intent has no extras, and the
     * map then centres on (0, 0).
     */
    private double longitude, latitude;
    private String bussId,bussTitle,bussAddress,bussPhone;
    /**
     * Pop-up view inflated once in init and reused for every marker tap; its three text views are
     * refreshed before each bitmap is made from it.
     */
    private View viewPop;
    private TextView tvBussName,tvBussAddress,tvBussphone;
    LocationClient mLocClient;
    /**
     * Created with the activity so location() can register it with the LocationClient.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private LatLng point;
    /**
     * Cleared on the first fix so only that fix moves the camera; later fixes only update the
     * my-location indicator.
     */
    boolean isFirstLoc = true;// 是否首次定位
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // getExtras returns null when the intent carries no extras, hence the null check below.
        Bundle bundle = getIntent().getExtras();
        ivBack.setVisibility(View.VISIBLE);
        // 隐藏缩放控件
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // 设置地图类型为普通（MAP_TYPE_NORMAL）
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Turns on the my-location layer that setMyLocationData in the listener draws into.
        mBaiduMap.setMyLocationEnabled(true);
        if (bundle!=null) {
            longitude = bundle.getDouble(EcBusinessMapActivity.LONGITUDE);
            latitude = bundle.getDouble(EcBusinessMapActivity.LATITUDE);
            bussId = bundle.getString(EcBusinessMapActivity.BUSINESS_ID);
            bussTitle=bundle.getString(EcBusinessMapActivity.BUSINESS_TITLE);
            bussAddress=bundle.getString(EcBusinessMapActivity.BUSINESS_ADDRESS);
            bussPhone=bundle.getString(EcBusinessMapActivity.BUSINESS_TELEPHONE);
        }
        // Must come after mBaiduMap is assigned above, since showPoints draws on it using the
        // coordinates just read.
        showPoints();

        // No parent is given because the view is only rendered to a bitmap for the info window,
        // never attached to a layout.
        viewPop=LayoutInflater.from(context).inflate(R.layout.map_pop_layout, null);
        tvBussName=(TextView)viewPop.findViewById(R.id.ec_map_pop_name);
        tvBussAddress=(TextView)viewPop.findViewById(R.id.ec_map_pop_address);
        tvBussphone=(TextView)viewPop.findViewById(R.id.ec_map_phone);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             * @param marker 被点击的 marker
             */
            public boolean onMarkerClick(final Marker marker) {
                // The tapped marker is not consulted; the text always comes from the single
                // business held in fields, matching the one marker added in showPoints.
                tvBussName.setText(bussTitle);
                tvBussAddress.setText(bussAddress);
                tvBussphone.setText(bussPhone);

                // 点击InfoWindow时将其隐藏
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    public void onInfoWindowClick() {
                        mBaiduMap.hideInfoWindow();
                    }
                };
                // Anchored at the business coordinates, which are the same as the marker's
                // position.
                point = new LatLng(latitude, longitude);
                //显示InfoWindow
                InfoWindow mInfoWindow=new InfoWindow(BitmapDescriptorFactory.fromView(viewPop),point,-90,listener);
                mBaiduMap.showInfoWindow(mInfoWindow);
                return false;
            }
        });
    }

    private void showPoints() {
        // Local point, separate from the field of the same name used by the marker listener.
        LatLng point = new LatLng(latitude, longitude);
        // 定义地图状态
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(18.0f);
        // 改变地图状态
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        mBaiduMap.addOverlay(option);

    }

    private void location() {
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        //设置坐标类型
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);//设置自动定位，定时定位的时间间隔。单位ms。
        mLocClient.setLocOption(option);
        mLocClient.start();
    }
        /**
         * Only the back arrow is bound here, and it closes the activity.
         */
        @Event(type = View.OnClickListener.class, value = {R.id.base_iv_back})
    private void onClick(View view) {
        if (view == ivBack){
            finish();
        }
    }
    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Direction is a fixed 100 degrees rather than a sensor heading; accuracy takes the
            // fix's radius.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // 定义地图状态
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap
                        .animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                                .build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs the activity's lifecycle calls forwarded to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // After this, onReceiveLocation returns early for any fix that arrives once the map is
        // gone.
        mMapView=null;
    }
}
