/*
 * Static parsers that turn server response text into the app's beans. Most methods unwrap the
 * response's "data" object through filterData; a few parse the raw text instead. Each one walks
 * the keys and arrays it expects and copies the values through setters into newly created beans.
 * isEmptyJSONArray guards most array loops, and parseImgList is a shared helper that turns an
 * image array into Image beans for several list and detail parsers. Most failures are caught and
 * printed, and each method decides its own result on empty or bad input: null, an empty list, a
 * blank bean, or whatever was filled in before the failing read. Shared state is small: the static
 * gson, the firstEnglish letter base used by getUpperChar, and the User singleton that the two
 * login parsers fill in place.
 */
package com.torvevo.taiwanwang.api;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvevo.taiwanwang.bean.Ad;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Huodong;
import com.torvevo.taiwanwang.bean.HuodongDetail;
import com.torvevo.taiwanwang.bean.HuodongListItem;
import com.torvevo.taiwanwang.bean.Image;
import com.torvevo.taiwanwang.bean.Integral;
import com.torvevo.taiwanwang.bean.Node;
import com.torvevo.taiwanwang.bean.Program;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.bean.Segment;
import com.torvevo.taiwanwang.bean.Special;
import com.torvevo.taiwanwang.bean.SponsorUrlListItem;
import com.torvevo.taiwanwang.bean.Stream;
import com.torvevo.taiwanwang.bean.Survey;
import com.torvevo.taiwanwang.bean.ThirdPlatform;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.bean.UserBookInData;
import com.torvevo.taiwanwang.bean.UserReceiveAddress;
import com.torvevo.taiwanwang.bean.Vote;
import com.torvevo.taiwanwang.bean.VoteItem;
import com.torvevo.taiwanwang.styletype.TemplateStyle;
import com.torvevo.taiwanwang.ui.baoliao.bean.BaoLVideo;
import com.torvevo.taiwanwang.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.taiwanwang.ui.baoliao.bean.SocketConfig;
import com.torvevo.taiwanwang.ui.huodong.bean.AdVideoItem;
import com.torvevo.taiwanwang.ui.huodong.bean.BackerItem;
import com.torvevo.taiwanwang.ui.huodong.bean.ContentDetailBean;
import com.torvevo.taiwanwang.ui.huodong.bean.CustomeItem;
import com.torvevo.taiwanwang.ui.huodong.bean.CustomeItemFile;
import com.torvevo.taiwanwang.ui.huodong.bean.HuodongVote;
import com.torvevo.taiwanwang.ui.huodong.bean.Organizers;
import com.torvevo.taiwanwang.ui.integral.bean.Category;
import com.torvevo.taiwanwang.ui.integral.bean.Order;
import com.torvevo.taiwanwang.ui.integral.bean.Product;
import com.torvevo.taiwanwang.ui.job.bean.JobContent;
import com.torvevo.taiwanwang.ui.liveroom.bean.Barrage;
import com.torvevo.taiwanwang.ui.liveroom.bean.CameraPositionContent;
import com.torvevo.taiwanwang.ui.liveroom.bean.Flower;
import com.torvevo.taiwanwang.ui.liveroom.bean.Reward;
import com.torvevo.taiwanwang.ui.liveroom.bean.TabContent;
import com.torvevo.taiwanwang.ui.recruitment.bean.EditResume;
import com.torvevo.taiwanwang.ui.recruitment.bean.EnterpriseInfo;
import com.torvevo.taiwanwang.ui.recruitment.bean.GetCondition;
import com.torvevo.taiwanwang.ui.smallvideo.bean.SmallVideoUrl;
import com.torvevo.taiwanwang.ui.smallvideo.bean.VideoListContent;
import com.torvevo.taiwanwang.ui.smallvideo.bean.VideoListDetailContent;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Turns server responses into beans for start ads, home page columns, nodes, subscription and
 * channel lists, and shared content.
 *
 * Converts column home page JSON into Content lists. Every parser here returns null, not an empty
 * list, for empty input or an empty array. Callers must check for null before iterating.
 *
 * Turns JSON responses for votes, live rooms, comments, barrages and
 * raffles into their bean objects.
 *
 * Turns API responses into content, channel, program, integral and
 * activity beans.
 *
 * 为了方便请求接口,把json数据解析成bean对象
 * 在该类中提供了各个接口返回的json解析成bean对象.
 *
 * Static parsers that turn server JSON into beans. Callers must check for null: depending on the
 * method, null means empty input or a parse failure.
 */
public class JsonParser {	
	
	/**
	 * Shared public Gson configured with the date pattern "yyyy-MM-dd HH:mm:ss". None of the
	 * hand-written parsers in this class read it. The three Gson-based parsers at the end each
	 * build a plain new Gson instead, so this date pattern does not apply to GetCondition,
	 * EnterpriseInfo or EditResume.
	 */
	public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	
	/**
	 * Letter that option labels start from. firstEnglish copies it as an int when the class loads,
	 * so getQuestionnaireSubjects labels its first option 'A'. Changing this value shifts every
	 * label produced by getUpperChar.
	 */
	private static char firstE='A';
	private static char lastE='Z';
	// Character code of the first option letter; option indexes are added to it
	private static int firstEnglish = firstE;
	
