/*
 * Builds requests for the job-posting and program endpoints under one fixed base path and sends
 * them through the inherited get or post. getJobReqParams is the only builder here: every public
 * method starts from it, adds its query parameters, then hands off with the callback. The listing,
 * detail and submit calls return the Cancelable from get or post so the caller can abort them,
 * while getPublishJobInfo returns nothing and reports only through its callback.
 */
package com.torvevo.taiwanwang.api;

import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.smallvideo.bean.UploadSmallVideoTask;

import org.xutils.common.Callback;

public class JobApi extends Api {
	
	public static ReqParams getJobReqParams(String methodName) {
		StringBuffer sBuf = new StringBuffer();
		sBuf.append("http://media.portal.example:38088/mms4.6/disclose/").append(methodName);

		ReqParams params = new ReqParams(sBuf.toString());
		// Unlike the MMS builder, no token parameter is added; retries are off and the connect
		// timeout is 30 000 ms.
		params.setMaxRetryCount(0);
		params.setConnectTimeout(30 * 1000);
		return params;
	}
	
	/*
	 * 招聘需求接口
	 */

	public static void getPublishJobInfo(String userName, int userId,
			String nickName, String programXml,
			Callback.CommonCallback<String> callBack) {

		ReqParams params = getJobReqParams("zhaoPinAddProgram.jspa");
		params.addQueryStringParameter("userName", userName);
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("nickName", nickName);
		params.addQueryStringParameter("programXml", programXml);
		get(params, callBack);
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

		ReqParams params = getJobReqParams("/listApprovedProgramByCategoryId.jspa");

		params.addQueryStringParameter("categoryId", categoryId);
		// Pages are requested by the Page's current page number and page size, read when this call
		// is made.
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

	public static Callback.Cancelable getJobDetail(int programId,
			Callback.CommonCallback<String> callback) {

		ReqParams params = getJobReqParams("/getProgram.jspa");
		params.addQueryStringParameter("clientType", "android");
		params.addQueryStringParameter("programId", programId);

		return get(params, callback);
	}

	/**
	 * 提交 调用接口
	 * @param task
	 * @param programXml
	 * @param callback
	 * @return
	 */ 
	 
	public static Callback.Cancelable addSmallVideoProgram(UploadSmallVideoTask task, String
			programXml, Callback.CommonCallback<String> callback) {

		ReqParams params = getJobReqParams("/discloseInterface/addProgram.jspa");

		params.addQueryStringParameter("userName", task.getUsername());
		// nickName is filled from the username as well; no separate nickname is read from the
		// task.
		params.addQueryStringParameter("nickName", task.getUsername());
		params.addQueryStringParameter("userId", task.getUserid());
		params.addQueryStringParameter("identity", task.getUseridentity());
		params.addQueryStringParameter("phoneNum", task.getPhone());
		params.addQueryStringParameter("programXml", programXml);

		// Sent with post, while the other calls in this class use get.
		return post(params, callback);

	}

}
