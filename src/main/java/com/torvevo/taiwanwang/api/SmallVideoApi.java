/*
 * Builds small-video requests against three fixed base paths on the same media server. Each
 * builder adds the MMS token from ConfigKeep's Node, disables retries and sets a 30 000 ms connect
 * timeout. getVideoReqParams serves the upload call, getVideoListReqParams serves the album
 * listing, and getVideoDetailReqParams serves the detail lookup, where the caller supplies the
 * rest of the path.
 */
package com.torvevo.taiwanwang.api;

import com.torvevo.taiwanwang.bean.Node;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.smallvideo.bean.UploadSmallVideoTask;

import org.xutils.common.Callback;

public class SmallVideoApi extends Api {
	public static ReqParams getVideoReqParams(String methodName) {
		Node node = ConfigKeep.getNode();
		// Only the token comes from the Node; unlike MMSApi, the base URL does not, so a node
		// change alters the token but not the host.
		String mmsToken = node.getMmsToken();
		StringBuffer sBuf = new StringBuffer();
		// Callers pass a bare file name such as addProgram.jspa, because this base already ends
		// with a slash.
		sBuf.append("http://media.portal.example:38088/mms4.6/discloseInterface/").append(methodName);

		ReqParams params = new ReqParams(sBuf.toString());
		params.addQueryStringParameter("token", mmsToken);
		params.setMaxRetryCount(0);
		params.setConnectTimeout(30 * 1000);

		return params;
	}

	/**
	 * 视频专辑列表
	 * 
	 * @param methodName
	 * @return
	 */
	public static ReqParams getVideoListReqParams(String methodName) {
		Node node = ConfigKeep.getNode();
		String mmsToken = node.getMmsToken();

		StringBuffer sBuf = new StringBuffer();
		// Same setup as getVideoReqParams except that the base points at the disclose directory
		// rather than discloseInterface.
		sBuf.append("http://media.portal.example:38088/mms4.6/disclose/").append(methodName);

		ReqParams params = new ReqParams(sBuf.toString());
		params.addQueryStringParameter("token", mmsToken);
		params.setMaxRetryCount(0);
		params.setConnectTimeout(30 * 1000);
		return params;
	}
	
	public static ReqParams getVideoDetailReqParams(String methodName) {
		Node node = ConfigKeep.getNode();
		String mmsToken = node.getMmsToken();

		StringBuffer sBuf = new StringBuffer();
		// This base stops at the version directory, so callers include the sub-path, as
		// getVideoUrl does with discloseInterface/getProgram.jspa.
		sBuf.append("http://media.portal.example:38088/mms4.6/").append(methodName);

		ReqParams params = new ReqParams(sBuf.toString());
		params.addQueryStringParameter("token", mmsToken);
		params.setMaxRetryCount(0);
		params.setConnectTimeout(30 * 1000);
		return params;
	}

	/**
	 * 提交
	 * 
	 * @param task
	 * @param programXml
	 * @param callback
	 * @return
	 */

	public static Callback.Cancelable addSmallVideoProgram(UploadSmallVideoTask task, String programXml,
			Callback.CommonCallback<String> callback) {

		ReqParams params = getVideoReqParams("addProgram.jspa");

		params.addQueryStringParameter("userName", task.getUsername());
		// nickName repeats the username; no separate nickname is read from the task.
		params.addQueryStringParameter("nickName", task.getUsername());
		params.addQueryStringParameter("userId", task.getUserid());
		params.addQueryStringParameter("identity", task.getUseridentity());
		params.addQueryStringParameter("phoneNum", task.getPhone());
		params.addQueryStringParameter("programXml", programXml);

		// Posted, and the returned Cancelable can abort the upload submission.
		return post(params, callback);

	}

	/**
	 * 根据专辑id分页查询稿件列表
	 * 
	 * @param categoryId
	 * @param page
	 * @param callback
	 * @return
	 */

	public static Callback.Cancelable listApprovedProgramByCategoryId(int categoryId, Page page,
			Callback.CommonCallback<String> callback) {

		ReqParams params = getVideoListReqParams("listApprovedProgramByCategoryId.jspa");

		params.addQueryStringParameter("categoryId", categoryId);
		// Paging fields come from the Page at call time: page from getCurrentPage and perPage from
		// getPageSize.
		params.addQueryStringParameter("page", page.getCurrentPage());
		params.addQueryStringParameter("perPage", page.getPageSize());

		return get(params, callback);
	}
	

	/**
	 * 获取视频文件URL
	 * @param programId
	 * @param callback
	 * @return
	 */
	public static Callback.Cancelable getVideoUrl(int programId,
			Callback.CommonCallback<String> callback) {

		ReqParams params = getVideoDetailReqParams("discloseInterface/getProgram.jspa");
		// clientType is fixed to android, and programId selects the item whose video URL comes
		// back.
		params.addQueryStringParameter("clientType", "android");
		params.addQueryStringParameter("programId", programId);

		return get(params, callback);
	}
}
