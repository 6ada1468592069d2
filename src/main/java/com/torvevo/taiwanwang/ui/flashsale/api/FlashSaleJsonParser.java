/*
 * Turns JSON response strings from the flash-sale server calls into the screen's bean objects. The
 * results are FlashSaleContent lists and trees, a CommentStore, FlashCar and FlashOrder
 * structures, FlashReturn items, or plain values such as a count, a flag or a string. Every public
 * method is static and stateless: it first treats a null or empty input as a case of its own, then
 * builds a JSONObject and walks named keys, with the shared isEmptyJSONArray check guarding each
 * array loop. Failure handling differs by method: some catch any exception and return null, while
 * others return whatever was filled in before the failing key. Callers must therefore check each
 * method for both null and partly filled results.
 */
package com.torvevo.taiwanwang.ui.flashsale.api;

import android.text.Html;
import android.text.TextUtils;

import com.torvevo.taiwanwang.ui.flashsale.bean.CommentStore;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashCar;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashOrder;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashReturn;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * Has no fields, so every result depends only on the string passed in and calls may come in any
 * order.
 */
public class FlashSaleJsonParser {
	/**
	 * Treats a null array and a zero-length array alike, so each loop guarded by it is skipped in
	 * both cases and the caller keeps its empty list.
	 */
	private static boolean isEmptyJSONArray(JSONArray jsonArray) {
		if (jsonArray == null || jsonArray.length() == 0)
			return true;
		else
			return false;
	}

	/**
	 * Builds the home page as one flat list of sections told apart by style. Index 0 is style 1
	 * with the recommend_datas items, index 1 is style 2 with the goods_category_datas items plus
	 * a fixed trailing entry, and each datas element adds one style 3 section after them. For
	 * example, two datas elements give a list of four sections. Empty input gives an empty list.
	 */
	public static List<FlashSaleContent> homepage_flashSales(String strJson) {
		List<FlashSaleContent> contentList = null;
		if (TextUtils.isEmpty(strJson)) {
			contentList = new ArrayList<FlashSaleContent>();
		} else {
			try {
				contentList = new ArrayList<FlashSaleContent>();
				FlashSaleContent contentRe = new FlashSaleContent();// 推荐
				JSONObject jsonObject = new JSONObject(strJson);
				List<FlashSaleContent> contentListReCommend = new ArrayList<FlashSaleContent>();
				// Each recommend item keeps only id, name and image; the items keep the server's
				// array order.
				JSONArray jsonArrayRecommd = jsonObject
						.getJSONArray("recommend_datas");
				if (!isEmptyJSONArray(jsonArrayRecommd)) {
					for (int i = 0; i < jsonArrayRecommd.length(); i++) {
						FlashSaleContent content = new FlashSaleContent();
						JSONObject obj = jsonArrayRecommd.getJSONObject(i);
						content.setId(obj.getInt("id"));
						content.setTitle(obj.getString("name"));
						content.setImageUrl(obj.getString("image"));
						contentListReCommend.add(content);
					}
				}
				// The recommend wrapper is added even when recommend_datas is empty, so on success
				// positions 0 and 1 always hold the style 1 and style 2 sections.
				contentRe.setStyle(1);
				contentRe.setListItemReCommed(contentListReCommend);
				contentList.add(contentRe);

				FlashSaleContent contentGoods = new FlashSaleContent();// 弹性布局数据list
				List<FlashSaleContent> contentgood = new ArrayList<FlashSaleContent>();
				JSONArray jsonArraygood = jsonObject
						.getJSONArray("goods_category_datas");
				if (!isEmptyJSONArray(jsonArraygood)) {
					for (int i = 0; i < jsonArraygood.length(); i++) {
						FlashSaleContent content = new FlashSaleContent();
						JSONObject obj = jsonArraygood.getJSONObject(i);
						content.setId(obj.getInt("id"));
						content.setTitle(obj.getString("name"));
						content.setImageUrl(obj.getString("image"));
						contentgood.add(content);
					}
				}

				// Appended after the server categories with id 0 and the title "分类", so the style
				// 2 list has at least one entry even when goods_category_datas is empty.
				FlashSaleContent contentall = new FlashSaleContent();
				contentall.setId(0);
				contentall.setTitle("分类");
				contentgood.add(contentall);

				contentGoods.setStyle(2);
				contentGoods.setListItemGoods(contentgood);
				contentList.add(contentGoods);

				JSONArray jsonArray = jsonObject.getJSONArray("datas");
				if (!isEmptyJSONArray(jsonArray)) {
					// Each datas element becomes its own style 3 section, titled by dataName and
					// carrying its type, with its contents array mapped to child items of id, name
					// and image.
					for (int i = 0; i < jsonArray.length(); i++) {
						FlashSaleContent content = new FlashSaleContent();
						JSONObject obj = jsonArray.getJSONObject(i);
						content.setTitle(obj.getString("dataName"));
						content.setType(obj.getInt("type"));

						JSONArray array = obj.getJSONArray("contents");
						List<FlashSaleContent> mcList = new ArrayList<FlashSaleContent>();
						if (!isEmptyJSONArray(array)) {
							for (int j = 0; j < array.length(); j++) {
								FlashSaleContent mc = new FlashSaleContent();
								JSONObject jsonmObject = array.getJSONObject(j);
								mc.setTitle(jsonmObject.getString("name"));
								mc.setId(jsonmObject.getInt("id"));
								mc.setImageUrl(jsonmObject.getString("image"));
								mcList.add(mc);
							}
						}
						content.setStyle(3);
						content.setListItem(mcList);
						contentList.add(content);
					}
				}
			} catch (Exception e) {
				// Catching every exception type means a failed lookup anywhere, even in the last
				// section, discards the whole page and returns null rather than the sections built
				// so far.
				e.printStackTrace();
				contentList = null;
			}
		}

		return contentList;
	}

