/*
 * Shows one group-buy deal, chosen by the "group_id" intent extra, and lets the user collect,
 * share, call, map or order it. On creation it sets the collect icon from the local HistoryDao
 * record and then starts the async O2oApi detail request. A "200" response is parsed into the
 * shared order field, which fills the views and is saved as browse history. Every click handler
 * except back does nothing or only shows a toast until order is non-null, so they all depend on
 * that request having succeeded.
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.UserHistory;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.o2o.api.JsonParser;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 团购详情Activity
 */

@ContentView(R.layout.activity_tuan_detail)
public class TuanDetailActivity extends BaseActivity implements ImageLoaderInterface {

    /**
     * The callbacks of the detail request hide this bar on success, error, cancel and finish.
     */
    @ViewInject(R.id.progress_bar)
    private RelativeLayout progressbar;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tuan_detail)
    private LinearLayout tuan_detail;
    @ViewInject(R.id.tuan_img)
    private ImageView tuan_img;
    @ViewInject(R.id.tuan_collect)
    private ImageView tuan_collect;
    @ViewInject(R.id.store_name_top)
    private TextView store_name_top;
    @ViewInject(R.id.group_name)
    private TextView group_name;
    @ViewInject(R.id.show_number)
    private TextView show_number;
    @ViewInject(R.id.is_refund)
    private LinearLayout is_refund;
    @ViewInject(R.id.store_name)
    private TextView store_name;
    @ViewInject(R.id.store_grade)
    private TextView store_grade;
    @ViewInject(R.id.ratingBar)
    private RatingBar ratingBar;
    @ViewInject(R.id.address)
    private TextView address;
    @ViewInject(R.id.group_help)
    private TextView group_help;
    @ViewInject(R.id.group_intro)
    private TextView group_intro;
    @ViewInject(R.id.original_price)
    private TextView original_price;
    @ViewInject(R.id.group_price)
    private TextView group_price;

    private HistoryDao historyDao;
    /**
     * Stays 0 when the intent has no "group_id" extra, and is still used for both the request and
     * the collection lookups.
     */
    private int group_id = 0;
    /**
     * Null until a successful response is parsed.
     */
    private Order order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        title.setText("团购详情");
        historyDao = new HistoryDao();
        tuan_detail.setVisibility(View.VISIBLE);
        group_id = getIntent().getIntExtra("group_id", 0);
        ViewUtils.setViewRate(tuan_img, 16, 9);
        // The icon comes from the local database before any network data arrives: a collection row
        // for this id with the GROUPBUY type ordinal means collected.
        initCollectState(historyDao.getOneUserCollection(group_id, Column.Type.GROUPBUY.ordinal()) != null);
        // Returns at once; the views are filled later, in the callback.
        getTuanDetail();
    }

    private void initCollectState(boolean isCollect){
        if(isCollect)
            tuan_collect.setBackgroundResource(R.mipmap.tuan_collect_yellow);
        else
            tuan_collect.setBackgroundResource(R.mipmap.tuan_collect_white);
    }

    private void getTuanDetail(){
        try {
            O2oApi.groupbuydetail(group_id, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    progressbar.setVisibility(View.GONE);
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject obj = new JSONObject(result);
                            // Only the string code "200" counts as success; otherwise the "datas"
                            // field is shown to the user as the message.
                            if (obj.getString("code").equals("200")) {
                                order = JsonParser.groupbuydetail(result);
                                if(order != null)
                                    setOrder();
                                // Runs even when parsing gave null, because addHistory checks
                                // order itself and then writes nothing.
                                addHistory();
                            } else
                                showToast(obj.getString("datas"));
                        }
                    }catch (Exception e){
                        // A response that fails to parse is only logged, and order keeps whatever
                        // value it had.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    progressbar.setVisibility(View.GONE);
                    showToast("团购详情获取失败");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onFinished() {
                    // The library calls onFinished after the other callbacks, so the bar ends up
                    // hidden on every path.
                    progressbar.setVisibility(View.GONE);
                }
            });
        }catch (Throwable e){
            // Catches anything thrown while starting the request itself, not from the callbacks.
            e.printStackTrace();
        }
    }

    //保存浏览记录
    private void addHistory(){
        // saveTuan gets true here and false in collectClick, where the same Order is stored as a
        // collection.
        try {
            if (order != null) {
                HistoryDao historyDao = new HistoryDao();
                historyDao.saveTuan(true, order);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //设置订单信息
    private void setOrder(){
        // The image is requested only when the URL is non-empty; otherwise the view keeps its
        // default.
        if(!TextUtils.isEmpty(order.getGroup_pic()))
            imageLoader.displayImage(order.getGroup_pic(), tuan_img, options);
        store_name_top.setText(order.getStore_name());
        group_name.setText(order.getGroup_name());
        show_number.setText("已售" + order.getBuyer_num());
        // Only the value 1 shows the refund badge; every other value hides it.
        if(order.getIs_refund() == 1)
            is_refund.setVisibility(View.VISIBLE);
        else is_refund.setVisibility(View.GONE);
        store_name.setText(order.getStore_name());
        // The same score is used for the text and the stars, so 4.5 reads "4.5分".
        store_grade.setText(order.getStore_score() + "分");
        ratingBar.setRating(order.getStore_score());
        address.setText(order.getAddress());
        // The help block is hidden when empty and otherwise rendered as HTML; the intro below is
        // rendered with no empty check.
        if(TextUtils.isEmpty(order.getGroup_help()))
            group_help.setVisibility(View.GONE);
        else {
            group_help.setVisibility(View.VISIBLE);
            group_help.setText(Html.fromHtml(order.getGroup_help()));
        }
        group_intro.setText(Html.fromHtml(order.getGroup_intro()));
        original_price.setText(order.getOriginal_price());
        original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //原价文字添加删除线
        group_price.setText(order.getGroup_price());
    }

    @Event(R.id.back)
    private void backOnclick(View view) {
        finish();
    }

    @Event(R.id.tuan_collect)
    private void collectClick(View v) {
        // Collection state is read from the database on every click rather than kept in a field,
        // so the icon follows the stored row.
        if(order != null) {
            if (historyDao.getOneUserCollection(group_id, Column.Type.GROUPBUY.ordinal()) != null) { //取消收藏
                historyDao.deleteCollection(group_id, Column.Type.GROUPBUY.ordinal());
                initCollectState(false);
                showToast("取消收藏");
            } else {  //收藏
                UserHistory userHistory = new UserHistory();
                // Stores the whole loaded order as a collection entry; false selects collection
                // instead of browse history.
                historyDao.saveTuan(false, order);
                initCollectState(true);
                showToast("收藏成功");
            }
        }
    }

    @Event(R.id.tuan_share)
    private void shareClick(View v) {
        if(order != null) {
            // Passes the loaded order and 0 to the shared share dialog.
            OpenHandler.openShareDialog(this, order, 0);
        }
    }

    @Event(R.id.phone)
    private void phoneClick(View v) {
        if(order != null) {
            // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + order.getTelephone());
            intent.setData(data);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Event(R.id.address)
    private void addressClick(View v){
        if(order != null) {
            // Both coordinate strings must be non-empty before they are parsed as doubles and
            // passed to the map screen.
            if(!TextUtils.isEmpty(order.getLng()) && !TextUtils.isEmpty(order.getLat())) {
                Intent intentAddress = new Intent(this, EcBusinessMapActivity.class);
                intentAddress.putExtra(EcBusinessMapActivity.LONGITUDE, Double.valueOf(order.getLng()));
                intentAddress.putExtra(EcBusinessMapActivity.LATITUDE, Double.valueOf(order.getLat()));
                intentAddress.putExtra(EcBusinessMapActivity.BUSINESS_TITLE, order.getStore_name());
                intentAddress.putExtra(EcBusinessMapActivity.BUSINESS_TELEPHONE, order.getTelephone());
                intentAddress.putExtra(EcBusinessMapActivity.BUSINESS_ADDRESS, order.getAddress());
                startActivity(intentAddress);
            }else
                showToast("经纬度不明确");
        }else
            showToast("经纬度不明确");
    }

    @Event(R.id.go_order)
    private void goClick(View v) {
        // Ordering needs a loaded order with a non-empty price; type 1 and the whole Order go to
        // OrderCommitActivity, so Order must be Serializable or Parcelable.
        if(order != null && !TextUtils.isEmpty(order.getGroup_price())){
            Intent intent = new Intent(this, OrderCommitActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("order", order);
            startActivity(intent);
        }else
            showToast("未成功获取团购详情信息，价格不明");


    }

}
