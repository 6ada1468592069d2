/*
 * Turns a news-detail JSON response into a Content object and never returns null. Empty input or
 * any parse failure yields a blank Content; otherwise fields are copied from the "content_detail"
 * object.
 */
package com.torvevo.taiwanwang.ui.house;

import android.text.TextUtils;

import com.torvevo.taiwanwang.ui.house.bean.Content;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

    public static Content getParserNewsDetail(String text) {
        // Null or empty text returns a blank Content rather than null.
        if (TextUtils.isEmpty(text)) {
            return new Content();
        }
        Content content = null;
        try {
            content  = new Content();
            List<String> imgs = new ArrayList<String>();
            JSONObject innerContent = new JSONObject(text);
            // A missing "content_detail" key throws here and drops into the catch, which yields a
            // blank Content.
            JSONObject object = innerContent.getJSONObject("content_detail");

            // Each field is copied only if its key exists and is null otherwise, except source,
            // which defaults to the empty string.
            content.setId(object.has("id") ? object.getString("id") : null);
            content.setTitle(object.has("title") ? object.getString("title")
                    : null);
            content.setSectionId(object.has("section_id") ? object
                    .getString("section_id") : null);
            content.setSource(object.has("source") ? object.getString("source")
                    : "");
            content.setTime(object.has("create_time") ? object.getString("create_time")
                    : null);
            content.setCatName(object.has("cat_name") ? object.getString("cat_name")
                    : null);
            content.setBody(object.has("fulltext") ? object.getString("fulltext")
                    : null);

            content.setHits(object.has("hits") ? object.getString("hits")
                    : null);
            content.setWeburl(object.has("web_url") ? object.getString("web_url")
                    : null);
            content.setCommentNum(object.has("comment") ? object.getString("comment")
                    : null);

            // img_url is optional; when it is absent the loop never runs and imgs stays empty. For
            // ["a.jpg","b.jpg"], imgs gets two entries in the same order.
            JSONArray jsonArr = object.optJSONArray("img_url");
            for (int j = 0; jsonArr != null && j < jsonArr.length(); j++) {
                String url = jsonArr.getString(j);
                imgs.add(url);
            }
            content.setImgs(imgs);

        } catch (Exception e) {
            e.printStackTrace();
            // A partly filled Content is thrown away on failure, so callers get either every
            // parsed field or none.
            content = new Content();
        }

        return content;
    }
}