	/**
	 * Parses the category tree. Each datas element becomes a top-level item with id and name, and
	 * its nested leafdatas become children through getFlashSaleSortList. Empty input gives an
	 * empty list. An exception at the top level returns null, while JSON errors inside the nested
	 * levels are handled by the helper.
	 */
	public static List<FlashSaleContent> goods_category(String strJson) {
		List<FlashSaleContent> contentList = null;
		if (TextUtils.isEmpty(strJson)) {
			contentList = new ArrayList<FlashSaleContent>();
		} else {
			try {
				contentList = new ArrayList<FlashSaleContent>();

				JSONObject jsonObject = new JSONObject(strJson);
				JSONArray jsonArray = jsonObject.getJSONArray("datas");
				if (!isEmptyJSONArray(jsonArray)) {
					for (int i = 0; i < jsonArray.length(); i++) {
						FlashSaleContent content = new FlashSaleContent();
						JSONObject obj = jsonArray.getJSONObject(i);
						content.setId(obj.getInt("id"));
						content.setTitle(obj.getString("name"));
						// The recursive helper catches its own JSONException, so a bad nested node
						// only shortens that branch instead of nulling the whole tree.
						List<FlashSaleContent> contentListleaf = getFlashSaleSortList(obj);
						if (!FlashSaleContent
								.isEmptyFlashSale(contentListleaf)) {
							content.setListItem(contentListleaf);
						}

						contentList.add(content);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				contentList = null;
			}
		}
		return contentList;
	}

	// 递归解析 leafdatas 子分类
	private static List<FlashSaleContent> getFlashSaleSortList(JSONObject obj) {
		// Recurses once per nesting level of leafdatas: each child reads id and name, then calls
		// this method on its own object, so a path three levels deep makes three nested calls. A
		// JSONException at a level is caught at that level, which returns the children collected
		// before the failure; the result is never null. Other exception types pass up to the
		// caller.
		List<FlashSaleContent> flashSaleLists = new ArrayList<FlashSaleContent>();
		try {

			JSONArray jsonArrayleaf = obj.getJSONArray("leafdatas");
			if (!isEmptyJSONArray(jsonArrayleaf)) {
				for (int j = 0; j < jsonArrayleaf.length(); j++) {
					JSONObject objleaf = jsonArrayleaf.getJSONObject(j);
					FlashSaleContent contentleaf = new FlashSaleContent();

					contentleaf.setId(objleaf.getInt("id"));
					contentleaf.setTitle(objleaf.getString("name"));
					List<FlashSaleContent> contentItemListleaf = getFlashSaleSortList(objleaf);
					// Same rule as the top level: an empty child list is not attached, so leaves
					// carry no list set by this method.
					if (!FlashSaleContent.isEmptyFlashSale(contentItemListleaf)) {
						contentleaf.setListItem(contentItemListleaf);
					}
					flashSaleLists.add(contentleaf);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flashSaleLists;
	}

	/**
	 * Maps each datas element to a goods item with id, name, image and a price kept as the
	 * server's string. Empty input gives an empty list and any exception returns null.
	 */
	public static List<FlashSaleContent> getFlashSalesGoods(String strJson) {
		List<FlashSaleContent> contentList = null;
		if (TextUtils.isEmpty(strJson)) {
			contentList = new ArrayList<FlashSaleContent>();
		} else {
			try {
				contentList = new ArrayList<FlashSaleContent>();
				JSONObject jsonObject = new JSONObject(strJson);
				JSONArray jsonArray = jsonObject.getJSONArray("datas");
				if (!isEmptyJSONArray(jsonArray)) {
					for (int i = 0; i < jsonArray.length(); i++) {
						FlashSaleContent content = new FlashSaleContent();
						JSONObject obj = jsonArray.getJSONObject(i);

						content.setId(obj.getInt("id"));
						content.setTitle(obj.getString("name"));
						content.setImageUrl(obj.getString("image"));
						content.setPrice(obj.getString("price"));
						contentList.add(content);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				contentList = null;
			}
		}

		return contentList;
	}

	/**
	 * Builds one filter group per datas element, keyed by style_attribute_id, with options from
	 * leafdatas headed by a synthetic "全部" option. Empty input gives an empty list and any
	 * exception returns null.
	 */
	public static List<FlashSaleContent> getGoodsStyle(String strJson) {
		List<FlashSaleContent> contentList = null;

		if (TextUtils.isEmpty(strJson)) {
			contentList = new ArrayList<FlashSaleContent>();
		} else {
			try {
				contentList = new ArrayList<FlashSaleContent>();
				JSONObject jsonObject = new JSONObject(strJson);
				JSONArray jsonArray = jsonObject.getJSONArray("datas");
				if (!isEmptyJSONArray(jsonArray)) {
					for (int i = 0; i < jsonArray.length(); i++) {
						FlashSaleContent content = new FlashSaleContent();
						JSONObject obj = jsonArray.getJSONObject(i);
						// Group and option ids are read as strings here through the string form of
						// setId, unlike the int ids in the other parsers.
						content.setId(obj.getString("style_attribute_id"));
						content.setTitle(obj.getString("style_attribute_name"));

						List<FlashSaleContent> contentListleaf = new ArrayList<FlashSaleContent>();
						JSONArray jsonArrayleaf = obj.getJSONArray("leafdatas");

						FlashSaleContent contentAll = new FlashSaleContent();
						// The synthetic option's id comes from the group's position: group 0 gets
						// -1 and group 2 gets -3, so each group's option has a distinct negative
						// id.
						contentAll.setId(-1 - i);
						contentAll.setTitle("全部");
						contentListleaf.add(contentAll);

						if (!isEmptyJSONArray(jsonArrayleaf)) {
							for (int j = 0; j < jsonArrayleaf.length(); j++) {
								JSONObject objleaf = jsonArrayleaf
										.getJSONObject(j);
								FlashSaleContent contentleaf = new FlashSaleContent();

								contentleaf.setId(objleaf
										.getString("style_attribute_extra_id"));
								contentleaf.setTitle(objleaf
										.getString("style_attribute_name"));
								contentListleaf.add(contentleaf);
							}
							// The option list, including the synthetic first entry, is attached
							// only inside this non-empty branch, so a group without leafdatas
							// carries no option list at all.
							content.setListItem(contentListleaf);
						}
						contentList.add(content);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				contentList = null;
			}
		}
		return contentList;
	}

	/**
	 * Reads the comment summary under datas, where counts and score stay as strings and each lists
	 * element becomes a CommentStore with member name, text, avatar and score. Empty input gives
	 * an empty store and any exception returns null.
	 */
	public static CommentStore getGoodComment(String strJson) {
		CommentStore store = null;
		if (TextUtils.isEmpty(strJson)) {
			store = new CommentStore();
		} else {
			try {
				store = new CommentStore();
				JSONObject jsonObject = new JSONObject(strJson);
				JSONObject jsonObjectComment = jsonObject
						.getJSONObject("datas");
				store.setCounts(jsonObjectComment.getString("counts"));
				store.setScore(jsonObjectComment.getString("score"));
				JSONArray jsonArrayComment = jsonObjectComment
						.getJSONArray("lists");
				// The comment list is set only when lists has elements; otherwise the store
				// carries just counts and score.
				if (!isEmptyJSONArray(jsonArrayComment)) {
					List<CommentStore> commentList = new ArrayList<CommentStore>();
					for (int j = 0; j < jsonArrayComment.length(); j++) {
						JSONObject objComment = jsonArrayComment
								.getJSONObject(j);
						CommentStore comment = new CommentStore();
						comment.setMember_name(objComment
								.getString("member_name"));
						comment.setComment(objComment.getString("comment"));
						comment.setAvatar(objComment.getString("avatar"));
						comment.setAmount_score(objComment
								.getString("amount_score"));
						// The cart_spec_value key feeds the order spec field; goodsContents maps
						// comment_list the same way.
						comment.setOrder_spec_value(objComment
								.getString("cart_spec_value"));
						commentList.add(comment);
					}
					store.setListComment(commentList);
				}

			} catch (Exception e) {
				e.printStackTrace();
				store = null;
			}
		}
		return store;
	}

	/**
	 * Parses a full goods detail under datas: images, prices, spec groups with their default
	 * picks, stock, return flag, brand, a plain-text introduction, store fields and an embedded
	 * comment summary. Several fields arrive as strings that hold JSON themselves, so spec_value,
	 * each group's val and comment_list are parsed a second time. Empty input gives an empty
	 * object and any exception returns null.
	 */
	public static FlashSaleContent goodsContents(String strJson) {
		FlashSaleContent contentDetail = null;
		if (TextUtils.isEmpty(strJson)) {
			contentDetail = new FlashSaleContent();
		} else {
			try {
				contentDetail = new FlashSaleContent();
				List<FlashSaleContent> listDefultSpecValue = new ArrayList<FlashSaleContent>();
				JSONObject jsonObject = new JSONObject(strJson);
				JSONObject object = jsonObject.getJSONObject("datas");
				contentDetail.setId(object.getInt("id"));
				contentDetail.setTitle(object.getString("name"));

				JSONArray jsonArray = object.getJSONArray("image");
				List<String> imageList = new ArrayList<String>();
				if (!isEmptyJSONArray(jsonArray)) {// 判断不为空
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each image element is kept as its toString form, and the list is
						// attached only when the array has elements.
						imageList.add(jsonArray.get(i).toString());
					}
					contentDetail.setImageList(imageList);
				}

				contentDetail.setPrice(object.getString("price"));
				contentDetail.setFixedPrice(object.getString("fixed_price"));
				contentDetail.setFixedText(object.getString("fixedText"));
				// spec_value holds a JSON object as a string, keyed by group id; each group has a
				// name and a val string that is itself an object of options keyed by option id,
				// each with a name and an isDefault value.
				String strSpecValue = object.getString("spec_value");
				if (!TextUtils.isEmpty(strSpecValue)) {
					JSONObject objectSpecValue = new JSONObject(strSpecValue);
					List<FlashSaleContent> listSpecValue = new ArrayList<FlashSaleContent>();
					// 解析最外层的键值对
					Iterator<String> keys = objectSpecValue.keys();
					while (keys.hasNext()) {
						FlashSaleContent specValue = new FlashSaleContent();
						String key = keys.next();
						JSONObject objSecond = objectSpecValue
								.getJSONObject(key);
						specValue.setIdKeySpecValue(key);// key值
						specValue.setNameSpecValue(objSecond.getString("name"));

						String stritemValue = objSecond.getString("val");
						// A group whose val is empty still joins the group list, but without an
						// option list.
						if (!TextUtils.isEmpty(stritemValue)) {
							JSONObject obj = new JSONObject(stritemValue);
							Iterator<String> keysItem = obj.keys();

							List<FlashSaleContent> listItemValue = new ArrayList<FlashSaleContent>();

							while (keysItem.hasNext()) {
								FlashSaleContent specValueItem = new FlashSaleContent();
								String keyitem = keysItem.next();
								JSONObject objValItem = obj
										.getJSONObject(keyitem);
								specValueItem.setIdKeySpecValue(keyitem);// key值
								specValueItem.setNameSpecValue(objValItem
										.getString("name"));
								specValueItem.setIsDefault(objValItem
										.getInt("isDefault"));

								listItemValue.add(specValueItem);
								// Options that ifDefaultFlag reports as default are also collected
								// across all groups into one flat list, each tagged with its
								// group's key as an int; key "12" gives groupId 12.
								// Integer.valueOf throws on a non-numeric key, and the outer catch
								// then turns the whole result into null.
								if (specValueItem.ifDefaultFlag()) {
									specValueItem.setGroupId(Integer
											.valueOf(key));
									listDefultSpecValue.add(specValueItem);
								}
							}
							specValue.setListSpecValue(listItemValue);
						}
						listSpecValue.add(specValue);
					}
					/**
					 * 思路 遍历叠加创建列表 再按照 大小 重新把列表拍下顺序
					 */
					Collections.sort(listSpecValue,
							new Comparator<FlashSaleContent>() {
								@Override
								public int compare(FlashSaleContent lhs,
										FlashSaleContent rhs) {
									// Groups are reordered by FlashSaleContent.compareTo after all
									// keys are read, so their display order comes from that method
									// and not from key iteration.
									return lhs.compareTo(rhs);
								}
							});
					// The default list is set alongside the groups but is not sorted with them; it
					// keeps the order in which it was filled. Both lists are set only when
					// spec_value is non-empty.
					contentDetail.setValuelistDefultItem(listDefultSpecValue);
					contentDetail.setListSpecValue(listSpecValue);
				}

				contentDetail.setGoodsStyleId(object
						.getString("goods_style_id"));
				contentDetail.setGoodsStorage(object
						.getString("goods_storage"));
				/*----------------------退货相关-------------------start-*/
				contentDetail.setReturnIf(object.getString("return"));
				/*----------------------退货相关-------------------end-*/
				contentDetail.setBrand(object.getString("brand"));
				// Html.fromHtml parses the introduction's HTML, and toString keeps only its text,
				// so markup and styling are dropped.
				contentDetail.setIntroduce(Html.fromHtml(
						object.getString("introduce")).toString());// 商品介绍需要转化
				contentDetail.setSupplier_id(object.getString("supplier_id"));
				contentDetail.setStore_id(object.getString("store_id"));
				contentDetail.setStore_name(object.getString("store_name"));
				contentDetail.setAlisa(object.getString("alisa"));

				// comment_list is another JSON string; its summary is built the same way
				// getGoodComment builds one and is attached only when the string is non-empty.
				String strComment = object.getString("comment_list");
				if (!TextUtils.isEmpty(strComment)) {
					JSONObject jsonObjectComment = new JSONObject(strComment);
					CommentStore commentStore = new CommentStore();
					commentStore
							.setCounts(jsonObjectComment.getString("counts"));
					commentStore.setScore(jsonObjectComment.getString("score"));
					JSONArray jsonArrayComment = jsonObjectComment
							.getJSONArray("lists");
					if (!isEmptyJSONArray(jsonArrayComment)) {
						List<CommentStore> commentList = new ArrayList<CommentStore>();
						for (int j = 0; j < jsonArrayComment.length(); j++) {
							JSONObject objComment = jsonArrayComment
									.getJSONObject(j);
							CommentStore comment = new CommentStore();
							comment.setMember_name(objComment
									.getString("member_name"));
							comment.setComment(objComment.getString("comment"));
							comment.setAvatar(objComment.getString("avatar"));
							comment.setAmount_score(objComment
									.getString("amount_score"));
							comment.setOrder_spec_value(objComment
									.getString("cart_spec_value"));
							commentList.add(comment);
						}
						commentStore.setListComment(commentList);
					}
					contentDetail.setCommentStore(commentStore);
				}
			} catch (Exception e) {
				e.printStackTrace();
				contentDetail = null;
			}
		}
		return contentDetail;
	}

	/**
	 * Builds one store page object. Its own fields come from storeDatas, the goods from
	 * commendDatas go to the recommend list, and the goods from datas, with price, go to the item
	 * list. Each list is set only when its array has elements. Empty input gives an empty object
	 * and any exception returns null.
	 */
	public static FlashSaleContent storeGoodLists(String strJson) {
		FlashSaleContent content = null;
		if (TextUtils.isEmpty(strJson)) {
			content = new FlashSaleContent();
		} else {
			try {
				content = new FlashSaleContent();
				JSONObject jsonObject = new JSONObject(strJson);
				/*--storeDatas--------------------------------------*/
				JSONObject obStoreDatas = jsonObject
						.getJSONObject("storeDatas");
				// Store name, picture, alias, address and telephone are set on the returned object
				// itself, not on a child.
				content.setStore_name(obStoreDatas.getString("store_name"));
				content.setImageUrl(obStoreDatas.getString("pic"));
				content.setAlisa(obStoreDatas.getString("alisa"));
				content.setAddress(obStoreDatas.getString("address"));
				content.setTelephone(obStoreDatas.getString("telephone"));
				/*----commmendDatas------------推荐--------------------------*/
				JSONArray oAcommendDatas = jsonObject
						.getJSONArray("commendDatas");
				if (!isEmptyJSONArray(oAcommendDatas)) {
					System.out.print("\n\t=====个数==" + oAcommendDatas.length());
					List<FlashSaleContent> saleContentsCommed = new ArrayList<FlashSaleContent>();
					for (int i = 0; i < oAcommendDatas.length(); i++) {
						JSONObject objectCommend = oAcommendDatas
								.getJSONObject(i);
						FlashSaleContent commend = new FlashSaleContent();
						commend.setId(objectCommend.getString("id"));
						commend.setTitle(objectCommend.getString("name"));
						commend.setImageUrl(objectCommend.getString("image"));
						saleContentsCommed.add(commend);
					}
					content.setListItemReCommed(saleContentsCommed);
				}
				/*-----datas--------------------------------------*/
				JSONArray oADatas = jsonObject.getJSONArray("datas");
				if (!isEmptyJSONArray(oADatas)) {
					List<FlashSaleContent> mList = new ArrayList<FlashSaleContent>();
					for (int j = 0; j < oADatas.length(); j++) {
						JSONObject obj = oADatas.getJSONObject(j);
						FlashSaleContent content1 = new FlashSaleContent();
						content1.setId(obj.getString("id"));
						content1.setTitle(obj.getString("name"));
						content1.setImageUrl(obj.getString("image"));
						content1.setPrice(obj.getString("price"));
						mList.add(content1);
					}
					content.setListItem(mList);
				}
			} catch (Exception e) {
				e.printStackTrace();
				content = null;
			}
		}
		return content;
	}

	/**
	 * Reads datas as an int. Empty input and any parse failure both give 0, so a failure cannot be
	 * told apart from an empty cart.
	 */
	public static int getCartCount(String strJson) {
		int cartCount = 0;
		if (TextUtils.isEmpty(strJson)) {
			cartCount = 0;
		} else {
			try {
				JSONObject objectRelust = new JSONObject(strJson);
				cartCount = objectRelust.getInt("datas");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cartCount;
	}

	/**
	 * Reads the boolean under return; empty input and any exception both give false.
	 */
	public static boolean addCart(String strJson) {
		boolean addReturn = false;
		if (TextUtils.isEmpty(strJson)) {
			addReturn = false;
		} else {
			try {
				JSONObject objectRelust = new JSONObject(strJson);
				addReturn = objectRelust.getBoolean("return");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return addReturn;
	}

	/**
	 * Builds the cart in three levels: stores from datas, supplier groups from each store's
	 * cartContents, and goods lines from each group's contents. Each group records its store's
	 * position and each line its group's position. For example, for the first line in store 1,
	 * group 0, the line's index is 0 and its group's index is 1. Empty input gives null. An
	 * exception stops parsing and returns the stores completed before it.
	 */
	public static List<FlashCar> getCartContents(String strJson) {
		List<FlashCar> carList = null;
		if (TextUtils.isEmpty(strJson)) {
			carList = null;
		} else {
			carList = new ArrayList<FlashCar>();
			try {
				JSONObject obj = new JSONObject(strJson);
				JSONArray array = obj.getJSONArray("datas");
				if (!isEmptyJSONArray(array)) {
					for (int i = 0; i < array.length(); i++) {
						FlashCar car = new FlashCar();
						JSONObject object = array.getJSONObject(i);
						car.setStore_id(object.getString("store_id"));
						car.setStore_name(object.getString("store_name"));
						car.setIssupplier(object.getInt("issupplier"));

						List<FlashCar> fir_child = new ArrayList<FlashCar>();
						JSONArray array2 = object
								.getJSONArray("cartContents");
						if (!isEmptyJSONArray(array2)) {
							for (int j = 0; j < array2.length(); j++) {
								JSONObject obj2 = array2.getJSONObject(j);
								FlashCar fir_car = new FlashCar();
								fir_car.setIndex(i);
								fir_car.setSupplier_name(obj2
										.getString("supplier_name"));
								fir_car.setIssupplier(obj2
										.getInt("issupplier"));

								List<FlashCar> sec_child = new ArrayList<FlashCar>();
								JSONArray array3 = obj2
										.getJSONArray("contents");
								if (!isEmptyJSONArray(array3)) {
									for (int k = 0; k < array3.length(); k++) {
										JSONObject obj3 = array3
												.getJSONObject(k);
										FlashCar sec_car = new FlashCar();

										// This index is the group's position within its store, so
										// lines in different stores can share the same index.
										sec_car.setIndex(j);
										sec_car.setCartId(obj3
												.getInt("cartId"));
										sec_car.setGoodsId(obj3
												.getInt("goodsId"));
										sec_car.setNum(obj3
												.getInt("goods_num"));
										sec_car.setGoods_style_id(obj3
												.getInt("goods_style_id"));
										sec_car.setGoods_storage(obj3
												.getInt("goods_storage"));
										sec_car.setGoodsName(obj3
												.getString("goodsName"));
										sec_car.setPrice(obj3.getString("price"));
										sec_car.setImage(obj3
												.getString("image"));
										sec_car.setCart_spec_value(obj3
												.getString("cart_spec_value"));
										sec_child.add(sec_car);
									}
								}
								fir_car.setSec_child(sec_child);
								fir_child.add(fir_car);
								// A store whose cartContents is empty never reaches this call, so
								// its group list stays unset.
								car.setFir_child(fir_child);
							}
						}
						carList.add(car);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return carList;
	}

	/**
	 * Reads order_id, order_sn and order_amount from the top level. Empty input gives null, and an
	 * exception returns the order with only the fields read before it.
	 */
	public static FlashOrder addGoodsOrder(String strJson) {
		FlashOrder order = null;
		if (TextUtils.isEmpty(strJson)) {
			order = null;
		} else {
			order = new FlashOrder();
			try {
				JSONObject object = new JSONObject(strJson);
				order.setOrder_id(object.getInt("order_id"));
				order.setOrder_sn(object.getString("order_sn"));
				order.setOrder_amount(object.getString("order_amount"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return order;
	}

	/**
	 * Maps each datas element to an order with store, supplier, type, number and id, then its
	 * goods lines through PaserOrderGood, then goodNum and price. Empty input gives null. An
	 * exception keeps the orders completed before it and drops the one being read.
	 */
	public static List<FlashOrder> myOrder(String strJson) {
		List<FlashOrder> myOrderList = null;
		if (TextUtils.isEmpty(strJson)) {
			myOrderList = null;
		} else {
			myOrderList = new ArrayList<FlashOrder>();
			try {
				JSONObject minObject = new JSONObject(strJson);
				JSONArray array = minObject.getJSONArray("datas");
				if (!isEmptyJSONArray(array)) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						FlashOrder order = new FlashOrder();
						order.setStore_id(object.getString("store_id"));
						order.setStore_name(object.getString("store_name"));
						order.setType(object.getInt("type"));
						order.setOrder_sn(object.getString("order_sn"));
						order.setOrder_id(object.getInt("order_id"));
						order.setSupplier_name(object
								.getString("supplier_name"));
						order.setIssupplier(object.getInt("issupplier"));
						// Goods lines are read before goodNum and price, so a failing goods line
						// leaves those two unread as well.
						PaserOrderGood(object, order);
						order.setGoodNum(object.getInt("goodNum"));
						order.setGoodPrice(object.getString("price"));
						myOrderList.add(order);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return myOrderList;
	}

	/**
	 * Shared by myOrder and getOrder. It sets a goods line list on the order, which is empty when
	 * orderContents has no elements. If a lookup throws, nothing is set and the JSONException goes
	 * to the caller's catch.
	 */
	private static void PaserOrderGood(JSONObject object, FlashOrder order)
			throws JSONException {
		JSONArray array = object.getJSONArray("orderContents");
		List<FlashOrder> orderContents = new ArrayList<FlashOrder>();
		if (!isEmptyJSONArray(array)) {
			for (int j = 0; j < array.length(); j++) {
				FlashOrder child = new FlashOrder();
				JSONObject obj = array.getJSONObject(j);
				child.setGoodsId(obj.getString("goodsId"));
				child.setOrderGoodsId(obj.getString("orderGoodsId"));
				child.setGoodsName(obj.getString("goodsName"));
				child.setOrder_spec_value(obj.getString("order_spec_value"));
				child.setNum(obj.getInt("num"));
				child.setPrice(obj.getString("price"));
				child.setImage(obj.getString("image"));
				child.setIsComment(obj.getInt("isComment"));
				orderContents.add(child);
			}
		}

		order.setOrderList(orderContents);
	}

	/**
	 * Reads a single order detail under datas: buyer, store and supplier fields, goods lines
	 * through PaserOrderGood, amounts, time, invoice and logistics fields. Empty input gives null.
	 * An exception leaves every later field unset and still returns the order.
	 */
	public static FlashOrder getOrder(String strJson) {
		FlashOrder order = null;
		if (TextUtils.isEmpty(strJson)) {
			order = null;
		} else {
			order = new FlashOrder();
			try {
				JSONObject minObject = new JSONObject(strJson);
				JSONObject object = minObject.getJSONObject("datas");
				order.setBuyer_name(object.getString("buyer_name"));
				order.setBuyer_phone(object.getString("buyer_phone"));
				order.setBuyer_address(object.getString("buyer_address"));
				order.setStore_id(object.getString("store_id"));
				order.setStore_name(object.getString("store_name"));
				order.setType(object.getInt("type"));
				order.setOrder_sn(object.getString("order_sn"));
				order.setOrder_id(object.getInt("order_id"));
				order.setIssupplier(object.getInt("issupplier"));
				order.setSupplier_name(object.getString("supplier_name"));
				PaserOrderGood(object, order);
				order.setGoodPrice(object.getString("goods_allPrice"));
				order.setGoods_storage(object.getString("shipping_fee"));
				order.setOrder_amount(object.getString("order_amount"));
				order.setAdd_time(object.getString("add_time"));
				order.setInvoice(object.getInt("invoice"));
				order.setInvoice_name(object.getString("invoice_name"));
				order.setInvoice_des(object.getString("invoice_des"));
				order.setSelectLogistique(object.getString("selectLogistique"));
				order.setLogistiqueType(object.getString("logistiqueType"));
				order.setLogistiqueNumber(object.getString("logistiqueNumber"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return order;
	}

	/**
	 * Returns the image string, or "" when the input is empty or parsing fails.
	 */
	public static String uploadImage(String strJson) {
		String image = "";
		if (TextUtils.isEmpty(strJson)) {
			image = "";
		} else {
			try {
				JSONObject object = new JSONObject(strJson);
				image = object.getString("image");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return image;
	}

	/**
	 * Maps each datas element to a progress step with alter, type, title and alterTitle. Empty
	 * input gives null. An exception keeps the steps read before it.
	 */
	public static List<FlashReturn> getReturnsProgress(String strJson) {
		List<FlashReturn> returnList = null;
		if (TextUtils.isEmpty(strJson)) {
			returnList = null;
		} else {
			returnList = new ArrayList<FlashReturn>();
			try {
				JSONObject minObject = new JSONObject(strJson);
				JSONArray array = minObject.getJSONArray("datas");
				if (!isEmptyJSONArray(array)) {
					for (int i = 0; i < array.length(); i++) {
						FlashReturn info = new FlashReturn();
						JSONObject obj = array.getJSONObject(i);
						info.setAlter(obj.getString("alter"));
						info.setType(obj.getInt("type"));
						info.setTitle(obj.getString("title"));
						info.setAlterTitle(obj.getString("alterTitle"));
						returnList.add(info);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return returnList;
	}

	/**
	 * Unlike most methods here, it returns a non-null object on every path: empty input gives a
	 * blank one. On failure, returnDes may already be set while the express list is not, since
	 * that list is attached only after its loop ends.
	 */
	public static FlashReturn getReturnsDes(String strJson) {
		FlashReturn info = new FlashReturn();
		if (!TextUtils.isEmpty(strJson)) {
			try {
				JSONObject object = new JSONObject(strJson);
				info.setReturnDes(object.getString("returnDes"));
				List<FlashReturn> returnList = new ArrayList<FlashReturn>();
				JSONArray array = object.getJSONArray("expressLists");
				if (!isEmptyJSONArray(array)) {
					for (int i = 0; i < array.length(); i++) {
						FlashReturn info1 = new FlashReturn();
						JSONObject obj = array.getJSONObject(i);
						// Each expressLists element maps key to an int id and value to a name.
						info1.setId(obj.getInt("key"));
						info1.setName(obj.getString("value"));
						returnList.add(info1);
					}
				}
				info.setReturnList(returnList);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	/**
	 * Success means the code value equals the string "200" exactly. A code of "201", empty input
	 * or any parse failure all give false.
	 */
	public static boolean isSuccess(String strJson) {
		boolean success = false;
		if (TextUtils.isEmpty(strJson)) {
			success = false;
		} else {
			try {
				JSONObject object = new JSONObject(strJson);
				String code = object.getString("code");
				if (code.equals("200"))
					success = true;
				else
					success = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * Returns the datas value in string form, or "" when the input is empty or parsing fails.
	 */
	public static String getDatas(String strJson) {
		String result = "";
		if (TextUtils.isEmpty(strJson)) {
			result = "";
		} else {
			try {
				JSONObject object = new JSONObject(strJson);
				result = object.getString("datas");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
