/*
 * Shared string keys, font sizes, service endpoints, collection-type codes and table column names
 * for the house section, plus one helper that builds the XML body for a paged content-list
 * request.
 */
package com.torvevo.taiwanwang.ui.house;

public class Constants {
    public static final String FONT_SIZE="font_Size";
    public static final String CATEGORY_TYPE="category_Type";
    public static final String CATEGORY_ID="category_id";

    /**
     * Kept as a string because requestContentList inserts it directly into the request XML as the
     * page size.
     */
    public static final String PAGENUM="10";
    public static final String SERVICE_URL = "http://portal.example:81/services.php";

    /**
     * Font sizes rise in steps of 4 from small to large.
     */
    public static final int FONT_SMALL=12;
    public static final int FONT_MIDDLE=16;
    public static final int FONT_BIG=20;
    public static final int FONT_LARGE=24;

    public static final int RECOMENT_NUM=5;

    public static final String categoryList="categoryList";
    public static final String contentList="contentList";
    public static final String contentComment="contentComment";
    public static final String publishComment="publishComment";

    //鲜闻搜藏类型
    public static final String COLLECTION_TYPE_NEWS="100";
    public static final String COLLECTION_TYPE_VIDEO="101";
    public static final String COLLECTION_TYPE_FANGCHAN="102";
    public static final String COLLECTION_TYPE_AUDIO="103";
    public static final String TABLE_COLLECTION="Collection";

    public static final String COLLECTION_CID="CID";
    public static final String COLLECTION_NAME="Cname";
    public static final String COLLECTION_INTRO="CIntro";
    public static final String COLLECTION_IMAGURL="Imageurl";
    public static final String COLLECTION_TYPE="Ctype";

    public static final String SP_QINGTIAN="zhihuitaixing_sharepre";

    public static final String MMS_SERVICE_URL = "http://media.example:38080/mmscis4.4/service/IProgramCategoryWebService";
    public static final String TABLE_HISTORY="history";

    /**
     * Fills SID, SLIDENUM and CURRENTPAGE from the arguments, fixes ORDERTYPE at 1 and takes
     * PAGENUM from the constant. For sid "7", slidenum 0 and currentPage 2, the SHINYV element
     * holds <SID>7</SID>, <SLIDENUM>0</SLIDENUM>, <PAGENUM>10</PAGENUM> and
     * <CURRENTPAGE>2</CURRENTPAGE>. Values are inserted without escaping, so callers must pass
     * text that is already valid inside XML.
     */
    public static String requestContentList(String sid,int slidenum,int currentPage){
        return String.format("<SHINYV><SID>%s</SID><ORDERTYPE>1</ORDERTYPE><SLIDENUM>%s</SLIDENUM><PAGENUM>%S</PAGENUM><CURRENTPAGE>%s</CURRENTPAGE></SHINYV>"
                ,sid,slidenum,PAGENUM,currentPage);
    }

}
