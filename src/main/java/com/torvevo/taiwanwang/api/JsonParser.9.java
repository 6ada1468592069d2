package com.torvevo.taiwanwang.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Segment;
import com.torvevo.taiwanwang.bean.Stream;
import com.torvevo.taiwanwang.styletype.TemplateStyle;
import com.torvevo.taiwanwang.ui.recruitment.bean.EditResume;
import com.torvevo.taiwanwang.ui.recruitment.bean.EnterpriseInfo;
import com.torvevo.taiwanwang.ui.recruitment.bean.GetCondition;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JsonParser {
	// Character code of the first option letter; option indexes are added to it
	private static int firstEnglish = JsonParser.firstE;

	/**
	 * Returns null for empty input or an empty "list". If an entry fails mid-loop, the items
	 * parsed so far are returned and the rest are dropped.
	 */
	public static List<Content> listQuestionnaireByCode(String json) {
		List<Content> lists = null;
		if(TextUtils.isEmpty(json)) {
			return lists;
		}
		try {
			// 解析数据
			JSONObject root = filterData(json);
			JSONArray listJA = root.getJSONArray("list");
			if(isEmptyJSONArray(listJA)) {
				return lists;
			}
			lists = new ArrayList<Content>();
			for(int i = 0; i < listJA.length(); i++) {
				JSONObject obj = listJA.getJSONObject(i);
				int id = obj.getInt("id");
				String title = obj.getString("title");
				String startTime = obj.getString("startTime");
				String endTime = obj.getString("endTime");
				String imgUrl = obj.getString("focusThumbnail");
				int status = obj.getInt("status");
				boolean isDraw = obj.getBoolean("isDraw");
				Content content = new Content();
				content.setId(id);
				// id and contentId are both set from the same server id.
				content.setContentId(id);
				content.setTitle(title);
				content.setImgUrl(imgUrl);
				content.setStatus(status);
				content.setStartTime(startTime);
				content.setEndTime(endTime);
				content.setIsDraw(isDraw);
				// Type is fixed to SURVEY for every questionnaire in this list.
				content.setType(Content.Type.SURVEY);
				lists.add(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lists;
	}
	
	/**
	 * Never returns null; empty input gives a blank Content. Fields set before a failing key keep
	 * their values, and later ones stay at their defaults.
	 */
	public static Content getQuestionnaireDetail(String json) {
		Content content = new Content();
		if(TextUtils.isEmpty(json)) {
			return content;
		}
		try {
			// 解析数据
			JSONObject obj = filterData(json);
			int id = obj.getInt("id");
			content.setId(id);
			String title = obj.getString("title");
			content.setTitle(title);
			String introduction = obj.getString("introduction");
			String description = obj.getString("description");
			String startTime = obj.getString("startTime");
			String endTime = obj.getString("endTime");
			String endDate= obj.getString("endDate");
			String startDate= obj.getString("startDate");
			int focusPictureId = obj.getInt("focusPictureId");
			String focusPicUrl = obj.getString("focusPicUrl");
			int involvementNumber = obj.getInt("involvementNumber");
			boolean isMultiagent = obj.getBoolean("isMultiagent");
			boolean isSubmitDraw = obj.getBoolean("isSubmitDraw");
			int relatedSubmitDrawid = obj.getInt("relatedSubmitDrawid");
			boolean isGrade = obj.getBoolean("isGrade");
			int drawMingrade = obj.getInt("drawMingrade");
			int relatedGradeDrawid = obj.getInt("relatedGradeDrawid");
			int status = obj.getInt("status");
			int participateNumber = obj.getInt("participateNumber");
			boolean isMemberInfo = obj.getBoolean("isMemberInfo");
			String shareUrl = obj.getString("shareUrl");
			String text = obj.getString("text");
			
			content.setText(text);
			content.setSummary(introduction);
			content.setDescription(description);
			content.setFocusPictureId(focusPictureId);
			content.setFocusPicUrl(focusPicUrl);
			content.setInvolvementNumber(involvementNumber);
			content.setIsMultiagent(isMultiagent);
			content.setIsSubmitDraw(isSubmitDraw);
			content.setIsMemberInfo(isMemberInfo);
			content.setRelatedSubmitDrawid(relatedSubmitDrawid);
			content.setIsGrade(isGrade);
			content.setDrawMingrade(drawMingrade);
			content.setRelatedGradeDrawid(relatedGradeDrawid);
			content.setShareUrl(shareUrl);
			content.setStartTime(startTime);
			content.setEndTime(endTime);
			content.setStartDate(startDate);
			content.setEndDate(endDate);
			content.setParticipantsNumber(participateNumber);
			content.setStatus(status);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	public static List<Content> getMainbodyList(String json) {
		List<Content> lists = null;
		if(TextUtils.isEmpty(json)) {
			return lists;
		}
		try {
			// 解析数据
			JSONObject obj = filterData(json);
			JSONArray listJA = obj.getJSONArray("list");
			if(isEmptyJSONArray(listJA)) {
				return lists;
			}
			lists = new ArrayList<Content>();
			for(int i = 0; i < listJA.length(); i++) {
				JSONObject objMainBody = listJA.getJSONObject(i);
				int id = objMainBody.getInt("id");
				String mainbodyName = objMainBody.getString("mainbodyName");
				int type = objMainBody.getInt("type");
				Content content = new Content();
				content.setId(id);
				content.setContentId(id);
				content.setMainbodyName(mainbodyName);
				content.setType(type);
				
				JSONArray classArray = objMainBody.getJSONArray("classify");
				List<Content> listsChild = new ArrayList<Content>();
				// A mainbody with no classify entries still gets an empty, non-null child list.
				if(!isEmptyJSONArray(classArray)) {
					for(int j = 0; j < classArray.length(); j++) {
						JSONObject objClass = classArray.getJSONObject(j);
						int childId = objClass.getInt("childId");
						String childMainbodyName = objClass.getString("childMainbodyName");
						Content child = new Content();
						child.setId(childId);
						child.setContentId(childId);
						child.setMainbodyName(childMainbodyName);
						listsChild.add(child);
					}
				}
				// Only the first mainbody in server order is flagged as the default, so an empty
				// list flags nothing.
				if(i == 0) {
					content.setIsdefult(true);
				}
				content.setClassifyContents(listsChild);
				lists.add(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lists;
	}
	
	public static List<Content> getQuestionnaireSubjects(String json) {
		List<Content> lists = null;
		if(TextUtils.isEmpty(json)) {
			return lists;
		}
		try {
			// 解析数据
			JSONObject root = filterData(json);
			JSONArray listJA = root.getJSONArray("list");
			if(isEmptyJSONArray(listJA)) {
				return lists;
			}
			lists = new ArrayList<Content>();
			for(int i = 0; i < listJA.length(); i++) {
				JSONObject objSubject = listJA.getJSONObject(i);
				int subjectId = objSubject.getInt("subjectId");
				int questionnaireId = objSubject.getInt("questionnaireId");
				String title = objSubject.getString("title");
				String fillingTitle = objSubject.getString("fillingTitle");
				// These two flags fall back to false when absent, while every other field here is
				// read without a default.
				boolean supportPicture = objSubject.getBoolean("supportPicture",false);
				boolean isAnswer = objSubject.getBoolean("isAnswer",false);
				int mostOptions = objSubject.getInt("mostOptions");
				int maxWordcount = objSubject.getInt("maxWordcount");
				int minWordcount = objSubject.getInt("minWordcount");
				int score = objSubject.getInt("score");
				int type = objSubject.getInt("type");
				
				Content content = new Content();
				
				content.setId(subjectId);
				content.setContentId(subjectId);
				content.setTitle(title);
				content.setType(type);
				content.setQuestionnaireId(questionnaireId);
				// anwserNum is the one-based position in the list, so i = 0 gives 1. Options below
				// use the same numbering within their subject.
				int anwsernum=i+1;
				content.setAnwserNum(anwsernum);
				content.setSupportPicture(supportPicture);
				content.setIsAnswer(isAnswer);
				content.setMostOptions(mostOptions);
				content.setMaxWordcount(maxWordcount);
				content.setMinWordcount(minWordcount);
				content.setScore(score);
				content.setFillingTitle(fillingTitle);
				
				// Only subjects of type 3 keep their whole raw JSON as fillingJson. Other types
				// get only the fields copied above.
				if(type==3){
					content.setFillingJson(objSubject.toString());
				}
				JSONArray optionsArray = objSubject.getJSONArray("options");
				List<Content> listsOptions = new ArrayList<Content>();
				// A subject without options still gets an empty, non-null option list.
				if(!isEmptyJSONArray(optionsArray)) {
					for(int j = 0; j < optionsArray.length(); j++) {
						JSONObject objOption = optionsArray.getJSONObject(j);
						
						int itemId = objOption.getInt("itemId");
						String itemTitle = objOption.getString("itemTitle");
						
						int dataResourceid = objOption.getInt("dataResourceid");
						String dataPath = objOption.getString("dataPath");
						
						Content childcontet = new Content();
						// Option numbering restarts at 1 for every subject.
						int anwnum=j+1;
						childcontet.setId(itemId);
						childcontet.setContentId(itemId);
						childcontet.setTitle(itemTitle);
						childcontet.setAnwserNum(anwnum);
						childcontet.setDataResourceid(dataResourceid);
						childcontet.setDataPath(dataPath);
						// Each option's label follows its position in the options array, not its
						// itemId. Reordering the server array changes which label an option gets.
						String charStr=getUpperChar(j);
						childcontet.setQuestChar(charStr);
						
						listsOptions.add(childcontet);
					}
				}
				content.setClassifyContents(listsOptions);
				lists.add(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lists;
	}
	/**
	 * Maps a zero-based option index to a one-character label by adding it to firstEnglish. Index
	 * 0 gives the character whose code is firstEnglish itself, and index 2 gives firstEnglish + 2.
	 * There is no upper bound, so a long option list keeps counting past the last letter.
	 */
	private static String getUpperChar(int seed) {
		 int i = seed + firstEnglish;
		 char resultChar = (char)i;
		 return resultChar + "";
	}
	/**
	 * Returns null only for empty input. Otherwise a Content is returned even if parsing stops
	 * partway, with the fields set before the failure.
	 */
	public static Content getAddQuestionAnswer(String json) {
		Content content = null;
		if(TextUtils.isEmpty(json)) {
			return content;
		}
		content = new Content();
		try {
			// 解析数据
			JSONObject obj = filterData(json);
			int questionAnswerId = obj.getInt("questionAnswerId");
			boolean isDrawRaffle= obj.getBoolean("isDrawRaffle",false);
			boolean isGrade=obj.getBoolean("isGrade",false);
			int raffleId=obj.getInt("raffleId");
			int raffleForm=obj.getInt("raffleForm");
			int score=obj.getInt("score");
			
			content.setQuestionAnswerId(questionAnswerId);
			content.setScore(score);
			content.setRaffleForm(raffleForm);
			content.setRaffleId(raffleId);
			content.setIsGrade(isGrade);
			content.setIsDrawRaffle(isDrawRaffle);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * Returns null for empty input, otherwise a possibly partly filled Content. The isMemberXxx
	 * values are read as ints, not booleans.
	 */
	public static Content getCustomMemberFields(String json) {
		Content content = null;
		if(TextUtils.isEmpty(json)) {
			return content;
		}
		content = new Content();
		try {
			// 解析数据
			JSONObject obj = filterData(json);
			int id = obj.getInt("id");
			int questionnaireId = obj.getInt("questionnaireId");
			int isMemberName = obj.getInt("isMemberName");
			int isMemberPhone = obj.getInt("isMemberPhone");
			int isOrganization = obj.getInt("isOrganization");
			int isDepartment = obj.getInt("isDepartment");
			int isOrganizationCode = obj.getInt("isOrganizationCode");
			
			content.setId(id);
			content.setContentId(id);
			content.setQuestionnaireId(questionnaireId);
			content.setIsMemberName(isMemberName);
			content.setIsMemberPhone(isMemberPhone);
			content.setIsOrganization(isOrganization);
			content.setIsDepartment(isDepartment);
			content.setIsOrganizationCode(isOrganizationCode);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * Returns null for empty input, but an empty list when "list" holds no entries. Only
	 * JSONException is caught here, so any other runtime exception reaches the caller.
	 */
	public static List<Content> getFindRecommendList(String result) {
		if(TextUtils.isEmpty(result))
			return null;
		
		List<Content> contentList = new ArrayList<Content>();
		try {
			JSONObject rootObj = filterData(result);
			JSONArray jsonArr = rootObj.getJSONArray("list");
			for(int i=0;i<jsonArr.length();i++) {
				Content content = new Content();
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				int contentType = jsonObj.getInt("contentType");
				int id = jsonObj.getInt("id");
				int contentId = jsonObj.getInt("contentId");
				String title = jsonObj.getString("title");
				String imgUrl = jsonObj.getString("imgUrl");
				content.setType(contentType);
				content.setContentId(contentId);
				content.setId(id);
				content.setTitle(title);
				content.setImgUrl(imgUrl);
				contentList.add(content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contentList;
	}
	
	/**
	 * Parses the raw string directly, without filterData, because the "suc" flag sits on the outer
	 * response. Only suc == 1 counts as success. Empty input, a missing key, a parse error or any
	 * other value yields false.
	 */
	public static boolean isSuccess(String json) {
		boolean success = false;
		if(TextUtils.isEmpty(json)) 
			return success;
		try {
			JSONObject root = new JSONObject(json);
			int suc = root.getInt("suc");
			if(suc == 1) 
				success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * 获取单条视频音频资源
	 * @param json
	 * @return
	 */
	public static Content getAudionContentById(String json) {
		Content content = new Content();
		if(TextUtils.isEmpty(json)) {
			return content;
		}		
		try {
			// 解析数据
			JSONObject object = filterData(json);
			// The filtered root is kept as a string first, so it is stored even if a later field
			// read fails.
			content.setRootJson(object.toString());
			content.setId(object.getInt("id"));
			content.setContentId(object.getInt("contentId"));
			content.setCode(object.getString("code"));
			content.setTitle(object.getString("title"));
			content.setImgUrl(object.getString("imgUrl"));
			content.setSubtitle(object.getString("subtitle"));
			content.setPublishTime(object.getString("publishTime"));
			content.setText(object.getString("text"));
			content.setSummary(object.getString("summary"));
			content.setTopCount(object.getInt("topCount"));
			content.setShareUrl(object.getString("shareUlr"));
			content.setCommentCount(object.getInt("commentCount"));
			
			// Type is forced to AUDIO whatever the payload says, and the segments are built from
			// "audioList".
			content.setType(Content.Type.AUDIO);
			JSONArray videoListArr = object.getJSONArray("audioList");
			List<Segment> segments = new ArrayList<Segment>();
			if(!isEmptyJSONArray(videoListArr)) {
				for(int i = 0; i < videoListArr.length(); i++) {
					Segment segment = new Segment();
					JSONObject obj = videoListArr.getJSONObject(i);				
					String title = obj.getString("title");
					
					JSONArray playUrlsArr = obj.getJSONArray("playUrls");
					List<Stream> streamList = new ArrayList<Stream>();
					if(!isEmptyJSONArray(playUrlsArr)) {
						for(int j = 0; j < playUrlsArr.length(); j++){
							Stream stream = new Stream();
							JSONObject ob = playUrlsArr.getJSONObject(j);
							stream.setBitStreamName(ob.getString("bitStreamName"));
							stream.setPlayUrl(ob.getString("playUrl"));
							streamList.add(stream);
						}
						
					}
					// A segment with no playUrls still gets added, with an empty stream list.
					segment.setTitle(title);
					segment.setStreamList(streamList);
					segments.add(segment);
				}
			}
			content.setSegments(segments);
			
			JSONArray relativeArr = object.getJSONArray("relatedList");
			List<Content> relatedContents = new ArrayList<Content>();
			if(!isEmptyJSONArray(relativeArr)) {
				for(int i = 0; i < relativeArr.length(); i++) {
					Content cont = new Content();
					JSONObject obj = relativeArr.getJSONObject(i);
					cont.setContentType(obj.getInt("contentType"));
					cont.setId(obj.getInt("id"));
					cont.setContentId(obj.getInt("contentId"));
					cont.setTitle(obj.getString("title"));
					cont.setDuration(obj.getString("duration"));
					cont.setPublishTime(obj.getString("publishTime"));
					cont.setPlayCount(obj.getInt("playCount"));
					cont.setImgUrl(obj.getString("imgUrl"));					
					int fromFlag = obj.getInt("fromFlag");
					// Only fromFlag 1 marks related content as special; every other value means
					// false.
					cont.setIsSpecialContent(fromFlag == 1 ? true : false);
					relatedContents.add(cont);
				}
			}
			content.setRelatedContents(relatedContents);
			JSONObject styleobj=object.getJSONObject("templateStyle");
			// A TemplateStyle is attached only when the style object prints as non-empty. Its
			// isSupportRelatedAudio value goes into the related-video setting.
			if(!TextUtils.isEmpty(styleobj.toString())){
				TemplateStyle templateStyle=new TemplateStyle();
				templateStyle.setIsSupportRelatedVideo(styleobj.getBoolean("isSupportRelatedAudio"));
				content.setTemplateStyle(templateStyle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * Non-empty input always yields a non-null list, empty if "children" fails to parse. Entries
	 * read before a failure are kept.
	 */
	public static List<Column> getEssenceChannel(String json) {
		List<Column> lists = null;
		if (TextUtils.isEmpty(json)) {
			return lists;
		}
		lists = new ArrayList<Column>();
		try {
			JSONObject rootObj = filterData(json);
			JSONArray jsonArray = rootObj.getJSONArray("children");
			// The null check lets a missing array end the loop at once instead of throwing.
			for(int i=0;jsonArray!=null&&i<jsonArray.length();i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				Column channel = new Column();
				channel.setName(obj.getString("name"));
				channel.setId(obj.getInt("id"));
				channel.setColumn_img(obj.getString("picUrl"));
				lists.add(channel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}
	
	/**
	 * The Column is created inside the try, so non-empty input always gives a non-null Column,
	 * possibly with only some fields set.
	 */
	public static Column getColumnByColumnId(String json) {
		Column column = null;
		if (TextUtils.isEmpty(json)) {
			return column;
		}
		try {
			column = new Column();
			JSONObject object = filterData(json);
			column.setName(object.getString("columnTitle"));
			column.setDescrition(object.getString("intro"));
			column.setColumn_img(object.getString("columnListPicUrl"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return column;
	}
	/**
	 * Returns null for empty input or an empty contentList. Only JSONException is caught, and a
	 * failure mid-loop returns the entries parsed so far.
	 */
	public static List<Content> getColumnHomePageData2(String json) {
		List<Content> lists = null;
		if(TextUtils.isEmpty(json)) {
			return lists;
		}
		try {
			JSONObject root = filterData(json);
			// The "style" value is read and then discarded; its absence is enough to abort the
			// parse.
			root.getInt("style");
			// 解析数据
			JSONArray contentListJA = root.getJSONArray("contentList");
			if(isEmptyJSONArray(contentListJA)) {
				return lists;
			}
			lists = new ArrayList<Content>();
			for(int i = 0; i < contentListJA.length(); i++) {
				JSONObject obj = contentListJA.getJSONObject(i);
				Content content = new Content();
				content.setContentType(obj.getInt("contentType"));
				content.setId(obj.getInt("id"));
				content.setContentId(obj.getInt("contentId"));
				content.setTitle(obj.getString("title"));
				content.setSubtitle(obj.getString("subTitle"));
				content.setDuration(obj.getString("duration"));
				content.setImgUrl(obj.getString("imgUrl"));
				content.setPublishTime(obj.getString("publishTime"));
				content.setPlayCount(obj.getInt("playCount"));
				content.setTopCount(obj.getInt("topCount"));
				content.setShareUrl(obj.getString("shareUlr"));	
				// As in the related list, only fromFlag 1 marks an item as special content.
				int fromFlag = obj.getInt("fromFlag");
				content.setIsSpecialContent(fromFlag == 1 ? true : false);
				lists.add(content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}
	/**
	 * 获取招聘条件详情
	 * @param json
	 * @return
	 */
	public static GetCondition parserCondition(String json){
		// Gson returns null for null or empty input. Malformed JSON throws an unchecked exception
		// that is not caught here.
		Gson gson = new Gson();
		GetCondition getCondition = gson.fromJson(json, GetCondition.class);
		return getCondition;
	} 

	/**
	 * 解析企业信息
	 * @param json
	 * @return
	 */
	public static EnterpriseInfo parserEnterpriseInfo(String json){
		// Same Gson rules as parserCondition: null or empty input gives null, and bad JSON throws
		// to the caller.
		Gson gson = new Gson();
		EnterpriseInfo enterpriseInfo = gson.fromJson(json, EnterpriseInfo.class);
		return enterpriseInfo;
	}

	/**
	 * 解析编辑简历信息
	 * @param json
	 * @return
	 */
	public static EditResume parseEditResume(String json){
		// Same Gson rules: null or empty input gives null, and bad JSON throws to the caller.
		Gson gson = new Gson();
		EditResume editResume = gson.fromJson(json, EditResume.class);
		return editResume;
	}
}
