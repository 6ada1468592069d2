/*
 * Lets the user set a timer that pauses music playback, picked from a preset list or from an
 * hours-and-minutes picker. onCreate must build the adapter in initView before loadData fills it,
 * and must fill the wheel lists in getCardData before initCustomOptionPicker hands them to the
 * picker. Row clicks come back from TimingAdapter through onClickTimingListener, which starts or
 * stops the countdown on the shared MusicService and stores the chosen row under the
 * "timing_close_position" preference key. The service reports status through onChange, and
 * mHandler turns each status into the countdown text; a finished countdown also pauses playback
 * and resets the selection to row 0.
 */
package com.torvevo.taiwanwang.ui.playermusic.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.playermusic.bean.CardBean;
import com.torvevo.taiwanwang.ui.playermusic.bean.CountDownTimerUtil;
import com.torvevo.taiwanwang.ui.playermusic.bean.TimingBean;
import com.torvevo.taiwanwang.ui.playermusic.bean.TimingItem;
import com.torvevo.taiwanwang.ui.playermusic.listener.CountDownTimerListener;
import com.torvevo.taiwanwang.ui.playermusic.listener.TimingListener;
import com.torvevo.taiwanwang.ui.playermusic.manager.DataCenterManager;
import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;
import com.torvevo.taiwanwang.ui.playermusic.service.SingleService;
import com.torvevo.taiwanwang.ui.playermusic.ui.adapter.TimingAdapter;
import com.torvevo.taiwanwang.utils.SPUtils;
import com.torvevo.taiwanwang.utils.TimeFormatUtils;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_timing)
public class TimingActivity extends BaseActivity implements TimingListener, CountDownTimerListener {

    @ViewInject(R.id.title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_timing_count_down)
    private TextView tvTimingCountDown;
    @ViewInject(R.id.rv_timing)
    private RecyclerView rvTiming;

    /**
     * Dialog for a custom duration, shown when the row whose bean id is Integer.MAX_VALUE is
     * clicked.
     */
    private OptionsPickerView pvCustomOptions;

    private TimingAdapter timingAdapter;

    private MusicService musicService;

    /**
     * Wraps each TimingBean from DataCenterManager.timingData(). The same list is given to the
     * adapter's constructor and again to setNewData.
     */
    private List<MultiItemEntity> data = new ArrayList<>();

    /**
     * Wheel entries for the picker: cardItem holds hours 0 to 4 and cardItem2 holds minutes 1 to
     * 58, both indexed by the selected wheel positions.
     */
    private ArrayList<CardBean> cardItem = new ArrayList<CardBean>();
    private ArrayList<CardBean> cardItem2 = new ArrayList<CardBean>();

