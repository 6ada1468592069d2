/*
 * Holds one piece of server content of any kind (article, gallery, video, lottery, vote, live
 * room, survey or questionnaire item) as a single serializable bean, with type-specific fields
 * layered over the shared ones in BaseContent. The nested Type enum maps the server's integer
 * content type to a label, a badge drawable, a color and a flag that decides which id getId
 * returns. The two setType overloads and setContentType keep that enum and the raw integer in
 * step. The image getters fall back between the base image URL and the images list, so a caller
 * gets a URL whenever either source has one. Because getId depends on the type, the type should be
 * set before ids are compared or used, for example in getRelatedContentById.
 */
package com.torvevo.taiwanwang.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.styletype.TemplateStyle;
import com.torvevo.taiwanwang.ui.liveroom.bean.CameraPositionContent;
import com.torvevo.taiwanwang.ui.liveroom.bean.Flower;
import com.torvevo.taiwanwang.ui.liveroom.bean.Reward;
import com.torvevo.taiwanwang.ui.liveroom.bean.TabContent;

import java.io.Serializable;
import java.util.List;

import org.xutils.x;

/**
 * 多种内容实体的集合
 */
@SuppressWarnings("unused")
public class Content extends BaseContent implements Shareable, Serializable {

    public static final int EC = 1;

    public static final int NotStarted = 1;
	public static final int InProgress = 2;
	public static final int Fill = 3;
	public static final int AlreadyOver = 3;
    public static final int Ask = 4;
    public static final int Judge = 5;
	public static final int SingleSelect = 1;
	public static final int MultiSelect = 2;
    public static final int SHAKE = 3;
    public static final int LOTTERY_LIST = 1;
    public static final int LOTTERY_FREE = 2;
    public static final int LOTTRY_BIND = 3;

    public static final int RAFFlEFORM_YAOYAO=1;
    public static final int RAFFlEFORM_GUA=2;
    public static final int RAFFlEFORM_ZHUAN=3;
    public static final int RAFFlEFORM_ZA=4;

    public static final int style_type_1=1;
    public static final int style_type_2=2;
    public static final int style_type_3=3;

    /************ 问卷****************/
    public static final int SURVEY = 9;
    /**
     * The fields from here down to supportPicture describe one questionnaire question and its
     * answer. Each is a plain value that its accessor pair stores and returns unchanged, and no
     * value is validated or derived from another.
     */
    private boolean isSubmittedAnswer;
    private boolean isdefult=false;
    private int questionnaireId;
    private String linkUrl;
    private boolean isAnswer;
    private int mostOptions;
    private int maxWordcount;
    private int minWordcount;
    private int  dataResourceid;
    private String dataPath;
    private int score;
    private String fillingTitle;
    private String fillingJson;
    private String questChar;
    private int anwserNum;
    private boolean isMemberInfo=false;
    private boolean supportPicture;
    /**********填空************/
    private int questionAnswerId;
    /************ 生活 ****************/

    public boolean allowComment=true;
    /**
     * isEssContent, essType and essID are set and read only through their own accessors. Nothing
     * in this class derives one of them from another.
     */
    private boolean isEssContent;
    private int essType;
    private int essID;

	private boolean isHasTopView;