	/**
	 * Private constructor. Every member is static, so the class serves only as a holder of parse
	 * methods and is never instantiated.
	 */
	private JsonParser() {}
		
	
	/**
	 * True for a null array or one with no elements. Many list parsers call this before they
	 * allocate their result list. That is why they return null, not an empty list, when the server
	 * sends an empty array, and why callers must check for null before iterating.
	 */
	private static boolean isEmptyJSONArray(JSONArray jsonArray) {
		return jsonArray == null || jsonArray.length() == 0;
	}
	
	
	/**
	 * Reads "suc" and "message" from the top level of the response, not from the data envelope.
	 * The Result is created before anything is parsed, and both setters run only after both reads
	 * succeed. So empty input, unparseable text or a missing key all return a non-null Result
	 * whose fields keep their defaults. For {"suc":1,"message":"ok"} the result holds suc 1 and
	 * msg "ok".
	 */
	public static Result getResult(String jsonString) {
		Result result = new Result();
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject jObj = new JSONObject(jsonString);
				int suc = jObj.getInt("suc");
				String msg = jObj.getString("message");
				result.setSuc(suc);
				result.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
	/**
	 * Parses the whole response text and returns its nested "data" object, where most responses
	 * here keep their payload. Nothing is caught: a parse failure or a missing "data" key surfaces
	 * as JSONException. Each caller then decides what that failure means for its own result: null,
	 * an empty list, or a partly filled bean.
	 */
	public static JSONObject filterData(String jsonString) throws JSONException {
		return new JSONObject(jsonString).getJSONObject("data");
	}
	
	
	/**
	 * Returns the points balance only when the top-level "suc" equals 1. The text is parsed twice,
	 * once here to read "suc" and again inside filterData to reach "data.points". For
	 * {"suc":1,"data":{"points":20}} the result is 20. For suc 0, empty input or any exception it
	 * is 0, so a real balance of zero looks the same as a failed call.
	 */
	public static int getPoints(String jsonString) {
		int points = 0;
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject jObj = new JSONObject(jsonString);
				int suc = jObj.getInt("suc");
				if (suc == 1) {
					points = filterData(jsonString).getInt("points");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return points;
	}
		
		
	/**
	 * Builds the start-screen images from data.startPics. The list is allocated only when the
	 * array has items, so empty input, an empty array or a failure before the loop all give null.
	 * A failure on item i returns a list holding items 0 to i-1, because the list object already
	 * exists when the loop starts. Each image carries its URL, display duration and type.
	 */
	public static List<Image> getStartAd(String jsonString) {
		List<Image> images = null;
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject data = filterData(jsonString);
				JSONArray startPicsJA = data.getJSONArray("startPics");
				
				if (!isEmptyJSONArray(startPicsJA)) {
					images = new ArrayList<Image>();
					for (int i=0; i<startPicsJA.length();i++) {
						JSONObject obj = startPicsJA.getJSONObject(i);
						String imgUrl = obj.getString("picUrl");
						int duration = obj.getInt("duration");
						int type = obj.getInt("type");
						
						Image image = new Image();
						image.setImgUrl(imgUrl);
						image.setDuration(duration);
						image.setType(type);
						//type==2 下级为resultContent
						if (type==2) {
							JSONObject result = obj.getJSONObject("resultContent");
							// Type 2 images open content inside the app, so a stub Content is
							// built from resultContent. contentId is written to both id and
							// contentId, so code that looks up either field finds the same value.
							// Any other type reads a plain "linkUrl" string instead.
							Content content = new Content();
							content.setContentId(result.getInt("contentId"));
							content.setId(result.getInt("contentId"));
							content.setContentType(result.getInt("contentType"));
							image.setContent(content);
						}else {
						//下级为linkUrl
							String linkUrl = obj.getString("linkUrl");
							image.setLinkUrl(linkUrl);
						}
						images.add(image);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return images;
	}

	
	/**
	 * Builds the home page as a list of columns, each with optional display settings and content
	 * items. A column is added to the result before its contents are read, and each content before
	 * its images. A JSONException part-way through therefore returns a list whose last column may
	 * hold only some of its contents. Empty input or an empty "list" gives null. Only
	 * JSONException is caught here.
	 */
	public static List<Column> getHomePageData(String jsonString) {
		List<Column> columns = null;
		if(!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject root = filterData(jsonString);
				
				JSONArray rootJA = root.getJSONArray("list");
				if(!isEmptyJSONArray(rootJA)) {
					
					columns = new ArrayList<Column>();
					
					for(int i = 0; i < rootJA.length(); i++) {
						
						Column column = new Column();
						
						JSONObject columnJO = rootJA.getJSONObject(i);
						int style = columnJO.getInt("style");
						int columnId = columnJO.getInt("columnId");
						String columnName = columnJO.getString("columnName");
						column.setId(columnId);
						column.setName(columnName);
						column.setStyle(style);
						
						JSONObject objectStyle = columnJO.getJSONObject("templateStyle");
						// The template style block is skipped when it is null or serialises to
						// exactly "{}", and the column's TemplateStyle is then left unset. A
						// non-empty block is expected to carry both "style" and "contentCount".
						if (objectStyle!=null && !objectStyle.toString().equals("{}") ) {
							TemplateStyle mTemplateStyle = new TemplateStyle();
							String styleTemp = objectStyle.getString("style");
							int contentCount = objectStyle.getInt("contentCount");
							// The two-argument getBoolean supplies a fallback when the flag is
							// absent. The title is shown unless the server says otherwise, and the
							// "more" link stays hidden unless the server asks for it.
							boolean isDisplayTitle = objectStyle.getBoolean("isDisplayTitle", true);
							boolean isDisplayMore = objectStyle.getBoolean("isDisplayMore", false);
							mTemplateStyle.setStyle(styleTemp);
							mTemplateStyle.setContentCount(contentCount);
							mTemplateStyle.setIsDisplayTitle(isDisplayTitle);
							mTemplateStyle.setIsDisplayMore(isDisplayMore);
							column.setTemplateStyle(mTemplateStyle);
						}
						columns.add(column);
						
						JSONArray contentListJA = columnJO.getJSONArray("contentList");
						if(!isEmptyJSONArray(contentListJA)) {
							List<Content> contents = new ArrayList<Content>();
							column.setContents(contents);
							for(int j = 0; j <contentListJA.length(); j++) {
								
								Content content = new Content();
								
								JSONObject contentJO = contentListJA.getJSONObject(j);
								
								int contentType = contentJO.getInt("contentType");
								int id = contentJO.getInt("id");
								int contentId = contentJO.getInt("contentId");
								int commentCount = contentJO.getInt("commentCount");
								int playCount = contentJO.getInt("playCount");
								String title = contentJO.getString("title");
								String summary = contentJO.getString("summary");
								String publishTime = contentJO.getString("appPublishTime");
								// From here on, keys guarded by has() are optional and fall back
								// to "" or 0. The keys read above without a has() check are
								// expected in every content item. For an item without "city" and
								// "topCount", the city is "" and the like count is 0.
								String city = contentJO.has("city") ?contentJO.getString("city"):"";
								String shareUrl =contentJO.has("shareUrl")? contentJO.getString("shareUrl") : "";
								
								int status =contentJO.has("status")? contentJO.getInt("status"):0;
								int participantsNumber =contentJO.has("participantsNumber")? contentJO.getInt("participantsNumber"):0;
								String createdTime =contentJO.has("createdTime")? contentJO.getString("createdTime"):"";
								String startTime =contentJO.has("startTime")? contentJO.getString("startTime"):"";
								String endTime =contentJO.has("endTime")? contentJO.getString("endTime"):"";
								String duration =contentJO.has("duration")? contentJO.getString("duration"):"";
								//点赞数
								int topCount =contentJO.has("topCount")? contentJO.getInt("topCount"):0;
								//图集图片数
								int imgCount =contentJO.has("imgCount")? contentJO.getInt("imgCount"):0;
								
								content.setId(id);
								content.setContentId(contentId);
								content.setContentType(contentType);
								content.setSummary(summary);
								content.setPublishTime(publishTime);
								content.setPlayCount(playCount);
								// Here partCount is filled from playCount. getColumnHomePageData
								// fills the same field from participantsNumber, so the meaning of
								// partCount depends on which parser produced the Content.
								content.setPartCount(playCount);
								content.setCommentCount(commentCount);
								content.setTitle(title);
								content.setCity(city);
								content.setShareUrl(shareUrl);
								
								content.setStatus(status);
								content.setParticipantsNumber(participantsNumber);
								content.setStartTime(startTime);
								content.setEndTime(endTime);
								content.setDuration(duration);
								
								content.setTopCount(topCount);
								content.setImgCount(imgCount);
								
								contents.add(content);
								
								// The image array is serialised back to text and passed to
								// parseImgList. That helper returns null for an empty array, so an
								// item without pictures gets a null image list rather than an
								// empty one.
								String imgListJson = contentJO.getJSONArray("imgList").toString();
								List<Image> images = parseImgList(imgListJson);
								content.setImages(images);
							}
						}
						
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return columns;
	}
	
	
	/**
	 * Lists the nodes in data.list, each with its code, display name, media server URL and media
	 * token. Empty input or an empty list gives null. A JSONException after the first node returns
	 * the nodes read up to that point, because the list already exists.
	 */
	public static List<Node> listNode(String jsonString){
		List<Node> nodes = null;
		if(!TextUtils.isEmpty(jsonString)){
			try {
				JSONObject root = filterData(jsonString);
				JSONArray rootJA = root.getJSONArray("list");
				if(!isEmptyJSONArray(rootJA)){
					nodes = new ArrayList<Node>();
					for(int i=0;i<rootJA.length();i++){
						JSONObject rootJO = rootJA.getJSONObject(i);
						String nodeCode = rootJO.getString("nodeCode");
						String name = rootJO.getString("name");
						String mmsurl = rootJO.getString("mmsurl");
						String mmsToken = rootJO.getString("mmsToken");
						
						Node node = new Node();
						node.setNodeCode(nodeCode);
						node.setName(name);
						node.setMmsUrl(mmsurl);
						node.setMmsToken(mmsToken);
						nodes.add(node);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return nodes;
	}
	
	/**
	 * 获取可订阅的栏目，有序，推荐排第一
	 * @param jsonString
	 * @param nodeCode
	 * @return 栏目列表
	 */
	public static List<Column> listSubscribeColumn(String jsonString, String nodeCode) throws JSONException{
		List<Column> columns =null;
		if(!TextUtils.isEmpty(jsonString)){
			JSONObject data = filterData(jsonString);
			JSONArray jsonArray = data.getJSONArray("list");
			
			if(!isEmptyJSONArray(jsonArray)){
				columns = new ArrayList<Column>();
				// The synthetic first entry has id -1 and a fixed name. It is subscribed by
				// default, reports no sub-columns and carries the same nodeCode as the real
				// columns. Code that tests for id -1 can tell it apart from server columns.
				Column columnmap=new Column();
				columnmap.setId(-1);
				columnmap.setName("推荐");
				columnmap.setIsDefaultSubscribe(true);
				columnmap.setNodeCode(nodeCode);
				columnmap.setExistSubcolumn(false);
				columns.add(columnmap);
				for(int i=0;i<jsonArray.length();i++){
					JSONObject obj = jsonArray.getJSONObject(i);
					
					int columnId = obj.getInt("columnId");
					String columnName = obj.getString("columnName");
					boolean defaultSubscribe = obj.getBoolean("defaultSubscribe");
					int contentType = obj.getInt("contentType");
					String imageUrl = obj.getString("imageUrl");
					boolean existSubcolumn = obj.getBoolean("existSubcolumn");
					
					Column column = new Column();
					
					column.setId(columnId);
					column.setName(columnName);
					column.setIsDefaultSubscribe(defaultSubscribe);
					column.setNodeCode(nodeCode);
					column.setColumn_img(imageUrl);
					column.setExistSubcolumn(existSubcolumn);
					// Maps the server's contentType to a column type: 0 is news, 11 audio, 6
					// gallery and 9 video. Any other value leaves setType uncalled, so the column
					// keeps whatever type a new Column starts with.
					switch (contentType) {
					case 0:
						
						column.setType(Column.Type.NEWS);
						
						break;
					case 11:
						
						column.setType(Column.Type.AUDIO);
						
						break;
					case 6:
						
						column.setType(Column.Type.GALLERY);
						
						break;
					case 9:
						
						column.setType(Column.Type.VIDEO);
						
						break;

					default:
						break;
					}
				
					columns.add(column);
				}
			}
		}
		return columns;
	}
	
	/**
	 * 根据栏目Id获取栏目下的子栏目，有序
	 * @param jsonString
	 * @param nodeCode
	 * @return 栏目列表
	 */
	public static List<Column> listChannelByParentId(String jsonString, String nodeCode) throws JSONException{
		List<Column> columns =null;
		if(!TextUtils.isEmpty(jsonString)){
			JSONObject data = filterData(jsonString);
			JSONArray jsonArray = data.getJSONArray("list");
			
			if(!isEmptyJSONArray(jsonArray)){
				columns = new ArrayList<Column>();
				for(int i=0;i<jsonArray.length();i++){
					JSONObject obj = jsonArray.getJSONObject(i);
					
					int columnId = obj.getInt("columnId");
					String columnName = obj.getString("columnName");
					int contentType = obj.getInt("contentType");
					String imageUrl = obj.getString("imageUrl");
					boolean existSubcolumn = obj.getBoolean("existSubcolumn");
					Column column = new Column();
					
					column.setId(columnId);
					column.setName(columnName);
					column.setNodeCode(nodeCode);
					column.setColumn_img(imageUrl);
					column.setExistSubcolumn(existSubcolumn);
					switch (contentType) {
					case 0:
						
						column.setType(Column.Type.NEWS);
						
						break;
					case 6:
						
						column.setType(Column.Type.GALLERY);
						
						break;
					case 9:
						
						column.setType(Column.Type.VIDEO);
						
						break;
					default:
						break;
					}
				
					columns.add(column);
				}
			}
		}
		return columns;
	}
	
	/**
	 * 获取栏目及其子栏目，有序
	 * @param jsonString
	 * @param nodeCode
	 * @return 栏目列表
	 */
	public static List<Column> getChildrenByParentId(String jsonString, String nodeCode) throws JSONException{
		List<Column> columns =null;
		if(!TextUtils.isEmpty(jsonString)){
			JSONObject data = filterData(jsonString);
			JSONArray jsonArray = data.getJSONArray("list");
			
			if(!isEmptyJSONArray(jsonArray)){
				columns = new ArrayList<Column>();
				for(int i=0;i<jsonArray.length();i++){
						JSONObject obj = jsonArray.getJSONObject(i);
						
						int columnId = obj.getInt("columnId");
						String columnName = obj.getString("columnName");
						int contentType = obj.getInt("contentType");
						String imageUrl = obj.getString("imageUrl");
						
						// A child list is created for every parent, so getChildColumns returns an
						// empty list rather than null for a column without children.
						List<Column> childColumn =new ArrayList<Column>();
						JSONArray jsonChild=obj.getJSONArray("children");
						if (!isEmptyJSONArray(jsonChild)) {
							for(int j=0;j<jsonChild.length();j++){
								JSONObject object = jsonChild.getJSONObject(j);
								Column child =new Column();
								child.setId(object.getInt("columnId"));
								child.setName(object.getString("columnName"));
								child.setNodeCode(nodeCode);
								child.setColumn_img(object.getString("imageUrl"));
								// Children get the same 0/6/9 type mapping as their parents, and
								// any other contentType leaves the child untyped. existSubcolumn
								// is not set on either level in this method.
								switch (object.getInt("contentType")) {
								case 0:
									child.setType(Column.Type.NEWS);
									
									break;
									case 6:
									child.setType(Column.Type.GALLERY);
									
									break;
									case 9:
									child.setType(Column.Type.VIDEO);
									
									break;
								default:
									break;
								}
								childColumn.add(child);
								
							}
						}
						
						Column column = new Column();
						
						column.setId(columnId);
						column.setName(columnName);
						column.setNodeCode(nodeCode);
						column.setColumn_img(imageUrl);
						column.setChildColumns(childColumn);
						
						switch (contentType) {
						case 0:
							
							column.setType(Column.Type.NEWS);
							
							break;
						case 6:
							
							column.setType(Column.Type.GALLERY);
							
							break;
						case 9:
							
							column.setType(Column.Type.VIDEO);
							
							break;
						default:
							break;
						}
					columns.add(column);
				}
			}
		}
		return columns;
	}
	/**
	 * Returns one named property of data.templateStyle as a string, or "" when a JSONException is
	 * raised. There is no empty-input check; the method relies on the catch instead. It shares its
	 * name with the one-argument getTemplateStyle, which returns a TemplateStyle bean rather than
	 * a string.
	 */
	public static String getTemplateStyle(String jsonString,String templatename) {
		try {
			JSONObject root = filterData(jsonString);
			return root.getJSONObject("templateStyle").getString(templatename);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 获取首页的顶部数据
	 * @param jsonString
	 * @return 顶部内容列表
	 */
	public static List<Content> getColumnHomePageDataForTop(String jsonString) {
		List<Content> topContents = null;
		if(!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject root = filterData(jsonString);
				
				int style = root.getInt("style");
				
				if(style == 1) {
					
					JSONArray focusListJA = root.getJSONArray("focusList");
					
					if(!isEmptyJSONArray(focusListJA)) {
						
						topContents = new ArrayList<Content>();
						
						for(int i = 0; i< focusListJA.length(); i++) {
						
							JSONObject jo = focusListJA.getJSONObject(i);
	
							int contentType = jo.getInt("contentType");
							int id = jo.getInt("id");
							int contentId = jo.getInt("contentId");
							String title = jo.getString("title");
							String imgUrl = jo.getString("imgUrl");
							
							Content content = new Content();
						
							content.setId(id);
							content.setContentId(contentId);
							content.setTitle(title);
							content.setContentType(contentType);
							content.setImgUrl(imgUrl);
						
							topContents.add(content);
						}
					}	
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return topContents;
	}	
	
	/**
	 * Returns a Content holding only the share link and the caller's title. The key read is
	 * "shareURL", with URL in capitals, unlike the "shareUrl" read by other parsers. Empty input,
	 * an absent or empty link and a JSONException all give null, so a null result means nothing
	 * can be shared.
	 */
	public static Content getShare(String jsonString,String title) {
		Content content = null;
		if(!TextUtils.isEmpty(jsonString)) {
			try {
				content = new Content();
				JSONObject root = filterData(jsonString);
				String shareUrl = root.has("shareURL")?root.getString("shareURL"):"";

				if(TextUtils.isEmpty(shareUrl)) {
					content = null;
				} else {

					content.setShareUrl(shareUrl);
					content.setTitle(title);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				content = null;
			}
		}
		return content;
	}


	/** 专栏首页数据数组 */
	public static List<Content> getColumnHomePageData(String json , boolean isHasTopView){
		List<Content> columns = null;
		if(TextUtils.isEmpty(json)) {
			return null ;
		}
		
		try {
			JSONObject jObj = filterData(json);
			int style = jObj.getInt("style") ;
			JSONArray contentListJA = jObj.getJSONArray("contentList") ;
			if(style == 1){
				if (isEmptyJSONArray(contentListJA)) {
					return columns;
				}else{
					columns = new ArrayList<Content>();
				}
				for(int i = 0 ; i < contentListJA.length() ; i++){
					JSONObject object = contentListJA.getJSONObject(i);
					int contentType = object.getInt("contentType");
					int id = object.getInt("id");
					int contentId = object.getInt("contentId");
					String title = object.getString("title");
					String summary = object.getString("summary");
					int commentCount = object.getInt("commentCount");
					int participantsNumber = object.getInt("participantsNumber");
					int playCount = object.getInt("playCount");
					String publishTime = object.getString("publishTime");
					String startDate = object.getString("startDate");
					String endDate = object.getString("endDate");
					String startTime = object.getString("startTime");
					String endTime = object.getString("endTime");
					// stickStatus is optional and defaults to 0. Only this two-argument overload
					// reads it.
					int stickStatus =0;
					if(object.has("stickStatus")){
						stickStatus = object.getInt("stickStatus");
					}
					
					String imgUrl = object.getString("imgUrl");
					int imgCount = object.getInt("imgCount");
					int status = object.getInt("status");
					String singleStyle = object.getString("style");
					Content content = new Content() ;
					content.setId(id);
					// Every item in the style 1 branch carries the caller's isHasTopView flag. The
					// other branches of this overload do not set it.
					content.setIsHasTopView(isHasTopView);
					content.setStickStatus(stickStatus);
					content.setContentId(contentId);
					content.setTitle(title);
					content.setContentType(contentType);
					content.setSummary(summary);
					content.setPublishTime(publishTime);	
					content.setPlayCount(playCount);
					content.setCommentCount(commentCount);
					content.setSingleStyle(singleStyle);
					content.setSubtitle(object.getString("subTitle"));
					content.setDuration(object.getString("duration"));
					content.setPlayCount(object.getInt("playCount"));
					content.setTopCount(object.getInt("topCount"));
					content.setCommentCount(object.getInt("commentCount"));
					content.setShareUrl(object.getString("shareUrl"));
				
					content.setImgUrl(imgUrl);
					content.setImgCount(imgCount);
					content.setCity(object.getString("city"));
					content.setStartTime(startTime);
					content.setEndTime(endTime);
					content.setStatus(status);
					content.setStartDate(startDate);
					content.setEndDate(endDate);
					content.setParticipantsNumber(participantsNumber);
					// partCount mirrors participantsNumber here, the same value passed to
					// setParticipantsNumber just above.
					content.setPartCount(participantsNumber);
					
					String imgListStr = object.getJSONArray("imgList").toString() ;
					List<Image> imgList = parseImgList(imgListStr) ;
					content.setImages(imgList);
					columns.add(content) ;
				}
				
			}else if(style == 2){
				if (isEmptyJSONArray(contentListJA)) {
					return columns;
				}else{
					columns = new ArrayList<Content>();
				}
					
				for(int i = 0 ; i < contentListJA.length() ; i++){
					JSONObject obj = contentListJA.getJSONObject(i) ;
					Content column = new Content() ;
					column.setContentType(obj.getInt("contentType"));
					column.setId(obj.getInt("id"));
					column.setContentId(obj.getInt("contentId"));
					column.setTitle(obj.getString("title"));
					column.setSubtitle(obj.getString("subTitle"));
					column.setDuration(obj.getString("duration"));
					column.setImgUrl(obj.getString("imgUrl"));	
					column.setPublishTime(obj.getString("publishTime"));
					column.setPlayCount(obj.getInt("playCount"));
					column.setTopCount(obj.getInt("topCount"));
					column.setCommentCount(obj.getInt("commentCount"));
					column.setShareUrl(obj.getString("shareUlr"));	
					
					columns.add(column) ;
				}
				
			}else if(style == 3){
				if (isEmptyJSONArray(contentListJA)) {
					return columns;
				}else{
					columns = new ArrayList<Content>();
				}
				
				for(int i = 0 ; i < contentListJA.length() ; i++){
					JSONObject object = contentListJA.getJSONObject(i);
					int contentType = object.getInt("contentType");
					int id = object.getInt("id");
					int contentId = object.getInt("contentId");
					String title = object.getString("title");
					String imgUrl = object.getString("imgUrl");
					int imgCount = object.getInt("imgCount");
					int commentCount = object.getInt("commentCount");
					int playCount = object.getInt("playCount");
			
					Content content = new Content() ;
					content.setId(id);
					content.setContentId(contentId);
					content.setTitle(title);
					
					content.setContentType(contentType);
					
					content.setImgUrl(imgUrl);
					content.setImgCount(imgCount);
					content.setPlayCount(playCount);
					content.setCommentCount(commentCount);
					
					String imgListStr = object.getJSONArray("imgList").toString() ;
					List<Image> imgList = parseImgList(imgListStr) ;
					content.setImages(imgList);
					
					columns.add(content) ;
				}
				
			}else if(style == 4){
				if (isEmptyJSONArray(contentListJA)) {
					return columns;
				}else{
					columns = new ArrayList<Content>();
				}
				for(int i = 0 ; i < contentListJA.length() ; i++){
					JSONObject object = contentListJA.getJSONObject(i);
					int contentType = object.getInt("contentType");
					int id = object.getInt("id");
					int contentId = object.getInt("contentId");
					String title = object.getString("title");
					String imgUrl = object.getString("imgUrl");
					int commentCount = object.getInt("commentCount");
					int playCount = object.getInt("playCount");
					String duration = object.getString("duration");
					String shareUlr = object.getString("shareUlr");
					String subTitle = object.getString("subTitle");
					String publishTime = object.getString("publishTime");
			
					Content content = new Content() ;
					content.setId(id);
					content.setContentId(contentId);
					content.setSubtitle(subTitle);
					content.setTitle(title);
					content.setPublishTime(publishTime);
					content.setDuration(duration);
					content.setContentType(contentType);
					content.setImgUrl(imgUrl);
					content.setPlayCount(playCount);
					content.setCommentCount(commentCount);
					content.setShareUrl(shareUlr);
					columns.add(content) ;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return columns;
	}
	
	/**专栏首页数据数组*/
	public static List<Content> getColumnHomePageData(String json){
		List<Content> columns = null;
		if(TextUtils.isEmpty(json)) {
			return null ;
		}
		
		try {
			JSONObject jObj = filterData(json);
			int style = jObj.getInt("style") ;
			JSONArray contentListJA = jObj.getJSONArray("contentList") ;
			if(style == 1){
				if (isEmptyJSONArray(contentListJA)) {
					return columns;
				}else{
					columns = new ArrayList<Content>();
				}
				for(int i = 0 ; i < contentListJA.length() ; i++){
					JSONObject object = contentListJA.getJSONObject(i);
					int contentType = object.getInt("contentType");
					int id = object.getInt("id");
					int contentId = object.getInt("contentId");
					String title = object.getString("title");
					String summary = object.getString("summary");
					int commentCount = object.getInt("commentCount");
					int participantsNumber = object.getInt("participantsNumber");
					int playCount = object.getInt("playCount");
					String publishTime = object.getString("publishTime");
					String startDate = object.getString("startDate");
					String endDate = object.getString("endDate");
					String startTime = object.getString("startTime");
					String endTime = object.getString("endTime");
					String imgUrl = object.getString("imgUrl");
					int imgCount = object.getInt("imgCount");
					int status = object.getInt("status");
					String singleStyle = object.getString("style");
					
					Content content = new Content() ;
					content.setId(id);
					
					content.setContentId(contentId);
					content.setTitle(title);
					content.setContentType(contentType);
					content.setSummary(summary);
					content.setPublishTime(publishTime);	
					content.setPlayCount(playCount);
					content.setCommentCount(commentCount);
					content.setSingleStyle(singleStyle);
					content.setSubtitle(object.getString("subTitle"));
					content.setDuration(object.getString("duration"));
					content.setPlayCount(object.getInt("playCount"));
					content.setTopCount(object.getInt("topCount"));
					content.setCommentCount(object.getInt("commentCount"));
					content.setShareUrl(object.getString("shareUrl"));
				
					content.setImgUrl(imgUrl);
					content.setImgCount(imgCount);
					content.setCity(object.getString("city"));
					content.setStartTime(startTime);
					content.setEndTime(endTime);
					content.setStatus(status);
					content.setStartDate(startDate);
					content.setEndDate(endDate);
					content.setParticipantsNumber(participantsNumber);
					content.setPartCount(participantsNumber);
					
					String imgListStr = object.getJSONArray("imgList").toString() ;
					List<Image> imgList = parseImgList(imgListStr) ;
					content.setImages(imgList);
					columns.add(content) ;
				}
				
			}else if(style == 2 || style == 4){
				if (isEmptyJSONArray(contentListJA)) {
					return columns;
				}else{
					columns = new ArrayList<Content>();
				}
					
				for(int i = 0 ; i < contentListJA.length() ; i++){
					JSONObject obj = contentListJA.getJSONObject(i) ;
					Content column = new Content() ;
					column.setContentType(obj.getInt("contentType"));
					column.setId(obj.getInt("id"));
					column.setContentId(obj.getInt("contentId"));
					column.setTitle(obj.getString("title"));
					column.setSubtitle(obj.getString("subTitle"));
					column.setDuration(obj.getString("duration"));
					column.setImgUrl(obj.getString("imgUrl"));	
					column.setPublishTime(obj.getString("publishTime"));
					column.setPlayCount(obj.getInt("playCount"));
					column.setTopCount(obj.getInt("topCount"));
					column.setCommentCount(obj.getInt("commentCount"));
					column.setShareUrl(obj.getString("shareUlr"));	
					
					columns.add(column) ;
				}
				
			}else if(style == 3){
				if (isEmptyJSONArray(contentListJA)) {
					return columns;
				}else{
					columns = new ArrayList<Content>();
				}
				
				for(int i = 0 ; i < contentListJA.length() ; i++){
					JSONObject object = contentListJA.getJSONObject(i);
					int contentType = object.getInt("contentType");
					int id = object.getInt("id");
					int contentId = object.getInt("contentId");
					String title = object.getString("title");
					String imgUrl = object.getString("imgUrl");
					int imgCount = object.getInt("imgCount");
					int commentCount = object.getInt("commentCount");
					int playCount = object.getInt("playCount");
			
					Content content = new Content() ;
					content.setId(id);
					content.setContentId(contentId);
					content.setTitle(title);
					
					content.setContentType(contentType);
					
					content.setImgUrl(imgUrl);
					content.setImgCount(imgCount);
					content.setPlayCount(playCount);
					content.setCommentCount(commentCount);
					
					String imgListStr = object.getJSONArray("imgList").toString() ;
					List<Image> imgList = parseImgList(imgListStr) ;
					content.setImages(imgList);
					
					columns.add(content) ;
				}
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return columns;
	}
	/**imgList*/
	private static List<Image> parseImgList(String json) {
		List<Image> images = null ;
		if(TextUtils.isEmpty(json)) {
			return null ;
		}
		try {
			JSONArray imgJA = new JSONArray(json);
			if(isEmptyJSONArray(imgJA)) {
				return null ;
			}else{
				images = new ArrayList<Image>() ;
			}
			for(int i = 0 ; i < imgJA.length() ; i++){
				JSONObject imgJO = imgJA.getJSONObject(i) ;
				String url = imgJO.getString("url") ;
				String bigUrl = imgJO.getString("bigUrl");
				Image image = new Image() ;
				image.setImgUrl(url) ;
				image.setImgUrlBig(bigUrl);
				images.add(image) ;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return images;
	}
	
	/**
	 * Turns a JSON array of plain URL strings into an ArrayList. Empty text or an empty array
	 * gives null. Any exception after the list is allocated returns the URLs collected up to that
	 * point.
	 */
	public static ArrayList<String> parseImgsArray(String json){
		ArrayList<String> imgs = null ;
		if(TextUtils.isEmpty(json)){
			return null ;
		}
		try{
			JSONArray ja = new JSONArray(json) ;
			if(isEmptyJSONArray(ja)){
				return null ;
			}
			imgs = new ArrayList<String>() ;
			for (int i = 0; i < ja.length(); i++) {
				String url = ja.getString(i) ;
				imgs.add(url) ;
			}
			return imgs ;
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return imgs ;
	}
	

    /**
     * 解析图文
     */
    public static Content getImageTextContentById(String json) {
        Content content = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject rootJO = filterData(json);
                int id = rootJO.getInt("id");
                int contentId = rootJO.getInt("contentId");
                String code = rootJO.getString("code");
                String title = rootJO.getString("title");
                String contentImgUrl = rootJO.getString("imgUrl");
                String source = rootJO.getString("source");
                String publishTime = rootJO.getString("publishTime");
                String text = rootJO.getString("text");
                int topCount = rootJO.getInt("topCount");
                String shareUrl = rootJO.getString("shareUlr");
                String subtitle = rootJO.getString("subtitle");
                int points = rootJO.getInt("points");
                boolean allowComment = rootJO.getBoolean("allowComment");

                content = new Content();
                // rootJson keeps the whole "data" object as text, so keys this parser does not
                // copy can still be reached through the bean.
                content.setRootJson(rootJO.toString());
                content.setId(id);
                content.setContentId(contentId);
                content.setCode(code);
                content.setTitle(title);
                content.setSubtitle(subtitle);
                content.setImgUrl(contentImgUrl);
                content.setSource(source);
                content.setPublishTime(publishTime);
                content.setText(text);
                content.setTopCount(topCount);
                content.setShareUrl(shareUrl);
                content.setPoints(points);
                content.setType(Content.Type.NEWS);
                content.setIsAllowComment(allowComment);

                JSONArray adArrary = rootJO.getJSONArray("ads");
                // The ad list is attached even when it is empty, so getAds is non-null for any
                // article that parsed this far.
                List<Ad> adList = new ArrayList<Ad>();
                if (!isEmptyJSONArray(adArrary)) {
                    Ad ad;
                    for (int i = 0; i < adArrary.length(); i++) {
                        JSONObject adJo = adArrary.getJSONObject(i);
                        int adId = adJo.getInt("adId");
                        String adTitle = adJo.getString("title");
                        String adImgUrl = adJo.getString("imgUrl");
                        String link = adJo.getString("link");
                        String adText = adJo.getString("adText");
                        // Entries whose adId is 0 or less are dropped. For adIds [5, 0, 7] the
                        // article gets two ads, with ids 5 and 7.
                        if (adId > 0) {
                            ad = new Ad();
                            ad.setId(adId);
                            ad.setTitle(adTitle);
                            ad.setImgUrl(adImgUrl);
                            ad.setLink(link);
                            ad.setAdText(adText);
                            adList.add(ad);
                        }
                    }
                }
                content.setAds(adList);

                JSONArray commentJA = rootJO.getJSONArray("commentList");
                if (!isEmptyJSONArray(commentJA)) {
                    Comment comment;
                    List<Comment> comments = new ArrayList<Comment>();
                    // Top comments are attached only when commentList has entries. For an empty
                    // array setTopComments is never called, so callers must not assume a list
                    // exists.
                    content.setTopComments(comments);
                    for (int i = 0; i < commentJA.length(); i++) {
                        JSONObject commentJO = commentJA.getJSONObject(i);
                        String commentid = commentJO.getString("id");
                        int memberId = commentJO.getInt("memberId");
                        int commentTopCount = commentJO.getInt("topCount");
                        String memberName = commentJO.getString("memberName");
                        String memberImg = commentJO.getString("memberImg");
                        String createTime = commentJO.getString("createTime");
                        String commentText = commentJO.getString("comment");
                        comment = new Comment();
                        comment.setId(commentid);
                        comment.setMemberId(memberId);
                        comment.setTopCount(commentTopCount);
                        comment.setMemberName(memberName);
                        comment.setMemberImg(memberImg);
                        comment.setCreateTime(createTime);
                        comment.setText(commentText);
                        comments.add(comment);
                    }
                }

                JSONArray relatedJA = rootJO.getJSONArray("relatedList");
                if (!isEmptyJSONArray(relatedJA)) {
                    Content related;
                    List<Content> relateds = new ArrayList<Content>();
                    content.setRelatedContents(relateds);
                    for (int i = 0; i < relatedJA.length(); i++) {
                        JSONObject relatedJO = relatedJA.getJSONObject(i);
                        int contentType = relatedJO.getInt("contentType");
                        int relatedId = relatedJO.getInt("id");
                        int relatedContentId = relatedJO.getInt("contentId");
                        String relatedTitle = relatedJO.getString("title");
                        String relatedPublishTime = relatedJO.getString("publishTime");
                        String relatedSummary = relatedJO.getString("summary");
                        String imgUrl = relatedJO.getString("imgUrl");
                        int fromFlag = relatedJO.getInt("fromFlag");//1是专题，0是资讯
                        related = new Content();
                        related.setId(relatedId);
                        related.setContentId(relatedContentId);
                        related.setContentType(contentType);
                        related.setIsSpecialContent(fromFlag == 1);// 是否是专题内容
                        related.setTitle(relatedTitle);
                        related.setPublishTime(relatedPublishTime);
                        related.setSummary(relatedSummary);
                        related.setImgUrl(imgUrl);
                        relateds.add(related);
                    }
                }

                JSONObject voteJO = rootJO.getJSONObject("vote");
                if (voteJO != null) {
                    int voteId = voteJO.getInt("voteId");
                    String votetitle = voteJO.getString("title");
                    // The vote object becomes a Survey holding id and title. The Survey is
                    // attached to the content before its subtopics are read, so a failure among
                    // them leaves a Survey with only the votes parsed so far.
                    Survey survey = new Survey();
                    survey.setId(voteId);
                    survey.setTitle(votetitle);
                    content.setSurvey(survey);

                    JSONArray subtopicListJA = voteJO.getJSONArray("subtopicList");
                    if (!isEmptyJSONArray(subtopicListJA)) {
                        Vote vote;
                        JSONObject jo;
                        List<Vote> votes = new ArrayList<Vote>();
                        survey.setVotes(votes);
                        for (int i = 0; i < subtopicListJA.length(); i++) {
                            jo = subtopicListJA.getJSONObject(i);
                            int subtopicId = jo.getInt("");
                            String subtopicTitle = jo.getString("subtopicTitle");
                            boolean multiselect = (jo.getInt("multiselect") == 1);
                            //0是单选，1是多选
                            vote = new Vote();
                            vote.setId(subtopicId);
                            vote.setTitle(subtopicTitle);
                            votes.add(vote);
                            if (multiselect) {
                                vote.setType(Vote.Type.multiple);
                            } else {
                                vote.setType(Vote.Type.single);
                            }
                            // Options are optional per subtopic. An empty itemList leaves that
                            // vote without an item list. Otherwise each option keeps its id, title
                            // and current count.
                            JSONArray itemListJA = jo.getJSONArray("itemList");
                            if (!isEmptyJSONArray(itemListJA)) {
                                VoteItem voteItem;
                                List<VoteItem> voteItems = new ArrayList<VoteItem>();
                                vote.setVoteItems(voteItems);

                                for (int j = 0; j < itemListJA.length(); j++) {
                                    JSONObject itemJO = itemListJA.getJSONObject(j);
                                    int itemId = itemJO.getInt("itemId");
                                    String itemTitle = itemJO.getString("title");
                                    int itemCount = itemJO.getInt("count");
                                    voteItem = new VoteItem();
                                    voteItem.setItemId(itemId);
                                    voteItem.setTitle(itemTitle);
                                    voteItem.setCount(itemCount);
                                    voteItems.add(voteItem);
                                }
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Parses one ad from data. For type 7, resultContent is an object naming in-app content, which
     * becomes a stub Content whose id and contentId both hold the contentId. For other types
     * resultContent is a string. Which field receives the payload is then decided by comparing the
     * stored type with Ad's own type constants: the link, the stub Content, or the ad text. There
     * is no empty check; any exception returns null.
     */
    public static Ad getPlAdInfo(String json) {
        Ad ad = null;
        try {
            JSONObject rootJO = filterData(json);
            int adId = rootJO.getInt("adId");
            String title = rootJO.getString("title");
            int type = rootJO.getInt("type");
            String resultContent = "";
            Content content = null;
            // Only type 7 reads resultContent as an object; every other type treats it as plain
            // text.
            if (type == 7) {
                JSONObject result = rootJO.getJSONObject("resultContent");
                content = new Content();
                content.setContentId(result.getInt("contentId"));
                content.setId(result.getInt("contentId"));
                content.setContentType(result.getInt("contentType"));
            } else
                resultContent = rootJO.getString("resultContent");
            ad = new Ad();
            ad.setId(adId);
            ad.setTitle(title);
            ad.setType(type);
            if (ad.getType() == Ad.Type.Link)
                ad.setLink(resultContent);
            else if (ad.getType() == Ad.Type.INNER_LINK)
                ad.setContent(content);
            else
                ad.setAdText(resultContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }

    /**
     * Parses an external link item. The Content is created before the input is checked, so the
     * result is never null: empty input or a failed read returns a blank or partly filled bean.
     * The id doubles as contentId, and contentType is stored through setType(int) rather than
     * setContentType.
     */
    public static Content getOuterLinkById(String json) {
        Content content = new Content();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject rootJO = filterData(json);
                int id = rootJO.getInt("id");
                String title = rootJO.getString("title");
                String linkUrl = rootJO.getString("linkUrl");
                int contentType = rootJO.getInt("contentType");
                String shareUlr = rootJO.getString("shareUlr");
                content.setId(id);
                content.setContentId(id);
                content.setType(contentType);
                content.setTitle(title);
                content.setShareUrl(shareUlr);
                content.setLinkUrl(linkUrl);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return content;
    }

    /**
     * Reads data.totalCount. Empty or malformed input gives 0, which looks the same as a real
     * total of zero.
     */
    public static int parseCommentTotal(String json) {
        int total = 0;
        try {
            JSONObject rootJO = filterData(json);
            total = rootJO.getInt("totalCount");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * 获取专题相关内容
     */
    public static Special getSpecialContentById(String json) {
        Special special = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject rootJO = filterData(json);
                int id = rootJO.getInt("id");
                int countId = rootJO.getInt("contentId");
                String specialTitle = rootJO.getString("specialTitle");
                String createTime = rootJO.getString("createTime");
                String bigResouceUrl = rootJO.getString("bigResouceUrl");
                String summary = rootJO.getString("introduction");
                String shareUlr = rootJO.getString("shareUlr");

                special = new Special();
                special.setId(id);
                special.setTitle(specialTitle);
                special.setImgUrl(bigResouceUrl);
                special.setPublishTime(createTime);
                special.setSummary(summary);
                special.setShareUrl(shareUlr);

                JSONArray contentClassifysJA = rootJO.getJSONArray("contentClassifys");
                if (!isEmptyJSONArray(contentClassifysJA)) {
                    Column column;
                    List<Column> columns = new ArrayList<Column>();
                    special.setColumns(columns);
                    for (int i = 0; i < contentClassifysJA.length(); i++) {
                        JSONObject columnJO;
                        columnJO = contentClassifysJA.getJSONObject(i);
                        int classifyId = columnJO.getInt("classifyId");
                        String classifyName = columnJO.getString("classifyName");
                        column = new Column();
                        column.setId(classifyId);
                        column.setName(classifyName);
                        // Each section is added before its items are parsed, so a failing item
                        // leaves that section with a partial item list.
                        columns.add(column);

                        JSONArray contentsJA = columnJO.getJSONArray("contents");
                        if (!isEmptyJSONArray(contentsJA)) {
                            Content content;
                            List<Content> contents = new ArrayList<Content>();
                            column.setContents(contents);
                            JSONObject jo;
                            for (int j = 0; j < contentsJA.length(); j++) {
                                jo = contentsJA.getJSONObject(j);
                                int cid = jo.getInt("id");
                                int contentId = jo.getInt("contentId");
                                int contentType = jo.getInt("contentType");
                                int commentCount = jo.getInt("commentCount");
                                int playCount = jo.getInt("playCount");
                                String contentTitle = jo.getString("contentTitle");
                                String introduction = jo.getString("introduction");
                                // Keys guarded by has() are optional and default to "" or 0. The
                                // keys read without a guard are expected in every item.
                                String city = jo.has("city") ? jo.getString("city") : "";

                                String shareUrl = jo.has("shareUrl") ? jo.getString("shareUrl") : "";
                                int status = jo.has("status") ? jo.getInt("status") : 0;
                                int participantsNumber = jo.has("participantsNumber") ? jo.getInt("participantsNumber") : 0;

                                //创建时间
                                String createTimeSub = jo.has("createdTime") ? jo.getString("createdTime") : "";
                                //开始 时间
                                String startTimeSub = jo.has("startTime") ? jo.getString("startTime") : "";
                                //结束时间
                                String endTime = jo.has("endTime") ? jo.getString("endTime") : "";
                                //时长
                                String duration = jo.has("duration") ? jo.getString("duration") : "";

                                int topCount = jo.has("topCount") ? jo.getInt("topCount") : 0;
                                int imgCount = jo.has("imgCount") ? jo.getInt("imgCount") : 0;
                                String appPublishTime = jo.has("appPublishTime") ? jo.getString("appPublishTime") : "";

                                String singleStyle = jo.getString("style");
                                content = new Content();
                                content.setId(cid);
                                content.setContentId(contentId);
                                content.setPublishTime(appPublishTime);
                                content.setCountId(countId);
                                content.setContentType(contentType);
                                content.setCommentCount(commentCount);
                                content.setPlayCount(playCount);
                                content.setTitle(contentTitle);
                                content.setSummary(introduction);
                                // Every item parsed here is flagged as special-topic content,
                                // whatever its own content type.
                                content.setIsSpecialContent(true);
                                content.setSingleStyle(singleStyle);
                                content.setImgCount(imgCount);
                                content.setCity(city);
                                content.setStartTime(startTimeSub);
                                content.setEndTime(endTime);
                                content.setStatus(status);
                                content.setParticipantsNumber(participantsNumber);
                                content.setShareUrl(shareUrl);
                                content.setDuration(duration);
                                content.setTopCount(topCount);
                                // partCount takes playCount here, as it does in getHomePageData.
                                content.setPartCount(playCount);
                                contents.add(content);
                                JSONArray imgListJA = jo.getJSONArray("imgList");
                                String imgListJson = imgListJA.toString();
                                content.setImages(parseImgList(imgListJson));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return special;
    }

    /**
     * 对接平台解析图集详情
     */
    public static Content getAtlasContentById(String json) {
        Content content = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject rootJO = filterData(json);
                int id = rootJO.getInt("id");
                int contentId = rootJO.getInt("contentId");
                String code = rootJO.getString("code");
                int topCount = rootJO.getInt("topCount");
                int commentCount = rootJO.getInt("commentCount");
                int imgCount = rootJO.getInt("imgCount");
                String title = rootJO.getString("title");
                String img = rootJO.getString("imgUrl");
                String publishTime = rootJO.getString("publishTime");
                String shareUrl = rootJO.getString("shareUlr");
                String subtitle = rootJO.getString("subtitle");
                int points = rootJO.getInt("points");
                boolean allowComment = rootJO.getBoolean("allowComment");
                content = new Content();
                content.setId(id);
                content.setContentId(contentId);
                content.setCode(code);
                content.setTopCount(topCount);
                content.setCommentCount(commentCount);
                content.setImgCount(imgCount);
                content.setTitle(title);
                content.setSubtitle(subtitle);
                content.setImgUrl(img);
                content.setShareUrl(shareUrl);
                content.setPublishTime(publishTime);
                content.setType(Content.Type.GALLERY);
                content.setIsAllowComment(allowComment);
                content.setPoints(points);
                JSONArray pictureListJA = rootJO.getJSONArray("pictureList");
                Image image;
                if (!isEmptyJSONArray(pictureListJA)) {
                    List<Image> images = new ArrayList<Image>();
                    content.setImages(images);
                    JSONObject jo;
                    for (int i = 0; i < pictureListJA.length(); i++) {
                        jo = pictureListJA.getJSONObject(i);
                        String imagePath = jo.getString("imagePath");
                        String desc = jo.getString("desc");
                        image = new Image();
                        image.setImgUrl(imagePath);
                        image.setDesc(desc);
                        // Each Image points back to its parent Content, so the gallery and its
                        // images reference each other.
                        image.setContent(content);
                        images.add(image);
                    }
                }
                JSONArray relatedListJA = rootJO.getJSONArray("relatedList");
                if (!isEmptyJSONArray(relatedListJA)) {
                    List<Content> contents = new ArrayList<Content>();
                    content.setRelatedContents(contents);
                    JSONObject jo;
                    Content relatedContent;
                    for (int i = 0; i < relatedListJA.length(); i++) {
                        jo = relatedListJA.getJSONObject(i);
                        relatedContent = new Content();
                        int relatedId = jo.getInt("id");
                        int relatedContentId = jo.getInt("contentId");
                        int contentType = jo.getInt("contentType");
                        int fromFlag = jo.getInt("fromFlag");
                        String relatedTitle = jo.getString("title");
                        String imgUrl = jo.getString("imgUrl");
                        relatedContent.setId(relatedId);
                        relatedContent.setContentId(relatedContentId);
                        // fromFlag 1 marks a related item as special-topic content; any other
                        // value marks it as ordinary content.
                        relatedContent.setIsSpecialContent(fromFlag == 1);
                        relatedContent.setContentType(contentType);
                        relatedContent.setTitle(relatedTitle);
                        relatedContent.setImgUrl(imgUrl);
                        contents.add(relatedContent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * List<Comment> 根据内容ID 查询评论列表
     */
    public static List<Comment> listCommentByContentIdAndType(String json) {
        List<Comment> comments = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray listJA = filterData(json).getJSONArray("list");
                if (!isEmptyJSONArray(listJA)) {
                    comments = new ArrayList<Comment>();
                    for (int i = 0; i < listJA.length(); i++) {
                        JSONObject jo = listJA.getJSONObject(i);
                        String id = jo.getString("id");
                        int memberId = jo.getInt("userId");
                        int topCount = jo.getInt("topCount");
                        String memberName = jo.getString("memberName");
                        String memberImg = jo.getString("portrait");
                        String createTime = jo.getString("createdTime");
                        String commentText = jo.getString("comment");
                        Comment comment = new Comment();
                        comment.setId(id);
                        comment.setCreateTime(createTime);
                        comment.setMemberId(memberId);
                        comment.setMemberImg(memberImg);
                        comment.setMemberName(memberName);
                        comment.setTopCount(topCount);
                        comment.setText(commentText);
                        comments.add(comment);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return comments;
    }

    /**
     * 获取投票活动
     */
    public static List<Vote> listBallot(String json) {
        List<Vote> votes = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray listJA = filterData(json).getJSONArray("list");
                if (!isEmptyJSONArray(listJA)) {
                    votes = new ArrayList<>();
                    for (int i = 0; i < listJA.length(); i++) {
                        JSONObject jo = listJA.getJSONObject(i);
                        int id = jo.getInt("id");
                        String title = jo.getString("title");
                        String startTime = jo.getString("startTime");
                        String endTime = jo.getString("endTime");
                        String imgUrl = jo.getString("imgUrl");
                        int status = jo.getInt("status");
                        Vote vote = new Vote();
                        vote.setId(id);
                        vote.setTitle(title);
                        vote.setImage(imgUrl);
                        vote.setStatus(status);
                        vote.setStartTime(startTime);
                        vote.setEndTime(endTime);
                        votes.add(vote);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return votes;
    }



	/**
	 * 获取投票item投票选项
	 */
	public static Vote ballotDetailed(String json) {
		Vote vote = null;
		try {
			JSONObject root = filterData(json);
			JSONObject dataJO = root.getJSONObject("data");
			int id = dataJO.getInt("id");
			String title = dataJO.getString("title");
			String image = dataJO.getString("ballotImagePath");
			String description = dataJO.getString("description");
			String question = dataJO.getString("subtopicTitle");
			// A missing status is treated as 1, so a vote is open for voting unless the server
			// sends some other value.
			boolean isAllowVote = (dataJO.getInt("status", 1) == 1);
			int total = dataJO.getInt("sum");
			int count = dataJO.getInt("count");
			int multipleChoise = dataJO.getInt("multipleChoise");
			int multiselectNumber = dataJO.getInt("multiselectNumber");
			int drawRaffleId = dataJO.getInt("drawRaffleId");
			boolean isBalloted = dataJO.getBoolean("isBalloted");
			
			vote = new Vote();
			vote.setId(id);
			vote.setTitle(title);
			vote.setImage(image);
			vote.setDesc(description);
			vote.setTotal(total);
			vote.setCount(count);
			vote.setIsAllowVote(isAllowVote);
			vote.setIsUserVoted(isBalloted);
			vote.setQuestion(question);
			// multipleChoise 1 selects multiple choice. Any other value, including 0, selects
			// single choice.
			vote.setType(multipleChoise == 1 ? Vote.Type.multiple : Vote.Type.single);
			vote.setDrawRaffleId(drawRaffleId);
			vote.setMultiselectNumber(multiselectNumber);
			
			JSONArray itemListJA = dataJO.getJSONArray("itemList");
			if(isEmptyJSONArray(itemListJA)) {
				// With no options, the Vote is returned without an item list.
				return vote;
			}
			
			List<VoteItem> items = new ArrayList<VoteItem>();
			vote.setVoteItems(items);
			
			for(int i=0; i<itemListJA.length(); i++) {
				JSONObject obj = itemListJA.getJSONObject(i);
				
				int itemId = obj.getInt("itemId");
				String itemTitle = obj.getString("itemTitle");
				String itemImage = obj.getString("imagePath");
				int amount = obj.getInt("amount");
				boolean z = obj.getInt("isDefault") == 1;
				
				VoteItem item = new VoteItem();
				item.setItemId(itemId);
				item.setTitle(itemTitle);
				item.setImage(itemImage);
				item.setCount(count);
				item.setIsDefault(z);
				
				// An option's share of the vote, truncated toward zero: amount 3 with count 8
				// gives 37.5, which is stored as 37.
				int percent = (int)((float)amount/(float)count*100);
				item.setPercent(percent);
				
				items.add(item);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return vote;
	}
	
	/**
	 * 发送投票数据之后返回的json数据
	 */
	public static Vote addBallotDataSucc(String json) {
		Vote vote = new Vote();
		try {
			JSONObject root = filterData(json);
			int count = root.getInt("count");
			JSONObject object = root.getJSONObject("vote");
			int sum = object.getInt("total");
			vote.setTotal(sum);
			JSONArray itemListJA = object.getJSONArray("itemList");
			if(isEmptyJSONArray(itemListJA)) return vote;
			List<VoteItem> items = new ArrayList<VoteItem>();
			vote.setVoteItems(items);
			for(int i=0; i<itemListJA.length(); i++) {
				JSONObject obj = itemListJA.getJSONObject(i);
				int itemId = obj.getInt("itemId");
				String itemTitle = obj.getString("title");
				String itemImage = obj.getString("resourceUrl");
				int amount = obj.getInt("count");
				VoteItem item = new VoteItem();
				item.setItemId(itemId);
				item.setTitle(itemTitle);
				item.setImage(itemImage);
				item.setCount(amount);
				int percent = (int)((float)amount/count*100);
				item.setPercent(percent);
				items.add(item);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return vote;
	}
	
	/**
	 * 针对json数据中的suc判断客户端数据提交结果
	 */
	public static int addBallotData(String json) {
		int suc = 0;
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject mJSONObject = filterData(json);
				suc = mJSONObject.getInt("suc");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return suc;
	}
	
	/**
	 * 直播间列表
	 */
	public static List<Content> listLiveroom(String json) {
		List<Content> contents = null;
		if(TextUtils.isEmpty(json)){
			
			contents = new ArrayList<Content>();
			
		}else{
			try {
				contents = new ArrayList<Content>();
				JSONObject mJSONObject = filterData(json);
				
				JSONArray jsonArray = mJSONObject.getJSONArray("list");
				if (!isEmptyJSONArray(jsonArray)) {
					for (int i = 0; i < jsonArray.length(); i++) {
						Content content = new Content();
						JSONObject mTempObject = jsonArray.getJSONObject(i);
						int id = mTempObject.getInt("id");
						content.setId(id);
						content.setTitle(mTempObject.getString("title"));
						content.setStartTime(mTempObject.getString("startTime"));
						content.setStatus(mTempObject.getInt("status"));
						content.setImgUrl(mTempObject.getString("imgUrl"));
						content.setPartCount(mTempObject.getInt("partCount"));
						content.setType(Content.Type.LIVEROOM);
						contents.add(content);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		
		}
		return contents;
	}
	
	/**
	 * 直播间标签获取
	 */
	public static List<Content> listLiveroomTags(String json) {
		
		List<Content> contents = null;
		if(TextUtils.isEmpty(json)){
			
			contents = new ArrayList<Content>();
		}else{
			
			try {
				contents = new ArrayList<Content>();
				JSONObject mJSONObject = filterData(json);
				
				JSONArray jsonArray = mJSONObject.getJSONArray("list");
				if(!isEmptyJSONArray(jsonArray)){
					
					for(int i=0;i<jsonArray.length();i++){
						
						Content content = new Content();
						JSONObject mTempObject = jsonArray.getJSONObject(i);
						int id = mTempObject.getInt("id");
						content.setId(id);
						content.setTitle(mTempObject.getString("label"));
						
						contents.add(content);
					}
				}
			} catch (Exception e) {
			
				e.printStackTrace();
				return null;
			}
		}
		return contents;
	}

	/**
	 * 嘉宾介绍
	 */
	public static Comment getGuestInfoByGuestid(String json) {
		Comment comment;
		if(TextUtils.isEmpty(json)){
			
			comment = new Comment();
		}else{
			
			try {
				comment = new Comment();
				JSONObject mJSONObject = filterData(json);
				comment.setMemberId(mJSONObject.getInt("guestId"));
				comment.setMemberName(mJSONObject.getString("guestName"));
				comment.setRoleName(mJSONObject.getString("roleName"));
				comment.setText(mJSONObject.getString("description"));
				comment.setMemberImg(mJSONObject.getString("portrait"));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		
		return comment;
	}

	/**
	 * 获取嘉宾评论列表
	 */
	public static List<Comment> listGuestReviewByLiveroomid(String json) {
		List<Comment> contents = null;
		if(TextUtils.isEmpty(json)){
			
			contents = new ArrayList<Comment>();
		}else{
			
			try {
				contents = new ArrayList<Comment>();
				JSONObject mJSONObject = filterData(json);
				
				JSONArray jsonArray = mJSONObject.getJSONArray("list");
				if(!isEmptyJSONArray(jsonArray)){
					
					for(int i=0;i<jsonArray.length();i++){
						
						Comment content = new Comment();
						JSONObject mTempObject = jsonArray.getJSONObject(i);
						int id = mTempObject.getInt("guestId");
						content.setMemberId(id);
						content.setMemberName(mTempObject.getString("guestName"));
						content.setSpeechId(mTempObject.getInt("id"));
						content.setMemberImg(mTempObject.getString("guestImgUrl"));
						content.setRoleName(mTempObject.getString("roleName"));
						content.setCreateTime(mTempObject.getString("createTime"));
						content.setText(mTempObject.getString("text"));
						content.setTopCount(mTempObject.getInt("topCount"));
						content.setStickStatus(mTempObject.getInt("stickStatus"));
						content.setCommentCount(mTempObject.getInt("speechCommentCount"));

						JSONArray array = mTempObject.getJSONArray("pictureList");
						String pictureUrl = null;
						// Pictures arrive as objects with a "url" key and are flattened into plain
						// strings. The list is set on every speech, empty when there are no
						// pictures.
						List<String> listPictrueList = new ArrayList<String>();
						if(array!=null&& array.length()>0) {
							for (int j=0; j<array.length(); j++) {
								JSONObject object = array.getJSONObject(j);
								pictureUrl = object.getString("url");
								listPictrueList.add(pictureUrl);
							}
						}
						content.setPictureList(listPictrueList);

						content.setVideoUrl(mTempObject.getString("videoUrl"));
						content.setVideoUrlpicture(mTempObject.getString("videoPictureUrl"));

						contents.add(content);
					}
				}
			} catch (Exception e) {
			
				e.printStackTrace();
				return null;
			}
		}
		return contents;
	}

	/**
	 * 获取直播间信息
	 */
	public static Content getLiveroomInfo(String json) {

		Content content;
		if(TextUtils.isEmpty(json)){
			
			content = new Content();
		}else{
			
			try {
				content = new Content();
				JSONObject mJSONObject = filterData(json);
				content.setId(mJSONObject.getInt("id"));
				content.setCode(mJSONObject.getString("code"));
				content.setTitle(mJSONObject.getString("title"));
				content.setStartTime(mJSONObject.getString("startTime"));
				content.setStatus(mJSONObject.getInt("status"));
				content.setImgUrl(mJSONObject.getString("imgUrl"));
				content.setPartCount(mJSONObject.getInt("partCount"));
				// For status 3 the replay address also serves as the room's play URL. Other
				// statuses read the live "playUrl" and leave replayUrl unset, so
				// relatedVideoPlayUrl always holds the address to play, whatever the status.
				if(mJSONObject.getInt("status")==3){
					content.setReplayUrl(mJSONObject.getString("replayUrl"));
					content.setRelatedVideoPlayUrl(mJSONObject.getString("replayUrl"));
				}else{
					content.setRelatedVideoPlayUrl(mJSONObject.getString("playUrl"));
				}
				content.setDescription(mJSONObject.getString("description"));
				content.setIntroduction(mJSONObject.getString("introductionHtml"));
				content.setShareUrl(mJSONObject.getString("shareUrl"));
				content.setType(Content.Type.LIVEROOM);
				
				//主播信息
				JSONArray jsonArray = mJSONObject.getJSONArray("backers");
				List<Content> backersList = new ArrayList<Content>();
				// Backers are checked for null only, not for emptiness, so an empty array still
				// sets an empty backer list.
				if(jsonArray!=null){
					
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						Content backers = new Content();
						backers.setId(jsonObject.getInt("id"));
						backers.setBackerName(jsonObject.getString("backerName"));
						backers.setBackerURL(jsonObject.getString("backerURL"));
						backers.setBackerThumbnail(jsonObject.getString("backerThumbnail"));
						backers.setBackerResourceId(jsonObject.getInt("backerResourceId"));
						backersList.add(backers);
					}
					content.setmBackersList(backersList);
				}
				
				
				//投票信息
				JSONObject voteObj = mJSONObject.getJSONObject("vote");
				// The vote and comment blocks carry only ids: the related vote and its raffle, and
				// the raffle and chance count tied to commenting.
				if(voteObj!=null){
					
					content.setRelatedVoteId(voteObj.getInt("relatedVoteId"));
					content.setRelatedVoteRaffleId(voteObj.getInt("relatedVoteRaffleId"));
				}
				
				//获取抽奖评论相关的抽奖id
				JSONObject commentObj = mJSONObject.getJSONObject("comment");
				if(commentObj!=null){
					
					content.setRelatedRaffleId(commentObj.getInt("relatedRaffleId"));
					content.setRelatedRaffleChance(commentObj.getInt("relatedRaffleChance"));
				}
				
				//直播间相关抽奖信息
				content.setBindRaffleId(mJSONObject.getInt("bindRaffleId"));
				content.setBindRaffleForm(mJSONObject.getInt("bindRaffleForm"));
				
				//鲜花
				boolean flag = mJSONObject.getBoolean("supportFlowers");
				JSONArray jsonarray = mJSONObject.getJSONArray("flowersOption");
				// The flower option list, like the ad, stream, tab and reward lists below, is set
				// even when the server array is empty.
				List<Flower> flowList = new ArrayList<Flower>();
				if(!isEmptyJSONArray(jsonarray)){
					for(int i=0;i<jsonarray.length();i++){
						
						JSONObject object = jsonarray.getJSONObject(i);
						Flower flower = new Flower();
						flower.setAmount(object.getString("amount"));
						flower.setType(object.getInt("type"));
						flower.setChargeType(object.getInt("chargeType"));
						flower.setImageUrl(object.getString("picUrl"));
						flower.setTitle(object.getString("name"));
						flowList.add(flower);
					}
				}
				content.setSupportFlowers(flag);
				content.setFlowersOption(flowList);
				
				//直播间广告
				jsonarray = mJSONObject.getJSONArray("ads");
				List<Ad> adsList = new ArrayList<Ad>();
				if(!isEmptyJSONArray(jsonarray)){
					for(int i=0;i<jsonarray.length();i++){
						
						JSONObject object = jsonarray.getJSONObject(i);
						Ad ads = new Ad();
						ads.setId(object.getInt("adId"));
						ads.setTitle(object.getString("title"));
						ads.setTopCount(object.getInt("topCount"));
						ads.setImgUrl(object.getString("imgUrl"));
						ads.setShareUrl(object.getString("shareUlr"));
						ads.setType(object.getInt("type"));
						// link and adText are optional for each ad and default to "".
						ads.setLink(object.has("link")?object.getString("link"):"");
						ads.setAdText(object.has("adText")?object.getString("adText"):"");
						adsList.add(ads);
					}
				}
				content.setAds(adsList);
				
				//摄像头
				jsonarray = mJSONObject.getJSONArray("playStreamInfo");
				List<CameraPositionContent> cameraPositionContentList = new ArrayList<CameraPositionContent>();
				if(!isEmptyJSONArray(jsonarray)){
					for(int i=0;i<jsonarray.length();i++){
						
						JSONObject object = jsonarray.getJSONObject(i);
						CameraPositionContent cameraPositionContent = new CameraPositionContent();
						cameraPositionContent.setLabel(object.getString("label"));
						cameraPositionContent.setUrl(object.getString("url"));
						cameraPositionContent.setIsDefault(object.getInt("isDefault"));
						cameraPositionContent.setCoverResourceId(object.getInt("coverResourceId"));
						cameraPositionContent.setCoverResourceUrl(object.getString("coverResourceUrl"));
						cameraPositionContentList.add(cameraPositionContent);
					}
				}
				content.setPlayStreamInfo(cameraPositionContentList);
			
				//tabPages
				JSONArray tabPages = mJSONObject.getJSONArray("tabPages");
				// Built-in tabs (tabType and name) come first, followed by custom tabs (sort, name
				// and text), each in array order. The sort value is stored but not applied here.
				JSONArray customTabPages = mJSONObject.getJSONArray("customTabPages");
				List<TabContent> tabPageContentList = new ArrayList<TabContent>();
				TabContent tabContent;
				if(!isEmptyJSONArray(tabPages)){
					for(int i=0;i<tabPages.length();i++){
						
						JSONObject object = tabPages.getJSONObject(i);
						tabContent = new TabContent();
						tabContent.setTabType(object.getInt("tabType"));
						tabContent.setName(object.getString("name"));
						tabPageContentList.add(tabContent);
					}
				}
				
				//customTabPages
				if(!isEmptyJSONArray(customTabPages)){
					
					for(int i=0;i<customTabPages.length();i++){
						
						JSONObject object = customTabPages.getJSONObject(i);
						tabContent = new TabContent();
						tabContent.setSort(object.getInt("sort"));
						tabContent.setName(object.getString("name"));
						tabContent.setText(object.getString("text"));
						tabPageContentList.add(tabContent);
					}
				}
				content.setTabPages(tabPageContentList);
				
				
				//supportDonation
				boolean supportDonation = mJSONObject.getBoolean("supportDonation");
				
				JSONObject donationOption = mJSONObject.getJSONObject("donationOption");
				// supportCustom is read from inside donationOption, which is expected together
				// with its "options" array. Each option keeps an amount string and a name.
				boolean bdonationOption = donationOption.getBoolean("supportCustom");
				 jsonarray = donationOption.getJSONArray("options");
				List<Reward> rewardList = new ArrayList<Reward>();
				if(!isEmptyJSONArray(jsonarray)){
					for(int i=0;i<jsonarray.length();i++){
						
						JSONObject object = jsonarray.getJSONObject(i);
						Reward reward = new Reward();
						reward.setAmount(object.getString("amount"));
						reward.setName(object.getString("name"));
						rewardList.add(reward);
					}
				}
				content.setSupportDonation(supportDonation);
				content.setSupportCustom(bdonationOption);
				content.setDonationOption(rewardList);
				
				//supportBarrage
				content.setSupportBarrage(mJSONObject.getBoolean("supportBarrage"));
				content.setBarrageServerUrl(mJSONObject.getString("barrageServerUrl"));
				
				//付费类型 payType
				content.setPayType(mJSONObject.getString("payType"));
				
			} catch (Exception e) {
			
				e.printStackTrace();
				return null;
			}
		}
		return content;
	}

	/**
	 * Reads "checkStatus" from the top level of a bullet-send reply. Returns false on any failure.
	 */
	public static boolean sendBulletSuc(String json) {

		boolean checkStatus = false;
		try{
			JSONObject mJSONObject = new JSONObject(json);
			checkStatus = mJSONObject.getBoolean("checkStatus");
			
		}catch(Exception e){
			
			e.printStackTrace();
		}
		return checkStatus;
	}

	/**
	 * Returns the top-level "message" of a bullet-send reply, or "" when it cannot be read.
	 */
	public static String sendBulletmessage(String json) {
		String message = "";
		try{
			JSONObject mJSONObject = new JSONObject(json);
			message = mJSONObject.getString("message");
			
		}catch(Exception e){
			
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * Parses a barrage message whose payload sits two levels down, in content.content. The outer
	 * Barrage is created first, and all its setters run after every read, so a failure returns a
	 * non-null Barrage with nothing set.
	 */
	public static Barrage sendBulletInfo(String json) {
		Barrage barrage = new Barrage();
		try{
			JSONObject mJSONObject = new JSONObject(json);
			//name type memberId memberNickname memberImageUrl content{amount} content{number} content{picUrl} content{textContent}
			JSONObject object = mJSONObject.getJSONObject("content");
			String name = object.getString("name");
			int type = object.getInt("type");
			int memberId = object.getInt("memberId");
			String memberNickname = object.getString("memberNickname");
			String memberImageUrl = object.getString("memberImageUrl");
			// The inner Barrage holds only the payload (amount, count, picture and text) and is
			// attached as bullInfo.
			Barrage bullInfo = new Barrage();
			JSONObject obj = object.getJSONObject("content");
			bullInfo.setAmount(obj.getString("amount"));
			// An empty count string becomes 0. Otherwise it must parse as an int, so "5" gives 5.
			// A non-numeric value throws inside the try and ends in the catch.
			bullInfo.setNumber(TextUtils.isEmpty(obj.getString("number"))?0:Integer.parseInt(obj.getString("number")));
			bullInfo.setPicUrl(obj.getString("picUrl"));
			bullInfo.setTextContent(obj.getString("textContent"));
			barrage.setName(name);
			barrage.setBulletType(type);
			barrage.setMemberId(memberId);
			barrage.setMemberNickname(memberNickname);
			barrage.setMemberImageUrl(memberImageUrl);
			barrage.setBullInfo(bullInfo);
			
		}catch(Exception e){
			
			e.printStackTrace();
		}
		return barrage;
	}
	//抽奖列表
	public static List<Content> listDrawRaffle(String json) {
		List<Content> contents = null;
		if(TextUtils.isEmpty(json)){
			
			contents = new ArrayList<Content>();
		}else{
			try {
				contents = new ArrayList<Content>();
				JSONObject mJSONObject = filterData(json);
				
				JSONArray jsonArray = mJSONObject.getJSONArray("list");
				if (!isEmptyJSONArray(jsonArray)) {
					for (int i = 0; i < jsonArray.length(); i++) {
						Content content = new Content();
						JSONObject mTempObject = jsonArray.getJSONObject(i);
						int id = mTempObject.getInt("id");
						content.setId(id);
						content.setTitle(mTempObject.getString("raffleName"));
						content.setStartTime(mTempObject.getString("startDate"));
						content.setEndDate(mTempObject.getString("endDate"));
						content.setRaffleType(mTempObject.getInt("raffleType"));
						content.setRaffleForm(mTempObject.getInt("raffleForm"));
						content.setNodeUserId(mTempObject.getInt("nodeUserId"));
						content.setNodeCode(mTempObject.getString("nodeCode"));
						content.setResourceId(mTempObject.getInt("resourceId"));
						content.setResourceUrl(mTempObject.getString("resourceUrl"));
						content.setBackgroundMusicId(mTempObject.getInt("backgroundMusicId"));
						content.setSubtitle(mTempObject.getString("subhead"));
						content.setDetails(mTempObject.getString("details"));
						content.setStatus(mTempObject.getInt("status"));
						content.setType(Content.Type.LOTTERY);
						content.setLottery_type(1);
						contents.add(content);
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return contents;
	}
	

	/**
	 * 获取抽奖基本信息
	 */
	public static Content getDrawRaffleItem(String json) {
		Content content = null;
		try {
			content = new Content();
			JSONObject mJSONObject = filterData(json);
			int id = mJSONObject.getInt("id");
			content.setId(id);
			content.setContentId(id);
			content.setTitle(mJSONObject.getString("raffleName"));
			content.setStartTime(mJSONObject.getString("startDate"));
			content.setEndDate(mJSONObject.getString("endDate"));
			content.setRaffleType(mJSONObject.getInt("raffleType"));
			content.setRaffleForm(mJSONObject.getInt("raffleForm"));
			content.setNodeUserId(mJSONObject.getInt("nodeUserId"));
			content.setNodeCode(mJSONObject.getString("nodeCode"));
			content.setResourceId(mJSONObject.getInt("resourceId"));
			content.setResourceUrl(mJSONObject.getString("resourceUrl"));
			content.setBackgroundMusicId(mJSONObject.getInt("backgroundMusicId"));
			content.setSubtitle(mJSONObject.getString("subhead"));
			content.setDetails(mJSONObject.getString("details"));
			content.setStatus(mJSONObject.getInt("status"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return content;
	}

	/**
	 * Parses a draw result: remaining tries, result code, raffle type and form, award id, name and
	 * type, and the coins won, stored as awardNum. Empty input gives a blank Content, and any
	 * exception gives null.
	 */
	public static Content doDrawRaffle(String json) {
		Content awardContent;
		if(TextUtils.isEmpty(json)){
			awardContent = new Content();
		}else{
			try {
				JSONObject mJSONObject = filterData(json);
				awardContent = new Content();
				awardContent.setId(mJSONObject.getInt("drawRaffleId"));
				awardContent.setSurplusTimes(mJSONObject.getInt("surplusTimes"));
				awardContent.setResult(mJSONObject.getInt("result"));
				awardContent.setRaffleType(mJSONObject.getInt("raffleType"));
				awardContent.setRaffleForm(mJSONObject.getInt("raffleForm"));
				awardContent.setAwardid(mJSONObject.getString("awardid"));
				awardContent.setAwardName(mJSONObject.getString("awardName"));
				awardContent.setAwardType(mJSONObject.getInt("awardType"));
				awardContent.setAwardNum(mJSONObject.getInt("coins"));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return awardContent;
	}

	
	/**
	 * 抽奖首页
	 * 
	 * @param json
	 * @return
	 */
	public static List<Content> listAwardByDrawRaffleId(String json) {
		List<Content> list=null;
		if (TextUtils.isEmpty(json)) {
			list = new ArrayList<Content>();
		} else {
			try {
				list=new ArrayList<Content>();
				JSONArray array=filterData(json).getJSONArray("awards");
				if(!isEmptyJSONArray(array)){
					for(int i=0;i<array.length();i++){
						JSONObject mobj=array.getJSONObject(i);
						Content mContent=new Content();
						mContent.setResourceUrl(mobj.getString("resourceUrl"));
						mContent.setDetails(mobj.getString("details"));
						mContent.setAwardName(mobj.getString("awardName"));
						list.add(mContent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				list=null;
			}
		}
		return list;
	}
	/**
	 * 得到抽奖次数
	 * 
	 * @param json
	 * @return
	 */
	public static Content getDrawRaffleTimes(String json) {
		Content content=null;
		if (TextUtils.isEmpty(json)) {
			content = new Content();
		} else {
			try {
				content = new Content();
				JSONObject obj=filterData(json);
				content.setId(obj.getInt("drawRaffleId"));
				content.setSurplusTimes(obj.getInt("surplusTimes"));
			} catch (Exception e) {
				e.printStackTrace();
				content=null;
			}
		}
		return content;
	}

	/**
	 * 内容搜索
	 * 
	 * @param json
	 * @return
	 */
	public static List<Content> searchContent(String json) throws JSONException {
		List<Content> list = new ArrayList<Content>();
		if (TextUtils.isEmpty(json)) {
			 return list;
		} else {
			try {

				JSONObject rootJO = filterData(json);
				JSONArray array = rootJO.getJSONArray("list");

				if (!isEmptyJSONArray(array)) {
					for (int i = 0; i < array.length(); i++) {
						Content content = new Content();
						JSONObject object = array.getJSONObject(i);

						int contentType = object.getInt("contentType");
						int id = object.getInt("id");
						int contentId = object.getInt("contentId");
						String title = object.getString("title");
						String summary = object.getString("summary");
						String publishTime = object
								.getString("appPublishTime");

						content.setContentType(contentType);
						content.setId(id);
						content.setContentId(contentId);
						content.setTitle(title);
						content.setSummary(summary);
						content.setPublishTime(publishTime);

						String imgListJson = object.getJSONArray("imgList")
								.toString();
						content.setImages(parseImgList(imgListJson));
						list.add(content);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 热点搜索词
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static List<Content> listHotSearchWord(String json)
			throws JSONException {
		List<Content> list = new ArrayList<Content>();
		if (TextUtils.isEmpty(json)) {

		} else {
			try {
				JSONArray jsonArray = filterData(json)
						.getJSONArray("listWord");
				if (!isEmptyJSONArray(jsonArray)) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						Content content = new Content();
						String wordName = obj.getString("word");
						content.setTitle(wordName);
						list.add(content);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * 通过内容id直接获取点播的视频信息
	 * 
	 * @param json
	 * @return
	 */
	public static Content getVideoContentById(String json) {
		Content content = new Content();
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = filterData(json);
				content.setRootJson(object.toString());

				int id = object.getInt("id");
				content.setId(id);
				int contentId = object.getInt("contentId");
				content.setContentId(contentId);
				String code = object.getString("code");
				content.setCode(code);
				String title = object.getString("title");
				content.setTitle(title);
				String subtitle = object.getString("subtitle");
				content.setSubtitle(subtitle);
				String imgUrl = object.getString("imgUrl");
				content.setImgUrl(imgUrl);
				String publishTime = object.getString("publishTime");
				content.setPublishTime(publishTime);
				String text = object.getString("text");
				content.setText(text);
				String summary = object.getString("summary");
				content.setSummary(summary);
				int topCount = object.getInt("topCount");
				content.setTopCount(topCount);
				String shareUlr = object.getString("shareUlr");
				content.setShareUrl(shareUlr);
				int commentCount = object.getInt("commentCount");
				content.setCommentCount(commentCount);
				boolean allowComment = object.getBoolean("allowComment");
				content.setIsAllowComment(allowComment);

				int contentType = object.getInt("contentType");
				// The type is always VIDEO here, whatever contentType the server sends.
				content.setType(Content.Type.VIDEO);
				int points = object.getInt("points");// 当前点播节目所需积分
				content.setPoints(points);

				JSONArray videoListArr = object.getJSONArray("videoList");
				List<Segment> segments = new ArrayList<Segment>();
				if (!isEmptyJSONArray(videoListArr)) {
					for (int i = 0; i < videoListArr.length(); i++) {
						Segment segment = new Segment();
						JSONObject obj = videoListArr.getJSONObject(i);
						String videoListtitle = obj.getString("title");
						JSONArray playUrlsArr = obj.getJSONArray("playUrls");
						List<Stream> streamList = new ArrayList<Stream>();
						if (!isEmptyJSONArray(playUrlsArr)) {
							for (int j = 0; j < playUrlsArr.length(); j++) {
								Stream stream = new Stream();
								JSONObject ob = playUrlsArr.getJSONObject(j);
								String bitStreamName = ob
										.getString("bitStreamName");
								String playUrl = ob.getString("playUrl");
								stream.setBitStreamName(bitStreamName);
								stream.setPlayUrl(playUrl);
								streamList.add(stream);
							}
						}
						segment.setTitle(videoListtitle);
						// A segment's stream list is set even when its playUrls array is empty,
						// and the segment and related lists are attached to the content whether or
						// not they have entries.
						segment.setStreamList(streamList);
						segments.add(segment);
					}
				}

				content.setSegments(segments);
				JSONArray relativeArr = object.getJSONArray("relatedList");
				List<Content> relatedContents = new ArrayList<Content>();
				if (!isEmptyJSONArray(relativeArr)) {
					for (int i = 0; i < relativeArr.length(); i++) {
						Content cont = new Content();
						JSONObject obj = relativeArr.getJSONObject(i);
						contentType = obj.getInt("contentType");
						id = obj.getInt("id");
						contentId = obj.getInt("contentId");
						title = obj.getString("title");
						String timeLength = obj.getString("duration");
						publishTime = obj.getString("publishTime");
						int playCount = obj.getInt("playCount");
						imgUrl = obj.getString("imgUrl");
						int fromFlag = obj.getInt("fromFlag");// 1表示汇总点播
						cont.setContentType(contentType);
						cont.setId(id);
						cont.setContentId(contentId);
						cont.setTitle(title);
						cont.setDuration(timeLength);
						cont.setPublishTime(publishTime);
						cont.setPlayCount(playCount);
						cont.setImgUrl(imgUrl);
						if (fromFlag == 1) {// 汇总点播列表标示
							cont.setIsSpecialContent(true);
						} else {
							cont.setIsSpecialContent(false);
						}
						relatedContents.add(cont);
					}
				}
				content.setRelatedContents(relatedContents);

				// 点播界面样式
				JSONObject styleobj = object.getJSONObject("templateStyle");
				// Once this block is entered, all five flags are expected. If one read fails, the
				// catch returns the content without a template style but with everything set above
				// it.
				if (!TextUtils.isEmpty(styleobj.toString())) {
					TemplateStyle templateStyle = new TemplateStyle();
					boolean isDisplayCollection = styleobj
							.getBoolean("isDisplayCollection");
					boolean isDisplayShare = styleobj
							.getBoolean("isDisplayShare");
					boolean isSupportComment = styleobj
							.getBoolean("isSupportComment");
					boolean isSupportRelatedVideo = styleobj
							.getBoolean("isSupportRelatedVideo");
					boolean isSupportDescription = styleobj
							.getBoolean("isSupportDescription");

					templateStyle.setIsDisplayCollection(isDisplayCollection);
					templateStyle.setIsDisplayShare(isDisplayShare);
					templateStyle.setIsSupportComment(isSupportComment);
					templateStyle.setIsSupportRelatedVideo(isSupportRelatedVideo);
					templateStyle
							.setIsSupportDescription(isSupportDescription);
					content.setTemplateStyle(templateStyle);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return content;
	}

	/**
	 * 解析获取所有频道信息
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList<Channel> listChannel(String json) {

		ArrayList<Channel> list = new ArrayList<Channel>();
		if (TextUtils.isEmpty(json)) {

		} else {
			try {
				JSONObject object = new JSONObject(json);
				JSONArray videoListArr = object.getJSONArray("videoList");
				JSONArray audioListArr = object.getJSONArray("audioList");
				// parserChannelList returns the same list it was given, so reassigning it here
				// keeps one list across both calls.
				list = parserChannelList(videoListArr, list, 1);
				list = parserChannelList(audioListArr, list, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * Appends one Channel per element to the given list and returns that same list. The next
	 * programme is kept as a Program holding only its name and start time. A failure stops
	 * appending but keeps the channels added earlier.
	 */
	public static ArrayList<Channel> parserChannelList(JSONArray array,
			ArrayList<Channel> list, int type) {
		try {
			if (!isEmptyJSONArray(array)) {
				for (int i = 0; i < array.length(); i++) {
					Channel channel = new Channel();
					JSONObject obj = array.getJSONObject(i);
					int channel_id = obj.getInt("id");
					String channel_name = obj.getString("name");
					String channe_img = obj.getString("imageUrl");
					String play_name = obj.getString("currentProgram");
					String next_play_name = obj.getString("nextProgram");
					String next_play_time = obj.getString("nextTime");
					Program program = new Program();
					program.setName(next_play_name);
					program.setStartTime(next_play_time);
					channel.setChannel_id(channel_id);
					channel.setChannel_name(channel_name);
					channel.setChanne_img(channe_img);
					channel.setPlay_name(play_name);
					channel.setNext_program(program);
					channel.setChanneType(type);
					list.add(channel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取某频道的信息及码流列表
	 * 
	 * @param json
	 * @return
	 */
	public static Channel getChannelInfo(String json) {
		Channel channel = new Channel();
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				int channel_id = object.getInt("id");
				String channel_name = object.getString("name");// 频道名字
				String currentProgram = object.getString("currentProgram");// 节目名称
				String channel_shareUlr = object.getString("amcShareUrl");
				JSONArray streamArr = object.getJSONArray("streamList");
				List<Stream> streamList = new ArrayList<Stream>();
				if (!isEmptyJSONArray(streamArr)) {
					for (int i = 0; i < streamArr.length(); i++) {
						JSONObject obj = streamArr.getJSONObject(i);
						Stream stream = new Stream();
						String bitStreamName = obj.getString("displayName");
						boolean isdefault = obj.getBoolean("isdefault");
						String section_streamURL = obj.getString("streamURL");
						stream.setBitStreamName(bitStreamName);
						stream.setIsdefault(isdefault);
						stream.setPlayUrl(section_streamURL);
						streamList.add(stream);
					}
				}
				channel.setCommentCount(object.getInt("commentCount"));
				channel.setPlay_name(currentProgram);
				channel.setChannel_id(channel_id);
				channel.setChannel_name(channel_name);
				channel.setChannel_share(channel_shareUlr);
				channel.setBitStreams(streamList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return channel;
	}

	/**
	 * 查询频道一日的节目单
	 * 
	 * @param json
	 * @return
	 */
	public static List<Program> getOneDayScheduleByChannelid(String json) {
		List<Program> list = new ArrayList<Program>();
		if (TextUtils.isEmpty(json)) {
			list = null;
		} else {
			try {
				JSONObject object = new JSONObject(json);
				int channel_id = object.getInt("id");
				String date = object.getString("date");
				Channel channel = new Channel();
				channel.setChannel_id(channel_id);
				JSONArray jsonArr = object.getJSONArray("programList");
				if (!isEmptyJSONArray(jsonArr)) {
					for (int i = 0; i < jsonArr.length(); i++) {
						Program program = new Program();
						JSONObject obj = jsonArr.getJSONObject(i);
						String startTime = obj.getString("startTime");
						String name = obj.getString("name");
						String program_id = obj.getString("programid");
						String localProgramID = obj.getString("localProgramID");
						String params = obj.getString("params");
						String mobileParams = obj.getString("mobileParams");
						if (!TextUtils.isEmpty(mobileParams)) {
						}
						String countParams = obj.getString("countParams");
						String duration = obj.getString("duration");
						program.setStartTime(startTime);
						program.setName(name);
						program.setProgramid(program_id);
						program.setLocalProgramID(localProgramID);
						program.setMobileParams(mobileParams);
						program.setCountParams(countParams);
						program.setParams(params);
						program.setDuration(duration);
						program.setChannel(channel);
						list.add(program);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 获取节目详细信息，获取该节目所有的码流信息
	 * 
	 * @param json
	 * @return
	 */
	public static Program getProgramInfo(String json) {
		Program program = new Program();
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				String name = object.getString("name");
				JSONArray streamArr = object.getJSONArray("streamList");
				List<Stream> streamList = new ArrayList<Stream>();
				if (!isEmptyJSONArray(streamArr)) {
					for (int i = 0; i < streamArr.length(); i++) {
						JSONObject obj = streamArr.getJSONObject(i);
						Stream stream = new Stream();
						String bitStreamName = obj.getString("displayName");
						String url = obj.getString("streamUrl");
						stream.setBitStreamName(bitStreamName);
						stream.setPlayUrl(url);
						streamList.add(stream);
					}
				}

				program.setName(name);
				program.setStreamList(streamList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return program;
	}

	/**
	 * 获取个人中心积分列表
	 * 
	 * @param result
	 * @return
	 */
	public static List<Integral> getIntegralData(String result) {
		List<Integral> integraList = new ArrayList<Integral>();
		if (TextUtils.isEmpty(result)) {

			integraList = null;
		} else {
			try {
				JSONArray jsonArr = filterData(result).getJSONArray("list");
				if (!isEmptyJSONArray(jsonArr)) {

					for (int i = 0; i < jsonArr.length(); i++) {
						Integral integral = new Integral();
						JSONObject obj = jsonArr.getJSONObject(i);
						String contentDesc = obj.getString("content");
						String score = obj.getString("score");
						String creationTime = obj.getString("createdTime");// 创建时间
						integral.setContent(contentDesc);
						integral.setCreation_time(creationTime);
						integral.setScore(score);
						integraList.add(integral);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return integraList;
	}

	/**
	 * 获取用户历次签到列表
	 * 
	 * @param result
	 * @return
	 */
	public static List<UserBookInData> getUserBookInData(String result) {

		List<UserBookInData> userBookInDatas = new ArrayList<UserBookInData>();
		if (TextUtils.isEmpty(result)) {

			userBookInDatas = null;
		} else {
			try {

				JSONArray jsonArr = filterData(result).getJSONArray("list");
				if (!isEmptyJSONArray(jsonArr)) {

					for (int i = 0; i < jsonArr.length(); i++) {
						UserBookInData userBookInData = new UserBookInData();
						JSONObject obj = jsonArr.getJSONObject(i);
						String signtime = obj.getString("signtime");
						userBookInData.setSigntime(signtime);
						userBookInDatas.add(userBookInData);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return userBookInDatas;
	}

	/**
	 * 获取活动列表页
	 * 
	 * @param result
	 * @return
	 */
	public static Huodong getHuodongData(String result) {
		Huodong huodong = new Huodong();
		if (TextUtils.isEmpty(result)) {

			huodong = null;
		} else {

			try {
				JSONObject obj = filterData(result);
				int total = obj.getInt("total");
				int pageNo = obj.getInt("pageNo");
				int count = obj.getInt("count");
				huodong.setTotal(total);
				huodong.setPageNo(pageNo);
				huodong.setCount(count);

				JSONArray jsonArr = obj.getJSONArray("activityList");
				List<HuodongListItem> huodongListItemList = new ArrayList<HuodongListItem>();
				for (int i = 0; i < jsonArr.length(); i++) {

					HuodongListItem huodongListItem = new HuodongListItem();
					JSONObject jsonObj = jsonArr.getJSONObject(i);

					int id = jsonObj.getInt("id");
					String activityName = jsonObj.getString("activityName");
					String startTime = jsonObj.getString("startTime");
					String endTime = jsonObj.getString("endTime");
					String subject = jsonObj.getString("subject");
					String form = jsonObj.getString("form");
					String pictureUrl = jsonObj.getString("pictureUrl");
					String status = jsonObj.getString("status");
					String description = jsonObj.getString("description");
					String address = jsonObj.getString("address");
					String city = jsonObj.getString("city");
					int participantsNumber = jsonObj
							.getInt("participantsNumber");
					String shareUrl = jsonObj.getString("shareUrl");

					huodongListItem.setActivityName(activityName);
					huodongListItem.setId(id);
					huodongListItem.setStartTime(startTime);
					huodongListItem.setEndTime(endTime);
					huodongListItem.setSubject(subject);
					huodongListItem.setForm(form);
					huodongListItem.setPictureUrl(pictureUrl);
					huodongListItem.setStatus(status);
					huodongListItem.setDescription(description);
					huodongListItem.setAddress(address);
					huodongListItem.setCity(city);
					huodongListItem.setParticipantsNumber(participantsNumber);
					huodongListItem.setShareUrl(shareUrl);

					// Each activity is expected to carry a sponsorUrlList array, whose entries
					// pair a sponsor name with a link address.
					JSONArray jsonArray = jsonObj
							.getJSONArray("sponsorUrlList");
					List<SponsorUrlListItem> sponsorUrlList = new ArrayList<SponsorUrlListItem>();
					for (int j = 0; j < jsonArray.length(); j++) {
						SponsorUrlListItem sponsorUrlListItem = new SponsorUrlListItem();
						JSONObject jsonObject = jsonArray.getJSONObject(j);
						String sponsor = jsonObject.getString("sponsor");
						String linkAddress = jsonObject
								.getString("linkAddress");
						sponsorUrlListItem.setSponsor(sponsor);
						sponsorUrlListItem.setLinkAddress(linkAddress);
						sponsorUrlList.add(sponsorUrlListItem);
					}

					huodongListItem.setSponsorUrlList(sponsorUrlList);
					huodongListItemList.add(huodongListItem);

				}
				huodong.setActivityList(huodongListItemList);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return huodong;
	}
	/**
	 * 获取个人中心的活动列表
	 * 
	 * @param result
	 * @return
	 */
	public static List<HuodongListItem> getHuodongDataFromUserCenter(String result) {
		List<HuodongListItem> huodongListItemList = null;
		if (TextUtils.isEmpty(result)) {
			return null;
		} else {

			try {
				JSONObject rootJO = filterData(result);
				JSONArray jsonArr = rootJO.getJSONArray("list");
				huodongListItemList = new ArrayList<HuodongListItem>();
				for (int i = 0; i < jsonArr.length(); i++) {
				

					HuodongListItem huodongListItem = new HuodongListItem();
					JSONObject jsonObj = jsonArr.getJSONObject(i);

					int id = jsonObj.getInt("id");
					String activityName = jsonObj.getString("activityName");
					// activityTime 形如 "开始~结束"
					String activityTime = jsonObj.getString("activityTime");
					// Splits the period at the first '~': "09:00~18:00" gives start "09:00" and
					// end "18:00". Text without a '~' becomes the start time, and the end time is
					// "".
					int index = activityTime.indexOf('~');
					String startTime;
					String endTime;
					if (index < 0) {
						startTime = activityTime;
						endTime = "";
					} else {
						startTime = activityTime.substring(0, index);
						endTime = activityTime.substring(index+1);
					}
					String status = jsonObj.getString("status");
					int  checkStatus = jsonObj.getInt("checkStatus");
					String pictureUrl = jsonObj.getString("pictureUrl");

					huodongListItem.setActivityName(activityName);
					huodongListItem.setId(id);
					huodongListItem.setStartTime(startTime);
					huodongListItem.setEndTime(endTime);
					huodongListItem.setPictureUrl(pictureUrl);
					huodongListItem.setStatus(status);
					huodongListItem.setCheckStatus(checkStatus);
					huodongListItemList.add(huodongListItem);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

		}

		return huodongListItemList;
	}


	/***********************活动相关****************************************************************************/
	/**
	 * 获取活动详情的json描述，并转换成bean对象.
	 * @param result
	 * @return
	 */
	public static HuodongDetail getHuodongDetailData(String result) {
		
		int id;
		String activityName;
		int applyCount;
		int participantsNumber;
		String startTime;
		String endTime;
		String subject;
		String form;
		String address;
		double longitude;
		double latitude;
		String pictureUrl;
		String shareUrl;
		String status;
		String description;
		boolean isSupportApply;
		boolean isSupportSignUp;
		boolean isApplyValid;
		boolean isVoteValid;
		int applyType;
		int applyFormType;
		String liveRoomId;
		int signUpRaffleId;
		int applyRaffleId;
		int applyRaffleTimes;
		String activityDetail;
		int relatedSignedRaffleId;
		int raffleId;
		int raffleForm;
		int isMultiselect;
		int multiselectNumber;
		int voteTimes;
		
		HuodongDetail huodongDetail = new HuodongDetail();
		if(TextUtils.isEmpty(result)){
			huodongDetail = null;
		}else{
			try {
				JSONObject JsonObject = filterData(result);
				id = JsonObject.getInt("id");
				activityName = JsonObject.getString("activityName");
				applyCount = JsonObject.getInt("applyCount");
				participantsNumber = JsonObject.getInt("participantsNumber");
				startTime = JsonObject.getString("startTime");
				endTime = JsonObject.getString("endTime");
				subject = JsonObject.getString("subject");
				form = JsonObject.getString("form");
				address = JsonObject.getString("address");
				longitude = JsonObject.getDouble("longitude");
				latitude = JsonObject.getDouble("latitude");
				pictureUrl = JsonObject.getString("pictureUrl");
				shareUrl = JsonObject.getString("shareUrl");
				status = JsonObject.getString("status");
				description = JsonObject.getString("description");
				isSupportApply = JsonObject.getBoolean("isSupportApply");
				isSupportSignUp = JsonObject.getBoolean("isSupportSignUp");
				isApplyValid = JsonObject.getBoolean("isApplyValid");
				isVoteValid = JsonObject.getBoolean("isVoteValid");
				
				applyType = JsonObject.getInt("applyType");
				// applyFormType defaults to 2 when the key is absent.
				applyFormType = JsonObject.getInt("applyFormType", 2);
				liveRoomId  = JsonObject.getString("liveRoomId");
				signUpRaffleId  = JsonObject.getInt("signUpRaffleId");
				applyRaffleId  = JsonObject.getInt("applyRaffleId");
				applyRaffleTimes  = JsonObject.getInt("applyRaffleTimes");
				activityDetail  = JsonObject.getString("activityDetail");
				relatedSignedRaffleId  = JsonObject.getInt("relatedSignedRaffleId");
				raffleId  = JsonObject.getInt("raffleId");
				raffleForm  = JsonObject.getInt("raffleForm");
				isMultiselect  = JsonObject.getInt("isMultiselect");
				multiselectNumber  = JsonObject.getInt("multiselectNumber");
				voteTimes  = JsonObject.getInt("voteTimes");
				
				huodongDetail.setId(id);
				huodongDetail.setActivityName(activityName);
				huodongDetail.setApplyCount(applyCount);
				
				huodongDetail.setStartTime(startTime);
				huodongDetail.setEndTime(endTime);
				huodongDetail.setSubject(subject);
				huodongDetail.setForm(form);
				huodongDetail.setAddress(address);
				huodongDetail.setLongitude(longitude);
				huodongDetail.setLatitude(latitude);
				huodongDetail.setPictureUrl(pictureUrl);
				huodongDetail.setShareUrl(shareUrl);
				huodongDetail.setStatus(status);
				huodongDetail.setParticipantsNumber(participantsNumber);
				huodongDetail.setDescription(description);
				// The server's isSupportApply flag is stored through setIsNeedApply.
				huodongDetail.setIsNeedApply(isSupportApply);
				huodongDetail.setIsSupportSignUp(isSupportSignUp);
				huodongDetail.setIsApplyValid(isApplyValid);
				huodongDetail.setIsVoteValid(isVoteValid);
				
				huodongDetail.setApplyFormType(applyFormType);
				//applyType 为 1 或 3 时视为直播报名
				if(applyType == 1 || applyType == 3){
					huodongDetail.setIsLiveSignUp(true);
				}else{
					huodongDetail.setIsLiveSignUp(false);
				}
				huodongDetail.setApplyFormType(applyFormType);
				huodongDetail.setLiveRoomId(liveRoomId);
				huodongDetail.setRelatedSignedRaffleId(relatedSignedRaffleId);
				huodongDetail.setRaffleId(raffleId);
				huodongDetail.setRaffleForm(raffleForm);
				
				huodongDetail.setSignUpRaffleId(signUpRaffleId);

				huodongDetail.setApplyRaffleId(applyRaffleId);
				huodongDetail.setApplyRaffleTimes(applyRaffleTimes);
				
				huodongDetail.setActivityDetail(activityDetail);
				huodongDetail.setIsMultiselect(isMultiselect);
				huodongDetail.setMultiselectNumber(multiselectNumber);
				huodongDetail.setVoteTimes(voteTimes);
				
				//获取活动详情里面的赞助链接
				JSONArray jsonArray = JsonObject.getJSONArray("sponsorUrlList");
				List<SponsorUrlListItem> sponsorUrlList = new ArrayList<SponsorUrlListItem>();
				for (int j = 0; j < jsonArray.length(); j++) {
					SponsorUrlListItem sponsorUrlListItem = new SponsorUrlListItem();
					JSONObject jsonObject = jsonArray.getJSONObject(j);
					int SponsorItemId = jsonObject.getInt("id");
					String sponsor = jsonObject.getString("sponsorName");
					String linkAddress = jsonObject.getString("sponsorURL");
					String sponsorThumbnail = jsonObject.getString("sponsorThumbnail");
					int sponsorResourceId = jsonObject.getInt("sponsorResourceId");
					sponsorUrlListItem.setId(SponsorItemId);
					sponsorUrlListItem.setSponsor(sponsor);
					sponsorUrlListItem.setLinkAddress(linkAddress);
					sponsorUrlListItem.setSponsorResourceId(sponsorResourceId);
					sponsorUrlListItem.setSponsorThumbnail(sponsorThumbnail);
					sponsorUrlList.add(sponsorUrlListItem);
				}
				huodongDetail.setSponsorUrlList(sponsorUrlList);
				
				//获取活动详情里面的赞助商
				JSONArray jsonArrayBacker = JsonObject.getJSONArray("backers");
				List<BackerItem> backers = new ArrayList<BackerItem>();
				for (int j = 0; j < jsonArrayBacker.length(); j++) {
					BackerItem backerItem = new BackerItem();
					JSONObject jsonObject = jsonArrayBacker.getJSONObject(j);
					int backerId = jsonObject.getInt("id");
					String backerName = jsonObject.getString("backerName");
					String backerURL = jsonObject.getString("backerURL");
					int backerResourceId = jsonObject.getInt("backerResourceId");
					String backerThumbnail = jsonObject.getString("backerThumbnail");
					backerItem.setId(backerId);
					backerItem.setBackerName(backerName);
					backerItem.setBackerURL(backerURL);
					backerItem.setBackerResourceId(backerResourceId);
					backerItem.setBackerThumbnail(backerThumbnail);
					backers.add(backerItem);
				}
				huodongDetail.setBackers(backers);
				
				//主办方
				JSONArray jsonArrayOrganizers = JsonObject.getJSONArray("organizers");
				List<Organizers> organizerses = new ArrayList<Organizers>();
				for (int k = 0; k < jsonArrayOrganizers.length(); k++) {
					Organizers organizer=new Organizers();
					JSONObject object = jsonArrayOrganizers.getJSONObject(k);
					organizer.setId(object.getInt("id"));
					organizer.setOrganizerName(object.getString("organizerName"));
					organizer.setOrganizerURL(object.getString("organizerURL"));
					organizer.setOrganizerResourceId(object.getInt("organizerResourceId"));
					organizer.setOrganizerThumbnail(object.getString("organizerThumbnail"));
					organizerses.add(organizer);
				}
				huodongDetail.setOrganizers(organizerses);

				//获取活动详情里的广告视频数据，返回一个集合
				JSONArray jsonArrayAdVideo = JsonObject.getJSONArray("adVideo");
				List<AdVideoItem> adVideos = new ArrayList<AdVideoItem>();
				for (int j = 0; j < jsonArrayAdVideo.length(); j++) {
					AdVideoItem adVideoItem = new AdVideoItem();
					JSONObject jsonObject = jsonArrayAdVideo.getJSONObject(j);
					int resourceId = jsonObject.getInt("resourceId");
					String url = jsonObject.getString("url");
					int transcodeStatus = jsonObject.getInt("transcodeStatus");
					String coverUrl = jsonObject.getString("coverUrl");
					adVideoItem.setResourceId(resourceId);
					adVideoItem.setUrl(url);
					adVideoItem.setTranscodeStatus(transcodeStatus);
					adVideoItem.setCoverUrl(coverUrl);
					adVideos.add(adVideoItem);
				}
				huodongDetail.setAdVideo(adVideos);
				
				// The vote block carries only the related vote id and the id of its raffle.
				JSONObject jsonObjectVote = JsonObject.getJSONObject("vote");
				HuodongVote voteItem = new HuodongVote();
				int voteId = jsonObjectVote.getInt("voteId");
				int voteRaffleId = jsonObjectVote.getInt("voteRaffleId");
				voteItem.setVoteId(voteId);
				voteItem.setVoteRaffleId(voteRaffleId);
				huodongDetail.setVote(voteItem);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
		return huodongDetail;
	}
	
	//--------------------------------参赛列表item详情-------------------------------------------------------------------------------------------

	/**
	 * 获取活动参赛列表item详情，并转换成bean对象.
	 * @param json
	 * @return
	 */
	public static ContentDetailBean getHuodongJoinlistItemDetail(String json) {
		ContentDetailBean contentDetailBean = new ContentDetailBean();
		if(TextUtils.isEmpty(json)){
			contentDetailBean = null;
		}else{
			try {
				JSONObject jsonObject = filterData(json);
				int id = jsonObject.getInt("id");
				int memberId = jsonObject.getInt("memberId");
				int topTimes = jsonObject.getInt("topTimes");
				String title = jsonObject.getString("title");
				String profile = jsonObject.getString("profile");
				String applyTime = jsonObject.getString("applyTime");

				String memberNickName = jsonObject.getString("memberNickName");
				String memberProfile  = jsonObject.getString("memberProfile");
				
				contentDetailBean.setId(id);
				contentDetailBean.setMemberId(memberId);
				contentDetailBean.setTopTimes(topTimes);
				contentDetailBean.setTitle(title);
				contentDetailBean.setProfile(profile);
				contentDetailBean.setApplyTime(applyTime);
				
				contentDetailBean.setMemberNickName(memberNickName);
				contentDetailBean.setMemberProfile(memberProfile);
				
				//custom数据的解析
				JSONArray jsonArray = jsonObject.getJSONArray("custom");
				List<CustomeItem> custom = new ArrayList<CustomeItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					CustomeItem customeItem = new CustomeItem();
					int customType = jsonObject2.getInt("customType");
					String customUUID = jsonObject2.getString("customUUID");
					String displayName = jsonObject2.getString("displayName");
					
					List<String> strListvalue = new ArrayList<String>();
					List<CustomeItemFile> customeItemListValue = new ArrayList<CustomeItemFile>();
					
					// customType decides the value's shape. Types 1 to 3 hold a plain string, type
					// 4 a list of image URL strings, and type 5 a list of file objects with
					// resource id, transcode state, URL, cover and video size. Other types leave
					// the value unset.
					if(1 == customType || 2 == customType || 3 == customType){
						String textValue = jsonObject2.getString("value");
						customeItem.setValue(textValue);
					}else if(4 == customType){
						JSONArray jsonArray2 = jsonObject2.getJSONArray("value");
						for (int j = 0; j < jsonArray2.length(); j++) {
							String imageUrlStr = jsonArray2.getString(j);
							strListvalue.add(imageUrlStr);
						}
						customeItem.setValue(strListvalue);
					}else if(5 == customType){
						JSONArray jsonArray3 = jsonObject2.getJSONArray("value");
						for (int j = 0; j < jsonArray3.length(); j++) {
							CustomeItemFile customeItemFile = new CustomeItemFile();
							JSONObject jsonObject3 = jsonArray3.getJSONObject(j);
							int resourceId = jsonObject3.getInt("resourceId");
							int transcodeStatus = jsonObject3.getInt("transcodeStatus");
							String url = jsonObject3.getString("url");
							String coverUrl = jsonObject3.getStringHuodong("coverUrl");
							
							
							int videoWidth = jsonObject3.getInt("videoWidth");
							int videoHeight = jsonObject3.getInt("videoHeight");
							
							customeItemFile.setVideoWidth(videoWidth);
							customeItemFile.setVideoHeight(videoHeight);
							
							customeItemFile.setResourceId(resourceId);
							customeItemFile.setTranscodeStatus(transcodeStatus);
							customeItemFile.setUrl(url);
							customeItemFile.setCoverUrl(coverUrl);
							customeItemListValue.add(customeItemFile);
						}
						customeItem.setValue(customeItemListValue);
					}
					customeItem.setCustomUUID(customUUID);
					customeItem.setDisplayName(displayName);
					customeItem.setCustomType(customType);
					
					custom.add(customeItem);
				}
				contentDetailBean.setCustom(custom);
				
			} catch (JSONException e) {
				e.printStackTrace();
				contentDetailBean = null;
			}
		}
		
		return contentDetailBean;
	}
	
	//----------------------------------keywords关键字----------------------------------------------------------------------------------------------
	
	/**
	 * 获取关键字
	 * @param json
	 * @return
	 */
	public static List<String> listKeyword(String json) {
		List<String> list = null;
		if(TextUtils.isEmpty(json)){
			list = null;
		}else{
			list = new ArrayList<String>();
			try {
				JSONArray array = new JSONObject(json).getJSONArray("keywords");
				for (int i = 0; i < array.length(); i++) {
					String tag = (String) array.get(i);
					list.add(tag);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return list;
	}
	
	//----------------以下是爆料模块相关解析方法---------------------------------------------------------------------------
	/**
	 * 根据父栏目id，获取其子栏目
	 * @param json
	 * @return
	 */
	public static List<Column> listCategoryByParentId(String json) {
		List<Column> columnList = null;
		if (TextUtils.isEmpty(json)) {
			columnList = null;
		} else {
			columnList = new ArrayList<Column>();
			try {
				JSONArray jsonArray = new JSONObject(json).getJSONArray("category");
				for (int i = 0; ((jsonArray != null) && (i < jsonArray.length())); i++) {
					JSONObject beanObject = jsonArray.getJSONObject(i);
					int id = 0;
					String name = null;
					if (beanObject.has("id"))
						id = beanObject.getInt("id");
					if (beanObject.has("name"))
						name = beanObject.getString("name");
					Column column = new Column();
					column.setName(name);
					column.setId(id);
					columnList.add(column);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return columnList;
	}
	
	/**
	 * 根据栏目id 获取其下已审核的节目
	 * @param json 多个key-value
	 * @return
	 */
	public static List<BaoliaoContent> listApprovedProgramByCategoryId(String json) {
		List<BaoliaoContent> arrayList = new ArrayList<BaoliaoContent>();
		if(json != null && !json.equals("")){
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.getJSONArray("programList");
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i ++) {
					JSONObject beanObject = jsonArray.getJSONObject(i);
					int id = 0;
					String title = "";
					String tags = "";
					String site = "";
					String username = "";
					String message = "";
					String videoId = "";
					int audioUrl = 0;
					String picId = "";
					String imgUrl = null;
					String userPhoto = "";
					int status = 0;
					
					if (beanObject.has("id")) {
						id = beanObject.getInt("id");
					} 
					if (beanObject.has("title")) {
						title = beanObject.getString("title");
					} 
					if (beanObject.has("keyWord")) {
						tags = beanObject.getString("keyWord");
					} 
					if (beanObject.has("site")) {
						site = beanObject.getString("site");
					} 
					if (beanObject.has("discloseMember")) {
						username = beanObject.getString("discloseMember");
					} 
					if (beanObject.has("description")) {
						message = beanObject.getString("description");
					} 
					if (beanObject.has("videoStreamId")) {
						videoId = beanObject.getString("videoStreamId");
					} 
					if (beanObject.has("audioStreamId")) {
						audioUrl = beanObject.getInt("audioStreamId");
					} 
					if (beanObject.has("picFileId")) {
						picId = beanObject.getString("picFileId");
					} 
					String time = beanObject.getString("createTime");
					
					if (beanObject.has("picUrl")) {
						imgUrl = beanObject.getString("picUrl");
					} 

					if (beanObject.has("userphoto")) {
						userPhoto = beanObject.getString("userphoto");
					} 
					if (beanObject.has("status")) {
						status = beanObject.getInt("status");
					} 
					
					BaoliaoContent baoliaoContent = new BaoliaoContent();
					baoliaoContent.setId(id);
					baoliaoContent.setTitle(title);
					baoliaoContent.setTags(tags);
					baoliaoContent.setAddress(site);
					baoliaoContent.setUsername(username);
					baoliaoContent.setTime(Utils.getHumanizationTimeBL(time));
					baoliaoContent.setImgUrl(imgUrl);
					baoliaoContent.setMessage(message);
					baoliaoContent.setVideoId(videoId);
					baoliaoContent.setAudioId(audioUrl);
					baoliaoContent.setPicFileId(picId);
					baoliaoContent.setStatus(status);
					baoliaoContent.setUserPhoto(userPhoto);
					
					//String示例：“picUrlList”:"[{"picUrl":"http://1111.jpg"},{"picUrl":"http://2222.jpg"}]"
					if(beanObject.has("picUrlList"))
					{
						// The extra picture list is read only when its text form contains "[", so
						// a plain string value in that key is ignored.
						if (beanObject.getString("picUrlList").contains("[")) {
							JSONArray picArr = beanObject.getJSONArray("picUrlList");
							List<String> imgList = new ArrayList<String>();
							for (int m = 0; m < picArr.length(); m++) {
								JSONObject picObj = picArr.getJSONObject(m);
								imgList.add(picObj.getString("picUrl"));
							}
							baoliaoContent.setImgUrlList(imgList);
						}	
					} 
		
					arrayList.add(baoliaoContent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				arrayList = null;
			}
		}
		return arrayList;
	}
	
	//人才招聘模块--------------------------------------------------------------------------------
	/**
	 * 根据栏目id 获取其下已审核的节目，与上面的方法不同，这里对应的实体类是JobContent
	 * @param json 多个key-value
	 * @return
	 */
	public static List<JobContent> listParseJobApprovedProgramByCategoryId(String json) {
		List<JobContent> arrayList = new ArrayList<JobContent>();
		if(json != null && !json.equals("")){
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.getJSONArray("programList");
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i ++) {
					JSONObject beanObject = jsonArray.getJSONObject(i);
					int id = 0;
					String title = "";
					String description = "";
					String nickName = "";
					int picFileId = 0;
					if (beanObject.has("id")) {
						id = beanObject.getInt("id");
					} 
					if (beanObject.has("title")) {
						title = beanObject.getString("title");
					} 
					if (beanObject.has("keyWord")) {
						beanObject.getString("keyWord");
					} 
					if (beanObject.has("site")) {
						beanObject.getString("site");
					} 
					if (beanObject.has("discloseMember")) {
						beanObject.getString("discloseMember");
					} 
					if (beanObject.has("description")) {
						description = beanObject.getString("description");
					} 
					if (beanObject.has("videoStreamId")) {
						beanObject.getString("videoStreamId");
					} 
					if (beanObject.has("nickName")) {
						nickName = beanObject.getString("nickName");
					} 
					if (beanObject.has("audioStreamId")) {
						beanObject.getInt("audioStreamId");
					} 
					if (beanObject.has("picFileId")) {
						picFileId = beanObject.getInt("picFileId");
					} 
					String time = beanObject.getString("createTime");
					
					if (beanObject.has("picUrl")) {
						beanObject.getString("picUrl");
					} 

					if (beanObject.has("userphoto")) {
						beanObject.getString("userphoto");
					} 
					if (beanObject.has("status")) {
						beanObject.getInt("status");
					} 
					JobContent jobContent = new JobContent();
					jobContent.setId(id);
					jobContent.setTitle(title);
					jobContent.setCreateTime(time);
					
					jobContent.setNickName(nickName);
					jobContent.setDescription(description);;
					jobContent.setPicFileId(picFileId);
					//String示例：“picUrlList”:"[{"picUrl":"http://1111.jpg"},{"picUrl":"http://2222.jpg"}]"
					if(beanObject.has("picUrlList"))
					{
						if (beanObject.getString("picUrlList").contains("[")) {
							JSONArray picArr = beanObject.getJSONArray("picUrlList");
							List<String> imgList = new ArrayList<String>();
							for (int m = 0; m < picArr.length(); m++) {
								JSONObject picObj = picArr.getJSONObject(m);
								imgList.add(picObj.getString("picUrl"));
							}
						}	
					} 
		
					arrayList.add(jobContent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				arrayList = null;
			}
		}
		return arrayList;
	}


	/** ----------------------------------------- 小视频 ---------------------------------------*/
 
	public static List<VideoListContent> listParseSmallVideoApprovedProgramByCategoryId(String json){
		List<VideoListContent> vlcs = new ArrayList<VideoListContent>();
		if (json != null && !json.equals("")) {
			JSONObject datasObj = null;
			try {
				datasObj = new JSONObject(json);
				JSONArray jsonArray = datasObj
						.getJSONArray("programList");
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					int id = 0;
					if (jo.has("id")) {
						id = jo.getInt("id");
					}
					String title = "";
					if(jo.has("title")) {
						title = jo.getString("title");
					}
					String keyWord = "";
					if(jo.has("keyWord")) {
						keyWord = jo.getString("keyWord");
					}
					String site = "";
					if(jo.has("site")) {
						site = jo.getString("site");
					}
					String discloseMember = "";
					if(jo.has("discloseMember")) {
						discloseMember = jo.getString("discloseMember");
					}
					String description = "";
					if(jo.has("description")) {
						description = jo.getString("description");
					}
					String videoStreamId = "";
					if(jo.has("videoStreamId")) {
						videoStreamId = jo.getString("videoStreamId");
					}
					String nickName = "";
					if(jo.has("nickName")) {
						nickName = jo.getString("nickName");
					}
					int audioStreamId = 0;
					if(jo.has("audioStreamId")) {
						audioStreamId = jo.getInt("audioStreamId");
					}
					int picFileId = 0;
					if(jo.has("picFileId")) {
						picFileId = jo.getInt("picFileId");
					}
					String createTime = jo.getString("createTime");
					String picUrl = "";
					if(jo.has("picUrl")) {
						picUrl = jo.getString("picUrl");
					}
					String userphoto = "";
					if(jo.has("userphoto")) {
						userphoto = jo.getString("userphoto");
					}
					String videoScreenshot = "";
					if(jo.has("videoScreenshot")) {
						videoScreenshot = jo.getString("videoScreenshot");
					}
					int status = 0;
					if(jo.has("status")) {
						status = jo.getInt("status");
					}
					
					
					VideoListContent vlc = new VideoListContent();
					vlc.setId(id);
					vlc.setTitle(title);
					vlc.setCreateTime(createTime);
					vlc.setNickName(nickName);
					vlc.setDescription(description);
					vlc.setVideoScreenshot(videoScreenshot);
					vlc.setKeyWord(keyWord);
					vlc.setPicFileId(picFileId);
					
					
					if(jo.has("picUrlList") && jo.getString("picUrlList").contains("[")){
						JSONArray pic_url_list = jo.getJSONArray("picUrlList");
						
						List<String> imgUrlList = new ArrayList<String>();
						
						for (int k = 0; k < pic_url_list.length(); k++) {
							JSONObject picUrlobj = pic_url_list.getJSONObject(k);
							String imgUrl = picUrlobj.getString("picUrl");
							imgUrlList.add(imgUrl);
							
						}
						
					}
					
					
					
					vlcs.add(vlc);
				
				}
			} catch (JSONException e) {
				vlcs = null;
				e.printStackTrace();
			}
		}
		
		return vlcs;
	}
	
	
	
	/** ----------------------------------------- 爆料 ---------------------------------------*/
	public static List<BaoliaoContent> listProgramByUser(String json) {
		List<BaoliaoContent> mBaoliaoContents = new ArrayList<BaoliaoContent>();
		if (json != null && !json.equals("")) {
			JSONObject datasObj = null;
			try {
				datasObj = new JSONObject(json);
				JSONArray jsonArray = datasObj
						.getJSONArray("programList");

				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					int id = obj.has("id") ? obj.getInt("id") : 0;
					String title = obj.has("title") ? obj.getString("title")// 标题
							: null;
					String tags = obj.has("keyWord") ? obj.getString("keyWord")// 关键字：主要是爆料时候使用
							: null;
					String address = obj.has("site")// 地点
							? obj.getString("site")
							: null;
							
					String username = obj.has("discloseMember") ? obj.getString("discloseMember") : null;
					String time = obj.has("createTime") ? obj.getString("createTime")
							: null;
					String videoUrl = obj.has("videoStreamId") ? obj
							.getString("videoStreamId")// 视频链接
							: null;
					// The value of picFileId is stored in the image URL field.
					String imgUrl = obj.has("picFileId") ? obj.getString("picFileId")// 文章图片
							: null;
					int status = obj.has("status") ? obj.getInt("status")
							: 0;
					

					BaoliaoContent mBaoliaoContent = new BaoliaoContent();
					mBaoliaoContent.setId(id);
					mBaoliaoContent.setTitle(title);
					mBaoliaoContent.setTags(tags);
					mBaoliaoContent.setAddress(address);
					mBaoliaoContent.setUsername(username);
					mBaoliaoContent.setTime(time);
					mBaoliaoContent.setVideoUrl(videoUrl);
					mBaoliaoContent.setImgUrl(imgUrl);
					mBaoliaoContent.setStatus(status);
					mBaoliaoContents.add(mBaoliaoContent);
				}

			} catch (Exception e) {
				mBaoliaoContents = null;
				e.printStackTrace();
			}
		}

		return mBaoliaoContents;

	}
	/**
	 * 根据json字符串生成BaoliaoContent对象
	 * 
	 * @param json
	 */
	public static BaoliaoContent getProgram(String json) {
		BaoliaoContent baoliaoContent = new BaoliaoContent();
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				int id = obj.getInt("id");
				String title = obj.getString("title");
				String message = obj.getString("description");
				String tags = obj.getString("keyWord");
				String address = obj.getString("site");
				String username = obj.getString("discloseMember");
				String time = obj.getString("createTime");
				String longitudeString = obj.getString("longitude");
				String latitudeString = obj.getString("latitude");
				String reply = obj.getString("replyContent");
				String shareUrl = obj.getString("amcShareUrl");
				// The nickname reads the same "discloseMember" key as the user name, so both
				// fields hold the same text.
				String usernickname = obj.getString("discloseMember");
				
				String videoScreenshot ="";
				if(obj.has("videoScreenshot")){
					 videoScreenshot = obj.getString("videoScreenshot");
				}
				
				int commentTotal =  obj.getInt("commentTotal");
				
				JSONArray videoArray = obj.has("videos")?obj.getJSONArray("videos"):null;
				List<BaoLVideo> videoList = new ArrayList<BaoLVideo>();
				BaoLVideo baoLVideo;
				if( videoArray != null && videoArray.length() > 0){
					for (int i = 0; i < videoArray.length(); i++) {
						baoLVideo = new BaoLVideo();
						JSONObject videoObj = videoArray.getJSONObject(i);
						baoLVideo.setVideoUrl(videoObj.getString("videoUrl"));
						baoLVideo.setVideoHeight(videoObj.getInt("videoHeight"));
						baoLVideo.setVideoWidth(videoObj.getInt("videoWidth"));
						videoList.add(baoLVideo);
					}
				}

				JSONArray imgArray = obj.has("picUrlList")?obj.getJSONArray("picUrlList"):null;
				List<String> imgUrlList = null;
				if(imgArray != null && imgArray.length() > 0) {
					imgUrlList = new ArrayList<String>();
					for (int i = 0; i < imgArray.length(); i++) {
						JSONObject imgObj = imgArray.getJSONObject(i);
						String imgUrl = imgObj.getString("picUrl");
						imgUrlList.add(imgUrl);
								
					}
				}
				
				baoliaoContent.setId(id);
				baoliaoContent.setTitle(title);
				baoliaoContent.setMessage(message);
				baoliaoContent.setTags(tags);
				baoliaoContent.setAddress(address);
				baoliaoContent.setUsername(username);
				baoliaoContent.setUsernickname(usernickname);
				baoliaoContent.setTime(time);
				baoliaoContent.setVideoList(videoList);
				baoliaoContent.setImgUrlList(imgUrlList);
				baoliaoContent.setReply(reply);
				baoliaoContent.setShareUrl(shareUrl);
				baoliaoContent.setVideoScreenshot(videoScreenshot);
				baoliaoContent.setCommentTotal(commentTotal);
				// Blank coordinates become 0.0. Other values go through Double.parseDouble, whose
				// NumberFormatException is not a JSONException and so is not caught here.
				baoliaoContent.setLongitude(TextUtils.isEmpty(longitudeString) ? 0d : Double
						.parseDouble(longitudeString));
				baoliaoContent.setLatitude(TextUtils.isEmpty(latitudeString) ? 0d : Double.parseDouble(latitudeString));
			} catch (JSONException e) {
				baoliaoContent = null;
				e.printStackTrace();
			}
		}

		return baoliaoContent;
	}
	
    /**
     * Small-video detail that reads the same required keys as getProgram, but only id, title,
     * description, videos, share link and screenshot reach the bean. Empty input gives a blank
     * bean, and a JSONException gives null.
     */
    public static VideoListDetailContent getVideoUrlProgram(String json) {
    	VideoListDetailContent baoliaoContent = new VideoListDetailContent();
            if (!TextUtils.isEmpty(json)) {
                    try {
                            JSONObject obj = new JSONObject(json);
                            int id = obj.getInt("id");
                            String title = obj.getString("title");
                            String message = obj.getString("description");
                            String tags = obj.getString("keyWord");
                            String address = obj.getString("site");
                            String username = obj.getString("discloseMember");
                            String time = obj.getString("createTime");
                            String longitudeString = obj.getString("longitude");
                            String latitudeString = obj.getString("latitude");
                            String reply = obj.getString("replyContent");
                            String shareUrl = obj.getString("amcShareUrl");
                            String usernickname = obj.getString("discloseMember");
                            
                            String videoScreenshot ="";
                            if(obj.has("videoScreenshot")){
                                     videoScreenshot = obj.getString("videoScreenshot");
                            }
                            
                            int commentTotal =  obj.getInt("commentTotal");
                            
                            JSONArray videoArray = obj.has("videos")?obj.getJSONArray("videos"):null;
                            List<SmallVideoUrl> videoUrl = new ArrayList<SmallVideoUrl>();
                            SmallVideoUrl baoLVideo;
                            if( videoArray != null && videoArray.length() > 0){
                                    for (int i = 0; i < videoArray.length(); i++) {
                                            baoLVideo = new SmallVideoUrl();
                                            JSONObject videoObj = videoArray.getJSONObject(i);
                                            baoLVideo.setVideoUrl(videoObj.getString("videoUrl"));
                                            baoLVideo.setVideoHeight(videoObj.getInt("videoHeight"));
                                            baoLVideo.setVideoWidth(videoObj.getInt("videoWidth"));
                                            videoUrl.add(baoLVideo);
                                    }
                            }

                            JSONArray imgArray = obj.has("picUrlList")?obj.getJSONArray("picUrlList"):null;
                            List<String> imgUrlList = null;
                            if(imgArray != null && imgArray.length() > 0) {
                                    imgUrlList = new ArrayList<String>();
                                    for (int i = 0; i < imgArray.length(); i++) {
                                            JSONObject imgObj = imgArray.getJSONObject(i);
                                            String imgUrl = imgObj.getString("picUrl");
                                            imgUrlList.add(imgUrl);
                                                    
                                    }
                            }
                            
                            baoliaoContent.setId(id);
                            baoliaoContent.setTitle(title);
                            baoliaoContent.setMessage(message);
                            baoliaoContent.setVideos(videoUrl);
                            baoliaoContent.setShareUrl(shareUrl);
                            baoliaoContent.setVideoScreenshot(videoScreenshot);
                    } catch (JSONException e) {
                            baoliaoContent = null;
                            e.printStackTrace();
                    }
            }

            return baoliaoContent;
    }

    
    /****
     * 求职详情信息
     * @param json
     */
    public static JobContent getJobDetailProgram(String json) {
    	JobContent jobContent = new JobContent();
            if (!TextUtils.isEmpty(json)) {
                    try {
                            JSONObject obj = new JSONObject(json);
                            int id = obj.getInt("id");
                            String title = obj.getString("title");
                            String description = obj.getString("description");
                            String keyWord = obj.getString("keyWord");
                            String addSite = obj.getString("site");
                            String discloseMember = obj.getString("discloseMember");
                            String nickName = obj.getString("nickName");
                            String createTime = obj.getString("createTime");
                            String longitude = obj.getString("longitude");
                            String latitude = obj.getString("latitude");
                            String reply = obj.getString("replyContent");
                            String shareUrl = obj.getString("amcShareUrl");
                            String usernickname = obj.getString("discloseMember");
                            
                            String videoScreenshot ="";
                            if(obj.has("videoScreenshot")){
                                     videoScreenshot = obj.getString("videoScreenshot");
                            }
                            
                            int commentTotal =  obj.getInt("commentTotal");
                            
                            jobContent.setId(id);
                            jobContent.setTitle(title);
                            jobContent.setCreateTime(createTime);
                            jobContent.setNickName(nickName);
                            jobContent.setDescription(description);
                            jobContent.setShareUrl(shareUrl);
                            jobContent.setVideoScreenshot(videoScreenshot);
                    } catch (JSONException e) {
                    	jobContent = null;
                            e.printStackTrace();
                    }
            }

            return jobContent;
    }
	
	/**
	 * 根据json字符串生成Comment列表
	 * 
	 * @param json
	 */
	public static List<Comment> getComments(String json) {
		List<Comment> commentList = null;
		if (!TextUtils.isEmpty(json)) {
			commentList = new ArrayList<Comment>();
			try {
				JSONObject obj = new JSONObject(json);
				JSONArray jsonArray = obj.getJSONArray("commentList");
				
				for(int i=0; jsonArray != null && i<jsonArray.length(); i++){
					JSONObject jo = jsonArray.getJSONObject(i);
					int id = jo.getInt("id");
					String commentTime = jo.getString("commentTime");
					String commentUserNick = jo.getString("commentUserNick");
					String commentContent = jo.getString("commentContent");
					
					Comment comment = new Comment();
					comment.setMemberName(commentUserNick);
					
				
					if(!TextUtils.isEmpty(commentTime)){
						// commentTime must be a numeric string: it is parsed as a long and
						// formatted by Utils.formatData. An empty value leaves the time unset.
						comment.setCreateTime(Utils.formatData(Long.parseLong(commentTime)));
					}
					
					comment.setText(commentContent);
					commentList.add(comment);
					
				}
			
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return commentList;
	}
    
	/**
	 * Reads upload server settings into a SparseArray, with key 2 for video and key 1 for
	 * pictures. Empty input gives null. Both keys are written at the end, even when a config is
	 * null, so get(1) or get(2) returning null means that upload type is not configured. A failure
	 * before the writes returns an empty array.
	 */
	public static SparseArray<SocketConfig> getFileUploadInfo(String json) {
		SparseArray<SocketConfig> array = null;
		if (!TextUtils.isEmpty(json)) {
			array = new SparseArray<SocketConfig>(2);
			try {
				JSONObject obj = new JSONObject(json);
				JSONObject videoJsonObj = obj.has("videoFileUploadInfo")?obj.getJSONObject("videoFileUploadInfo"):null;
				SocketConfig videoConfig = null;
				SocketConfig imgConfig = null;
				
				if(videoJsonObj != null){
					String videoServer = videoJsonObj.has("serverIp") ? videoJsonObj.getString("serverIp") : null;
					int videoPort = videoJsonObj.has("port") ? videoJsonObj.getInt("port") : 0;
					// A config is built only when the server is non-empty and the port is
					// non-zero. A serverIp of "" or a port of 0 leaves that config null.
					if(!TextUtils.isEmpty(videoServer) && videoPort != 0){
						videoConfig = new SocketConfig(videoServer, videoPort, 2);
					}
				}
				
				JSONObject imgJsonObj = obj.has("picFileUploadInfo")?obj.getJSONObject("picFileUploadInfo"):null;
				if(imgJsonObj != null){
					String imgServer = imgJsonObj.has("serverIp") ? imgJsonObj.getString("serverIp") : null;
					int imgPort = imgJsonObj.has("port") ? imgJsonObj.getInt("port") : 0;
					if(!TextUtils.isEmpty(imgServer) && imgPort != 0){
						imgConfig = new SocketConfig(imgServer, imgPort, 2);
					}
				}
				
				// 键2为视频上传配置，键1为图片上传配置
				array.put(2, videoConfig);
				array.put(1, imgConfig);
	
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return array;
	}
	
	
	/**
	 * Reads data.result as text, or returns "0" when it cannot be read.
	 */
	public static String getResultCode(String json){
		String result = "0";
		
		try {
			JSONObject data = filterData(json);
			result = data.getString("result");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
		
	}
	
	
	/**
	 * 取出daffleForm字段，解析失败时返回"1"
	 * @param json
	 */
	public static String getResultDaffleForm(String json){
		String result = "1";
		
		try {
			JSONObject data = filterData(json);
			result = data.getString("daffleForm");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
		
	}
	
	/**
	 * Same as getResultCode, but reads "result" from the top level of the response.
	 */
	public static String getResultCodeBaoliao(String json){
		String result = "0";
		
		try {
			JSONObject data = new JSONObject(json);
			result = data.getString("result");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
		
	}
	
	
	/**
	 * 手机号码登陆接口返回数据
	 */
	public static User memberLogin(String json){
		User user = User.getInstance();
		try {
			JSONObject obj =filterData(json);
			JSONObject jo = obj.getJSONObject("memberInfo");
			
			int userId = jo.getInt("id");
			String memberPhone = jo.getString("mobilePhone");
			String nickName = jo.getString("nickName");
			int sex = jo.getInt("sex");
			String resourceUrl = jo.getString("resourceUrl");
			String email = jo.getString("email");//邮箱
			String province = jo.getString("province");//省份
			String city = jo.getString("city");//城市
			String county = jo.getString("county");//区域
			String invitationCode = jo.getString("invitationCode");//邀请码
			String inviterInvitationCode = jo.getString("inviterInvitationCode");//上级邀请码
			String shareUlr = jo.getString("shareUlr");//分享地址
			
			String userYounthName = jo.getString("userName");
			
			user.setUserId(userId);
			user.setPhone(memberPhone);
			user.setUsername(nickName);
			user.setGender(sex+"");
			user.setPhotoUrl(resourceUrl);
			user.setEmail(email);
			user.setProvince(province);
			user.setCity(city);
			user.setCounty(county);
			user.setInvitationCode(invitationCode);
			user.setInviterInvitationCode(inviterInvitationCode);
			user.setShareUlr(shareUlr);
			user.setUserYounthName(userYounthName);
			
			JSONArray thirdPlatformJA = jo.getJSONArray("thirdPlatform");
			// The bound platforms are replaced only when the array has entries; an empty array
			// keeps whatever list the singleton already held. Entries whose platformFlag does not
			// map to a PlatformType are skipped.
			if(!isEmptyJSONArray(thirdPlatformJA)){
				List<ThirdPlatform> thirdPlatforms = new ArrayList<ThirdPlatform>();
				user.setBindThirdPlatforms(thirdPlatforms);
				for(int i=0;i<thirdPlatformJA.length();i++){
					JSONObject objThirdPlatform = thirdPlatformJA.getJSONObject(i);
					int platformFlag = objThirdPlatform.getInt("platformFlag");
					ThirdPlatform.PlatformType platformType = ThirdPlatform.PlatformType.parseValue(platformFlag);
					if(platformType!=null){
						ThirdPlatform platform = new ThirdPlatform();
						platform.setOpenid(objThirdPlatform.getString("openid"));
						platform.setNickname(objThirdPlatform.getString("nickName"));
						platform.setPlatformType(platformType);
						thirdPlatforms.add(platform);
					}
				}
			}
			
			// 角色，多个时保留最后一个
			JSONArray rolesJA = jo.getJSONArray("roles");
			if(!isEmptyJSONArray(rolesJA)){
				for(int i=0;i<rolesJA.length();i++){
					JSONObject roleobj = rolesJA.getJSONObject(i);
					String rolecode = roleobj.getString("rolecode");
					user.setRolecode(rolecode);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}
	
		
	/**
	 * 判断第三方平台账户是否已经被注册
	 * @param json
	 */
	public static boolean isThirdPlatformIsExist(String json){
		boolean isExist = false;
		try {
			JSONObject jo = filterData(json);
			isExist = jo.getBoolean("isExist",false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isExist;
	}
	


    /**
     * 第三方平台登录
     */
    public static User thirdPlatformLogin(String json) {
        User user = User.getInstance();
        try {
            JSONObject obj = filterData(json);
            JSONObject obj2 = obj.getJSONObject("memberInfo");

            int userId = obj2.getInt("id");
            String memberPhone = obj2.getString("mobilePhone");
            String nickName = obj2.getString("nickName");
            int sex = obj2.getInt("sex");
            String resourceUrl = obj2.getString("resourceUrl");
            String email = obj2.getString("email");
            String province = obj2.getString("province");
            String city = obj2.getString("city");
            String county = obj2.getString("county");
            String invitationCode = obj2.getString("invitationCode");
            String inviterInvitationCode = obj2.getString("inviterInvitationCode");
            String shareUrl = obj2.getString("shareUrl");
            obj2.getString("userName");

            user.setUserId(userId);
            user.setPhone(memberPhone);
            user.setUsername(nickName);
            user.setGender(sex + "");
            user.setPhotoUrl(resourceUrl);
            user.setEmail(email);
            user.setProvince(province);
            user.setCity(city);
            user.setCounty(county);
            user.setInvitationCode(invitationCode);
            user.setInviterInvitationCode(inviterInvitationCode);
            user.setShareUlr(shareUrl);

            JSONArray thirdPlatformJA = obj2.getJSONArray("thirdPlatform");
            if (!isEmptyJSONArray(thirdPlatformJA)) {
                List<ThirdPlatform> thirdPlatforms = new ArrayList<>();
                user.setBindThirdPlatforms(thirdPlatforms);
                for (int i = 0; i < thirdPlatformJA.length(); i++) {
                    JSONObject objThirdPlatform = thirdPlatformJA.getJSONObject(i);
                    int platformFlag = objThirdPlatform.getInt("platformFlag");
                    ThirdPlatform.PlatformType platformType = ThirdPlatform.PlatformType.parseValue(platformFlag);
                    if (platformType != null) {
                        ThirdPlatform platform = new ThirdPlatform();
                        platform.setOpenid(objThirdPlatform.getString("openid"));
                        platform.setNickname(objThirdPlatform.getString("nickName"));
                        platform.setPlatformType(platformType);
                        thirdPlatforms.add(platform);
                    }
                }
            }

            JSONArray rolesJA = obj2.getJSONArray("roles");
            if(!isEmptyJSONArray(rolesJA)){
                for(int i = 0; i < rolesJA.length(); i++){
                    JSONObject roleobj = rolesJA.getJSONObject(i);
                    String rolecode = roleobj.getString("rolecode");
                    user.setRolecode(rolecode);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 绑定或解除绑定openid
     */
    public static int boundOrRemoveBoundOpenid(String json) {
        int i = 0;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject dataObj = obj.getJSONObject("data");
                i = dataObj.getInt("suc");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    /**
     * 地址数据
     *
     * @param json
     * @return
     */
    public static List<UserReceiveAddress> getAddresses(String json) {
        List<UserReceiveAddress> list = new ArrayList<>();
        try {
            JSONObject obj = filterData(json);
            JSONArray array = obj.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                UserReceiveAddress userReceiveAddress = new UserReceiveAddress();
                JSONObject obj2 = array.getJSONObject(i);
                String addressId = obj2.getString("id");
                String nick = obj2.getString("nice");
                String phone = obj2.getString("phone");
                String province = obj2.getString("province");
                String city = obj2.getString("city");
                String county = obj2.getString("county");
                String address = obj2.getString("address");
                int isDefaultAddressInt = obj2.getInt("isDefaultAddress");
                boolean isDefaultAddress = false;
                if (1 == isDefaultAddressInt) {
                    isDefaultAddress = true;
                }
                userReceiveAddress.setAddressId(addressId);
                userReceiveAddress.setReceiverName(nick);
                userReceiveAddress.setPhone(phone);
                userReceiveAddress.setProvince(province);
                userReceiveAddress.setCity(city);
                userReceiveAddress.setCounty(county);
                userReceiveAddress.setDetailAddress(address);
                userReceiveAddress.setIsDefaultAddress(isDefaultAddress);
                list.add(userReceiveAddress);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取已签到的日期集合
     *
     * @param json 服务器返回的json字符串
     * @return
     */
    public static List<String> getSignedDates(String json) {
        List<String> signedDates = new ArrayList<>();
        try {
            JSONObject obj = filterData(json);
            JSONArray array = obj.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj2 = array.getJSONObject(i);
                String signedDate = obj2.getString("signtime");
                signedDates.add(signedDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return signedDates;
    }

    /**
     * 获取抽奖日志
     *
     * @param json
     * @return
     */
    public static List<Content> listAwardLogsByMemberId(String json) {
        List<Content> list;
        if (TextUtils.isEmpty(json)) {
            list = new ArrayList<>();
        } else {
            try {
                list = new ArrayList<>();
                JSONArray jsonArray = filterData(json).getJSONArray("list");
                if (!isEmptyJSONArray(jsonArray)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Content content = new Content();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        content.setId(obj.getInt("id"));
                        content.setTitle(obj.getString("raffleName"));
                        content.setStartTime(obj.getString("drawTime"));
                        System.out.print(obj.getString("drawTime") + "======jsonObject==========" + content.getStartTime());
                        content.setAwardid(obj.getString("awardId"));
                        content.setAwardName(obj.getString("awardName"));
                        content.setAward(obj.getString("award"));
                        content.setResourceUrl(obj.getString("resourceUrl"));
                        content.setStatus(obj.getInt("luckerStatus"));
                        content.setAwardRule(obj.getString("awardRule"));
                        list.add(content);
                    }
                }
            } catch (Exception e) {
                list = null;
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取电视评论列表
     * @param json
     * @return
     */
    public static List<Comment> getTVComments(String json) {
        List<Comment> list;
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            list = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONObject(json).getJSONArray("list");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Comment comment = new Comment();
                    comment.setId(obj.getString("id"));
                    comment.setMemberId(obj.getInt("memberid"));
                    comment.setText(obj.getString("commentContent"));
                    comment.setCreateTime(obj.getString("createdTimeDescription"));
                    comment.setMemberName(obj.getString("memberNickName"));
                    comment.setMemberImg(obj.getString("portraitUrl"));
                    list.add(comment);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取商品分类
     *
     * @param json
     * @return
     */
    public static List<Category> getCommodityCate(String json) {
        List<Category> list;
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            list = new ArrayList<>();
            try {
                JSONArray jsonArray = filterData(json).getJSONArray("list");
                if (!isEmptyJSONArray(jsonArray)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Category category = new Category();
                        category.setId(obj.getInt("id"));
                        category.setName(obj.getString("name"));
                        category.setCommodityCount(obj.getInt("commodityTotal"));
                        JSONArray array = obj.getJSONArray("children");
                        List<Category> childs = new ArrayList<>();
                        if (!isEmptyJSONArray(array)) {
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject ob = array.getJSONObject(j);
                                Category child = new Category();
                                child.setId(ob.getInt("id"));
                                child.setName(ob.getString("name"));
                                child.setCommodityCount(ob.getInt("commodityCount"));
                                childs.add(child);
                            }
                        }
                        category.setChildCg(childs);
                        list.add(category);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取某一分类下的商品
     *
     * @param json
     * @return
     */
    public static List<Product> listCommodity(String json) {
        List<Product> list;
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            list = new ArrayList<>();
            try {
                JSONArray jsonArray = filterData(json).getJSONArray("list");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Product product = new Product();
                    product.setId(obj.getInt("id"));
                    product.setName(obj.getString("name"));
                    product.setPicUrl(obj.getString("picUrl"));
                    product.setPrice(obj.getInt("price"));
                    product.setRemain(obj.getInt("remain"));
                    list.add(product);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取商品详情
     *
     * @param json
     * @return
     */
    public static Product getCommodityDetailed(String json) {
        Product product;
        if (TextUtils.isEmpty(json)) {
            product = new Product();
        } else {
            product = new Product();
            try {
                JSONObject object = filterData(json);
                product.setName(object.getString("name"));

                JSONArray array = object.getJSONArray("pics");
                List<String> pics = new ArrayList<>();
                if (!isEmptyJSONArray(array)) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject ob = array.getJSONObject(i);
                        String pic = ob.getString("picUrl");
                        pics.add(pic);
                    }
                }
                product.setPics(pics);
                product.setPrice(object.getInt("price"));
                product.setRemain(object.getInt("remain"));
                product.setMerchantName(object.getString("merchantName"));
                product.setCommodityType(object.getInt("commodityType"));
                product.setDeliveryType(object.getInt("deliveryType"));
                product.setDetail(object.getString("detail"));
                product.setPickUpAddress(object.getString("pickUpAddress"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return product;
    }

    /**
     * 用户兑换过的商品
     * @param json
     * @return
     */
    public static List<Order> listOrderFormByMerchantId(String json) {
        List<Order> list;
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            list = new ArrayList<>();
            try {
                JSONArray jsonArray = filterData(json).getJSONArray("list");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Order order = new Order();
                    order.setId(obj.getInt("id"));
                    order.setCommodityName(obj.getString("commodityName"));
                    order.setPicUrl(obj.getString("picUrl"));
                    order.setPrice(obj.getInt("price"));
                    order.setCommodityNumber(obj.getInt("commodityNumber"));
                    order.setStatus(obj.getInt("status"));
                    order.setOrderFormTime(obj.getString("orderFormTime"));
                    list.add(order);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 商品兑换详情
     * @param json
     * @return
     */
    public static Order getOrderFormDetailed(String json) {
        Order order;
        if (TextUtils.isEmpty(json)) {
            order = new Order();
        } else {
            order = new Order();
            try {
                JSONObject object = filterData(json);
                order.setId(object.getInt("id"));
                order.setSerialNumber(object.getString("serialNumber"));
                order.setAuthenticationCode(object.getString("authenticationCode"));
                order.setCommodityName(object.getString("commodityName"));
                order.setCommodityId(object.getInt("commodityId"));
                order.setCommodityDetail(object.getString("commodityDetail"));
                order.setPicUrl(object.getString("picUrl"));
                order.setDeliveryType(object.getInt("deliveryType"));
                order.setCommodityType(object.getInt("commodityType"));
                order.setDeliveryAddress(object.getString("deliveryAddress"));
                order.setPickUpAddress(object.getString("pickUpAddress"));
                order.setLinkMan(object.getString("linkMan"));
                order.setPhoneNumber(object.getString("phoneNumber"));
                order.setExpressName(object.getString("expressName"));
                order.setExpressSerialNumber(object.getString("expressSerialNumber"));
                order.setStatus(object.getInt("status"));
                order.setOrderFormTime(object.getString("orderFormTime"));
                order.setDeliveryTime(object.getString("deliveryTime"));
                order.setExchangeTime(object.getString("exchangeTime"));
                order.setPrice(object.getInt("price"));
                order.setCommodityNumber(object.getInt("commodityNumber"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return order;
    }

    /**
     * 获取送花日志
     * @param json
     * @return
     */
    public static List<Content> listFlowersLog(String json) {
        List<Content> list;
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            list = new ArrayList<>();
            try {
                JSONArray jsonArray = filterData(json).getJSONArray("list");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Content content = new Content();
                    content.setId(obj.getInt("memberId"));
                    content.setTitle(obj.getString("memberNickname"));
                    content.setImgUrl(obj.getString("portraitUrl"));
                    JSONObject object1 = obj.getJSONObject("flowerJson");
                    Flower flower = new Flower();
                    if(!TextUtils.isEmpty(object1.getString("type"))){
                        flower.setType(object1.getInt("type"));
                    }
                    flower.setTitle(object1.getString("name"));
                    flower.setImageUrl(object1.getString("picUrl"));
                    list.add(content);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取打赏日志
     * @param json
     * @return
     */
    public static List<Content> listDonationLog(String json) {
        List<Content> list;
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            list = new ArrayList<>();
            try {
                JSONArray jsonArray = filterData(json).getJSONArray("list");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Content content = new Content();
                    content.setId(obj.getInt("memberId"));
                    content.setTitle(obj.getString("memberNickname"));
                    content.setImgUrl(obj.getString("portraitUrl"));
                    Reward reward = new Reward();
                    reward.setName(obj.getString("title"));
                    reward.setAmount(obj.getString("amount"));
                    list.add(content);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    /**
     * 获取模板风格
     * @param json
     * @return
     */
    public static TemplateStyle getTemplateStyle(String json) {
        TemplateStyle style;
        if (TextUtils.isEmpty(json)) {
            style = new TemplateStyle();
        } else {
            try {
                style = new TemplateStyle();
                JSONObject object = filterData(json);
                JSONObject object1 = object.getJSONObject("templateStyle");
                style.setStyle(object1.getString("style"));
            } catch (Exception e) {
                style = null;
                e.printStackTrace();
            }
        }
        return style;
    }
    /**
     * 获取主题样式
     * @param json
     * @return
     */
    public static TemplateStyle getTemplateTheme(String json) {
        TemplateStyle style;
        if (TextUtils.isEmpty(json)) {
            style = new TemplateStyle();
        } else {
            try {
                style = new TemplateStyle();
                JSONObject object = filterData(json);
                JSONObject object1 = object.getJSONObject("templateStyle");
                style.setStyle(object1.getString("theme"));
            } catch (Exception e) {
                style = null;
                e.printStackTrace();
            }
        }
        return style;
    }

    /**
     * Reads a special topic's header and its section list. Empty input gives null. The header
     * setters run after the list has been read, so a failure returns a blank, non-null Special.
     */
    public static Special listContentClassifyBySpecialId(String json) {
        Special special;
        if (TextUtils.isEmpty(json)) {
            special = null;
        } else {
            special = new Special();
            List<Column> list = new ArrayList<>();
            try {
                JSONObject root = filterData(json);
                String imgUrl = root.getString("bigResouceUrl");
                String title = root.getString("title");
                String introduce = root.getString("introduction");
                String shareUlr = root.getString("shareUlr");
                JSONArray listJA = root.getJSONArray("list");
                if (!isEmptyJSONArray(listJA)) {
                    for (int i = 0; i < listJA.length(); i++) {
                        JSONObject jo = listJA.getJSONObject(i);
                        Column column = new Column();
                        column.setId(jo.getInt("id"));
                        column.setName(jo.getString("name"));
                        list.add(column);
                    }
                }
                special.setImgUrl(imgUrl);
                special.setTitle(title);
                special.setSummary(introduce);
                special.setShareUrl(shareUlr);
                special.setColumns(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return special;
    }

    /**
     * 获取单页内容列表
     */
    public static List<Content> listSpecialContentsByContentClassifyId(String json,int countId) {
        List<Content> list;
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            list=null;
            try {
                JSONObject root = filterData(json);
                JSONArray listJA = root.getJSONArray("list");
                if (!isEmptyJSONArray(listJA)) {
                    list = new ArrayList<>();
                    for (int i = 0; i < listJA.length(); i++) {
                        JSONObject jo = listJA.getJSONObject(i);
                        int originalId = jo.getInt("originalId");
                        int id =jo.getInt("id");
                        String appPublishedTime = jo.getString("appPublishedTime");
                        String title = jo.getString("title");
                        String imgUrl = jo.getString("listThumbnail");
                        int contentType = jo.getInt("contentType");
                        int hits = jo.getInt("hits");
                        String source = jo.getString("source");
                        String city = jo.has("city") ? jo.getString("city") : "";
                        String shareUrl = jo.has("shareUrl") ? jo.getString("shareUrl") : "";
                        int status = jo.has("status") ? jo.getInt("status") : 0;
                        int participantsNumber = jo.has("participantsNumber") ? jo.getInt("participantsNumber") : 0;
                        if (jo.has("createdTime")) {
                            jo.getString("createdTime");
                        }
                        String startTime = jo.has("startTime") ? jo.getString("startTime") : "";
                        String endTime = jo.has("endTime") ? jo.getString("endTime") : "";
                        String duration = jo.has("duration") ? jo.getString("duration") : "";
                        int topCount = jo.has("topCount") ? jo.getInt("topCount") : 0;
                        int imgCount = jo.has("imgCount") ? jo.getInt("imgCount") : 0;
                        String subhead = jo.getString("subhead");
                        JSONArray imgListJA = jo.getJSONArray("imgList");
                        String imgListJson = imgListJA.toString();
                        String singleStyle = jo.getString("style");
                        Content content = new Content();
                        content.setId(originalId);
                        content.setContentId(id);
                        content.setTitle(title);
                        content.setCountId(countId);
                        content.setSingleStyle(singleStyle);
                        content.setPublishTime(appPublishedTime);
                        content.setImgUrl(imgUrl);
                        content.setPlayCount(hits);
                        content.setContentType(contentType);
                        content.setIsSpecialContent(true);
                        content.setSource(source);
                        content.setSummary(subhead);
                        content.setImgCount(imgCount);
                        content.setCity(city);
                        content.setStartTime(startTime);
                        content.setEndTime(endTime);
                        content.setStatus(status);
                        content.setParticipantsNumber(participantsNumber);
                        content.setShareUrl(shareUrl);
                        content.setDuration(duration);
                        content.setTopCount(topCount);
                        content.setImages(parseImgList(imgListJson));
                        content.setPartCount(participantsNumber);
                        list.add(content);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }


	/**
	 * Lists questionnaires as SURVEY-typed Content; the id doubles as contentId and the focus
	 * thumbnail serves as the image. Empty input or an empty list gives null, and a failure
	 * returns the items read so far.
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
				content.setContentId(id);
				content.setTitle(title);
				content.setImgUrl(imgUrl);
				content.setStatus(status);
				content.setStartTime(startTime);
				content.setEndTime(endTime);
				content.setIsDraw(isDraw);
				content.setType(Content.Type.SURVEY);
				lists.add(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lists;
	}
	
	/**
	 * Parses a questionnaire. The Content is never null. id and title are set as soon as they are
	 * read, and the rest only after every key has parsed, so a failure part-way leaves a Content
	 * with just id and title. participateNumber fills participantsNumber.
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

	/**
	 * Lists respondent groups, each with the sub-groups from its "classify" array. Empty input or
	 * an empty list gives null. Every group gets a child list, empty when it has none.
	 */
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
				// Only the first group in the array is marked as the default.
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
	
	/**
	 * Lists questions with their options. Questions are numbered from 1 in array order, and
	 * options are numbered from 1 and lettered from 'A'. Empty input or an empty list gives null,
	 * and a failure returns the questions read so far.
	 */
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
				// The third question in the array gets answer number 3.
				int anwsernum=i+1;
				content.setAnwserNum(anwsernum);
				content.setSupportPicture(supportPicture);
				content.setIsAnswer(isAnswer);
				content.setMostOptions(mostOptions);
				content.setMaxWordcount(maxWordcount);
				content.setMinWordcount(minWordcount);
				content.setScore(score);
				content.setFillingTitle(fillingTitle);
				
				// Type 3 questions also keep their whole JSON object as text, stored as
				// fillingJson.
				if(type==3){
					content.setFillingJson(objSubject.toString());
				}
				JSONArray optionsArray = objSubject.getJSONArray("options");
				List<Content> listsOptions = new ArrayList<Content>();
				if(!isEmptyJSONArray(optionsArray)) {
					for(int j = 0; j < optionsArray.length(); j++) {
						JSONObject objOption = optionsArray.getJSONObject(j);
						
						int itemId = objOption.getInt("itemId");
						String itemTitle = objOption.getString("itemTitle");
						
						int dataResourceid = objOption.getInt("dataResourceid");
						String dataPath = objOption.getString("dataPath");
						
						Content childcontet = new Content();
						int anwnum=j+1;
						childcontet.setId(itemId);
						childcontet.setContentId(itemId);
						childcontet.setTitle(itemTitle);
						childcontet.setAnwserNum(anwnum);
						childcontet.setDataResourceid(dataResourceid);
						childcontet.setDataPath(dataPath);
						// Option j gets the letter from getUpperChar(j): the first option is "A"
						// and the third is "C".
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
	 * Adds the seed to firstEnglish, the character code of 'A': seed 2 gives 67, which is 'C'.
	 * Seeds 0 to 25 cover 'A' to 'Z'. Larger seeds continue into the characters after 'Z', so 26
	 * gives "[".
	 */
	private static String getUpperChar(int seed) {
		 int i = seed + firstEnglish;
		 char resultChar = (char)i;
		 return resultChar + "";
	}
	/**
	 * Reads the result of submitting answers: answer id, score, raffle id and form, and whether a
	 * raffle and grading follow. Empty input gives null. Otherwise a Content is returned, blank if
	 * any read fails.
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
	 * Reads which member fields a questionnaire asks for, as int flags. Empty input gives null,
	 * and a failure returns a blank Content.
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
	 * Lists recommended items; contentType is stored through setType(int). Empty input gives null;
	 * otherwise a list, partial after a failure.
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
	 * True only when the top-level "suc" is 1. Empty input and failures give false.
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
					cont.setIsSpecialContent(fromFlag == 1 ? true : false);
					relatedContents.add(cont);
				}
			}
			content.setRelatedContents(relatedContents);
			JSONObject styleobj=object.getJSONObject("templateStyle");
			if(!TextUtils.isEmpty(styleobj.toString())){
				TemplateStyle templateStyle=new TemplateStyle();
				// The audio flag isSupportRelatedAudio is stored through setIsSupportRelatedVideo.
				templateStyle.setIsSupportRelatedVideo(styleobj.getBoolean("isSupportRelatedAudio"));
				content.setTemplateStyle(templateStyle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * Lists child channels from data.children. Empty input gives null; otherwise a list, partial
	 * after a failure.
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
	 * Reads a column's title, introduction and list picture. Empty input gives null, and a failure
	 * returns a Column with the fields set before it.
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
	 * Flat column list that uses the video-style keys plus fromFlag, where 1 marks special
	 * content. Empty input or an empty list gives null, and a mid-loop JSONException returns the
	 * items read so far.
	 */
	public static List<Content> getColumnHomePageData2(String json) {
		List<Content> lists = null;
		if(TextUtils.isEmpty(json)) {
			return lists;
		}
		try {
			JSONObject root = filterData(json);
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
		Gson gson = new Gson();
		return gson.fromJson(json, GetCondition.class);
	} 

	/**
	 * 解析企业信息
	 * @param json
	 * @return
	 */
	public static EnterpriseInfo parserEnterpriseInfo(String json){
		Gson gson = new Gson();
		return gson.fromJson(json, EnterpriseInfo.class);
	}

	/**
	 * 解析编辑简历信息
	 * @param json
	 * @return
	 */
	public static EditResume parseEditResume(String json){
		Gson gson = new Gson();
		return gson.fromJson(json, EditResume.class);
	}
}
