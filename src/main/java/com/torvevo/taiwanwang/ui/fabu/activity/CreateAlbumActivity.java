/*
 * Creates a photo album from a typed name, a visibility choice and, for the partial option, a set
 * of friends. Each radio button records a permission code. The partial button also opens
 * AiTeFriendsActivity, first posting any friends already chosen as a sticky PublishEventBus so the
 * picker starts from them. The picker's PublishEventBus2 reply replaces friendsData. The complete
 * button joins those uids and sends the create request, closing the screen on success.
 */
package com.torvevo.taiwanwang.ui.fabu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.fabu.eventbus.PublishEventBus;
import com.torvevo.taiwanwang.ui.fabu.eventbus.PublishEventBus2;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_create_album)
public class CreateAlbumActivity extends BaseActivity {

    @ViewInject(R.id.rb_open)
    RadioButton rbOpen;
    @ViewInject(R.id.rb_part)
    RadioButton rbPart;
    @ViewInject(R.id.rb_self)
    RadioButton rbSelf;
    @ViewInject(R.id.btn_complete)
    Button btnComplete;
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;

    @ViewInject(R.id.rg_permission)
    RadioGroup rgPermission;

    /**
     * Uid-to-name map of friends chosen in the picker; only the keys are sent to the server.
     */
    private Map<String, String> friendsData = new HashMap<>();
    /**
     * Reused on every tap of the complete button, which is why createAlbum empties it first.
     */
    private StringBuilder stringBuilder = new StringBuilder();

    private String addAlbumStr;

    /**
     * Null until a radio button is clicked, then "1", "2" or "3" according to which button set it.
     */
    private String permissionType;

    @ViewInject(R.id.edt_add_album)
    EditText edtAddAlbum;


    @Event({R.id.back})
    private void onClickView(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCenter.setText("新建相册");
        // Registering before initView lets a sticky PublishEventBus2 already on the bus fill
        // friendsData right away.
        EventBusUtil.register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the preselection this screen posted for the picker, so it is not redelivered to
        // a later subscriber.
        PublishEventBus stickyEvent = EventBusUtil.getStickyEvent(PublishEventBus.class);
        if (stickyEvent != null) {
            EventBusUtil.removeStickyEvent(stickyEvent);
        }
        EventBusUtil.unregister(this);
    }

    private void initView() {


        rbOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionType = "1";
            }
        });

        rbPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionType = "2";
                // With no friends chosen yet, no event is posted before the picker opens.
                if (friendsData!=null&&friendsData.size()>0){
                    EventBusUtil.postPublishEvent(new PublishEventBus(1,friendsData));
                }
                Intent intent = new Intent(CreateAlbumActivity.this,AiTeFriendsActivity.class);
                startActivity(intent);
            }
        });
        rbSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionType = "3";
            }
        });

        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAlbum();
            }
        });
    }

    private void createAlbum() {
        // Clears the text from a previous attempt; without this, a second tap would send the
        // earlier uids again.
        stringBuilder.setLength(0);
        // selected friend uids, joined with "-"
        if (friendsData!=null&&friendsData.size()>0){
            Set<Map.Entry<String, String>> entries = friendsData.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String uid = entry.getKey();
                stringBuilder.append(uid+"-");
            }
            // Drops the trailing separator. For example, keys "12" and "34" build "12-34-", which
            // becomes "12-34", in HashMap iteration order. With no friends the string stays empty.
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }
        addAlbumStr = edtAddAlbum.getText().toString().trim();
        // Both a non-blank name and a chosen permission are required; otherwise the tap does
        // nothing and gives no feedback.
        if (!TextUtils.isEmpty(addAlbumStr)&&!TextUtils.isEmpty(permissionType)){
            // The arguments are the trimmed name, the permission code, the joined uids and an
            // empty string. The screen closes only after a successful reply; an error or a
            // cancellation leaves it open.
            YouthApi.AlbumCreateAlbum(addAlbumStr, permissionType, stringBuilder.toString(), "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("TAG", result);
                    finish();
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
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PublishEventBus2 publishEventBus2) {
        // Type 1 carries the picker's selection, and its map replaces the current one outright
        // rather than being merged.
        if (publishEventBus2.getType()==1){
            friendsData = publishEventBus2.getPublishData();
        }

    }


}
