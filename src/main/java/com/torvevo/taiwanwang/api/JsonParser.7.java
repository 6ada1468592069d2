package com.torvevo.taiwanwang.api;

import android.text.TextUtils;
import android.util.SparseArray;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.bean.ThirdPlatform;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.baoliao.bean.BaoLVideo;
import com.torvevo.taiwanwang.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.taiwanwang.ui.baoliao.bean.SocketConfig;
import com.torvevo.taiwanwang.ui.job.bean.JobContent;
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
 * Static parsers that turn server JSON into beans. Callers must check for null: depending on the
 * method, null means empty input or a parse failure.
 */
public class JsonParser {
	/** ----------------------------------------- 小视频 ---------------------------------------*/
 
	public static List<VideoListContent> listParseSmallVideoApprovedProgramByCategoryId(String json){
		// The list starts empty, so null or "" input returns an empty list. Only a JSONException
		// returns null.
		List<VideoListContent> vlcs = new ArrayList<VideoListContent>();
		if (json != null && !json.equals("")) {
			JSONObject datasObj = null;
			try {
				datasObj = new JSONObject(json);
				JSONArray jsonArray = datasObj
						.getJSONArray("programList");
				// The null check stops a missing "programList" from throwing when getJSONArray
				// gives back null. If it throws instead, the catch returns null for the whole
				// list.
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
					// createTime is the only field read without a has() guard. One item without it
					// fails the whole list through the catch.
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
					
					
					// The text must contain "[" before the value is read as an array. A plain
					// string or object here is skipped instead of throwing.
					if(jo.has("picUrlList") && jo.getString("picUrlList").contains("[")){
						JSONArray pic_url_list = jo.getJSONArray("picUrlList");
						
						List<String> imgUrlList = new ArrayList<String>();
						
						// Each element must be an object with a "picUrl" key. Any other shape
						// throws and fails the whole parse.
						for (int k = 0; k < pic_url_list.length(); k++) {
							JSONObject picUrlobj = pic_url_list.getJSONObject(k);
							String imgUrl = picUrlobj.getString("picUrl");
							imgUrlList.add(imgUrl);
							
						}
						
					}
					
					
					
					// Items are added in server order. A field missing from an item keeps its
					// default: 0, "", or a default set by the bean.
					vlcs.add(vlc);
				
				}
			} catch (JSONException e) {
				// A single bad item drops the whole page. Items already parsed are thrown away
				// along with it.
				vlcs = null;
				e.printStackTrace();
			}
		}
		
