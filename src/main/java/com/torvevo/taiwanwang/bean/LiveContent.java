/*
 * Holds the data for one content item as a serializable bean with getters and setters: news,
 * video, live room, vote, raffle, survey, link and other kinds. A few methods derive values from
 * these fields. The content kind is stored twice, as the raw int contentType and as the Type enum.
 * The type setters update both so that getId, toTop and the icon badge methods agree. getId picks
 * between the base-class id and contentId by Type, and getCountID picks between countId and
 * contentId by the special-content flag. Image URL getters fall back between the base-class URL
 * and the first entry of the images list.
 */
package com.torvevo.taiwanwang.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.styletype.TemplateStyle;
import com.torvevo.taiwanwang.ui.liveroom.bean.AdsContent;
import com.torvevo.taiwanwang.ui.liveroom.bean.CameraPositionContent;
import com.torvevo.taiwanwang.ui.liveroom.bean.Flower;
import com.torvevo.taiwanwang.ui.liveroom.bean.Reward;
import com.torvevo.taiwanwang.ui.liveroom.bean.TabContent;

import java.io.Serializable;
import java.util.List;

import org.xutils.x;

/**
 * 类描述：直播内容实体类
 */
public class LiveContent extends BaseContent implements Shareable, Serializable {
    private String city;//市
    private String duration;
    private int playCount;
    private int commentCount;
    /**
     * Null until setType or setContentType runs. getId then falls back to contentId, and the icon
     * badge methods leave the view as it is.
     */
    private Type type;

    /**
     * Only stored and returned here; nothing in this class parses it.
     */
    private String rootJson; //json 根数据
    private String code;
    /**
     * Returned by getCountID only when isSpecialContent is true; otherwise contentId serves as the
     * counting id.
     */
    private int countId;//统计id
    /**
     * Raw kind code, still read by getContentType and toTop. It may hold a value outside 1 to 12,
     * because setType(int) and setContentType store the code unchanged while type falls back to
     * NEWS.
     */
    @Deprecated
    private int contentType;
    /**
     * The id that getId returns when type is null or when the Type's isUseRealId flag is false.
     */
    private int contentId;
    /**
     * Stored separately from images; nothing here keeps it equal to the size of that list.
     */
    private int imgCount;
    private int essID;
    private int essType;
    private String nodeCode;
    private int nodeUserId;
    /**
     * Public and also reachable through getReplayUrl and setReplayUrl, so both paths read and
     * write the same field.
     */
    public String replayUrl;//重播
    private String source;
    private String endDate;// 结束时间
    private String startDate;// 开始时间
    private int relatedVoteId;//相关投票Id
    private int relatedVoteRaffleId;
    private String relatedVideoPlayUrl;
    private int involvementNumber;
    private String description;
    private String details; //内容详情
    private int relatedRaffleChance;//抽奖机会
    private int relatedRaffleId;//关联抽奖id
    private String focusPicUrl;//专题类型焦点图地址
    private List<Vote> votes;
    private int backgroundMusicId; //伴奏id
    private String introduction;
    private String resourceUrl;
    private String singleStyle;
    private String mainbodyName;

    /**
     * Searched by getCommentById, which returns the first entry with a matching id.
     */
    private List<Comment> topComments;//热门评论
    private String text;
    /**
     * Its first entry supplies the fallback URLs in getImgUrl and getImgUrlBig, and getImgUrl(int)
     * indexes into it with a bounds check.
     */
    private List<Image> images;//图片集
    private List<Segment> segments;
    private Survey survey;
    private int participantsNumber;
    private List<LiveContent> classifyContents;//子分类数据
    private int focusPictureId;
    /**
     * Searched by getRelatedContentById, which matches each item's delegating getId rather than
     * its real id.
     */
    private List<LiveContent> relatedContents;//相关推荐
    private List<LiveContent> mBackersList;
    private int anwserNum;
    private int raffleType;
    private int raffleForm;
    private int resourceId;
    private int partCount;
    /**
     * Compared by iSLiveNotStart, iSLivePlay and iSLiveComplete against the private status codes
     * 1, 2 and 3 declared below.
     */
    private int status;
    private int mostOptions;
    private int maxWordcount;
    private int minWordcount;
    private int dataResourceid;
    private int score;
    private int drawMingrade;
    private int topCount;
    private int relatedSubmitDrawid;
    private int submitRaffleType;
    private int gradeRaffleType;
    private String relatedSubmitDrawName;
    private String relatedGradeDrawName;
    private int questionnaireId;
    private int result;
    private String linkUrl;
    private int lottery_type;
    private String awardId;
    private String awardName;
    private int awardType;
    private int awardNum;
    private String awardRule;
    /**
     * Matched exactly, case and comma included, by isWeChatPay, isAlipay and isBothPay.
     */
    private String payType;
    private String award;
    private int questionAnswerId;
    private int bindRaffleId;//绑定抽奖id
    private String startTime;
    private String endTime;
    private int bindRaffleForm;
    private int style;
    private int coins;

