/*
 * Lists the current user's delivery addresses in a pull-to-refresh RecyclerView and acts on taps
 * inside each row. initData fetches the list by user id through Api.getUserAddresses. onResume and
 * onRefresh both call it, so the list reloads whenever the screen returns from the add or edit
 * screen. A reply counts as successful only when its "suc" field is "1"; otherwise its "message"
 * is shown as a toast. Row taps reach onItemClick with the row position and are routed by the
 * tapped view's id to pick, set-default, edit or delete, and the last three index addressList by
 * that position.
 */
package com.torvevo.taiwanwang.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.bean.UserReceiveAddress;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.user.adapter.UserReceiveAddressAdapter;
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_useraddress)
public class UserAddressActivity extends BaseActivity implements
        MyOnItemClickListener, OnRefreshListener {

    /**
     * Holds the last successfully loaded addresses; onItemClick positions are used as indexes into
     * it, so its order must match the rows on screen.
     */
    private UserReceiveAddressAdapter adapter;
    private List<UserReceiveAddress> addressList;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressList)
    private RecyclerView userAddressList;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.userAddressList_srf)
    private SwipeRefreshLayout userAddressList_srf;
    /**
     * Taken once from the User singleton in onCreate and used only for its id in the list request.
     */
    private User user;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        userHeaderText.setText("收货地址");
        userAddressAdd.setText("\u002b 新增");
        user = User.getInstance();

        // This activity is both the refresh listener and the adapter's item listener, so pull
        // gestures and row taps both land in methods of this class.
        userAddressList_srf.setOnRefreshListener(this);
        userAddressList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserReceiveAddressAdapter(this);
        adapter.setListener(this);
        userAddressList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is turned on before loading, and the success path of initData turns it off
        // again in its finally block.
        userAddressList_srf.setRefreshing(true);
        initData();
    }

    private void initData() {
        // The list is only replaced once the request succeeds, so a click that arrives while
        // loading still indexes the rows on screen.
        if (addressList == null) {
            addressList = new ArrayList<UserReceiveAddress>();
        }

        // The user id is sent in its text form.
        Api.getUserAddresses("" + user.getUserId(),
                new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String resultCode = obj.getString("suc");
                            String msg = obj.getString("message");
                            // With the constant first, a null suc value counts as a failure
                            // instead of throwing.
                            if ("1".equals(resultCode)) {
                                // The addresses are parsed from the whole response string again,
                                // not from obj.
                                addressList = JsonParser.getAddresses(result);
                                // On an empty result, a toast is shown and the adapter is given
                                // the empty list so it stays in step with addressList.
                                if (addressList.size() == 0) {
                                    showToast("暂无收货地址");
                                }
                                adapter.setAddressList(addressList);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Placed in finally so the spinner stops whether the reply parsed or
                            // threw JSONException.
                            userAddressList_srf.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        showToast("获取数据失败onError");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        showToast("获取数据失败onCancelled");
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Event(R.id.userAddressBackIcon)
    private void onUserAddressBackIconClick(View v) {
        UserAddressActivity.this.finish();
    }

    @Event(R.id.userAddressAdd)
    private void onUserAddressAddClick(View v) {
        // Opens the add screen with no extras; the new address appears through the onResume reload
        // when the user comes back.
        Intent intent = new Intent(this, AddUserAddressActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.item_view:
                // A plain row tap returns the address stored in the view's tag rather than
                // addressList.get(position); a null tag leaves the screen open.
                UserReceiveAddress address = (UserReceiveAddress) view.getTag();
                if (address != null) {
                    Intent add_intent = new Intent();
                    add_intent.putExtra("address", address);
                    // The chosen address goes back under the extra "address" with RESULT_OK to the
                    // activity that started this one for a result, and then this screen closes.
                    UserAddressActivity.this.setResult(Activity.RESULT_OK,
                            add_intent);
                    finish();
                }
                break;
            case R.id.chooseDefauleAddress:
                setDefaultAddress(position);
                break;
            case R.id.useraddress_modify:
                // Editing reuses AddUserAddressActivity: it sends the chosen address as a
                // Serializable under "userReceiveAddress" plus comeFrom 1, which the add button's
                // plain intent does not carry.
                UserReceiveAddress userReceiveAddress = addressList.get(position);
                Intent intent = new Intent();
                intent.setClass(this, AddUserAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userReceiveAddress", userReceiveAddress);
                intent.putExtras(bundle);
                intent.putExtra("comeFrom", 1);
                this.startActivity(intent);
                break;
            case R.id.useraddress_delete:
                deleteUserAddress(position);
                break;
        }
    }

    /**
     * position is the row index at tap time; on success only that entry is removed locally instead
     * of reloading, so the rows after it move up by one.
     */
    private void deleteUserAddress(final int position) {
        Api.deleteUserAddress(addressList.get(position).getAddressId(),
                new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String resultCode = obj.getString("suc");
                            String msg = obj.getString("message");
                            if ("1".equals(resultCode)) {
                                showToast("删除成功");
                                addressList.remove(position);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        showToast("删除失败");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        showToast("删除失败");
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Shows the spinner, then asks the server to make the address at position the default; the
     * first argument is always "1".
     */
    private void setDefaultAddress(final int position) {
        userAddressList_srf.setRefreshing(true);
        Api.setupDefaultAddress("1",
                addressList.get(position).getAddressId(),
                new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // The reply body is not read; the full reload through initData decides
                        // which row is shown as default.
                        initData();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    public void onRefresh() {
        userAddressList_srf.setRefreshing(true);
        initData();
    }
}
