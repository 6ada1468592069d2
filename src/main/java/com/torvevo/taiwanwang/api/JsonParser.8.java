package com.torvevo.taiwanwang.api;

import android.text.TextUtils;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Special;
import com.torvevo.taiwanwang.bean.ThirdPlatform;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.bean.UserReceiveAddress;
import com.torvevo.taiwanwang.styletype.TemplateStyle;
import com.torvevo.taiwanwang.ui.integral.bean.Category;
import com.torvevo.taiwanwang.ui.integral.bean.Order;
import com.torvevo.taiwanwang.ui.integral.bean.Product;
import com.torvevo.taiwanwang.ui.liveroom.bean.Flower;
import com.torvevo.taiwanwang.ui.liveroom.bean.Reward;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JsonParser {
    /**
     * 第三方平台登录
     */
    public static User thirdPlatformLogin(String json) {
        // Fields are written onto the shared User instance, not a new object; on a parse error the
        // instance keeps whatever fields were set before the failure and is still returned.
        User user = User.getInstance();
        try {
            // Only JSONException is caught here, so any other exception from filterData or the
            // getters reaches the caller.
            JSONObject obj = filterData(json);
            JSONObject obj2 = obj.getJSONObject("memberInfo");

            int userId = obj2.getInt("id");
            String memberPhone = obj2.getString("mobilePhone");
            String nickName = obj2.getString("nickName");
            int sex = obj2.getInt("sex");
            String resourceUrl = obj2.getString("resourceUrl");
            String email = obj2.getString("email");
            String province = obj2.getString("province");
            String city = obj2.getString("city");
            String county = obj2.getString("county");
            String invitationCode = obj2.getString("invitationCode");
            String inviterInvitationCode = obj2.getString("inviterInvitationCode");
            String shareUrl = obj2.getString("shareUrl");
            obj2.getString("userName");

            user.setUserId(userId);
            user.setPhone(memberPhone);
            user.setUsername(nickName);
            user.setGender(sex + "");
            user.setPhotoUrl(resourceUrl);
            user.setEmail(email);
            user.setProvince(province);
            user.setCity(city);
            user.setCounty(county);
            user.setInvitationCode(invitationCode);
            user.setInviterInvitationCode(inviterInvitationCode);
            user.setShareUlr(shareUrl);

            JSONArray thirdPlatformJA = obj2.getJSONArray("thirdPlatform");
            // When the array is empty the previous bound-platform list on the shared user is left
            // unchanged, not cleared.
            if (!isEmptyJSONArray(thirdPlatformJA)) {
                List<ThirdPlatform> thirdPlatforms = new ArrayList<>();
                user.setBindThirdPlatforms(thirdPlatforms);
                for (int i = 0; i < thirdPlatformJA.length(); i++) {
                    JSONObject objThirdPlatform = thirdPlatformJA.getJSONObject(i);
                    int platformFlag = objThirdPlatform.getInt("platformFlag");
                    ThirdPlatform.PlatformType platformType = ThirdPlatform.PlatformType.parseValue(platformFlag);
                    // Entries whose platformFlag has no matching PlatformType are skipped, so the
                    // list can be shorter than the array.
                    if (platformType != null) {
                        ThirdPlatform platform = new ThirdPlatform();
                        platform.setOpenid(objThirdPlatform.getString("openid"));
                        platform.setNickname(objThirdPlatform.getString("nickName"));
                        platform.setPlatformType(platformType);
                        thirdPlatforms.add(platform);
                    }
                }
            }

            JSONArray rolesJA = obj2.getJSONArray("roles");
            if(!isEmptyJSONArray(rolesJA)){
                // Each role overwrites the previous one, so only the last role's rolecode remains
                // on the user.
                for(int i = 0; i < rolesJA.length(); i++){
                    JSONObject roleobj = rolesJA.getJSONObject(i);
                    String rolecode = roleobj.getString("rolecode");
                    user.setRolecode(rolecode);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 绑定或解除绑定openid
     */
    public static int boundOrRemoveBoundOpenid(String json) {
        // Returns 0 for empty input or any parse failure, so 0 cannot be told apart from a server
        // "suc" value of 0.
        int i = 0;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject dataObj = obj.getJSONObject("data");
                i = dataObj.getInt("suc");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    /**
     * 地址数据
     *
     * @param json
     * @return
     */
    public static List<UserReceiveAddress> getAddresses(String json) {
        // Always returns a list, never null; a failing entry ends parsing and keeps the addresses
        // parsed before it.
        List<UserReceiveAddress> list = new ArrayList<>();
        try {
            JSONObject obj = filterData(json);
            JSONArray array = obj.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                UserReceiveAddress userReceiveAddress = new UserReceiveAddress();
                JSONObject obj2 = array.getJSONObject(i);
                String addressId = obj2.getString("id");
                // The receiver name is read from the key "nice".
                String nick = obj2.getString("nice");
                String phone = obj2.getString("phone");
                String province = obj2.getString("province");
                String city = obj2.getString("city");
                String county = obj2.getString("county");
                String address = obj2.getString("address");
                int isDefaultAddressInt = obj2.getInt("isDefaultAddress");
                boolean isDefaultAddress = false;
                // Only the value 1 marks the default address; any other integer means false.
                if (1 == isDefaultAddressInt) {
                    isDefaultAddress = true;
                }
                userReceiveAddress.setAddressId(addressId);
                userReceiveAddress.setReceiverName(nick);
                userReceiveAddress.setPhone(phone);
                userReceiveAddress.setProvince(province);
                userReceiveAddress.setCity(city);
                userReceiveAddress.setCounty(county);
                userReceiveAddress.setDetailAddress(address);
                userReceiveAddress.setIsDefaultAddress(isDefaultAddress);
                list.add(userReceiveAddress);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取已签到的日期集合
     *
     * @param json 服务器返回的json字符串
     * @return
     */
    public static List<String> getSignedDates(String json) {
        List<String> signedDates = new ArrayList<>();
        try {
            JSONObject obj = filterData(json);
            JSONArray array = obj.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj2 = array.getJSONObject(i);
                String signedDate = obj2.getString("signtime");
                signedDates.add(signedDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return signedDates;
    }

    /**
     * 获取抽奖日志
     *
     * @param json
     * @return
     */
    public static List<Content> listAwardLogsByMemberId(String json) {
        // Empty input gives an empty list, but any exception during parsing gives null, so callers
        // must check for both.
        List<Content> list;
        if (TextUtils.isEmpty(json)) {
            list = new ArrayList<>();
        } else {
            try {
                list = new ArrayList<>();
                JSONArray jsonArray = filterData(json).getJSONArray("list");
                if (!isEmptyJSONArray(jsonArray)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Content content = new Content();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        content.setId(obj.getInt("id"));
                        content.setTitle(obj.getString("raffleName"));
                        content.setStartTime(obj.getString("drawTime"));
                        System.out.print(obj.getString("drawTime") + "======jsonObject==========" + content.getStartTime());
                        content.setAwardid(obj.getString("awardId"));
                        content.setAwardName(obj.getString("awardName"));
                        content.setAward(obj.getString("award"));
                        content.setResourceUrl(obj.getString("resourceUrl"));
                        content.setStatus(obj.getInt("luckerStatus"));
                        content.setAwardRule(obj.getString("awardRule"));
                        list.add(content);
                    }
                }
            } catch (Exception e) {
                list = null;
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取电视评论列表
     * @param json
     * @return
     */
    public static List<Comment> getTVComments(String json) {
        List<Comment> list;
        // Unlike most parsers here, this one reads the top-level "list" directly from the raw JSON
        // without filterData.
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            list = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONObject(json).getJSONArray("list");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Comment comment = new Comment();
                    comment.setId(obj.getString("id"));
                    comment.setMemberId(obj.getInt("memberid"));
                    comment.setText(obj.getString("commentContent"));
                    comment.setCreateTime(obj.getString("createdTimeDescription"));
                    comment.setMemberName(obj.getString("memberNickName"));
                    comment.setMemberImg(obj.getString("portraitUrl"));
                    list.add(comment);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取商品分类
     *
     * @param json
     * @return
     */
    public static List<Category> getCommodityCate(String json) {
        List<Category> list;
        // Null for empty input; on any exception the categories parsed so far are returned.
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            list = new ArrayList<>();
            try {
                JSONArray jsonArray = filterData(json).getJSONArray("list");
                if (!isEmptyJSONArray(jsonArray)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Category category = new Category();
                        category.setId(obj.getInt("id"));
                        category.setName(obj.getString("name"));
                        category.setCommodityCount(obj.getInt("commodityTotal"));
                        // Top-level categories read their count from "commodityTotal" while
                        // children read "commodityCount"; each category gets a child list even
                        // when it has no children.
                        JSONArray array = obj.getJSONArray("children");
                        List<Category> childs = new ArrayList<>();
                        if (!isEmptyJSONArray(array)) {
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject ob = array.getJSONObject(j);
                                Category child = new Category();
                                child.setId(ob.getInt("id"));
                                child.setName(ob.getString("name"));
                                child.setCommodityCount(ob.getInt("commodityCount"));
                                childs.add(child);
                            }
                        }
                        category.setChildCg(childs);
                        list.add(category);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取某一分类下的商品
     *
     * @param json
     * @return
     */
    public static List<Product> listCommodity(String json) {
        List<Product> list;
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            list = new ArrayList<>();
            try {
                JSONArray jsonArray = filterData(json).getJSONArray("list");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Product product = new Product();
                    product.setId(obj.getInt("id"));
                    product.setName(obj.getString("name"));
                    product.setPicUrl(obj.getString("picUrl"));
                    product.setPrice(obj.getInt("price"));
                    product.setRemain(obj.getInt("remain"));
                    list.add(product);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取商品详情
     *
     * @param json
     * @return
     */
    public static Product getCommodityDetailed(String json) {
        Product product;
        // Always returns a Product; empty input or a parse failure yields one that is blank or
        // only partly filled.
        if (TextUtils.isEmpty(json)) {
            product = new Product();
        } else {
            product = new Product();
            try {
                JSONObject object = filterData(json);
                product.setName(object.getString("name"));

                JSONArray array = object.getJSONArray("pics");
                List<String> pics = new ArrayList<>();
                if (!isEmptyJSONArray(array)) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject ob = array.getJSONObject(i);
                        String pic = ob.getString("picUrl");
                        pics.add(pic);
                    }
                }
                product.setPics(pics);
                product.setPrice(object.getInt("price"));
                product.setRemain(object.getInt("remain"));
                product.setMerchantName(object.getString("merchantName"));
                product.setCommodityType(object.getInt("commodityType"));
                product.setDeliveryType(object.getInt("deliveryType"));
                product.setDetail(object.getString("detail"));
                product.setPickUpAddress(object.getString("pickUpAddress"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return product;
    }

    /**
     * 用户兑换过的商品
     * @param json
     * @return
     */
    public static List<Order> listOrderFormByMerchantId(String json) {
        List<Order> list;
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            list = new ArrayList<>();
            try {
                JSONArray jsonArray = filterData(json).getJSONArray("list");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Order order = new Order();
                    order.setId(obj.getInt("id"));
                    order.setCommodityName(obj.getString("commodityName"));
                    order.setPicUrl(obj.getString("picUrl"));
                    order.setPrice(obj.getInt("price"));
                    order.setCommodityNumber(obj.getInt("commodityNumber"));
                    order.setStatus(obj.getInt("status"));
                    order.setOrderFormTime(obj.getString("orderFormTime"));
                    list.add(order);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 商品兑换详情
     * @param json
     * @return
     */
    public static Order getOrderFormDetailed(String json) {
        Order order;
        // Always returns an Order; fields after the first failing getter stay unset.
        if (TextUtils.isEmpty(json)) {
            order = new Order();
        } else {
            order = new Order();
            try {
                JSONObject object = filterData(json);
                order.setId(object.getInt("id"));
                order.setSerialNumber(object.getString("serialNumber"));
                order.setAuthenticationCode(object.getString("authenticationCode"));
                order.setCommodityName(object.getString("commodityName"));
                order.setCommodityId(object.getInt("commodityId"));
                order.setCommodityDetail(object.getString("commodityDetail"));
                order.setPicUrl(object.getString("picUrl"));
                order.setDeliveryType(object.getInt("deliveryType"));
                order.setCommodityType(object.getInt("commodityType"));
                order.setDeliveryAddress(object.getString("deliveryAddress"));
                order.setPickUpAddress(object.getString("pickUpAddress"));
                order.setLinkMan(object.getString("linkMan"));
                order.setPhoneNumber(object.getString("phoneNumber"));
                order.setExpressName(object.getString("expressName"));
                order.setExpressSerialNumber(object.getString("expressSerialNumber"));
                order.setStatus(object.getInt("status"));
                order.setOrderFormTime(object.getString("orderFormTime"));
                order.setDeliveryTime(object.getString("deliveryTime"));
                order.setExchangeTime(object.getString("exchangeTime"));
                order.setPrice(object.getInt("price"));
                order.setCommodityNumber(object.getInt("commodityNumber"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return order;
    }

    /**
     * 获取送花日志
     * @param json
     * @return
     */
    public static List<Content> listFlowersLog(String json) {
        List<Content> list;
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            list = new ArrayList<>();
            try {
                JSONArray jsonArray = filterData(json).getJSONArray("list");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Content content = new Content();
                    content.setId(obj.getInt("memberId"));
                    content.setTitle(obj.getString("memberNickname"));
                    content.setImgUrl(obj.getString("portraitUrl"));
                    // The Flower parsed from "flowerJson" is not attached to the Content, so only
                    // member id, nickname and portrait reach the list.
                    JSONObject object1 = obj.getJSONObject("flowerJson");
                    Flower flower = new Flower();
                    // type is read as an int only when its string form is non-empty, so an empty
                    // "type" leaves the flower's default.
                    if(!TextUtils.isEmpty(object1.getString("type"))){
                        flower.setType(object1.getInt("type"));
                    }
                    flower.setTitle(object1.getString("name"));
                    flower.setImageUrl(object1.getString("picUrl"));
                    list.add(content);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取打赏日志
     * @param json
     * @return
     */
    public static List<Content> listDonationLog(String json) {
        List<Content> list;
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            list = new ArrayList<>();
            try {
                JSONArray jsonArray = filterData(json).getJSONArray("list");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Content content = new Content();
                    content.setId(obj.getInt("memberId"));
                    content.setTitle(obj.getString("memberNickname"));
                    content.setImgUrl(obj.getString("portraitUrl"));
                    // The Reward built here is not attached to the Content; only member data
                    // reaches the list.
                    Reward reward = new Reward();
                    reward.setName(obj.getString("title"));
                    reward.setAmount(obj.getString("amount"));
                    list.add(content);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    /**
     * 获取模板风格
     * @param json
     * @return
     */
    public static TemplateStyle getTemplateStyle(String json) {
        TemplateStyle style;
        // Empty input gives a blank TemplateStyle, but a parse failure gives null.
        if (TextUtils.isEmpty(json)) {
            style = new TemplateStyle();
        } else {
            try {
                style = new TemplateStyle();
                JSONObject object = filterData(json);
                JSONObject object1 = object.getJSONObject("templateStyle");
                style.setStyle(object1.getString("style"));
            } catch (Exception e) {
                style = null;
                e.printStackTrace();
            }
        }
        return style;
    }
    /**
     * 获取主题样式
     * @param json
     * @return
     */
    public static TemplateStyle getTemplateTheme(String json) {
        TemplateStyle style;
        if (TextUtils.isEmpty(json)) {
            style = new TemplateStyle();
        } else {
            try {
                style = new TemplateStyle();
                JSONObject object = filterData(json);
                JSONObject object1 = object.getJSONObject("templateStyle");
                // The "theme" value is stored through setStyle, so the returned object carries the
                // theme in its style field.
                style.setStyle(object1.getString("theme"));
            } catch (Exception e) {
                style = null;
                e.printStackTrace();
            }
        }
        return style;
    }

    public static Special listContentClassifyBySpecialId(String json) {
        Special special;
        // Null for empty input; on a parse failure a Special is still returned whose fields are
        // unset, because the setters run only after every field has been read.
        if (TextUtils.isEmpty(json)) {
            special = null;
        } else {
            special = new Special();
            List<Column> list = new ArrayList<>();
            try {
                JSONObject root = filterData(json);
                String imgUrl = root.getString("bigResouceUrl");
                String title = root.getString("title");
                String introduce = root.getString("introduction");
                // The share URL is read from the key "shareUlr".
                String shareUlr = root.getString("shareUlr");
                // A "list" that is absent from an otherwise valid root aborts the parse, so no
                // header fields are set either.
                JSONArray listJA = root.getJSONArray("list");
                if (!isEmptyJSONArray(listJA)) {
                    for (int i = 0; i < listJA.length(); i++) {
                        JSONObject jo = listJA.getJSONObject(i);
                        Column column = new Column();
                        column.setId(jo.getInt("id"));
                        column.setName(jo.getString("name"));
                        list.add(column);
                    }
                }
                special.setImgUrl(imgUrl);
                special.setTitle(title);
                special.setSummary(introduce);
                special.setShareUrl(shareUlr);
                special.setColumns(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return special;
    }

    /**
     * 获取单页内容列表
     */
    public static List<Content> listSpecialContentsByContentClassifyId(String json,int countId) {
        List<Content> list;
        if (TextUtils.isEmpty(json)) {
            list = null;
        } else {
            // list stays null unless "list" is present and non-empty, so callers get null both for
            // empty input and for an empty or unparseable list, never an empty list.
            list=null;
            try {
                JSONObject root = filterData(json);
                JSONArray listJA = root.getJSONArray("list");
                if (!isEmptyJSONArray(listJA)) {
                    list = new ArrayList<>();
                    for (int i = 0; i < listJA.length(); i++) {
                        JSONObject jo = listJA.getJSONObject(i);
                        int originalId = jo.getInt("originalId");
                        int id =jo.getInt("id");
                        String appPublishedTime = jo.getString("appPublishedTime");
                        String title = jo.getString("title");
                        String imgUrl = jo.getString("listThumbnail");
                        int contentType = jo.getInt("contentType");
                        int hits = jo.getInt("hits");
                        String source = jo.getString("source");
                        // Optional fields default to "" or 0 when absent; the fields read without
                        // has() (originalId, id, title, subhead, imgList, style and others) are
                        // required, and a missing one aborts the whole parse.
                        String city = jo.has("city") ? jo.getString("city") : "";
                        String shareUrl = jo.has("shareUrl") ? jo.getString("shareUrl") : "";
                        int status = jo.has("status") ? jo.getInt("status") : 0;
                        int participantsNumber = jo.has("participantsNumber") ? jo.getInt("participantsNumber") : 0;
                        if (jo.has("createdTime")) {
                            jo.getString("createdTime");
                        }
                        String startTime = jo.has("startTime") ? jo.getString("startTime") : "";
                        String endTime = jo.has("endTime") ? jo.getString("endTime") : "";
                        String duration = jo.has("duration") ? jo.getString("duration") : "";
                        int topCount = jo.has("topCount") ? jo.getInt("topCount") : 0;
                        int imgCount = jo.has("imgCount") ? jo.getInt("imgCount") : 0;
                        String subhead = jo.getString("subhead");
                        JSONArray imgListJA = jo.getJSONArray("imgList");
                        // imgList is passed on as its JSON text and re-parsed by parseImgList
                        // rather than walked here.
                        String imgListJson = imgListJA.toString();
                        String singleStyle = jo.getString("style");
                        Content content = new Content();
                        // id holds originalId and contentId holds the server "id"; the two are
                        // swapped relative to their JSON names, so keep this mapping when adding
                        // callers.
                        content.setId(originalId);
                        content.setContentId(id);
                        content.setTitle(title);
                        // countId comes from the caller, not the JSON, and is stamped on every
                        // item so each content can be traced back to the request that produced it.
                        content.setCountId(countId);
                        content.setSingleStyle(singleStyle);
                        content.setPublishTime(appPublishedTime);
                        content.setImgUrl(imgUrl);
                        content.setPlayCount(hits);
                        content.setContentType(contentType);
                        content.setIsSpecialContent(true);
                        content.setSource(source);
                        content.setSummary(subhead);
                        content.setImgCount(imgCount);
                        content.setCity(city);
                        content.setStartTime(startTime);
                        content.setEndTime(endTime);
                        content.setStatus(status);
                        content.setParticipantsNumber(participantsNumber);
                        content.setShareUrl(shareUrl);
                        content.setDuration(duration);
                        content.setTopCount(topCount);
                        content.setImages(parseImgList(imgListJson));
                        content.setPartCount(participantsNumber);
                        list.add(content);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }
}
