/*
 * Static helpers that save items locally or send recruitment actions to the server. collect writes
 * news content to the local history store. The two network methods hand a request to RecruitApi
 * and turn its outcome into one CallbackInterface.onComplete call with a success flag, a type code
 * and a message. Network errors and cancellations report a fixed failure text, while server
 * replies report their parsed message.
 */
package com.torvevo.taiwanwang.ui.handler;

import android.content.Context;

import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.ui.recruitment.listener.CallbackInterface;

import org.xutils.common.Callback;

public class CollectHandler {

	public static boolean collect(Content content) {
		HistoryDao historyDao = new HistoryDao();
		// Only news content is written here; gallery and video do nothing, and every path returns
		// false.
		if (content.getType() == Content.Type.NEWS) {
			historyDao.getOneUserCollection(content.getId());
			historyDao.saveNews(false, content);

		} else if (content.getType() == Content.Type.GALLERY) {

		} else if (content.getType() == Content.Type.VIDEO) {

		}
		return false;
	}

	public static void getRecruitCollect(Context context, String eventidid, int type, String username, final CallbackInterface callback) {

		// A type of 0 selects "favdel" and any other value, such as 1, selects "fav"; the same
		// type is echoed back in every onComplete call.
		String typefav = "fav";
		if (type == 0) {
			typefav = "favdel";  
		} 
		
		
		try {
			RecruitApi.viewfav(eventidid, typefav, username, new Callback.CommonCallback<String>() {
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					if (callback != null) {
						// Echoing the caller's type lets it tell a failed add from a failed
						// removal.
						callback.onComplete(false, type, "获取失败");
					}
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					if (callback != null) {
						callback.onComplete(false, type, "获取失败");
					}
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String result) {
					System.out.println("====code" + result);
					// Success or failure is decided by the parsed Result, not by the transport,
					// and its message is passed on in both cases.
					Result resultGet = RecuitJsonParser.getResult(result);
					String msg = resultGet.getMsg();
					if (resultGet.isSuccess()){
						if (callback != null) {
							callback.onComplete(true, type, msg);
						}
					}else {
						if (callback != null) {
							callback.onComplete(false, type, msg);
						}
					}

				}
			});
		} catch (Throwable throwable) {
			// If starting the request throws, the exception is only printed and the callback is
			// never invoked.
			throwable.printStackTrace();
		}
	}
	
	

	public static void getRecruitSent(Context context, String eventid, String username, final CallbackInterface callback) {

		// The action code "sq" is fixed, and every report from this request uses type 0.
		String type = "sq";

		try {
			RecruitApi.viewSent(eventid, type, username, new Callback.CommonCallback<String>() {
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					if (callback != null) {
						callback.onComplete(false, 0, "获取失败");
					}
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					if (callback != null) {
						callback.onComplete(false, 0, "获取失败");
					}
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String result) {
					System.out.println("====code" + result);
					Result resultGet = RecuitJsonParser.getResult(result);
					String msg = resultGet.getMsg();
					if (resultGet.isSuccess()){
						if (callback != null) {
							callback.onComplete(true, 0, msg);
						}
					}else {
						if (callback != null) {
							callback.onComplete(false, 0, msg);
						}
					}

				}
			});
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}
	

}
