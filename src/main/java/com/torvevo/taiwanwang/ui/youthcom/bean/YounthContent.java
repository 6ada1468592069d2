/*
 * Holds one content item's data as a serializable bean that extends BaseContent and serves share
 * data through Shareable. Image lookups sit on top of the base fields. getImgUrl uses the first
 * listStr entry for gallery items, and getImgUrlBig tries the first Image's big URL before falling
 * back to getImgUrl. Status text in join, daka, votetype and importance is turned into ints or
 * booleans by isCircleJoin, isDaka, isVotetype and isImportance. listTiezi, listVote and
 * listComment hold nested instances of this same class, so one object can carry a tree of items.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

import android.text.TextUtils;

import com.torvevo.taiwanwang.bean.Ad;
import com.torvevo.taiwanwang.bean.BaseContent;
import com.torvevo.taiwanwang.bean.Image;
import com.torvevo.taiwanwang.bean.Shareable;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleOption;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization also writes images, ads, ad, the nested YounthContent lists and
 * listOptionVote, so the element types in those fields must be serializable, or writing an
 * instance throws NotSerializableException.
 */
public class YounthContent extends BaseContent implements Shareable, Serializable {

	private String view;
	/**
	 * Kept apart from BaseContent's id, which getId returns; nothing in this class copies one into
	 * the other.
	 */
	private int contentId;
	/**
	 * Backs the overridden getContentType; the value 4 (Gelley_Type) makes getImgUrl switch to
	 * listStr.
	 */
	private int contentType;
	private String comment;
	/**
	 * Set on its own and never checked against images or listStr, so it can differ from either
	 * list's size.
	 */
	private int imgCount;
	private String source;
	private String relatedVideoPlayUrl;
	/**
	 * May be null or empty; getImgUrlBig and getImgUrl(int) both check for that before indexing.
	 */
	private List<Image> images;
	private String duration;
	private int playCount;
	private List<Ad> ads;
	private Ad ad;
	private String urlDetail;// 注水图文
	private String linkUrl;// 专题
	/**
	 * Read as a flag by isImportance, which counts only the exact text "1" as true.
	 */
	private String importance;
	private String annex_id;
	private String m_label;// 标签标记
	private String m_label_color;// 标签颜色标记
	private String icon;
	private String name;// 圈子名称
	private String num;// 参加人数
	private String category;
	private String type;
	private String fans;// 粉丝
	private String doudou;// 豆豆
	private String level;
	private String username;// 管理员姓名
	private String descripe;// 圈子简介
	/**
	 * Parsed by isCircleJoin with exact string matches, so any change in wording falls through to
	 * the default value.
	 */
	private String join;// 加入状态文字
	private String time;// 发贴时间
	private String comment_num;
	/**
	 * Elements are instances of this same class, so child items can nest their own lists to any
	 * depth.
	 */
	private List<YounthContent> listTiezi;
	private String totalPosts;
	private List<YounthContent> listVote;// 投票选项列表
	private List<YounthContent> listComment;// 留言列表
	/**
	 * Unlike listVote, this list holds CircleOption objects rather than YounthContent.
	 */
	private List<CircleOption> listOptionVote;
	private String qid;// 话题贴子ID
	private String uid;// 圈子贴子UID
	private String like;// 赞数
	private int typeStyle;// 视频标记
	private String vid;// 圈子视频播放标记
	private String city;
	private String address;

	/**
	 * Read by isVotetype, where only "1" means true.
	 */
	private String votetype;// 是否为多选投票
	/**
	 * Read by isDaka, where only "1" means true.
	 */
	private String daka;// 是否已打卡
	private String dingyue;// 是否关注
	
	/**
	 * Strings that the getters return as image URLs: the first one for gallery items in getImgUrl,
	 * and any index through getImgUrlPhoto.
	 */
	private List<String> listStr;

	@Override
	public String getShareTitle() {
		return getTitle();
	}

	/**
	 * Goes through the overridden getImgUrl, so a gallery item shares its first listStr image
	 * instead of the base image.
	 */
	@Override
	public String getShareImg() {
		return getImgUrl();
	}

	@Override
	public String getShareSubTitle() {
		return getSubtitle();
	}

