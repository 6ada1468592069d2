/*
 * Search-as-you-type screen whose mode comes from the "flag1" extra: "busroute" queries the line
 * endpoint, while "busstation", "startpoint" and "endpoint" query the station endpoint. Each text
 * change starts a GetBusDataTask and records it in latestTask, and only that task's onPostExecute
 * may rebuild the list, so replies to older text are dropped. Responses are kept in stationBean or
 * routeBean, and their ids are shown through MyAdapter in the same order. A tap returns result
 * code 1 with "site" plus either the station's coordinates and lines or the route item, then
 * finishes; both back paths return "site" as "empty".
 */
package com.torvevo.taiwanwang.ui.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.BusBean;
import com.torvevo.taiwanwang.bean.BusRouteBean2;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.bus.utils.HttpUtils;
import com.torvevo.taiwanwang.ui.bus.utils.JsonParser;
import com.torvevo.taiwanwang.ui.bus.utils.MyAsyncTask;
import com.torvevo.taiwanwang.ui.bus.utils.Parameters;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_businput)
public class TypeInActivity extends BaseActivity {
	/**
	 * Set by the newest station response and read in onItemClick by the same row position, because
	 * buslist is filled in result order.
	 */
	private BusBean stationBean;
	private List<String> buslist;
	private MyAdapter adapter;
	/**
	 * Set by the newest route response; used like stationBean but only in "busroute" mode.
	 */
	private BusRouteBean2 routeBean;
	@ViewInject(R.id.et_businput)
	private EditText et_businput;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout progressBarLayout;
	@ViewInject(R.id.listview_businput)
	private ListView listview_businput;
	@ViewInject(R.id.userHeaderText)
	private TextView titleText;
	// The task started for the most recent text change. Responses from older tasks are ignored.
	private GetBusDataTask latestTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Final so the watcher and click listener can read the mode; it picks the title, the
		// endpoint and what a tap returns.
		final String flag1 = getIntent().getStringExtra("flag1");
		System.out.println("flags:" + flag1);
		progressBarLayout.setVisibility(View.GONE);

		if ("busroute".equals(flag1)) {
			titleText.setText("输入公交路线");
		} else if ("busstation".equals(flag1)) {
			titleText.setText("输入公交站点");
		} else if ("startpoint".equals(flag1)) {
			titleText.setText("输入起点");
		} else if ("endpoint".equals(flag1)) {
			titleText.setText("输入终点");
		}

		et_businput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each text change gets its own task.
				final GetBusDataTask getBusData = new GetBusDataTask();

				String searchFor = et_businput.getText().toString().trim();
				Parameters mParames = new Parameters();
				String requesturl = null;
				// Empty trimmed text or an unknown mode returns without a request, leaving
				// latestTask and the shown list as they were.
				if (searchFor.length() > 0
						&& "startpoint".equals(flag1)) {
					requesturl = "http://api.juheapi.com/bus/stat";
				} else if (searchFor.length() > 0 && "endpoint".equals(flag1)) {
					requesturl = "http://api.juheapi.com/bus/stat";
				} else if (searchFor.length() > 0
						&& "busroute".equals(flag1)) {
					requesturl = "http://api.juheapi.com/bus/line";
					// Only route mode sets the task flag; the other modes leave it null, so
					// doInBackground takes the station parser branch.
					getBusData.setFlagInTask("busroute");
				} else if (searchFor.length() > 0
						&& "busstation".equals(flag1)) {
					requesturl = "http://api.juheapi.com/bus/stat";
				} else {
					return;
				}
				
