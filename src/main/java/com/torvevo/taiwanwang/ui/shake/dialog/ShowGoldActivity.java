/*
 * Plays a gold animation for three seconds and then routes to the matching result dialog. The
 * launching intent supplies awardNum, raffleType and avName. A TimerTask scheduled in onCreate
 * finishes this activity and calls showWinning. For type 1, showWinning forwards raffleType and
 * avName to DialogAwardWinActivity; for type 2, it sends goldNum as goldnum to DialogWinActivity.
 * Any other type simply closes the animation.
 */
package com.torvevo.taiwanwang.ui.shake.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.shake.view.GifView;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressWarnings("unused")
@ContentView(R.layout.activity_show_gold)
public class ShowGoldActivity extends Activity {

    @ViewInject(R.id.gifview_shake_gold)
    private GifView goldGifView;

    private int goldNum;
    private int raffleType;
    private String avName;
    /**
     * The Timer and its task are created along with the activity, and the task is scheduled once,
     * 3000 ms after onCreate.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {

        // Runs on the Timer's background thread, not on the main thread.
        public void run() {
            finish();
            showWinning();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.shakeDialogStyle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        x.view().inject(this);
        setFinishOnTouchOutside(false);

        // The amount arrives as awardNum but is passed on under the goldnum key.
        goldNum = getIntent().getIntExtra("awardNum", 0);
        raffleType = getIntent().getIntExtra("raffleType", 0);
        avName = getIntent().getStringExtra("avName");
        goldGifView.setMovieResource(R.raw.shake_gold_show);
        timer.schedule(task, 3000);
    }

    /**
     * 根据不同类型，显示相应的抽奖结果弹窗
     */
    private void showWinning() {
        if (raffleType == 1) {
            Intent intentDialogAward = new Intent(this, DialogAwardWinActivity.class);
            intentDialogAward.putExtra("raffleType", raffleType);
            intentDialogAward.putExtra("avName", avName);
            startActivity(intentDialogAward);
        } else if (raffleType == 2) {
            Intent intentDialogWin = new Intent(this, DialogWinActivity.class);
            intentDialogWin.putExtra("goldnum", goldNum);
            startActivity(intentDialogWin);
        }
    }
}