	@Override
	public String getShareUrl() {
		return super.getShareUrl();
	}

	/**
	 * Values 1 to 3 repeat the content-type values below (1 is both ITEM_TYPE_IMG and News_Type),
	 * so compare a value only with the set it came from.
	 */
	public static final int ITEM_TYPE_TEXT = 3;
	public static final int ITEM_TYPE_VIDEO = 2;
	public static final int ITEM_TYPE_IMG = 1;
	// 等待审核
	public static final int IsWaitCircle = 1;
	// 申请加入
	public static final int IsAddCircle = 2;
	// 退出圈子
	public static final int IsExCircle = 3;
	// 已是管理
	public static final int IsManageCircle = 4;

	/**
	 * These are compared with contentType; within this class only Gelley_Type (4) is tested, in
	 * isGallery.
	 */
	public static final int News_Type = 1;// 新闻文章
	public static final int NewsBig_Type = 2;// 长图注水
	public static final int NewsText_Type = 3;// 文字注水
	public static final int Gelley_Type = 4;// 图集
	public static final int Poster_Type = 5;// 专题
	public static final int Video_Type = 6;// 视频

	// 含有更多留言
	public static final int IsComment = 2;
	// 含有投票
	public static final int IsVote = 1;

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	@Override
	public int getId() {
		return super.getId();

	}

	/**
	 * Example: images holds one Image whose big URL is empty, contentType is 4 and listStr is
	 * ["a"]. The first check gives an empty string, so the method falls back to getImgUrl, which
	 * returns "a". With no images and a non-gallery type it returns BaseContent's URL, which may
	 * itself be null.
	 */
	public String getImgUrlBig() {
		String imgUrlBig = null;
		if (nonEmptyList(getImages())) {
			imgUrlBig = getImages().get(0).getImgUrlBig();
		}
		if (TextUtils.isEmpty(imgUrlBig)) {
			imgUrlBig = getImgUrl();
		}
		return imgUrlBig;
	}

	/**
	 * Null-safe emptiness test shared by the image getters, so a null list counts the same as an
	 * empty one.
	 */
	private boolean nonEmptyList(List<?> list) {
		return list != null && list.size() > 0;
	}

	/**
	 * Only a gallery item (contentType 4) with a non-empty listStr replaces the base URL; every
	 * other case returns BaseContent's value unchanged.
	 */
	@Override
	public String getImgUrl() {
		String imgUrl = super.getImgUrl();
		if (isGallery() && nonEmptyList(getListStr())) {
			imgUrl = getListStr().get(0);
		}
		return imgUrl;
	}

	/**
	 * Returns null instead of throwing when the list is null or empty or the index is out of
	 * range. For example, with two images, index 2 or index -1 gives null.
	 */
	public String getImgUrl(int index) {
		return getImages() == null || getImages().isEmpty()
				|| getImages().size() <= index || index < 0 ? null : getImages().get(index).getImgUrl();
	}

	/**
	 * Same bounds rules as getImgUrl(int), but it reads listStr and ignores contentType.
	 */
	public String getImgUrlPhoto(int index) {
		return getListStr() == null || getListStr().isEmpty()
				|| getListStr().size() <= index || index < 0 ? null : getListStr().get(index);
	}

