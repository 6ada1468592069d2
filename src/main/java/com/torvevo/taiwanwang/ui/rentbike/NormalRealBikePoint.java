/*
 * Holds a map instance and animates its center to one fixed coordinate, the same coordinate
 * NearDistanceListActivity falls back to when no location fix is usable.
 */
package com.torvevo.taiwanwang.ui.rentbike;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

public class NormalRealBikePoint {
   private BaiduMap mBaiduMap;

   /**
    * Keeps a reference to the caller's map, so the move acts on that same map.
    */
   public NormalRealBikePoint(BaiduMap baiduMap){
      this.mBaiduMap = baiduMap;
   }

    public void moveToJingjiang() {
        //经纬度坐标
        LatLng latLng = new LatLng(32.018588, 120.283997);
        //更新位置
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        //点位置变化的时候更新位置（动画显示）
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }
}
