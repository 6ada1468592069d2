/*
 * Shows a list of receive addresses in a RecyclerView, with each row giving a name, a masked
 * phone, the full address and a default marker. The caller supplies the list through
 * setAddressList and a click listener through setListener. onBindViewHolder reads each row from
 * that list. Each holder passes clicks on its marker, edit, delete and outer views to the
 * listener, along with the adapter position. The bound address is also stored as the tag of the
 * row's outer layout.
 */
package com.torvevo.taiwanwang.ui.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.UserReceiveAddress;
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;

import java.util.List;

public class UserReceiveAddressAdapter extends RecyclerView.Adapter<UserReceiveAddressAdapter.MyViewHolder>{

    private List<UserReceiveAddress> addressList;
    /**
     * Each holder captures this listener when it is created, so setListener has to be called
     * before the first rows are laid out; holders made earlier keep the old value.
     */
    private MyOnItemClickListener listener;
    private Context context;

    public UserReceiveAddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference without notifying the RecyclerView, so the caller must trigger a
     * refresh for the new data to show.
     */
    public void setAddressList(List<UserReceiveAddress> addressList) {
        this.addressList = addressList;
    }

    public void setListener(MyOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context and hands the current listener to the new
        // holder.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_userreceiveaddress, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (addressList!=null){
            UserReceiveAddress userReceiveAddress = addressList.get(position);
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.tickicon_red2);
            // setCompoundDrawables draws nothing for a drawable without bounds, so both icons get
            // bounds from their minimum size.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.circleicon);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            holder.receiverName.setText(userReceiveAddress.getReceiverName());
            String phone = userReceiveAddress.getPhone();
            // Keeps the first three characters and everything from index seven on, so
            // "12345678901" becomes "123****8901"; the phone needs at least seven characters.
            holder.receiverPhone.setText(phone.substring(0,3)+"****"+phone.substring(7));
            // The province, city, county and detail parts are joined with no separator.
            holder.userdetailaddress.setText(userReceiveAddress.getProvince()+userReceiveAddress.getCity()+userReceiveAddress.getCounty()+userReceiveAddress.getDetailAddress());
            if (userReceiveAddress.isDefaultAddress()){
                holder.chooseDefauleAddress.setCompoundDrawables(drawable1,null,null,null);
            }else {
                holder.chooseDefauleAddress.setCompoundDrawables(drawable2,null,null,null);
            }
            // Lets a click handler read the bound address from the clicked outer view.
            holder.item_view.setTag(userReceiveAddress);
        }
    }

    @Override
    public int getItemCount() {
        return addressList != null ?addressList.size():0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MyOnItemClickListener myOnItemClickListener;
        TextView receiverName;
        TextView receiverPhone;
        TextView userdetailaddress;
        TextView chooseDefauleAddress;
        TextView useraddress_modify;
        TextView useraddress_delete;
        RelativeLayout item_view;

        public MyViewHolder(View view, MyOnItemClickListener myOnItemClickListener) {
            super(view);
            this.myOnItemClickListener = myOnItemClickListener;
            //收货人
            receiverName = (TextView) view.findViewById(R.id.receiverName);
            //收货人电话
            receiverPhone = (TextView) view.findViewById(R.id.receiverPhone);
            //收货人详细地址
            userdetailaddress = (TextView) view.findViewById(R.id.userdetailaddress);
            //选择默认地址
            chooseDefauleAddress = (TextView) view.findViewById(R.id.chooseDefauleAddress);
            //编辑地址
            useraddress_modify = (TextView) view.findViewById(R.id.useraddress_modify);
            //删除地址
            useraddress_delete = (TextView) view.findViewById(R.id.useraddress_delete);
            //外层布局
            item_view = (RelativeLayout) view.findViewById(R.id.item_view);

            chooseDefauleAddress.setOnClickListener(this);
            useraddress_modify.setOnClickListener(this);
            useraddress_delete.setOnClickListener(this);
            item_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener tells the four clickable views apart by the view passed in; the
            // position is where the holder currently sits in the adapter.
            if (myOnItemClickListener != null) {
                myOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public UserReceiveAddress getItem(int position) {
        // Returns null only for a null or empty list; any other position goes straight to the
        // list.
        return addressList != null && addressList.size()>0 ? addressList.get(position) : null;
    }
}