	private boolean isGallery() {
		return getContentType() == Gelley_Type;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getContentId() {
		return contentId;
	}

	public String getAnnex_id() {
		return annex_id;
	}

	public void setAnnex_id(String annex_id) {
		this.annex_id = annex_id;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getImportance() {
		return importance;
	}

	public void setImportance(String importance) {
		this.importance = importance;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public int getImgCount() {
		return imgCount;
	}

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getRelatedVideoPlayUrl() {
		return relatedVideoPlayUrl;
	}

	public void setRelatedVideoPlayUrl(String relatedVideoPlayUrl) {
		this.relatedVideoPlayUrl = relatedVideoPlayUrl;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public List<Ad> getAds() {
		return ads;
	}

	public void setAds(List<Ad> ads) {
		this.ads = ads;
	}

	public Ad getAd() {
		return ad;
	}

	public void setAd(Ad ad) {
		this.ad = ad;
	}

	/**
	 * Overrides the base getter with this class's own field, so setContentType here is what
	 * isGallery and getImgUrl see.
	 */
	@Override
	public int getContentType() {
		return contentType;
	}

	/**
	 * Stored as a plain string; nothing in this class parses it.
	 */
	private String rootJson;

	public String getRootJson() {
		return rootJson;
	}

	public void setRootJson(String rootJson) {
		this.rootJson = rootJson;
	}

	public String getUrlDetail() {
		return urlDetail;
	}

	public void setUrlDetail(String urlDetail) {
		this.urlDetail = urlDetail;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * True only for exactly "1"; null, empty, "0" or " 1" all give false.
	 */
	public boolean isImportance() {
		return "1".equals(getImportance());
	}

	private String poster;

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public List<String> getListStr() {
		return listStr;
	}

	public void setListStr(List<String> listStr) {
		this.listStr = listStr;
	}

	public String getM_label_color() {
		return m_label_color;
	}

	public void setM_label_color(String m_label_color) {
		this.m_label_color = m_label_color;
	}

	public String getM_label() {
		return m_label;
	}

	public void setM_label(String m_label) {
		this.m_label = m_label;
	}

	/*
	 * 圈子是否加入
	 */
	public int isCircleJoin() {
		// Starts at IsManageCircle (4), so null, empty or unknown join text gives the same result
		// as "管理". For example, "申请加入" returns 2, while "加入" falls through and returns 4.
		int join_if = IsManageCircle;
		String joinStr = getJoin();
		if (!TextUtils.isEmpty(joinStr)) {
			// Matching is exact and case- and whitespace-sensitive; there is no trimming.
			if (joinStr.equals("等待审核")) {
				join_if = IsWaitCircle;
			} else if (joinStr.equals("申请加入")) {
				join_if = IsAddCircle;
			} else if (joinStr.equals("退出圈子")) {
				join_if = IsExCircle;
			} else if (joinStr.equals("管理")) {
				join_if = IsManageCircle;
			}
		}
		return join_if;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDescripe() {
		return descripe;
	}

	public void setDescripe(String descripe) {
		this.descripe = descripe;
	}

	public String getJoin() {
		return join;
	}

	public void setJoin(String join) {
		this.join = join;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public List<YounthContent> getListTiezi() {
		return listTiezi;
	}

	public void setListTiezi(List<YounthContent> listTiezi) {
		this.listTiezi = listTiezi;
	}

	public String getTotalPosts() {
		return totalPosts;
	}

	public void setTotalPosts(String totalPosts) {
		this.totalPosts = totalPosts;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public List<YounthContent> getListVote() {
		return listVote;
	}

	public void setListVote(List<YounthContent> listVote) {
		this.listVote = listVote;
	}

	public List<YounthContent> getListComment() {
		return listComment;
	}

	public void setListComment(List<YounthContent> listComment) {
		this.listComment = listComment;
	}

	public int getTypeStyle() {
		return typeStyle;
	}

	public void setTypeStyle(int typeStyle) {
		this.typeStyle = typeStyle;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public List<CircleOption> getListOptionVote() {
		return listOptionVote;
	}

	public void setListOptionVote(List<CircleOption> listOptionVote) {
		this.listOptionVote = listOptionVote;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}



	public String getVotetype() {
		return votetype;
	}

	public void setVotetype(String votetype) {
		this.votetype = votetype;
	}



	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public String getDoudou() {
		return doudou;
	}

	public void setDoudou(String doudou) {
		this.doudou = doudou;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getDingyue() {
		return dingyue;
	}

	public void setDingyue(String dingyue) {
		this.dingyue = dingyue;
	}

	public String getDaka() {
		return daka;
	}

	public void setDaka(String daka) {
		this.daka = daka;
	}
	
	
	
	/**
	 * Returns true only when daka is exactly "1"; null, empty or any other text returns false.
	 */
	public boolean isDaka() {
		if (TextUtils.isEmpty(getDaka()) || !getDaka().equals("1")) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Same rule as isDaka, applied to votetype: only "1" returns true.
	 */
	public boolean isVotetype() {
		if (TextUtils.isEmpty(getVotetype()) || !getVotetype().equals("1")) {
			return false;
		} else {
			return true;
		}
	}

}
