/*
 * Displays a voucher code with its QR image. onCreate injects the views, sizes the white container
 * to 80% by 50% of the screen and the image to 65% by 35%, and reads the "order_pwd" and
 * "order_sn" extras. While the activity is resumed, a Timer fires every 540000 ms and posts to a
 * main-thread Handler, which reloads the QR image from a URL built from the encrypted code and the
 * order number; onPause and onDestroy cancel the timer.
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 类描述：二维码页面
 */
@ContentView(R.layout.activity_order_qrcode)
public class OrderQRCodeActivity extends Activity implements ImageLoaderInterface {
    @ViewInject(R.id.container)
    private LinearLayout container ; //大容器
    @ViewInject(R.id.order_pwd)
    private TextView txorder_pwd;//优惠码
    @ViewInject(R.id.img)
    private ImageView imageView; //二维码图片容器

    private String order_pwd; //优惠码
    private String order_sn; //订单编号
    private Timer timer;
    private AuthTimerTask timerTask;
    /**
     * 540000 ms is nine minutes between QR reloads.
     */
    private int refreshTime = 540000 ; // 刷新二维码的时间。单位ms。

    //定时器
    final  Handler handlerTime = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadQrcode();
        };
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a plain Activity, so xUtils view injection is called here before init uses the
        // injected views.
        x.view().inject(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new Timer and task are made on each resume because a cancelled Timer cannot be
        // scheduled again; delay 0 makes the first tick immediate.
        timerTask = new AuthTimerTask(); // 刷新二维码定时器
        timer = new Timer();
        timer.schedule(timerTask, 0, refreshTime);
        loadQrcode();
    }

    /**
     * 初始化
     */
    private void init(){
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        container.setBackgroundColor(getResources().getColor(R.color.white));
        // For example, a 1080 by 1920 display gives an 864 by 960 container and a 702 by 672
        // image.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) (width * 0.8), (int) (height * 0.5));
        container.setLayoutParams(param);
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams((int) (width * 0.65),(int) (height * 0.35));
        imageView.setLayoutParams(param1);
        order_pwd=getIntent().getStringExtra("order_pwd");
        order_sn=getIntent().getStringExtra("order_sn");
        txorder_pwd.setText(order_pwd);
    }

    /**
     * 加载二维码
     */
    private void loadQrcode(){
        // The code is run through Utils.getStoreEnCryptCode before it goes into the URL, and the
        // order number is passed as is.
        String url=O2oApi.getqrcode(Utils.getStoreEnCryptCode(order_pwd), order_sn);
        imageLoader.displayImage(url, imageView, options);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // timer is null only before the first onResume; cancelling stops further ticks while the
        // page is not visible.
        if (timer != null){
            timer.cancel();
            timerTask.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null){
            timer.cancel();
            timerTask.cancel();
        }
    }

    /**
     * 二维码页面定时器:
     */
    class AuthTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                // Runs on the Timer's background thread and only posts a message, so the image
                // load happens on the Handler's thread.
                Message message = handlerTime.obtainMessage();
                message.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
