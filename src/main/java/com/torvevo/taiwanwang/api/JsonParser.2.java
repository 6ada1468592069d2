package com.torvevo.taiwanwang.api;

import android.text.TextUtils;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Image;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Converts column home page JSON into Content lists. Every parser here returns null, not an empty
 * list, for empty input or an empty array. Callers must check for null before iterating.
 */
public class JsonParser {

	/** 专栏首页数据数组 */
	public static List<Content> getColumnHomePageData(String json , boolean isHasTopView){
		List<Content> columns = null;
		if(TextUtils.isEmpty(json)) {
			return null ;
		}
		
		try {
			// The top-level object must carry both "style" and "contentList". The style decides
			// which keys each entry is expected to have.
			JSONObject jObj = filterData(json);
			int style = jObj.getInt("style") ;
			JSONArray contentListJA = jObj.getJSONArray("contentList") ;
			// Each branch creates the list only after seeing a non-empty contentList, so an empty
			// list comes back as null.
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
					int stickStatus =0;
					// stickStatus is the one optional key in an entry and defaults to 0. Every
					// other key is read without a has() check.
					if(object.has("stickStatus")){
						stickStatus = object.getInt("stickStatus");
					}
					
					String imgUrl = object.getString("imgUrl");
					int imgCount = object.getInt("imgCount");
					int status = object.getInt("status");
					String singleStyle = object.getString("style");
					Content content = new Content() ;
					content.setId(id);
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
					// The same participantsNumber value fills both the participants and part count
					// fields.
					content.setPartCount(participantsNumber);
					
					// The nested array is turned back into text because parseImgList takes a
					// String.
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
					// Style 2 and style 4 entries read the share link from "shareUlr", while style
					// 1 reads "shareUrl". Keep the key that matches the style's payload.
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
	 * Reads a JSON array of plain strings, such as image URLs, into a list. Empty text or an empty
	 * array gives null.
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
	
}
