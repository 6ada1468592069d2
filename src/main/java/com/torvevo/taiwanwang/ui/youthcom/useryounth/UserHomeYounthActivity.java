/*
 * Shows the user-center home page: a header filled from the user-center index response, a grid of
 * at most three subscriptions, a check-in button and many entries to other screens. onCreate wires
 * the grid adapter first and then starts both requests, whose callbacks fill the header and the
 * grid independently. The parsed index response is kept in content and shared by setContent, the
 * check-in click and userCall, so check-in does nothing until it has loaded. Several entries post
 * an EventBus message just before starting the next activity instead of passing data through the
 * Intent.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.fabu.PhotoActivity;
import com.torvevo.taiwanwang.ui.wenda.MyAnswerActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.DingYueGVAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.DingYueBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.DingYueBus;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.PrivateMsgBus;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.YounthUserInfoBus;
import com.torvevo.taiwanwang.utils.EventBusUtil;
import com.torvevo.taiwanwang.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_home_younth)
public class UserHomeYounthActivity extends BaseActivity {

    @ViewInject(R.id.useravatar)
    private RoundImageView useravatar;    //用户头像

    @ViewInject(R.id.user_name)
    private TextView tvUsername;     //用户名

    @ViewInject(R.id.user_vip)
    private TextView tvUserVip;     //用户等级

    @ViewInject(R.id.user_douzi)
    private TextView tvDouzi;     //用户青春豆

    @ViewInject(R.id.tv_fansnum)
    private TextView tv_fansnum;     //用户粉丝

    @ViewInject(R.id.tv_attention)
    private TextView tv_attention;     //用户关注

    @ViewInject(R.id.tv_dingyue)
    private TextView tv_dingyue;     //用户订阅

    @ViewInject(R.id.user_call)
    private TextView tvuser_call;     //用户签到

    @ViewInject(R.id.iv_massage)
    private ImageView iv_massage;     //用户消息


    @ViewInject(R.id.gv_tuijian_dingyue)
    GridView gvTuiJianDingYue;   //  订阅

    @ViewInject(R.id.usersex_male)
    private ImageView usersex_male;    //用户性别


    /**
     * Holds the bean count returned by the last successful check-in, as the raw string from the
     * response.
     */
    private String dounum = "";

    /**
     * Null until the index request succeeds; it is not updated after check-in.
     */
    private YounthContent content;

    /**
     * Backs the grid adapter; loadDingYueData refills this same list in place and then notifies
     * the adapter.
     */
    List<DingYueBean.DataBean> DingYueListData = new ArrayList<>();

    private DingYueGVAdapter mDingYueGVAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initview must run first so mDingYueGVAdapter exists before loadDingYueData's callback
        // calls notifyDataSetChanged on it.
        initview();
        loadData();
        loadDingYueData();
    }

    private void initview() {

        iv_massage.setVisibility(View.VISIBLE);
        mDingYueGVAdapter = new DingYueGVAdapter(context, DingYueListData);
        gvTuiJianDingYue.setAdapter(mDingYueGVAdapter);

        gvTuiJianDingYue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Guards against a click arriving while the list is empty.
                if (DingYueListData != null && DingYueListData.size() > 0) {


                    DingYueBean.DataBean dataBean = DingYueListData.get(position);
                    // The chosen item travels as a DingYueBus event posted right before the detail
                    // screen starts; the Intent carries nothing.
                    EventBusUtil.postDingYueBus(new DingYueBus(DingYueBus.TYPE_DING_YUE_ID, dataBean));
                    startActivity(new Intent(context, DingYueDetailActivity.class));


                }
            }
        });

    }

    private void loadData() {
        YouthApi.usercenterindex(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Stored before setContent reads it; failures leave content null, so the header
                // stays as laid out and check-in clicks are ignored.
                content = YouthJsonParser.userCenterindex(result);
                setContent();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setContent() {

        // A null content leaves the header untouched.
        if (content != null) {


            tvUsername.setText(content.getName());
            tvUserVip.setText("Lv." + content.getLevel());
            // Shown with a label prefix here; a later check-in replaces it with the bare total.
            tvDouzi.setText("青春豆 " + content.getDoudou());
            imageLoader.displayImage(content.getIcon(), useravatar, optionsPhoto);
            tv_fansnum.setText(content.getFans());
            tv_attention.setText(content.getLike());
            tv_dingyue.setText(content.getDingyue());
            // The button text mirrors the check-in flag from the index response.
            if (content.isDaka()) {
                tvuser_call.setText("已打卡");
            } else {
                tvuser_call.setText("打卡");
            }
        }

    }

    @Event(R.id.younth_back)
    private void onClickBack(View view) {
        finish();
    }

    @Event(R.id.iv_massage)
    private void onClickMessge(View view) {
        startActivity(new Intent(this, PrivateLetterActivity.class));
    }

    @Event(R.id.user_call)
    private void onClickCall(View view) {
        // No response yet means no check-in state, so the click is ignored; a user already checked
        // in only gets a toast.
        if (content != null) {
            if (content.isDaka()) {
                showToast("您已打卡");
            } else {

                userCall();

            }
        }

    }

    /**
     * 用户签到
     */
    private void userCall() {

        YouthApi.usersign(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a successful result updates the count; failures, errors and cancellation
                // leave the display as it was.
                Result resultGet = YouthJsonParser.getResult(result);
                if (resultGet.isSuccess()) {
                    dounum = YouthJsonParser.getDounum(result);
                    // Both strings must hold integers, or Integer.valueOf throws. The new total
                    // adds the returned beans to the count from the index: for example, 20 already
                    // held and 5 returned shows 25.
                    int dounumNew = Integer.valueOf(dounum);
                    int dounumOder = Integer.valueOf(content.getDoudou());

                    int douncunt = dounumOder + dounumNew;
                    // content keeps its old count and check-in flag, so the button text and
                    // onClickCall still see the state from loadData.
                    tvDouzi.setText(douncunt + "");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }


    /**
     * 加载订阅
     */
    private void loadDingYueData() {

        // Failures are ignored, leaving the grid with whatever it already showed.
        YouthApi.Usercenterdingyue("", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DingYueBean dingYueBean = YouthJsonParser.parseDingYueBean(result);
                List<DingYueBean.DataBean> data = dingYueBean.getData();
                // An empty result leaves the previous items in place; otherwise the list is
                // cleared before refilling so repeated loads do not duplicate entries.
                if (data.size() > 0) {
                    DingYueListData.clear();
                    for (int i = 0; i < data.size(); i++) {
                        // Keeps at most three items: with five results, indexes 0 to 2 are copied
                        // and the loop stops at index 3.
                        if (i < 3) {
                            DingYueBean.DataBean dataBean = data.get(i);
                            DingYueListData.add(dataBean);
                        } else {
                            break;
                        }
                    }
                    // The list was changed in place, so the adapter must be told to redraw.
                    mDingYueGVAdapter.notifyDataSetChanged();

                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }


    /**
     * One xUtils handler for all entry views, dispatching on the clicked view's id.
     */
    @Event(value = {R.id.tv_liuyan, R.id.rel_fans, R.id.rel_like, R.id.rel_dingyue, R.id.tv_my_index, R.id.tv_rizhi,
            R.id.tv_my_photo, R.id.tv_my_qusetion, R.id.tv_qusetion, R.id.tv_quanzi, R.id.tv_myfoots, R.id.tv_dingyue_more})
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_liuyan:
                EventBusUtil.postYounthUserBus(new YounthUserInfoBus(1));
                startActivity(new Intent(context, MyMsgActivity.class));
                break;
            case R.id.rel_fans:
                startActivity(new Intent(context, MyFansActivity.class));
                break;
            case R.id.rel_like:
                startActivity(new Intent(context, MyFollowActivity.class));
                break;
            case R.id.rel_dingyue:
                // The two entries that open DingYueActivity differ only in the DingYueBus type
                // posted just before it.
                EventBusUtil.postDingYueBus(new DingYueBus(DingYueBus.TYPE_MY_DING_YUE));
                startActivity(new Intent(context, DingYueActivity.class));
                break;
            case R.id.tv_my_index:
                startActivity(new Intent(context, MyHomeYounthActivity.class));
                break;

            case R.id.tv_rizhi:
                startActivity(new Intent(context, MyLogYounthActivity.class));
                break;
            case R.id.tv_my_photo:
                startActivity(new Intent(context, PhotoActivity.class));
                break;
            case R.id.tv_my_qusetion:
                startActivity(new Intent(context, MyAnswerActivity.class));
                break;
            case R.id.tv_qusetion:
                startActivity(new Intent(context, MyTopicActivity.class));
                break;
            case R.id.tv_quanzi:
                startActivity(new Intent(context, MyCircleActivity.class));
                break;
            case R.id.tv_myfoots:
                // Posts PrivateMsgBus with TYPE_MY_PRIVATE_MSG, the class TAInfoActivity
                // subscribes to as a sticky event; TAInfoActivity acts only on
                // TYPE_TA_PRIVATE_MSG.
                EventBusUtil.postPrivateMsg(new PrivateMsgBus(PrivateMsgBus.TYPE_MY_PRIVATE_MSG));
                startActivity(new Intent(context, MyFootprintActivity.class));
                break;
            case R.id.tv_dingyue_more:
                EventBusUtil.postDingYueBus(new DingYueBus(DingYueBus.TYPE_MORE_DING_YUE));
                startActivity(new Intent(context, DingYueActivity.class));
                break;
        }
    }


}
