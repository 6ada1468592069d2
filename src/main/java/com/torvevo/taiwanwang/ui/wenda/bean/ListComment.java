package com.torvevo.taiwanwang.ui.wenda.bean;

import com.torvevo.taiwanwang.ui.huati.bean.HuaTiPingLunBean;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class ListComment extends HuaTiPingLunBean {
}
