/*
 * Collects a star rating, a comment and a per-person cost for one store, and posts them as a
 * review. The store id and name come in as intent extras in init and label the screen. The
 * tuan_deliver view, made visible there, acts as the submit button. Submitting reads the three
 * inputs and checks them in order, then shows a progress dialog and sends the review with the
 * current user's id, name and photo. The screen closes only when the reply's code is "200".
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.utils.JSONObject;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_rating)
public class OrderRatingActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.order_rating_ratingbar)
    private RatingBar ratingBar;
    @ViewInject(R.id.order_rating_ratingword)
    private TextView ratingWord;
    @ViewInject(R.id.order_rating_ratingcost)
    private TextView ratingCost;
    @ViewInject(R.id.order_rating_rating_title)
    private TextView ratingTitle;

    @ViewInject(R.id.tuan_deliver)
    private TextView tuanDeliver;


    /**
     * Created anew on each valid submit. The success, error and cancel callbacks of that request
     * each dismiss it.
     */
    private ProgressDialog pd;
    private String store_name;
    /**
     * Falls back to 0 when the launching intent has no "store_id" extra.
     */
    private int store_id;
    private int amount_score;
    private String comment;
    private String person_cost;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // This view doubles as the submit control, so it has to be visible for its click to reach
        // onIconClicked.
        tuanDeliver.setVisibility(View.VISIBLE);
        user = User.getInstance();
        store_id = getIntent().getIntExtra("store_id", 0);
        store_name = getIntent().getStringExtra("store_name");
        title.setText(store_name);
        ratingTitle.setText(store_name);
    }


    /**
     * Both views route here. Back closes the screen, and tuan_deliver runs validation and then
     * submission.
     */
    @Event({R.id.back,R.id.tuan_deliver})
    private void onIconClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tuan_deliver:

                showToast("发表评价");

                // getProgress returns the bar's step count, not its star rating; the bar steps in
                // whole stars, so this is the number of stars; 0 means nothing was picked.
                amount_score = ratingBar.getProgress();
                // Both text fields are trimmed, so input of only spaces counts as empty in the
                // checks below.
                comment = ratingWord.getText().toString().trim();
                person_cost = ratingCost.getText().toString().trim();

                // The checks run in the order score, comment, cost. The first one to fail shows a
                // prompt and breaks out before any dialog or request, so a 3-star rating with an
                // empty comment sends nothing.
                if( amount_score == 0 ) {
                    showToast("请选择你给商家的评分");
                    break;
                }
                if( TextUtils.isEmpty(comment)) {
                    showToast("请输入你要告诉小伙伴们的话");
                    break;
                }
                if( TextUtils.isEmpty(person_cost)) {
                    showToast("请输入你的消费金额");
                    break;
                }
                pd = new ProgressDialog(this);;
                pd.setMessage("请稍后...");
                pd.show();

                O2oApi.addRating(store_id, store_name, user.getUserId(), user.getUsername(),
                        user.getPhotoUrl(),person_cost,comment,amount_score,new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                pd.dismiss();
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    // The code is compared as a string: "200" finishes the
                                    // activity, and any other code keeps the screen open for
                                    // another try.
                                    String code = obj.getString("code");
                                    String datas = obj.getString("datas");

                                    if (("200").equals(code)) {
                                        showToast("评论成功");
                                        finish();
                                    } else {
                                        showToast("评论失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                pd.dismiss();
                                showToast("onError");
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                pd.dismiss();
                                showToast("onCancelled");
                            }

                            @Override
                            public void onFinished() {

                            }
                        });



                break;
        }
    }

}
