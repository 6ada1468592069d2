/*
 * Integer codes for layout styles, grouped by screen: home cards, detail, gallery, news, topic,
 * video, vote, activity, live, ad, link and audio. Helpers then classify a code. typeTheme turns a
 * style string into one of these integers, and the flag methods test it against fixed sets to
 * decide single display, whether a line is drawn below, and video or audio handling. Codes are
 * compared only as plain ints, so a value shared by two groups matches wherever either constant is
 * listed.
 */
package com.torvevo.taiwanwang.styletype;

import android.text.TextUtils;

public class StyleType {
    /**
     * 首页(新闻---旧)
     */
    public static final int HOME_ROCOMMED = 1;
    public static final int HOME_NEWS_RelImageRight = 2;
    public static final int HOME_NEWS_RelImageLeft = 3;
    public static final int HOME_VIDEO_TILE = 4;
    public static final int HOME_VIDEO_WIDESCREEN = 5;
    public static final int HOME_GALLERY_THREE_TILE_Left = 6;
    public static final int HOME_GALLERY_THREE_TILE_Right = 7;
    public static final int HOME_GALLER_TILE = 8;
    public static final int HOME_LIVE_WIDESCREEN_NORM = 9;
    public static final int HOME_TOPIC_WIDESCREEN_NORM = 10;
    public static final int HOME_TOPIC_WIDESCREEN_MINIMAL = 11;
    public static final int HOME_VOTE_WIDESCREEN_NORM = 12;
    public static final int HOME_AD_NORM = 13;
    public static final int HOME_HUODONG_WIDESCREEN_NORM = 14;
    public static final int HOME_HUODONG_WIDESCREEN_REFRESHING = 15;
    public static final int HOME_COMPISITE_MIXTURE_GALLER_NEWS = 16;
    public static final int HOME_COMPISITE_MIXTURE_FIRST_LINE = 17;
    public static final int HOME_COMPISITE_MIXTURE_REFRSHING = 18;
    public static final int HOME_COMPISITE_MIXTURE_PinCYCLE = 19;
    public static final int HOME_COMPISITE_MIXTURE_MI_MOUSE = 20;
    public static final int HOME_VIDEO_MOVICE_THREE = 21;
    public static final int HOME_VIDEO_LOOK_INFO = 22;
    public static final int HOME_VIDEO_WideScreen_SUSPEND = 23;
    public static final int HOME_GALLER_WIDESCREEN = 24;
    public static final int HOME_NEWS = 25;
    public static final int HOME_GALLER_SIMPLE = 26;
    /**
     * At 132 this home constant falls between VOTE_STYLE_1 and VOTE_STYLE_3 rather than following
     * the 1 to 33 run; flagSingle tests it.
     */
    public static final int HOME_AD_LUXURY = 132;
    public static final int HOME_HUODONG_SIMPLE = 28;
    public static final int HOME_LIVE_WIDESCREEN_SIMPLE = 29;
    public static final int HOME_VOTE_WIDESCREEN_SIMPLE = 30;
    public static final int HOME_EXPLICIKLINK_Simple = 31;
    public static final int HOME_AUDIO_Simple = 32;
    public static final int HOME_AUDIO_Normal = 33;

    /**
     * 新闻详情
     */
    public static final int DETAIL_STYLE_0 = 0;
    /**
     * Detail styles 1 to 3 share their values with HOME_ROCOMMED, HOME_NEWS_RelImageRight and
     * HOME_NEWS_RelImageLeft, so flagHomeHasLine(2) is true whether the 2 came from a home style
     * or a detail style.
     */
    public static final int DETAIL_STYLE_1 = 1;
    public static final int DETAIL_STYLE_2 = 2;
    public static final int DETAIL_STYLE_3 = 3;

    /**
     * 图集
     */
    public static final int GALLERY_STYLE_0 = 160;
    public static final int GALLERY_STYLE_1 = 161;
    public static final int GALLERY_STYLE_2 = 162;
    public static final int GALLERY_STYLE_3 = 163;
    public static final int GALLERY_STYLE_4 = 164;

    /**
     * 新闻
     */

    public static final int NEWS_STYLE_0 = 150;
    public static final int NEWS_STYLE_1 = 151;
    public static final int NEWS_STYLE_2 = 152;

    /**
     * 专题
     */
    public static final int SPECIAL_STYLE_0 = 170;
    public static final int SPECIAL_STYLE_1 = 171;
    public static final int SPECIAL_STYLE_2 = 172;

    /**
     * 视频
     */
    public static final int VIDEO_STYLE_0 = 190;
    public static final int VIDEO_STYLE_1 = 191;
    public static final int VIDEO_STYLE_2 = 192;
    public static final int VIDEO_STYLE_3 = 193;

