/*
 * Gathers int codes 1 to 6 that label kinds of successful share results; nothing here acts on
 * them.
 */
package com.torvevo.taiwanwang.bean;

public class ShakeType {
	public static final int LR_COMMENT_SUC=6;
	//活动上传作品分享成功
	public static final int  HD_UPWORK_SUC =5;
	//直播投票分享成功
	public static final int  LR_VOTE_SUC =4;
	//投票分享成功
	public static final int  VOTE_SUC =3;
	//签到成功分享
	public static final int  HD_SIGN_SUC =2;
    //活动投票成功分享成功
	public static final int HD_VOTE_SUC=1;

}
