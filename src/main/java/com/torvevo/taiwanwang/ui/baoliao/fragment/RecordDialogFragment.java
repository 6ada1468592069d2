/*
 * A hold-to-record dialog. Pressing the record button vibrates briefly and starts AudioRecorder;
 * releasing or cancelling the touch stops it and keeps the returned file path. A non-empty path
 * marks a recording as present, swaps the record button for the use button, and enables playback.
 * The use button hands the path to the registered OnResultListener and closes the dialog. Playback
 * is stopped when the dialog is destroyed.
 */
package com.torvevo.taiwanwang.ui.baoliao.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.utils.AudioRecorder;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_dialog_record)
public class RecordDialogFragment extends DialogFragment {
    @ViewInject(R.id.voice_image_play)
    private ImageView imagePlay;

    @ViewInject(R.id.btn_start)
    private Button recordBtn;
    
    @ViewInject(R.id.btn_use)
    private Button btn_over;

    @ViewInject(R.id.txt_time)
    private TextView timeText;
    
    /**
     * Path returned by the last finishSound; null or empty means no usable recording.
     */
    private String filePath;
    private OnResultListener onResultListener;
    private AudioRecorder recorder;
    /**
     * Set to true once a recording yields a path; it gates both play and use.
     */
    private boolean isHaveReadio=false;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The recorder is given timeText after injection runs, so it receives the injected view.
        View view = x.view().inject(this, inflater, container);
        recorder = new AudioRecorder(getActivity(), timeText);
        return view;
    }

    @Event(type = View.OnClickListener.class, value = {
            R.id.voice_image_play,
            R.id.btn_use})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.voice_image_play://播放
                // Without a recording, the play tap only shows a toast.
                if(isHaveReadio){
                    File file = new File(filePath);
                    recorder.play(getActivity(), file.getPath(), imagePlay);
                }else{
                    Toast.makeText(getActivity(),"您还没有录音,无法播放", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_use://采用
                if(isHaveReadio){
                    // With no listener set, the use tap does nothing and the dialog stays open.
                    if(onResultListener != null) {
                        onResultListener.onResult(filePath);
                        dismiss();
                    }
                }
                break;
        }
    }

    @Event(type = View.OnTouchListener.class, value = R.id.btn_start)
    private boolean onTouch(View btn, MotionEvent event){
        int id = event.getAction();
        switch (id){
            case MotionEvent.ACTION_DOWN: //按下
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Activity.VIBRATOR_SERVICE);
                // The pattern waits 0 ms and vibrates for 50 ms; the repeat index -1 plays it
                // once.
                long [] patter = {0,50};
                vibrator.vibrate(patter,-1);
                recordBtn.setBackgroundResource(R.mipmap.btn_copyvoice_press);
                recordBtn.setText("松开完成");
                // Recording runs only while the finger stays down.
                recorder.startSound();
                break;
            case MotionEvent.ACTION_MOVE: //移动

                break;
            case MotionEvent.ACTION_UP://松开
                // Releasing the button ends recording. An empty path restores the label so the
                // user can hold again.
                filePath = recorder.finishSound();
                recordBtn.setBackgroundResource(R.drawable.btn_copyvoice_selector);
                if(!TextUtils.isEmpty(filePath)){
                    isHaveReadio = true;
                    btn_over.setVisibility(View.VISIBLE);
                    recordBtn.setVisibility(View.GONE);
                }else{
                    recordBtn.setText("按住录音");
                }

                break;
            // A cancelled gesture is handled exactly like a release, so the recorder is stopped
            // even when the press ends abnormally.
            case MotionEvent.ACTION_CANCEL:
                filePath = recorder.finishSound();
                recordBtn.setBackgroundResource(R.drawable.btn_copyvoice_selector);
                if(!TextUtils.isEmpty(filePath)){
                    isHaveReadio = true;
                    btn_over.setVisibility(View.VISIBLE);
                    recordBtn.setVisibility(View.GONE);
                }else{
                    recordBtn.setText("按住录音");
                }
                break;
        }

        return true;
    }

    /**
     * Must be called before the user taps use; otherwise the recorded path is not delivered.
     */
    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    @Override
    public void onDestroy() {
        if(recorder != null){
            // Stops any playback started from the play button, so it does not continue after the
            // dialog is gone.
            recorder.stopPlay();
        }
        super.onDestroy();
    }

    /**
     * Receives the recorded file's path when the user adopts a recording.
     */
    public interface OnResultListener{
        void onResult(String file);
    }
}
