/*
 * Client for the interactive media platform, covering live channels and schedules, live comments,
 * and the disclose program upload, listing and comment endpoints. Every public method starts from
 * getMmsReqParams, which takes the base URL and token from the current Node in ConfigKeep. It then
 * adds its own query parameters and, in some methods, user fields through setUserInfo or
 * setUserNickName or the fixed channel type through setChannleType. Requests go out through the
 * inherited get or post; getFileUploadInfo alone uses syncHttp and returns a String. The void
 * methods report only through the callback, while the rest also return a Cancelable.
 */
package com.torvevo.taiwanwang.api;

import com.torvevo.taiwanwang.bean.Node;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.baoliao.bean.UploadTask;

import org.xutils.common.Callback;

/**
 * 互动平台接口
 */
public class MMSApi extends Api {

	public static ReqParams getMmsReqParams(String methodName) {
		// The Node is read on every call, so a changed base URL or token applies to the next
		// request; if getNode returned null, the next line would throw NullPointerException.
		Node node = ConfigKeep.getNode();
		String mmsUrl = node.getMmsUrl();
		String mmsToken = node.getMmsToken();

		StringBuffer sBuf = new StringBuffer();
		// methodName is appended as is, and every caller here passes a path starting with a slash,
		// such as /discloseInterface/listKeyword.jspa.
		sBuf.append(mmsUrl).append(methodName);

		ReqParams params = new ReqParams(sBuf.toString());
		// The token is added to every request as a query parameter, before any parameters the
		// calling method adds.
		params.addQueryStringParameter("token", mmsToken);
		// Retries are disabled and the connect timeout is 30 * 1000 = 30 000 ms.
		params.setMaxRetryCount(0);
		params.setConnectTimeout(30 * 1000);

		return params;
	}

	/**
	 * 获取直播列表
	 * 
	 * @param type
	 * @param callBack
	 * @throws Throwable
	 */
	public static void listChannel(int type, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams params = getMmsReqParams("/videoPlayInterface/listChannel.jspa");
		// type is passed through unchecked; after it, setNodeCode is applied to the same params,
		// and this is the only method here that calls it.
		params.addQueryStringParameter("type", type);
		// 设置授权码
		setNodeCode(params);
		get(params, callBack);
	}

	/**
	 * purpose:获取频道信息
	 * 
	 * @param channelid
	 * @param callBack
	 * @throws Throwable
	 */
	public static void getChannelInfo(int channelid, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams params = getMmsReqParams("/videoPlayInterface/getChannelInfo.jspa");
		// The query field is channelId with a capital I, although the Java argument is named
		// channelid.
		params.addQueryStringParameter("channelId", channelid);
		get(params, callBack);
	}

	/**
	 * 获取某天的节目信息
	 * 
	 * @param channelid
	 * @param date
	 * @param callBack
	 * @throws Throwable
	 */
	public static void getOneDayScheduleByChannelid(int channelid, String date, Callback.CommonCallback<String> callBack)
			throws Throwable {
		ReqParams params = getMmsReqParams("/videoPlayInterface/getOneDayScheduleByChannelid.jspa");
		// date is sent as the caller's string; no format is applied here.
		params.addQueryStringParameter("channelId", channelid);
		params.addQueryStringParameter("date", date);
		get(params, callBack);
	}

	/**
	 * 获取节目详情
	 * 
	 * @param programCode
	 * @param callBack
	 * @throws Throwable
	 */
	public static void getProgramInfo(String programCode, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams params = getMmsReqParams("/videoPlayInterface/getProgramInfo.jspa");
		params.addQueryStringParameter("programCode", programCode);
		get(params, callBack);
	}

	/**
	 * 获取直播评论列表
	 * 
	 * @param liveChannelid
	 * @param page
	 * @param callBack
	 */
	public static void listCommentOfLiveChannel(int liveChannelid, Page page, Callback.CommonCallback<String> callBack) {
		ReqParams params = getMmsReqParams("/liveCommentInterface/listCommentOfLiveChannel.jspa");
		params.addQueryStringParameter("liveChannelid", liveChannelid);
		// This endpoint names its paging fields pageNo and pageSize, whereas the disclose listings
		// below use page and perPage.
		params.addQueryStringParameter("pageNo", page.getCurrentPage());
		params.addQueryStringParameter("pageSize", page.getPageSize());
		get(params, callBack);
	}

