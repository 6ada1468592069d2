/*
 * Builds a questionnaire screen from the subject list the server returns, adds one view per
 * question, records answers as they are given, and posts them back. loadDate fetches the subjects
 * and sends each one to a builder for its type. Single-choice, multi-choice and true/false answers
 * are kept in maps of SubjectValue keyed by question id, and the click listeners update those
 * maps. Fill-in and free-text answers are read from EditTexts when the user submits, found again
 * through view ids that the builders assigned. onSubmitClicked checks every group, serialises the
 * answers with getJsonValue, submits them, and opens a result dialog; this screen closes when that
 * dialog returns.
 */
package com.torvevo.taiwanwang.ui.survey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.survey.adapter.SurveyAnwserCheckBoxAdapter;
import com.torvevo.taiwanwang.ui.survey.adapter.SurveyAnwserSingleGridAdapter;
import com.torvevo.taiwanwang.ui.survey.adapter.SurveyAnwserSingleListAdapter;
import com.torvevo.taiwanwang.ui.survey.bean.SubjectValue;
import com.torvevo.taiwanwang.ui.survey.bean.Value;
import com.torvevo.taiwanwang.ui.survey.dialog.DialogSurveyAwardActivity;
import com.torvevo.taiwanwang.ui.survey.dialog.DialogSurveyScoreActivity;
import com.torvevo.taiwanwang.ui.survey.dialog.DialogSurveyScoreAwardActivity;
import com.torvevo.taiwanwang.ui.survey.dialog.DialogSurveyThanksActivity;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.JSTool;
import com.torvevo.taiwanwang.view.MyGridView;
import com.torvevo.taiwanwang.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 在线问卷-题目
 * */
@ContentView(R.layout.activity_question_subjects)
public class QuestionSubjectsActivity extends BaseActivity{

	@ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
	@ViewInject(R.id.layout_anwser)
    private ViewGroup customLayout;
	@ViewInject(R.id.loading_layout)
    private RelativeLayout progerss;
	
	/**
	 * Both ids come from the starting Intent in init and default to 0 when the extra is missing;
	 * questionnaireId selects which subjects are fetched, and both are sent again on submit.
	 */
	private int contentId;//数据id
	private int questionnaireId;//问卷调查id
	/**
	 * Passed through unchanged to the submit call; it is null if the caller gave no such extra.
	 */
	private String memberInfo;
	
	private List<Content> mlist;
	private LayoutInflater inflater;
	
	
	private User user = null;
//	单、多选参数，值
	Map<Integer, SubjectValue> mapValue = new LinkedHashMap<Integer, SubjectValue>();
	
//	填空参数
	private WebSettings settings;
	/**
	 * Local asset page that each fill-in WebView loads; it reads the question body back through
	 * the bridge after loading.
	 */
	public static final String web_box_uri = "file:///android_asset/questionnaire_fill_block/fill_block.html";
	
//	判断参数	
//	正确
	int idNm = 1;
//	错误
	int idNn = 0;
	char firstE = 'A';
	char lastE = 'Z';
	/**
	 * Character code of 'A' (65), the base that getUpperChar adds to an index: 0 gives "A", 2
	 * gives "C".
	 */
	int firstEnglish = (int)firstE;

//	填空参数
	private List<Integer> customIdListFill = new ArrayList<Integer>();
	/**
	 * Multiplier that separates view-id ranges between questions. For question id 3 the base is
	 * 45000, and its inputs get ids 45100, 45101 and so on.
	 */
	int idNumber = 15000;
	/**
	 * Fill-in question id mapped to the ids of its input boxes, in display order; submit walks
	 * these ids to collect the text.
	 */
	Map<Integer, List<Integer>> mapFillView = new LinkedHashMap<Integer, List<Integer>>();
	
//	问答题参数
	private List<Integer> customIdListAnwser = new ArrayList<Integer>();
	/**
	 * Free-text question mapped to the view id of its EditText. Being a HashMap, it iterates in no
	 * fixed order, so the order of validation messages and submitted entries need not match the
	 * screen.
	 */
	Map<Content, Integer> mapAnwserTextView = new HashMap<Content, Integer>();

//	判断题参数
	Map<Integer, SubjectValue> mapValueJudge = new LinkedHashMap<Integer, SubjectValue>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		// init must run first, because loadDate reads questionnaireId and the builders need the
		// inflater.
		init();
		
