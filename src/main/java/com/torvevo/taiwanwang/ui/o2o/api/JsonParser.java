/*
 * Turns JSON response strings from the group-buying and store endpoints into app beans: Order,
 * EcContent, EcAllBean, UserRating, BusinessUser and Special. Most static methods parse the
 * string, descend into a "datas" object or array, and copy named keys into fresh beans through
 * setters, turning nested arrays into child lists. The methods share only the Gson instance and
 * the empty-array helper, but slogin writes into the BusinessUser singleton. Failure handling
 * differs by method: empty input gives a blank bean, an empty list, false, "" or null, while a
 * parse failure is printed and yields null, a partial list or a partly filled object.
 */
package com.torvevo.taiwanwang.ui.o2o.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvevo.taiwanwang.bean.Special;
import com.torvevo.taiwanwang.ui.o2o.bean.BusinessUser;
import com.torvevo.taiwanwang.ui.o2o.bean.EcAllBean;
import com.torvevo.taiwanwang.ui.o2o.bean.EcContent;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;
import com.torvevo.taiwanwang.ui.o2o.bean.UserRating;
import com.torvevo.taiwanwang.ui.o2o.bean.UserRatingItem;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JsonParser {
	
	/**
	 * One Gson kept for the class and used only by listContentClassifyBySpecialId.
	 */
	private static Gson gson = new Gson();
	/**
	 * Treats a null array and a zero-length array alike, so callers skip their loop in both cases;
	 * for example, "datas": [] returns true and the result list stays empty.
	 */
	private static boolean isEmptyJSONArray(JSONArray mJsonData) {
		if (mJsonData == null || mJsonData.length() == 0)
			return true;
		return false;
	}

	/**
	 * Reads a group-buy detail from the "datas" object. Empty input yields a blank Order rather
	 * than null, but bad JSON or any failing lookup is printed and returns null, so callers must
	 * handle both. The server key "share_url" lands in group_shareurl.
	 */
	public static Order groupbuydetail(String json) {
		if (TextUtils.isEmpty(json)) {
			return new Order();
		}
		try {
			Order order = new Order();
			JSONObject jsonObject = new JSONObject(json);
			jsonObject = jsonObject.getJSONObject("datas");
			order.setGroup_id(jsonObject.getInt("group_id"));
			order.setGroup_name(jsonObject.getString("group_name"));
			order.setStore_id(jsonObject.getInt("store_id"));
			order.setStore_name(jsonObject.getString("store_name"));
			order.setIs_refund(jsonObject.getInt("is_refund"));
			order.setStore_score(jsonObject.getInt("store_score"));
			order.setTelephone(jsonObject.getString("telephone"));
			order.setOriginal_price(jsonObject.getString("original_price"));
			order.setGroup_price(jsonObject.getString("group_price"));
			order.setBuyer_count(jsonObject.getInt("buyer_count"));
			order.setBuyer_limit(jsonObject.getInt("buyer_limit"));
			order.setBuyer_num(jsonObject.getInt("buyer_num"));
			order.setLng(jsonObject.getString("lng"));
			order.setLat(jsonObject.getString("lat"));
			order.setGroup_help(jsonObject.getString("group_help"));
			order.setGroup_intro(jsonObject.getString("group_intro"));
			order.setGroup_pic(jsonObject.getString("group_pic"));
			order.setAddress(jsonObject.getString("address"));
			order.setGroup_shareurl(jsonObject.getString("share_url"));
			return order;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Builds one Order per element of the top-level "datas" array and never returns null. Empty
	 * input gives an empty list, and because the catch sits outside the loop, a failure on element
	 * 3 of 5 returns a list that already holds elements 0 to 2.
	 */
	public static List<Order> groupbuyorder(String json) {
		List<Order> orderList = new ArrayList<>();
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray mJsonData = jsonObject.getJSONArray("datas");
				if (!isEmptyJSONArray(mJsonData)) {
					for (int i = 0; i < mJsonData.length(); i++) {
						Order order = new Order();
						JSONObject obj = mJsonData.getJSONObject(i);
						// In this list the order number comes as "order_out", the price as "price"
						// and the quantity as "number". They map onto order_sn, group_price and
						// buyer_count.
						order.setOrder_sn(obj.getString("order_out"));
						order.setOrder_id(obj.getInt("order_id"));
						order.setStore_id(obj.getInt("store_id"));
						order.setStore_name(obj.getString("store_name"));
						order.setGroup_id(obj.getInt("group_id"));
						order.setGroup_name(obj.getString("group_name"));
						order.setGroup_pic(obj.getString("group_pic"));
						order.setGroup_price(obj.getString("price"));
						order.setBuyer_count(obj.getInt("number"));
						order.setState(obj.getInt("state"));
						order.setBuyer_limit(obj.getInt("buyer_limit"));
						orderList.add(order);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderList;
	}
	
	/**
	 * Parses one purchased group-buy order together with its redemption codes. Empty input gives a
	 * blank Order, and any exception is printed and returns null.
	 */
	public static Order groupbuyContent(String json) {
		 if(TextUtils.isEmpty(json))
		 	return new Order();
		 try {
		 	Order order = new Order();
			JSONObject jsonObject = new JSONObject(json);
			jsonObject = jsonObject.getJSONObject("datas");
			order.setOrder_id(jsonObject.getInt("order_id"));
			order.setStore_id(jsonObject.getInt("store_id"));
			order.setStore_name(jsonObject.getString("store_name"));
			order.setGroup_id(jsonObject.getInt("group_id"));
			order.setGroup_name(jsonObject.getString("group_name"));
			order.setGroup_pic(jsonObject.getString("group_pic"));
			order.setGroup_price(jsonObject.getString("price"));
			order.setBuyer_count(jsonObject.getInt("number"));
			order.setState(jsonObject.getInt("state"));
			order.setUse_time(jsonObject.getString("use_time"));
			order.setAdd_time(jsonObject.getString("add_time"));
			order.setOrder_sn(jsonObject.getString("order_out"));
			order.setStore_score(jsonObject.getInt("store_score"));
			order.setIs_refund(jsonObject.getInt("is_refund"));
			// Each code becomes its own Order that carries only order_pwd_num and order_pwd_state.
			// The list is attached even when the array is null or empty, so an order without codes
			// gets an empty list.
			JSONArray array = jsonObject.getJSONArray("order_pwd");
			List<Order> pwdsList = new ArrayList<>();
			if(!isEmptyJSONArray(array)) {
				for(int i =0;i<array.length();i++) {
					JSONObject object1 = array.getJSONObject(i);
					Order order_pwd = new Order();
					order_pwd.setOrder_pwd_num(object1.getString("order_pwd_num"));
					order_pwd.setOrder_pwd_state(object1.getString("order_pwd_state"));
					pwdsList.add(order_pwd);
				}
			}
			order.setOrder_pwd(pwdsList);
			return order;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reads the short summary returned after placing an order: name, order_sn, price, quantity and
	 * predeposit. It gives a blank Order on empty input and null on failure.
	 */
	public static Order order(String json) {
		if (TextUtils.isEmpty(json))
			return new Order();
		try {
			Order order = new Order();
			JSONObject jsonObject = new JSONObject(json);
			jsonObject = jsonObject.getJSONObject("datas");
			order.setGroup_name(jsonObject.getString("group_name"));
			order.setOrder_sn(jsonObject.getString("order_sn"));
			order.setGroup_price(jsonObject.getString("price"));
			order.setBuyer_count(jsonObject.getInt("number"));
			order.setPredeposit(jsonObject.getString("predeposit"));
			return order;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 生成订单支付时返回值解析
	 * */
	public static Order repayment(String json) {
		// Reads the same fields as order, plus group_intro. Each lookup stands alone, so only
		// which keys are present matters, not their order.
		if (TextUtils.isEmpty(json))
			return new Order();
		try {
			Order order = new Order();
			JSONObject jsonObject = new JSONObject(json);
			jsonObject = jsonObject.getJSONObject("datas");
			order.setGroup_name(jsonObject.getString("group_name"));
			order.setBuyer_count(jsonObject.getInt("number"));
			order.setGroup_price(jsonObject.getString("price"));
			order.setOrder_sn(jsonObject.getString("order_sn"));
			order.setGroup_intro(jsonObject.getString("group_intro"));
			order.setPredeposit(jsonObject.getString("predeposit"));
			return order;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Returns null for empty input, not an empty UserRating. Only JSONException is caught: a JSON
	 * failure returns the UserRating with whatever was set before it, while a non-numeric
	 * comment_id or amount_score makes Integer.parseInt throw NumberFormatException out to the
	 * caller.
	 */
	public static UserRating getRatingList(String json) {
		UserRating mUserRating = null;
		if (TextUtils.isEmpty(json))
			return null;
		mUserRating = new UserRating();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// The summary fields code, store_score, count and haveMore sit at the top level beside
			// "datas". All four are read before any setter runs, so a failure among them leaves
			// the UserRating at its defaults.
			int code = jsonObject.getInt("code");
			int store_score = jsonObject.getInt("store_score");
			int count = jsonObject.getInt("count");
			boolean hasMore = jsonObject.getBoolean("haveMore");
			mUserRating.setCode(code);
			mUserRating.setStore_score(store_score);
			mUserRating.setCount(count);
			mUserRating.setHaveMore(hasMore);
			// An empty array just skips the loop. The item list is attached only after every item
			// parses, so a failure part way drops the items read so far.
			JSONArray mJsonArray = jsonObject.getJSONArray("datas");
			List<UserRatingItem> mUserRatingItem = new ArrayList<UserRatingItem>();
			for (int i = 0; i < mJsonArray.length(); i++) {
				UserRatingItem mUserRatingitem = new UserRatingItem();
				JSONObject obj = mJsonArray.getJSONObject(i);
				// comment_id and amount_score are parsed from their string form; for example, "4"
				// gives 4, but "4.5" throws NumberFormatException.
				int commentid = Integer.parseInt(obj.getString("comment_id"));
				String membername = obj.getString("member_name");
				String comment = obj.getString("comment");
				String photo = obj.getString("photo");
				String addtime = obj.getString("add_time");
				String personCost = obj.getString("person_cost");
				String avatar = obj.getString("avatar");
				int amountScore = Integer.parseInt(obj.getString("amount_score"));
				mUserRatingitem.setComment(comment);
				mUserRatingitem.setCommentid(commentid);
				mUserRatingitem.setMembername(membername);
				mUserRatingitem.setPhoto(photo);
				mUserRatingitem.setPersonCost(personCost);
				mUserRatingitem.setAvatar(avatar);
				mUserRatingitem.setAmountScore(amountScore);
				mUserRatingitem.setAddtime(addtime);
				mUserRatingItem.add(mUserRatingitem);
			}
			mUserRating.setDatas(mUserRatingItem);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mUserRating;
	}
	
	/**
	 * Builds a two-level category list. The first entry is an "All" (全部) bean holding only a
	 * title, followed by one bean per parent class, each carrying its sub-classes. Empty input
	 * gives an empty list and a failure gives null.
	 */
	public static List<EcAllBean> category(String json) {
		if (TextUtils.isEmpty(json))
			return new ArrayList<>();
		try {
			List<EcAllBean> parentList = new ArrayList<>();
			JSONObject jsonObject = new JSONObject(json);
			jsonObject = jsonObject.getJSONObject("datas");
			JSONArray mJsonData = jsonObject.getJSONArray("parent_class");
			EcAllBean contentAll = new EcAllBean();
			contentAll.setTitlt("全部");
			parentList.add(contentAll);
			if(!isEmptyJSONArray(mJsonData)) {
				for (int i = 0; i < mJsonData.length(); i++) {
				    EcAllBean content = new EcAllBean();
					JSONObject obj = mJsonData.getJSONObject(i);
					content.setClass_id(obj.getString("class_id"));
					content.setTitlt(obj.getString("class_name"));
					content.setNum(obj.getString("store_count"));
					JSONArray ay = obj.getJSONArray("class");
					List<EcAllBean> mList = new ArrayList<EcAllBean>();
					// The same contentAll instance heads the parent list and every child list.
					// With two parent classes, that one object appears three times, and changing
					// its fields changes all of them.
					mList.add(contentAll);
					if(!isEmptyJSONArray(ay)) {
						for (int j = 0; j < ay.length(); j++) {
						    EcAllBean mc = new    EcAllBean();
							JSONObject jsonobj = ay.getJSONObject(j);
							mc.setClass_id(jsonobj.getString("class_id"));
							mc.setTitlt(jsonobj.getString("class_name"));
							mc.setNum(jsonobj.getString("store_count"));
							mList.add(mc);
						}
					}
					content.setMlist(mList);
					parentList.add(content);
				}
			}
			return parentList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads "recommend_datas" from the top level of the response, not from "datas". Each element
	 * becomes one flat EcContent, with store_id as id and "pic" as the image URL. Empty input
	 * gives an empty list and a failure gives null.
	 */
	public static List<EcContent> homerecommendList(String json) {
		if (TextUtils.isEmpty(json))
		 	return new ArrayList<>();
		try {
			List<EcContent> contentlist = new ArrayList<EcContent>();
			JSONObject jsonObject = new JSONObject(json);
			JSONArray mJsonData = jsonObject
					.getJSONArray("recommend_datas");
			if(!isEmptyJSONArray(mJsonData)) {
				for (int i = 0; i < mJsonData.length(); i++) {
				    EcContent content = new EcContent();
					JSONObject obj = mJsonData.getJSONObject(i);
					content.setId(obj.getInt("store_id"));
					content.setTitle(obj.getString("store_name"));
					content.setGroup_id(obj.getInt("group_id"));
					content.setGroup_name(obj.getString("group_name"));
					content.setBuyer_num(obj.getInt("buyer_num"));
					content.setImageUrl(obj.getString("pic"));
					content.setGroup_price(obj.getString("group_price"));
					contentlist.add(content);
				}
			}
			return contentlist;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each store in "datas" gets its "groupbuy_lists" as a child item list, attached even when
	 * that list is empty. A failure anywhere, even inside one store's deals, discards the whole
	 * result and returns null.
	 */
	public static List<EcContent> homeList(String json) {
		if (TextUtils.isEmpty(json))
		 	return new ArrayList<>();
		try {
			List<EcContent> contentlist = new ArrayList<EcContent>();
			JSONObject jsonObject = new JSONObject(json);
			JSONArray mJsonData = jsonObject
					.getJSONArray("datas");
			if(!isEmptyJSONArray(mJsonData)) {
				for (int i = 0; i < mJsonData.length(); i++) {
				    EcContent content = new EcContent();
					JSONObject obj = mJsonData.getJSONObject(i);
					content.setId(obj.getInt("store_id"));
					content.setTitle(obj.getString("store_name"));
					content.setClass_name(obj.getString("class_name"));
					content.setStore_score(obj.getInt("store_score"));
					JSONArray ay = obj
							.getJSONArray("groupbuy_lists");
					List<EcContent> mcList = new ArrayList<EcContent>();
					if(!isEmptyJSONArray(ay)) {
						for (int j = 0; j < ay.length(); j++) {
						    EcContent mc = new EcContent();
							JSONObject jsonmObject = ay.getJSONObject(j);
							mc.setGroup_name(jsonmObject.getString("group_name"));
							mc.setGroup_id(jsonmObject.getInt("group_id"));
							mc.setOriginal_price(jsonmObject.getString("original_price"));
							mc.setGroup_price(jsonmObject
									.getString("group_price"));
							mc.setImageUrl(jsonmObject.getString("group_pic"));
							mc.setBuyer_num(jsonmObject.getInt("buyer_num"));
							mcList.add(mc);
						}
					}
					content.setmItemList(mcList);
					contentlist.add(content);
				}
			}
			return contentlist;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses one store page with its deals. Empty input gives a blank EcContent and a failure
	 * gives null.
	 */
	public static EcContent store(String json) {
		if (TextUtils.isEmpty(json))
		 	return new EcContent();
		try {
			EcContent content = new EcContent();
			JSONObject jsonObject = new JSONObject(json);
			jsonObject = jsonObject
					.getJSONObject("datas");
			content.setId(jsonObject.getInt("store_id"));
			content.setTitle(jsonObject.getString("store_name"));
			content.setStore_score(jsonObject.getInt("store_score"));
			content.setComment_counts(jsonObject.getString("comment_counts"));
			content.setPerson_consume(jsonObject.getString("person_consume"));
			content.setImageUrl(jsonObject.getString("logo"));
			content.setShareUrl(jsonObject.getString("share_url"));
			content.setDescription(jsonObject.getString("description"));
			content.setAddress(jsonObject.getString("address"));
			content.setBusiness_hour(jsonObject.getString("business_hour"));
			content.setTelephone(jsonObject.getString("telephone"));
			content.setWay(jsonObject.getString("way"));
			content.setLng(jsonObject.getString("lng"));
			content.setLat(jsonObject.getString("lat"));
			JSONArray ay = jsonObject
					.getJSONArray("groupbuy_lists");
			List<EcContent> mcList = new ArrayList<EcContent>();
			// The child list is attached only when "groupbuy_lists" has items. A store with no
			// deals keeps mItemList at EcContent's default, unlike homeList, which always attaches
			// a list.
			if(!isEmptyJSONArray(ay)) {
				for (int i = 0; i < ay.length(); i++) {
				    EcContent mc = new EcContent();
					JSONObject obj = ay.getJSONObject(i);
					mc.setGroup_name(obj.getString("group_name"));
					mc.setGroup_id(obj.getInt("group_id"));
					mc.setGroup_price(obj.getString("group_price"));
					mc.setOriginal_price(obj.getString("original_price"));
					mc.setBuyer_num(obj.getInt("buyer_num"));
					mc.setSettlel_price(obj.getString("settlel_price"));
					mcList.add(mc);
				}
				content.setmItemList(mcList);
			}
			return content;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the array nested at datas.comment. Here comment_id and amount_score come through
	 * getInt rather than the string parsing used in getRatingList. Empty input gives an empty list
	 * and a failure gives null.
	 */
	public static List<UserRatingItem> comment(String json) {
		if (TextUtils.isEmpty(json)) 
		  return new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject mJsonObject = jsonObject.getJSONObject("datas");
			JSONArray ay = mJsonObject.getJSONArray("comment");
			List<UserRatingItem> mCommentList = new ArrayList<UserRatingItem>();
			if(!isEmptyJSONArray(ay)) {
				for (int i = 0; i < ay.length(); i++) {
				    UserRatingItem mComment = new UserRatingItem();
					JSONObject obj = ay.getJSONObject(i);
					mComment.setCommentid(obj.getInt("comment_id"));
					mComment.setComment(obj.getString("comment"));
					mComment.setAvatar(obj.getString("avatar"));
					mComment.setMembername(obj.getString("member_name"));
					mComment.setAddtime(obj.getString("add_time"));
					mComment.setAmountScore(obj.getInt("amount_score"));
					mCommentList.add(mComment);
				}
			}
			return mCommentList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Reads datas.goods into bare EcContent items that hold only id (from goods_id), title and
	 * image URL. Empty input gives an empty list and a failure gives null.
	 */
	public static List<EcContent> recommedate(String json) {
		if (TextUtils.isEmpty(json))
		  return new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject mJsonObject = jsonObject.getJSONObject("datas");
			JSONArray ay = mJsonObject.getJSONArray("goods");
			List<EcContent> mList = new ArrayList<EcContent>();
			if(!isEmptyJSONArray(ay)) {
				for (int i = 0; i < ay.length(); i++) {
				    EcContent mContent = new EcContent();
					JSONObject obj = ay.getJSONObject(i);
					mContent.setId(obj.getInt("goods_id"));
					mContent.setTitle(obj.getString("goods_name"));
					mContent.setImageUrl(obj.getString("goods_pic"));
					mList.add(mContent);
				}
			}
			return mList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns true only when the top-level "suc" equals 1; suc 0 or 2 gives false. Empty input and
	 * a failed read also give false, so a caller cannot tell a failure reply from an unreadable
	 * one.
	 */
	public static boolean isSuccess(String json) {
		boolean isSuccess = false;
		int suc = 0;
		if (TextUtils.isEmpty(json))
			return isSuccess;
		try {
			JSONObject jsonObject = new JSONObject(json);
			suc = jsonObject.getInt("suc");
			if (suc == 1) {
				isSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * Returns the top-level "message", or "" when the input is empty or the read fails.
	 */
	public static String getMessage(String json) {
		String mMessage = "";
		if (TextUtils.isEmpty(json))
			return mMessage;
		try {
			JSONObject jsonObject = new JSONObject(json);
			mMessage = jsonObject.getString("message");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mMessage;
	}

	/**
	 * Writes the store login result into the shared BusinessUser singleton and returns that same
	 * object, so every holder of the instance sees the new store_id and store_name. Empty input
	 * returns it unchanged.
	 */
	public static BusinessUser slogin(String json) {
		BusinessUser mStoreUser = BusinessUser.getInstance();
		if (TextUtils.isEmpty(json))
			return mStoreUser;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject mJsonObject = jsonObject.getJSONObject("datas");
			// Both values are read before either setter runs. If reading store_name throws, the
			// singleton keeps its earlier store_id as well, instead of mixing old and new values.
			String store_id = mJsonObject.getString("store_id");
			String store_name = mJsonObject.getString("store_name");
			mStoreUser.setStore_id(store_id);
			mStoreUser.setStore_name(store_name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mStoreUser;
	}

	/**
	 * Lists a store's own group-buys from the "datas" array. Like groupbuyorder, it never returns
	 * null and keeps the items parsed before a failure.
	 */
	public static List<Order> storegroupbuy(String json) {
		List<Order> orderList = new ArrayList<Order>();
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray mJsonData = jsonObject.getJSONArray("datas");
				if (!isEmptyJSONArray(mJsonData)) {
					for (int i = 0; i < mJsonData.length(); i++) {
						Order order = new Order();
						JSONObject obj = mJsonData.getJSONObject(i);
						order.setGroup_id(obj.getInt("group_id"));
						order.setGroup_name(obj.getString("group_name"));
						order.setGroup_pic(obj.getString("group_pic"));
						order.setOriginal_price(obj.getString("original_price"));
						order.setGroup_price(obj.getString("group_price"));
						order.setBuyer_count(obj.getInt("buyer_count"));
						order.setBuyer_num(obj.getInt("buyer_num"));
						order.setStart_time(obj.getString("start_time"));
						order.setEnd_time(obj.getString("end_time"));
						order.setState(obj.getInt("state"));
						orderList.add(order);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderList;
	}

	/**
	 * Lists orders placed at a store, keeping the items parsed before a failure. Here "number"
	 * goes into buyer_num, while groupbuyorder puts the same key into buyer_count, so screens
	 * showing the two lists need different getters.
	 */
	public static List<Order> storeorder(String json) {
		List<Order> orderList = new ArrayList<>();
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray mJsonData = jsonObject.getJSONArray("datas");
				if (!isEmptyJSONArray(mJsonData)) {
					for (int i = 0; i < mJsonData.length(); i++) {
						Order order = new Order();
						JSONObject obj = mJsonData.getJSONObject(i);
						order.setOrder_id(obj.getInt("order_id"));
						order.setOrder_sn(obj.getString("order_out"));
						order.setGroup_id(obj.getInt("group_id"));
						order.setGroup_name(obj.getString("group_name"));
						order.setGroup_price(obj.getString("price"));
						order.setBuyer_num(obj.getInt("number"));
						order.setState(obj.getInt("state"));
						order.setAdd_time(obj.getString("add_time"));
						order.setUse_time(obj.getString("use_time"));
						order.setRefund_time(obj.getString("refund_time"));
						order.setMember_name(obj.getString("member_name"));
						orderList.add(order);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderList;
	}

	/**
	 * Parses one order as seen from the store's side. It gives a blank Order on empty input and
	 * null on failure.
	 */
	public static Order orderContent(String json) {
		if (TextUtils.isEmpty(json)) {
			return new Order();
		}
		try {
			Order order = new Order();
			JSONObject jsonObject = new JSONObject(json);
			JSONObject datas = jsonObject.getJSONObject("datas");
			order.setOrder_sn(datas.getString("order_out"));
			order.setGroup_name(datas.getString("group_name"));
			order.setGroup_pic(datas.getString("group_pic"));
			// The server's "price" is stored as original_price and "group_price" as group_price.
			// "mobile" lands in telephone.
			order.setOriginal_price((datas.getString("price")));
			order.setGroup_price(datas.getString("group_price"));
			order.setBuyer_num(datas.getInt("number"));
			order.setState(datas.getInt("state"));
			order.setAdd_time(datas.getString("add_time"));
			order.setMember_name(datas.getString("member_name"));
			order.setTelephone(datas.getString("mobile"));
			// Codes here use the keys "order_pwd" and "state", not the "order_pwd_num" and
			// "order_pwd_state" read by groupbuyContent, though both fill the same Order fields.
			// Only null is checked, so an empty array still attaches an empty list.
			JSONArray array = datas.getJSONArray("order_pwd");
			List<Order> orderPwdList = new ArrayList<Order>();
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					Order orderPwd = new Order();
					JSONObject objectOrderPwd = array.getJSONObject(i);
					orderPwd.setOrder_pwd_num(objectOrderPwd.getString("order_pwd"));
					orderPwd.setOrder_pwd_state(objectOrderPwd.getString("state"));
					orderPwdList.add(orderPwd);
				}
			  order.setOrder_pwd(orderPwdList);
			}
			return order;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Maps the whole response onto Special by field name through Gson, with no try block, so
	 * malformed input throws to the caller. Gson returns null for a null string.
	 */
	public static Special listContentClassifyBySpecialId(String result) {
        return gson.fromJson(result, Special.class);
    }
}
