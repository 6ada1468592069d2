/*
 * Shows another user's profile as a one-column list of label and value rows. The user arrives as a
 * sticky PrivateMsgBus event, which onMessageEvent stores in userinfo. initView then builds the
 * list and adapter and calls loadPersonData, which requests that user's data by id. On success,
 * getTaInfoTitleData appends nine rows to TAInfoListData and hands them to the adapter.
 * Registration in onCreate comes before initView so that a sticky event delivered on registration
 * is already stored when the request is made.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.TAInfoAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.Personal;
import com.torvevo.taiwanwang.ui.youthcom.bean.TaIndexBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.TaInfoEntity;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.PrivateMsgBus;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tainfo)
public class TAInfoActivity extends BaseActivity {


    @ViewInject(R.id.rv_ta_info)
    private RecyclerView rvTAInfo;
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;

    private TAInfoAdapter mTAInfoAdapter;

    /**
     * Only onMessageEvent sets this; while it is null, loadPersonData sends no request and the
     * list stays empty.
     */
    private TaIndexBean.UserinfoBean userinfo;

    /**
     * Shared by the adapter and the span lookup; the lookup casts every entry to TaInfoEntity, so
     * only that type may be added.
     */
    private List<MultiItemEntity> TAInfoListData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleCenter.setText("TA的资料");
        // Must precede initView: loadPersonData reads userinfo at once and never retries, so the
        // sticky event has to be handled first.
        EventBusUtil.register(this);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void initView() {
        mTAInfoAdapter = new TAInfoAdapter(TAInfoListData);
        // One span per row, so every row takes the full width.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvTAInfo.setLayoutManager(manager);
        mTAInfoAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                TaInfoEntity multiItemEntity = (TaInfoEntity) TAInfoListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });


        rvTAInfo.setHasFixedSize(true);
        rvTAInfo.setAdapter(mTAInfoAdapter);

        loadPersonData();
    }

    /**
     * 接收要展示资料的用户
     *
     * @param privateMsgBus
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrivateMsgBus privateMsgBus) {

        if (privateMsgBus != null) {
            int type = privateMsgBus.getType();
            // Events of other types are ignored and leave userinfo as it was.
            if (type == PrivateMsgBus.TYPE_TA_PRIVATE_MSG) {
                userinfo = privateMsgBus.getUserinfo();

            }
        }


    }

    private void loadPersonData() {

        if (userinfo != null) {

            // Errors, cancellation and completion are all ignored, so a failed request leaves the
            // list empty with no message.
            YouthApi.Usercenterperson(userinfo.getId(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Personal personal = YouthJsonParser.parsePersonal(result);
                    Personal.DataBean data = personal.getData();
                    getTaInfoTitleData(data);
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


    }

    /**
     * xUtils binds this to the back view; the switch has only that case, so it just closes the
     * screen.
     */
    @Event(R.id.back)
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * Appends nine rows in fixed display order to the existing list without clearing it, so each
     * call adds nine more; String.valueOf turns a null field into the text "null" rather than
     * failing.
     */
    private void getTaInfoTitleData(Personal.DataBean data) {
        //用户名
        TAInfoListData.add(new TaInfoEntity(1, 1, "用户名", String.valueOf(data.getUsername())));

        //所在地
        TAInfoListData.add(new TaInfoEntity(1, 1, "所在地", String.valueOf(data.getAddress())));

        //性别
        TAInfoListData.add(new TaInfoEntity(1, 1, "性别", String.valueOf(data.getSex())));

        //生日
        TAInfoListData.add(new TaInfoEntity(1, 1, "生日", String.valueOf(data.getBirth())));

        //教育程度
        TAInfoListData.add(new TaInfoEntity(1, 1, "教育程度", String.valueOf(data.getEdu())));

        //学校名称
        TAInfoListData.add(new TaInfoEntity(1, 1, "学校名称", String.valueOf(data.getSchool())));



        //行业
        TAInfoListData.add(new TaInfoEntity(1, 1, "行业", String.valueOf(data.getType())));

        //兴趣爱好
        TAInfoListData.add(new TaInfoEntity(1, 1, "兴趣爱好", String.valueOf(data.getBobby())));

        //个人简介
        TAInfoListData.add(new TaInfoEntity(1, 1, "个人简介", String.valueOf(data.getDescripe())));
        // Passes the filled list back to the adapter so the new rows are displayed.
        mTAInfoAdapter.setNewData(TAInfoListData);
    }


}
