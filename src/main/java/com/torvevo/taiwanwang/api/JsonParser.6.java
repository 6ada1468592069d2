package com.torvevo.taiwanwang.api;

import android.text.TextUtils;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.HuodongDetail;
import com.torvevo.taiwanwang.bean.SponsorUrlListItem;
import com.torvevo.taiwanwang.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.taiwanwang.ui.huodong.bean.AdVideoItem;
import com.torvevo.taiwanwang.ui.huodong.bean.BackerItem;
import com.torvevo.taiwanwang.ui.huodong.bean.ContentDetailBean;
import com.torvevo.taiwanwang.ui.huodong.bean.CustomeItem;
import com.torvevo.taiwanwang.ui.huodong.bean.CustomeItemFile;
import com.torvevo.taiwanwang.ui.huodong.bean.HuodongVote;
import com.torvevo.taiwanwang.ui.huodong.bean.Organizers;
import com.torvevo.taiwanwang.ui.job.bean.JobContent;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**   
 * 为了方便请求接口,把json数据解析成bean对象
 * 在该类中提供了各个接口返回的json解析成bean对象.
 */
public class JsonParser {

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
		// An empty or null response yields null, while a JSONException later on still returns the
		// bean with only the fields set before the failing key.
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
				// A default of 2 is passed for applyFormType, unlike the other integer fields,
				// which are read without a fallback.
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
				
				// The vote object is read last, so a missing vote does not stop the sponsor,
				// backer, organizer and ad video lists from being stored.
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
		// Unlike the activity detail parser, any JSONException here turns the whole result into
		// null rather than returning a partly filled bean.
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
					
					// Both lists are created for every item, but only the one matching customType
					// is handed to setValue.
					List<String> strListvalue = new ArrayList<String>();
					List<CustomeItemFile> customeItemListValue = new ArrayList<CustomeItemFile>();
					
					// Types 1 to 3 carry a plain string value, type 4 an array of strings and type
					// 5 an array of file objects. Any other type leaves the value unset but still
					// adds the item with its UUID, name and type.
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
			// A parse failure returns the list filled so far, which may be empty, while an empty
			// input returns null.
			list = new ArrayList<String>();
			try {
				// Here the raw JSON is parsed directly instead of going through filterData, and
				// the array is read from the "keywords" key.
				JSONArray array = new JSONObject(json).getJSONArray("keywords");
				for (int i = 0; i < array.length(); i++) {
					// The cast requires every keyword entry to be a JSON string. Other element
					// types fail at this cast, not with a JSONException.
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
			// On a JSONException the entries added before the failing element stay in the returned
			// list.
			columnList = new ArrayList<Column>();
			try {
				JSONArray jsonArray = new JSONObject(json).getJSONArray("category");
				for (int i = 0; ((jsonArray != null) && (i < jsonArray.length())); i++) {
					JSONObject beanObject = jsonArray.getJSONObject(i);
					// A missing id falls back to 0 and a missing name to null, so every category
					// element still produces a Column.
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
		// An empty or null input returns an empty list here, while any JSONException returns null.
		// Callers have to handle both outcomes.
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
					// The audio stream id is read as an int and stored through setAudioId, even
					// though the local is named audioUrl.
					int audioUrl = 0;
					String picId = "";
					// imgUrl stays null when picUrl is absent, while the other string fields fall
					// back to an empty string.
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
					// createTime is read without a has() check, so an item lacking it throws and
					// makes the whole method return null.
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
					// The raw createTime string is converted by Utils.getHumanizationTimeBL before
					// it is stored.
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
						// picUrlList is only treated as an array when its string form contains
						// "[". An example would be [{"picUrl":"a"},{"picUrl":"b"}], which gives a
						// two-element list. Any other form leaves the image list unset.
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
		// The same empty-input and failure rules apply as in listApprovedProgramByCategoryId: an
		// empty list for empty input, and null on any JSONException.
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
						// picFileId is read as an int here, whereas the other module reads the
						// same key as a string.
						picFileId = beanObject.getInt("picFileId");
					} 
					// createTime is required here too. A missing key aborts the whole parse and
					// the method returns null.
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
					// The creation time is stored as the raw string, without the humanized
					// conversion used for the other module.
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

}
