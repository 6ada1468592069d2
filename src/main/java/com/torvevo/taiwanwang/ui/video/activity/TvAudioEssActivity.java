/*
 * Shows one audio column's details with a list of its episodes. onCreate runs init first, which
 * reads the column id, type, count id and title from the launching intent and adds a
 * VideoEssFragment for the episode list. getColumnInfo runs second, because it fetches the column
 * header by the id that init has just read. The fragment reports its total back through
 * OnTotalListener, and the activity writes that total into the header.
 */
package com.torvevo.taiwanwang.ui.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.video.fragment.VideoEssFragment;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_audio_essence)
public class TvAudioEssActivity extends BaseActivity implements ImageLoaderInterface{

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.img)
    private ImageView img;
    @ViewInject(R.id.total)
    private TextView total;
    @ViewInject(R.id.ess_title)
    private TextView col_title;
    @ViewInject(R.id.ess_intro)
    private TextView col_des;
    /**
     * type defaults to 1 and id to 0 when the launching intent lacks these extras.
     */
    private int type;
    private int id;
    private int countId;
    private Intent intent;
    public static final String EXTRA_COUNTID = "countID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getColumnInfo();
    }

    @Event(value = R.id.back)
    private void onClickBack(View v) {
        finish();
    }

    private void init() {
        intent = getIntent();
        type = intent.getIntExtra("type", 1);
        countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
        id = intent.getIntExtra("id", 0);
        title.setText(intent.getStringExtra("title"));
        // Passes 16 and 9 to ViewUtils.setViewRate so the header image keeps that proportion
        // before the column picture is loaded into it.
        ViewUtils.setViewRate(img, 16, 9);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        VideoEssFragment fragment = VideoEssFragment.newInstance(id,0, countId, type,false);
        // Turns the fragment's reported total into the "共N期" label, e.g. 12 becomes "共12期".
        fragment.setOnTotalListener(new VideoEssFragment.OnTotalListener() {
            @Override
            public void onTotal(int ess_total) {
                total.setText("共"+ess_total+"期");
            }
        });
        ft.add(R.id.fragment_container, fragment);
        // Allowing state loss lets the commit run even if the activity's state has already been
        // saved.
        ft.commitAllowingStateLoss();
    }

    private void getColumnInfo() {
        // Fills in the name, description and picture once the column arrives; a null column or a
        // parse exception leaves the header blank, and request errors are ignored.
        Api.getColumnByColumnId(id, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    Column column = JsonParser.getColumnByColumnId(s);
                    if (null != column) {
                        col_title.setText(column.getName());
                        col_des.setText(column.getDescrition());
                        // 显示图片的配置
                        GlideUtils.loaderImage(context, column.getColumn_img(), img);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