				// Every branch that reaches here has set requesturl, so the request is built on
				// each non-empty search.
				if (!TextUtils.isEmpty(requesturl)) {
					mParames.add("key", "YOUR_JUHE_API_KEY");
					mParames.add("city", "泰兴");
					mParames.add("q", searchFor);
					getBusData.setRequesturl(requesturl);
					getBusData.setmParames(mParames);
					// Recorded before execute so that, when this task's reply arrives,
					// onPostExecute finds itself as the latest and updates the list.
					latestTask = getBusData;
					getBusData.execute();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		listview_businput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			ArrayList<String> linelist = null;
			BusRouteBean2.ResultItem resultItem = null;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes buslist and the bean's result list alike, since onPostExecute
				// fills buslist from the results in order.
				String site = buslist.get(position);
				Intent intent = new Intent();
				intent.putExtra("site", site);
				if ("busstation".equals(flag1)
						|| "startpoint".equals(flag1)
						|| "endpoint".equals(flag1)) {
					linelist = new ArrayList<String>();
					linelist = (ArrayList<String>) stationBean.getResult()
							.get(position).getLines();
					// Latitude and longitude are sent as float extras next to the station's line
					// list, which the caller can pass on as "linelist".
					float lat, lng;
					lat = stationBean.getResult().get(position).getLat();
					lng = stationBean.getResult().get(position).getLng();
					intent.putExtra("lat", lat);
					intent.putExtra("lng", lng);
					intent.putStringArrayListExtra("linelist", linelist);

				} else if ("busroute".equals(flag1)) {
					// In route mode the whole matched result item is forwarded as a Serializable
					// under "resultItem".
					resultItem = routeBean.getResult().get(position);
					Bundle bundle = new Bundle();
					bundle.putSerializable("resultItem", resultItem);
					intent.putExtras(bundle);
				}

				System.out.println("site:" + site);

				// Result code 1 is also used by both back paths; the caller tells them apart by
				// "site" being "empty".
				setResult(1, intent);
				TypeInActivity.this.finish();
			}

		});

		adapter = new MyAdapter();

		listview_businput.setAdapter(adapter);

	}

	/**
	 * Header back button returns the same "empty" result as the system back key.
	 */
	@Event(R.id.bt_backThere)
	private void backClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("site", "empty");
		setResult(1, intent);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("site", "empty");
		setResult(1, intent);
		super.onBackPressed();
	}

	class ViewHolder {
		TextView textView;
	}

	class MyAdapter extends BaseAdapter {
		/**
		 * Replaced on each accepted response with a newly built list rather than edited in place.
		 */
		private List<String> buslist;

		public void setBuslist(List<String> buslist) {
			this.buslist = buslist;
		}

		@Override
		public int getCount() {
			return buslist != null ? buslist.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return buslist != null ? buslist.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;

			if (convertView == null) {
				convertView = View.inflate(TypeInActivity.this,
						R.layout.activity_businputitem, null);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView
						.findViewById(R.id.tv_businputitem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView.setText(buslist.get(position));
			return convertView;
		}

	}

	class GetBusDataTask extends MyAsyncTask {
		private String requesturl = null;
		private Parameters mParames = null;
		private BusBean busBean = null;
		private BusRouteBean2 busRouteBean2 = null;

		private String flagInTask = null;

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

		public void setFlagInTask(String flag) {
			this.flagInTask = flag;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBarLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected Object doInBackground() {
			// The flag picks both the parser and the bean type returned, which onPostExecute then
			// tells apart with instanceof.
			if ("busroute".equals(flagInTask)) {
				String jsonString = HttpUtils.requestGet(requesturl, mParames,
						rein);
				busRouteBean2 = JsonParser.getRouteDetail(jsonString);

				return busRouteBean2;
			} else {
				String jsonString = HttpUtils.requestGet(requesturl, mParames,
						rein);
				busBean = JsonParser.getBusZhandianDetail(jsonString);

				return busBean;
			}

		}

		@Override
		protected void onPostExecute(Object value) {
			super.onPostExecute(value);
			// Replies from tasks superseded by a newer text change end here, before touching the
			// loading layer or the list.
			if (this != latestTask) {
				return;
			}
			progressBarLayout.setVisibility(View.GONE);
			buslist = new ArrayList<String>();

			buslist.clear();
			// A null value matches neither branch, so the list is cleared without a toast; an
			// empty result list clears it and shows the toast.
			if (value != null && value instanceof BusBean) {
				BusBean busBean = (BusBean) value;
				stationBean = busBean;
				if (busBean.getResult() != null
						&& busBean.getResult().size() > 0) {
					for (int i = 0; i < stationBean.getResult().size(); i++) {
						buslist.add(stationBean.getResult().get(i).get_id());
						System.out.println("!!!!!"
								+ stationBean.getResult().get(i).get_id());
					}
				} else {
					ToastUtils.showToast("没有找到相关信息");
				}
			} else if (value != null && value instanceof BusRouteBean2) {
				BusRouteBean2 routeBean2 = (BusRouteBean2) value;
				routeBean = routeBean2;
				if (routeBean.getResult() != null
						&& routeBean.getResult().size() > 0) {
					for (int i = 0; i < routeBean.getResult().size(); i++) {
						buslist.add(routeBean.getResult().get(i).get_id());
						System.out
								.println("!!!!!"
										+ routeBean.getResult().get(i).get_id());

					}
				} else {
					ToastUtils.showToast("没有找到相关信息");
				}
			}
			// Runs on every accepted reply, so the adapter always shows exactly the ids from the
			// latest response.
			adapter.setBuslist(buslist);
			adapter.notifyDataSetChanged();
		}
	}
}
