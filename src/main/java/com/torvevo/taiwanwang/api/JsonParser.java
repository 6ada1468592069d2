package com.torvevo.taiwanwang.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Image;
import com.torvevo.taiwanwang.bean.Node;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.styletype.TemplateStyle;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Turns server responses into beans for start ads, home page columns, nodes, subscription and
 * channel lists, and shared content.
 */
public class JsonParser {	
	
	/**
	 * Gson dates use the pattern "yyyy-MM-dd HH:mm:ss", e.g. "2000-01-02 03:04:05".
	 */
	public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	
	private static char firstE='A';
	private static char lastE='Z';
	private static int firstEnglish = firstE;
	
	private JsonParser() {}
		
	
	/**
	 * Treats a null array the same as an empty one, so callers skip both.
	 */
	private static boolean isEmptyJSONArray(JSONArray jsonArray) {
		return jsonArray == null || jsonArray.length() == 0;
	}
	
	
	/**
	 * Always returns a Result; on empty or bad input its fields keep their default values.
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
	 * Returns the "data" object of the response envelope; the other parsers read their lists from
	 * it.
	 */
	public static JSONObject filterData(String jsonString) throws JSONException {
		JSONObject dataJO = new JSONObject(jsonString).getJSONObject("data");
		return dataJO;
	}
	
	
	/**
	 * Points are read only when suc is 1; otherwise, and on any parse error, 0 is returned.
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
							Content content = new Content();
							content.setContentId(result.getInt("contentId"));
							// Both id and contentId take the same contentId value, because an ad
							// target carries no separate id.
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
		// Null means no input, no ads or a failure before the first ad, never an empty list.
		return images;
	}

	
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
						// A templateStyle that is present but serialises to "{}" leaves the column
						// without a TemplateStyle, so callers must handle a null style as well as
						// a filled one.
						if (objectStyle!=null && !objectStyle.toString().equals("{}") ) {
							TemplateStyle mTemplateStyle = new TemplateStyle();
							String styleTemp = objectStyle.getString("style");
							int contentCount = objectStyle.getInt("contentCount");
							boolean isDisplayTitle = objectStyle.getBoolean("isDisplayTitle", true);
							boolean isDisplayMore = objectStyle.getBoolean("isDisplayMore", false);
							mTemplateStyle.setStyle(styleTemp);
							mTemplateStyle.setContentCount(contentCount);
							mTemplateStyle.setIsDisplayTitle(isDisplayTitle);
							mTemplateStyle.setIsDisplayMore(isDisplayMore);
							column.setTemplateStyle(mTemplateStyle);
						}
						// The column is added before its contents are parsed, so a JSON error in a
						// later content item still leaves this column in the list but ends the
						// whole parse.
						columns.add(column);
						
						JSONArray contentListJA = columnJO.getJSONArray("contentList");
						if(!isEmptyJSONArray(contentListJA)) {
							List<Content> contents = new ArrayList<Content>();
							// The list is attached before it is filled; items added below show up
							// in the column directly.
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
								// Fields guarded by has() are optional and fall back to "" or 0;
								// unguarded fields are required, and a missing one aborts the
								// parse of the whole page.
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
								
								// The content is added before its images are parsed; a failure in
								// imgList leaves it in the list without images.
								contents.add(content);
								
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
	 * Returns null on empty input, an empty "list" or an error before the first node.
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
				Column columnmap=new Column();
				// The id -1 marks the synthetic "推荐" column, which is always put first and always
				// defaults to subscribed; only server columns follow it, in their order.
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
					// Content types 0, 11, 6 and 9 map to NEWS, AUDIO, GALLERY and VIDEO; any
					// other code leaves the column type unset.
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
					// Unlike the subscribe list, code 11 is not mapped here, so such a column
					// keeps no type.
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
						
						// The child list is created even when "children" is empty, so every parent
						// column carries a non-null, possibly empty, child list.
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
	 * Returns the named template key from data.templateStyle, or "" when it cannot be read.
	 */
	public static String getTemplateStyle(String jsonString,String templatename) {
		try {
			JSONObject root = filterData(jsonString);
			String str = root.getJSONObject("templateStyle").getString(templatename);
			return str;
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
				
				// Only style 1 carries a focusList; for any other style the result stays null.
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
	 * Null is returned when the input is empty, when shareURL is missing or empty, or when parsing
	 * fails; otherwise the content holds only the share URL and the given title.
	 */
	public static Content getShare(String jsonString,String title) {
		Content content = null;
		if(!TextUtils.isEmpty(jsonString)) {
			try {
				content = new Content();
				JSONObject root = filterData(jsonString);
				String shareUrl = root.has("shareURL")?root.getString("shareURL"):"";

				// The Content built above is dropped when there is no share URL to use.
				if(TextUtils.isEmpty(shareUrl)) {
					content = null;
				} else {

					content.setShareUrl(shareUrl);
					content.setTitle(title);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Clearing here keeps a half-built Content from reaching the caller after a parse
				// error.
				content = null;
			}
		}
		return content;
	}
}