    /**
     * Row shown as checked when the screen opens; 0 when no position has been stored.
     */
    private int savedPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
        getCardData();
        initCustomOptionPicker();
    }

    public void initView() {
        tvTitle.setText("定时关闭");
        ImageView ivBack= (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        savedPosition = SPUtils.getInstance().getInt("timing_close_position", 0);
        timingAdapter = new TimingAdapter(this, data);
        timingAdapter.setmTimingListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvTiming.setHasFixedSize(true);
        rvTiming.setLayoutManager(linearLayoutManager);
        rvTiming.setAdapter(timingAdapter);
        // The listener is registered only when the service already exists; without it onChange is
        // never called and this screen's countdown text never updates.
        musicService = SingleService.getInstance().getMusicService();
        if (musicService != null) {
            musicService.setCountDownTimerListener(this);
        }
    }

    public void loadData() {
        List<TimingBean> timingBeans = DataCenterManager.timingData();
        for (int i = 0; i < timingBeans.size(); i++) {
            data.add(new TimingItem(TimingItem.TYPE_TIMING_ITEM, timingBeans.get(i)));
        }
        timingAdapter.setNewData(data);
        timingAdapter.setSelectPosition(savedPosition);
    }


    @Override
    public void onClickTimingListener(int mPosition, TimingBean timingBean) {
        // Row 0 turns the timer off by dropping the stored position and stopping the countdown.
        if (mPosition != 0) {
            // The custom row only opens the picker; its position is stored later by the picker's
            // select callback, not here.
            if (timingBean.getId() == Integer.MAX_VALUE) {
                pvCustomOptions.show();
            } else {
                SPUtils.getInstance().put("timing_close_position", mPosition);
                setTotal2StartDown(timingBean.getTimingTime());
            }
        } else {
            SPUtils.getInstance().remove("timing_close_position");
            if (musicService != null) {
                musicService.stopCountDownNoChange();
            }
        }

    }


    /**
     * @param timingTime 倒计时时间
     */
    private void setTotal2StartDown(int timingTime) {
        // A zero duration or a missing service leaves any running countdown untouched.
        if (musicService != null && timingTime != 0) {
            musicService.initDistinationTotal(timingTime);
            // A running countdown is stopped first so that startCountDown begins from the newly
            // set total.
            if (musicService.getTimerStatus() == CountDownTimerUtil.START) {
                musicService.stopCountDownNoChange();
            }
            musicService.startCountDown();
        }
    }

    @Override
    public void onChange(int status) {
        // Routes the status to mHandler, so the views change in handleMessage on the thread whose
        // Looper mHandler was created with, the one constructing this activity.
        mHandler.sendEmptyMessage(status);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CountDownTimerUtil.START:
                    // Each START status redraws the remaining time from getCountingTime().
                    tvTimingCountDown.setText(TimeFormatUtils.formateTimer(musicService.getCountingTime()) + ",将自动暂停当前播放的内容");
                    break;
                // A finished countdown pauses playback and clears the stored row, moving the check
                // mark back to row 0, the off row.
                case CountDownTimerUtil.STOP:
                    tvTimingCountDown.setText("计时结束后,将暂停播放歌曲");
                    musicService.pausePlay();
                    SPUtils.getInstance().remove("timing_close_position");
                    timingAdapter.setSelectPosition(0);
                    break;
                case CountDownTimerUtil.STOP_NO_CHANGE:
                    tvTimingCountDown.setText("计时结束后,将暂停播放歌曲");
                    break;
            }
        }
    };


    /**
     * 选项选择器自定义
     */
    private void initCustomOptionPicker() {

        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Wheel indexes map straight into the lists: options1 = 2 and option2 = 9 give
                // "2小时" and "10分钟", because the minutes start at 1.
                String hourSelect = cardItem.get(options1).getPickerViewText();
                String secondSelect = cardItem2.get(option2).getPickerViewText();
                int timingSum = DataCenterManager.resolveData(hourSelect, secondSelect);
                setTotal2StartDown(timingSum);
                // The custom row is taken to be the adapter's last item, so its position is
                // getItemCount() - 1.
                SPUtils.getInstance().put("timing_close_position", timingAdapter.getItemCount() - 1);
                timingAdapter.setSelectPosition(timingAdapter.getItemCount() - 1);
                ToastUtils.showToast("小时：" + hourSelect + "分钟：" + secondSelect);
            }
        })
                .setLayoutRes(R.layout.dialog_timing_custom, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button btnSave = (Button) v.findViewById(R.id.btn_save);
                        Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
                        btnSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData passes the current wheel positions to the
                                // OnOptionsSelectListener above, which starts the timer.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The adapter moved the check mark to the custom row before the
                                // picker opened, so cancelling puts it back on the stored row.
                                int savedPosition = SPUtils.getInstance().getInt("timing_close_position", 0);
                                timingAdapter.setSelectPosition(savedPosition);
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .setLineSpacingMultiplier(2.5f)
                .setOutSideCancelable(false)
                .isDialog(true)
                .build();
        // Only two wheels are supplied; the third stays empty.
        pvCustomOptions.setNPicker(cardItem, cardItem2, null);
    }


    private void getCardData() {
        for (int i = 0; i < 5; i++) {
            cardItem.add(new CardBean(i, i + "小时"));
        }
        for (int i = 1; i < 59; i++) {
            cardItem2.add(new CardBean(i, i + "分钟"));
        }
    }

}
