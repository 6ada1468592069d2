/*
 * Represents a content column, stored in the local table Column through xUtils annotations. Only
 * the annotated fields are persisted: id, name, type, the two subscription flags, sort, nodeCode
 * and the _id key. Image, child columns, description, contents, style and template style live only
 * in memory. syncData copies the user's saved subscription and order from a stored row onto a
 * freshly loaded column, and compareTo orders columns by sort, ascending.
 */
package com.torvevo.taiwanwang.bean;

import com.torvevo.taiwanwang.styletype.TemplateStyle;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Table;

@Table(name = "Column")
public class Column implements Comparable<Column>, Serializable {
	public static final int COLUMN_WATER = 433;
	public static final int COLUMN_ELECTRICITY = 434;
	public static final int COLUMN_MOVIE = 435;
	public static final int COLUMN_MEDICAL = 436;
	public static final int COLUMN_HOT_LINE = 437;

	public static final int COLUMN_TRAVEL = 452;
	public static final int COLUMN_GOVERNMENT = 453;
	public static final int COLUMN_ENTERPRISE = 454;
	public static final int COLUMN_SHOPS = 455;

	public static final int BuWeiJGou = 695;
	public static final int YiYao = 700;
	public static final int DingFang = 694;

	public static final int COLUMN_FOOD = 504;
	public static final int COLUMN_RECRUITMENT = 505;
	public static final int COLUMN_PROGRAM = 506;

	// 默认频道ID
	public static final int Default_QingNian = 6;//青年
	public static final int Default_DiFangId = 9;//地方
	public static final int Default_BuWeiJiGouId = 10;  //部委机构
	public static final int Default_NongYeId = 14; //农业届
	public static final int Default_YiYaoId = 15; //医药界
	public static final int Default_HaiXiaLunTanId = 16;//海峡论坛
	public static final int Default_LiangAnQiYeJiaId = 17;//两岸企业家峰会


	// 样式编号
	public static final int style_home = -1;
	/**
	 * style_home is -1, outside the 1 to 9 range of the numbered styles, so it cannot clash with
	 * them.
	 */
	public static final int style_code_1 = 1;
	public static final int style_code_2 = 2;
	public static final int style_code_3 = 3;
	public static final int style_code_4 = 4;
	public static final int style_code_5 = 5;
	public static final int style_code_6 = 6;
	public static final int style_code_7 = 7;
	public static final int style_code_8 = 8;
	public static final int style_code_9 = 9;

	public static final String HAI_XIA_LUN_TAN = "海峡论坛";
	public static final String LIANG_AN_QI_YE_JIA_FENG_HUI = "两岸企业家峰会";
	/**
	 * 栏目id，唯一
	 */
	@org.xutils.db.annotation.Column(name = "id")
	private int id;

	/**
	 * 栏目名称
	 */
	@org.xutils.db.annotation.Column(name = "name")
	private String name;

	/**
	 * 栏目类型： 说明：如果是新闻或者图集，是用webview打开；如果是视频直播，是用本地定制的播放器播放；如果是多媒体直播，是用百度云的播放器播放。
	 */
	@org.xutils.db.annotation.Column(name = "type")
	private Type type;

	/**
	 * Helper checks exist for most values, but not for GROUPBUY, SELLER, SURVEY or FANGCHAN;
	 * compare getType() directly for those.
	 */
	public enum Type {
		NEWS, VIDEO, LIVE, RADIO, LIVEROOM, GALLERY, GROUPBUY, SELLER, SURVEY, AUDIO, FANGCHAN,TAIXINGRIBAO,SMALLVIDEO;
	}

	/**
	 * 图片路径
	 */
	private String column_img;

	/**
	 * 是否包含子栏目
	 */
	private boolean existSubcolumn;
	/**
	 * Not persisted, so a column read back from the table has null here.
	 */
	private List<Column> childColumns;

	/**
	 * 栏目描述
	 */
	private String descrition;


