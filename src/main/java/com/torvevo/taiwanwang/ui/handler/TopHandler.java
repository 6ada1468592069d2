/*
 * Likes content items and records them in a local store, so each item is liked once from this
 * device. exist answers synchronously from that store. handleTop checks the store, and when there
 * is no record, addTopDateByContent posts the like and writes the record only after suc is 1.
 */
package com.torvevo.taiwanwang.ui.handler;

import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Top;
import com.torvevo.taiwanwang.db.TopDao;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

public class TopHandler {
	
	/**
	 * 同步查询当前内容是否已点赞
	 * */
	public static boolean exist(final Content content) throws DbException{
		// exist passes DbException on to its caller instead of catching it.
		TopDao topDao=new TopDao();
		Top top=content.toTop();
		return topDao.exist(top);
	}
	
	/**
	 * 为当前内容点赞
	 * */
	public static void handleTop(final Content content,final CallbackInterface callback ) {
		if(content!=null){				
			try {
				TopDao topDao=new TopDao();
				final Top top=content.toTop();
				// An existing record stops the request with a toast and no callback.
				if(topDao.exist(top)){
					ToastUtils.showToast("已经点过赞了");
				}else{					
					addTopDateByContent(top,callback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static void addTopDateByContent(final Top top,final CallbackInterface callback ) {

		try {
			// The server receives the content type and id taken from the Top record.
			Api.addTopDataByContent(top.getContentType(), top.getContentId(),
					new Callback.CommonCallback<String>() {

						@Override
						public void onSuccess(String result) {
							try {
								JSONObject json = new JSONObject(result);
								int suc = json.getInt("suc");
								if (suc == 1) {
									TopDao topDao = new TopDao();
									topDao.addTop(top);
									ToastUtils.showToast("点赞成功");
								}else{
									ToastUtils.showToast("点赞失败");
								}
								// The callback gets true only when suc is 1; a parse failure
								// reaches neither the toast nor the callback.
								if(callback!=null)
								callback.onComplete(suc==1?true:false);
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {

							// A network error reports false without a toast, unlike a server
							// refusal.
							if (callback != null) {
								callback.onComplete(false);
							}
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
