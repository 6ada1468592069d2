/*
 * Builds the news-detail request URL on the CIS service and returns the raw response text fetched
 * by HttpUtils.getContent.
 */
package com.torvevo.taiwanwang.ui.house;

import com.torvevo.taiwanwang.ui.bus.utils.HttpUtils;

public class CisApi {
    //cis接口地址

    public static final String CIS_URL = "http://portal.example:81/api/appservices.php";
    private static String NEWS_DETAIL = "newsContent";
    public static final String ACTION = "action";

    public static String getNewsDetail(String newid){
        // For newid "42" this gives CIS_URL?action=newsContent&id=42, with the id appended exactly
        // as given.
        String url = CIS_URL+"?"+ACTION+"="+NEWS_DETAIL+"&id="+newid;
        return HttpUtils.getContent(url);
    }
}