    /**
     * 投票
     */
    public static final int VOTE_STYLE_Normal = 130;
    public static final int VOTE_STYLE_1 = 131;
    public static final int VOTE_STYLE_3 = 133;

    /**
     * 活动
     */
    public static final int HUODONG_Simple = 110;
    public static final int HUODONG_Norm = 111;
    public static final int HUODONG_Minimal = 112;
    public static final int HUODONG_Templ = 113;
    /**
     * 直播
     */
    public static final int TSLIVE_Normal = 140;
    public static final int TSLIVE_Widescreen = 141;
    public static final int TSLIVE_Simple = 142;
    /**
     * 广告
     */
    public static final int AD_STYLE_S = 180;
    public static final int AD_STYLE_N = 181;

    /**
     * 简单外链
     */

    public static final int EXPLICIKLINK_Simple = 1121;

    /**
     * 音频
     */
    public static final int AUDIO_Simple = 1111;
    public static final int AUDIO_Three_Pul = 1112;
    public static final int AUDIO_Two_Pul = 1113;
    public static final int AUDIO_Normal = 1114;

    /**
     * 滚动广告
     */
    public static final int HOME_AD = 278;
    /**
     * 视频
     */
    public static final int HOME_VIDEO = 279;
    /**
     * 直播
     */
    public static final int HOME_LIVE = 274;
    /**
     * 专题
     */
    public static final int HOME_TOPIC = 277;
    /**
     * 投票
     */
    public static final int HOME_VOTE = 273;
    /**
     * 活动
     */
    public static final int HOME_HUODONG = 271;

    /**
     * Removes every underscore and, only when an underscore was present, every hyphen, then parses
     * the rest; for example "1_1-2" becomes "112", which is HUODONG_Minimal. Without an underscore
     * nothing is stripped or trimmed, so "1-2" or " 5" makes Integer.valueOf throw
     * NumberFormatException, while "-2" parses as -2.
     */
    public static int typeTheme(String type) {
        // Null or empty input yields 0, which equals DETAIL_STYLE_0.
        int sType = 0;
        if (TextUtils.isEmpty(type)) {
            return sType;
        } else {
            if (type.contains("_")) {
                type = type.replace("_", "").trim();
                if (type.contains("-")) {
                    type = type.replace("-", "").trim();
                }
            }
            sType = Integer.valueOf(type);
        }
        return sType;

    }

    /**
     * 只显示一条且下面没有划线的模版
     */
    public static boolean flagSingle(int type) {
        // True only for the two ad codes, 132 and 13.
        return HOME_AD_LUXURY == type || HOME_AD_NORM == type;
    }

    /**
     * 首页带线模版
     */
    public static boolean flagHomeHasLine(int type) {
        // Mixes per-card home codes with the 27x group codes; for example HOME_NEWS (25) and
        // HOME_VIDEO (279) both give true, but HOME_VIDEO_TILE (4) gives false.
        return HOME_NEWS == type || HOME_NEWS_RelImageRight == type || HOME_NEWS_RelImageLeft == type || HOME_VIDEO ==
                type || HOME_LIVE == type
                || HOME_TOPIC == type || HOME_VOTE == type || HOME_AD == type || HOME_HUODONG == type || HOME_GALLER_SIMPLE
                == type || HOME_LIVE_WIDESCREEN_SIMPLE == type
                || HOME_COMPISITE_MIXTURE_GALLER_NEWS == type;
    }

    /**
     * 组合模版下带线条模版
     */
    public static boolean flagCompositeHasLine(int type) {
        // Covers the composite child styles that get a line; VIDEO_STYLE_3 (193) is included, but
        // VIDEO_STYLE_0 and VIDEO_STYLE_1 are not.
        return NEWS_STYLE_0 == type || NEWS_STYLE_1 == type || NEWS_STYLE_2 == type || VIDEO_STYLE_3 == type || SPECIAL_STYLE_0 ==
                type || VOTE_STYLE_3 == type || TSLIVE_Simple == type || TSLIVE_Normal ==
                type || HUODONG_Templ == type || AD_STYLE_S == type || GALLERY_STYLE_0 == type || AUDIO_Simple ==
                type || AUDIO_Normal == type || EXPLICIKLINK_Simple == type;
    }

    /**
     * Tests the two video styles 190 and 191, both outside the set in flagCompositeHasLine.
     */
    public static boolean flagCompositeVideo(int type) {
        return VIDEO_STYLE_1 == type || VIDEO_STYLE_0 == type;
    }

    /**
     * Both audio codes, 1114 and 1111, are also in flagCompositeHasLine, so these codes pass both
     * checks.
     */
    public static boolean flagCompositeAudio(int type) {
        return AUDIO_Normal == type || AUDIO_Simple == type;
    }
}
