package com.torvevo.taiwanwang.ui.survey.fragment;

/**
 * 问卷详情的“规则”页：与简介页相同，显示 setContent_info 给出的 HTML 文字
 */
public class SurveyDetailRuleFragment extends SurveyDetailInfoFragment {
}
