/*
 * Fetches bus transfer plans between two points and lists them. initData reads coordinates and
 * station names from the launching intent, packs them with fixed query values into Parameters and
 * starts GetBusChangeData. That task fetches JSON into the shared jsonData field in
 * doInBackground, then parses it with Gson in onPostExecute. The parsed bean goes to MyAdapter,
 * where each row is one plan with its totals and a nested list. MyAdapter2 fills that nested list
 * with the plan's segments, one row per ride.
 */
package com.torvevo.taiwanwang.ui.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.BusChangeBean;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.bus.utils.HttpUtils;
import com.torvevo.taiwanwang.ui.bus.utils.MyAsyncTask;
import com.torvevo.taiwanwang.ui.bus.utils.Parameters;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_buschange)
public class BusChangeActivity extends BaseActivity {
	@ViewInject(R.id.listview_buschange)
	private ListView lv_buschange;
	private String requestUrl = "http://api.juheapi.com/bus/transfer";
	private Parameters params = null;
	private float start_lat;
	private float start_lng;
	private float end_lat;
	private float end_lng;
	@ViewInject(R.id.userHeaderText)
	private TextView titleText;
	private String startStation;
	private String endStation;
	private BusChangeBean busChangeBean;
	private MyAdapter adapter;
	private String jsonData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		titleText.setText("公交换乘");
		lv_buschange = (ListView) findViewById(R.id.listview_buschange);
	}

	private void initData() {
		Intent intent = getIntent();
		// Missing extras default to 0, which String.valueOf later sends as "0.0".
		start_lat = intent.getFloatExtra("start_lat", 0);
		start_lng = intent.getFloatExtra("start_lng", 0);
		end_lat = intent.getFloatExtra("end_lat", 0);
		end_lng = intent.getFloatExtra("end_lng", 0);
		startStation = intent.getStringExtra("startStation");
		endStation = intent.getStringExtra("endStation");
		params = new Parameters();
		params.add("start_lat", String.valueOf(start_lat));
		params.add("start_lng", String.valueOf(start_lng));
		params.add("end_lat", String.valueOf(end_lat));
		params.add("end_lng", String.valueOf(end_lng));
		params.add("rc", String.valueOf(0));
		params.add("key", "YOUR_API_KEY");
		params.add("city", "泰兴");
		new GetBusChangeData().execute();
		adapter = new MyAdapter();
		lv_buschange.setAdapter(adapter);
		
	}

	class GetBusChangeData extends MyAsyncTask {
		@Override
		protected Object doInBackground() {
			// The response body is stored in the field rather than returned, so onPostExecute
			// reads jsonData, not its result argument.
			jsonData = HttpUtils
					.requestGet(requestUrl, params, rein);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			Gson gson = new Gson();
			busChangeBean = new BusChangeBean();
			// This replaces the empty bean made just above. If the JSON is empty, Gson returns
			// null, and the adapter then shows no rows; a body that is not JSON keeps the empty bean.
			try {
				busChangeBean = gson.fromJson(jsonData, BusChangeBean.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
			// Swapping in the new bean and calling notifyDataSetChanged makes the list re-query
			// getCount and redraw its rows.
			adapter.setBusChangeBean(busChangeBean);
			adapter.notifyDataSetChanged();
		}
	}
	@Event(value=R.id.backBtn)
	private void backClick(View view) {
		finish();
	}
	/**
	 * Keeps its own bean reference, set from onPostExecute; until then getCount is 0, so the list
	 * asks for no rows.
	 */
	class MyAdapter extends BaseAdapter{
		private BusChangeBean busChangeBean;
		public BusChangeBean getBusChangeBean() {
			return busChangeBean;
		}

		public void setBusChangeBean(BusChangeBean busChangeBean) {
			this.busChangeBean = busChangeBean;
		}

		@Override
		public int getCount() {
			// A null bean or a null result list means zero rows.
			return busChangeBean!=null&&busChangeBean.getResult()!=null?busChangeBean.getResult().size():0;
		}

		@Override
		public Object getItem(int position) {
			return busChangeBean!=null?busChangeBean.getResult().get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a fresh row and a fresh MyAdapter2 for its nested ListView, so
			// nothing carries over between rows.
			View view = View.inflate(BusChangeActivity.this, R.layout.activity_buschangeitem, null);
			
			TextView tv_buschange_plan_title = (TextView) view.findViewById(R.id.tv_buschange_plan_title);
			TextView tv_totaldistance = (TextView) view.findViewById(R.id.tv_totaldistance);
			TextView tv_walkdistance = (TextView) view.findViewById(R.id.tv_walkdistance);
			TextView totaltime = (TextView) view.findViewById(R.id.totaltime);
			ListView lv = (ListView) view.findViewById(R.id.lv_buschange);
			MyAdapter2 adapter2 = new MyAdapter2();
			adapter2.setResultItem(busChangeBean.getResult().get(position));
			lv.setAdapter(adapter2);
			// Plans are numbered from 1: position 0 with stations A and B reads "1  A-B".
			// Distances are shown in 米 and time in 分钟, as the bean gives them.
			tv_buschange_plan_title.setText((position+1)+"  "+startStation+"-"+endStation);
			tv_totaldistance.setText("总距离："+busChangeBean.getResult().get(position).getDist()+"米");
			tv_walkdistance.setText("需步行距离："+busChangeBean.getResult().get(position).getFootDist()+"米");
			totaltime.setText("全程耗时约："+busChangeBean.getResult().get(position).getTime()+"分钟");
			
			
			return view;
		}
		
	}
	/**
	 * Lists one plan's segments; setResultItem must run before the list asks for a count, because
	 * getCount reads the segment list directly.
	 */
	class MyAdapter2 extends BaseAdapter{
		private BusChangeBean.ResultItem resultItem;
		public BusChangeBean.ResultItem getResultItem() {
			return resultItem;
		}

		public void setResultItem(BusChangeBean.ResultItem resultItem) {
			this.resultItem = resultItem;
		}

		@Override
		public int getCount() {
			return resultItem.getSegs().size();
		}

		@Override
		public Object getItem(int position) {
			return resultItem.getSegs().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(BusChangeActivity.this, R.layout.activity_buschangeitem2, null);
			TextView tv_buschange_text = (TextView) view.findViewById(R.id.tv_buschange_text);
			TextView tv_buschange1 = (TextView) view.findViewById(R.id.tv_buschange1);
			TextView tv_buschange2 = (TextView) view.findViewById(R.id.tv_buschange2);
			TextView tv_buschange3 = (TextView) view.findViewById(R.id.tv_buschange3);
			// The text view above a segment is hidden for the first segment and shown for each
			// later one, which follow a transfer.
			if(position == 0){
				tv_buschange_text.setVisibility(View.GONE);
			}else{
				tv_buschange_text.setVisibility(View.VISIBLE);
			}
			tv_buschange1.setText("步行"+resultItem.getSegs().get(position).getFootDist()+"米  "+"乘"+resultItem.getSegs().get(position).getLineName()+"路"+resultItem.getSegs().get(position).getStartStat()+"上车");
			tv_buschange2.setText("途径  "+resultItem.getSegs().get(position).getStats());
			// The walk after getting off is the next segment's foot distance, the walk to the next
			// boarding stop; the last segment uses the plan's getLastFoodDist instead. With two
			// segments ending at X and Y, where segment 1 walks 200, row 0 ends with "X下车
			// 步行200米".
			if(position<resultItem.getSegs().size()-1){
				tv_buschange3.setText(resultItem.getSegs().get(position).getEndStat()+"下车"+"  步行"+resultItem.getSegs().get(position+1).getFootDist()+"米");
			}else{
				tv_buschange3.setText(resultItem.getSegs().get(position).getEndStat()+"下车"+"  步行"+resultItem.getLastFoodDist()+"米");
			}
			return view;
		}
		
	}
}
