/*
 * Builds a vote from a title field, a column of option text boxes, a single/multiple choice group
 * and a duration group, optionally prefilled from a serialized AddVote passed as "data". onCreate
 * restores any passed vote and pads the list to two boxes, and onAddOptionClick grows it up to
 * MAX_OPTIONS. onCompleteClick validates the input, builds a new AddVote and opens
 * WoYaoFaTieActivity with every incoming extra plus qid and the new vote, then closes this screen.
 */
package com.torvevo.taiwanwang.ui.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.quanzi.bean.AddVote;
import com.torvevo.taiwanwang.ui.quanzi.bean.VoteOptionsBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加投票（extra "qid"，编辑时带 "data"）：标题、选项（至少 2 个）、单选/多选、投票时长。
 * 完成后带着 qid 与 AddVote（"data"）回到发帖页。
 */
@ContentView(R.layout.city_activity_tian_jia_tou_piao)
public class TianJiaTouPiaoActivity extends BaseActivity {
    /**
     * Caps only the add button; options restored from a passed vote are added without this check.
     */
    private static final int MAX_OPTIONS = 10;

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.et_vote_title)
    private EditText etVoteTitle;
    @ViewInject(R.id.ll_vote_option_list)
    private LinearLayout llOptions;
    @ViewInject(R.id.rg_vote_mode)
    private RadioGroup rgMode;
    @ViewInject(R.id.rg_vote_time)
    private RadioGroup rgTime;

    private String qid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("添加投票");
        Bundle extras = getIntent().getExtras();
        // qid is null when there are no extras, and it is passed back unchanged on completion.
        qid = extras == null ? null : extras.getString("qid");
        AddVote vote = (AddVote) getIntent().getSerializableExtra("data");
        if (vote != null) {
            etVoteTitle.setText(vote.getVoteTitle());
            if (vote.getVoteOptions() != null) {
                for (VoteOptionsBean o : vote.getVoteOptions()) {
                    addOption(o.getName());
                }
            }
            // Any mode other than "2", including null, selects single choice.
            rgMode.check("2".equals(vote.getSelectMode()) ? R.id.rb_vote_multi : R.id.rb_vote_single);
            // A duration other than "3" or "7" leaves the group as the layout set it; on
            // completion an unchecked group or any other button is saved as "1".
            if ("3".equals(vote.getEndTime())) {
                rgTime.check(R.id.rb_vote_3day);
            } else if ("7".equals(vote.getEndTime())) {
                rgTime.check(R.id.rb_vote_7day);
            }
        }
        // Runs after restoring, so a new vote starts with two empty boxes and a saved vote with
        // one option gets a single empty box added.
        while (llOptions.getChildCount() < 2) {
            addOption(null);
        }
    }

    private void addOption(String text) {
        EditText et = new EditText(this);
        // The hint number comes from the current child count, so boxes are numbered 1, 2, 3… in
        // the order they were added.
        et.setHint("选项" + (llOptions.getChildCount() + 1));
        et.setSingleLine(true);
        if (text != null) {
            et.setText(text);
        }
        llOptions.addView(et);
    }

    @Event(R.id.tv_add_vote_option)
    private void onAddOptionClick(View v) {
        if (llOptions.getChildCount() >= MAX_OPTIONS) {
            showToast("最多" + MAX_OPTIONS + "个选项");
            return;
        }
        addOption(null);
    }

    @Event(R.id.tv_vote_complete)
    private void onCompleteClick(View v) {
        String title = etVoteTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入投票标题");
            return;
        }
        List<VoteOptionsBean> options = new ArrayList<>();
        for (int i = 0; i < llOptions.getChildCount(); i++) {
            // Every child of the container is cast to EditText, which holds because addOption is
            // the only thing that adds to it.
            String name = ((EditText) llOptions.getChildAt(i)).getText().toString().trim();
            // Blank boxes are skipped rather than rejected, so three boxes with one left empty
            // still give two valid options.
            if (!TextUtils.isEmpty(name)) {
                VoteOptionsBean option = new VoteOptionsBean();
                option.setName(name);
                options.add(option);
            }
        }
        // The check counts filled options, not boxes: two boxes with one blank fails here.
        if (options.size() < 2) {
            showToast("至少填写两个选项");
            return;
        }
        AddVote vote = new AddVote();
        vote.setVoteTitle(title);
        vote.setVoteOptions(options);
        // 投票 1=单选 2=多选；时长 1、3、7 天
        vote.setSelectMode(rgMode.getCheckedRadioButtonId() == R.id.rb_vote_multi ? "2" : "1");
        int time = rgTime.getCheckedRadioButtonId();
        vote.setEndTime(time == R.id.rb_vote_3day ? "3" : time == R.id.rb_vote_7day ? "7" : "1");
        Intent intent = new Intent(this, WoYaoFaTieActivity.class);
        // The post's typed title and description come back with it.
        intent.putExtras(getIntent());
        // This second putExtras overwrites the incoming "qid" and "data" keys copied above, so the
        // vote just built replaces any vote that was passed in.
        Bundle bundle = new Bundle();
        bundle.putString("qid", qid);
        bundle.putSerializable("data", vote);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Event(R.id.back)
    private void onBackClick(View v) {
        finish();
    }
}