    private List<AdsContent> ads;
    private List<Reward> donationOption;
    private List<Flower> flowersOption;
    private int styleType;

    private List<TabContent> tabPages;
    private TemplateStyle templateStyle;

    private List<CameraPositionContent> playStreamInfo;

    private boolean supportDonation;

    /**
     * The share getters forward to this content's own title, image and subtitle. getShareImg goes
     * through the overridden getImgUrl, so the share image also falls back to the first gallery
     * image when the base URL is empty.
     */
    public String getShareTitle() {
        return getTitle();
    }

    @Override
    public String getShareImg() {
        return getImgUrl();
    }

    @Override
    public String getShareUrl() {
        return super.getShareUrl();
    }

    @Override
    public String getShareSubTitle() {
        return getSubtitle();
    }

    /**
     * 获得大图片的url
     *
     * @return
     */
    public String getImgUrlBig() {
        // Prefers the large URL of the first image, then falls back to getImgUrl, which tries the
        // base URL and then the first image's normal URL. Example: images[0] has an empty big URL
        // and normal URL "a", and the base URL is empty, so the result is "a".
        String url = null;

        // The list is checked first so that get(0) cannot fail on a null or empty list.
        if (nonEmptyList(getImages())) {
            url = getImages().get(0).getImgUrlBig();
        }
        if (TextUtils.isEmpty(url)) {
            url = getImgUrl();
        }
        return url;
    }

    /**
     * Null counts as empty, so callers can pass getImages() without checking it first.
     */
    private boolean nonEmptyList(List list) {
        return list != null && list.size() > 0;
    }

    @Override
    public String getImgUrl() {
        // A non-empty base-class URL wins. Only an empty or null one falls back to the first
        // image, and the result is still null when both are missing.
        String url = super.getImgUrl();
        if (TextUtils.isEmpty(url) && nonEmptyList(this.getImages())) {
            url = getImages().get(0).getImgUrl();
        }
        return url;
    }

    public String getImgUrl(int ind) {
        // Returns null instead of throwing for a null or empty list, a negative index, or an index
        // at or past the size. With 3 images, ind 3 gives null and ind 2 gives the third image's
        // URL.
        if (this.getImages() != null && !this.getImages().isEmpty() && this.getImages().size() > ind && ind >= 0) {
            return getImages().get(ind).getImgUrl();
        }
        return null;
    }

