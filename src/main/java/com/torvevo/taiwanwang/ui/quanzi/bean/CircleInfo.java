package com.torvevo.taiwanwang.ui.quanzi.bean;

/**
 * 圈子资料接口的返回（Gson 解析）；界面暂未读取其中字段
 */
public class CircleInfo {

}
