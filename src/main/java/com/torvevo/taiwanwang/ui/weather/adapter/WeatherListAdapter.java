/*
 * Binds each Weather entry to a row showing the city name, the temperature with a degree sign and
 * an icon, plus a delete button in edit mode. WeatherListActivity supplies the list and both click
 * listeners. Each row's position is stored as a view tag so the listeners know which entry was
 * tapped. Edit mode is a flag the activity sets before calling notifyDataSetChanged.
 */
package com.torvevo.taiwanwang.ui.weather.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Weather;
import com.torvevo.taiwanwang.ui.weather.activity.WeatherListActivity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WeatherListAdapter extends RecyclerView.Adapter {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Shared with the activity, not copied. A null list gives zero items.
	 */
	private List<Weather> weatherList;

	private boolean isEditable;

	private WeatherListActivity.DeleteClickListener deleteListener;

	private WeatherListActivity.ItemOnClickListener itemListener;

	public void setCityList(List<Weather> weatherList) {
		this.weatherList = weatherList;
	}

	public WeatherListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null parent, so the layout params of the row XML root are not applied
		// against the RecyclerView.
		View view = inflater.inflate(R.layout.weather_more_list_item, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder holders = (ViewHolder) holder;
		Weather weather = weatherList.get(position);
		holders.city_name.setText(weather.getCity());
		holders.temperature.setText(weather.getTemp1()+"\u00b0");
		// The icon is looked up by resource name: code "1" gives mipmap "torvevo1". An unmatched
		// name gives identifier 0, which clears the background.
		holders.city_icon.setBackgroundResource(context.getResources().getIdentifier("torvevo" + weatherList.get(position).getCode1(), "mipmap", "com.torvevo.taiwanwang"));
		// After a deletion all rows rebind through notifyDataSetChanged, so the position tags stay
		// current.
		holders.item.setTag(position);
		holders.item.setOnClickListener(itemListener);
		if (isEditable) {
			holders.delete.setVisibility(View.VISIBLE);
			// The delete tag and listener are set only in edit mode. Otherwise the button is just
			// hidden.
			holders.delete.setTag(position);
			if (null !=weather) holders.delete.setOnClickListener(deleteListener);
		} else {
			holders.delete.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return weatherList != null ? weatherList.size() : 0;
	}

	class ViewHolder extends RecyclerView.ViewHolder {


		@ViewInject(R.id.weather_icon_name)
		private ImageView city_icon;
		@ViewInject(R.id.weather_city_name)
		private TextView city_name;
		@ViewInject(R.id.weather_more_list_item_temperature)
		private TextView temperature;
		@ViewInject(R.id.weather_more_list_item_delete)
		private TextView delete;
		@ViewInject(R.id.item)
		private RelativeLayout item;

		public ViewHolder(View itemView) {
			super(itemView);
			// Fills the @ViewInject fields from itemView using xUtils.
			x.view().inject(this,itemView);
		}
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setIsEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public void setDeleteListener(WeatherListActivity.DeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setItemListener(WeatherListActivity.ItemOnClickListener itemListener) {
		this.itemListener = itemListener;
	}

}