    // 0表示非分组抽奖, 1表示摇摇乐抽奖, 2表示刮刮卡
    private int lottery_type;
	public final static int WEIZHANG_CHECK = 6;
	public static final int FLASH_SALE=7;//闪购数据集
	public static final int TRIP = 5;//线路
	public static final int VOTE=8;
	public static final int POINT_SHOP=4;// 积分商城
    //积分
    public int points;
    private int coins;
    /**
     * 市政服务 实体
     */
    public static final int EVEN_SQUARE = 2;
    /** 直播已结束 */
    public static final int statusComplete = 3;
    /** 直播未开始 */
    private static final int statusNotStart = 1;
    /** 直播进行中 */
    private static final int statusLive = 2;
    //题目模板
    private String singleStyle;
    //绑定活动id
    private int bindRaffleId;
    //绑定活动类型
    private int bindRaffleForm;
    //票选相关内容
    private String city;
    /**
     * A counting id kept apart from contentId. getCountID returns it only when isSpecialContent is
     * true and returns contentId otherwise.
     */
    private int countId;
    private String description;
	/** 活动、直播的样式 */
	private int styleType;
    /**
     * Stored apart from styleType. The two are read and written independently, and neither setter
     * touches the other.
     */
    private int style;
	/** 内容的样式 */
	private TemplateStyle templateStyle;
    /** 视频直播模板样式（摄像头列表） */
    private List<CameraPositionContent> playStreamInfo;
	/************** 底部栏根目录下自定bar ***********/
	private List<TabContent> tabPages;
	/** 接口定的内容ID, 获取内容需要用到该ID */
	private int contentId;
	/** 是否单片 */
	private boolean isSpecialContent;
	/* 活动ID */
	private int raffleId;
	/* 是否抽奖状态 */
	private boolean isDrawRaffle;
	/** 是否审批 */
	private boolean isDraw = false;
	/** 参与编号 */
	private String code;
	/** 状态 */
	private int status;
	/** 分组参与数 */
	private int partCount;
	/** 背景音乐资源ID */
	private int backgroundMusicId;
	/** 背景音乐资源URL */
	private String resourceUrl;
	/** 直播开始时间 */
	private String startTime;
	/** 直播结束时间 */
	private String endTime;
	/**
	 * Live-room switches and option lists (custom, donation, barrage, flowers) are plain values
	 * for the UI. Nothing ties a flag to its list, so a true flag may come with a null list.
	 */
	private boolean supportCustom;
	private boolean supportDonation;
	private List<Reward> donationOption;
	/**
	 * Compared as an exact, case-sensitive string in isWeChatPay, isAlipay and isBothPay. A value
	 * listing the same methods in another order, or with spaces, matches none of the three.
	 */
	private String payType;
	private boolean supportBarrage;
	private String barrageServerUrl;
	private List<Flower> flowersOption;
	/** 描述文字 */
	private String details;
	/** 是否支持鲜花 */
	private boolean supportFlowers;
	/** 资源节点编码 */
	private String nodeCode;
	/** 资源节点用户ID */
	private int nodeUserId;
	/** 资源ID */
	private int resourceId;
	/** 回顾视频URL */
	public String replayUrl;
	/** 子内容 */
	private List<Content> mBackersList;
	/** 内容来源 */
	private String source;
	/** 内容介绍 */
	private String introduction;
	/**
	 * The count that IsFlagInvolvement compares involvementNumber against.
	 */
	private int participantsNumber;
	/** 内容图片数 */
	private int imgCount;
	/** 关联抽奖活动id */
	private int relatedRaffleId;
	/** 剩余中奖机会 */
	private int surplusTimes;
	private String text;
	/** 视频URL */
	private String relatedVideoPlayUrl;
	/**
	 * The image list used by the image URL helpers. Only the first element feeds getImgUrl() and
	 * getImgUrlBig(), while getImgUrl(int) can read any valid index.
	 */
	private List<Image> images;
	private String duration;
	private int playCount;
	private int topCount;
	private int commentCount;
	/** 执行抽奖结果 */
	private int result;
	/**
	 * awardid and awardId are two separate fields, each with its own accessor pair. Setting one
	 * never changes the other, so a reader must use the same one that was filled.
	 */
	private String awardid;
	private String awardId;
	private String startDate;
	private String endDate;
	private String awardName;
	private int awardNum;
	private int awardType;
	private String award;
	/** 中奖规则文案描述 */
    private String awardRule;
    private int raffleType;
    private int raffleForm;
	/** 关联投票活动ID */
	private int relatedVoteId;
	/** 投票抽奖ID */
	private int relatedVoteRaffleId;
	/** 接口定义的内容类型 */
	@Deprecated
	private int contentType;
	/**
	 * The enum form of contentType. The three type setters write both fields together; getId and
	 * the badge helpers read this enum, while getContentType and toTop read the integer.
	 */
	private Type type;

    private int focusPictureId;
    private String focusPicUrl;
    /**
     * The threshold used by IsFlagInvolvement. Zero makes that check false whatever the
     * participant count.
     */
    private int involvementNumber;

    /** 内容标签信息列表 */
    private List<Content> classifyContents;

	// 多场活动标识
	private boolean isMultiagent;
	// 凭号摇奖标记
	private boolean isSubmitDraw;
	// 相关凭号摇奖活动ID
	private int relatedSubmitDrawid;
	// 相关凭号摇奖活动名称
	private String relatedSubmitDrawName;
	// 相关凭号摇奖活动抽奖类型
	private int submitRaffleType;

	// 分级参与投票标记
	private boolean isGrade;
	// 积分抽奖机会
	private boolean isGradeDraw;
	private int drawMingrade;

	// 相关积分摇奖活动ID
	private int relatedGradeDrawid;
	// 相关积分摇奖活动名称
	private String relatedGradeDrawName;
	// 相关积分摇奖活动抽奖类型
	private int gradeRaffleType;

    private String mainbodyName;

    //用来判断是否显示对应信息
    private int isMemberName=0;
    /**
     * Like isMemberName, these show flags default to 0, which isTrueShowView treats as hidden.
     * Only a value of exactly 1 makes the matching item visible.
     */
    private int isMemberPhone=0;
    private int isOrganization=0;
    private int isDepartment=0;
    private int isOrganizationCode=0;
    private String address;

    /**
     * Sharing reuses the content's own title, main image and subtitle. The share image therefore
     * follows the same fallback as getImgUrl(): the base URL first, then the first image.
     */
    @Override
    public String getShareTitle() {
        return getTitle();
    }

    @Override
    public String getShareImg() {
        return getImgUrl();
    }

    /**
     * Delegates unchanged to the share URL kept by BaseContent.
     */
    @Override
    public String getShareUrl() {
        return super.getShareUrl();
    }

    @Override
    public String getShareSubTitle() {
        return getSubtitle();
    }

    /**
     * Prefers the large URL of the first image. If the list is null or empty, or that URL is
     * empty, it falls back to getImgUrl(), which may itself use the first image's normal URL.
     * Example: base URL empty and one image with an empty large URL but a normal URL set, so the
     * result is that normal URL.
     */
    public String getImgUrlBig() {
        String imgUrl = null;
        if (nonEmptyList(getImages())) {
            imgUrl = getImages().get(0).getImgUrlBig();
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = getImgUrl();
        }
        return imgUrl;
    }