	/**
	 * 发表直播评论
	 * 
	 * @param liveChannelid
	 * @param commentContent
	 * @param callBack
	 */
	public static void addLiveComment(int liveChannelid, String commentContent, Callback.CommonCallback<String> callBack) {
		ReqParams params = getMmsReqParams("/liveCommentInterface/addLiveComment.jspa");
		params.addQueryStringParameter("liveChannelid", liveChannelid);
		params.addQueryStringParameter("commentContent", commentContent);
		// The member fields are read from the User singleton at send time and added after the
		// comment fields.
		setUserInfo(params);
		get(params, callBack);
	}
	
	/**
	 * Copies id, username and photo URL from User.getInstance() into query parameters; the
	 * username is sent under the name memberNickName.
	 */
	protected static void setUserInfo(ReqParams params) {
		User user = User.getInstance();
		params.addQueryStringParameter("memberid", user.getUserId());
		params.addQueryStringParameter("memberNickName", user.getUsername());
		params.addQueryStringParameter("portraitUrl", user.getPhotoUrl());
	}

	/**
	 * Adds the fixed channelType value tvlive; mobileGetChannels, getOnedaySchedules and
	 * CISGetLiveBroadcastPlayURL call it.
	 */
	private static void setChannleType(ReqParams params) {
		params.addQueryStringParameter("channelType", "tvlive");
	}

	/**
	 * 获取频道列表
	 * @param terminalType
	 * @param callBack
	 * @throws Throwable
	 */
	public static void mobileGetChannels(String terminalType, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams params = getMmsReqParams("/videoPlayInterface/mobileGetChannels.jspa");
		params.addQueryStringParameter("terminalType", terminalType);
		setChannleType(params);
		get(params, callBack);
	}

	/**
	 * 根据日期、频道id获取节目表
	 * @param date
	 * @param channelId
	 * @param callBack
	 * @throws Throwable
	 */
	public static void getOnedaySchedules(String date, int channelId,
			Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams params = getMmsReqParams("/videoPlayInterface/getOnedaySchedules.jspa");
		params.addQueryStringParameter("date", date);
		params.addQueryStringParameter("channelId", channelId);
		setChannleType(params);
		get(params, callBack);
	}

	/**
	 * 获取直播播放地址URL
	 * @param id
	 * @param terminalType
	 * @param callBack
	 * @throws Throwable
	 */
	public static void CISGetLiveBroadcastPlayURL(int id,
			String terminalType, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams params = getMmsReqParams("/videoPlayInterface/CISGetLiveBroadcastPlayURL.jspa");
		// id is sent unchanged, and terminalType is whatever the caller passes, as in
		// mobileGetChannels.
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("terminalType", terminalType);
		setChannleType(params);
		get(params, callBack);
	}

	/**
	 * 获取关键字列表
	 * @param callback
	 * @return
	 */ 
	 
	public static Callback.Cancelable listKeyword(Callback.CommonCallback<String> callback) { 
		 
		ReqParams params = getMmsReqParams("/discloseInterface/listKeyword.jspa");

		// Posted with no parameters beyond the token added by getMmsReqParams.
		return post(params, callback);
	}

	/**
	 * 获取文件上传信息（同步请求）
	 * 
	 * @return
	 */

	public static String getFileUploadInfo() {
		ReqParams params = getMmsReqParams("/discloseInterface/getFileUploadInfo.jspa");
		// Returns whatever syncHttp yields for this request instead of reporting through a
		// callback, so the caller receives the response as a String.
		return syncHttp(params);

	}
	 
	/**
	 * 提交 调用接口
	 * @param task
	 * @param programXml
	 * @param callback
	 * @return
	 */ 
	 
	public static Callback.Cancelable addProgram(UploadTask task, String
			programXml, Callback.CommonCallback<String> callback) {

		ReqParams params = getMmsReqParams("/discloseInterface/addProgram.jspa");

		params.addQueryStringParameter("userName", task.getUsername());
		// nickName is filled from the username, the same as in the other addProgram helpers.
		params.addQueryStringParameter("nickName", task.getUsername());
		params.addQueryStringParameter("userId", task.getUserid());
		params.addQueryStringParameter("identity", task.getUseridentity());
		params.addQueryStringParameter("phoneNum", task.getPhone());
		params.addQueryStringParameter("programXml", programXml);

		// Posted, and the returned Cancelable lets the caller abort the submission.
		return post(params, callback);

	}
	
