/*
 * Lets the user pick one subject of a survey before answering it. The subject list is fetched once
 * in onCreate and turned into radio buttons. Plain items go straight into the outer group
 * rg_custom, while items of content type 1 get a collapsible block with a nested RadioGroup of
 * their sub-items. A RadioGroup keeps only its direct buttons exclusive, so MyCheckListener clears
 * the other groups by hand to keep one choice across all of them, and stores that choice in
 * selectId. The join button sends the choice, the survey id and the member information on to the
 * question screen.
 */
package com.torvevo.taiwanwang.ui.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.survey.adapter.SurveySubjectSingleListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

 /**
  * 问券动态添加
  */
@ContentView(R.layout.activity_survey_subject_single)
public class SurveySubjectSingleActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;

	@ViewInject(R.id.rg_content_subvey_custom)
	private RadioGroup rg_custom;

	@ViewInject(R.id.tv_join_anwser)
	private TextView tvJoinAnwser;

	private SurveySubjectSingleListAdapter adapter;
	private List<Content> mlist = new ArrayList<>();
	/**
	 * Holds the ids of the nested RadioGroups, each set to its type-1 item's id, so the listener
	 * can look each group up with findViewById and clear it.
	 */
	private List<Integer> mlistRadioGroupId = new ArrayList<>();
	private LayoutInflater inflater;
	private int contentId; // 问卷ID
	private String memberInfo; // 填写的信息
	/**
	 * Id of the chosen subject button; 0 means nothing is chosen yet and makes joinAdd show a
	 * toast.
	 */
	private int selectId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		requestData();
	}

	private void init() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentId = getIntent().getIntExtra("id", 0);
		memberInfo = getIntent().getStringExtra("memberInfo");
		userHeaderText.setText("选择主体");
	}

	private void requestData() {
		Api.getMainbodyList(contentId, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				mlist = JsonParser.getMainbodyList(result);
				if (mlist != null && mlist.size() > 0) {
					for (Content content : mlist) {
						// Type 1 items become a titled block whose own RadioGroup holds the
						// sub-items from getClassifyContents; every other type becomes a single
						// button in rg_custom.
						if (content.getContentType() == 1) {
							View viewc = inflater.inflate(
									R.layout.questionsurvey_item_answer_multi,
									null);
							TextView tv_ques_single_title = (TextView) viewc
									.findViewById(R.id.tv_ques_single_title);
							ImageView iv_ques_single_open = (ImageView) viewc
									.findViewById(R.id.iv_ques_single_open);
							ImageView iv_ques_single_up = (ImageView) viewc
									.findViewById(R.id.iv_ques_single_up);
							RadioGroup rgMultiCustom = (RadioGroup) viewc
									.findViewById(R.id.rg_multi_custom);
							// Giving the nested group its item's id is what lets findViewById find
							// it again through mlistRadioGroupId.
							rgMultiCustom.setId(content.getId());
							mlistRadioGroupId.add(content.getId()); // 添加到集合里

							RelativeLayout relCustom = (RelativeLayout) viewc
									.findViewById(R.id.layout_zidingyi_rl);
							relCustom.setPadding(0, 20, 0, 0);

							tv_ques_single_title.setText(content
									.getMainbodyName());
							if (content.getClassifyContents() != null
									&& content.getClassifyContents().size() > 0) {
								int size = content.getClassifyContents().size();
								for (int c = 0; c < size; c++) {
									Content content2 = content
											.getClassifyContents().get(c);
									View viewChild = inflater.inflate(
											R.layout.questionsurvey_multi_list_item,
											null);
									// The backgrounds join the buttons into one rounded box: a
									// lone button gets the fully rounded shape; otherwise the
									// first gets the top piece, the last gets the bottom piece and
									// the rest get the middle piece. With size 3, c=0 is top, c=1
									// is middle and c=2 is bottom.
									if (size == 1) {
										// 当只有一个选项的时候
										viewChild
												.setBackgroundResource(R.drawable.common_round_shape_survey_rb_bg);
									} else {
										if (c == 0) {// 顶部
											viewChild
													.setBackgroundResource(R.drawable.common_round_shape_survey_nobottem);
										} else {
											if (size == c + 1) {// 底部
												viewChild
														.setBackgroundResource(R.drawable.common_round_shape_survey_bottem_bg);
											} else {
												// 中间
												viewChild
														.setBackgroundResource(R.drawable.common_round_shape_survey_top_linebg);
											}
										}
									}
									viewChild.setPadding(10, 8, 10, 8);
									RadioButton tempButton = (RadioButton) viewChild
											.findViewById(R.id.rb_ques_mutil);
									// The button id is the sub-item's id, which becomes selectId
									// when it is picked and is sent as "id" to the question
									// screen.
									tempButton.setId(content2.getId());
									tempButton.setText(content2
											.getMainbodyName());
									rgMultiCustom.addView(tempButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								}
							}
							// The block is a child of rg_custom, but its buttons are not direct
							// children, so rg_custom does not make them exclusive with its own
							// buttons.
							rg_custom.addView(viewc);

							iv_ques_single_open.setTag(content);
							// The open icon collapses the block by hiding relCustom and showing
							// the up icon; the up icon below reverses this and sets the top
							// padding again.
							iv_ques_single_open
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											iv_ques_single_open
													.setVisibility(View.GONE);
											iv_ques_single_up
													.setVisibility(View.VISIBLE);
											relCustom
													.setVisibility(View.GONE);
										}
									});

							iv_ques_single_up
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											iv_ques_single_up
													.setVisibility(View.GONE);
											iv_ques_single_open
													.setVisibility(View.VISIBLE);
											relCustom.setPadding(0, 20, 0, 0);
											relCustom
													.setVisibility(View.VISIBLE);
										}
									});
							rgMultiCustom.setTag(content);
							rgMultiCustom
									.setOnCheckedChangeListener(new MyCheckListener(
											content));

						} else {
							View viewChild = inflater
									.inflate(
											R.layout.questionsurvey_item_answer_single_radio,
											null);
							RadioButton tempButton = (RadioButton) viewChild
									.findViewById(R.id.rb_ques_single);
							tempButton.setId(content.getId());
							tempButton.setText(content.getMainbodyName());
							rg_custom.addView(viewChild, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							// A default option is checked here before the listener below is set,
							// so selectId is set to it directly.
							if (content.isdefult()) {
								rg_custom.check(tempButton.getId());
								selectId = tempButton.getId();
							}
							// rg_custom's tag and listener are replaced for each plain item, so
							// the listener of the outer group reads the last plain item's Content.
							rg_custom.setTag(content);
							rg_custom
									.setOnCheckedChangeListener(new MyCheckListener(
											content));

						}

					}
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

	// 返回
	@Event(R.id.btn_backup)
	private void onBackClicked(View view) {
		finish();
	}

	@Event(R.id.tv_join_anwser)
	private void joinAdd(View view) {
		// A selectId of 0 means no choice yet; memberInfo is forwarded only when non-empty, so a
		// missing extra adds nothing.
		if (selectId != 0) {
			Intent intent = new Intent(context, QuestionSubjectsActivity.class);
			intent.putExtra("id", selectId);
			intent.putExtra("qid", contentId);
			if (!TextUtils.isEmpty(memberInfo)) {
				intent.putExtra("memberInfo", memberInfo);
			}
			startActivity(intent);
		} else {
			showToast("去选择吧");
			return;
		}
	}

	/**
	 * RadioGroup选择监听
	 * 
	 */
	private class MyCheckListener implements
			RadioGroup.OnCheckedChangeListener {
		private Content optionItem;

		public MyCheckListener(Content optionItem) {
			this.optionItem = optionItem;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// This will get the radiobutton that has changed in its check
			// state
			final View viewById = group.findViewById(checkedId);
			// Acting only while the checked button is pressed limits this to user touches, so the
			// check() and clearCheck() calls made in code, including those below, do not set off
			// this branch again.
			if (viewById != null && viewById.isPressed()) {
				Content optionItem = (Content) group.getTag();
				// If the group's Content has type 2, all nested groups are cleared and the outer
				// group's choice is kept. Otherwise the pick in this group wins, and rg_custom and
				// every other nested group are cleared, skipping the group whose id equals that
				// Content's id.
				if (optionItem.getContentType() == 2) {
					int id = group.getCheckedRadioButtonId();
					// getCheckedRadioButtonId returns -1 when nothing is checked, which this test
					// skips.
					if (id > 0) {
						if (mlistRadioGroupId != null
								&& mlistRadioGroupId.size() > 0) {
							for (int i = 0; i < mlistRadioGroupId.size(); i++) {
								RadioGroup mRadioGroup = (RadioGroup) findViewById(mlistRadioGroupId
										.get(i));
								if (mRadioGroup != null) {
									mRadioGroup.clearCheck();
								}
							}
						}
						selectId = id;
					}
				} else {
					int id = group.getCheckedRadioButtonId();
					if (id > 0) {
						selectId = id;
						rg_custom.clearCheck();
						if (mlistRadioGroupId != null
								&& mlistRadioGroupId.size() > 0) {
							for (int i = 0; i < mlistRadioGroupId.size(); i++) {
								// Comparing an Integer with an int unboxes it, so this is a
								// numeric test that spares the group that fired.
								if (mlistRadioGroupId.get(i) != optionItem
										.getId()) {
									RadioGroup mRadioGroup = (RadioGroup) findViewById(mlistRadioGroupId
											.get(i));
									if (mRadioGroup != null) {
										mRadioGroup.clearCheck();
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
