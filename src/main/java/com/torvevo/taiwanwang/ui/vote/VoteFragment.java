package com.torvevo.taiwanwang.ui.vote;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.bean.Vote;
import com.torvevo.taiwanwang.bean.VoteItem;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.ShakeChanceHandler;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 投票：按 voteId 取投票详情（ballotDetailed），列出选项（单选/多选，多选最多 multiselectNumber 项），
 * 提交（addBallotData）后显示各项的百分比；投票成功且有 raffleId（或投票自带抽奖）时领取抽奖机会
 */
public class VoteFragment extends BaseFragment implements ImageLoaderInterface {

    private int voteId;
    private int raffleId;
    private int cId;

    private Vote vote;
    private TextView titleView;
    private TextView descView;
    private ImageView imageView;
    private TextView questionView;
    private LinearLayout itemsLayout;
    private Button submitButton;
    private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();

    public void setVoteId(int voteId) {
        args().putInt("voteId", voteId);
    }

    public void setRaffleId(int raffleId) {
        args().putInt("raffleId", raffleId);
    }

    public void setCId(int cId) {
        args().putInt("cId", cId);
    }

    /** 参数存在 arguments 中，界面重建后仍在 */
    private Bundle args() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        scrollView.addView(root);

        titleView = new TextView(getActivity());
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        root.addView(titleView);
        imageView = new ImageView(getActivity());
        imageView.setAdjustViewBounds(true);
        imageView.setVisibility(View.GONE);
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        descView = new TextView(getActivity());
        descView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(descView);
        questionView = new TextView(getActivity());
        questionView.setTextColor(Color.BLACK);
        root.addView(questionView);
        itemsLayout = new LinearLayout(getActivity());
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsLayout);
        submitButton = new Button(getActivity());
        submitButton.setText("投票");
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(submitButton);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        voteId = args().getInt("voteId");
        raffleId = args().getInt("raffleId");
        cId = args().getInt("cId");
        loadVote();
    }

    private void loadVote() {
        if (voteId == 0) {
            titleView.setText("暂无投票");
            return;
        }
        Api.ballotDetailed(voteId, cId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                vote = JsonParser.ballotDetailed(result);
                if (vote != null && getActivity() != null) {
                    showVote();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("加载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showVote() {
        titleView.setText(vote.getTitle());
        descView.setText(vote.getDesc() == null ? "" : vote.getDesc());
        questionView.setText(vote.getQuestion() == null ? "" : vote.getQuestion());
        if (!TextUtils.isEmpty(vote.getImage())) {
            imageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(vote.getImage(), imageView, options);
        }
        itemsLayout.removeAllViews();
        checkBoxes.clear();
        if (vote.getVoteItems() != null) {
            for (VoteItem item : vote.getVoteItems()) {
                CheckBox box = new CheckBox(getActivity());
                box.setText(item.getTitle());
                box.setTag(item);
                box.setOnCheckedChangeListener(onCheckedChangeListener);
                itemsLayout.addView(box);
                checkBoxes.add(box);
            }
        }
        boolean canVote = vote.isAllowVote() && !vote.isUserVoted();
        submitButton.setEnabled(canVote);
        submitButton.setText(vote.isUserVoted() ? "已投票" : (vote.isAllowVote() ? "投票" : "投票已结束"));
        if (!canVote) {
            for (CheckBox box : checkBoxes) {
                box.setEnabled(false);
            }
        }
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecked) {
                return;
            }
            if (vote.getType() != Vote.Type.multiple) {
                // 单选：取消其它选项
                for (CheckBox box : checkBoxes) {
                    if (box != buttonView && box.isChecked()) {
                        box.setChecked(false);
                    }
                }
            } else if (vote.getMultiselectNumber() > 0 && getCheckedIds().size() > vote.getMultiselectNumber()) {
                buttonView.setChecked(false);
                showToast("最多选择" + vote.getMultiselectNumber() + "项");
            }
        }
    };

    private List<Integer> getCheckedIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (CheckBox box : checkBoxes) {
            if (box.isChecked()) {
                ids.add(((VoteItem) box.getTag()).getItemId());
            }
        }
        return ids;
    }

    private void submit() {
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(context);
            return;
        }
        List<Integer> ids = getCheckedIds();
        if (ids.isEmpty()) {
            showToast("请选择投票项");
            return;
        }
        StringBuilder itemIds = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                itemIds.append(",");
            }
            itemIds.append(ids.get(i));
        }
        submitButton.setEnabled(false);
        Api.addBallotData(User.getInstance().getUserId(), String.valueOf(vote.getId()), itemIds.toString(),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            showToast(JsonParser.filterData(result).getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (JsonParser.addBallotData(result) == 1) {
                            ToastUtils.showToastCustom(context.getString(R.string.vote_success), JsonParser.getPoints(result));
                            showResult(JsonParser.addBallotDataSucc(result));
                            int drawRaffleId = raffleId != 0 ? raffleId : vote.getDrawRaffleId();
                            if (drawRaffleId != 0) {
                                ShakeChanceHandler.getDrawRaffleChance(context, drawRaffleId, vote.getId(), 3, null);
                            }
                        } else {
                            submitButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        submitButton.setEnabled(true);
                        ToastUtils.showToast("投票失败");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * 投票后：每个选项后显示所占百分比，不能再选
     */
    private void showResult(Vote resultVote) {
        submitButton.setText("已投票");
        submitButton.setEnabled(false);
        List<VoteItem> resultItems = resultVote.getVoteItems();
        for (CheckBox box : checkBoxes) {
            box.setEnabled(false);
            VoteItem item = (VoteItem) box.getTag();
            if (resultItems != null) {
                for (VoteItem r : resultItems) {
                    if (r.getItemId() == item.getItemId()) {
                        box.setText(item.getTitle() + "  " + r.getPercent() + "%");
                    }
                }
            }
        }
    }
}
