/*
 * Screen that shows and saves a setting for a fixed username. onCreate requests the current record
 * through RecruitApi.resume and checks the private or public radio button according to the
 * record's isPrivate flag. The radio group listener keeps status in step with whichever button is
 * checked. The save button sends status through RecruitApi.privacy_set and toasts the parsed
 * result.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_privacy_sttings)
public class PrivacySettingsActivity extends BaseActivity {


    @ViewInject(R.id.back)
    private ImageView ivBack;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.eadioGroup)
    private RadioGroup eadioGroup;


    @ViewInject(R.id.rb_privatey)
    private RadioButton rb_privatey;
    @ViewInject(R.id.rb_publicy)
    private RadioButton rb_publicy;
    private String username ="test" ;
    /**
     * status is 1 for rb_privatey and 2 for rb_publicy; it stays 0 until a button becomes checked,
     * including the check made when the loaded record arrives.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("隐私设置");
        if (ViewUtils.isWriteThemeImgResId()) {
            ivBack.setImageResource(R.mipmap.btn_back);
            title.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
        }
        // The request is sent before the listener is set below, but its reply arrives later, so
        // the setChecked call in onSuccess still goes through the listener and sets status.
        getDetailSetting();
        eadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                if (checkedId == rb_publicy.getId()) {

                    status =2;

                } else if (checkedId == rb_privatey.getId()) {

                    status=1;
                }

            }
        });

    }

    private void loadSetPrivate() {
        RecruitApi.privacy_set(username,status, new Callback.CommonCallback<String>() {



            @Override
            public void onSuccess(String result) {
                Result getResult = RecuitJsonParser.getResultCode(result);
                // A null parse result and an unsuccessful result are reported differently: the
                // unsuccessful one shows the server's msg, while null shows a fixed failure text.
                if(getResult!=null) {
                    String msg = getResult.getMsg();
                    if (getResult.isSuccess()) {
                        showToast("设置成功");
                    } else {
                        showToast(msg);
                    }
                }else{
                    showToast("设置失败");
                }
            }

            // Network errors, cancellation and completion are ignored, so no toast appears when
            // the request never reaches the server.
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

    private void getDetailSetting() {
        RecruitApi.resume(username,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Recruitment recruitment = RecuitJsonParser.detailinfor(result);
               // Checking one button makes the group uncheck the other and fires the listener,
               // which sets status to match the loaded setting.
               if(recruitment.getIsPrivate()){
                   rb_privatey.setChecked(true);
               }else{
                   rb_publicy.setChecked(true);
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

    @Event(type = View.OnClickListener.class,value = {R.id.back})
    private void onClick(View v) {
        finish();
    }
    @Event(type = View.OnClickListener.class,value = R.id.sub_save)
    private void onClickSub_save(View v) {
        loadSetPrivate();
    }


}
