/*
 * Composes a post for the circle given by the "qid" extra, optionally with a vote built in
 * TianJiaTouPiaoActivity, and publishes it. This screen and the vote editor hand each other qid,
 * the typed title and description, and the serialized vote through intent extras. Opening the
 * editor finishes this screen, and coming back means a new launch: onCreate restores the text, and
 * onStart reads qid and the vote and shows a vote summary in llOption. The complete button calls
 * publishTieZi, which turns the vote into request fields and closes the screen once the server's
 * message has been shown.
 */
package com.torvevo.taiwanwang.ui.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.quanzi.bean.AddVote;
import com.torvevo.taiwanwang.ui.quanzi.bean.VoteOptionsBean;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wo_yao_fa_tie)
public class WoYaoFaTieActivity extends BaseActivity {

    @ViewInject(R.id.userHeaderText)
    TextView userHeaderText;
    @ViewInject(R.id.tv_complete)
    TextView tvComplete;
    @ViewInject(R.id.tv_add_tick)
    TextView tvAddTick;
    @ViewInject(R.id.ll_option)
    LinearLayout llOption;
    @ViewInject(R.id.cb_sync)
    CheckBox cbSync;
    @ViewInject(R.id.et_title)
    EditText etTitle;
    @ViewInject(R.id.et_des)
    EditText etDes;
    /**
     * Read from the launching intent in onStart; publishTieZi sends nothing while it is empty.
     */
    private String qid;
    /**
     * Holds "1" while the sync checkbox is checked and "0" otherwise, and is sent to the server as
     * is.
     */
    private String isSync = "0";
    /**
     * The vote received in the "data" extra; null means the post has no vote.
     */
    private AddVote addVoteData;
    /**
     * The summary view currently in llOption, kept so that a later onStart can remove it before
     * adding a new one and the vote appears only once.
     */
    private View voteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A relaunch from the vote editor brings back the title and description typed before.
        etTitle.setText(getIntent().getStringExtra("title"));
        etDes.setText(getIntent().getStringExtra("des"));
    }

    @Event(value = {
            R.id.userHeaderBack})
    private void clickView(View v) {
        switch (v.getId()) {
            case R.id.userHeaderBack:
                finish();
                break;
        }
    }

    /**
     * This runs on every onStart, so returning to the screen replaces the vote-option view in
     * llOption and sets the listeners again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initView();
        tvAddTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WoYaoFaTieActivity.this, TianJiaTouPiaoActivity.class);
                Bundle bundle = new Bundle();
                // The current text travels with the intent so it can be restored when the editor
                // relaunches this screen; this branch adds no "data" extra.
                bundle.putString("qid", qid);
                bundle.putString("title", etTitle.getText().toString());
                bundle.putString("des", etDes.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);

                // This screen finishes itself; TianJiaTouPiaoActivity is expected to relaunch it
                // with qid, the vote and the typed title and description in the extras.
                finish();
            }
        });
        Intent intent = getIntent();
        // Re-read on every start from the intent's extras, using getExtras() directly, so this
        // screen expects to be started with extras.
        qid = intent.getExtras().getString("qid");
        Log.e("TAG", qid);

        addVoteData = (AddVote) intent.getSerializableExtra("data");

        if (addVoteData != null) {

            // Inflated without a parent and then added to llOption below, after any earlier
            // summary is removed.
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_add_vote_options, null);
            TextView tvVoteOptionTitle = (TextView) inflate.findViewById(R.id.tv_vote_option_title);
            LinearLayout llVoteOptions = (LinearLayout) inflate.findViewById(R.id.ll_vote_options);

            // 1.填充
            String voteTitle = addVoteData.getVoteTitle();
            tvVoteOptionTitle.setText(voteTitle);
            // Tapping the summary reopens the editor with the current vote in "data", so the vote
            // can be changed and come back in a new launch.
            llVoteOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                    Intent intent = new Intent(WoYaoFaTieActivity.this, TianJiaTouPiaoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("qid",qid);
                    bundle.putSerializable("data",addVoteData);
                    bundle.putString("title", etTitle.getText().toString());
                    bundle.putString("des", etDes.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            });
            if (voteView != null) {
                llOption.removeView(voteView);
            }
            voteView = inflate;
            llOption.addView(inflate);
        }
    }


    private void initView() {
        userHeaderText.setText("我要发帖");
        tvComplete.setVisibility(View.VISIBLE);
        cbSync.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSync = "1";
                } else {
                    isSync = "0";
                }
            }
        });

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishTieZi();
            }
        });
    }

    /**
     * A post is sent with the attached vote; without addVoteData the vote fields are sent empty.
     */
    private void publishTieZi() {
        // Title and description are sent exactly as typed; neither is checked for being empty
        // here.
        String titleStr = etTitle.getText().toString();
        String desStr = etDes.getText().toString();
        if (TextUtils.isEmpty(qid)) {
            // TODO:没有圈子id。。
            return;
        }
        // These defaults are sent when no vote is attached: empty strings and an empty option
        // list, which also leaves voteOption empty.
        String selectMode = "";
        String endTime = "";
        String voteTitle = "";
        List<VoteOptionsBean> voteOptions = new ArrayList<VoteOptionsBean>();
        if (addVoteData != null) {
            selectMode = addVoteData.getSelectMode();
            endTime = addVoteData.getEndTime();
            voteTitle = addVoteData.getVoteTitle();
            voteOptions = addVoteData.getVoteOptions();
        }
        {

            String voteOption = "";
            // Builds a JSON array of the option names, each name wrapped in quotes as it is, with
            // a comma only between elements; for options named A and B the result is ["A","B"].
            if (voteOptions.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[");
                for (int i = 0; i < voteOptions.size(); i++) {
                    VoteOptionsBean voteOptionsBean = voteOptions.get(i);
                    stringBuilder.append("\"" + voteOptionsBean.getName() + "\"");

                    if (i != voteOptions.size() - 1) {
                        stringBuilder.append(",");

                    }
                }
                stringBuilder.append("]");
                voteOption = stringBuilder.toString();
                Log.e("TAG",stringBuilder.toString());
            }

            // Sends isSync as it stood at the moment of the tap, together with the vote fields
            // built above.
            YouthApi.indexTieZi(qid, titleStr, desStr, selectMode, endTime, voteTitle, voteOption, isSync, "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // On success the response's msg is shown as a toast and the screen closes.
                        // If parsing throws JSONException, the screen stays open and only the
                        // stack trace is printed; the error and cancel callbacks do nothing.
                        JSONObject object = new JSONObject(result);
                        String msg = (String) object.get("msg");
                        ToastUtils.showToast(msg);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("TAG", result);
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
}
