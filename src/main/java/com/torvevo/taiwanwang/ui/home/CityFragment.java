/*
 * Shows the supported cities in a grid and reports the chosen one to an OnSelectCityListener set
 * by the host. On view creation it wires up the grid and starts a location request that writes the
 * detected city into the location button. It also fetches the city nodes from the server; both the
 * grid and the location button read the nodes field, which stays null, leaving the grid empty,
 * until that fetch succeeds. Each selection goes through onCityChange, which sends
 * ACTION_CITY_CHANGE and then calls the listener, but only while a listener is set.
 */
package com.torvevo.taiwanwang.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Node;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.location.LocationService;
import com.torvevo.taiwanwang.ui.adapter.MyBaseAdapter;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 城市
 */
@ContentView(R.layout.fragment_city)
public class CityFragment extends BaseFragment {
	/**
	 * Sent as a bare broadcast with no extras; receivers learn the new city elsewhere.
	 */
	public static final String ACTION_CITY_CHANGE = "action.CITY_CHANGE";

	@ViewInject(R.id.btn_current_location)
	private TextView cityBtn;
	@ViewInject(R.id.city_grid)
	private GridView cityGrid;
	@ViewInject(R.id.iv_location_icon)
	private ImageView ivLocationIcon;

	private List<Node> nodes;
	private CityAdapter cityAdapter;

	private OnSelectCityListener onSelectCityListener;
	private User user;
	private SharedUser sharedUser;

	public void setOnSelectCityListener(OnSelectCityListener onSelectCityListener) {
		this.onSelectCityListener = onSelectCityListener;
	}

	@Event(R.id.btn_current_location)
	private void onClickLocationCity(View v) {
		// Nothing happens until the nodes have loaded. The button text, which reads 正在定位... until
		// a location arrives, is matched by containment in either direction, and the first
		// matching node wins: a located city 台北市 matches a node named 台北.
		if (nodes != null) {
			String locationCity = ((TextView) v).getText().toString();
			boolean isMatch = false;
			for (int i = 0; i < nodes.size(); i++) {
				Node node = nodes.get(i);
				if (node.getName().contains(locationCity) || locationCity.contains(node.getName())) {
					isMatch = true;
					onCityChange(node);
					break;
				}
			}
			if (!isMatch) {
				Snackbar.make(v, "不支持当前城市：" + locationCity, Snackbar.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initCity();
		requestData();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After detaching, selections neither broadcast nor reach the listener, because
		// onCityChange checks for a listener first.
		onSelectCityListener = null;
	}

	private void onCityChange(Node node) {
		if (onSelectCityListener != null) {
			// The broadcast goes out before the listener is called, so receivers react before the
			// host handles the new node.
			Intent intent = new Intent(ACTION_CITY_CHANGE);
			getActivity().sendBroadcast(intent);
			onSelectCityListener.onSelectCity(node);
		}
	}

	private void initCity() {
		cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Node lastNode = ConfigKeep.getNode();
				Node node = (Node) parent.getItemAtPosition(position);
				// Node codes are compared with the stored node. Picking a different city logs the
				// user out both in memory and in SharedUser storage, while picking the current
				// city keeps the session. Either way the selection is still announced.
				if (!lastNode.getNodeCode().equals(node.getNodeCode())) {
					user = User.getInstance();
					sharedUser = new SharedUser(getActivity());
					if (user.isLogined()) {
						user.clearUserInfo();
						sharedUser.clearUserInfo();
						ToastUtils.showToast("城市切换，请重新登录!");
					}
				}
				Snackbar.make(view, "已选择：" + node.getName(), Snackbar.LENGTH_SHORT).show();
				onCityChange(node);
			}
		});
		cityAdapter = new CityAdapter(getContext());
		cityGrid.setAdapter(cityAdapter);

		// At this point nodes is normally still null, so the grid shows zero items until
		// requestData succeeds.
		cityAdapter.notifyDataSetChanged();

		int locationIconResId = ViewUtils.getThemeImgResId(context, "icon_location_red");
		ivLocationIcon.setImageResource(locationIconResId);
		cityBtn.setText("正在定位...");
		LocationService locationService = LocationService.getInstance(x.app());
		// The callback replaces the placeholder text with the detected city, and that text is what
		// onClickLocationCity later matches.
		locationService.requestLocation(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				String city = bdLocation.getCity();
				cityBtn.setText(city);
			}
		});
	}

	private void requestData() {
		Callback.CacheCallback<String> callBack = new Callback.CacheCallback<String>() {

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			// Errors and cancellation are ignored, so a failed fetch leaves nodes null and the
			// grid empty.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				// The field is replaced as a whole, and CityAdapter reads it directly, so a notify
				// call is enough to show the new list.
				nodes = JsonParser.listNode(result);
				cityAdapter.notifyDataSetChanged();
			}
		};
		Api.listNode(0, callBack);
	}

	class CityAdapter extends MyBaseAdapter {

		public CityAdapter(Context context) {
			super(context);
		}

		@Override
		public int getCount() {
			return nodes != null ? nodes.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return nodes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.base_label_item, null);
			Node node = (Node) getItem(position);
			TextView textView = (TextView) view.findViewById(R.id.label);
			textView.setText(node.getName());
			return view;
		}

	}

	public interface OnSelectCityListener {
		void onSelectCity(Node node);
	}
}