    /**
     * 转换成一个Top对象
     *
     * @return
     */
    public Top toTop() {
        // Uses getRealId, the base-class id, not the delegating getId. The Top therefore carries
        // the real id even for kinds like NEWS whose getId returns contentId, and the raw
        // contentType is copied unchanged.
        Top top = new Top();
        top.setContentId(getRealId());
        top.setContentType(getContentType());

        return top;
    }
    /**
     * Maps each numeric kind code to a display label, a flag that chooses which id getId returns,
     * and the drawable and color used by setIconType. ACTIVITY, LOTTERY, VOTE, LIVEROOM, AD,
     * SURVEY and EXPLICIKLINK use the real id; the other five use contentId. Every constant passes
     * the same drawable and color.
     */
    public enum Type implements Serializable {
        ACTIVITY(1, "活动", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        LOTTERY(2, "抽奖", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        VOTE(3, "投票", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        LIVEROOM(4, "直播", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        NEWS(5, "新闻", false, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        GALLERY(6, "图集", false, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        SPECIAL(7, "专题", false, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        AD(8, "广告", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        VIDEO(9, "视频", false, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        SURVEY(10, "问卷", true, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        AUDIO(11, "音频", false, R.drawable.shape_icon_type_base, R.color.icon_type_color),
        EXPLICIKLINK(12, "外链", true, R.drawable.shape_icon_type_base, R.color.icon_type_color);

        /**
         * The false initializer is replaced by the constructor argument for each constant.
         */
        private boolean isUseRealId = false;

        private int iconResId;
        private int colorResId;
        private int value;

        private String label;

        /**
         * The code that setType(Type) copies into contentType and that valueOf(int) maps back to a
         * constant.
         */
        public int value() {
            return value;
        }

        public String label() {
            return label;
        }

        Type(int value, String label, boolean isUseRealId, int iconResId, int colorResId) {
            this.value = value;
            this.label = label;
            this.isUseRealId = isUseRealId;
            this.iconResId = iconResId;
            this.colorResId = colorResId;
        }

        public boolean isUseRealId() {
            return this.isUseRealId;
        }

        /**
         * setIconType uses this both as the badge background and in the positive-value check that
         * decides whether the badge is shown.
         */
        public int getIconResId() {
            return this.iconResId;
        }


        public int getColorResId() {
            return this.colorResId;
        }

        public String toString() {
            return "Type{" +
                    "value=" + value +
                    ", label='" + label + '\'' +
                    '}';
        }

        /**
         * Overloads the enum's built-in valueOf(String) with a lookup by numeric code. Any code
         * outside 1 to 12, including the 0 of an unset int, yields NEWS, so this method never
         * returns null.
         */
        public static Type valueOf(int value) {
            Type type = null;

            switch (value) {
                case 1:
                    type = Type.ACTIVITY;
                    break;
                case 2:
                    type = Type.LOTTERY;
                    break;
                case 3:
                    type = Type.VOTE;
                    break;
                case 4:
                    type = Type.LIVEROOM;
                    break;
                case 5:
                    type = Type.NEWS;
                    break;
                case 6:
                    type = Type.GALLERY;
                    break;
                case 7:
                    type = Type.SPECIAL;
                    break;
                case 8:
                    type = Type.AD;
                    break;
                case 9:
                    type = Type.VIDEO;
                    break;
                case 10:
                    type = Type.SURVEY;
                    break;
                case 11:
                    type = Type.AUDIO;
                    break;
                case 12:
                    type = Type.EXPLICIKLINK;
                    break;
                default:
                    type = Type.NEWS;
                    break;
            }

            return type;
        }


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
    private boolean supportFlowers;

    public boolean isSupportFlowers() {
        return supportFlowers;
    }

    public void setSupportFlowers(boolean supportFlowers) {
        this.supportFlowers = supportFlowers;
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
    public List<AdsContent> getAds() {
        return ads;
    }

    public void setAds(List<AdsContent> ads) {
        this.ads = ads;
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
    private boolean supportBarrage;

    public boolean isSupportBarrage() {
        return supportBarrage;
    }

    public void setSupportBarrage(boolean supportBarrage) {
        this.supportBarrage = supportBarrage;
    }
    private boolean supportCustom;

    public boolean isSupportCustom() {
        return supportCustom;
    }

    public void setSupportCustom(boolean supportCustom) {
        this.supportCustom = supportCustom;
    }
    private boolean supportPicture;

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

    /**
     * Returns the raw countId; getCountID, with a capital D, is the method that chooses between
     * this value and contentId.
     */
    public int getCountId() { return countId;    }

    public void setCountId(int countId) {        this.countId = countId;    }

    public String getSingleStyle() {
        return singleStyle;
    }

    public void setSingleStyle(String singleStyle) {
        this.singleStyle = singleStyle;
    }

    public boolean isHasTopView() {
        return isHasTopView;
    }

    public void setIsHasTopView(boolean isHasTopView) {
        this.isHasTopView = isHasTopView;
    }


    // 活动状态
    // 未开始
    public static final int NotStarted = 1;
    // 进行中
    public static final int InProgress = 2;
    // 已结束
    public static final int AlreadyOver = 3;

    /**
     * The iSLive checks compare status against these private codes. Their values equal the public
     * NotStarted, InProgress and AlreadyOver constants above; only statusComplete is public.
     */
    private static final int statusNotStart = 1;
    private static final int statusLive = 2;
    public static final int statusComplete = 3;

    // 单选
    public static final int SingleSelect = 1;
    // 多选
    public static final int MultiSelect = 2;
    // 填空题
    public static final int Fill = 3;
    //主观题
    public static final int Ask = 4;
    //判断
    public static final int Judge = 5;
    //问卷
    public static final int SURVEY = 9;//问卷
    /**
     * TRIP shares the value 5 with Judge. SURVEY (9) and VOTE (8) here differ from Type.SURVEY
     * (10) and Type.VOTE (3), so these constants and Type codes are separate code spaces and
     * cannot be compared with each other.
     */
    public static final int TRIP = 5;//行程
    //投票
    public static final int VOTE = 8;//投票

    /**
     * The lottery codes 1 to 3 reuse values found in other constant groups here, so a value only
     * has meaning next to the field it is compared with.
     */
    public static final int LOTTERY_LIST = 1;//列表抽奖
    public static final int LOTTERY_FREE = 2;
    public static final int LOTTRY_BIND = 3;//绑定抽奖


    public static final int style_type_1 = 1;//样式一
    public static final int style_type_2 = 2;//样式二
    public static final int style_type_3 = 3;//样式三

    // 抽奖形式
    public static final int RAFFlEFORM_YAOYAO = 1;//摇摇乐
    public static final int RAFFlEFORM_GUA = 2;//刮卡
    public static final int RAFFlEFORM_ZHUAN = 3;//转盘
    public static final int RAFFlEFORM_ZA = 4;//砸金蛋


    public static final int EC = 1;//电商
    public static final int EVEN_SQUARE = 2;//大厅
    public static final int SHAKE = 3;//摇一摇
    public static final int POINT_SHOP = 4;//积分商城
    public static final int WEIZHANG_CHECK = 6;//违章查询
    public static final int FLASH_SALE = 7;//限时抢购


    /**
     * Separate from awardId above: the two fields differ only in letter case and have their own
     * accessors, getAwardid and getAwardId, so a value set through one is not seen through the
     * other.
     */
    private String awardid;

    private int surplusTimes; //剩余抽奖次数

    private int raffleId;//抽奖Id
    private boolean isDraw = false;//是否为开奖状态
    private boolean isMemberInfo = false;//真实性验证
    private boolean isdefult = false;
    //真实性验证部分
    private int isMemberName = 0;//会员姓名是否填写
    /**
     * These required-field flags are ints, not booleans. isTrueShowView treats only 1 as "show",
     * so the default 0 and any other value count as not required.
     */
    private int isMemberPhone = 0;//是否需要填写手机号
    private int isOrganization = 0;//是否填写单位信息
    private int isDepartment = 0;//是否填写部门信息
    private int isOrganizationCode = 0;

    /**
     * False for both a null and an empty list. It is static, so it can check any list without an
     * instance.
     */
    public static boolean notNullContent(List<LiveContent> mList) {
        return mList != null && mList.size() > 0;
    }

    public int getBindRaffleId() {
        return bindRaffleId;
    }

    public void setBindRaffleId(int bindRaffleId) {
        this.bindRaffleId = bindRaffleId;
    }
    public int getBindRaffleForm() {
        return bindRaffleForm;
    }

    public void setBindRaffleForm(int bindRaffleForm) {
        this.bindRaffleForm = bindRaffleForm;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * get delegate method: types using the real id return it, others return the content id
     */
    @Override
    public int getId() {
        // Example: with base id 42 and contentId 7, type VOTE returns 42, while type NEWS or a
        // null type returns 7.
        return (this.getType() != null && this.getType().isUseRealId()) ? super.getId() : getContentId();
    }

    /**
     * get the count id (hit, comment, top, etc)
     *
     * @return the count id
     */
    public int getCountID() {
        // Example: with countId 300 and contentId 7, a special content returns 300 and any other
        // content returns 7.
        return isSpecialContent() ? getCountId() : getContentId();
    }

    public int getParticipantsNumber() {
        return participantsNumber;
    }

    public void setParticipantsNumber(int participantsNumber) {
        this.participantsNumber = participantsNumber;
    }

    public int getRealId() {
        // Calls the base-class getId directly, bypassing the Type-based choice in the override
        // above.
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

    public List<Vote> getVotes() {
        return votes;
    }

    public void setVotes(List<Vote> votes) {
        this.votes = votes;
    }

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    public Survey getSurvey() {
        return survey;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }

    public Comment getCommentById(String commentId) {
        Comment c = null;
        // An empty or null id returns null at once without touching the list.
        if (TextUtils.isEmpty(commentId)) {
            return c;
        }
        List<Comment> cs = getTopComments();
        if (cs != null) {
            for (int i = 0; i < cs.size(); i++) {
                c = cs.get(i);
                // The argument is the receiver of equals, so a null id on a stored comment does
                // not throw here.
                if (commentId.equals(c.getId())) {
                    return c;
                }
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

    public LiveContent getRelatedContentById(int contentId) {
        LiveContent c = null;
        // Each item's getId is type-dependent, so for kinds that do not use the real id the
        // argument must be the item's contentId. The first match wins, and a null list or no match
        // gives null.
        if (relatedContents != null) {
            for (int i = 0; i < relatedContents.size(); i++) {
                c = relatedContents.get(i);
                if (c.getId() == contentId) {
                    return c;
                }
            }
        }

        return null;
    }

    public List<LiveContent> getRelatedContents() {
        return relatedContents;
    }

    public void setRelatedContents(List<LiveContent> relatedContents) {
        this.relatedContents = relatedContents;
    }


    @Override
    public int getContentType() {
        return contentType;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type t) {
        // Both representations are updated together. A null argument throws NullPointerException
        // at t.value().
        this.type = t;
        this.contentType = t.value();
    }

    public void setType(int t) {
        // Example: setType(15) stores contentType 15 but type NEWS, so getId then returns
        // contentId and no badge is shown.
        this.contentType = t;
        this.type = Type.valueOf(t);
    }


    public void setContentType(int contentType) {
        // Same effect as setType(int), so either name can be used to bind the code.
        this.contentType = contentType;
        this.type = Type.valueOf(contentType);
    }

    public void setIconType(TextView tvIconType) {
        // Shows a label badge for every non-NEWS kind whose icon resource id is positive. It hides
        // the view for NEWS and leaves the view in its previous state when type is null.
        Type type = getType();

        if (type != null) {
            int imgResId = type.getIconResId();
            if (imgResId > 0 && type != Type.NEWS) {
                tvIconType.setText(type.label());
                tvIconType.setBackgroundResource(type.getIconResId());
                tvIconType.setTextColor(type.getColorResId());
                // This later call replaces the text color set just above, resolving the color
                // resource through the xUtils application context. The color the view shows comes
                // from this call.
                tvIconType.setTextColor(x.app().getResources().getColor(type.getColorResId()));
                tvIconType.setVisibility(View.VISIBLE);
            } else {
                tvIconType.setVisibility(View.GONE);
            }
        }
    }

    public void setIconTypeWhite(TextView tvIconType) {
        // Same visibility rules as setIconType, but always uses the white drawable and white text
        // instead of the Type's own drawable and color.
        Type type = getType();

        if (type != null) {
            int imgResId = type.getIconResId();
            if (imgResId > 0 && type != Type.NEWS) {
                tvIconType.setText(type.label());
                tvIconType.setBackgroundResource(R.drawable.shape_icon_type_white);
                tvIconType.setTextColor(x.app().getResources().getColor(R.color.white));
                tvIconType.setVisibility(View.VISIBLE);
            } else {
                tvIconType.setVisibility(View.GONE);
            }
        }
    }

    /**
     * get rootJson
     *
     * @return the root json
     */
    public String getRootJson() {
        return rootJson;
    }

    /**
     * set rootJson
     *
     * @param rootJson
     */
    public void setRootJson(String rootJson) {
        this.rootJson = rootJson;
    }


    /**
     * Decides whether getCountID returns countId or contentId.
     */
    public boolean isSpecialContent() {
        return isSpecialContent;
    }


    public void setIsSpecialContent(boolean isSpecialContent) {
        this.isSpecialContent = isSpecialContent;
    }

    /**
     * 直播结束时间
     *
     * @return
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 直播开始时间
     *
     * @return
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * 直播状态
     *
     * @return
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPartCount() {
        return partCount;
    }
    public void setPartCount(int count) {

        this.partCount = count;
    }
    public boolean isWeChatPay() {
        // payType must be non-null before any of these checks runs. The matches are exact, so
        // "WeChat,Alipay" makes isWeChatPay and isAlipay false and only isBothPay true.
        return payType.equals("WeChat");
    }

    public boolean isAlipay() {
        return payType.equals("Alipay");
    }

    public boolean isBothPay() {
        return payType.equals("WeChat,Alipay");
    }

    public boolean iSLiveNotStart() {
        // Any status other than 1, 2 or 3, including an unset 0, makes all three live-state checks
        // return false.
        return status == statusNotStart;
    }

    public boolean iSLivePlay() {
        return status == statusLive;
    }

    public boolean iSLiveComplete() {
        return status == statusComplete;
    }

    /**
     * Returned by getAd; it is separate from the Type.AD kind, which is set only through the type
     * setters.
     */
    private Ad ad;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getAwardRule() {
        return awardRule;
    }

    public void setAwardRule(String awardRule) {
        this.awardRule = awardRule;
    }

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

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public int getNodeUserId() {
        return nodeUserId;
    }

    public void setNodeUserId(int nodeUserId) {
        this.nodeUserId = nodeUserId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public int getBackgroundMusicId() {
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

    public int getSurplusTimes() {
        return surplusTimes;
    }

    public void setSurplusTimes(int surplusTimes) {
        this.surplusTimes = surplusTimes;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
    public String getAwardid() {
        return awardid;
    }
    public void setAwardid(String awardid) {
        this.awardid = awardid;
    }

    public String getAwardId() {
        return awardId;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public int getAwardNum() {
        return awardNum;
    }

    public void setAwardNum(int awardNum) {
        this.awardNum = awardNum;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    public boolean hasSegments() {
        // False when segments is null or empty, so callers can test this before calling
        // getSegments().get(0).
        return this.segments != null && segments.size() > 0;
    }

    public List<LiveContent> getmBackersList() {
        return mBackersList;
    }

    public void setmBackersList(List<LiveContent> mBackersList) {
        this.mBackersList = mBackersList;
    }
    public int getRelatedRaffleChance() {
        return relatedRaffleChance;
    }


    public void setRelatedRaffleChance(int relatedRaffleChance) {
        this.relatedRaffleChance = relatedRaffleChance;
    }
    // 相关投票ID
    public int getRelatedVoteId() {
        return relatedVoteId;
    }

    public void setRelatedVoteId(int relatedVoteId) {
        this.relatedVoteId = relatedVoteId;
    }

    // 相关投票抽奖ID
    public int getRelatedVoteRaffleId() {
        return relatedVoteRaffleId;
    }

    public void setRelatedVoteRaffleId(int relatedVoteRaffleId) {
        this.relatedVoteRaffleId = relatedVoteRaffleId;
    }

    // 相关抽奖ID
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

    public TemplateStyle getTemplateStyle() {
        return templateStyle;
    }

    public void setTemplateStyle(TemplateStyle templateStyle) {
        this.templateStyle = templateStyle;
    }
    // 是否是开奖内容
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
    public List<LiveContent> getClassifyContents() {
        return classifyContents;
    }

    public void setClassifyContents(List<LiveContent> classifyContents) {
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

    public boolean isSubmitDraw() {
        return isSubmitDraw;
    }

    public void setIsSubmitDraw(boolean isSubmitDraw) {
        this.isSubmitDraw = isSubmitDraw;
    }

    public int getRelatedSubmitDrawid() {
        return relatedSubmitDrawid;
    }

    public void setRelatedSubmitDrawid(int relatedSubmitDrawid) {
        this.relatedSubmitDrawid = relatedSubmitDrawid;
    }

    public String getRelatedSubmitDrawName() {
        return relatedSubmitDrawName;
    }

    public void setRelatedSubmitDrawName(String relatedSubmitDrawName) {
        this.relatedSubmitDrawName = relatedSubmitDrawName;
    }
    public int getSubmitRaffleType() {
        return submitRaffleType;
    }


    public void setSubmitRaffleType(int submitRaffleType) {
        this.submitRaffleType = submitRaffleType;
    }

    public boolean isGrade() {
        return isGrade;
    }

    public void setIsGrade(boolean isGrade) {
        this.isGrade = isGrade;
    }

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

    public int getRelatedGradeDrawid() {
        return relatedGradeDrawid;
    }

    public void setRelatedGradeDrawid(int relatedGradeDrawid) {
        this.relatedGradeDrawid = relatedGradeDrawid;
    }

    public String getRelatedGradeDrawName() {
        return relatedGradeDrawName;
    }

    public void setRelatedGradeDrawName(String relatedGradeDrawName) {
        this.relatedGradeDrawName = relatedGradeDrawName;
    }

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

    public int getMostOptions() {
        return mostOptions;
    }

    public void setMostOptions(int mostOptions) {
        this.mostOptions = mostOptions;
    }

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
     * A separate field from relatedRaffleId, relatedVoteRaffleId and bindRaffleId, each with its
     * own accessors.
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
        this.isMemberName = isMemberName;
    }

    public int getIsMemberPhone() {
        return isMemberPhone;
    }

    public void setIsMemberPhone(int isMemberPhone) {
        this.isMemberPhone = isMemberPhone;
    }

    public int getIsOrganization() {
        return isOrganization;
    }

    public void setIsOrganization(int isOrganization) {
        this.isOrganization = isOrganization;
    }

    public int getIsDepartment() {
        return isDepartment;
    }

    public void setIsDepartment(int isDepartment) {
        this.isDepartment = isDepartment;
    }

    public int getIsOrganizationCode() {
        return isOrganizationCode;
    }

    public void setIsOrganizationCode(int isOrganizationCode) {
        this.isOrganizationCode = isOrganizationCode;
    }

    // 1表示需要显示
    public boolean isTrueShowView(int showViewId) {
        // Only exactly 1 returns true: 1 gives true, while 0 or 2 give false. It reads no field,
        // so it works on any int flag, such as the value from getIsMemberPhone.
        if (showViewId == 1)
            return true;
        return false;
    }
    //外链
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

    public boolean IsFlagInvolvement() {
        // True only when a nonzero involvement number is set and the participant count has reached
        // it. With involvementNumber 100, participantsNumber 100 gives true and 99 gives false;
        // involvementNumber 0 gives false for any count.
        return getInvolvementNumber() != 0 && getInvolvementNumber() <= getParticipantsNumber();
    }
    public void setPoints(int points)
    {
        this.points = points;
    }
    public int getPoints() {

        return points;
    }
    /**
     * Public, so code can write it directly as well as through setPoints.
     */
    public int points;

    public boolean isAllowComment() {
        return allowComment;
    }

    public void setIsAllowComment(boolean isAllowComment) {
        this.allowComment = isAllowComment;
    }

    public boolean isEssContent()
    {
        return isEssContent;
    }

    public void setIsEssContent(boolean ess)
    {
        isEssContent=ess;
    }

    public int getEssType()
    {
        return essType;
    }

    public void setEssType(int type)
    {
        essType=type;
    }
    public int getEssID()
    {
        return essID;
    }

    public void setEssID(int id)
    {

        essID=id;
    }
    /**
     * Public field behind isAllowComment and setIsAllowComment; direct writes and the setter
     * change the same value.
     */
    public boolean allowComment;
    private String dataPath;
    private String fillingTitle;
    private String fillingJson;
    private String questChar;

    /**
     * Declared with no initializer, so each instance starts with these flags false and
     * relatedGradeDrawid at 0 until the setters run.
     */
    private boolean isMultiagent;
    private boolean isSubmitDraw;//是否为提交开奖
    private boolean isGrade;
    private boolean isGradeDraw;//是否为等级开奖
    private int relatedGradeDrawid;
    private boolean isEssContent;
    /**
     * Read by getCountID to choose between countId and contentId.
     */
    private boolean isSpecialContent;
    private boolean isAnswer;
    private boolean isDrawRaffle;

    private boolean isSubmittedAnswer;
    /**
     * Read and written only through isHasTopView and setIsHasTopView.
     */
    private boolean isHasTopView;//是否有主持人和嘉宾
}
