/*
 * Likes comments, both ordinary comments and live-room guest speeches, and keeps a local record of
 * which ones have been liked. Each handle method turns the Comment into a TopComment and stops
 * with a toast if a record already exists. Otherwise it calls the matching add method, which posts
 * the like and stores the record only when the server answers suc 1. The ordinary path also
 * returns the comment's new like count to its callback.
 */
package com.torvevo.taiwanwang.ui.handler;

import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.bean.TopComment;
import com.torvevo.taiwanwang.db.TopCommentDao;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.base.ZanCallbackInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;

import org.xutils.common.Callback;

public class TopCommentHandler {

	/**
	 * 评论的点赞
	 */
	public static void handleTop(final Comment comment,final ZanCallbackInterface callback) {
		// A null comment is ignored, with no toast and no callback.
		if(comment!=null){
			try {
				TopCommentDao topDao=new TopCommentDao();
				final TopComment top=comment.toTopComment();
				// A duplicate is detected from local storage only, and in that case the callback
				// is not called.
				if(topDao.exist(top)){
					ToastUtils.showToast("已经点过点赞");
				}else{	
					addTopDateByContent(top,callback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 评论的点赞
	 */
	public static void liveRoomhandleTop(final Comment comment,final CallbackInterface callback) {
		if(comment!=null){
			try {
				TopCommentDao topDao=new TopCommentDao();
				// This is the same check as handleTop, but it uses the live-room form of the
				// comment.
				final TopComment top=comment.toLiveRoomTopComment();
				if(topDao.exist(top)){
					ToastUtils.showToast("已经点过点赞");
				}else{	
					addLiveRoomTopDateByContent(top,callback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 评论的点赞
	 */
	public static void addTopDateByContent(final TopComment top, final ZanCallbackInterface callback) {
		try {
			Api.addTopDataComment(top.getCommentId(), new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					try {
						JSONObject json = new JSONObject(result);
						// topCount comes from the reply's filtered data through JsonParser and
						// reaches the callback on refusal as well as on success.
						int suc = json.getInt("suc");
						int topCount=JsonParser.filterData(result).getInt("topCount");
						
						if (suc == 1) {
							TopCommentDao topDao = new TopCommentDao();
							// The local record is written only after the server accepts the like.
							topDao.addTop(top);
							ToastUtils.showToast("点赞成功");
						} else {
							ToastUtils.showToast("点赞失败");
						}
						if (callback != null)
							callback.onComplete(suc == 1 ? true : false,topCount);

					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.showToast("点赞失败");
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ToastUtils.showToast("点赞失败");
					// A count of -1 marks a network error, unlike a server refusal, which still
					// carries topCount.
					if (callback != null)
						callback.onComplete(false,-1);
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}

				@Override
				public void onFinished() {
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 评论的点赞
	 */
	public static void addLiveRoomTopDateByContent(final TopComment top, final CallbackInterface callback) {
		try {
			// Live-room likes go to a different endpoint and report only a success flag.
			Api.topGuestSpeech(top.getCommentId(), new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					
					try {
						JSONObject json = new JSONObject(result);
						int suc = json.getInt("suc");
						
						if (suc == 1) {
							TopCommentDao topDao = new TopCommentDao();
							topDao.addTop(top);
							ToastUtils.showToast("点赞成功");
						} else {
							ToastUtils.showToast("点赞失败");
						}
						if (callback != null)
							callback.onComplete(suc == 1 ? true : false);

					} catch (Exception e) {
						// A parse failure shows a toast but leaves the callback uncalled.
						e.printStackTrace();
						ToastUtils.showToast("点赞失败");
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ToastUtils.showToast("点赞失败");
					if (callback != null)
						callback.onComplete(false);
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}

				@Override
				public void onFinished() {
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
