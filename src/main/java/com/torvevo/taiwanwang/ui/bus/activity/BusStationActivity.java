/*
 * Shows one bus station's name and the line strings passed in by the launching Intent, and on a
 * tap fetches that line's route detail and opens BusRouteActivity with it. onCreate injects views,
 * then initView hides the loading layer and initData reads the "site" and "linelist" extras into
 * the adapter and wires the item click. A click builds query parameters from the text before the
 * first "路" in the tapped row and runs the one GetBusDataTask2 kept in a field. onPostExecute
 * matches result ids against the whole tapped string, held in busroute, and forwards the match.
 */
package com.torvevo.taiwanwang.ui.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.BusRouteBean2;
import com.torvevo.taiwanwang.ui.bus.utils.HttpUtils;
import com.torvevo.taiwanwang.ui.bus.utils.JsonParser;
import com.torvevo.taiwanwang.ui.bus.utils.MyAsyncTask;
import com.torvevo.taiwanwang.ui.bus.utils.Parameters;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_busstationresult)
public class BusStationActivity extends Activity {

	@ViewInject(R.id.busstation_name)
	private TextView busstation_name;
	@ViewInject(R.id.listview_busstation)
	private ListView listview_busstation;
	private MyAdapter myAdapter;
	private String stationName;
	private ArrayList<String> linelist;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout progressBarLayout;
	@ViewInject(R.id.userHeaderText)
	private TextView mainnews_title_name;
	/**
	 * Created once in initData and shared by every item click; its URL and parameters are set
	 * again before each execute.
	 */
	private GetBusDataTask2 getBusDataTask;
	/**
	 * busroute holds the full text of the last tapped row, which onPostExecute compares with each
	 * result id; buslinename is only the part before "路" and is what gets sent as the query.
	 */
	private String busroute,buslinename;

	private BusRouteBean2 routeBean;
	/**
	 * Reset to null before each search so a match from an earlier response is never forwarded.
	 */
	BusRouteBean2.ResultItem resultItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to run before initView and initData, because both use the @ViewInject
		// fields, which stay null until this call.
		x.view().inject(this);
		initView();
		initData();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		mainnews_title_name.setText("公交站点");
		progressBarLayout.setVisibility(View.GONE);
	}

	@Event(R.id.bt_backThere)
	private void backClick(View v) {
		this.finish();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		stationName = getIntent().getStringExtra("site");
		busstation_name.setText(stationName);
		linelist = getIntent().getStringArrayListExtra("linelist");

		myAdapter = new MyAdapter();
		// Only a non-empty list reaches the adapter; otherwise the adapter's list stays null and
		// getCount reports 0 rows.
		if (linelist.size() > 0) {
			myAdapter.setLinelist2(linelist);
		}
		listview_busstation.setAdapter(myAdapter);
		getBusDataTask = new GetBusDataTask2();
		listview_busstation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Parameters mParames = new Parameters();
				busroute = linelist.get(position);
				if (busroute != null) {
					// For a row reading "12路" the index is 2 and the query becomes "12"; the cut
					// is made at the first "路", so any later text is dropped from the query.
					int index = busroute.indexOf("路");
					buslinename = busroute.substring(0, index);
					String requesturl = "http://api.juheapi.com/bus/line";
					// The line endpoint gets three parameters: the key, a fixed city and the line
					// name as q.
					mParames.add("key", "YOUR_JUHE_API_KEY");
					mParames.add("city", "泰兴");
					mParames.add("q", buslinename);
					getBusDataTask.setRequesturl(requesturl);
					getBusDataTask.setmParames(mParames);
					getBusDataTask.execute();
				}
			}
		});
	}
	
	class GetBusDataTask2 extends MyAsyncTask {
		private String requesturl = null;
		private Parameters mParames = null;
		private BusRouteBean2 busRouteBean2 = null;

		public String getRequesturl() {
			return requesturl;
		}

		public void setRequesturl(String requesturl) {
			this.requesturl = requesturl;
		}

		public Parameters getmParames() {
			return mParames;
		}

		public void setmParames(Parameters mParames) {
			this.mParames = mParames;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading layer stays visible from here until onPostExecute hides it.
			progressBarLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected Object doInBackground() {

		// The raw GET response is parsed into a BusRouteBean2, and that object is what
		// onPostExecute receives as value.
		String jsonString = HttpUtils.requestGet(requesturl, mParames, rein);
		busRouteBean2 = JsonParser.getRouteDetail(jsonString);

			return busRouteBean2;
		}

		@Override
		protected void onPostExecute(Object value) {
			super.onPostExecute(value);
			progressBarLayout.setVisibility(View.GONE);

			if (value != null && value instanceof BusRouteBean2) {
				routeBean = (BusRouteBean2) value;
				if (routeBean.getResult() != null
						&& routeBean.getResult().size() > 0) {
					// 查找
					resultItem = null;
					// The loop does not break, so if several results share the tapped id the last
					// one wins.
					for (int i = 0; i < routeBean.getResult().size(); i++) {
						if (busroute.equals(routeBean.getResult().get(i).get_id())) {
							resultItem = routeBean.getResult().get(i);
						}
					}
					// With no matching id nothing else happens; the loading layer has already been
					// hidden.
					if (resultItem != null) {
						Intent intent = new Intent(BusStationActivity.this,
								BusRouteActivity.class);
						// The tapped line text goes out as "site" and the matched item as a
						// Serializable under "resultItem".
						intent.putExtra("site", busroute);
		                Bundle bundle = new Bundle();
		                bundle.putSerializable("resultItem",resultItem);
		                intent.putExtras(bundle);
						startActivity(intent);

					}

				}
			}
		}
	}

	/**
	 * Caches the row's TextView so findViewById runs once per inflated row and not on every
	 * scroll.
	 */
	class ViewHolder {
		TextView textView;
	}

	public class MyAdapter extends BaseAdapter {
		private ArrayList<String> linelist2;

		public void setLinelist2(ArrayList<String> linelist2) {
			this.linelist2 = linelist2;
		}

		@Override
		public int getCount() {
			// A null or empty list yields 0, so getView is never asked for a row that would index
			// a missing list.
			return linelist2 != null && linelist2.size() > 0 ? linelist2.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return linelist2 != null && linelist2.size() > 0 ? linelist2.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			// Only a fresh row is inflated and tagged; recycled rows take their holder back from
			// the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(BusStationActivity.this,
						R.layout.activity_busstationitem, null);

				holder.textView = (TextView) convertView
						.findViewById(R.id.tv_businputitem);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView.setText(linelist2.get(position));
			return convertView;
		}

	}

}
