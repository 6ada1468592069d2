/*
 * Shows one bus line's details from the launching intent: a "site" label and a serialized
 * BusRouteBean2.ResultItem. initData splits the label into the line name, the terminus pair and
 * the first stop, trims the schedule info and collects the station ids for MyAdapter. initView
 * sets up the fold toggle. Because flag starts false, the station list starts hidden. Each tap on
 * the detail label flips flag, the label text, the arrow drawable and the list's visibility
 * together.
 */
package com.torvevo.taiwanwang.ui.bus.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.BusRouteBean2;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_busrouteresult)
public class BusRouteActivity extends BaseActivity {
	@ViewInject(R.id.userHeaderText)
	private TextView mainnews_title_name;
	@ViewInject(R.id.busline_name)
	private TextView busline_name;
	@ViewInject(R.id.busroute_info)
	private TextView busroute_info;
	@ViewInject(R.id.start_end_text)
	private TextView start_end_text;
	@ViewInject(R.id.tv_busroute_detail)
	private TextView tv_busroute_detail;
	@ViewInject(R.id.listview_busroute)
	private ListView listview_busroute;

	private BusRouteBean2.ResultItem resultItem;
	private MyAdapter myAdapter;
	private ArrayList<String> stationList;
	private Drawable nav_up;
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	@Event(R.id.backBtn)
	private void backClick(View view) {
		finish();
	}
	private void initView() {
		if(flag){
			listview_busroute.setVisibility(View.VISIBLE);
		}else{
			listview_busroute.setVisibility(View.GONE);
		}
		// The arrow starts as the down image, to match the hidden list.
		nav_up = getResources().getDrawable(ViewUtils.getThemeImgResId(context,"bus_route_dowm"));
		setArrowBg();
		tv_busroute_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag) {
					flag = false;
					tv_busroute_detail.setText("路线详细");
					nav_up = getResources().getDrawable(ViewUtils.getThemeImgResId(context,"bus_route_dowm"));
					listview_busroute.setVisibility(View.GONE);
				} else {
					flag = true;
					tv_busroute_detail.setText("收起");
					nav_up = getResources().getDrawable(ViewUtils.getThemeImgResId(context,"bus_route_up"));
					listview_busroute.setVisibility(View.VISIBLE);
				}
				setArrowBg();
			}
		});
	}
	private void setArrowBg(){
		if (nav_up != null) {
			// setCompoundDrawables does not size the drawable itself, so its bounds are set from
			// its minimum size first; the arrow goes in the right-hand slot.
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),nav_up.getMinimumHeight());
			tv_busroute_detail.setCompoundDrawables(null,null, nav_up, null);
		}
	}

	private void initData() {
		Bundle extras = getIntent().getExtras();
		String routeName = extras.getString("site");
		if (null != routeName && routeName.length() > 0) {

			resultItem = new BusRouteBean2().new ResultItem();
			// This replaces the ResultItem built on the line above with the one passed in the
			// intent.
			resultItem = (BusRouteBean2.ResultItem) getIntent().getSerializableExtra("resultItem");
			// The slicing expects a label like "12路(A-B)". There indexOf("路") is 2 and "-" is at
			// 5. So routeName1 is "12路"; routeName2 skips the two characters after 路 and drops the
			// last, giving "A-B"; routeName3 runs from the same start up to "-", giving "A".
			int indexOf = routeName.indexOf("路");
			int index = routeName.indexOf("-");
			String routeName1 = routeName.substring(0, indexOf + 1);
			String routeName2 = routeName.substring(indexOf + 2, routeName.length() - 1);
			String routeName3 = routeName.substring(indexOf + 2, index);
			String info = resultItem.getInfo();
			// Only the text before the first ";" is kept, e.g. "6:00-18:00;..." becomes
			// "6:00-18:00". Blank info shows the no-schedule message instead.
			if (info.trim().length() > 0) {
				int index2 = info.indexOf(";");
				if (index2 >= 0) {
					info = info.substring(0, index2);
				}
			} else {
				info = "没有班车时间信息";
			}
			mainnews_title_name.setText(routeName1);
			busline_name.setText(routeName1);
			start_end_text.setText(routeName2);
			busroute_info.setText(routeName3 + "  " + info);
			myAdapter = new MyAdapter();
			stationList = new ArrayList<>();
			// The list shows each stop's get_id value, in the order getStats returns them.
			for (int i = 0; i < resultItem.getStats().size(); i++) {
				stationList.add(resultItem.getStats().get(i).get_id());
			}
		}
		myAdapter.setLineStationList(stationList);
		listview_busroute.setAdapter(myAdapter);
	}

	public class MyAdapter extends BaseAdapter {
		private ArrayList<String> lineStationList;

		public void setLineStationList(ArrayList<String> lineStationList) {
			this.lineStationList = lineStationList;
		}

		@Override
		public int getCount() {
			return lineStationList != null ? lineStationList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return lineStationList != null ? lineStationList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return lineStationList != null ? position : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows reuse convertView and keep the TextView in a ViewHolder tag, so findViewById
			// runs only when a row is first inflated.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(BusRouteActivity.this, R.layout.activity_busrouteitem, null);
				holder.textView = (TextView) convertView.findViewById(R.id.tv_businputitem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView.setText(lineStationList.get(position));
			return convertView;
		}

	}

	class ViewHolder {
		TextView textView;
	}
}
