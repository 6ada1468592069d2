package com.torvevo.taiwanwang.ui.flashsale.bean;

import com.torvevo.taiwanwang.bean.KeyWord;

import org.xutils.db.annotation.Table;

/**
 * 闪购搜索历史（xUtils 数据库表）
 */
@Table(name = "flash_sale_search_keyword")
public class FlashSaleSearchKeyWord extends KeyWord {
}
