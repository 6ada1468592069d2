package com.torvevo.taiwanwang.api;

import android.text.TextUtils;
import com.torvevo.taiwanwang.bean.Ad;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Vote;
import com.torvevo.taiwanwang.bean.VoteItem;
import com.torvevo.taiwanwang.ui.liveroom.bean.Barrage;
import com.torvevo.taiwanwang.ui.liveroom.bean.CameraPositionContent;
import com.torvevo.taiwanwang.ui.liveroom.bean.Flower;
import com.torvevo.taiwanwang.ui.liveroom.bean.Reward;
import com.torvevo.taiwanwang.ui.liveroom.bean.TabContent;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

// Turns JSON responses for votes, live rooms, comments, barrages and
// raffles into their bean objects.
public class JsonParser {

	/**
	 * 获取投票item投票选项
	 */
	public static Vote ballotDetailed(String json) {
		// Returns null only if parsing fails before the Vote is built. A failure inside the item
		// loop returns the Vote with the items read so far.
		Vote vote = null;
		try {
			JSONObject root = filterData(json);
			JSONObject dataJA = root.getJSONObject("data");
			int id = dataJA.getInt("id");
			String title = dataJA.getString("title");
			String image = dataJA.getString("ballotImagePath");
			String description = dataJA.getString("description");
			String question = dataJA.getString("subtopicTitle");
			// status defaults to 1 when absent, so voting stays allowed unless the server sends
			// some other value.
			boolean isAllowVote = (dataJA.getInt("status", 1) == 1);
			int total = dataJA.getInt("sum");
			int count = dataJA.getInt("count");
			int multipleChoise = dataJA.getInt("multipleChoise");
			int multiselectNumber = dataJA.getInt("multiselectNumber");
			int drawRaffleId = dataJA.getInt("drawRaffleId");
			boolean isBalloted = dataJA.getBoolean("isBalloted");
			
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
			vote.setType(multipleChoise == 1 ? Vote.Type.multiple : Vote.Type.single);
			vote.setDrawRaffleId(drawRaffleId);
			vote.setMultiselectNumber(multiselectNumber);
			
			JSONArray itemListJA = dataJA.getJSONArray("itemList");
			// On an empty itemList the Vote is returned without voteItems ever being set.
			if(isEmptyJSONArray(itemListJA)) {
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
				// Only an isDefault value of exactly 1 marks the item as default.
				boolean z = obj.getInt("isDefault") == 1;
				
				VoteItem item = new VoteItem();
				item.setItemId(itemId);
				item.setTitle(itemTitle);
				item.setImage(itemImage);
				// Each item receives the vote-wide count field, while amount is used only for the
				// percent.
				item.setCount(count);
				item.setIsDefault(z);
				
				// Percent is truncated toward zero, not rounded: amount 3 of count 8 gives 37.5,
				// stored as 37, so the item percents can sum to less than 100.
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
		// The Vote is created before parsing, so this never returns null. On any failure the
		// caller gets whatever fields were set up to that point.
		Vote vote = new Vote();
		try {
			JSONObject root = filterData(json);
			// count is read from the root, not from the vote object, and it is the divisor for
			// every item's percent below.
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
				// amount is cast to float before dividing by the int count, so the division is
				// fractional. For example, 2 of 3 gives 66.67, stored as 66.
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
		// Stays 0 both for an empty response and for a parse failure, so callers cannot tell these
		// apart from a server suc of 0.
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
		// Contract shared by the list parsers in this file: an empty response yields an empty
		// list, and any parse failure yields null.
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
				// One malformed entry discards the whole list, not only that entry.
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
				// A blank response gives an empty Comment, and a parse failure gives null.
				comment.setMemberId((int)mJSONObject.getInt("guestId"));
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
						List<String> listPictrueList = new ArrayList<String>();
						// A missing or empty pictureList still leaves the comment with an empty,
						// non-null picture list.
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

		// Every field below is required. An exception from any one of them, including the nested
		// vote, comment and donation objects, makes the whole call return null.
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
				// For status 3 the replay URL is used as both replayUrl and the play URL.
				// Otherwise only the play URL is set, from playUrl.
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
				// The backers list is attached only when the array is present, so the content's
				// backers list stays unset otherwise.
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
				// The related vote ids are copied only when a vote object is present.
				if(voteObj!=null){
					
					content.setRelatedVoteId(voteObj.getInt("relatedVoteId"));
					content.setRelatedVoteRaffleId(voteObj.getInt("relatedVoteRaffleId"));
				}
				
				//获取抽奖评论相关的抽奖id
				JSONObject commentObj = mJSONObject.getJSONObject("comment");
				// The raffle id and chance are copied only when a comment object is present.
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
						// The key is read exactly as "shareUlr", and it must match the server's
						// spelling.
						ads.setShareUrl(object.getString("shareUlr"));
						ads.setType(object.getInt("type"));
						// link and adText are optional per ad and fall back to an empty string
						// rather than failing the whole parse.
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
				// Fixed tabs from tabPages come first, and custom tabs are appended after them in
				// server order. Only custom tabs carry sort and text, and only fixed tabs carry
				// tabType.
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
				// donationOption is dereferenced directly, so a response without it fails the
				// whole parse.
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
	 * The bullet responses are parsed with new JSONObject directly rather than through filterData.
	 * Any failure yields false.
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

	public static String sendBulletmessage(String json) {
		// Returns an empty string when the message cannot be read.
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
	 * Always returns a Barrage. The outer fields are assigned only after the nested content
	 * parses, so any failure returns a Barrage with nothing set.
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
			Barrage bullInfo = new Barrage();
			JSONObject obj = object.getJSONObject("content");
			bullInfo.setAmount(obj.getString("amount"));
			// An empty number becomes 0. A non-numeric one throws NumberFormatException, which
			// falls into the catch below.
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
						// Every raffle in this list is typed LOTTERY with lottery type 1.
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
		// The same server id is stored as both id and contentId. Any missing field returns null.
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

	public static Content doDrawRaffle(String json) {
		Content awardContent;
		// A blank response gives an empty Content, and a parse failure gives null.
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
				// The award number is taken from the coins field.
				awardContent.setAwardNum(mJSONObject.getInt("coins"));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return awardContent;
	}
}