		loadDate();
	}

	private void init() {
		
		user = User.getInstance();
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		userHeaderText.setText("问卷详情");
		
		contentId = getIntent().getIntExtra("id", 0);
		questionnaireId = getIntent().getIntExtra("qid", 0);
		memberInfo = getIntent().getStringExtra("memberInfo");
	}

	Gson gson = new Gson();
	
	/**
	 * Shows the loading overlay and requests the subjects. On success it builds the question views
	 * in list order, so the layout order is the server's order. onFinished hides the overlay
	 * whether the request succeeded or failed.
	 */
	private void loadDate(){
		
		progerss.setVisibility(View.VISIBLE);
		
		Api.getQuestionnaireSubjects(questionnaireId, new Callback.CommonCallback<String>(){

			@Override
			public void onSuccess(String result) {
				
				mlist = JsonParser.getQuestionnaireSubjects(result);
				if(mlist != null && mlist.size() > 0){
					
					for(int i = 0; i < mlist.size(); i++){
						
						Content option = mlist.get(i);
						// Sends the question to a builder by type. Any type not listed here,
						// including an unknown one, is built as a true/false question.
						if(option.getContentType()==Content.SingleSelect){
							
							if(option.isSupportPicture()){
								initSingleSelectPictrue(option,i);
							}else{
								initSingleSelect(option,i);
							}
						}else if(option.getContentType()==Content.MultiSelect){
							initCheckbox(option,i);
						}else if(option.getContentType()==Content.Fill){
							// For fill-in questions the filling JSON goes to the WebView, while
							// the title (with its <BLOCK> markers) decides how many input boxes
							// appear.
							initFillText(option,i,option.getFillingJson());
						}else if(option.getContentType()==Content.Ask){
							initAnwserText(option,i);
						}else{
							initJudgeText(option,i);
						}
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				
			}

			@Override
			public void onCancelled(CancelledException cex) {
				
			}

			@Override
			public void onFinished() {
				
				progerss.setVisibility(View.GONE);
			}
			
		});
	}
	
	/**
    * 单选题
    */
	private void initSingleSelect(Content option, int i) {
		
		final SubjectValue subjectValue=new SubjectValue();
		subjectValue.setAnwserNum(option.getAnwserNum());
		subjectValue.setIsAnswer(option.isAnswer());
		subjectValue.setNum0ptions(0);
		mapValue.put(option.getId(), subjectValue);
		
		View v = inflater.inflate(R.layout.questionsurvey_item_choise_single, null);
		
		MyListView mListView = (MyListView) v.findViewById(R.id.listview_anwser);
		mListView.setVisibility(View.VISIBLE);
		final SurveyAnwserSingleListAdapter anwserSingleListAdapter = new SurveyAnwserSingleListAdapter(context);
		mListView.setAdapter(anwserSingleListAdapter);
		
		RadioGroup group = (RadioGroup) v.findViewById(R.id.rg_custom_item);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_ques_single_title);
		TextView tvQuesScore = (TextView) v.findViewById(R.id.tv_ques_score);
		String strTag = "[单选题]";
		String tagContent = (option.getAnwserNum() +"." + option.getTitle() + strTag);
		// Splits the combined title so the trailing type label gets its own style; see
		// getTitleTag.
		SpannableString strSp = getTitleTag(tagContent, strTag);
		tvTitle.setText(strSp,TextView.BufferType.SPANNABLE);
		tvQuesScore.setText(option.getScore() + "分");
			
		if(option.getClassifyContents() != null && option.getClassifyContents().size() > 0){
			
			mListView.setOnItemClickListener(new OnItemClickSingle(option,anwserSingleListAdapter));
			anwserSingleListAdapter.setLists(option.getClassifyContents());
			anwserSingleListAdapter.notifyDataSetChanged();
		}
		customLayout.addView(v);
    }

	/**
    * 单选题
    */
	private void initSingleSelectPictrue(Content option, int i) {
		
		final SubjectValue subjectValue=new SubjectValue();
		subjectValue.setAnwserNum(option.getAnwserNum());
		subjectValue.setIsAnswer(option.isAnswer());
		subjectValue.setNum0ptions(0);
		mapValue.put(option.getId(), subjectValue);
		
		View v = inflater.inflate(R.layout.questionsurvey_item_choise_single, null);
		
		MyGridView mMyGridView = (MyGridView) v.findViewById(R.id.gridview_anwser);
		mMyGridView.setVisibility(View.VISIBLE);
		final SurveyAnwserSingleGridAdapter anwserSingleListAdapter = new SurveyAnwserSingleGridAdapter(context);
		mMyGridView.setAdapter(anwserSingleListAdapter);
		
		RadioGroup group = (RadioGroup) v.findViewById(R.id.rg_custom_item);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_ques_single_title);
		TextView tvQuesScore = (TextView) v.findViewById(R.id.tv_ques_score);
		String strTag = "[单选题]";
		String tagContent = (option.getAnwserNum() +"." + option.getTitle() + strTag);
		SpannableString strSp = getTitleTag(tagContent, strTag);
		tvTitle.setText(strSp,TextView.BufferType.SPANNABLE);
		tvQuesScore.setText(option.getScore() + "分");
		if(option.getClassifyContents() != null && option.getClassifyContents().size() > 0){
			
			mMyGridView.setOnItemClickListener(new OnItemClickSinglePictrue(option,anwserSingleListAdapter));
			anwserSingleListAdapter.setLists(option.getClassifyContents());
			anwserSingleListAdapter.notifyDataSetChanged();
		}
		customLayout.addView(v);
    }
	
	/**
	 * Turns a zero-based index into an uppercase letter by offsetting from 'A': 1 gives "B". It
	 * has no range check, so 26 and above give characters past 'Z'.
	 */
	private String getUpperChar(int c) {
		
		int f=(c + firstEnglish);
		char uppercase=(char)f;
		return uppercase+"";
	}
	
	/**
    * 多选题
    */
	private void initCheckbox(Content option, int i) {
		
		final SubjectValue subjectValue=new SubjectValue();
		subjectValue.setAnwserNum(option.getAnwserNum());
		subjectValue.setIsAnswer(option.isAnswer());
		subjectValue.setNum0ptions(0);
		mapValue.put(option.getId(), subjectValue);
		
		View v = View.inflate(context, R.layout.questionsurvey_item_choise_checkbox, null);
		final MyListView mListView = (MyListView) v.findViewById(R.id.listview_ques_checkbox);
		mListView.setVisibility(View.VISIBLE);
		final SurveyAnwserCheckBoxAdapter anwserCheckBoxAdapter = new SurveyAnwserCheckBoxAdapter(context);
		mListView.setAdapter(anwserCheckBoxAdapter);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_ques_single_title);
		RadioGroup group = (RadioGroup) v.findViewById(R.id.rg_custom_item);
		ViewGroup group1 = (ViewGroup) v.findViewById(R.id.layout_zidingyi);
		TextView tvQuesScore = (TextView) v.findViewById(R.id.tv_ques_score);
		String strTag = "[多选题]";
		String tagContent = (option.getAnwserNum() +"." + option.getTitle() + strTag);
		SpannableString strSp = getTitleTag(tagContent, strTag);
		tvTitle.setText(strSp,TextView.BufferType.SPANNABLE);
		tvQuesScore.setText(option.getScore() + "分");
		
		if(option.getClassifyContents() != null && option.getClassifyContents().size() > 0){
			
			mListView.setOnItemClickListener(new OnItemClickCheckBox(option,anwserCheckBoxAdapter));
			anwserCheckBoxAdapter.setLists(option.getClassifyContents());
			anwserCheckBoxAdapter.notifyDataSetChanged();
		}
		customLayout.addView(v);
    }
	
	/**
    * 填空题
    */
	private void initFillText(Content option, int i,String result) {
		
		View v = View.inflate(context, R.layout.questionsurvey_item_fill, null);
		final TextView tvFillTitle = (TextView) v.findViewById(R.id.tv_ques_fill_title);
		final TextView tvQuesScore = (TextView) v.findViewById(R.id.tv_ques_score);
		final ViewGroup viewGroupFill = (ViewGroup) v.findViewById(R.id.layout_ques_fill);
		String strTag = "[填空题]";
		String tagContent = (option.getAnwserNum() +"." +option.getFillingTitle() + strTag);
		SpannableString strSp = getTitleTag(tagContent, strTag);
		tvFillTitle.setText(strSp,TextView.BufferType.SPANNABLE);
		tvQuesScore.setText(option.getScore() + "分");
		
		final WebView webQusfill = (WebView) v.findViewById(R.id.web_qus_fill);
		
		initWebBox(webQusfill,result);
		
		// The base id is unique only while question ids stay small enough that id*15000 does not
		// overflow an int and the +100+k offsets stay inside one 15000 band.
		int idItemView = option.getId() * idNumber;
		
		if(!TextUtils.isEmpty(option.getTitle())){
		
			// A limit of -1 keeps trailing empty pieces, so the number of boxes equals the number
			// of markers. "A<BLOCK>B<BLOCK>" splits into ["A","B",""], which gives 2 boxes even
			// though the title ends with a marker.
			String[] strWeb = option.getTitle().split("<BLOCK>", -1);
			if(customIdListFill != null) customIdListFill.clear();
			for(int k = 0; k < strWeb.length - 1; k++){
		
				View editTextFill = View.inflate(context, R.layout.questionsurvey_fill_edit_item, null);
				TextView tvNum = (TextView) editTextFill.findViewById(R.id.tv_que_fill_num);
				EditText tvEditText =  (EditText) editTextFill.findViewById(R.id.et_ques_mutil);
				// Numbers the boxes from 1, which gives "1、" and "2、".
				tvNum.setText((k+1)+"、");
				viewGroupFill.addView(editTextFill);
				tvEditText.setId(idItemView + 100 + k);
				customIdListFill.add(idItemView + 100 + k);
			}
		}
		// 每道填空题保存自己的输入框id列表
		mapFillView.put(option.getId(), new ArrayList<Integer>(customIdListFill));
		customLayout.addView(v);
    }

	/**
	 * Sets up the WebView only when there is filling JSON; otherwise the view stays blank and
	 * untouched. It enables JavaScript and zoom settings, gives the page and the JSON to
	 * MyWebViewClient, and loads the asset page. The JSON reaches the page only after loading
	 * finishes, through the bridge.
	 */
	private void initWebBox(WebView webView, String fillJson) {
		
		if(!TextUtils.isEmpty(fillJson)){
			
			webView.setInitialScale(100);
			webView.setWebChromeClient(new MyWebChromeClient());
			JSBridgeInterface bridge =new JSBridgeInterface(this,webView);
			webView.setWebViewClient(new MyWebViewClient(fillJson,bridge));
			
			// The field ends up holding the settings of the last WebView set up; each WebView is
			// configured through it right away.
			settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			settings.setDisplayZoomControls(false);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			
			webView.loadUrl(web_box_uri);
		}
	}
	
	class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			
			super.onProgressChanged(view, newProgress);
		}
    }
	
	/**
	 * Carries the filling JSON and the bridge for one WebView. When the asset page finishes
	 * loading, it passes the text to the bridge, so the page script runs only once its DOM exists.
	 */
	class MyWebViewClient extends WebViewClient {
		JSBridgeInterface bridge;
		MyWebViewClient(String titleFill, JSBridgeInterface bridge) {
			this.titleFill = titleFill;
			this.bridge = bridge;
		}
		private String titleFill = "";
		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			
			AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
			alphaAnimation.setDuration(300);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {
			
			super.onPageFinished(view, url);
			final AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
			alphaAnimation.setDuration(500);
			bridge.setRichText(titleFill);
			
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			view.loadUrl(url);
			return true;
		}
	}
	
	/**
	 * Holds the rich text for one page. setRichText stores it and then calls the page's "setBody"
	 * script. The page is expected to call getBody back, which is why the field is set before
	 * invokeJs runs.
	 */
	class JSBridgeInterface extends JSTool {
		
		public JSBridgeInterface(Activity activity, WebView web) {
			super(activity, web);
		}
		private String richText;

		public void setRichText(String richText) {
			this.richText = richText;
			invokeJs("setBody");
		}

		/**
		 * The annotation makes this method callable from page JavaScript on the API levels that
		 * require it; it returns whatever was last stored, or null before setRichText.
		 */
		@JavascriptInterface
		public String getBody() {
			return richText;
		}
	}
	
	/**
    * 问答题题
    */
	private void initAnwserText(Content option, int i) {
		
		View v = View.inflate(context, R.layout.questionsurvey_item_qus_anwser, null);
	
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_ques_anwser_title);
		TextView tvQuesScore = (TextView) v.findViewById(R.id.tv_ques_score);
		String strTag = "[问答题]";
		String tagContent = (option.getAnwserNum() +"." + option.getTitle() + strTag);
		SpannableString strSp = getTitleTag(tagContent, strTag);
		tvTitle.setText(strSp,TextView.BufferType.SPANNABLE);
		
		EditText edite = (EditText) v.findViewById(R.id.et_ques);
		if(option.getMaxWordcount()==0){
			edite.setHint("请输入内容");
		}else{
			// setMaxEms/setMinEms set the field's width in ems; they do not limit input length.
			// Limits are enforced in onSubmitClicked.
			edite.setMaxEms(option.getMaxWordcount());
			if(option.getMinWordcount() != 0){
				edite.setMinEms(option.getMinWordcount());
				edite.setHint("请输入"+option.getMaxWordcount()+"字以内,最少输入"+option.getMinWordcount()+"字");
			}else{
				edite.setHint("请输入"+option.getMaxWordcount()+"字以内");
			}
		}
		int idItemView = option.getId() * idNumber;
		edite.setId(idItemView + 100 + i);
		customIdListAnwser.add(idItemView + 100 + i);
		tvQuesScore.setText(option.getScore() + "分");
		mapAnwserTextView.put(option, (idItemView + 100 + i));
		customLayout.addView(v);
    }
	
	/**
	 * 设置字体样式
	 * */
	private SpannableString getTitleTag(String tagContent, String strTag) {
		
		int lenSum = tagContent.length();
		int lenSumTag = strTag.length();
		SpannableString sum = new SpannableString(tagContent);
		sum.setSpan(new TextAppearanceSpan(this, R.style.item_survey_text_style), 0, lenSum - lenSumTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sum.setSpan(new TextAppearanceSpan(this, R.style.item_survey_tag_text_style1), lenSum - lenSumTag, lenSum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sum;
	}
	
	/**
    * 判断题
    */
	private void initJudgeText(Content option, int i){
	
		final SubjectValue subjectValue=new SubjectValue();
		subjectValue.setAnwserNum(option.getAnwserNum());
		subjectValue.setIsAnswer(option.isAnswer());
		subjectValue.setNum0ptions(0);
		mapValueJudge.put(option.getId(), subjectValue);
		
		View v = View.inflate(context, R.layout.questionsurvey_item_qus_fields, null);
	
		final TextView tvTitle = (TextView) v.findViewById(R.id.tv_ques_anwser_title);
		final TextView tvQuesScore = (TextView) v.findViewById(R.id.tv_ques_score);
		String strTag = "[判断题]";
		String tagContent = (option.getAnwserNum()+"."+option.getTitle() + strTag);
		SpannableString strSp = getTitleTag(tagContent, strTag);
		tvTitle.setText(strSp,TextView.BufferType.SPANNABLE);
		tvQuesScore.setText(option.getScore() + "分");
		
		final RadioGroup radioGroup = (RadioGroup)v.findViewById(R.id.rg_survey_field);
		// The shared listener reads the question from this tag, so one listener instance can serve
		// every true/false group.
		radioGroup.setTag(option);
		radioGroup.setOnCheckedChangeListener(new MyRbJudgeListener());
		
		RadioButton rbOk = (RadioButton)v.findViewById(R.id.rb_field_ok);
		RadioButton rbNo = (RadioButton)v.findViewById(R.id.rb_field_no);

		String strok = "正确    √";
		String strno = "错误    ×";
		SpannableString strSpOk = getJudgeTag(strok);
		rbOk.setText(strSpOk,TextView.BufferType.SPANNABLE);
		// Every true/false group reuses ids 1 and 0. This works because each listener looks up the
		// id only inside its own group.
		rbOk.setId(idNm);
		
		SpannableString strSpNo = getJudgeTag(strno);
		rbNo.setText(strSpNo,TextView.BufferType.SPANNABLE);
		rbNo.setId(idNn);
		
		customLayout.addView(v);
    }
	
	/**
	 * 设置字体样式
	 * */
	private SpannableString getJudgeTag(String tagContent) {
		
		int lenSum = tagContent.length();
		SpannableString sum = new SpannableString(tagContent);
		sum.setSpan(new TextAppearanceSpan(this, R.style.item_survey_rbtext_style), 0, lenSum - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sum.setSpan(new TextAppearanceSpan(this, R.style.item_survey_rbtag_text_style1), lenSum - 1, lenSum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sum;
	}
	
	/**
	 * Records a true/false answer only for a button the user is pressing. Checks made in code,
	 * where isPressed is false, leave the stored answer alone. Each pressed change replaces the
	 * question's entry with count 1 and the checked id as the value.
	 */
	private class MyRbJudgeListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			View viewById = group.findViewById(checkedId);
			if(viewById != null && viewById.isPressed()){
				
				Content content = (Content)group.getTag();
				int id = group.getCheckedRadioButtonId();
				SubjectValue subjectValue = new SubjectValue();
				subjectValue.setSubtopic_id(content.getId());
				subjectValue.setAnwserNum(content.getAnwserNum());
				subjectValue.setIsAnswer(content.isAnswer());
				subjectValue.setNum0ptions(1);
				subjectValue.setValue(""+id);
				
				mapValueJudge.put(content.getId(), subjectValue);
			}
		}
	}
	
	
	/**
	 * Single-choice list taps: highlights the tapped option in the adapter and replaces the
	 * question's entry with count 1 and the option's id as the value, so a later tap overwrites
	 * the earlier choice.
	 */
	private class OnItemClickSingle implements android.widget.AdapterView.OnItemClickListener{

		private Content items ;
		private SurveyAnwserSingleListAdapter adapter;
		
		OnItemClickSingle(Content content,SurveyAnwserSingleListAdapter anwserSingleListAdapter){
			items = content;
			adapter = anwserSingleListAdapter;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			
			if(items.getClassifyContents() != null ){
				
				// The position maps straight into the option list because the adapter was given
				// that same list in initSingleSelect.
				Content  content = items.getClassifyContents().get(position);
				if(content != null){
					
					adapter.notiaSelect(content.getId());
					final SubjectValue subjectValue=new SubjectValue();
					subjectValue.setSubtopic_id(items.getId());
					subjectValue.setAnwserNum(items.getAnwserNum());
					subjectValue.setIsAnswer(items.isAnswer());
					subjectValue.setNum0ptions(1);
					subjectValue.setValue(""+content.getId());
					mapValue.put(items.getId(), subjectValue);
				}
			}
		}
	}
	
	/**
	 * Grid version of OnItemClickSingle. It stores the same kind of entry (the option id with
	 * count 1) and then updates the grid's highlight.
	 */
	private class OnItemClickSinglePictrue implements android.widget.AdapterView.OnItemClickListener{

		private Content items ;
		private SurveyAnwserSingleGridAdapter adapter;
		
		OnItemClickSinglePictrue(Content content,SurveyAnwserSingleGridAdapter anwserSingleListAdapter){
			items = content;
			adapter = anwserSingleListAdapter;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			
			if(items.getClassifyContents() != null ){
				
				Content  content = items.getClassifyContents().get(position);
				if(content != null){
					
					final SubjectValue subjectValue=new SubjectValue();
					subjectValue.setSubtopic_id(items.getId());
					subjectValue.setValue(""+content.getId());
					subjectValue.setAnwserNum(items.getAnwserNum());
					subjectValue.setIsAnswer(items.isAnswer());
					subjectValue.setNum0ptions(1);
					mapValue.put(items.getId(), subjectValue);
					adapter.notiaSelect(content.getId());
					
				}
			}
		}
	}
	
	/**
	 * Multi-choice taps: flips the tapped option's checked state in the adapter, then rebuilds the
	 * entry from the adapter's full selection. The count is the number selected, and the value is
	 * the adapter's id string. Unchecking everything sets the count back to 0, which counts as
	 * unanswered again.
	 */
	private class OnItemClickCheckBox implements android.widget.AdapterView.OnItemClickListener{

		private Content items ;
		private SurveyAnwserCheckBoxAdapter adapter;
		
		OnItemClickCheckBox(Content content,SurveyAnwserCheckBoxAdapter anwserSingleListAdapter){
			items = content;
			adapter = anwserSingleListAdapter;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			if(items.getClassifyContents() != null ){
				
				Content  content = items.getClassifyContents().get(position);
				if(content != null){
					if (adapter.isItemChecked(content.getId())) {
						
						adapter.setItemChecked(content.getId(), false);
					} else {
						adapter.setItemChecked(content.getId(), true);
					}
					adapter.notiaSelect(content.getId());
					final SubjectValue subjectValue=new SubjectValue();
					subjectValue.setSubtopic_id(items.getId());
					// The limit is copied here because only this entry type carries it; submit
					// rejects a selection larger than a non-zero limit.
					subjectValue.setMostOptions(items.getMostOptions());
					subjectValue.setNum0ptions(adapter.getSelectedItem().size());
					subjectValue.setAnwserNum(items.getAnwserNum());
					subjectValue.setIsAnswer(items.isAnswer());
					
					String strId = adapter.getSelectedStrIdItem();
					subjectValue.setValue(strId);
					mapValue.put(items.getId(), subjectValue);
				}
			}
		}
	}
	
	
	@Event(R.id.lift_back)
	private void onBackClicked(View view){
		
		finish();
	}
	
	/**
	 * Validates and collects answers in four passes: choice, fill-in, free-text, true/false. The
	 * first failed check shows a toast and returns without submitting anything. Only answered
	 * choice and true/false entries are sent. Every fill-in question is sent, even with empty
	 * boxes. Free-text answers are sent only when non-empty.
	 */
	@Event(R.id.btn_question_subject_submit)
	private void onSubmitClicked(View view){
		
		
		List<SubjectValue> subjectValues = new ArrayList<SubjectValue>();
		
		//单、多选值
		if(mapValue != null && mapValue.size() > 0){
			
			for(Integer in : mapValue.keySet()){
				
				SubjectValue subjectValue = mapValue.get(in);
				int select = 0;
				if(subjectValue != null){
					select = subjectValue.getNum0ptions();
				}
				if(select == 0 && subjectValue.isAnswer()){
					
					showToast("第" + subjectValue.getAnwserNum() + "题为必答题");
					return;
				}
				// A limit of 0 means unlimited. With a limit of 2 and 3 options selected,
				// submission stops with the "at most 2" message.
				if(subjectValue.getMostOptions() != 0  && subjectValue.getMostOptions() < select){
					
					showToast("第" + subjectValue.getAnwserNum() + "题最多选择" +subjectValue.getMostOptions()+"个");
					return;
				}
				
				if(select != 0){
					
					subjectValues.add(subjectValue);
				}
			}
		}
		
		//填空题
		if(mapFillView != null && mapFillView.size() > 0){
			
			for(Integer inFill : mapFillView.keySet()){
				
				if(inFill != null){
					
					SubjectValue subjectValue = new SubjectValue();
					List<Value> valueArrayList = new ArrayList<Value>();
					List<Integer> fillItem = mapFillView.get(inFill);
					for(int i = 0; i < fillItem.size(); i++){
						
						Value value = new Value();
						// Looks up each input by the id given in initFillText. The text is trimmed
						// only when it is non-empty, so an empty box yields "".
						EditText et = (EditText) findViewById(fillItem.get(i));
						String etFillStr = "";
						if(!TextUtils.isEmpty(et.getText().toString())){
							etFillStr = et.getText().toString().trim();
						}
						value.setAnswer(etFillStr);
						valueArrayList.add(value);
					}
					subjectValue.setSubtopic_id(inFill);
					// Marks the value as an array, so getJsonValue nests it as a JSON array
					// instead of a quoted string.
					subjectValue.setValueFageIsArray(true);
					// Gson turns the Value list into a JSON array string, for example
					// [{"answer":"x"},{"answer":""}] in the field naming Value uses.
					String valueArray = gson.toJson(valueArrayList);
					subjectValue.setValue(valueArray);
					subjectValues.add(subjectValue);
				}
			}			
		}

		//问答题值
		if(mapAnwserTextView != null && mapAnwserTextView.size() > 0){
			
			for(Content inAnwser : mapAnwserTextView.keySet()){
				
				if(inAnwser != null){
					
					SubjectValue subjectValue = new SubjectValue();
					Integer anwserItem = mapAnwserTextView.get(inAnwser);
					EditText etAnwser = (EditText) findViewById(anwserItem);
					String strAnwser = etAnwser.getText().toString();
					int max = inAnwser.getMaxWordcount();
					int min = inAnwser.getMinWordcount();
					int num = strAnwser.length();
					// The required check and the minimum apply only to required questions; the
					// maximum applies to every question. An optional answer shorter than the
					// minimum is still accepted, and an empty optional answer is skipped.
					if(inAnwser.isAnswer()){
						if(num==0){
							showToast("第" + inAnwser.getAnwserNum() + "题为必答题");
							return;
						}else if(min != 0 && num < min){
							showToast("第" + inAnwser.getAnwserNum() + "题最少填写"+min+"个字");
							return;
						}
					}
					if(max != 0 && max < num){
						showToast("第" + inAnwser.getAnwserNum() + "题最多填写"+max+"个字");
						return;
					}
					if(!TextUtils.isEmpty(strAnwser)){
						
						subjectValue.setSubtopic_id(inAnwser.getId());
						subjectValue.setValue(strAnwser);
						subjectValues.add(subjectValue);
					}
				}
			}			
		}
		
		//判断题
		if(mapValueJudge != null && mapValueJudge.size() > 0){
			
			for(Integer in : mapValueJudge.keySet()){
				
				SubjectValue subjectValue = mapValueJudge.get(in);
				int select = 0;
				if(subjectValue != null){
					select = subjectValue.getNum0ptions();
				}
				if(select == 0 && subjectValue.isAnswer()){
					
					showToast("第" + subjectValue.getAnwserNum() + "题为必答题");
					return;
				}
				
				if(select != 0){
					
					subjectValues.add(subjectValue);
				}
			}
		}

		String strValueJson = getJsonValue(subjectValues);

		submitDate(strValueJson);
	}
	
	/**
	 * Builds a JSON array of {subtopic_id, value} objects in the order of the list. Array-flagged
	 * values are parsed back into a nested array; all others are put as strings. An empty or null
	 * list gives "[]". A parse failure prints the trace and returns null.
	 */
	private String getJsonValue(List<SubjectValue> subjectValues) {
		
		org.json.JSONArray jsonArray = new org.json.JSONArray();
		JSONObject tmpObj = null;
		int count;
		try {
			if(subjectValues != null && subjectValues.size() > 0){
				
				count = subjectValues.size();
				if(count > 0){
					
					for(int i = 0; i < count; i++){
							
						tmpObj = new JSONObject();
						tmpObj.put("subtopic_id", subjectValues.get(i).getSubtopic_id());
						if(subjectValues.get(i).isValueFageIsArray()){
							
							JSONArray jsonArr = new JSONArray(subjectValues.get(i).getValue());
							tmpObj.put("value", jsonArr);
						}else{							
							tmpObj.put("value", subjectValues.get(i).getValue());
						}
						jsonArray.put(tmpObj);
					}
				}
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	
	/**
	 * Posts the answers together with the user id, content id and member info. On success it
	 * decides which dialog to show: points with a raffle, points only, raffle only, or a plain
	 * thank-you. On failure it shows the server message. The other callbacks do nothing.
	 */
	private void submitDate(String subjectValue) {
	
		Api.addQuestionAnswer(questionnaireId, user.getUserId(), contentId, subjectValue.trim() , memberInfo,  new CommonCallback<String>() {
			
			@Override
			public void onSuccess(final String result) {
				
				Result getResult = JsonParser.getResult(result);
				if (getResult.getSuc() == 1) {
					
					Content contentAnswer = JsonParser.getAddQuestionAnswer(result);
					
					// isGrade picks whether points are shown, and isDrawRaffle picks whether the
					// raffle data is passed on; together they choose one of the four dialogs.
					if(contentAnswer.isGrade()){//积分
						
						if(contentAnswer.isDrawRaffle()){//是否需要中奖
							
							showAwardScore(contentAnswer);
						}else{
							
							showScore(contentAnswer);
						}
					}else{//未积分
						
						if(contentAnswer.isDrawRaffle()){//是否需要中奖
							
							showAward(contentAnswer);
						}else{
							showThanks();
						}
					}
				
				} else {
					showToast(getResult.getMsg());
				}
				
			}
			
			@Override
			public void onFinished() {
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}
			@Override
			public void onCancelled(CancelledException cex) {
			}
		});
	}

	private void showAwardScore(Content mContentResult) {
		
		Intent intentWin = new Intent(context, DialogSurveyScoreAwardActivity.class);
		intentWin.putExtra("score", mContentResult.getScore());
		intentWin.putExtra("raffleForm", mContentResult.getRaffleForm());
		intentWin.putExtra("raffleId", mContentResult.getRaffleId());
		// Every result dialog uses request code 1, which onActivityResult treats as the signal to
		// close this screen.
		startActivityForResult(intentWin, 1);
	}
	
	private void showScore(Content mContentResult) {
		
		Intent intentWin = new Intent(context, DialogSurveyScoreActivity.class);
		intentWin.putExtra("score", mContentResult.getScore());
		startActivityForResult(intentWin, 1);
	}

	private void showAward(Content mContentResult) {
		
		Intent intentWin = new Intent(context, DialogSurveyAwardActivity.class);
		intentWin.putExtra("raffleForm", mContentResult.getRaffleForm());
		intentWin.putExtra("raffleId", mContentResult.getRaffleId());
		startActivityForResult(intentWin, 1);
	}

	private void showThanks() {
		Intent intentWin = new Intent(context, DialogSurveyThanksActivity.class);
		startActivityForResult(intentWin, 1);
	}

	/**
	 * Closes the questionnaire once a result dialog started with request code 1 comes back,
	 * whatever its result code, so the user does not land back on a submitted form.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1){
			
			finish();
		}
	}
}