	/**
	 * 根据专辑id分页查询稿件列表 调用接口
	 * 
	 * @param categoryId
	 * @param page
	 * @param callback
	 * @return
	 */

	public static Callback.Cancelable listApprovedProgramByCategoryId(int categoryId,
			Page page, Callback.CommonCallback<String> callback) {

		// Paging uses page from getCurrentPage and perPage from getPageSize, the same field names
		// as the JobApi listing.
		ReqParams params = getMmsReqParams("/discloseInterface/listApprovedProgramByCategoryId.jspa");

		params.addQueryStringParameter("categoryId", categoryId);
		params.addQueryStringParameter("page", page.getCurrentPage());
		params.addQueryStringParameter("perPage", page.getPageSize());

		return get(params, callback);
	}

	/**
	 * 查询专辑列表 调用稿件接口
	 * 
	 * @param callback
	 * @return
	 */

	public static Callback.Cancelable listCategoryByParentId(
			Callback.CommonCallback<String> callback) {
		// Only the token is sent with this request.
		ReqParams params = getMmsReqParams("/discloseInterface/listCategoryByParentId.jspa");

		return get(params, callback);
	}
	
	/**
	 * 根据用户名分页查询稿件列表 调用提交稿件接口
	 * 
	 * @param userName
	 * @param page
	 * @param callback
	 * @return
	 */

	public static Callback.Cancelable listProgramByUser(String userName, Page page,
			Callback.CommonCallback<String> callback) {
		// Lists by the userName argument, not by the User singleton.
		ReqParams params = getMmsReqParams("/discloseInterface/listProgramByUser.jspa");

		params.addQueryStringParameter("userName", userName);
		params.addQueryStringParameter("page", page.getCurrentPage());
		params.addQueryStringParameter("perPage", page.getPageSize());

		return get(params, callback);
	}

	/**
	 * 调用内容详情
	 * 
	 * @param programId
	 * @param callback
	 * @return
	 */

	public static Callback.Cancelable getProgram(int programId,
			Callback.CommonCallback<String> callback) {

		ReqParams params = getMmsReqParams("/discloseInterface/getProgram.jspa");
		// clientType is always the literal android for this detail call.
		params.addQueryStringParameter("clientType", "android");
		params.addQueryStringParameter("programId", programId);

		return get(params, callback);
	}

	/**
	 * 调用评论接口
	 * @param parentId
	 * @param discloseMaterialId
	 * @param commentContent
	 * @param callback
	 * @return
	 */
	public static Callback.Cancelable saveComment(int parentId, int discloseMaterialId,
			String commentContent, Callback.CommonCallback<String> callback) {
		ReqParams params = getMmsReqParams("/disclose/saveComment.jspa");
		params.addQueryStringParameter("parentId", parentId);
		params.addQueryStringParameter("discloseMaterialId",
				discloseMaterialId);
		params.addQueryStringParameter("commentContent", commentContent);
		// The inherited setUserNickName runs after the comment fields are set and before the
		// request is posted.
		setUserNickName(params);
		return post(params, callback);
		
	}
	
	/**
	 * 获取评论list
	 * @param discloseMaterialId
	 * @param page
	 * @param callback
	 * @return
	 */
	public static Callback.Cancelable getComments(int discloseMaterialId,
			Page page, Callback.CommonCallback<String> callback) {
		ReqParams params = getMmsReqParams("/disclose/getComments.jspa");
		params.addQueryStringParameter("discloseMaterialId",
				discloseMaterialId);
		// The page number here comes from getPageNo, whereas the other listings read
		// getCurrentPage.
		params.addQueryStringParameter("page", page.getPageNo());
		params.addQueryStringParameter("perPage", page.getPageSize());
		
		return get(params, callback);
		
	}
	
	/**
	 * 获取推荐稿件列表
	 * @param callback
	 * @return
	 */
	public static Callback.Cancelable listRecommendProgramByCategoryId(
			Callback.CommonCallback<String> callback) {
		ReqParams params = getMmsReqParams("/discloseInterface/listRecommendProgramByCategoryId.jspa");
		
		params.addQueryStringParameter("contentCount", "");

		// Sent with post, like listKeyword and addProgram.
		return post(params, callback);
	}
}
