package com.torvevo.taiwanwang.ui.youthcom.bean;

import com.torvevo.taiwanwang.ui.huati.bean.HuaTiBean;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class MyTopicBean extends HuaTiBean {
}
