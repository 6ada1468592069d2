package com.torvevo.taiwanwang.api;

import android.text.TextUtils;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Huodong;
import com.torvevo.taiwanwang.bean.HuodongListItem;
import com.torvevo.taiwanwang.bean.Integral;
import com.torvevo.taiwanwang.bean.Program;
import com.torvevo.taiwanwang.bean.Segment;
import com.torvevo.taiwanwang.bean.SponsorUrlListItem;
import com.torvevo.taiwanwang.bean.Stream;
import com.torvevo.taiwanwang.bean.UserBookInData;
import com.torvevo.taiwanwang.styletype.TemplateStyle;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Turns API responses into content, channel, program, integral and
 * activity beans.
 */
public class JsonParser {
	
	/**
	 * 抽奖首页
	 * 
	 * @param json
	 * @return
	 */
	public static List<Content> listAwardByDrawRaffleId(String json) {
		// Empty input gives an empty list, but a parse failure gives null. Callers can use null to
		// tell "failed" apart from "no awards".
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
		// Empty input gives a blank Content, while a failure gives null. A missing "drawRaffleId"
		// or "surplusTimes" counts as a failure.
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
		// On a failure the list keeps the items already added before the bad entry, so callers may
		// get a partial result instead of an error.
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
		// Always returns a list. Empty input and parse failures both give an empty list, or the
		// entries read before the failure.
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
		// Never returns null. If parsing stops partway, the fields set so far stay on the Content
		// and later ones keep their defaults.
		Content content = new Content();
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = filterData(json);
				// The raw object is stored first, so it is kept even when a later field fails to
				// parse.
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
				// The type is always VIDEO here, whatever "contentType" holds. The contentType
				// variable is only reused below for the related items.
				content.setType(Content.Type.VIDEO);
				// Points the viewer needs to play this content.
				int points = object.getInt("points");// 当前点播节目所需积分
				content.setPoints(points);

				// Segments are attached only after all of them are read. A failure inside this
				// loop leaves the Content without segments or related items.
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
						// A fromFlag of 1 marks a related item as a special content entry. Any
						// other value is treated as ordinary content.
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
				// The template style is attached only when the object's text form is non-empty.
				// Otherwise the Content keeps whatever style it had by default.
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
				// Read as-is, without filterData, unlike the content endpoints.
				JSONObject object = new JSONObject(json);
				JSONArray videoListArr = object.getJSONArray("videoList");
				JSONArray audioListArr = object.getJSONArray("audioList");
				// Order matters. Video channels go in first with type 1, then audio channels are
				// appended with type 2 to the same list. If audio fails partway, the video entries
				// are kept.
				list = parserChannelList(videoListArr, list, 1);
				list = parserChannelList(audioListArr, list, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * Adds to the given list and returns that same list. Entries added before a bad item stay, and
	 * the error is only printed.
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
					// This Program holds only the next program's name and start time. The current
					// program is kept as a plain name on the channel.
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
		// Never returns null. The channel fields are set only after the whole stream list parses,
		// so a failure leaves a blank Channel.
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
				// A missing "commentCount" stops the parse at this point, after the streams were
				// read but before anything is stored.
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
		// Empty input gives null. A failure returns the programs read so far.
		if (TextUtils.isEmpty(json)) {
			list = null;
		} else {
			try {
				JSONObject object = new JSONObject(json);
				int channel_id = object.getInt("id");
				String date = object.getString("date");
				// One Channel instance carrying only the id is shared by every Program in the
				// day's list.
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
						// The mobile params are stored unchanged whether or not they are empty.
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
		// Never returns null. The name and streams are set together only after all streams parse.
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
		// Empty input gives null. A failure returns the entries read so far, which may be an empty
		// list.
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
						// The score is kept as a string, exactly as the server sends it.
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
		// Empty input gives null. A failure returns the sign-in entries read so far.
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
		// Empty input gives null. After a failure the Huodong is still returned and may have
		// total, page and count but no activity list.
		if (TextUtils.isEmpty(result)) {

			huodong = null;
		} else {

			try {
				JSONObject obj = filterData(result);
				int total = obj.getInt("total");
				int pageNo = obj.getInt("pageNo");
				int count = obj.getInt("count");
				// The paging fields are stored before the list is read, so they survive a failure
				// in the list.
				huodong.setTotal(total);
				huodong.setPageNo(pageNo);
				huodong.setCount(count);

				JSONArray jsonArr = obj.getJSONArray("activityList");
				List<HuodongListItem> huodongListItemList = new ArrayList<HuodongListItem>();
				// There is no empty check here. A missing "activityList" or "sponsorUrlList" ends
				// parsing for the whole page.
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

					// Each item gets its own sponsor list, which is empty when the array has no
					// entries.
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
		// Returns null both for empty input and when parsing fails, so callers can't tell the two
		// apart; an empty "list" array still gives an empty list.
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
					// Only the first '~' splits the value. "09:00~18:00" gives start "09:00" and
					// end "18:00". "a~b~c" gives end "b~c". A value with no '~' becomes the start
					// time and the end time is empty.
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
					// checkStatus is an int here, while status stays a string.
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
}