	/**
	 * 是否是默认订阅 true 是 false 否
	 */
	@org.xutils.db.annotation.Column(name = "isDefaultSubscribe")
	private boolean isDefaultSubscribe;

	@org.xutils.db.annotation.Column(name = "isUserSubscribe")
	private boolean isUserSubscribe;

	/**
	 * Not a table column, so a column loaded from the database has style 0, which matches none of
	 * the style constants.
	 */
	private int style;

	/**
	 * 内容列表
	 */
	private List<Content> contents;

	/**
	 * 频道的点位数
	 */
	@org.xutils.db.annotation.Column(name = "sort")
	private int sort;



	@org.xutils.db.annotation.Column(name = "nodeCode")
	private String nodeCode;


	/**
	 * Primary key of the local table, kept separate from the server id; the two values need not
	 * match.
	 */
	@org.xutils.db.annotation.Column(isId = true, name = "_id")
	private int _id;

	/**
	 * In memory only, like contents and childColumns.
	 */
	private TemplateStyle templateStyle;


	public String getColumn_img() {
		return column_img;
	}

	public void setColumn_img(String column_img) {
		this.column_img = column_img;
	}


	public boolean isExistSubcolumn() {
		return existSubcolumn;
	}

	public void setExistSubcolumn(boolean existSubcolumn) {
		this.existSubcolumn = existSubcolumn;
	}

	public List<Column> getChildColumns() {
		return childColumns;
	}

	public void setChildColumns(List<Column> childColumns) {
		this.childColumns = childColumns;
	}

	public String getDescrition() {
		return descrition;
	}

	public void setDescrition(String descrition) {
		this.descrition = descrition;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public boolean isDefaultSubscribe() {
		return isDefaultSubscribe;
	}

	public void setIsDefaultSubscribe(boolean isDefaultSubscribe) {
		this.isDefaultSubscribe = isDefaultSubscribe;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public List<Content> getContents() {
		return contents;
	}

	public void setContents(List<Content> contents) {
		this.contents = contents;
	}

	/**
	 * A null type makes every isXxxType check return false.
	 */
	public boolean isNewsType() {
		return type == Type.NEWS;
	}

	public boolean isLiveType() {
		return type == Type.LIVE;
	}

	public boolean isAudioType() {
		return type == Type.AUDIO;
	}

	public boolean isRadioType() {
		return type == Type.RADIO;
	}

	public boolean isLiveRoomType() {
		return type == Type.LIVEROOM;
	}

	public boolean isVideoType() {
		return type == Type.VIDEO;
	}

	public boolean isGalleryType() {
		return type == Type.GALLERY;
	}


	public boolean isTaiXingRiBaoType() {
		return type == Type.TAIXINGRIBAO;
	}


	public boolean isSmallVideoType() {
		return type == Type.SMALLVIDEO;
	}


	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	@Override
	public int compareTo(Column another) {
		// Ascending by sort: sort 3 against 7 gives -4, so the column with 3 comes first. Equal
		// sorts give 0 and apply no further ordering.
		return getSort() - another.getSort();
	}

	public boolean isUserSubscribe() {
		return isUserSubscribe;
	}

	public void setIsUserSubscribe(boolean isUserSubscribe) {
		this.isUserSubscribe = isUserSubscribe;
	}

	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * Takes the user's state from the stored row: both subscription flags and the sort position.
	 * Name, type and the other fields on this object keep their current values. A null row changes
	 * nothing, so a column not yet in the database keeps the values it arrived with.
	 */
	public void syncData(Column dbColumn) {
		if (dbColumn != null){
			setIsUserSubscribe(dbColumn.isUserSubscribe());
            setIsDefaultSubscribe(dbColumn.isDefaultSubscribe());
			setSort(dbColumn.getSort());
		}
	}

	public TemplateStyle getTemplateStyle() {
		return templateStyle;
	}

	public void setTemplateStyle(TemplateStyle templateStyle) {
		this.templateStyle = templateStyle;
	}
}