    /**
     * True only for a non-null list holding at least one element.
     */
    private boolean nonEmptyList(List list) {
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the base URL only when it is null or empty and at least one image exists; it then
     * takes the first image's URL. Otherwise it returns the base value, which may be null when
     * there are no images.
     */
    public String getImgUrl() {
        String imgUrl = super.getImgUrl();
        if (TextUtils.isEmpty(imgUrl) && nonEmptyList(getImages())) {
            imgUrl = getImages().get(0).getImgUrl();
        }
        return imgUrl;
    }

    /**
     * Bounds-checked access that returns null for a null or empty list and for any index outside 0
     * to size minus one. With two images, index 1 gives the second URL, while index 2 or -1 gives
     * null.
     */
    public String getImgUrl(int index) {
        if (getImages() != null && !getImages().isEmpty()
                && getImages().size() > index && index >= 0) {
            return getImages().get(index).getImgUrl();
        }
        return null;
    }

    /**
     * Builds a Top from the base id through getRealId, not getId, and from the raw integer
     * contentType. The result does not depend on which id the Type would choose.
     */
    public Top toTop() {
        Top top = new Top();
		top.setContentId(getRealId());
        top.setContentType(getContentType());
        return top;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public int getStyle() {
        return style;
    }
    public void setStyle(int style) {
        this.style = style;
    }

    /** 是否支持鲜花 */
    public boolean isSupportFlowers() {
        return supportFlowers;
    }

    public void setSupportFlowers(boolean isSupportFlowers) {
        this.supportFlowers = isSupportFlowers;
    }

    public List<Flower> getFlowersOption() {
        return flowersOption;
    }

    public void setFlowersOption(List<Flower> flowersOption) {
        this.flowersOption = flowersOption;
    }

    public List<TabContent> getTabPages() {
        return tabPages;
    }

    public void setTabPages(List<TabContent> tabPages) {
        this.tabPages = tabPages;
    }

    public List<CameraPositionContent> getPlayStreamInfo() {
        return playStreamInfo;
    }

    public void setPlayStreamInfo(List<CameraPositionContent> playStreamInfo) {
        this.playStreamInfo = playStreamInfo;
    }

    public List<Reward> getDonationOption() {
        return donationOption;
    }

    public void setDonationOption(List<Reward> donationOption) {
        this.donationOption = donationOption;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public boolean isSupportBarrage() {
        return supportBarrage;
    }

    public void setSupportBarrage(boolean supportBarrage) {
        this.supportBarrage = supportBarrage;
    }

    public String getBarrageServerUrl() {
        return barrageServerUrl;
    }

    public void setBarrageServerUrl(String barrageServerUrl) {
        this.barrageServerUrl = barrageServerUrl;
    }

    public boolean isSupportCustom() {
        return supportCustom;
    }

    public void setSupportCustom(boolean supportCustom) {
        this.supportCustom = supportCustom;
    }

    public boolean isSupportDonation() {
        return supportDonation;
    }

    public void setSupportDonation(boolean supportDonation) {
        this.supportDonation = supportDonation;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public void setReplayUrl(String replayUrl) {
        this.replayUrl = replayUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /** 内容ID和计数 ID有区分哦 */
    public int getCountId() {
        return countId;
    }

    public void setCountId(int countId) {
        this.countId = countId;
    }

    /** 对应的题目的适配类型 */
    public String getSingleStyle() {
        return singleStyle;
    }

    public void setSingleStyle(String singleStyle) {
        this.singleStyle = singleStyle;
    }
    /** 是否有头部 */
    public boolean isHasTopView() {
        return isHasTopView;
    }

    public void setIsHasTopView(boolean isHasTopView) {
        this.isHasTopView = isHasTopView;
    }
    /** 返回绑定抽奖ID */
    public int getBindRaffleId() {
        return bindRaffleId;
    }

    public void setBindRaffleId(int bindRaffleId) {
        this.bindRaffleId = bindRaffleId;
    }
    /** 返回绑定抽奖类型 */
    public int getBindRaffleForm() {
        return bindRaffleForm;
    }

    public void setBindRaffleForm(int bindRaffleForm) {
        this.bindRaffleForm = bindRaffleForm;
    }
    /** 提交地址所在的城市 */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
    /**
     * Returns the base id for types whose isUseRealId is true (ACTIVITY, LOTTERY, VOTE, LIVEROOM,
     * AD, SURVEY, EXPLICIKLINK), and contentId otherwise, including when no type is set. Example:
     * base id 10 and contentId 55 give 55 as NEWS but 10 as ACTIVITY.
     */
    @Override
    public int getId() {
        if (getType() != null && getType().isUseRealId()) {
            return super.getId();
        }
        return getContentId();
    }
    /**
     * Chooses the id used for counting: countId for special content, contentId otherwise. Unlike
     * getId, it never looks at the type.
     */
    public int getCountID() {
        if (isSpecialContent()) {
            return getCountId();
        }
        return getContentId();
    }

    public int getParticipantsNumber() {
        return participantsNumber;
    }

    public void setParticipantsNumber(int participantsNumber) {
        this.participantsNumber = participantsNumber;
    }

    /**
     * 如果是摇一摇活动，需要使用这个ID来判断，如果不是摇一摇活动使用这个ID获取不到真实的ID，
     * 这个ID的作用主要是用来计数，如推送后需要计算浏览数，调用后台的计数接口需要用到这个ID 其余情况下尽量用getId()方法来获取id
     */
    public int getRealId() {
        // Always the base id, bypassing the type-based choice that getId makes.
        return super.getId();
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    private List<Vote> votes;
    public List<Vote> getVotes() {
        return votes;
    }

    public void setVotes(List<Vote> votes) {
        this.votes = votes;
    }

    private List<Ad> ads;

    public List<Ad> getAds() {
        return ads;
    }

    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }

    private Ad ad;

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    private Survey survey;

    public Survey getSurvey() {
        return survey;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }

    /**
     * Searches topComments in order and returns the first comment whose id equals commentID. A
     * null or empty argument, or a null list, returns null without searching, and an id that is
     * not present also gives null.
     */
    public Comment getCommentById(String commentID) {
        if (TextUtils.isEmpty(commentID)) {
            return null;
        }
        List<Comment> comments = getTopComments();
        if (comments == null) {
            return null;
        }
        for (int i = 0; i < comments.size(); i++) {
            Comment comment = comments.get(i);
            if (commentID.equals(comment.getId())) {
                return comment;
            }
        }
        return null;
    }

    public List<Comment> getTopComments() {
        return topComments;
    }

    public void setTopComments(List<Comment> topComments) {
        this.topComments = topComments;
    }

	/*
	 * 只有 类型为 Type.SPECIAL，即专题，才可以获取到相关Content
	 */

    private List<Comment> topComments;

	/**
	 * Matches on each child's own getId, so a child is compared by its base id or its contentId
	 * depending on that child's type. Returns the first match, or null when the list is null or
	 * nothing matches.
	 */
	public Content getRelatedContentById(int contentId) {
		if (relatedContents == null) {
            return null;
        }
		for (int i = 0; i < relatedContents.size(); i++) {
            Content content = relatedContents.get(i);
            if (content.getId() == contentId) {
                return content;
            }
        }
		return null;
	}

    private List<Content> relatedContents;

    public List<Content> getRelatedContents() {
        return relatedContents;
    }

    public void setRelatedContents(List<Content> relatedContents) {
        this.relatedContents = relatedContents;
    }

    /**
     * @see {@link #contentType}
     */
    public int getContentType() {
        // The raw integer kept beside type. For a server value outside 1 to 12 it keeps that value
        // while getType reports NEWS.
        return contentType;
    }

    public Type getType() {
        return type;
    }

    /**
     * Stores the enum and copies its integer into contentType. The argument must not be null,
     * because value() is called on it.
     */
    public void setType(Type type) {
        this.type = type;
        contentType = type.value();
    }

    /**
     * Maps the integer through Type.valueOf, so an unknown value such as 13 leaves contentType at
     * 13 while type becomes NEWS.
     */
    public void setType(int contenttypeValue) {
        contentType = contenttypeValue;
        type = Type.valueOf(contenttypeValue);
    }

    /**
     * Has the same effect as setType(int): both write contentType and type together.
     */
    public void setContentType(int contenttypeValue) {
        contentType = contenttypeValue;
        type = Type.valueOf(contenttypeValue);
    }

    /**
     * Fills the given TextView with the type's label, badge drawable and color when that drawable
     * id is positive and the type is not NEWS, and hides it otherwise. When no type is set, the
     * view is left as it was. Every Type constant uses the same base drawable, so every type but
     * NEWS shows the badge.
     */
    public void setIconType(TextView textViewIocnType) {
        Type mType = getType();
        if (mType != null) {
            int resId = 0;
            resId = mType.getIconResId();
            // NEWS never shows a badge, even though it has an icon resource.
            if (resId > 0&&mType!=Type.NEWS) {
                textViewIocnType.setText(mType.label());
                textViewIocnType.setBackgroundResource(mType.getIconResId());
                textViewIocnType.setTextColor(mType.getColorResId());
                // Turns the color resource into an actual color through the application resources
                // from xUtils; this is the text color the view ends up with.
                textViewIocnType.setTextColor(x.app().getResources().getColor(mType.getColorResId()));
                textViewIocnType.setVisibility(View.VISIBLE);
            } else {
                textViewIocnType.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the same show or hide rule as setIconType, but always applies the white badge drawable
     * and white text, whatever the type.
     */
    public void setIconTypeWhite(TextView textViewIocnType) {
        Type mType = getType();
        if (mType != null) {
            int resId = 0;
            resId = mType.getIconResId();
            if (resId > 0&&mType!=Type.NEWS) {
                textViewIocnType.setText(mType.label());
                textViewIocnType.setBackgroundResource(R.drawable.shape_icon_type_white);
                textViewIocnType.setTextColor(x.app().getResources().getColor(R.color.white));
                textViewIocnType.setVisibility(View.VISIBLE);
            } else {
                textViewIocnType.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * Each constant pairs the server's integer type with a display label, a flag that selects
	 * which id getId returns, and the badge drawable and color resources.
	 */
	public static enum Type implements Serializable {

		/**
		 * 常规活动
		 */
		ACTIVITY(1, "活动", true, R.drawable.shape_icon_type_base,
				R.color.icon_type_color),

		/**
		 * 经典活动 为凭号奖品抽奖，未中奖凭号再次参与摇一摇
		 */
		LOTTERY(2, "抽奖", true, R.drawable.shape_icon_type_base,
				R.color.icon_type_color),

		/**
		 * 投票内容
		 */
		VOTE(3, "投票", true, R.drawable.shape_icon_type_base,
				R.color.icon_type_color),

		/**
		 * 平台直播
		 */
		LIVEROOM(4, "直播", true, R.drawable.shape_icon_type_base,
				R.color.icon_type_color),

		/**
		 * 频道新闻内容
		 */
		NEWS(5, "新闻", false, R.drawable.shape_icon_type_base,
				R.color.icon_type_color),

		/**
		 * 图集
		 */
		GALLERY(6, "图集", false, R.drawable.shape_icon_type_base,
				R.color.icon_type_color),

		/**
		 * 专题
		 */
		SPECIAL(7, "专题", false, R.drawable.shape_icon_type_base,
				R.color.icon_type_color),

		/**
		 * 广告内容
		 */
		AD(8, "广告", true, R.drawable.shape_icon_type_base,
				R.color.icon_type_color),

		/**
		 * 视频
		 */
		VIDEO(9, "视频", false, R.drawable.shape_icon_type_base,
				R.color.icon_type_color),

		/**
		 * 问卷
		 */
		SURVEY(10, "问卷", true, R.drawable.shape_icon_type_base,
				R.color.icon_type_color),

		/**
		 * 音频
		 */
		AUDIO(11, "音频", false, R.drawable.shape_icon_type_base,
				R.color.icon_type_color),

        /**
         *内容外链
         */
        EXPLICIKLINK(12, "外链", true, R.drawable.shape_icon_type_base,
                R.color.icon_type_color),
		;

		/**
		 * The integer the server sends; valueOf(int) maps it back to a constant.
		 */
		private int value;

		private String label;

		/**
		 * When true, getId on the owning Content returns the base id instead of contentId.
		 */
		private boolean isUseRealId = false;

		private int iconResId;

		private int colorResId;

		private Type(int contentType, String label, boolean isUseRealId,
				int iconResId, int colorResId) {
			this.value = contentType;
			this.label = label;
			this.isUseRealId = isUseRealId;
			this.iconResId = iconResId;
			this.colorResId = colorResId;
		}

		public int value() {
			return value;
		}

		public String label() {
			return label;
		}

		public boolean isUseRealId() {
			return isUseRealId;
		}

		public int getIconResId() {
			return iconResId;
		}

		public int getColorResId() {
			return colorResId;
		}

		/**
		 * Prints only the value and the label, leaving out the id flag and the resource ids.
		 */
		@Override
		public String toString() {
			return "Type{" +
					"value=" + value +
					", label='" + label + '\'' +
					'}';
		}
		/**
		 * An integer lookup that sits beside the enum's built-in valueOf(String). Values 1 to 12
		 * map to their constants in declaration order, and any other value, including 0 or a
		 * negative, falls back to NEWS.
		 */
		public static Type valueOf(int contenttypeValue) {
			switch (contenttypeValue) {
				case 1:
					return ACTIVITY;
				case 2:
					return LOTTERY;
				case 3:
					return VOTE;
				case 4:
					return LIVEROOM;
				case 5:
					return NEWS;
				case 6:
					return GALLERY;
				case 7:
					return SPECIAL;
				case 8:
					return AD;
				case 9:
					return VIDEO;
				case 10:
					return SURVEY;
				case 11:
					return AUDIO;
				case 12:
					return EXPLICIKLINK;
				default:
					return NEWS;
			}
		}
	}

	/**
	 * Raw JSON stored exactly as the setter receives it; this class never parses it.
	 */
	private String rootJson;


	public String getRootJson() {
		return rootJson;
	}

	public void setRootJson(String rootJson) {
		this.rootJson = rootJson;
	}


	/**
	 * 频道列表默认为false, 单片需要设置为true 获取
	 */
	public boolean isSpecialContent() {
		// When true, getCountID returns countId instead of contentId.
		return isSpecialContent;
	}

	/** 设置是否为单片 */
	public void setIsSpecialContent(boolean isSpecialContent) {
		this.isSpecialContent = isSpecialContent;
	}

	/**
	 * 活动结束时间
	 * */
	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * 活动开始时间
	 * */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * The raw status integer that the iSLive checks compare with 1, 2 and 3.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 获取参与人数
	 */
	public int getPartCount() {
		return partCount;
	}

	/**
	 * 设置参与人数
	 */
	public void setPartCount(int partCount) {
		this.partCount = partCount;
	}

	/** 支持微信支付 */
	public boolean isWeChatPay() {
		// Matches only the single exact value WeChat. payType must be non-null before this is
		// called, since equals is invoked on it. The combined value WeChat,Alipay makes this false
		// and isBothPay true.
		return payType.equals("WeChat");
	}

	/** 支持支付宝支付 */
	public boolean isAlipay() {
		// Matches only the single exact value Alipay, with the same non-null requirement on
		// payType as isWeChatPay.
		return payType.equals("Alipay");
	}

	/** 同时支持微信支付及支付宝支付 */
	public boolean isBothPay() {
		// True only for the exact string WeChat,Alipay in that order.
		return payType.equals("WeChat,Alipay");
	}

	/** 直播, 判断是否未开始 */
	public boolean iSLiveNotStart() {
		// Compares status with 1, while iSLivePlay and iSLiveComplete check 2 and 3. A status of
		// 0, or of anything above 3, makes all three checks false.
		return status == statusNotStart;
	}

	/** 直播, 判断是否直播中 */
	public boolean iSLivePlay() {
		return status == statusLive;
	}

	/** 直播， 判断是否播放完成 */
	public boolean iSLiveComplete() {
		return status == statusComplete;
	}

	/**
	 * 活动开始
	 * */
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
    /**
	 * 规则
	 * */
    public String getAwardRule() {
        return awardRule;
    }

    public void setAwardRule(String awardRule) {
        this.awardRule = awardRule;
    }

    /**
	 * 活动结束时间
	 * */
	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

    public int getRaffleType() {
        return raffleType;
    }

    public void setRaffleType(int raffleType) {
        this.raffleType = raffleType;
    }

    public int getRaffleForm() {
        return raffleForm;
    }

    public void setRaffleForm(int raffleForm) {
        this.raffleForm = raffleForm;
    }

    /**
	 * 发放资源者编码
	 * */
	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	/**
	 * 发放资源者ID
	 * */
	public int getNodeUserId() {
		return nodeUserId;
	}

	public void setNodeUserId(int nodeUserId) {
		this.nodeUserId = nodeUserId;
	}

	/**
	 * 资源Id
	 * */
	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * 资源URL
	 * */
	public String getResourceUrl() {
		return resourceUrl;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	/** 获取背景资源 */
	public int getBackgroundMusicId() {
		// backgroundMusicId and resourceUrl are independent fields, and neither setter derives the
		// other.
		return backgroundMusicId;
	}

	public void setBackgroundMusicId(int backgroundMusicId) {
		this.backgroundMusicId = backgroundMusicId;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

    /** 返回抽奖活动剩余次数 */
	public int getSurplusTimes() {
		return surplusTimes;
	}

	public void setSurplusTimes(int surplusTimes) {
		this.surplusTimes = surplusTimes;
	}

	/** 抽奖结果 */
	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/** 奖项id */
	public String getAwardid() {
		// Reads the field written only by setAwardid; it is not linked to getAwardId.
		return awardid;
	}

	public void setAwardid(String awardid) {
		this.awardid = awardid;
	}

	/** 奖项ID */
	public String getAwardId() {
		// Reads the field written only by setAwardId; setAwardid fills the other field.
		return awardId;
	}

	public void setAwardId(String awardId) {
		this.awardId = awardId;
	}

	/** 奖项名称 */
	public String getAwardName() {
		return awardName;
	}

	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}

	/** 奖项数量 */
	public int getAwardNum() {
		return awardNum;
	}

	public void setAwardNum(int awardNum) {
		this.awardNum = awardNum;
	}

	/** 奖项类型 */
	public int getAwardType() {
		return awardType;
	}

	public void setAwardType(int awardType) {
		this.awardType = awardType;
	}

	/** 奖项 */
	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}

	/** 判断list 是否非空 */
	public static boolean notNullContent(List<Content> mList) {

		// A static form of the null-and-size check. It returns true only when the list exists and
		// holds at least one element.
		if (mList != null && mList.size() > 0) {
			return true;
		} else
			return false;
	}

	/** 电子期刊中保存文章 */
	private List<Segment> segments;

	public List<Segment> getSegments() {
		return segments;
	}

	public void setSegments(List<Segment> segments) {
		this.segments = segments;
	}

	/**
	 * True only when segments is non-null and holds at least one entry.
	 */
	public boolean hasSegments() {
		return segments != null && segments.size() > 0;
	}

	public List<Content> getmBackersList() {
		return mBackersList;
	}

	/**
	 * Stores the list object passed in, without copying it, so later changes made by the caller
	 * show up through getmBackersList.
	 */
	public void setmBackersList(List<Content> mBackersList) {
		this.mBackersList = mBackersList;
	}

	/**
	 * 获取关联抽奖机会
	 */
	public int getRelatedRaffleChance() {
		return relatedRaffleChance;
	}

	/**
	 * 设置关联抽奖机会
	 * 
	 * @param relatedRaffleChance
	 */
	public void setRelatedRaffleChance(int relatedRaffleChance) {
		this.relatedRaffleChance = relatedRaffleChance;
	}

	/*关联抽奖机会*/
	private int relatedRaffleChance;

	/**
	 * 关联投票活动ID
	 */
	public int getRelatedVoteId() {
		return relatedVoteId;
	}

	public void setRelatedVoteId(int relatedVoteId) {
		this.relatedVoteId = relatedVoteId;
	}

	public int getRelatedVoteRaffleId() {
		return relatedVoteRaffleId;
	}

	public void setRelatedVoteRaffleId(int relatedVoteRaffleId) {
		this.relatedVoteRaffleId = relatedVoteRaffleId;
	}

	public int getRelatedRaffleId() {
		return relatedRaffleId;
	}

	public void setRelatedRaffleId(int relatedRaffleId) {
		this.relatedRaffleId = relatedRaffleId;
	}

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** 获取样式类型 */
	public TemplateStyle getTemplateStyle() {
		return templateStyle;
	}
	
	public void setTemplateStyle(TemplateStyle templateStyle) {
		this.templateStyle = templateStyle;
	}

	/** 是否已审批 */
	public boolean isDraw() {
		return isDraw;
	}

	public void setIsDraw(boolean isDraw) {
		this.isDraw = isDraw;
	}

    public String getMainbodyName() {
        return mainbodyName;
    }

    public void setMainbodyName(String mainbodyName) {
        this.mainbodyName = mainbodyName;
    }

    public List<Content> getClassifyContents() {
        return classifyContents;
    }

    public void setClassifyContents(List<Content> classifyContents) {
        this.classifyContents = classifyContents;
    }

    public int getFocusPictureId() {
        return focusPictureId;
    }

    public void setFocusPictureId(int focusPictureId) {
        this.focusPictureId = focusPictureId;
    }

    public String getFocusPicUrl() {
        return focusPicUrl;
    }

    public void setFocusPicUrl(String focusPicUrl) {
        this.focusPicUrl = focusPicUrl;
    }

    public int getInvolvementNumber() {
        return involvementNumber;
    }

    public void setInvolvementNumber(int involvementNumber) {
        this.involvementNumber = involvementNumber;
    }

	public boolean isMultiagent() {
		return isMultiagent;
	}

	public void setIsMultiagent(boolean isMultiagent) {
		this.isMultiagent = isMultiagent;
	}

	/**
	 * 是否是凭号摇奖
	 */
	public boolean isSubmitDraw() {
		return isSubmitDraw;
	}

	public void setIsSubmitDraw(boolean isSubmitDraw) {
		this.isSubmitDraw = isSubmitDraw;
	}

	/**
	 * 获取相关凭号摇奖活动ID
	 */
	public int getRelatedSubmitDrawid() {
		return relatedSubmitDrawid;
	}

	public void setRelatedSubmitDrawid(int relatedSubmitDrawid) {
		this.relatedSubmitDrawid = relatedSubmitDrawid;
	}

	/**
	 * 获取相关凭号摇奖活动名称
	 */
	public String getRelatedSubmitDrawName() {
		return relatedSubmitDrawName;
	}

	public void setRelatedSubmitDrawName(String relatedSubmitDrawName) {
		this.relatedSubmitDrawName = relatedSubmitDrawName;
	}

	/**
	 * 获取相关凭号摇奖活动抽奖类型
	 */
	public int getSubmitRaffleType() {
		return submitRaffleType;
	}

	public void setSubmitRaffleType(int submitRaffleType) {
		this.submitRaffleType = submitRaffleType;
	}

	/**
	 * 是否是分级参与
	 */
	public boolean isGrade() {
		return isGrade;
	}

	public void setIsGrade(boolean isGrade) {
		this.isGrade = isGrade;
	}

	/**
	 * 是否是积分抽奖机会
	 */
	public boolean isGradeDraw() {
		return isGradeDraw;
	}

	public void setIsGradeDraw(boolean isGradeDraw) {
		this.isGradeDraw = isGradeDraw;
	}

	public int getDrawMingrade() {
		return drawMingrade;
	}

	public void setDrawMingrade(int drawMingrade) {
		this.drawMingrade = drawMingrade;
	}

	/**
	 * 获取相关积分摇奖活动ID
	 */
	public int getRelatedGradeDrawid() {
		return relatedGradeDrawid;
	}

	public void setRelatedGradeDrawid(int relatedGradeDrawid) {
		this.relatedGradeDrawid = relatedGradeDrawid;
	}

	/**
	 * 获取相关积分摇奖活动名字
	 */
	public String getRelatedGradeDrawName() {
		return relatedGradeDrawName;
	}

	public void setRelatedGradeDrawName(String relatedGradeDrawName) {
		this.relatedGradeDrawName = relatedGradeDrawName;
	}

	/**
	 * 获取相关摇奖活动抽奖类型
	 */
	public int getGradeRaffleType() {
		return gradeRaffleType;
	}

	public void setGradeRaffleType(int gradeRaffleType) {
		this.gradeRaffleType = gradeRaffleType;
	}

	public boolean isSubmittedAnswer() {
		return isSubmittedAnswer;
	}

	public void setIsSubmittedAnswer(boolean isSubmittedAnswer) {
		this.isSubmittedAnswer = isSubmittedAnswer;
	}

	public boolean isdefult() {
		return isdefult;
	}

	public void setIsdefult(boolean isdefult) {
		this.isdefult = isdefult;
	}

	public int getQuestionnaireId() {
		return questionnaireId;
	}

	public void setQuestionnaireId(int questionnaireId) {
		this.questionnaireId = questionnaireId;
	}

	public boolean isSupportPicture() {
		return supportPicture;
	}

	public void setSupportPicture(boolean supportPicture) {
		this.supportPicture = supportPicture;
	}

	public boolean isAnswer() {
		return isAnswer;
	}

	public void setIsAnswer(boolean isAnswer) {
		this.isAnswer = isAnswer;
	}
	/**最多可选*/
	public int getMostOptions() {
		return mostOptions;
	}

	public void setMostOptions(int mostOptions) {
		this.mostOptions = mostOptions;
	}

    /**
     * The upper word bound for a text answer, stored as given. No relation to minWordcount is
     * enforced here.
     */
    public int getMaxWordcount() {
        return maxWordcount;
    }

    public void setMaxWordcount(int maxWordcount) {
        this.maxWordcount = maxWordcount;
    }

    public int getMinWordcount() {
        return minWordcount;
    }

    public void setMinWordcount(int minWordcount) {
        this.minWordcount = minWordcount;
    }

    public int getDataResourceid() {
        return dataResourceid;
    }

    public void setDataResourceid(int dataResourceid) {
        this.dataResourceid = dataResourceid;
    }
    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
    public String getFillingTitle() {
        return fillingTitle;
    }

    public void setFillingTitle(String fillingTitle) {
        this.fillingTitle = fillingTitle;
    }

    public String getFillingJson() {
        return fillingJson;
    }

    public void setFillingJson(String fillingJson) {
        this.fillingJson = fillingJson;
    }
    public String getQuestChar() {
        return questChar;
    }

    public void setQuestChar(String questChar) {
        this.questChar = questChar;
    }
    public int getAnwserNum() {
        return anwserNum;
    }

    public void setAnwserNum(int anwserNum) {
        this.anwserNum = anwserNum;
    }

    public boolean isMemberInfo() {
        return isMemberInfo;
    }

    public void setIsMemberInfo(boolean isMemberInfo) {
        this.isMemberInfo = isMemberInfo;
    }

    public int getQuestionAnswerId() {
        return questionAnswerId;
    }

    public void setQuestionAnswerId(int questionAnswerId) {
        this.questionAnswerId = questionAnswerId;
    }

    /**
     * The activity id, kept apart from the bound, related, vote-related and grade-related raffle
     * ids elsewhere in this class; each has its own accessor pair.
     */
    public int getRaffleId() {
        return raffleId;
    }

    public void setRaffleId(int raffleId) {
        this.raffleId = raffleId;
    }

    public boolean isDrawRaffle() {
        return isDrawRaffle;
    }

    public void setIsDrawRaffle(boolean isDrawRaffle) {
        this.isDrawRaffle = isDrawRaffle;
    }

    public int getIsMemberName() {
        return isMemberName;
    }

    public void setIsMemberName(int isMemberName) {
        this.isMemberName =isMemberName;
    }

    public int getIsMemberPhone() {
        return isMemberPhone;
    }

    public void setIsMemberPhone(int isMemberPhone) {
        this.isMemberPhone =isMemberPhone;
    }

    public int getIsOrganization() {
        return isOrganization;
    }

    public void setIsOrganization(int isOrganization) {
        this.isOrganization =isOrganization;
    }

    public int getIsDepartment() {
        return isDepartment;
    }

    public void setIsDepartment(int isDepartment) {
        this.isDepartment =isDepartment;
    }

    public int getIsOrganizationCode() {
        return isOrganizationCode;
    }

    public void setIsOrganizationCode(int isOrganizationCode) {
        this.isOrganizationCode =isOrganizationCode;
    }
    /**
     * Returns true only for exactly 1; 0, negatives and any other positive value give false. This
     * matches the show flags above, whose default of 0 gives false.
     */
    public boolean isTrueShowView(int code)
    {
        if(code!=1)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getLottery_type() {
        return lottery_type;
    }

    public void setLottery_type(int lottery_type) {
        this.lottery_type = lottery_type;
    }
    /**
     * True when involvementNumber is non-zero and no greater than participantsNumber. Example: 100
     * with 120 participants gives true and 100 with 80 gives false, while 0 gives false whatever
     * the participant count.
     */
    public boolean IsFlagInvolvement(){
        if(getInvolvementNumber()!=0&&getInvolvementNumber()<=getParticipantsNumber()){
            return  true;
        }
        return false;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPoints() {
        return points;
    }

    /**
     * allowComment starts true, so comments count as allowed until setIsAllowComment(false) is
     * called.
     */
    public boolean isAllowComment() {
        return allowComment;
    }

    public void setIsAllowComment(boolean isAllowComment) {
        this.allowComment = isAllowComment;
    }

    public boolean isEssContent() {
        return isEssContent;
    }

    public void setIsEssContent(boolean isEssContent) {
        this.isEssContent = isEssContent;
    }

    public int getEssType() {
        return essType;
    }

    public void setEssType(int essType) {
        this.essType = essType;
    }

    public int getEssID() {
        return essID;
    }

    public void setEssID(int essID) {
        this.essID = essID;
    }
    public void setAddress(String address){
        this.address=address;
    }
    public String getAddress(){
        return this.address;
    }
    /**
     * True only when stickStatus is exactly 1.
     */
    public boolean isStickStatus(){
        return getStickStatus()==1?true:false;
    }
    /**
     * Defaults to 0, so content counts as not stuck until the setter writes 1.
     */
    private int stickStatus;

    public int getStickStatus() {
        return stickStatus;
    }

    public void setStickStatus(int stickStatus) {
        this.stickStatus = stickStatus;
    }

}