		return vlcs;
	}
	
	
	
	/** ----------------------------------------- 爆料 ---------------------------------------*/
	public static List<BaoliaoContent> listProgramByUser(String json) {
		// The return values match the small-video parser: an empty list for empty input, null on
		// any failure.
		List<BaoliaoContent> mBaoliaoContents = new ArrayList<BaoliaoContent>();
		if (json != null && !json.equals("")) {
			JSONObject datasObj = null;
			try {
				datasObj = new JSONObject(json);
				JSONArray jsonArray = datasObj
						.getJSONArray("programList");

				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					// Missing text fields here become null, not "" as in the small-video parser.
					// Consumers of BaoliaoContent must handle null.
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
					// picFileId is read as a string. The number becomes its text form, e.g. 37
					// gives "37".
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
		// Empty input returns a blank bean, not null. Only a parse failure returns null.
		BaoliaoContent baoliaoContent = new BaoliaoContent();
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				// Every field read with a plain get is required. If any key is absent the whole
				// object becomes null. Only videoScreenshot, videos and picUrlList are optional.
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
				// The video list is never null. Without "videos" it is an empty list.
				List<BaoLVideo> videoList = new ArrayList<BaoLVideo>();
				BaoLVideo baoLVideo;
				if( videoArray != null && videoArray.length() > 0){
					for (int i = 0; i < videoArray.length(); i++) {
						baoLVideo = new BaoLVideo();
						JSONObject ooobj = videoArray.getJSONObject(i);
						baoLVideo.setVideoUrl(ooobj.getString("videoUrl"));
						baoLVideo.setVideoHeight(ooobj.getInt("videoHeight"));
						baoLVideo.setVideoWidth(ooobj.getInt("videoWidth"));
						videoList.add(baoLVideo);
					}
				}

				JSONArray imgArray = obj.has("picUrlList")?obj.getJSONArray("picUrlList"):null;
				// The image list stays null when "picUrlList" is missing or empty. That differs
				// from the video list, so callers must check for null.
				List<String> imgUrlList = null;
				if(imgArray != null && imgArray.length() > 0) {
					imgUrlList = new ArrayList<String>();
					for (int i = 0; i < imgArray.length(); i++) {
						JSONObject oobj = imgArray.getJSONObject(i);
						String imgUrl = oobj.getString("picUrl");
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
				// An empty coordinate string maps to 0.0. Text that is not numeric throws
				// NumberFormatException. The catch handles only JSONException, so that error
				// reaches the caller.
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
	
    public static VideoListDetailContent getVideoUrlProgram(String json) {
    	// This follows the same required-key rules as getProgram. Only id, title, message, videos,
    	// shareUrl and screenshot are copied onto the bean. The other required keys still make the
    	// parse fail when absent.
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
                            // Each video entry needs "videoUrl", "videoHeight" and "videoWidth". A
                            // missing one fails the whole detail.
                            if( videoArray != null && videoArray.length() > 0){
                                    for (int i = 0; i < videoArray.length(); i++) {
                                            baoLVideo = new SmallVideoUrl();
                                            JSONObject ooobj = videoArray.getJSONObject(i);
                                            baoLVideo.setVideoUrl(ooobj.getString("videoUrl"));
                                            baoLVideo.setVideoHeight(ooobj.getInt("videoHeight"));
                                            baoLVideo.setVideoWidth(ooobj.getInt("videoWidth"));
                                            videoUrl.add(baoLVideo);
                                    }
                            }

                            JSONArray imgArray = obj.has("picUrlList")?obj.getJSONArray("picUrlList"):null;
                            List<String> imgUrlList = null;
                            if(imgArray != null && imgArray.length() > 0) {
                                    imgUrlList = new ArrayList<String>();
                                    for (int i = 0; i < imgArray.length(); i++) {
                                            JSONObject oobj = imgArray.getJSONObject(i);
                                            String imgUrl = oobj.getString("picUrl");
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
    	// Empty input returns a blank JobContent. Any missing required key returns null.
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
                            // These keys are read, so their absence makes the parse fail, but they
                            // are not stored on the bean.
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
		// This returns null for empty input. On a JSONException it returns the comments collected
		// so far, possibly an empty list, and never null.
		List<Comment> commentList = null;
		if (!TextUtils.isEmpty(json)) {
			commentList = new ArrayList<Comment>();
			try {
				JSONObject obj = new JSONObject(json);
				JSONArray jsonArray = obj.getJSONArray("commentList");
				
				for(int i=0; jsonArray != null && i<jsonArray.length(); i++){
					JSONObject jo = jsonArray.getJSONObject(i);
					// id is required even though it is not set on the Comment. A missing id ends
					// parsing at that entry.
					int id = jo.getInt("id");
					String commentTime = jo.getString("commentTime");
					String commentUserNick = jo.getString("commentUserNick");
					String commentContent = jo.getString("commentContent");
					
					Comment comment = new Comment();
					comment.setMemberName(commentUserNick);
					
				
					// commentTime is treated as epoch milliseconds in string form. Non-numeric
					// text throws NumberFormatException, which the catch does not handle.
					if(!TextUtils.isEmpty(commentTime)){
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
	 * This returns null for empty input. Otherwise it returns an array whose entries may be null.
	 * A config is built only when both the server and a non-zero port are present.
	 */
	public static SparseArray<SocketConfig> getFileUploadInfo(String json) {
		SparseArray<SocketConfig> array = null;
		if (!TextUtils.isEmpty(json)) {
			// The capacity is 2 because exactly two keys are stored.
			array = new SparseArray<SocketConfig>(2);
			try {
				JSONObject obj = new JSONObject(json);
				JSONObject videoJsonObj = obj.has("videoFileUploadInfo")?obj.getJSONObject("videoFileUploadInfo"):null;
				SocketConfig videoConfig = null;
				SocketConfig imgConfig = null;
				
				if(videoJsonObj != null){
					String videoServer = videoJsonObj.has("serverIp") ? videoJsonObj.getString("serverIp") : null;
					int videoPort = videoJsonObj.has("port") ? videoJsonObj.getInt("port") : 0;
					if(!TextUtils.isEmpty(videoServer) && videoPort != 0){
						// The third argument is 2 for both the video and the image config.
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
				// A null config is still stored under its key, so get(1) or get(2) can return
				// null. If parsing throws first, neither key is put.
				array.put(1, imgConfig);
	
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return array;
	}
	
	
	public static String getResultCode(String json){
		// This returns "0" when parsing fails or the key is missing. filterData may throw an
		// unchecked exception on bad input, and that is not caught here.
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
		// Only the default differs from getResultCode: "1" here.
		String result = "1";
		
		try {
			JSONObject data = filterData(json);
			result = data.getString("daffleForm");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
		
	}
	
	public static String getResultCodeBaoliao(String json){
		String result = "0";
		
		try {
			// This parses the raw JSON directly, without filterData. A null json goes straight to
			// the JSONObject constructor.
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
		// The shared User instance is updated in place. If parsing fails midway, the fields set
		// before the failure stay changed, and the same instance is still returned.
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
			
			// The server key is "userName", but it is stored as the younth name. nickName is what
			// goes to setUsername.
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
			// The platform list is set on the user before it is filled. Entries whose platformFlag
			// does not map to a PlatformType are skipped.
			if(!isEmptyJSONArray(thirdPlatformJA)){
				List<ThirdPlatform> thirdPlatforms = new ArrayList<ThirdPlatform>();
				// When the array is empty, any platforms bound earlier are kept, not cleared.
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
				// Each role overwrites the previous one, so with roles A and B the user ends with
				// rolecode B.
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
			// false is the fallback both when the key is absent and when parsing fails.
			isExist = jo.getBoolean("isExist",false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isExist;
	}
	

}
