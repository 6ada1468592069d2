/*
 * Shows a RecyclerView of nearby bikes, where each row gives a place text and a distance. addData
 * swaps in a list of BikeDistance entries and redraws the rows. Tapping a row starts
 * RentBikeActivity with that bike's coordinates and closes the current activity. The context given
 * to the constructor is also used as the Activity that launches and finishes, so it must be an
 * Activity.
 */
package com.torvevo.taiwanwang.ui.rentbike.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.rentbike.activity.RentBikeActivity;
import com.torvevo.taiwanwang.ui.rentbike.bean.BikeDistance;

import java.util.ArrayList;

public class NearDistanceListAdapter extends RecyclerView.Adapter<NearDistanceListAdapter.NearDistanceHolder> {
    private Context mContext;
    private Activity mActivity;
    private ArrayList<BikeDistance> bdList;

    public NearDistanceListAdapter(Context mContext) {
        this.mContext = mContext;
        // The cast throws ClassCastException at construction if the context is not an Activity.
        this.mActivity = (Activity) mContext;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * only after another notify. Passing null makes getItemCount return 0.
     */
    public void addData(ArrayList<BikeDistance> bdList) {
        this.bdList = bdList;
        notifyDataSetChanged();
    }

    @Override
    public NearDistanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NearDistanceHolder holder = null;

        // getItemViewType is not overridden, so RecyclerView's default type 0 is the one that
        // arrives here. Any other type would leave holder null.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_near_rent_distance, parent, false);
                holder = new NearDistanceHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(NearDistanceHolder holder, int position) {
        // Nothing is drawn while no list has been set.
        if (bdList == null) return;

        final BikeDistance bikeDistance = bdList.get(position);
        if (bikeDistance == null) return;

        // The cast drops the fraction before the unit is chosen. For example, 1850.7 becomes 1850,
        // which shows as 1公里, and 999.9 becomes 999, which shows as 999 米.
        final int distance = (int) bikeDistance.getBikeDistance();
        holder.tvBikeName.setText("距 " + bikeDistance.getAddress() + " ");
        // metres below 1 km, whole kilometres above
        holder.tvBikeDistance.setText(distance < 1000 ? distance + " 米" : distance / 1000 + "公里");
        // A fresh listener is set on every bind. It captures this row's entry and replaces the one
        // left by an earlier binding of the recycled holder.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, RentBikeActivity.class);
                mIntent.putExtra("nearBikeLat", bikeDistance.getRentLat());
                mIntent.putExtra("nearBikeLng", bikeDistance.getRentLng());
                mActivity.startActivity(mIntent);
                // Called after startActivity, so the rent screen opens first and this screen is
                // then removed from the back stack.
                mActivity.finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return bdList == null ? 0 : bdList.size();
    }


    public class NearDistanceHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView tvBikeName;
        private TextView tvBikeDistance;

        public NearDistanceHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            tvBikeName = (TextView) itemView.findViewById(R.id.tv_bike_name);
            tvBikeDistance = (TextView) itemView.findViewById(R.id.tv_bike_distance);
        }
    }

}
